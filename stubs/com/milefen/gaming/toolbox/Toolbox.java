// Stand-in for the Galnovio toolbox account: no server; the login, WeChat sign-in and
// account balance are kept in memory for the process.
package com.milefen.gaming.toolbox;

import android.content.Context;

public class Toolbox {
    private static Toolbox instance;

    boolean loggedIn;
    // Balance in tenths of a yuan, changed by RedEnvelopeTools.
    int balance;
    private String nickName;

    public interface LoginListener {
        void onSuccess(boolean redPacketEnabled, int userLabel, RedEnvelopeConfig probability);

        void onFailure(Exception e);
    }

    public static synchronized Toolbox getInstance(Context context) {
        if (instance == null) {
            instance = new Toolbox();
        }
        return instance;
    }

    public void login(LoginListener listener) {
        loggedIn = true;
        listener.onSuccess(true, 0, new RedEnvelopeConfig());
    }

    public int getAccountBalance() {
        return balance;
    }

    public boolean isWxLogined() {
        return nickName != null;
    }

    public String getNickName() {
        return nickName;
    }

    // Stand-in hook: GalnovioShare signs the local user in here after its WeChat "login".
    public void signInWechat(String nickName) {
        this.nickName = nickName;
    }
}
