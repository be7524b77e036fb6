package com.unity3d.player;

/**
 * What the Unity game implements and hands in through UnityPlayerActivity.initInterface: the
 * activity reports the red envelope, withdrawal, WeChat and turntable results through it.
 */
public interface RedEnvolpeInterface {
    void FailMessage(String message);

    void ShowOpenView();

    void ShowGetRedenvelope(Integer amount, Integer exchange);

    void ShowRequestExchangeResult(boolean success, int amount);

    void ShowExchangeRecord(String records);

    void ShowBindWX();

    void ShowSignBtn();
}
