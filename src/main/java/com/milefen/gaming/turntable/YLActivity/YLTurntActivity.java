/*
 * Full-screen portrait lucky-draw screen. It spins a wheel to a random prize, spends one draw from
 * RewardManager's count and records each result there. Each result is shown as an overlay on the
 * main layout. While it is open it keeps RewardManager's piece listener, so piece updates rebuild
 * the coupon grid beneath the wheel. The spinning flag allows only one spin at a time: it is set
 * on the UI thread when a spin starts and cleared from a background thread 500 ms after the spin
 * ends. Rules, reward list and close confirmation also appear as views added over the layout
 * rather than as new screens.
 */
package com.milefen.gaming.turntable.YLActivity;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.RewardManager;
import com.milefen.gaming.turntable.RewardStore;
import com.milefen.gaming.turntable.Turntable;
import com.milefen.gaming.turntable.YLPanView.RotateListener;
import com.milefen.gaming.turntable.YLPanView.WheelSurfView;
import com.milefen.gaming.turntable.closeview.CloseConfirmView;
import com.milefen.gaming.turntable.noreward.NoRewardView;
import com.milefen.gaming.turntable.rewardlist.RewardListView;
import com.milefen.gaming.turntable.rule.RuleView;
import com.milefen.gaming.turntable.rewardresult.RewardResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class YLTurntActivity extends Activity {
    /**
     * Volatile because a background thread clears it and the UI thread reads it in rotateBefore.
     */
    private volatile boolean spinning;
    private RecyclerView recycleView;
    private Button leftTimesButton;
    private TextView timeText;
    /**
     * initDatas clears and refills this one list rather than replacing it, and onUpdatePieces then
     * calls notifyDataSetChanged on the adapter built from it.
     */
    private List<CouponItem> pieces = new ArrayList<>();

    /**
     * Uses the same six RewardManager keys, in the same order, as the pieces screen.
     */
    public void initDatas() {
        pieces.clear();

        CouponItem couponItem1 = new CouponItem("50元提现券", R.mipmap.cashcoupon501,
                RewardManager.getInstance().getPieceData("3"));
        pieces.add(couponItem1);

        CouponItem couponItem2 = new CouponItem("20元提现券", R.mipmap.cashcoupon201,
                RewardManager.getInstance().getPieceData("4"));

        pieces.add(couponItem2);

        CouponItem couponItem3 = new CouponItem("10元提现券", R.mipmap.cashcoupon101,
                RewardManager.getInstance().getPieceData("5"));

        pieces.add(couponItem3);

        CouponItem couponItem4 = new CouponItem("5元提现券", R.mipmap.cashcoupon51,
                RewardManager.getInstance().getPieceData("7"));

        pieces.add(couponItem4);

        CouponItem couponItem5 = new CouponItem("2元提现券", R.mipmap.cashcoupon21,
                RewardManager.getInstance().getPieceData("8"));

        pieces.add(couponItem5);
        CouponItem couponItem6 = new CouponItem("1元提现券", R.mipmap.cashcoupon11,
                RewardManager.getInstance().getPieceData("1"));

        pieces.add(couponItem6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.yl_turnt_activity);
        ActionBar actionBar = getActionBar();
        RewardStore.init(getApplicationContext());
        // Tells the host app the turntable has appeared, if a listener is set.
        if (Turntable.getInstance(YLTurntActivity.this).getTurntableListener() != null){
            Turntable.getInstance(YLTurntActivity.this).getTurntableListener().turntableDidAppear();
        }

        if(actionBar!=null){
            actionBar.hide();
        }

        ImageView headerImg = findViewById(R.id.headerImg);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The header is stretched to the full screen width with wrapped height, and its maximum
        // height is capped at that width.
        ViewGroup.LayoutParams layoutParams = headerImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerImg.setMaxWidth(width);
        headerImg.setMaxHeight(width);

        timeText = findViewById(R.id.action_time_tv);

        String startTime = RewardManager.getInstance().getStartTime();
        String endTime = RewardManager.getInstance().getEndTime();
        // Converts both stored times from yyyy-MM-dd to yyyy.MM.dd for display. The exchange
        // period shows the end date as both its start and its end.
        String start = RewardManager.formatDate(startTime,"yyyy-MM-dd","yyyy.MM.dd");
        String end = RewardManager.formatDate(endTime,"yyyy-MM-dd","yyyy.MM.dd");

        timeText.setText("活动时间：" + start + " - " + end + "\n" +
                "兑换时间：" + end + " - " + end);

        // Replaces any piece listener already set on RewardManager. Turntable.rewardedSuccess
        // calls onRewardAdSuccess, which does nothing here.
        RewardManager.getInstance().setPieceUpdateListener(new RewardManager.PieceUpdateListener() {
            @Override
            public void onUpdatePieces(boolean canWithdrawal) {
                initDatas();
                recycleView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onRewardAdSuccess() {

            }

        });

        WheelSurfView wheelSurfView = findViewById(R.id.wheelSurfView1);
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView goImg) {
                // The draw count is checked before the spin flag, so the out-of-draws toast can
                // appear even during a spin.
                if( RewardManager.getInstance().getTimes() > 0 ) {
                    if (!spinning) {
                        List<Integer> pieceIds = RewardManager.getInstance().getPieceIds();
                        Random random = new Random();
                        // Picks uniformly among the ids RewardManager returns; with 4 ids,
                        // nextInt(4) gives an index from 0 to 3. The id list must not be empty,
                        // because nextInt(0) throws.
                        int index = random.nextInt(pieceIds.size());
                        int id = pieceIds.get(index);
                        wheelSurfView.rotateTo(id,1);
                        // One draw is spent when the spin starts, not when it ends, and the button
                        // text is refreshed at once.
                        RewardManager.getInstance().setTimes(RewardManager.getInstance().getTimes()-1);
                        leftTimesButton.setText("剩余" + RewardManager.getInstance().getTimes() + "次抽奖机会");
                        spinning = true;
                        if (Turntable.getInstance(YLTurntActivity.this).getTurntableListener() != null)
                            Turntable.getInstance(YLTurntActivity.this).getTurntableListener().turntableDidClickGoLucky();
                    }
                } else {
                    Toast.makeText(YLTurntActivity.this, "抽奖次数不足，请明日再来", Toast.LENGTH_SHORT).show();
                }
            }



            @Override
            public void rotateEnd(int position,String des, int num) {
                String reward = position + "";
                RewardManager.getInstance().addResult(reward);
                RelativeLayout mainLayout = findViewById(R.id.yl_turnt_activity);


                RelativeLayout viewNow = null;
                if (position == 2 || position == 6){
                    viewNow = new NoRewardView(YLTurntActivity.this,null);
                } else {
                    Map userInfo = new HashMap();
                    userInfo.put("imgId", position);
                    userInfo.put("desc", des);
                    userInfo.put("num", RewardManager.getInstance().getResultCount()+"");
                    viewNow = new RewardResultView(YLTurntActivity.this,null,userInfo);
                }

                // Each result overlay is added on top of the main layout.
                mainLayout.addView(viewNow);


                // allow the next spin after a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            spinning = false;

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }
        });

        showRecycleView();

        // Assigned after the wheel listener is set, but that listener reads it only on a tap, so
        // it is set by then.
        leftTimesButton = findViewById(R.id.left_times_btn);
        leftTimesButton.setText("剩余" + RewardManager.getInstance().getTimes() + "次抽奖机会");
        leftTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        Button gotoBtn = findViewById(R.id.goto_change_btn);

        gotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                // Shows dont_achieve_goal when today's yyyy-MM-dd string contains the stored end
                // time, and dont_reach_time otherwise. The button only shows a toast.
                if (RewardManager.getInstance().currentDate("yyyy-MM-dd").contains(RewardManager.getInstance().getEndTime()))
                    msg = getString(R.string.dont_achieve_goal);
                else
                    msg = getString(R.string.dont_reach_time);
                Toast.makeText(YLTurntActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

        Button ruleBtn = findViewById(R.id.activity_rule_btn);

        ruleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout main = findViewById(R.id.yl_turnt_activity);
                RuleView ruleView = new RuleView(YLTurntActivity.this);
                // The rules are shown as a view added over the layout, not as a new screen.
                main.addView(ruleView);
            }
        });

        Button rewardBtn = findViewById(R.id.show_reward_btn);

        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout main = findViewById(R.id.yl_turnt_activity);

                RewardListView rewardListView = new RewardListView(YLTurntActivity.this,null);
                main.addView(rewardListView);
            }
        });
        ImageView backImg = findViewById(R.id.turnt_back_img);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image goes through the same confirmation as the back key; a null event
                // is fine because the back branch never reads it.
                onKeyDown(KeyEvent.KEYCODE_BACK,null);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RelativeLayout mainLayout = findViewById(R.id.yl_turnt_activity);
            CloseConfirmView closeConfirmView = new CloseConfirmView(this);
            mainLayout.addView(closeConfirmView);
            closeConfirmView.setCloseListener(new CloseConfirmView.CloseListener() {
                @Override
                public void performClose() {
                    // Drops the pieces screen's registration before finishing.
                    RewardManager.getInstance().unregister("YLPiecesActivity");
                    finish();
                }
            });
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The manager outlives this screen; its listener must not keep the closed screen.
        RewardManager.getInstance().setPieceUpdateListener(null);
        super.onDestroy();
    }

    public void showEnvelopView() {

    }



    /**
     * Builds a two-column grid whose layout manager refuses vertical scrolling, so the grid itself
     * never scrolls.
     */
    public void showRecycleView() {
        initDatas();
        recycleView = findViewById(R.id.turntRecycleView);
        recycleView.setClickable(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycleView.setLayoutManager(staggeredGridLayoutManager);



        TurntAdapter adapter = new TurntAdapter(pieces);

        recycleView.setAdapter(adapter);



    }
}
