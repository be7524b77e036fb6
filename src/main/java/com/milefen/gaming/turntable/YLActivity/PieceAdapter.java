package com.milefen.gaming.turntable.YLActivity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milefen.gaming.turntable.CardHolder;

import java.util.List;

/**
 * One row per coupon on the pieces screen.
 */
public class PieceAdapter extends RecyclerView.Adapter<CardHolder> {
    private final List<PieceItem> pieces;

    public PieceAdapter(List<PieceItem> pieces) {
        this.pieces = pieces;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        PieceItem item = pieces.get(position);
        holder.bind(item.getImage(), item.getFaceValue() + "元", "碎片: " + item.getPieceData());
    }

    @Override
    public int getItemCount() {
        return pieces.size();
    }
}
