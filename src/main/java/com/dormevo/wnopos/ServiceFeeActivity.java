/*
 * Lists service fees and lets the user add, edit or delete them through ServiceFeeDialog. Loading
 * starts in onCreate as a background task with a progress dialog, driven by
 * ServiceFeeLoadCallback. displayServiceFees builds the list from the serviceFees field, so that
 * field must be filled before it runs. The add menu opens an empty dialog, and tapping a row opens
 * that fee with a delete button, each reporting to its own listener.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.dialog.ServiceFeeDialog;
import com.dormevo.wnopos.facade.ServiceFeeFacade;

import java.util.List;

public class ServiceFeeActivity extends POSActivity implements
	AdapterView.OnItemClickListener {

    ListView listView;
    ServiceFeeFacade serviceFeeService;
    List<ServiceFee> serviceFees;

    // Shows the loaded fees, or the empty view when there are none.
    final void displayServiceFees() {
	// A new adapter is built on each call, so calling this again after serviceFees changes redraws
	// the list.
	listView.setAdapter(new ServiceFeeAdapter(this, serviceFees));
	TextView emptyView = (TextView) findViewById(R.id.emptyView);
	// With zero fees the empty view is shown; serviceFees must not be null here.
	if (serviceFees.size() > 0) {
	    emptyView.setVisibility(View.GONE);
	} else {
	    emptyView.setVisibility(View.VISIBLE);
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.list);
	setTitle(R.string.dlgTitleServiceFree);

	serviceFeeService = new ServiceFeeFacade(this);
	listView = (ListView) findViewById(R.id.listView);
	listView.setOnItemClickListener(this);
	// THREAD_POOL_EXECUTOR lets the load run in parallel instead of queuing behind other
	// AsyncTasks on the default serial executor.
	new ProgressDialogTask(new ServiceFeeLoadCallback(this), this)
		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.add, menu);
	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean result = false;
	if (item.getItemId() == R.id.menu_add) {
	    // A null fee opens the dialog for a new entry, without a delete button.
	    ServiceFeeDialog serviceFeeDialog = new ServiceFeeDialog(this,null);
	    serviceFeeDialog.setTitle(R.string.dlgTitleServiceFree);
	    serviceFeeDialog.setListener(new AddServiceFeeListener(this));
	    serviceFeeDialog.show();
	    result = true;
	} else {
	    result = super.onOptionsItemSelected(item);
	}
	return result;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	// pos indexes serviceFees directly, so the list must be the same one the current adapter
	// shows.
	ServiceFee sf = serviceFees.get(pos);
	ServiceFeeDialog dialog = new ServiceFeeDialog(this, sf);
	dialog.setTitle(R.string.dlgTitleServiceFree);
	dialog.showDeleteButton();
	dialog.setListener(new EditServiceFeeListener(this));
	// The delete listener receives the fee that was tapped.
	dialog.setDeleteListener(new DeleteServiceFeeListener(this, sf));
	dialog.show();
    }

}
