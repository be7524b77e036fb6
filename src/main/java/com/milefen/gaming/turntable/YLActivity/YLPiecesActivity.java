/*
 * Full-screen portrait list of six cash-coupon pieces. It takes each piece's data from
 * RewardManager, shows them in one column through PieceAdapter, and offers a button that opens the
 * turntable screen. The screen registers itself with RewardManager by name while it is open.
 */
package com.milefen.gaming.turntable.YLActivity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.RewardManager;
import com.milefen.gaming.turntable.RewardStore;
import com.milefen.gaming.turntable.Turntable;

import java.util.ArrayList;
import java.util.List;

public class YLPiecesActivity extends Activity {
    /**
     * Raw list of PieceItem values, built by initDatas and handed to PieceAdapter.
     */
    List pieces;
    RecyclerView recycleView;


    /**
     * Builds six items from largest to smallest value, which sets their order top to bottom. Each
     * item pairs a coupon image, the piece data RewardManager returns for a string key ("3", "4",
     * "5", "7", "8", "1"), and a face-value label.
     */
    public void initDatas() {
        pieces = new ArrayList();

        PieceItem pieceItem1 = new PieceItem(R.mipmap.cashcoupon50,
                RewardManager.getInstance().getPieceData("3"), "50");
        pieces.add(pieceItem1);

        PieceItem pieceItem2 = new PieceItem(R.mipmap.cashcoupon20,
                RewardManager.getInstance().getPieceData("4"), "20");

        pieces.add(pieceItem2);

        PieceItem pieceItem3 = new PieceItem(R.mipmap.cashcoupon10,
                RewardManager.getInstance().getPieceData("5"), "10");

        pieces.add(pieceItem3);

        PieceItem pieceItem4 = new PieceItem(R.mipmap.cashcoupon5,
                RewardManager.getInstance().getPieceData("7"), "5");

        pieces.add(pieceItem4);

        PieceItem pieceItem5 = new PieceItem(R.mipmap.cashcoupon2,
                RewardManager.getInstance().getPieceData("8"), "2");

        pieces.add(pieceItem5);
        PieceItem pieceItem6 = new PieceItem(R.mipmap.cashcoupon1,
                RewardManager.getInstance().getPieceData("1"), "1");

        pieces.add(pieceItem6);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pieces);
        // RewardStore is initialised with the application context before the list is built.
        RewardStore.init(getApplicationContext());
        showRecycleView();

        ImageView backImg = findViewById(R.id.back_img);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView joinImg = findViewById(R.id.join_action_img);

        joinImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no Turntable instance exists yet, this creates it with this activity as its
                // context.
                Turntable.getInstance(YLPiecesActivity.this).showTurntable(YLPiecesActivity.this);
            }
        });

        // Registered under this name; YLTurntActivity unregisters the same name when it closes,
        // and so does this screen when it finishes.
        RewardManager.getInstance().register("YLPiecesActivity", this);

    }

    @Override
    protected void onDestroy() {
        // A screen recreated for a configuration change registers itself again.
        if (isFinishing()) {
            RewardManager.getInstance().unregister("YLPiecesActivity");
        }
        super.onDestroy();
    }

    public void showRecycleView() {
        // initDatas must run first so that pieces is filled before the adapter is built from it.
        initDatas();
         recycleView = findViewById(R.id.pieces_recycle_view);
         // One vertical column, so the grid shows a single list.
         StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(staggeredGridLayoutManager);
        PieceAdapter adapter = new PieceAdapter(pieces);
        recycleView.setAdapter(adapter);
    }
}
