// Stand-in for the Galnovio WeChat login and sharing: WeChat is not reached; sign-in makes a
// local user (nickname from system property "wx.nickname", default "player"); shares are logged.
package com.milefen.gaming;

import android.graphics.Bitmap;
import android.util.Log;

import com.milefen.gaming.toolbox.Toolbox;

public class GalnovioShare {

    public interface GalnovioWXLoginListener {
        void onLoginSuccess(String nickName, int gender, String iconUrl);

        void onLoginFailure(Exception exception);
    }

    public interface GalnovioShareListener {
        void onStart();

        void onShareSuccess();

        void onShareFailure(Exception exception);
    }

    public static void requestLoginWechat(GalnovioWXLoginListener listener) {
        String nickName = System.getProperty("wx.nickname", "player");
        Log.i("GalnovioShare", "requestLoginWechat " + nickName);
        Toolbox.getInstance(null).signInWechat(nickName);
        listener.onLoginSuccess(nickName, 0, "");
    }

    public static void shareToFriend(Bitmap bitmap, GalnovioShareListener listener) {
        Log.i("GalnovioShare", "shareToFriend " + bitmap.getWidth() + "x" + bitmap.getHeight());
        listener.onStart();
        listener.onShareSuccess();
    }

    public static void shareToMoments(GalnovioShareListener listener) {
        Log.i("GalnovioShare", "shareToMoments");
        listener.onStart();
        listener.onShareSuccess();
    }
}
