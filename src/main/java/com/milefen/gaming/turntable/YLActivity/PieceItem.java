package com.milefen.gaming.turntable.YLActivity;

/**
 * A coupon of the pieces screen: its image, the pieces held and its face value in yuan.
 */
public class PieceItem {
    private final int image;
    private final int pieceData;
    private final String faceValue;

    public PieceItem(int image, int pieceData, String faceValue) {
        this.image = image;
        this.pieceData = pieceData;
        this.faceValue = faceValue;
    }

    public int getImage() {
        return image;
    }

    public int getPieceData() {
        return pieceData;
    }

    public String getFaceValue() {
        return faceValue;
    }
}
