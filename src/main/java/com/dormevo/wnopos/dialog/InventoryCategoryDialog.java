package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

/**
 * Edits the name of an inventory category or location. Save passes the field with the new name to
 * the listener; Delete passes it with an empty name, which the listener treats as a delete. A name
 * that is empty, or held by another field of the list, is marked and keeps the dialog open.
 */
public final class InventoryCategoryDialog extends BaseDialog implements View.OnClickListener {

    private Field field;

    private List<Field> fields;

    private FieldSaveListener listener;

    private EditText nameField;

    private Button saveButton;

    private Button deleteButton;

    private Button cancelButton;

    public InventoryCategoryDialog(Activity activity, Field field, List<Field> fields, String title) {
        super(activity, R.layout.dialog_inventory_category);
        setTitle(title);
        nameField = (EditText) findViewById(R.id.etName);
        saveButton = (Button) findViewById(R.id.btnSave);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setField(field);
        setFields(fields);
    }

    /**
     * @param field the field to edit, or null for a new one (id 0)
     */
    public void setField(Field field) {
        this.field = field == null ? new Field() : field;
        nameField.setError(null);
        nameField.setText(this.field.getName());
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    /**
     * @param visibility a View visibility for the delete button
     */
    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    public void setListener(FieldSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            String name = nameField.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                nameField.setError(resources.getString(R.string.errorEmpty));
                return;
            }
            for (Field other : fields) {
                if (other.getId() != field.getId() && name.equals(other.getName())) {
                    nameField.setError(resources.getString(R.string.error_repeat));
                    return;
                }
            }
            save(name);
        } else if (view == deleteButton) {
            save("");
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    private void save(String name) {
        if (listener != null) {
            listener.onFieldSaved(new Field(field.getId(), name));
        }
        dismiss();
    }
}
