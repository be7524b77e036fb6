// Stand-in for the toolbox's daily missions: no server; completions are counted in memory for
// the process.
package com.milefen.gaming.toolbox.mission;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MissionTools {
    private static MissionTools instance;

    private final Map<String, Integer> completions = new HashMap<String, Integer>();
    private int total;

    public interface DailyListener {
        void onDailySuccess(int completedCount, int totalCount);

        void onFailure(Exception exception);
    }

    public static synchronized MissionTools getInstance(Context context) {
        if (instance == null) {
            instance = new MissionTools();
        }
        return instance;
    }

    public void completeMission(String missionId, DailyListener listener) {
        int count = completions.merge(missionId, 1, Integer::sum);
        total++;
        listener.onDailySuccess(count, total);
    }
}
