/*
 * Edits one customer's contact details and shows their prepaid balance and reward points,
 * formatted with the company's currency settings. The customer comes from the fragment arguments;
 * without one, a blank Customer is created and the delete button is hidden. onCreate reads the
 * company through the activity set in onAttach, and onActivityCreated takes the member facades
 * from the activity before starting a member type load. Save checks the phone number against the
 * activity's customer list and the email format, then starts one of two tasks depending on the
 * customer id. Package-visible fields are shared with the task and callback classes.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.CustomerDetailActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.InputDialog;
import com.dormevo.wnopos.dialog.RechargeDialog;
import com.dormevo.wnopos.facade.CustomerService;
import com.dormevo.wnopos.facade.MemberGiftFacade;
import com.dormevo.wnopos.facade.MemberGiftLogFacade;
import com.dormevo.wnopos.facade.MemberPrepaidLogFacade;
import com.dormevo.wnopos.facade.MemberRewardLogFacade;
import com.dormevo.wnopos.facade.MemberTypeFacade;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

import org.acra.ACRA;

/**
 * This is a fragment to do customer edition, which is a table view.
 */
public final class CustomerEditFragment extends Fragment implements
        OnClickListener {

    /**
     * Package-visible and filled in onActivityCreated, so tasks started after that point can use
     * these facades.
     */
    CustomerService customerService;
    MemberTypeFacade memberTypeFacade;
    MemberPrepaidLogFacade prepaidLogFacade;
    MemberRewardLogFacade rewardLogFacade;
    MemberGiftFacade giftFacade;
    MemberGiftLogFacade giftLogFacade;

    /**
     * Set in onAttach, which runs before onCreate reads the company through it.
     */
    CustomerDetailActivity activity;

    private View rootView;
    private EditText nameField;
    private EditText aptField;
    private EditText streetField;
    private EditText cityField;
    private EditText zipCodeField;
    private EditText telField;
    private EditText emailField;
    Spinner customerTypeSpinner;
    TextView storeValueView;
    TextView integralValueView;
    private Button saveButton;
    private Button deleteButton;
    TableRow integralRow;
    TableRow storeValueRow;
    TextView customerTypeView;

    /**
     * Null until onCreate reads the arguments or resetForm creates an empty one; save copies the
     * form values into it in place.
     */
    Customer customer;
    List<MemberGift> memberGifts;

    int mode;
    String pendingValue;
    MemberPrepaidLog prepaidLog;
    MemberRewardLog rewardLog;
    MemberType memberType;

    // currency and number format settings
    String currencySign;
    int decimalPlace;
    int currencyPosition;
    private Company company;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are optional; a missing bundle or key leaves customer null, which means
        // new-customer mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = bundle.getParcelable("bundleCustomer");
        }

        // The currency sign, decimal places and position are cached here for formatting the
        // prepaid balance in fillForm.
        company = ((POSApp) activity.getApplicationContext()).getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init service facade
        customerService = activity.getHelper();
        memberTypeFacade = activity.getMemberTypeFacade();
        prepaidLogFacade = activity.getPrepaidLogFacade();
        rewardLogFacade = activity.getRewardLogFacade();
        giftFacade = activity.getGiftFacade();
        giftLogFacade = activity.getGiftLogFacade();
        // Decided here rather than in onCreate because the views exist only after onCreateView.
        if (customer == null) {
            // new customer
            resetForm();
        } else {
            // enable delete function
            deleteButton.setVisibility(View.VISIBLE);
            // Show the chosen customer information
            fillForm();
        }
        
        // Loads member types after the form is filled, on the thread pool behind a progress
        // dialog.
        new ProgressDialogTask(new MemberTypeLoader(this, (byte) 0), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Fill form.
     */
    private void fillForm() {
        // Needs a non-null customer and bound views; it shows whatever values the customer holds,
        // including the defaults of a new Customer.
        nameField.setText(customer.getName());
        aptField.setText(customer.getAddress1());
        streetField.setText(customer.getAddress2());
        cityField.setText(customer.getAddress3());
        zipCodeField.setText(customer.getZipCode());

        telField.setText(customer.getTel());
        emailField.setText(customer.getEmail());
        // The balance uses the position, decimal places and sign cached in onCreate.
        storeValueView.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace,
                        customer.getPrepaidAmount(), currencySign));
        integralValueView.setText(NumberUtil.formatNumber(customer.getRewardPoint()));

    }

    /**
     * Show empty form for adding new customer.
     */
    final void resetForm() {
        // Replaces any previous customer with a new instance; a later save then goes through the
        // id check in onClick.
        customer = new Customer();
        deleteButton.setVisibility(View.GONE);
        // fill form with the customer info
        fillForm();
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (CustomerDetailActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customer_edit, container,
                false);
        nameField = (EditText) rootView.findViewById(R.id.customerName);
        aptField = (EditText) rootView.findViewById(R.id.customerApt);
        streetField = (EditText) rootView.findViewById(R.id.customerStreet);
        cityField = (EditText) rootView.findViewById(R.id.customerCity);
        zipCodeField = (EditText) rootView.findViewById(R.id.customerZipCode);
        // Requests a numeric keyboard only; unlike setInputType, setRawInputType leaves the key
        // listener alone, so typed text is not restricted to digits.
        zipCodeField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        telField = (EditText) rootView.findViewById(R.id.customerTel);
        emailField = (EditText) rootView.findViewById(R.id.customerEmail);
        customerTypeSpinner = (Spinner) rootView
                .findViewById(R.id.customerType);
        saveButton = (Button) rootView.findViewById(R.id.btnSave);
        deleteButton = (Button) rootView.findViewById(R.id.btnDelete);
        storeValueView = (TextView) rootView.findViewById(R.id.storeValue);
        integralValueView = (TextView) rootView.findViewById(R.id.integralValue);
        integralRow = (TableRow) rootView.findViewById(R.id.trIntegral);
        storeValueRow = (TableRow) rootView.findViewById(R.id.trStoreValue);
        customerTypeView = (TextView) rootView
                .findViewById(R.id.tvCustomerType);

        // Only save and delete get this fragment as click listener here.
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        return rootView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.phoneQuery:
            // Opens the contacts picker through the activity with request code 2. If no app
            // handles the intent, the exception is reported through ACRA instead of crashing.
            try {
                Intent it = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(it, 2);
            } catch (ActivityNotFoundException e) {

                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            }
            break;
        case R.id.btnSave:
            boolean cancel = false;
            // save customer info
            String name = nameField.getText().toString();
            String tel = telField.getText().toString();
            // A phone number is required and must not belong to another customer. A listed
            // customer with the same id, meaning the one being edited, may keep its own number.
            if (!tel.equals("")) {
                telField.setError(null);
                // check if tel number exists
                List<Customer> customerList = activity.getCustomers();
                // The first match with a different id stops the loop with an error. Every other
                // iteration clears the field's error.
                for (Customer c : customerList) {
                    if (c.getTel().equals(tel)) {
                        if (c.getId() != customer.getId()) {
                            cancel = true;
                            telField.setError(getString(R.string.errorTelExist));
                            telField.requestFocus();
                            break;
                        }
                    }
                    telField.setError(null);
                }
            } else {
                telField.setError(getString(R.string.errorEmpty));
                telField.requestFocus();
                cancel = true;
            }
            String email = emailField.getText().toString();
            // the email is only checked once the tel number is accepted
            if (!cancel) {
                // An empty email passes; a non-empty one must match EMAIL_PATTERN.
                if (!email.equals("")
                        && !ValidationPatterns.EMAIL_PATTERN.matcher(email).matches()) {
                    cancel = true;
                    emailField.setError(getString(R.string.errorEmailFormatError));
                    emailField.requestFocus();
                } else {
                    emailField.setError(null);
                }
            }
            // Name and address fields are not checked, so an empty name is saved as entered.
            String apt = aptField.getText().toString();
            String street = streetField.getText().toString();
            String city = cityField.getText().toString();
            String zipCode = zipCodeField.getText().toString();
            // Values are copied only when every check passes, so a rejected save leaves the
            // customer unchanged.
            if (!cancel) {
                customer.setName(name);
                customer.setAddress1(apt);
                customer.setAddress2(street);
                customer.setAddress3(city);
                customer.setZipCode(zipCode);
                customer.setTel(tel);
                customer.setEmail(email);
            }
            if (!cancel) {
                // A positive id means an existing customer, saved by
                // SaveRewardPointAndRefreshTask; otherwise ExitTask runs. Both run on the thread
                // pool behind a progress dialog.
                if (customer.getId() > 0) {

                	new ProgressDialogTask(new SaveRewardPointAndRefreshTask(this), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                } else {
                	new ProgressDialogTask(new ExitTask(this), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                }
            }

            break;
        case R.id.btnDelete:

            // Deletion waits for confirmation; CustomerDeleteConfirmListener starts the actual
            // task.
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(R.string.confirmDelete);
            dialog.setListener(new CustomerDeleteConfirmListener(this));
            dialog.show();

            break;
        default:
            break;
        }

    }

    /**
     * Refreshes member gifts by running MemberGiftLoader on the thread pool behind a progress
     * dialog.
     */
    public void reloadData() {
        new ProgressDialogTask(new MemberGiftLoader(this, (byte) 0), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
    
    /**
     * The entered amount is handled by MemberDepositCallback, which receives this fragment.
     */
    public void showRechargeDialog(String title) {
        // show recharge dialog
        RechargeDialog rechargeDialog = new RechargeDialog(activity, title);
       
        rechargeDialog.setTitle(R.string.storeValue_recharge);
        rechargeDialog.setListener(new MemberDepositCallback(this));
        rechargeDialog.show();

    }
    
    /**
     * The entered value is handed to MemberRewardCallback with this fragment as owner.
     */
    public void showInputDialog(String title) {
        InputDialog dialog = new InputDialog(activity);
        dialog.setTitle(title);
        dialog.setListener(new MemberRewardCallback(this));
        dialog.show();

    }
}
