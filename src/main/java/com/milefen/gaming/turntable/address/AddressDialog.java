/*
 * A form panel built on the overlay that asks for a name, a phone number and an address. Three
 * text fields are inserted into the overlay's panel. Close and save go to an AddressDialogListener
 * instead of removing the panel, so setListener must be called before either button is tapped, and
 * the listener decides when the dialog is removed.
 */
package com.milefen.gaming.turntable.address;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;

/**
 * Asks for the name, phone and address the prizes are sent to, with save and close; the listener
 * removes it.
 */
public class AddressDialog extends OverlayView {
    public interface AddressDialogListener {
        void onClose();

        void onSave(@NonNull String name, @NonNull String tel, @NonNull String address);
    }

    private final EditText nameText;
    private final EditText telText;
    private final EditText addressText;
    private AddressDialogListener listener;

    public AddressDialog(Context context) {
        super(context, null, context.getString(R.string.address_title));
        nameText = addField(R.string.address_name);
        telText = addField(R.string.address_tel);
        addressText = addField(R.string.address_detail);
        // Replaces the overlay's own close handler, so tapping close no longer removes the panel;
        // onClose has to do that.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        setAction(R.string.save, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are passed as typed, and an empty field gives an empty string.
                listener.onSave(nameText.getText().toString(), telText.getText().toString(),
                        addressText.getText().toString());
            }
        });
    }

    /** Adds a field above the panel's two buttons. */
    private EditText addField(int hint) {
        LinearLayout panel = findViewById(R.id.overlay_panel);
        EditText field = new EditText(getContext());
        field.setHint(hint);
        // Inserting at childCount - 2 places each field just before the panel's last two children,
        // so name, tel and address keep the order in which they are added.
        panel.addView(field, panel.getChildCount() - 2);
        return field;
    }

    public void setListener(AddressDialogListener listener) {
        this.listener = listener;
    }
}
