/*
 * Asks for a reason to void a whole order, prefilled with the given message. It passes non-empty
 * text to the listener's onText and then closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.NoteAdapter;
import com.dormevo.wnopos.bean.Note;

import java.util.List;

public final class VoidOrderDialog extends TitledDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<Note> notes;
    private Button confirmButton;
    private Button cancelButton;
    private EditText reasonField;
    private ListView reasonList;
    private TextCallback listener;

    public VoidOrderDialog(Context context, String message, List<Note> notes) {
        super(context, R.layout.dialog_void_order_reason);
        this.notes = notes;
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        reasonField = (EditText) findViewById(R.id.etReason);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // A null or empty message leaves the field blank.
        reasonField.setText(message);
        // With null notes the reason list gets no adapter or click listener, so the reason can
        // only be typed and onItemClick is never reached.
        if (this.notes != null) {
            reasonList = (ListView) findViewById(R.id.lvReason);
            reasonList.setOnItemClickListener(this);
            reasonList.setAdapter(new NoteAdapter(this.context, this.notes));
        }

    }

    public final void setListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped note's name replaces the whole reason text.
        this.reasonField.setText(this.notes.get(position).getName());
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            String text = reasonField.getText().toString();
            // An empty reason shows an error and keeps the dialog open. With no listener, a
            // non-empty reason also leaves it open.
            if (TextUtils.isEmpty(text)) {
                reasonField.setError(resources.getString(R.string.errorEmpty));
            } else if (listener != null) {
                listener.onText(text);
                dismiss();
            }
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
