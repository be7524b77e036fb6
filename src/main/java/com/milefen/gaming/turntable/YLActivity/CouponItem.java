package com.milefen.gaming.turntable.YLActivity;

/**
 * A coupon of the coupon wheel's grid: its title, image and the pieces held.
 */
public class CouponItem {
    private final String title;
    private final int image;
    private final int pieceData;

    public CouponItem(String title, int image, int pieceData) {
        this.title = title;
        this.image = image;
        this.pieceData = pieceData;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getPieceData() {
        return pieceData;
    }
}
