/*
 * Drives a prize-wheel screen: it lists a fixed set of prizes in a two-column grid, spins the
 * wheel when the go button is tapped, and shows the result in an overlay dialog. Draw counts, VIP
 * status, won prizes and win records live in the RewardManager singleton. The Turntable listener
 * tells the host when the screen appears, when a spin starts, when a withdrawal or ad is wanted,
 * and when the screen is left. A tap runs rotateBefore, then optionally a host ad ending in
 * onRewardAdSuccess, then startLuckyDraw, the wheel animation, rotateEnd and the reward dialog.
 * The spinning flag is set when a spin starts and cleared shortly after it ends, and it blocks
 * overlapping draws.
 */
package com.milefen.gaming.turntable.rewardPhone.YLActivity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.RewardManager;
import com.milefen.gaming.turntable.RewardStore;
import com.milefen.gaming.turntable.address.AddressDialog;
import com.milefen.gaming.turntable.reward.RewardDialog;
import com.milefen.gaming.turntable.rule.RuleView;
import com.milefen.gaming.turntable.record.RecordView;
import com.milefen.gaming.turntable.Turntable;
import com.milefen.gaming.turntable.YLPanView.RotateListener;
import com.milefen.gaming.turntable.YLPanView.WheelSurfView;

import java.util.ArrayList;
import java.util.List;

public class YLRewardPhoneActivity extends Activity {
    private WheelSurfView wheelSurf;
    private RecyclerView recyclerView;
    /**
     * Static, so every instance of this screen shares it; getItems clears and refills this same
     * list object, so an adapter holding it sees the new contents after notifyDataSetChanged.
     */
    private static List<PrizeItem> items;
    private ImageView bgImage;
    private StaggeredGridLayoutManager layoutManager;
    private Button addressButton;
    private RelativeLayout rootLayout;
    private ImageButton ruleButton;
    private ImageButton recordButton;
    private TextView timesText;
    private TextView timeText;
    /**
     * Volatile because rotateEnd clears it from a background thread while startLuckyDraw reads it
     * on the main thread.
     */
    private volatile boolean spinning;// 转盘转动状态

    /**
     * The dialog is a view added to the root layout rather than a separate window; close and save
     * both remove it, and save first stores name, phone and address in RewardStore.
     */
    private void showAddressDialog() {
        // 显示地址弹窗
        final AddressDialog addressDialog = new AddressDialog(this);
        addressDialog.setListener(new AddressDialog.AddressDialogListener() {
            @Override
            public void onClose() {
                rootLayout.removeView(addressDialog);
            }

            @Override
            public void onSave(@NonNull String name, @NonNull String tel, @NonNull String address) {
                //保存地址
                RewardStore.getInstance().saveAddress(name, tel, address);
                rootLayout.removeView(addressDialog);
            }
        });

        rootLayout.addView(addressDialog);
    }

    /**
     * The threshold check reads the remaining count from RewardManager, not the times argument,
     * though every caller here passes that same count. VIP users get threshold 3 and others 5; at
     * or below it the go button switches to the ad image, and nothing in this class switches it
     * back. Example: a non-VIP user at 6 draws once, the count becomes 5, 5 <= 5, so the image
     * swaps.
     */
    private void updateTimesText(int times, int max) {
        // 刷新免费次数
        int adThreshold;
        if (RewardManager.getInstance().isVip()) { // VIP
            adThreshold = 3;
        } else { // 普通用户
            adThreshold = 5;
        }
        if (RewardManager.getInstance().getRemainingTimes() <= adThreshold) { // 显示换按钮图
            wheelSurf.setmGoImgRes(R.mipmap.rp_random_ad_btn);
        }
        timesText.setText("剩余免费次数: " + times + "/" + max);
    }

    private void showRecordView() {
        // 显示抽奖记录
        RecordView recordView = new RecordView(this);
        rootLayout.addView(recordView);
    }

    private void showRuleView() {
        // 显示抽奖规则
        RuleView ruleView = new RuleView(this);
        rootLayout.addView(ruleView);
    }

    /**
     * A call made while spinning is true does nothing, so taps and ad callbacks that arrive during
     * a spin cannot start a second draw or spend a second count.
     */
    private void startLuckyDraw() {
        //开始抽奖
        if (!spinning) {
            bgImage.setImageResource(R.mipmap.rp_table);
            // A null result is treated as having no draws left, and the count is not touched.
            PrizeItem luckyItem = PrizeRepository.draw();
            if (luckyItem != null) {
                int luckyNumber = luckyItem.getId();
                // The wheel stops at the prize id, and rotateEnd later maps that index back to the
                // item through findItem.
                wheelSurf.startRotate(luckyNumber, luckyItem.getPieces());
                RewardManager.getInstance().setRemainingTimes(RewardManager.getInstance().getRemainingTimes() - 1);
                // Cleared only by the delayed thread in rotateEnd, so the guard above stays closed
                // until 500 ms after the wheel stops.
                spinning = true;
                // 刷新次数
                updateTimesText(RewardManager.getInstance().getRemainingTimes(), RewardManager.MAX_TIMES);
                // 回调方法
                if (Turntable.getInstance(this).getTurntableListener() != null) {
                    Turntable.getInstance(this).getTurntableListener().turntableDidClickGoLucky();
                }

            } else {
                // 提示次数不足
                Toast.makeText(this, "抽奖次数不足，请明日再来", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The argument is one less than the prize id, so it matches getId() == id + 1; rotateEnd
     * passes index - 1, which means an item whose id equals the wheel index. Example: index 3
     * gives findItem(2), which looks for id 3. No match returns null. Each loop pass calls
     * getItems, which rebuilds the list.
     */
    public static PrizeItem findItem(int id) {
        int itemId = id + 1;
        for (int i = 0; i < getItems().size(); i++) {
            if (itemId == getItems().get(i).getId()) {
                return getItems().get(i);
            }
        }
        return null;
    }

    /**
     * Each call clears the list and creates six new PrizeItem objects, so any changes made to
     * earlier PrizeItem objects are not kept in the list.
     */
    public static List<PrizeItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        PrizeItem item0 = new PrizeItem("0.3元红包", R.mipmap.rp_money, 5, 15);
        item0.setPiecesImage(R.mipmap.rp_money_pieces);
        items.add(item0);
        PrizeItem item1 = new PrizeItem("iPhone11Pro", R.mipmap.rp_iphone_11, 6, 60);
        item1.setPiecesImage(R.mipmap.rp_iphone_piece);
        items.add(item1);
        PrizeItem item2 = new PrizeItem("荣耀30Pro", R.mipmap.rp_honor, 4, 60);
        item2.setPiecesImage(R.mipmap.rp_honor_pieces);
        items.add(item2);
        PrizeItem item3 = new PrizeItem("airpods2", R.mipmap.rp_airpods, 3, 50);
        item3.setPiecesImage(R.mipmap.rp_airpods_piece);
        items.add(item3);
        PrizeItem item4 = new PrizeItem("200元话费", R.mipmap.rp_huafei, 2, 50);
        item4.setPiecesImage(R.mipmap.rp_huafei_pieces);
        items.add(item4);
        PrizeItem item5 = new PrizeItem("100元京东卡", R.mipmap.rp_jd, 1, 50);
        item5.setPiecesImage(R.mipmap.rp_jd_pieces);
        items.add(item5);

        return items;
    }

    /**
     * In onCreate this runs before wheelSurf is looked up, so at that point only the list is
     * rebuilt; later calls also reset the wheel.
     */
    public void initDatas() {
        if (wheelSurf != null) {
            wheelSurf.reset();
        }
        getItems();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the platform throws.
        super.onCreate(savedInstanceState);
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化存储
        RewardStore.init(getApplicationContext());

        // RewardStore is initialised just above, before any dialog can save to it.
        initDatas();
        setContentView(R.layout.activity_reward_phone);
        wheelSurf = findViewById(R.id.wheelSurfView1);
        recyclerView = findViewById(R.id.main_recyclerview);
        bgImage = findViewById(R.id.main_bgimg);
        addressButton = findViewById(R.id.address_btn);
        rootLayout = findViewById(R.id.reward_phone_activity);
        ruleButton = findViewById(R.id.rule_bg_img);
        recordButton = findViewById(R.id.record_bg_img);
        timesText = findViewById(R.id.times_tv);
        timeText = findViewById(R.id.rp_time_tv);
        // Date range text is fixed at creation and is not refreshed later.
        timeText.setText("活动时间: " + RewardManager.getInstance().getStartTime() + "~" + RewardManager.getInstance().getEndTime());
        ImageButton backButton = findViewById(R.id.back_imgbtn);
        // The adapter receives the shared static list, so later initDatas calls refresh what it
        // shows.
        final PrizeAdapter adapter = new PrizeAdapter(getItems());
        adapter.setOnPrizeClickListener(new PrizeAdapter.OnPrizeClickListener() {
            @Override
            public void onClickItem(int position) {
                // Withdrawal is reported only for the first grid item when RewardManager allows
                // it; any other tap, or the first item when withdrawal is not allowed, shows the
                // not-enough-pieces toast.
                if (position == 0 && RewardManager.getInstance().canWithdraw()) {
                    // 可提现，提现
                    if (Turntable.getInstance().getTurntableListener() != null) {
                        Turntable.getInstance().getTurntableListener().turntableWithdrawal(true);
                    }

                } else {
                    // 提示碎片不够，可抽取碎片
                    Toast.makeText(YLRewardPhoneActivity.this, "碎片不足，转盘抽奖可获得碎片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Two vertical columns, matching the span count of 2 given to the decoration below.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyItemDecoration myItemDecoration = new MyItemDecoration(2, 10);
        recyclerView.addItemDecoration(myItemDecoration);

        updateTimesText(RewardManager.getInstance().getRemainingTimes(), RewardManager.MAX_TIMES);

        // RewardManager keeps this listener, and with it this screen, until onDestroy clears it.
        RewardManager.getInstance().setPieceUpdateListener(new RewardManager.PieceUpdateListener() {
            @Override
            public void onUpdatePieces(boolean success) {
                // 刷新碎片数
                if (success) {
                    initDatas();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onRewardAdSuccess() {
                // 激励广告观看成功，开始抽奖
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        startLuckyDraw();
                    }
                });
            }
        });


        //设置转盘监听
        wheelSurf.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateBefore(ImageView turntableButton) {
                //转盘按钮点击 转之前------其实就是个点击回调
                int adThreshold;
                if (RewardManager.getInstance().isVip()) {
                    // VIP
                    adThreshold = 3;
                } else {
                    // 普通用户
                    adThreshold = 5;
                }
                // Three tiers: above the threshold draws for free; from 1 up to the threshold the
                // host is asked for a reward ad, and the draw starts only from onRewardAdSuccess;
                // at 0 only a toast appears. Example: a VIP user with 2 left gets the ad request.
                if (RewardManager.getInstance().getRemainingTimes() > adThreshold) {
                    // 免费次数达到要求，正常抽奖
                    startLuckyDraw();
                } else if (RewardManager.getInstance().getRemainingTimes() > 0) {
                    // 必须广告
                    // 回调方法，显示广告
                    if (Turntable.getInstance(YLRewardPhoneActivity.this).getTurntableListener() != null) {
                        Turntable.getInstance(YLRewardPhoneActivity.this).getTurntableListener().shouldShowRewardAd(true);
                    }
                } else {
                    // 抽奖次数不足，请明日再来
                    Toast.makeText(YLRewardPhoneActivity.this, "抽奖次数不足，请明日再来", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void rotateEnd(int index, String content, int pieces) {
                // 转盘转到结束位置，即抽奖抽到的位置，其实就是个返回方法
                bgImage.setImageResource(R.mipmap.rp_table_select);
                // Passing index - 1 cancels the +1 inside findItem, so this is the item whose id
                // equals the stopped index.
                PrizeItem luckyItem = findItem(index - 1);
                // The piece count reported by the wheel overwrites the item's own count before it
                // is stored as a prize and recorded.
                luckyItem.setPieces(pieces);
                RewardManager.getInstance().addPrize(luckyItem, RewardManager.getInstance().getWinCount());
                // 传递抽奖结果
                RewardManager.getInstance().addWinRecord(true, findItem(index - 1), luckyItem.getPieces());

                // The second findItem call builds a new item, so the win record gets a new item
                // while the piece count is taken from luckyItem.
                final RewardDialog rewardDialog = new RewardDialog(YLRewardPhoneActivity.this, luckyItem);
                rewardDialog.setListener(new RewardDialog.RewardDialogListener() {
                    @Override
                    public void onClose() {
                        initDatas();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        rootLayout.removeView(rewardDialog);
                    }

                    @Override
                    public void onObtainReward() {
                        // 领取奖品
                        initDatas();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        rootLayout.removeView(rewardDialog);
                    }
                });
                // A no-argument Handler posts to the calling thread's looper; the dialog appears
                // 400 ms after the wheel stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //弹窗奖励，碎片数
                        rootLayout.addView(rewardDialog);
                    }
                }, 400);
                // 延迟，防止连点
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sleeping 500 ms on a background thread keeps the UI thread free; a new
                        // draw is accepted about 100 ms after the reward dialog shows.
                        try {
                            Thread.sleep(500);
                            spinning = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });

        // 点击地址按钮
        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressDialog();
            }
        });
        // 点击规则按钮
        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleView();
            }
        });
        // 点击抽奖记录按钮
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordView();
            }
        });
        // 点击返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told before finish(), so it hears of the exit while this screen
                // still exists.
                if (Turntable.getInstance(YLRewardPhoneActivity.this).getTurntableListener() != null) {
                    Turntable.getInstance().getTurntableListener().turntableDidFinish();
                }
                finish();
            }
        });

        // 回调方法，转盘出现的回调方法
        if (Turntable.getInstance(YLRewardPhoneActivity.this).getTurntableListener() != null) {
            // Sent last, after all views and listeners are set up.
            Turntable.getInstance(YLRewardPhoneActivity.this).getTurntableListener().turntableDidAppear();
        }


    }

    @Override
    protected void onDestroy() {
        // The manager outlives this screen; its listener must not keep the closed screen.
        RewardManager.getInstance().setPieceUpdateListener(null);
        super.onDestroy();
    }

    /**
     * Inner class holding a reference to this screen; it shifts columns by adapter position and
     * gives each item a fixed top gap.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;
        private final int spanCount;

        public MyItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Even adapter positions get +spacing on the left and odd ones -spacing. Example with
            // span 2 and spacing 10: position 4 gets 10, position 3 gets -10.
            outRect.left = parent.getChildAdapterPosition(view) % spanCount == 0 ? spacing : -spacing;
            // Fixed at 30 pixels, whatever spacing is passed in.
            outRect.top = 30;
        }
    }
}
