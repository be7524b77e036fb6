/*
 * Exercises the phone-prize wheel screen: free draws, draws that need a rewarded ad, withdrawing a
 * prize whose pieces are complete, the address dialog, and the rule and record overlays. open sets
 * the remaining draws before building the activity, because the screen reads them when it is
 * created. tapGo clicks the go button and runs the main looper so the spin and its prize dialog
 * finish. Overlays and dialogs are read as the root's last child.
 */
package com.milefen.gaming.turntable.rewardPhone.YLActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.RewardManager;
import com.milefen.gaming.turntable.RewardStore;
import com.milefen.gaming.turntable.Turntable;
import com.milefen.gaming.turntable.TurntableTestSupport;
import com.milefen.gaming.turntable.address.AddressDialog;
import com.milefen.gaming.turntable.record.RecordView;
import com.milefen.gaming.turntable.reward.RewardDialog;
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
public class YLRewardPhoneActivityTest {
    private TurntableTestSupport listener;
    private YLRewardPhoneActivity activity;
    private ViewGroup root;

    @Before
    public void setUp() throws Exception {
        listener = TurntableTestSupport.newTurntable();
    }

    private void open(int timesLeft) {
        RewardManager.getInstance().setRemainingTimes(timesLeft);
        activity = Robolectric.buildActivity(YLRewardPhoneActivity.class).setup().get();
        root = activity.findViewById(R.id.reward_phone_activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ViewGroup grid() {
        return activity.findViewById(R.id.main_recyclerview);
    }

    private void tapGo() {
        ((ViewGroup) activity.findViewById(R.id.wheelSurfView1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Returns the resource id the go button's image was created from, which separates the ad
     * button from the plain one.
     */
    private int goImage() {
        ImageView go = (ImageView) ((ViewGroup) activity.findViewById(R.id.wheelSurfView1)).getChildAt(1);
        return shadowOf(go.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingShowsTheDrawsThePeriodAndThePrizes() {
        open(10);
        // Ten out of ten shows the free limit is ten.
        assertEquals("剩余免费次数: 10/10", text(R.id.times_tv));
        assertEquals("活动时间: 2026-12-18~2026-12-25", text(R.id.rp_time_tv));
        assertEquals(6, grid().getChildCount());
        TextView pieces = grid().getChildAt(0).findViewById(R.id.item_pieces);
        // The first prize needs fifteen pieces, and none are held yet.
        assertEquals("0/15", pieces.getText().toString());
        assertEquals("[turntableDidAppear]", listener.heard.toString());
    }

    @Test
    public void aFreeDrawTurnsTheWheelAddsThePiecesAndShowsThePrize() {
        open(10);
        tapGo();
        assertEquals("剩余免费次数: 9/10", text(R.id.times_tv));
        assertEquals("[turntableDidAppear, turntableDidClickGoLucky]", listener.heard.toString());
        RewardDialog dialog = (RewardDialog) root.getChildAt(root.getChildCount() - 1);
        // The prize hit is random, so pieces are summed over every prize; a win must add between
        // one and three.
        int won = 0;
        for (PrizeItem item : YLRewardPhoneActivity.getItems()) {
            won += RewardManager.getInstance().getPrizePieces(item.getId());
        }
        assertTrue(won >= 1 && won <= 3);
        // The stored win record ends with the same piece count.
        assertTrue(RewardStore.getInstance().getWinRecords().contains(" 碎片 x" + won));
        dialog.findViewById(R.id.overlay_close).performClick();
        assertEquals(-1, root.indexOfChild(dialog));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid().getChildCount(); i++) {
            shown.append(((TextView) grid().getChildAt(i).findViewById(R.id.item_pieces)).getText()).append(' ');
        }
        // Some grid row must now start with the won count before its slash.
        assertTrue(shown.toString(), shown.toString().contains(won + "/"));
    }

    @Test
    public void fromTheFreeLimitDownADrawNeedsAnAdAndAtZeroNone() {
        // At five draws the go button already shows the ad image, and a click asks the listener
        // for an ad instead of spending a draw.
        open(5);
        assertEquals(R.mipmap.rp_random_ad_btn, goImage());
        tapGo();
        assertEquals("[turntableDidAppear, shouldShowRewardAd true]", listener.heard.toString());
        assertEquals(5, RewardManager.getInstance().getRemainingTimes());
        // Reporting a successful ad reward runs the draw that was held back, so the count drops
        // from five to four.
        Turntable.getInstance().rewardedSuccess(Turntable.AdStatus.AD_STATUS_REWARD_SUCCESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("剩余免费次数: 4/10", text(R.id.times_tv));

        // With zero draws left, the click gives the out-of-draws toast instead of an ad request.
        open(0);
        tapGo();
        assertEquals("抽奖次数不足，请明日再来", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipDrawsFreeDownToThree() {
        // With the withdrawal-done flag set, a draw at four is spent without any ad request,
        // leaving three.
        RewardStore.getInstance().setWithdrawalDone(true);
        open(4);
        tapGo();
        assertEquals(3, RewardManager.getInstance().getRemainingTimes());
    }

    @Test
    public void onlyTheFirstPrizeWithAllItsPiecesIsWithdrawn() {
        open(10);
        // With no pieces, tapping the first prize only toasts.
        grid().getChildAt(0).performClick();
        assertEquals("碎片不足，转盘抽奖可获得碎片", ShadowToast.getTextOfLatestToast());
        // After prize5 gets all fifteen pieces, tapping the second row still only toasts (a second
        // toast), while the first row withdraws; this ties prize5 to the first row.
        RewardStore.getInstance().setPieces("prize5", 15);
        grid().getChildAt(1).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        grid().getChildAt(0).performClick();
        assertEquals("[turntableDidAppear, turntableWithdrawal true]", listener.heard.toString());
    }

    @Test
    public void theAddressIsSavedOrTheDialogOnlyClosed() {
        open(10);
        activity.findViewById(R.id.address_btn).performClick();
        // Closing the dialog removes it without saving anything.
        AddressDialog dialog = (AddressDialog) root.getChildAt(root.getChildCount() - 1);
        dialog.findViewById(R.id.overlay_close).performClick();
        assertEquals(-1, root.indexOfChild(dialog));

        activity.findViewById(R.id.address_btn).performClick();
        dialog = (AddressDialog) root.getChildAt(root.getChildCount() - 1);
        // The panel's children 2 to 4 are the name, phone and address fields; OK closes the dialog
        // and stores the phone under the "tel" key of the "turntable" preferences.
        ViewGroup panel = dialog.findViewById(R.id.overlay_panel);
        ((EditText) panel.getChildAt(2)).setText("Li Lei");
        ((EditText) panel.getChildAt(3)).setText("13800000000");
        ((EditText) panel.getChildAt(4)).setText("Road 1");
        dialog.findViewById(R.id.overlay_ok).performClick();
        assertEquals(-1, root.indexOfChild(dialog));
        assertEquals("13800000000", RuntimeEnvironment.getApplication()
                .getSharedPreferences("turntable", 0).getString("tel", null));
    }

    @Test
    public void rulesAndRecordsOpenOverTheScreenAndClose() {
        open(10);
        // One draw first so the records overlay has an entry; its prize dialog is closed so the
        // next overlay becomes the root's last child.
        tapGo();
        root.getChildAt(root.getChildCount() - 1).findViewById(R.id.overlay_close).performClick();
        activity.findViewById(R.id.rule_bg_img).performClick();
        RuleView rules = (RuleView) root.getChildAt(root.getChildCount() - 1);
        rules.findViewById(R.id.overlay_close).performClick();
        activity.findViewById(R.id.record_bg_img).performClick();
        RecordView records = (RecordView) root.getChildAt(root.getChildCount() - 1);
        TextView text = records.findViewById(R.id.overlay_text);
        // The overlay text holds the whole stored record string.
        assertTrue(text.getText().toString().contains(RewardStore.getInstance().getWinRecords()));
        records.findViewById(R.id.overlay_close).performClick();
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void backTellsTheListenerAndFinishes() {
        open(10);
        // The back button tells the listener and finishes the screen with no confirmation step.
        activity.findViewById(R.id.back_imgbtn).performClick();
        assertEquals("[turntableDidAppear, turntableDidFinish]", listener.heard.toString());
        assertTrue(activity.isFinishing());
    }
}
