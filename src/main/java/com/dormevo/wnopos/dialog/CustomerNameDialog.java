/*
 * Lets the user type or pick a customer name for an order. The constructor starts a
 * ProgressDialogTask running a CustomerSyncTask on the thread pool. initCustomerList wires a
 * CustomerNameWatcher and an ArrayAdapter over filteredNames, so typed text narrows the list and a
 * tap fills the field. Save copies the name onto the order and links the first loaded customer
 * whose name matches exactly. If none matches, it attaches a new Customer with id 0. It then
 * passes the order to confirmListener.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderActivity;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.facade.CustomerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Add customer name.
 */
public final class CustomerNameDialog extends BaseDialog
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * customerNames holds every name. filteredNames is the list the adapter shows; it is only
   * cleared and refilled in place, because the adapter wraps this very list object.
   */
  List<String> customerNames = new ArrayList<>();
  List<String> filteredNames = new ArrayList<>();
  List<Customer> customers;
  ArrayAdapter adapter;
  CustomerService customerService;
  EditText nameField;
  ListView listView;
  TakeOrderActivity activity;
  private Order order;
  private Button saveButton, cancelButton;
  private String name;

  /** Sets up the name filter and the customer name list. */
  static void initCustomerList(CustomerNameDialog dialog) {
    dialog.nameField.addTextChangedListener(new CustomerNameWatcher(dialog));
    // The adapter is built on dialog.activity, so this must run after the constructor has set
    // activity, nameField and listView.
    dialog.adapter = new ArrayAdapter<>(dialog.activity, android.R.layout.simple_list_item_1,
        dialog.filteredNames);
    dialog.listView.setAdapter(dialog.adapter);
    dialog.listView.setOnItemClickListener(dialog);
  }

  public CustomerNameDialog(Context context, Order order) {
    super(context, R.layout.dialog_edit_order_customer);
    this.order = order;
    activity = (TakeOrderActivity) context;
    customerService = new CustomerService(activity);
    setTitle(R.string.msgEditCustomerName);
    nameField = (EditText) findViewById(R.id.valName);
    listView = (ListView) findViewById(R.id.list);
    saveButton = (Button) findViewById(R.id.btnSave);
    saveButton.setOnClickListener(this);

    cancelButton = (Button) findViewById(R.id.btnCancel);
    cancelButton.setOnClickListener(this);

    name = order.getCustomerName();
    if (!TextUtils.isEmpty(name)) {
      nameField.setText(name);
    }

    new ProgressDialogTask(new CustomerSyncTask(this, (byte) 0), activity, (byte) 0)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }

  @Override
  public final void onClick(View v) {
    name = nameField.getText().toString();
    if (v == saveButton) {
      // An empty name leaves the order and the dialog untouched. With no confirmListener, the name
      // is still set on the order, but no customer is linked and the dialog stays open.
      if (!TextUtils.isEmpty(name)) {
        order.setCustomerName(name);
        if (confirmListener != null) {
          boolean exist = false;
          // customers must be set before Save is pressed with a listener present, or this loop
          // throws NullPointerException. Matching uses case-sensitive equals and stops at the
          // first hit.
          for (Customer customer : customers) {
            if (customer.getName().equals(name)) {
              order.setCustomer(customer);
              order.setCustomerId(customer.getId());
              exist = true;
              break;
            }
          }
          if (!exist) {
            // A name with no match gets a Customer id of 0 and an order customer id of 0.
            Customer customer = new Customer();
            customer.setId(0);
            customer.setName(name);
            order.setCustomerId(0L);
            order.setCustomer(customer);
          }
          confirmListener.onResult(order);
          dismiss();
        }
      }
    } else if (v == cancelButton) {
      dismiss();
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    name = filteredNames.get(position);
    // setText fires the watcher, which narrows filteredNames to the matches. The name is therefore
    // read from filteredNames before this call, and the full list is restored after it.
    nameField.setText(name);
    filteredNames.clear();
    filteredNames.addAll(customerNames);
    adapter.notifyDataSetChanged();
  }
}
