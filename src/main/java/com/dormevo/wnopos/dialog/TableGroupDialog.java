/*
 * Edits a table group's name and receipt printer. The constructor fills the name field and a
 * spinner of printer names, preselecting the printer whose id matches the group's. On save, the
 * passed group, or a new one when null was given, is updated in place and handed to the confirm
 * listener. Delete works only after showDeleteButton.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.TableGroup;

import java.util.List;

public final class TableGroupDialog extends BaseDialog implements View.OnClickListener {
	private TableGroup tableGroup;
	private List<POSPrinterSetting> printers;
	private Button saveButton;
	private Button deleteButton;
	private Button cancelButton;
	private EditText nameField;
	private Spinner printerSpinner;
	private CharSequence emptyError;

	public TableGroupDialog(Context context, TableGroup tableGroup, List<POSPrinterSetting> printers) {
		super(context, R.layout.dialog_edit_table_group);
		this.context = context;
		this.tableGroup = tableGroup;
		this.printers = printers;
		saveButton = (Button) findViewById(R.id.btnSave);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		nameField = (EditText) findViewById(R.id.fieldValue);
		printerSpinner = (Spinner) findViewById(R.id.spinner);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		if(tableGroup==null){
			// A null group is replaced so the save path always has an object to update.
			this.tableGroup = new TableGroup();
		}
		nameField.setText(this.tableGroup.getName());
		emptyError = resources.getString(R.string.errorEmpty);
		
		String[] spinnerItems = new String[printers.size()];
    	for(int i = 0;i<printers.size();i++){
    		spinnerItems[i]=printers.get(i).getPrinterName();
    	}
    	ArrayAdapter<String> typeAdapter =
				new ArrayAdapter<String>(context,R.layout.spinner_item_text, R.id.name ,spinnerItems);
    	printerSpinner.setAdapter(typeAdapter);
    	
    	// The loop does not stop at a match, so if several printers share the id, the last one
    	// stays selected. With no match, the spinner keeps its default selection.
    	for(int i = 0;i<printers.size();i++){
    		if(this.tableGroup.getReceiptPrinterId() == printers.get(i).getId()){
    			printerSpinner.setSelection(i);
    		}
    	}
	}
	
	public final void showDeleteButton(){
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
	}
	

	@Override
	public final void onClick(View view) {
		if (view == saveButton) {
			// Only a fully empty name is rejected, so a name of spaces passes. Without a confirm
			// listener, save does nothing and the dialog stays open.
			if ("".equals(nameField.getText().toString())) {
				nameField.setError(emptyError);
			} else {
				if (confirmListener != null) {
					tableGroup.setName(nameField.getText().toString());
					// With an empty printer list the spinner reports a negative position, so the
					// group's printer id is left unchanged.
					if (printerSpinner.getSelectedItemPosition() >= 0) {
						tableGroup.setReceiptPrinterId(printers.get(printerSpinner.getSelectedItemPosition()).getId());
					}
					confirmListener.onResult(tableGroup);
					dismiss();
				}
			}
		} else if (view == cancelButton) {
			dismiss();
		} else if (view == deleteButton) {
			if (dismissListener != null) {
				dismissListener.doWork();
				dismiss();
			}
		}
	}

	
}
