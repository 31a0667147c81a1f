/*
 * Dialog that edits a void reason held in a Note. Save requires non-empty text, writes it into the
 * Note with type 1, and hands the Note to the confirm listener before closing; cancel closes, and
 * the optional delete button calls the dismiss listener's onDelete.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Note;

public final class VoidReasonDialog extends BaseDialog implements
        View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private Button deleteButton;
    private EditText reasonField;
    private CharSequence emptyError;
    private Note note;

    public VoidReasonDialog(Context context, Note note) {
        super(context, R.layout.dialog_edit_void_reason);

        // A null note becomes a new Note, so save never hands back null; a given note is edited in
        // place and returned as the same object.
        if (note == null) {
            this.note = new Note();
        } else {
            this.note = note;
        }

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        reasonField = (EditText) findViewById(R.id.etReason);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reasonField.setText(this.note.getName());
        emptyError = resources.getString(R.string.errorEmpty);
    }

    /**
     * Before this call, deleteButton is null and the delete branch cannot match.
     */
    public void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        if (v == saveButton) {
            // The text is not trimmed, so spaces alone pass this check.
            if ("".equals(reasonField.getText().toString())) {
                reasonField.setError(emptyError);
            } else if (confirmListener != null) {
                note.setName(reasonField.getText().toString());
                // The type is set to 1 on every save, whatever the note held before.
                note.setType(1);
                confirmListener.onResult(note);
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == deleteButton) {
            // Closes only when a dismiss listener is set; otherwise the click does nothing.
            if (dismissListener != null) {
                dismissListener.onDelete();
                dismiss();
            }
        }
    }
}
