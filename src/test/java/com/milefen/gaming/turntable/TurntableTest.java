/*
 * Robolectric tests of the turntable flow through Turntable, RewardManager and RewardStore. Each
 * test starts from TurntableTestSupport.newTurntable and installs a listener on the RewardManager
 * singleton that logs every callback into updates. This lets assertions check both the stored
 * values and which callbacks fired, in order. Started screens, toasts and finishing activities are
 * observed through Robolectric shadows.
 */
package com.milefen.gaming.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.milefen.gaming.toolbox.CommonConfig;
import com.milefen.gaming.turntable.YLActivity.YLPiecesActivity;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.PrizeItem;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.YLRewardPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TurntableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RewardManager manager = RewardManager.getInstance();
    private final List<String> updates = new ArrayList<>();
    private Turntable turntable;

    @Before
    public void setUp() throws Exception {
        TurntableTestSupport.newTurntable();
        turntable = Turntable.getInstance();
        // RewardManager is a singleton, so this listener replaces the one left by the previous
        // test.
        manager.setPieceUpdateListener(new RewardManager.PieceUpdateListener() {
            public void onUpdatePieces(boolean canWithdrawal) {
                updates.add("pieces " + canWithdrawal);
            }

            public void onRewardAdSuccess() {
                updates.add("ad");
            }
        });
    }

    @Test
    public void initWithTimeStoresThePeriodOrMarksAnEmptyOne() {
        assertEquals("2026-12-18", RewardManager.getInstance().getStartTime());
        assertEquals("2026-12-25", RewardManager.getInstance().getEndTime());
        // An empty end time makes both ends read "time-error".
        turntable.initWithTime("2026-12-18", "");
        assertEquals("time-error", manager.getStartTime());
        assertEquals("time-error", manager.getEndTime());
    }

    @Test
    public void loginStoresThePeriodBeforeTheListenerRuns() {
        final List<String> seen = new ArrayList<>();
        turntable.login(new Turntable.TurntableLoginListener() {
            public void onSuccess(boolean didSuccess, String startTime, String endTime, CommonConfig config) {
                seen.add(didSuccess + " " + startTime + " " + manager.getStartTime() + " " + manager.getEndTime().equals(endTime));
            }

            public void onFailure(Exception exception) {
                seen.add("failure");
            }
        });
        String today = manager.currentDate("yyyy-MM-dd");
        // A single entry shows the listener ran once, reported success with today as the start
        // time, and found both ends already stored in the manager.
        assertEquals("[true " + today + " " + today + " true]", seen.toString());
    }

    @Test
    public void showTurntableRecordsTodayAndOpensTheScreens() {
        turntable.showTurntable(app);
        // Showing the wheel stamps the last show date in yyyyMMdd form, which is the date that
        // draw counts are tied to.
        assertEquals(manager.currentDate("yyyyMMdd"), RewardStore.getInstance().getLastShowDate());
        assertEquals(YLRewardPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        turntable.showPieceActivity(app);
        assertEquals(YLPiecesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardedSuccessReachesTheScreenAndToastsTheOtherStatuses() {
        // Only a rewarded success reaches onRewardAdSuccess; the other statuses show a toast
        // instead.
        turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_REWARD_SUCCESS);
        assertEquals("[ad]", updates.toString());
        turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_NONE);
        assertEquals("广告还没准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
        turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_REWARD_FAIL);
        assertEquals("服务器偷懒了，请再次尝试", ShadowToast.getTextOfLatestToast());
        manager.setPieceUpdateListener(null);
        turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_NONE);
        // With no listener set, the last call shows no toast, so the count stays at the two shown
        // before.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void drawsLeftAreOneCountRenewedEachNewShowDay() {
        assertEquals(RewardManager.MAX_TIMES, manager.getTimes());
        manager.setRemainingTimes(3);
        assertEquals(3, manager.getTimes());
        RewardStore.getInstance().setLastShowDate("20261218");
        // The new show date no longer matches the date stored with the count of 3, so getTimes
        // returns MAX_TIMES again.
        assertEquals(10, manager.getRemainingTimes());
        manager.setTimes(0);
        // setTimes stores 0 under the new show date, so the stored count applies again.
        assertEquals(0, manager.getRemainingTimes());
    }

    @Test
    public void theFirstPrizeWithAllItsPiecesCanBeWithdrawnOnce() {
        PrizeItem money = YLRewardPhoneActivity.getItems().get(0);
        money.setPieces(14);
        // addPrize adds the item's current pieces, so 14 and then 1 make 15 held: 14 falls short,
        // and 15 meets the first prize's need.
        manager.addPrize(money, manager.getWinCount());
        assertFalse(turntable.canWithdrawal());
        money.setPieces(1);
        manager.addPrize(money, manager.getWinCount());
        assertTrue(manager.canWithdraw());
        assertEquals(2, manager.getWinCount());
        // addPrize always reports true to the listener, even before the prize is complete.
        assertEquals("[pieces true, pieces true]", updates.toString());

        turntable.withdrawalSuccess();
        assertFalse(turntable.canWithdrawal());
        assertTrue(manager.isVip());
        // After withdrawal, the first prize can't be withdrawn again and the draws left read 5.
        assertEquals(5, manager.getTimes());
    }

    @Test
    public void couponSlotsAddPiecesAndEmptySlotsNothing() {
        manager.addResult("3");
        manager.addResult("3");
        assertEquals(2, manager.getResultCount());
        manager.addResult("2");
        assertEquals(0, manager.getPieceData("2"));
        // Slot 2 is empty, so it adds no piece and triggers no callback; the two calls from slot 3
        // report false because the first prize is not withdrawable here.
        assertEquals("[pieces false, pieces false]", updates.toString());
    }

    @Test
    public void formatDateRewritesParsableDatesOnly() {
        assertEquals("2026.12.18", RewardManager.formatDate("2026-12-18", "yyyy-MM-dd", "yyyy.MM.dd"));
        assertEquals("time-error", RewardManager.formatDate("time-error", "yyyy-MM-dd", "yyyy.MM.dd"));
    }

    @Test
    public void unregisterFinishesTheScreenKeptUnderTheName() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        manager.register("screen", screen);
        // unregister finishes the activity it removes if that activity isn't already finishing.
        manager.unregister("screen");
        assertTrue(screen.isFinishing());
    }
}
