package com.milefen.gaming.turntable.rewardPhone.YLActivity;

/**
 * A prize of the reward-phone wheel: its name, image, id (its wheel slot) and the pieces it needs;
 * pieces are those won in one draw.
 */
public class PrizeItem {
    private final String name;
    private final int image;
    private final int id;
    private final int piecesNeeded;
    private int pieces;
    private int piecesImage;

    public PrizeItem(String name, int image, int id, int piecesNeeded) {
        this.name = name;
        this.image = image;
        this.id = id;
        this.piecesNeeded = piecesNeeded;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getId() {
        return id;
    }

    public int getPiecesNeeded() {
        return piecesNeeded;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public int getPiecesImage() {
        return piecesImage;
    }

    public void setPiecesImage(int piecesImage) {
        this.piecesImage = piecesImage;
    }
}
