/*
 * Lets the user tick kitchen notes in a grid and hands the ticked list to the confirm listener on
 * Confirm. The constructor pre-selects the notes whose ids appear in the item's comma-separated
 * group id string. Each cell tap then adds its note to selectedNotes or removes it.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.KitchenNote;

import java.util.ArrayList;
import java.util.List;

public final class KitchenNoteDialog3 extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView gridView;
    private Button confirmButton, cancelButton;
    List<KitchenNote> notes;
    List<KitchenNote> selectedNotes;
    Context ownerContext;


    public KitchenNoteDialog3(Context context, List<KitchenNote> list, Item item) {
        super(context, R.layout.dialog_select_gridview);
        this.ownerContext = context;
        this.notes = list;
        selectedNotes = new ArrayList<KitchenNote>();
        if (item != null) {
            String note = item.getKitchenNoteGroupIds();
            if (note != null && !"".equals(note)) {
                // Entries are trimmed and parsed as ints, so "3, 7" selects the notes with ids 3
                // and 7, and a non-numeric entry makes the constructor throw. Selected notes keep
                // the order of list, and an id repeated in the string adds its note again.
                String[] splits = note.split("\\,");
                for (KitchenNote hrNote : list) {
                    for (int j = 0; j < splits.length; j++) {
                        if (Integer.parseInt(splits[j].trim()) == hrNote.getId()) {
                            selectedNotes.add(hrNote);
                        }
                    }
                }
            }
        }

        gridView = (GridView) findViewById(R.id.tableGridview);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new KitchenNoteSelectAdapter(this));

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // position indexes notes directly, so the grid's cells must be in list order.
        KitchenNote o = notes.get(position);
        CheckedTextView checkBox = (CheckedTextView) arg1.findViewById(R.id.image);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            selectedNotes.remove(o);
        } else {
            checkBox.setChecked(true);
            selectedNotes.add(o);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmListener != null) {
                // The listener gets the live selectedNotes list; without a listener Confirm leaves
                // the dialog open.
                confirmListener.onResult(selectedNotes);
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }


}
