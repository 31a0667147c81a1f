/*
 * Dialog that lists strings. Tapping a row passes that row's index to confirmListener, if one is
 * set, and then dismisses the dialog either way.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.product.R;

/**
 * ListDialog.
 * 
 */
public final class ListDialog extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListItemListener listener;

    private String[] items;

    /**
     * constructor.
     *
     * @param context activity
     *
     */
    public ListDialog(Context context, String[] items) {
        super(context, R.layout.dialog_list);
        this.items = items;

        // The dialog_list layout must contain list_dialog for the adapter and click handler to
        // attach.
        ListView listView = (ListView) findViewById(R.id.list_dialog);
        listView.setAdapter(new ItemAdapter(this, context, items));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        if (confirmListener != null) {
            // pos is zero-based and autoboxed to Integer, so tapping the third row sends 2.
            confirmListener.onResult(pos);
        }
        dismiss();

    }

    /**
     * Dismisses regardless of listener; no callback is made from here.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            ListItemListener current = listener;
        }
        dismiss();
    }

}
