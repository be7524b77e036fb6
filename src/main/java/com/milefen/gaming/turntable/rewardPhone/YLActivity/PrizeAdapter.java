package com.milefen.gaming.turntable.rewardPhone.YLActivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milefen.gaming.turntable.CardHolder;
import com.milefen.gaming.turntable.RewardManager;

import java.util.List;

/**
 * The prize grid: each prize with the pieces held of the pieces it needs.
 */
public class PrizeAdapter extends RecyclerView.Adapter<CardHolder> {
    public interface OnPrizeClickListener {
        void onClickItem(int position);
    }

    private final List<PrizeItem> items;
    private OnPrizeClickListener listener;

    public PrizeAdapter(List<PrizeItem> items) {
        this.items = items;
    }

    public void setOnPrizeClickListener(OnPrizeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, final int position) {
        PrizeItem item = items.get(position);
        holder.bind(item.getImage(), item.getName(),
                RewardManager.getInstance().getPrizePieces(item.getId()) + "/" + item.getPiecesNeeded());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
