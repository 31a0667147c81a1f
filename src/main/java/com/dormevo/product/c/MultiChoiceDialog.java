/*
 * Checklist dialog over a caller's names and matching flags. MultiChoiceAdapter draws the rows,
 * and CheckToggleListener flips flags in the shared checked array. Confirm hands that array to
 * confirmListener, and Cancel just closes the dialog.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dormevo.product.R;

/**
 * MultiChoiceDialog.
 * 
 */
public final class MultiChoiceDialog extends BaseDialog implements View.OnClickListener {

    String[] items;

    /**
     * Shared with the adapter and its row listeners, which change it in place.
     */
    boolean[] checked;

    private Button confirmButton;

    private Button cancelButton;

    private ListView listView;

    /**
     * Constructor.
     * 
     */
    public MultiChoiceDialog(Context context, String[] items, boolean[] checked) {
        super(context, R.layout.dialog_multichoice);
        this.items = items;
        // Only the reference is stored, so row taps alter the caller's own array.
        this.checked = checked;

        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        cancelButton = (Button) findViewById(R.id.buttonCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.listView = (ListView) findViewById(R.id.list_dialog);
        this.listView.setAdapter(new MultiChoiceAdapter(this, context));
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmListener != null) {
                // Passes the boolean[] as Object. Dismiss happens only when a listener is set, so
                // without one Confirm leaves the dialog open.
                confirmListener.onResult(checked);
                dismiss();
            }
        } else if (v == cancelButton) {
            // No callback here, but toggles already made remain in the caller's array.
            dismiss();
        }
    }
}
