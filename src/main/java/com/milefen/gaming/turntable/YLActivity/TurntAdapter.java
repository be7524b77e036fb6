package com.milefen.gaming.turntable.YLActivity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milefen.gaming.turntable.CardHolder;

import java.util.List;

/**
 * One cell per coupon in the coupon wheel's grid.
 */
public class TurntAdapter extends RecyclerView.Adapter<CardHolder> {
    private final List<CouponItem> coupons;

    public TurntAdapter(List<CouponItem> coupons) {
        this.coupons = coupons;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        CouponItem item = coupons.get(position);
        holder.bind(item.getImage(), item.getTitle(), "碎片: " + item.getPieceData());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }
}
