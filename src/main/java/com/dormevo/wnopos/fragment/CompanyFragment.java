/*
 * Shows the company profile form, fills it from the company held by POSApp, and writes edits back
 * onto that same object before saving it. Views are bound in onCreateView and filled in
 * onActivityCreated, which depends on the activity captured in onAttach. The time fields open a
 * picker whose listener writes the chosen time onto the company and the field, and the currency
 * field starts a picker activity with request code 10, handled in onActivityResult. Save checks
 * the fields in order, copies them onto the company, and starts a create or update callback based
 * on the company id.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.CompanyActivity;
import com.dormevo.wnopos.CurrencyActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.facade.CompanyService;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.EditTextCounter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CompanyFragment extends Fragment implements
        OnClickListener {

    /**
     * Supplies the time format used to display timeIn and timeOut; TimePickedListener3 reads it
     * too.
     */
    AppPreferences formatSettings;
    /**
     * Package-visible so the create and update callbacks can call it from their background work.
     */
    CompanyService companyService;

    /**
     * Set in onAttach by casting the host, so a host that is not a CompanyActivity fails with
     * ClassCastException.
     */
    CompanyActivity activity;
    /**
     * Taken from POSApp in onActivityCreated; the time picker listener and the save handler change
     * this object directly, and the callbacks pass it to the service.
     */
    Company company;

    private EditText nameField;
    private EditText emailField;
    private EditText currencyField;
    private EditText decimalPlaceField;
    /**
     * Package-visible so TimePickedListener3 can show the picked time.
     */
    EditText timeInField;
    EditText timeOutField;
    private ImageView addNumberButton, subtractNumberButton;
    private Spinner currencyPositionSpinner;
    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get activity passed data
        activity.setTitle(R.string.prefProfileTitle);
        // The service and preferences come from the host activity set in onAttach, which runs
        // before this method.
        companyService = activity.getCompanyService();
        formatSettings = activity.getPreferences();
        company = ((POSApp) activity.getApplicationContext()).getCompany();
        nameField.setText(company.getName());
        emailField.setText(company.getEmail());

        currencyField.setText(company.getCurrency());
        String taxName = "";
        if (company.getTax1() != 0) {
            taxName = company.getTax1Name() + " " + company.getTax1() + "%";
        }
        if (company.getTax2() != 0) {
            taxName = taxName + ", " + company.getTax2Name() + " "
                    + company.getTax2() + "%";
        }
        // Shown as plain text; the plus and minus buttons and the save check parse it back.
        decimalPlaceField.setText("" + company.getDecimalPlace());

        // The stored time text is reformatted with the user's time format before it is shown.
        timeInField
                .setText(DateFormatUtil.formatTime(company.getTimeIn(),
                        formatSettings.getTimeFormat()));

        timeOutField
                .setText(DateFormatUtil.formatTime(
                        company.getTimeOut(), formatSettings.getTimeFormat()));
        // Builds the currency position choices from the stored sign and selects the stored
        // position.
        setCurrencyFormats(company.getCurrencySign());
    }

    @Override
    public void onAttach(Activity activity) {
        // The field is assigned before super.onAttach, so it is already set when later lifecycle
        // methods run.
        this.activity = (CompanyActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company, container,
                false);

        nameField = (EditText) rootView.findViewById(R.id.companyName);
        emailField = (EditText) rootView.findViewById(R.id.companyEmail);
        currencyField = (EditText) rootView
                .findViewById(R.id.companyCurrency);
        currencyPositionSpinner = (Spinner) rootView
                .findViewById(R.id.spinnerCurrencyPosition);
        decimalPlaceField = (EditText) rootView.findViewById(R.id.decimalPlace);
        timeInField = (EditText) rootView.findViewById(R.id.companyTimeIn);
        timeOutField = (EditText) rootView.findViewById(R.id.companyTimeOut);
        addNumberButton = (ImageView) rootView.findViewById(R.id.addNumber);
        subtractNumberButton = (ImageView) rootView
                .findViewById(R.id.subtractNumber);
        saveButton = (Button) rootView.findViewById(R.id.btnSave);

        // All clickable views share this fragment as listener, and onClick dispatches on the view
        // id. The spinner has no listener; its position is read only on save.
        timeInField.setOnClickListener(this);
        timeOutField.setOnClickListener(this);
        addNumberButton.setOnClickListener(this);
        decimalPlaceField.setOnClickListener(this);
        subtractNumberButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        currencyField.setOnClickListener(this);
        return rootView;
    }

    /**
     * Offers four layouts of the sign around a sample amount, and the list index is what gets
     * stored as the company's currency position. For sign "$" the entries are "$9.9", "9.9$", "$
     * 9.9" and "9.9 $". The loop selects the entry whose index equals the stored position, so a
     * position outside 0..3 selects nothing. It runs again after a new currency is picked,
     * rebuilding the list with the new sign.
     */
    private void setCurrencyFormats(String currency) {
        final List<String> currencyPositions = new ArrayList<String>();
        currencyPositions.add(currency + "9.9");
        currencyPositions.add("9.9" + currency);
        currencyPositions.add(currency + " 9.9");
        currencyPositions.add("9.9 " + currency);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                activity,
                R.layout.spinner_currency_position, R.id.name,
                currencyPositions);

        currencyPositionSpinner.setAdapter(adapter);
        for (int i = 0; i < currencyPositions.size(); i++) {
            if (i == company.getCurrencyPosition()) {
                currencyPositionSpinner.setSelection(i);
            }
        }

    }

    /**
     * tab 0 edits the opening time and any other value edits the closing time. The same tab goes
     * to TimePickedListener3, so the result returns to the same field.
     */
    private void pickTime(int tab) {

        String time;
        if (tab == 0) {
            time = company.getTimeIn();
        } else {
            time = company.getTimeOut();
        }

        DateTimePickerDialog dtp = new DateTimePickerDialog();

        Calendar calendar;
        // If the stored time can't be parsed, the stack trace is printed and a null calendar is
        // passed to createTimeOptions.
        try {
            calendar = DateUtil.parseTime(time);
        } catch (ParseException e) {
            calendar = null;
            e.printStackTrace();
        }

        Pair pair = DateTimePickerDialog.createTimeOptions(calendar);
        Bundle bundle = new Bundle();
        // Only the second element of the pair is used, stored as a Parcelable under
        // "SUBLIME_OPTIONS"; the cast throws if it is not Parcelable.
        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
        dtp.setArguments(bundle);
        dtp.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dtp.setListener(new TimePickedListener3(this, tab));
        dtp.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyTimeIn:
                pickTime(0);
                break;
            case R.id.companyTimeOut:
                pickTime(1);
                break;
            case R.id.companyCurrency:
                Intent intent = new Intent();
                intent.setClass(activity, CurrencyActivity.class);
                // Started through the host activity with request code 10, the code
                // onActivityResult checks for.
                activity.startActivityForResult(intent, 10);
                break;
            case R.id.decimalPlace:
                // Only sets select-all-on-focus; the value itself changes by typing or with the
                // plus and minus buttons.
                decimalPlaceField.setSelectAllOnFocus(true);
                break;
            case R.id.addNumber:
                // Increments only when the parsed value is 0, 1 or 2. A value of 3, a negative
                // value, or whatever parseInt yields outside that range shows the limit error and
                // refocuses the field.
                if (NumberUtil.parseInt(decimalPlaceField.getText()
                        .toString()) < 3
                        && NumberUtil.parseInt(decimalPlaceField.getText().toString()) >= 0) {
                    EditTextCounter.increment(decimalPlaceField, 2);
                    decimalPlaceField.setError(null);
                } else {
                    decimalPlaceField.setError(getResources()
                            .getString(R.string.errorAddNumThree));
                    decimalPlaceField.requestFocus();
                }
                break;
            case R.id.subtractNumber:
                // Decrements only for 1, 2 or 3, so 0 is the lower bound; other values show the
                // same error as the plus button.
                if (NumberUtil.parseInt(decimalPlaceField.getText()
                        .toString()) < 4
                        && NumberUtil.parseInt(decimalPlaceField.getText().toString()) > 0) {
                    EditTextCounter.decrement(decimalPlaceField, 2);
                    decimalPlaceField.setError(null);
                } else {
                    decimalPlaceField.setError(getResources()
                            .getString(R.string.errorAddNumThree));
                    decimalPlaceField.requestFocus();
                }
                break;
            case R.id.btnSave:

                String companyName = nameField.getText().toString();
                String companyEmail = emailField.getText().toString();
                String companyCurrency = currencyField.getText().toString();
                String companyDecimalPlace = decimalPlaceField.getText()
                        .toString();
                boolean cancel = false;
                // validation stops at the first invalid field
                if (companyName.equals("")) {
                    nameField.setError(getResources().getString(R.string.errorEmpty));
                    nameField.requestFocus();
                    cancel = true;
                } else {
                    nameField.setError(null);
                    if (companyCurrency.equals("")) {
                        currencyField.setError(getString(R.string.errorEmpty));
                        currencyField.requestFocus();
                        cancel = true;
                    } else {
                        currencyField.setError(null);
                        if (companyDecimalPlace.equals("")) {
                            decimalPlaceField.setError(getString(R.string.errorEmpty));
                            decimalPlaceField.requestFocus();
                            cancel = true;
                        } else {
                            decimalPlaceField.setError(null);
                            // An empty email is allowed; only a non-empty one must match
                            // EMAIL_PATTERN.
                            if (!companyEmail.equals("")
                                    && !ValidationPatterns.EMAIL_PATTERN
                                    .matcher(companyEmail).matches()) {
                                emailField.setError(getString(R.string.errorEmailFormatError));
                                emailField.requestFocus();
                                cancel = true;
                            } else {
                                emailField.setError(null);
                                // Times are read from the company, where the picker listener
                                // stores them, rather than from the formatted display fields.
                                if (company.getTimeIn().equals("")) {
                                    timeInField.setError(getString(R.string.errorEmpty));
                                    timeInField.requestFocus();
                                    cancel = true;
                                } else {
                                    timeInField.setError(null);
                                    if (company.getTimeOut().equals("")) {
                                        timeOutField.setError(getString(R.string.errorEmpty));
                                        timeOutField.requestFocus();
                                        cancel = true;
                                    } else {
                                        timeOutField.setError(null);
                                    }
                                }
                            }
                        }
                    }
                }

                if (!cancel) {
                    // Values are copied only after every check passes, so a rejected save changes
                    // the company only through times the picker already set.
                    company.setName(companyName);
                    company.setEmail(companyEmail);
                    company.setCurrency(companyCurrency);
                    // The sign is derived from the currency text, which onActivityResult fills as
                    // code followed by the sign in parentheses.
                    company.setCurrencySign(NumberUtil
                            .extractCurrencySign(companyCurrency));
                    company.setDecimalPlace(NumberUtil
                            .toInt(companyDecimalPlace));
                    // Stores the spinner index, which matches the list order built in
                    // setCurrencyFormats.
                    company.setCurrencyPosition(currencyPositionSpinner.getSelectedItemPosition());
                }
                if (!cancel) {
                    // A positive id means the company already exists and is updated; otherwise it
                    // is created. Both run on the thread pool behind a progress dialog, and the
                    // callbacks close the activity on status "1".
                    if (company.getId() > 0) {
                        new ProgressDialogTask(new CompanyUpdateCallback(this), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                    } else {
                        new ProgressDialogTask(new CompanyCreateCallback(this), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                    }
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only an OK result for request code 10; the extras must hold a Currency under
        // "currency", or the dereference fails.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 10)) {
            Currency currency = data.getExtras().getParcelable("currency");
            // Shows the text as code followed by the sign in parentheses, for example "USD($)",
            // and rebuilds the position choices with the new sign. The company itself changes only
            // when the user saves.
            currencyField.setText(
                    currency.getCode() + "(" + currency.getSign() + ")");
            setCurrencyFormats(currency.getSign());
        }

    }
}
