package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.KitchenNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick any number of kitchen note groups for an item. Confirm hands back the ticked
 * groups and cancel discards them.
 */
public final class KitchenNoteDialog3 extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private GridView gridView;

    MgrItemActivity activity;
    List<KitchenNote> selectedNotes;
    List<KitchenNote> kitchenNotes;

    /**
     * The item may be null. In that case the dialog opens with nothing ticked.
     */
    public KitchenNoteDialog3(MgrItemActivity activity, List<KitchenNote> kitchenNotes, Item item) {
        super(activity, R.layout.dialog_select_gridview);
        this.activity = activity;
        this.kitchenNotes = kitchenNotes;

        selectedNotes = new ArrayList<KitchenNote>();
        if (item != null) {
            String selectedIds = item.getKitchenNoteGroupIds();
            if (!TextUtils.isEmpty(selectedIds)) {
                String[] idArray = selectedIds.split("\\,");
                for (KitchenNote kitchenNote : kitchenNotes) {
                    for (int i = 0; i < idArray.length; i++) {
                        if (Integer.parseInt(idArray[i].trim()) == kitchenNote.getId()) {
                            selectedNotes.add(kitchenNote);
                        }
                    }
                }
            }
        }

        gridView = (GridView) findViewById(R.id.tableGridview);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new KitchenNoteAdapter());

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KitchenNote kitchenNote = kitchenNotes.get(position);
        CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.image);
        if (ctv.isChecked()) {
            ctv.setChecked(false);
            selectedNotes.remove(kitchenNote);
        } else {
            ctv.setChecked(true);
            selectedNotes.add(kitchenNote);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmListener != null) {
                confirmListener.onResult(selectedNotes);
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    /**
     * Fills the grid from kitchenNotes; each cell shows a group's name and its check state.
     */
    private final class KitchenNoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return kitchenNotes.size();
        }

        @Override
        public Object getItem(int position) {
            return kitchenNotes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.gridview_multiple_text, null);
            }
            KitchenNote note = kitchenNotes.get(position);
            ((TextView) view.findViewById(R.id.name)).setText(note.getName());
            ((CheckedTextView) view.findViewById(R.id.image)).setChecked(selectedNotes.contains(note));
            return view;
        }
    }
}
