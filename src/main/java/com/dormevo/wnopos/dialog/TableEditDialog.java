/*
 * Dialog that creates or edits a table's name and group, picking the group from a spinner backed
 * by TableGroupAdapter over the given tableGroups list. Save requires a name, copies the name and
 * the selected group's id into the table and passes it to confirmListener. The optional delete
 * button runs dismissListener.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.TableGroup;

import java.util.List;

public final class TableEditDialog extends BaseDialog implements View.OnClickListener {
	private CharSequence emptyError;
	/**
	 * inflater and tableGroups are package-visible because TableGroupAdapter reads both through
	 * its owner reference.
	 */
	LayoutInflater inflater;
	private Button saveButton;
	private EditText nameField;
	private Button cancelButton;
	private Button deleteButton;
	private Spinner groupSpinner;
	private Table table;
	List<TableGroup> tableGroups;

	public TableEditDialog(Context context, Table table, List<TableGroup> tableGroups) {
		super(context, R.layout.dialog_edit_table);
		this.table = table;
		this.tableGroups = tableGroups;
		this.inflater = LayoutInflater.from(context);
		this.saveButton = this.findViewById(R.id.btnSave);
		this.cancelButton = this.findViewById(R.id.btnCancel);
		this.nameField = this.findViewById(R.id.fieldValue);
		this.groupSpinner = this.findViewById(R.id.spExpenseItem);
		TableGroupAdapter adapter = new TableGroupAdapter(this, ((byte) 0));
		this.groupSpinner.setAdapter(adapter);
		this.saveButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		if(this.table != null) {
			this.nameField.setText(this.table.getName());
			int index = 0;
			// Every group is scanned, so if several share the table's group id the last match is
			// selected; with no match the spinner keeps its default position.
			while(index < tableGroups.size()) {
				if(tableGroups.get(index).getTableGroupId() == this.table.getTableGroupId()) {
					this.groupSpinner.setSelection(index);
				}

				++index;
			}
		}
		else {
			// A new Table is created for the add case, so Save can fill it the same way as an
			// existing one.
			this.table = new Table();
		}

		this.emptyError = this.resources.getString(R.string.errorEmpty);
	}

	public final void showDeleteButton() {
		this.deleteButton = this.findViewById(R.id.btnDelete);
		this.deleteButton.setOnClickListener(this);
		this.deleteButton.setVisibility(View.VISIBLE);
	}

	public final void onClick(View view) {
		if(view == this.saveButton) {
			if("".equals(this.nameField.getText().toString())) {
				this.nameField.setError(this.emptyError);
			}
			else if(this.confirmListener != null) {
				this.table.setName(this.nameField.getText().toString());
				// The spinner position indexes tableGroups directly, relying on the adapter
				// mapping each position to the same list entry.
				this.table.setTableGroupId(this.tableGroups.get(this.groupSpinner.getSelectedItemPosition()).getTableGroupId());
				this.confirmListener.onResult(this.table);
				this.dismiss();
			}
		}
		else if(view == this.cancelButton) {
			this.dismiss();
		}
		else if(view == this.deleteButton) {
			if(this.dismissListener != null) {
				this.dismissListener.execute();
				this.dismiss();
			}
		}

	}
}
