/*
 * Binds each prize card with its image, its name and a progress text such as "12/15", meaning the
 * pieces held (read from RewardManager at bind time) over the pieces the prize needs. A tap on a
 * card reports its position to the OnPrizeClickListener, which must be set before any tap.
 */
package com.milefen.gaming.turntable.rewardPhone.YLActivity;

import android.view.View;

import androidx.annotation.NonNull;

import com.milefen.gaming.turntable.CardAdapter;
import com.milefen.gaming.turntable.RewardManager;

import java.util.List;

/**
 * The prize grid: each prize with the pieces held of the pieces it needs.
 */
public class PrizeAdapter extends CardAdapter<PrizeItem> {
    public interface OnPrizeClickListener {
        void onClickItem(int position);
    }

    private OnPrizeClickListener listener;

    public PrizeAdapter(List<PrizeItem> items) {
        super(items);
    }

    public void setOnPrizeClickListener(OnPrizeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, final int position) {
        PrizeItem item = items.get(position);
        holder.bind(item.getImage(), item.getName(),
                RewardManager.getInstance().getPrizePieces(item.getId()) + "/" + item.getPiecesNeeded());
        // A new click listener is set on every bind because holders are recycled; the position it
        // reports is the one captured when the card was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickItem(position);
            }
        });
    }
}
