/*
 * Binds each PieceItem to a shared card, using the face value plus "元" as the title and the pieces
 * held as the third line; holder creation and counting come from CardAdapter.
 */
package com.milefen.gaming.turntable.YLActivity;

import androidx.annotation.NonNull;

import com.milefen.gaming.turntable.CardAdapter;

import java.util.List;

/**
 * One row per coupon on the pieces screen.
 */
public class PieceAdapter extends CardAdapter<PieceItem> {
    public PieceAdapter(List<PieceItem> pieces) {
        super(pieces);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        PieceItem item = items.get(position);
        holder.bind(item.getImage(), item.getFaceValue() + "元", "碎片: " + item.getPieceData());
    }
}
