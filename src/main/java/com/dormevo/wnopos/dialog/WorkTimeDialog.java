/*
 * The constructor copies the two times of workTime into the fields but does not keep workTime
 * itself. Save therefore builds a new WorkTime holding only the two times, with no id or other
 * field of the original. Both callbacks are optional and set through the setters. The public title
 * field exposes BaseDialog's titleView so callers can set the heading.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.WorkTime;

/**
 * Edits the punch-in and punch-out time ("yyyy-MM-dd HH:mm") of a work time. Save passes a new
 * WorkTime holding the two times to the save callback; Delete calls the delete callback. Both close
 * the dialog.
 */
public final class WorkTimeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Alias of the inherited titleView, assigned in the constructor.
     */
    public TextView title;

    private EditText punchInField;

    private EditText punchOutField;

    private Button saveButton;

    private Button deleteButton;

    private Button cancelButton;

    private SaveCallback saveCallback;

    private DeleteCallback deleteCallback;

    public WorkTimeDialog(Activity activity, WorkTime workTime) {
        super(activity, R.layout.dialog_work_time);
        title = titleView;
        punchInField = (EditText) findViewById(R.id.etPunchIn);
        punchOutField = (EditText) findViewById(R.id.etPunchOut);
        punchInField.setText(workTime.getPunchIn());
        punchOutField.setText(workTime.getPunchOut());

        saveButton = (Button) findViewById(R.id.btnSave);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setSaveListener(SaveCallback callback) {
        this.saveCallback = callback;
    }

    public void setDeleteListener(DeleteCallback callback) {
        this.deleteCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            String punchIn = punchInField.getText().toString();
            // Only punch-in is required; an empty punch-out is passed on as "". Neither time's
            // format is checked here.
            if (TextUtils.isEmpty(punchIn)) {
                punchInField.setError(resources.getString(R.string.errorEmpty));
                return;
            }
            // A fresh object; the WorkTime passed to the constructor is not modified.
            WorkTime edited = new WorkTime();
            edited.setPunchIn(punchIn);
            edited.setPunchOut(punchOutField.getText().toString());
            if (saveCallback != null) {
                saveCallback.onSave(edited);
            }
            dismiss();
        } else if (view == deleteButton) {
            if (deleteCallback != null) {
                deleteCallback.onDelete();
            }
            // Delete closes the dialog even when no delete callback is set.
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
