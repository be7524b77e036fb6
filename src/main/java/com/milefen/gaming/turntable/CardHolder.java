package com.milefen.gaming.turntable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milefen.gaming.R;

/**
 * A cell of the turntable lists: an image, a title and the pieces held.
 */
public class CardHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView title;
    private final TextView pieces;

    public CardHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
        image = itemView.findViewById(R.id.item_img);
        title = itemView.findViewById(R.id.item_title);
        pieces = itemView.findViewById(R.id.item_pieces);
    }

    public void bind(int imageRes, String titleText, String piecesText) {
        image.setImageResource(imageRes);
        title.setText(titleText);
        pieces.setText(piecesText);
    }
}
