/*
 * Drives the coupon-pieces screen and the wheel screen under Robolectric by clicking their views,
 * then reads texts, toasts, the started activity and the overlays that the wheel screen appends to
 * its root layout. Each test starts from the fresh turntable made in setUp, so opening the wheel
 * always records turntableDidAppear first. An overlay is found as the root's last child, so each
 * check on an overlay comes right after the click that added it.
 */
package com.milefen.gaming.turntable.YLActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.RewardManager;
import com.milefen.gaming.turntable.RewardStore;
import com.milefen.gaming.turntable.Turntable;
import com.milefen.gaming.turntable.TurntableTestSupport;
import com.milefen.gaming.turntable.YLPanView.WheelSurfView;
import com.milefen.gaming.turntable.closeview.CloseConfirmView;
import com.milefen.gaming.turntable.noreward.NoRewardView;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.YLRewardPhoneActivity;
import com.milefen.gaming.turntable.rewardlist.RewardListView;
import com.milefen.gaming.turntable.rewardresult.RewardResultView;
import com.milefen.gaming.turntable.rule.RuleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {
    private TurntableTestSupport listener;
    private YLTurntActivity wheelScreen;
    private ViewGroup root;

    @Before
    public void setUp() throws Exception {
        listener = TurntableTestSupport.newTurntable();
    }

    /**
     * Runs the activity through create, start and resume; root is the layout that overlays are
     * appended to.
     */
    private void openWheel() {
        wheelScreen = Robolectric.buildActivity(YLTurntActivity.class).setup().get();
        root = wheelScreen.findViewById(R.id.yl_turnt_activity);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Overlays are appended to root, so the newest one is its last child.
     */
    private View lastOverlay() {
        return root.getChildAt(root.getChildCount() - 1);
    }

    /**
     * Moves the main looper's clock on by four seconds so the spin's posted work, and the overlay
     * it adds, run before the assertions.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void thePiecesScreenListsTheCouponsAndOpensTheTurntable() {
        // After this the first row reads 2 pieces, which ties id "3" to the first coupon listed.
        RewardStore.getInstance().setPieces("3", 2);
        YLPiecesActivity pieces = Robolectric.buildActivity(YLPiecesActivity.class).setup().get();
        ViewGroup list = pieces.findViewById(R.id.pieces_recycle_view);
        // There are six coupons with the largest first, so the sixth row is the smallest.
        assertEquals(6, list.getChildCount());
        assertEquals("50元", text(list.getChildAt(0), R.id.item_title));
        assertEquals("碎片: 2", text(list.getChildAt(0), R.id.item_pieces));
        assertEquals("1元", text(list.getChildAt(5), R.id.item_title));

        pieces.findViewById(R.id.join_action_img).performClick();
        assertEquals(YLRewardPhoneActivity.class.getName(),
                shadowOf(pieces).getNextStartedActivity().getComponent().getClassName());
        pieces.findViewById(R.id.back_img).performClick();
        assertTrue(pieces.isFinishing());
    }

    @Test
    public void theWheelOpensWithThePeriodTheDrawsAndTheCoupons() {
        openWheel();
        // Both lines come from the period set in newTurntable, and the exchange window is the end
        // date alone.
        assertEquals("活动时间：2026.12.18 - 2026.12.25\n兑换时间：2026.12.25 - 2026.12.25",
                text(root, R.id.action_time_tv));
        // A fresh turntable starts with ten draws.
        assertEquals("剩余10次抽奖机会", text(root, R.id.left_times_btn));
        assertEquals(6, ((ViewGroup) wheelScreen.findViewById(R.id.turntRecycleView)).getChildCount());
        assertEquals("[turntableDidAppear]", listener.heard.toString());
    }

    @Test
    public void aSpinCountsDownTurnsTheWheelAndShowsItsResult() {
        openWheel();
        WheelSurfView wheel = wheelScreen.findViewById(R.id.wheelSurfView1);
        // Child 1 of the wheel is its go button; a click spends one draw and notifies the listener
        // before the spin finishes.
        wheel.getChildAt(1).performClick();
        assertEquals("剩余9次抽奖机会", text(root, R.id.left_times_btn));
        assertEquals("[turntableDidAppear, turntableDidClickGoLucky]", listener.heard.toString());
        idle();
        // The random spin ends in either the no-prize overlay or the reward overlay.
        assertTrue(lastOverlay() instanceof NoRewardView || lastOverlay() instanceof RewardResultView);

        // rotateTo forces the landing slot: slot 6 gives the no-prize overlay, and slot 4 gives
        // the piece stored under id "4", shown on the grid's second row.
        wheel.rotateTo(6, 1);
        idle();
        assertTrue(lastOverlay() instanceof NoRewardView);
        wheel.rotateTo(4, 1);
        idle();
        // The check is at least one, not exactly one, because the earlier random spin may have
        // landed on the same piece.
        int held = RewardManager.getInstance().getPieceData("4");
        assertTrue(held >= 1);
        assertEquals("恭喜获得 20元提现券碎片\n当前碎片: " + held, text(lastOverlay(), R.id.overlay_text));
        ViewGroup grid = wheelScreen.findViewById(R.id.turntRecycleView);
        assertEquals("碎片: " + held, text(grid.getChildAt(1), R.id.item_pieces));
    }

    @Test
    public void noSpinWithoutDrawsLeft() {
        // With zero draws the click only toasts, and the count stays at zero rather than going
        // negative.
        RewardManager.getInstance().setTimes(0);
        openWheel();
        ((ViewGroup) wheelScreen.findViewById(R.id.wheelSurfView1)).getChildAt(1).performClick();
        assertEquals("抽奖次数不足，请明日再来", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RewardManager.getInstance().getTimes());
    }

    @Test
    public void theExchangeOpensOnlyOnTheEndDate() {
        openWheel();
        wheelScreen.findViewById(R.id.goto_change_btn).performClick();
        assertEquals(wheelScreen.getString(R.string.dont_reach_time), ShadowToast.getTextOfLatestToast());
        // With both period dates set to today, today is the exchange date, so the button moves
        // from the too-early toast to the goal-not-reached toast.
        String today = RewardManager.getInstance().currentDate("yyyy-MM-dd");
        Turntable.getInstance().initWithTime(today, today);
        wheelScreen.findViewById(R.id.goto_change_btn).performClick();
        assertEquals(wheelScreen.getString(R.string.dont_achieve_goal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesAndTheRewardListOpenAndClose() {
        // Three pieces under id "8" should appear in the reward list's text.
        RewardStore.getInstance().setPieces("8", 3);
        openWheel();
        wheelScreen.findViewById(R.id.activity_rule_btn).performClick();
        assertTrue(lastOverlay() instanceof RuleView);
        lastOverlay().findViewById(R.id.overlay_close).performClick();
        wheelScreen.findViewById(R.id.show_reward_btn).performClick();
        assertTrue(lastOverlay() instanceof RewardListView);
        assertEquals("我的碎片\n2元提现券碎片 x3", text(lastOverlay(), R.id.overlay_text));
        lastOverlay().findViewById(R.id.overlay_close).performClick();
        // Once both overlays are closed, only the base layout remains.
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void backAsksFirstThenClosesTheWheelAndThePiecesScreen() {
        // The pieces screen is opened first so the test can check that confirming the wheel's
        // close finishes it as well.
        YLPiecesActivity pieces = Robolectric.buildActivity(YLPiecesActivity.class).setup().get();
        openWheel();
        wheelScreen.findViewById(R.id.turnt_back_img).performClick();
        assertTrue(lastOverlay() instanceof CloseConfirmView);
        lastOverlay().findViewById(R.id.overlay_close).performClick();
        assertEquals(1, root.getChildCount());
        assertFalse(wheelScreen.isFinishing());

        // The back key opens the same confirmation overlay as the back button; its OK finishes
        // both screens, while its close button only removes the overlay.
        wheelScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lastOverlay().findViewById(R.id.overlay_ok).performClick();
        assertTrue(wheelScreen.isFinishing());
        assertTrue(pieces.isFinishing());
    }
}
