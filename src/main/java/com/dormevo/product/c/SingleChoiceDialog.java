/*
 * Single-choice dialog over a caller's names with a starting index. SingleChoiceAdapter draws the
 * rows, and RadioClickListener writes taps into selected. Confirm sends that index to
 * confirmListener, and Cancel closes the dialog without a callback.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dormevo.product.R;

/**
 * SingleChoiceDialog.
 * 
 */
public final class SingleChoiceDialog extends BaseDialog implements View.OnClickListener {

    String[] items;

    /**
     * Starts at the constructor's value and changes with each row tap.
     */
    int selected;

    private Button confirmButton;

    private Button cancelButton;

    private ListView listView;

    public SingleChoiceDialog(Context context, String[] items, int selected) {
        // Reuses the multi-choice layout for its list and buttons.
        super(context, R.layout.dialog_multichoice);

        this.items = items;
        this.selected = selected;

        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        cancelButton = (Button) findViewById(R.id.buttonCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_dialog);
        listView.setAdapter(new SingleChoiceAdapter(this, context));
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmListener != null) {
                // The index is boxed to Integer as Object. Dismiss happens only when a listener is
                // set, so with no listener Confirm does nothing visible.
                confirmListener.onResult(selected);
                dismiss();
            }
        } else if (v == cancelButton) {
            // Closes without reporting; the changed selected value stays only in this dialog.
            dismiss();
        }
    }
}
