/*
 * Binds each CouponItem to a shared card with its image, its title as given and a "碎片: " line for
 * its pieces; holder creation and counting come from CardAdapter.
 */
package com.milefen.gaming.turntable.YLActivity;

import androidx.annotation.NonNull;

import com.milefen.gaming.turntable.CardAdapter;

import java.util.List;

/**
 * One cell per coupon in the coupon wheel's grid.
 */
public class TurntAdapter extends CardAdapter<CouponItem> {
    public TurntAdapter(List<CouponItem> coupons) {
        super(coupons);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        CouponItem item = items.get(position);
        holder.bind(item.getImage(), item.getTitle(), "碎片: " + item.getPieceData());
    }
}
