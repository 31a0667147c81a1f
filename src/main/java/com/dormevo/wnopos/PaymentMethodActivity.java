/*
 * Lists the configured payment methods and opens a dialog to add or edit them. onCreate starts a
 * background load wrapped in a progress dialog. displayPaymentMethods binds paymentMethods to the
 * list and shows the empty view when the list has no entries. The options menu opens the dialog
 * with no method for a new entry, and tapping a row opens it with that row's method.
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
import com.dormevo.wnopos.adapter.PaymentMethodAdapter;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.dialog.PaymentMethodDialog;
import com.dormevo.wnopos.facade.PaymentMethodFacade;

import java.util.List;

public class PaymentMethodActivity extends POSActivity implements AdapterView.OnItemClickListener {

    ListView listView;

    List<PaymentMethod> paymentMethods;

    PaymentMethodFacade paymentMethodService;

    /** Binds the loaded payment methods to the list and toggles the empty view. */
    void displayPaymentMethods() {
        // paymentMethods must be set before this runs; the adapter and onItemClick both index this
        // same list.
        listView.setAdapter(new PaymentMethodAdapter(this, paymentMethods));
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        if (paymentMethods.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        setTitle(R.string.prefPaymentTitle);

        paymentMethodService = new PaymentMethodFacade(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // The list task runs on the shared thread-pool executor rather than AsyncTask's default
        // serial one, with ProgressDialogTask wrapping it.
        new ProgressDialogTask(new PaymentMethodListTask(this), this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    // Create the menu based on the XML defintion
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Reaction to the menu selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val;
        if (item.getItemId() == R.id.menu_add) {
            // add a payment method
            PaymentMethodDialog dialog = new PaymentMethodDialog(this, null);
            dialog.setTitle(R.string.dlgTitlePaymenyTypeAdd);
            dialog.setListener(new PaymentMethodSaveListener(this));
            dialog.show();
            val = true;
        } else {
            val = super.onOptionsItemSelected(item);
        }
        return val;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter built on paymentMethods, so it indexes that same list.
        PaymentMethod p = (PaymentMethod) paymentMethods.get(position);
        // update a payment method
        PaymentMethodDialog dialog = new PaymentMethodDialog(this, p);
        dialog.setTitle(R.string.dlgTitlePaymentTypeUpdate);
        // payment methods with an id above 7 can be deleted
        if (p.getId() > 7) {
            dialog.showDeleteButton();
        }
        dialog.setListener(new PaymentMethodItemListener(this));
        dialog.setListener(new PaymentMethodDeleteListener(this, p));
        dialog.show();
    }
}
