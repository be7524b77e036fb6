/*
 * Base for the turntable's RecyclerView lists, which show each item as a card with an image, a
 * title and a pieces line. Creating holders and counting items are shared here. Subclasses only
 * implement onBindViewHolder: they take an item from items and pass its image, title and pieces
 * text to CardHolder.bind.
 */
package com.milefen.gaming.turntable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milefen.gaming.R;

import java.util.List;

/**
 * The turntable lists: a card per item with an image, a title and the pieces held; subclasses
 * bind an item to its card.
 */
public abstract class CardAdapter<T> extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    /**
     * The list passed in is kept by reference, so getItemCount always reflects its current size.
     */
    protected final List<T> items;

    protected CardAdapter(List<T> items) {
        this.items = items;
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView pieces;

        CardHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself; attaching
            // here would add the view to parent a second time.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
            image = itemView.findViewById(R.id.item_img);
            title = itemView.findViewById(R.id.item_title);
            pieces = itemView.findViewById(R.id.item_pieces);
        }

        /**
         * Sets all three views on every call, because a recycled holder still shows the previous
         * item's values.
         */
        public void bind(int imageRes, String titleText, String piecesText) {
            image.setImageResource(imageRes);
            title.setText(titleText);
            pieces.setText(piecesText);
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
