/*
 * Shows tables in a grid and returns a tapped table to the confirm listener. This happens at once
 * when selectOnly is true, or after a confirmation dialog otherwise. TableGridAdapter reads tables
 * and inflater from this dialog, so both are set before it is attached. In select-only mode the
 * dialog closes after handing over the table; in confirm mode it stays open.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Table;

import java.util.List;

public final class TableSelectDialog extends BaseDialog implements
		AdapterView.OnItemClickListener {
	private Context context;
	private boolean selectOnly;
	private GridView gridView;
	private TextView emptyView;
	List<Table> tables;
	LayoutInflater inflater;

	public TableSelectDialog(Context context, List<Table> tables,
			boolean selectOnly) {
		super(context, R.layout.dialog_table_number);
		this.context = context;
		this.selectOnly = selectOnly;
		this.tables = tables;

		inflater = LayoutInflater.from(context);

		gridView = (GridView) findViewById(R.id.tableGridview);
		emptyView = (TextView) findViewById(R.id.emptyView);

		// set item click listener
		gridView.setOnItemClickListener(this);
		// set Adapter
		gridView.setAdapter(new TableGridAdapter(this));
		// The empty view is only ever shown here and never hidden, so when tables exist its
		// visibility is whatever the layout sets.
		if (tables.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Table table = tables.get(position);

		// Select-only mode skips confirmation; without a confirm listener the tap does nothing.
		if (selectOnly) {
			if (confirmListener != null) {
				confirmListener.onResult(table);
				dismiss();
			}
		} else {
			ConfirmDialog2 confirmDialog = new ConfirmDialog2(
					context);
			// The table name fills the item-transfer message's placeholder.
			confirmDialog.setTitle(String.format(
					context.getString(R.string.msgTransferItemConfirm),
					table.getName()));
			confirmDialog.setConfirmListener(new ConfirmListener() {
				@Override
				public void onResult() {
					// The transfer goes to the confirm listener with the table. This dialog is not
					// dismissed here.
					confirmListener.onResult(table);
				}
			});
			confirmDialog.show();
		}

	}

}
