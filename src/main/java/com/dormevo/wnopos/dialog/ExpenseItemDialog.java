/*
 * The constructor fills the category spinner in the order of categories, so a spinner position
 * indexes that list. When an existing item is given, it prefills the name and selects the item's
 * category. Save builds a fresh ExpenseItem and leaves the item passed to the constructor
 * unchanged. The Delete button is looked up and wired only in showDeleteButton. Until that call
 * deleteButton is null, so no click can reach the delete branch. The confirm and dismiss listeners
 * used here are fields inherited from BaseDialog.
 */
package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.ExpenseItemActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.bean.ExpenseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters an expense item's name and category. Save passes an ExpenseItem (the edited item's id, or
 * 0 for a new one) to the confirm listener and closes; Delete, hidden unless showDeleteButton is
 * called, goes to the dismiss listener, which decides when to close.
 */
public final class ExpenseItemDialog extends BaseDialog implements View.OnClickListener {

    private ExpenseItem expenseItem;

    private List<ExpenseCategory> categories;

    private EditText nameField;

    private Spinner categorySpinner;

    private Button saveButton;

    private Button cancelButton;

    private Button deleteButton;

    public ExpenseItemDialog(ExpenseItemActivity activity, ExpenseItem expenseItem,
            List<ExpenseCategory> categories) {
        super(activity, R.layout.dialog_expense_item);
        this.expenseItem = expenseItem;
        this.categories = categories;

        nameField = (EditText) findViewById(R.id.expenseItemName);
        categorySpinner = (Spinner) findViewById(R.id.spExpenseCategory);
        List<String> names = new ArrayList<String>();
        for (ExpenseCategory category : categories) {
            names.add(category.getName());
        }
        categorySpinner.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_dropdown_item, names));
        // A null expenseItem means a new item: the name stays blank and the spinner keeps its
        // default selection.
        if (expenseItem != null) {
            nameField.setText(expenseItem.getName());
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId() == expenseItem.getCategoryId()) {
                    categorySpinner.setSelection(i);
                    break;
                }
            }
        }

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            String name = nameField.getText().toString();
            int position = categorySpinner.getSelectedItemPosition();
            // Checks run in order, and both errors are shown on the name field. The
            // missing-category message appears when no position is selected, for example when
            // categories is empty.
            if (TextUtils.isEmpty(name)) {
                nameField.setError(resources.getString(R.string.errorEmpty));
            } else if (position < 0) {
                nameField.setError(resources.getString(R.string.msgAddExpenseCategory));
            } else if (confirmListener != null) {
                ExpenseItem item = new ExpenseItem();
                if (expenseItem != null) {
                    // The id is copied only when editing; otherwise the new item keeps its default
                    // id.
                    item.setId(expenseItem.getId());
                }
                item.setName(name);
                item.setCategoryId(categories.get(position).getId());
                confirmListener.onResult(item);
                dismiss();
            }
        } else if (v == deleteButton) {
            if (dismissListener != null) {
                // Unlike Save and Cancel, this branch does not dismiss the dialog; the listener
                // decides whether to close it.
                dismissListener.onDelete();
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }
}
