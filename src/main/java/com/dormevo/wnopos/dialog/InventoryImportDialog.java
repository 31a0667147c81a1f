/*
 * The constructor fills the two spinners through namesAdapter, keeping list order so that a
 * spinner position indexes the matching list. Both lists are kept by reference and are read again
 * only at Confirm, where selected maps each spinner back to its Field. The callback is optional,
 * and Cancel closes without calling it.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category and the location the imported stock items go to. Confirm passes both (null
 * where a list is empty) to the callback and closes.
 */
public final class InventoryImportDialog extends BaseDialog implements View.OnClickListener {

    private List<Field> categories;

    private List<Field> locations;

    private Spinner categorySpinner;

    private Spinner locationSpinner;

    private Button confirmButton;

    private Button cancelButton;

    private ImportListener callback;

    public InventoryImportDialog(Activity activity, List<Field> categories, List<Field> locations) {
        super(activity, R.layout.dialog_inventory_import);
        setTitle(R.string.menuImport);
        this.categories = categories;
        this.locations = locations;
        categorySpinner = (Spinner) findViewById(R.id.spCategory);
        locationSpinner = (Spinner) findViewById(R.id.spLocation);
        categorySpinner.setAdapter(namesAdapter(activity, categories));
        locationSpinner.setAdapter(namesAdapter(activity, locations));

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Builds an adapter over the fields' names in list order; an empty list gives an empty
     * spinner.
     */
    private static ArrayAdapter<String> namesAdapter(Activity activity, List<Field> fields) {
        List<String> names = new ArrayList<String>();
        for (Field field : fields) {
            names.add(field.getName());
        }
        return new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, names);
    }

    public void setCallback(ImportListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            if (callback != null) {
                // Each value is read when Confirm is clicked, and either one can be null
                // independently of the other.
                callback.onImport(selected(categories, categorySpinner),
                        selected(locations, locationSpinner));
            }
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    /**
     * Returns the Field at the spinner's position. It returns null when nothing is selected
     * (position -1, as with an empty list) or when the position falls outside the list.
     */
    private static Field selected(List<Field> fields, Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        return position < 0 || position >= fields.size() ? null : fields.get(position);
    }
}
