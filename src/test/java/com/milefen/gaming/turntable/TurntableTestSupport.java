/*
 * Resets the turntable's static state for each test and doubles as the turntable listener,
 * appending one string per callback to a list that tests compare through its toString().
 */
package com.milefen.gaming.turntable;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives each test a new turntable (its singletons outlive a test in Robolectric's sandbox) and
 * records what the turntable listener hears.
 */
public class TurntableTestSupport implements Turntable.TurntableListener {
    public final List<String> heard = new ArrayList<>();

    /**
     * Clears the static instance field of Turntable and RewardStore by reflection, so the
     * following init and getInstance calls build new objects bound to the current test's
     * application; it then attaches a new recorder and sets the activity period.
     */
    public static TurntableTestSupport newTurntable() throws Exception {
        for (Class<?> type : new Class<?>[]{Turntable.class, RewardStore.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        RewardStore.init(RuntimeEnvironment.getApplication());
        // RewardManager is not reset above, so any piece-update listener registered earlier is
        // dropped here.
        RewardManager.getInstance().setPieceUpdateListener(null);
        TurntableTestSupport listener = new TurntableTestSupport();
        Turntable.getInstance(RuntimeEnvironment.getApplication()).setTurntableListener(listener);
        // Every test sees the same period, so the screens that print it always show the same text.
        Turntable.getInstance().initWithTime("2026-12-18", "2026-12-25");
        return listener;
    }

    public void turntableDidFinish() {
        heard.add("turntableDidFinish");
    }

    public void turntableDidAppear() {
        heard.add("turntableDidAppear");
    }

    public void turntableDidClickGoLucky() {
        heard.add("turntableDidClickGoLucky");
    }

    public void turntableWithdrawal(boolean didSuccess) {
        heard.add("turntableWithdrawal " + didSuccess);
    }

    public void shouldShowRewardAd(boolean showOrHide) {
        heard.add("shouldShowRewardAd " + showOrHide);
    }
}
