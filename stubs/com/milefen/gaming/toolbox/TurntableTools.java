// Stand-in for the toolbox's turntable login: no server; the activity runs from today to
// seven days later.
package com.milefen.gaming.toolbox;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TurntableTools {
    private static TurntableTools instance;

    public interface LoginListener {
        void onFailure(Exception exception);

        void onSuccess(boolean didSuccess, String startTime, String endTime, CommonConfig config);
    }

    public static synchronized TurntableTools getInstance(Context context) {
        if (instance == null) {
            instance = new TurntableTools();
        }
        return instance;
    }

    public void login(LoginListener listener) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String start = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        listener.onSuccess(true, start, format.format(calendar.getTime()), new CommonConfig());
    }
}
