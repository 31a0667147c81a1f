/*
 * Edits the name of a kitchen note. A null note is replaced by a new KitchenNote, and Save writes
 * the field text into that object and hands it to confirmListener. Cancel dismisses. Delete runs
 * dismissListener, but only after showDeleteButton has wired the button.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenNote;

/**
 * A component displays dialog with a edit field and two buttons. Use for input text editing.
 *
 */
public final class KitchenNoteDialog extends BaseDialog implements View.OnClickListener {
  private EditText noteField;
  private Button saveButton, deleteButton, cancelButton;
  private CharSequence emptyError;
  private KitchenNote note;

  /**
   * @param context context
   */
  public KitchenNoteDialog(Context context, KitchenNote note) {
    super(context, R.layout.dialog_edit_kitchennote);
    if (note == null) {
      // Ensures getName and setName below always have an object, so in the create case the
      // listener receives a new note.
      this.note = new KitchenNote();
    } else {
      this.note = note;
    }
    saveButton = (Button) findViewById(R.id.btnSave);
    cancelButton = (Button) findViewById(R.id.btnCancel);
    noteField = (EditText) findViewById(R.id.noteValue);

    saveButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    noteField.setText(this.note.getName());
    emptyError = resources.getString(R.string.errorEmpty);
  }

  /**
   * Show Delete Button.
   */
  public final void showDeleteButton() {
    // Until this runs, deleteButton is null; the clicked view is never null, so the delete branch
    // in onClick cannot match.
    deleteButton = (Button) findViewById(R.id.btnDelete);
    deleteButton.setOnClickListener(this);
    deleteButton.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onClick(View v) {
    if (v == saveButton) {
      // Only the exact empty string is rejected.
      if ("".equals(noteField.getText().toString())) {
        noteField.setError(emptyError);
      } else {
        if (confirmListener != null) {
          // The passed note is changed in place, so the caller's object carries the new name even
          // before the listener runs.
          note.setName(noteField.getText().toString());
          confirmListener.onResult(note);
          dismiss();
        }
      }

    } else if (v == cancelButton) {
      dismiss();

    } else if (v == deleteButton) {
      // Without a dismissListener, Delete leaves the dialog open.
      if (dismissListener != null) {
        dismissListener.execute();
        dismiss();
      }
    }
  }
}
