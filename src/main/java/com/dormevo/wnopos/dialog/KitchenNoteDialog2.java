/*
 * Shows a note editor for one order item, with preset kitchen notes in a grid beside a free-text
 * field. The constructor gathers notes from every group id on the item, fills the field with the
 * item's remark and gives the grid an adapter that reads kitchenNotes directly. Tapping a preset
 * appends it to the field. Confirm hands the text to the listener set through setListener and
 * closes the dialog, while reset only empties the field.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;

import java.util.ArrayList;
import java.util.List;

public final class KitchenNoteDialog2 extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private KitchenNoteListener listener;
    private OrderItem orderItem;
    /**
     * Package-visible so the adapter can read it; filled once in the constructor and not changed
     * afterwards.
     */
    List<String> kitchenNotes;
    private EditText noteEdit;
    private GridView noteGrid;
    private Button resetButton;
    private Button confirmButton;

    public KitchenNoteDialog2(Context context, OrderItem orderItem, ItemService itemService) {
        super(context, R.layout.dialog_kitchen_note);
        this.context = context;
        this.orderItem = orderItem;
        kitchenNotes = new ArrayList<>();
        noteEdit = (EditText) findViewById(R.id.edit_kitchennote);
        noteGrid = (GridView) findViewById(R.id.kitchennote_gridview);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        resetButton = (Button) findViewById(R.id.btnReset);
        // load the kitchen notes of the item's note groups
        kitchenNotes.clear();
        if (!TextUtils.isEmpty(orderItem.getKitchenNoteGroupId())) {
            // Group ids form a comma-separated list: "3,7" fetches the notes for group 3 and then
            // for group 7 and joins them in that order, keeping duplicates across groups.
            String[] ss = orderItem.getKitchenNoteGroupId().split("\\,");
            for (String s : ss) {
                List<String> temp = itemService.getKitchenNotes(NumberUtil.parse(s));
                kitchenNotes.addAll(temp);
            }
        }
        // if no kitchen notes, hide the grid view
        if (kitchenNotes.size() == 0) {
            noteGrid.setVisibility(View.GONE);
        }
        noteEdit.setText(orderItem.getRemark());
        // set listener
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        noteGrid.setOnItemClickListener(this);
        noteGrid.setAdapter(new KitchenNoteAdapter(this, context));
    }

    @Override
    public final void onClick(View v) {
        // if confirm button clicked, close dialog and pass back result to listener
        if (v == confirmButton) {
            // With no listener set, confirm does nothing and the dialog stays open.
            if (listener != null) {
                // When the item requires a note, an empty field only shows an error and keeps the
                // dialog open; otherwise the text goes to the listener, even when it is empty.
                if (orderItem.isKitchenNoteMust()) {
                    if (TextUtils.isEmpty(noteEdit.getText().toString())) {
                        noteEdit.setError(context.getString(R.string.dlgNoKitchenNote));
                    } else {
                        noteEdit.setError(null);
                        listener.onNoteConfirmed(noteEdit.getText().toString());
                        dismiss();
                    }
                } else {
                    listener.onNoteConfirmed(noteEdit.getText().toString());
                    dismiss();
                }
            }
            //otherwise if reset button clicked, clear the contents in note edit text.
        } else if (v == resetButton) {
            noteEdit.setText("");
        }
    }

    public final void setListener(KitchenNoteListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Appends to existing text with a comma separator, so a field holding "No ice" plus a tap
        // on "Less salt" gives "No ice, Less salt"; an empty field just takes the note.
        if (!noteEdit.getText().toString().equals("")) {
            noteEdit.setText(noteEdit.getText().toString() + ", " + kitchenNotes.get(i));
        } else {
            noteEdit.setText(kitchenNotes.get(i));
        }

        // Puts the cursor at the end so further typing continues after the added note.
        noteEdit.setSelection(noteEdit.length());
        noteEdit.requestFocus();
    }
}
