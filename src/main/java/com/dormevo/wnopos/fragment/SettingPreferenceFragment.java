/*
 * Drives the app's main settings screen. It loads the preference tree from XML, attaches this
 * fragment as the click listener for each actionable entry, and routes each click to a dialog, a
 * background task or another activity. Summaries are filled from the shared company object, the
 * app preferences and the loaded service fee list. Shared-preference changes are only observed
 * between onResume and onPause, so onResume rebuilds every summary. onAttach must run first,
 * because every later step reads the hosting activity through settingActivity.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.TextUtils;

import com.dormevo.wnopos.AboutActivity;
import com.dormevo.wnopos.CompanyActivity;
import com.dormevo.wnopos.DeviceActivity;
import com.dormevo.wnopos.DiscountActivity;
import com.dormevo.wnopos.GratuityActivity;
import com.dormevo.wnopos.KitchenNoteActivity;
import com.dormevo.wnopos.MemberGiftActivity;
import com.dormevo.wnopos.MemberTypeActivity;
import com.dormevo.wnopos.MgrCategoryActivity;
import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.MgrModifierActivity;
import com.dormevo.wnopos.MgrTableActivity;
import com.dormevo.wnopos.MgrTableGroupActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.PaymentMethodActivity;
import com.dormevo.wnopos.PriceScheduleActivity;
import com.dormevo.wnopos.PurchaseActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.RolePermissionActivity;
import com.dormevo.wnopos.ScaleActivity;
import com.dormevo.wnopos.ServiceFeeActivity;
import com.dormevo.wnopos.SettingActivity;
import com.dormevo.wnopos.UserActivity;
import com.dormevo.wnopos.VoidReasonActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.dialog.EditFieldDialog;
import com.dormevo.wnopos.dialog.FontSizeDialog;
import com.dormevo.wnopos.dialog.HelpDialog;
import com.dormevo.wnopos.dialog.IntegerFieldDialog;
import com.dormevo.wnopos.dialog.IntegerWithZeroFieldDialog;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.dialog.ServiceFeeDialog3;
import com.dormevo.wnopos.dialog.TaxDialog;
import com.dormevo.wnopos.facade.DeviceService;
import com.dormevo.wnopos.facade.ServiceFeeFacade;
import com.dormevo.wnopos.facade.SettingHelper;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.LogViewer;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.MailUtils;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.purchase.PackageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.acra.ACRA;

/**
 * Serves both as the listener for stored preference changes (language, date format, after-order
 * action, receipt option) and as the click listener for navigation and dialog entries.
 */
public final class SettingPreferenceFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * List preferences whose summaries must be copied from the selected entry by hand, both in
     * onResume and when the stored value changes.
     */
    private ListPreference afterTakeOrderPref;
    private ListPreference printReceiptPref;
    private Preference logPref, updateVersionPref, aboutPref, helpPref;
    private Preference cashierPrinterPref, reportPrinterPref, kitchenPrinterPref, kitchenDisplayPref,
            customerDisplayPref, scaleDisplayPref, memberTypePref, giftManagementPref;
    /**
     * Company record taken from the application object in onActivityCreated; the summary builders
     * and the tax and service-fee dialogs all read it.
     */
    Company company;
    /**
     * Host activity cast in onAttach; used as the Context for dialogs, intents and tasks, and as
     * the source of the device and service-fee services.
     */
    SettingActivity settingActivity;
    /**
     * Created in onActivityCreated from the host activity, so it is null until then; it supplies
     * the table person count, font size, reservation time, tab name, order-number parts, language
     * and license.
     */
    AppPreferences settingHelper;
    DeviceService deviceService;
    SettingHelper taxSettings;
    private PreferenceCategory menuCategory, infoCategory, deviceCategory, personalCategory, generalCategory;
    private Preference companyPref, taxPref, serviceFeePref;
    Preference orderNumPref, reservationTimePref, tablePersonNumPref, itemFontSizePref, tabNamePref;
    private Preference tableGroupPref, tablePref, reservationPref, categoryPref, itemPref, modifierPref, paymentPref,
            discountPref, gratuityPref, kitchenNotePref, voidReasonPref, userPref, pricePref, userPermissionPref,
            registerPref, supportPref;
    /**
     * Service fee list searched by findServiceFee. It must be assigned before any of the four
     * service-fee summary methods run, because the search loops over it directly.
     */
    List<ServiceFee> serviceFees;
    /**
     * One entry per order type; their click order 0..3 (dine-in, take-out, delivery, bar tab) is
     * the index passed to showServiceFeeDialog.
     */
    Preference dineInServiceFeePref, takeOutServiceFeePref, deliveryServiceFeePref, barTabServiceFeePref;
    ServiceFeeFacade serviceFeeFacade;

    private ListPreference langPref, dateFormatPref;

    /**
     * Builds the dine-in summary as the manual/auto mode text, optionally followed by the chosen
     * fee. Fee id 0 shows the mode alone. A percentage fee is shown with two decimals and "%". A
     * fixed fee is shown with the company's currency sign, its position and decimal places.
     */
    void updateDineInServiceFeeSummary() {
        String mode;
        if (company.isIncludeServiceFeeDineIn()) {
            mode = getString(R.string.subchargeAuto);
        } else {
            mode = getString(R.string.subchargeManual);
        }
        // Zero means no fee is assigned, so only the mode is shown.
        if (company.getServiceFeeIdDineIn() == 0) {
            dineInServiceFeePref.setSummary(mode);
        } else {
            ServiceFee fee = findServiceFee(company.getServiceFeeIdDineIn());
            // If the stored id matches no loaded fee, the summary is left as it was rather than
            // cleared.
            if (fee != null) {
                if (fee.isPercentage()) {
                    dineInServiceFeePref.setSummary(mode + ", " + NumberUtil.formatAmount(fee.getAmount(), 2) + "%");
                } else {
                    // Fixed amounts go through the company currency settings, so changing the
                    // currency position or decimal places changes this text on the next refresh.
                    dineInServiceFeePref.setSummary(mode + ", " + NumberFormatUtil.formatNumberWithLabel(company.getCurrencyPosition(),
                            company.getDecimalPlace(), fee.getAmount(), company.getCurrencySign()));
                }
            }
        }
    }

    /**
     * Same rules as the dine-in summary, but reads the take-out flag and fee id and writes to the
     * take-out entry.
     */
    void updateTakeOutServiceFeeSummary() {
        String mode;
        if (company.isIncludeServiceFeeTakeOut()) {
            mode = getString(R.string.subchargeAuto);
        } else {
            mode = getString(R.string.subchargeManual);
        }
        if (company.getServiceFeeIdTakeOut() == 0) {
            takeOutServiceFeePref.setSummary(mode);
        } else {
            ServiceFee fee = findServiceFee(company.getServiceFeeIdTakeOut());
            if (fee != null) {
                if (fee.isPercentage()) {
                    takeOutServiceFeePref.setSummary(mode + ", " + NumberUtil.formatAmount(fee.getAmount(), 2) + "%");
                } else {
                    takeOutServiceFeePref.setSummary(mode + ", " + NumberFormatUtil.formatNumberWithLabel(company.getCurrencyPosition(),
                            company.getDecimalPlace(), fee.getAmount(), company.getCurrencySign()));
                }
            }
        }
    }

    /**
     * Same rules as the dine-in summary, applied to the delivery flag, fee id and entry.
     */
    void updateDeliveryServiceFeeSummary() {
        String mode;
        if (company.isIncludeServiceFeeDelivery()) {
            mode = getString(R.string.subchargeAuto);
        } else {
            mode = getString(R.string.subchargeManual);
        }
        if (company.getServiceFeeIdDelivery() == 0) {
            deliveryServiceFeePref.setSummary(mode);
        } else {
            ServiceFee fee = findServiceFee(company.getServiceFeeIdDelivery());
            if (fee != null) {
                if (fee.isPercentage()) {
                    deliveryServiceFeePref.setSummary(mode + ", " + NumberUtil.formatAmount(fee.getAmount(), 2) + "%");
                } else {
                    deliveryServiceFeePref.setSummary(mode + ", " + NumberFormatUtil.formatNumberWithLabel(company.getCurrencyPosition(),
                            company.getDecimalPlace(), fee.getAmount(), company.getCurrencySign()));
                }
            }
        }
    }

    /**
     * Same rules as the dine-in summary, applied to the bar tab flag, fee id and entry.
     */
    void updateBarTabServiceFeeSummary() {
        String mode;
        if (company.isIncludeServiceFeeBarTab()) {
            mode = getString(R.string.subchargeAuto);
        } else {
            mode = getString(R.string.subchargeManual);
        }
        if (company.getServiceFeeIdBarTab() == 0) {
            barTabServiceFeePref.setSummary(mode);
        } else {
            ServiceFee fee = findServiceFee(company.getServiceFeeIdBarTab());
            if (fee != null) {
                if (fee.isPercentage()) {
                    barTabServiceFeePref.setSummary(mode + ", " + NumberUtil.formatAmount(fee.getAmount(), 2) + "%");
                } else {
                    barTabServiceFeePref.setSummary(mode + ", " + NumberFormatUtil.formatNumberWithLabel(company.getCurrencyPosition(),
                            company.getDecimalPlace(), fee.getAmount(), company.getCurrencySign()));
                }
            }
        }
    }

    /**
     * Inflates the preference XML and caches each needed entry by key. Every key that gets a click
     * listener must exist in the XML, or the setOnPreferenceClickListener call throws a
     * NullPointerException. Summaries are not set here, because they need the company and helper
     * objects that onActivityCreated creates.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preference_setting);

        // Categories are kept so that onActivityCreated can remove entries from them; removal goes
        // through the parent category.
        menuCategory = (PreferenceCategory) findPreference("categoryMenu");
        infoCategory = (PreferenceCategory) findPreference("categoryInfo");
        deviceCategory = (PreferenceCategory) findPreference("categoryDevice");
        personalCategory = (PreferenceCategory) findPreference("categoryPersonal");
        generalCategory = (PreferenceCategory) findPreference("categoryGeneral");

        cashierPrinterPref = findPreference("prefPrinterCashier");
        cashierPrinterPref.setOnPreferenceClickListener(this);

        reportPrinterPref = findPreference("prefPrinterReport");
        reportPrinterPref.setOnPreferenceClickListener(this);

        kitchenPrinterPref = findPreference("prefPrinterKitchen");
        kitchenPrinterPref.setOnPreferenceClickListener(this);

        kitchenDisplayPref = findPreference("prefKitchenDisplay");
        kitchenDisplayPref.setOnPreferenceClickListener(this);

        customerDisplayPref = findPreference("prefCustomerDisplay");
        customerDisplayPref.setOnPreferenceClickListener(this);

        scaleDisplayPref = findPreference("prefScaleDisplay");
        scaleDisplayPref.setOnPreferenceClickListener(this);

        // These keys are spelled "ServiceFree" in the XML, and findPreference must match them
        // exactly.
        dineInServiceFeePref = findPreference("prefDineInServiceFree");
        dineInServiceFeePref.setOnPreferenceClickListener(this);
        takeOutServiceFeePref = findPreference("prefTakeOutServiceFree");
        takeOutServiceFeePref.setOnPreferenceClickListener(this);
        deliveryServiceFeePref = findPreference("prefDeliveryServiceFree");
        deliveryServiceFeePref.setOnPreferenceClickListener(this);
        barTabServiceFeePref = findPreference("prefBarTabServiceFree");
        barTabServiceFeePref.setOnPreferenceClickListener(this);

        reportPrinterPref = findPreference("prefPrinterReport");
        reportPrinterPref.setOnPreferenceClickListener(this);

        companyPref = findPreference("prefCompany");
        companyPref.setOnPreferenceClickListener(this);

        tablePref = findPreference("prefTable");
        tableGroupPref = findPreference("prefTableGroup");
        reservationPref = findPreference("prefReservation");
        reservationTimePref = findPreference("prefReservationTime");
        tabNamePref = findPreference("prefTabName");
        categoryPref = findPreference("prefCategory");
        itemPref = findPreference("prefItem");
        modifierPref = findPreference("prefSupp");
        paymentPref = findPreference("prefPayment");
        discountPref = findPreference("prefDiscount");
        gratuityPref = findPreference("prefGratuity");
        kitchenNotePref = findPreference("prefKitchenNote");
        voidReasonPref = findPreference("prefVoidReason");
        userPref = findPreference("prefUser");
        pricePref = findPreference("prefPrice");
        userPermissionPref = findPreference("prefUserPermission");
        tablePref.setOnPreferenceClickListener(this);
        reservationPref.setOnPreferenceClickListener(this);
        reservationTimePref.setOnPreferenceClickListener(this);
        tabNamePref.setOnPreferenceClickListener(this);
        tableGroupPref.setOnPreferenceClickListener(this);
        categoryPref.setOnPreferenceClickListener(this);
        itemPref.setOnPreferenceClickListener(this);
        modifierPref.setOnPreferenceClickListener(this);
        paymentPref.setOnPreferenceClickListener(this);
        discountPref.setOnPreferenceClickListener(this);
        gratuityPref.setOnPreferenceClickListener(this);
        kitchenNotePref.setOnPreferenceClickListener(this);
        voidReasonPref.setOnPreferenceClickListener(this);
        userPref.setOnPreferenceClickListener(this);
        pricePref.setOnPreferenceClickListener(this);
        userPermissionPref.setOnPreferenceClickListener(this);

        logPref = findPreference("prefLog");
        logPref.setOnPreferenceClickListener(this);
        updateVersionPref = findPreference("prefUpdateVersion");
        updateVersionPref.setOnPreferenceClickListener(this);
        aboutPref = findPreference("prefAbout");
        aboutPref.setOnPreferenceClickListener(this);
        helpPref = findPreference("prefHelp");
        helpPref.setOnPreferenceClickListener(this);

        // The language, date format, after-order and receipt list preferences get no click
        // listener. The default list dialog edits them, and onSharedPreferenceChanged reacts
        // afterwards.
        langPref = (ListPreference) findPreference("prefLang");
        dateFormatPref = (ListPreference) findPreference("prefDateFormat");
        registerPref = findPreference("prefRegister");
        registerPref.setOnPreferenceClickListener(this);
        supportPref = findPreference("prefSupport");
        supportPref.setOnPreferenceClickListener(this);

        afterTakeOrderPref = (ListPreference) findPreference("prefAfterTakeOrder");
        printReceiptPref = (ListPreference) findPreference("prefPrintReceiptOption");

        taxPref = findPreference("prefTax");
        taxPref.setOnPreferenceClickListener(this);

        orderNumPref = findPreference("prefOrderNum");
        orderNumPref.setOnPreferenceClickListener(this);

        tablePersonNumPref = findPreference("prefTableDefaultPersonNum");
        tablePersonNumPref.setOnPreferenceClickListener(this);
        itemFontSizePref = findPreference("prefItemFontSize");
        itemFontSizePref.setOnPreferenceClickListener(this);

        serviceFeePref = findPreference("prefServiceFee");
        serviceFeePref.setOnPreferenceClickListener(this);

        memberTypePref = findPreference("prefMemberType");
        memberTypePref.setOnPreferenceClickListener(this);

        giftManagementPref = findPreference("prefGiftManagement");
        giftManagementPref.setOnPreferenceClickListener(this);

    }

    /**
     * Runs after onAttach has set settingActivity. It builds the helpers, fills the summaries that
     * only change through this screen's own dialogs, and then removes the entries that stay
     * hidden.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be created before the summary code below and before any dialog opens, because all
        // of them read from it.
        settingHelper = new AppPreferences(settingActivity);
        String versionName, msgTabledefalutPerson, understoreSize, reservationTime, tabName, prefix, initialNum,
                postfix;

        // The Company instance is the application-wide one, so dialogs that edit it change what
        // later summaries show.
        company = ((POSApp) settingActivity.getApplicationContext()).getCompany();

        deviceService = settingActivity.getDeviceService();
        serviceFeeFacade = settingActivity.getServiceFeeFacade();
        taxSettings = new SettingHelper(settingActivity);

        // A missing string resource or package lookup stops the rest of this block. Summaries
        // after the failing call stay at their XML defaults, and the error is reported through
        // ACRA.
        try {
            versionName = String.format(getString(R.string.versionNum),
                    settingActivity.getPackageManager().getPackageInfo(settingActivity.getPackageName(), 0).versionName);
            msgTabledefalutPerson = String.format(getString(R.string.msgTabledefalutPerson),
                    settingHelper.getTableDefaultPersonNum());
            understoreSize = String.format(getString(R.string.prefItemFontSizeSummary),
                    settingHelper.getItemFontSize());
            tablePersonNumPref.setSummary(msgTabledefalutPerson);
            logPref.setSummary(versionName);
            itemFontSizePref.setSummary(understoreSize);

            reservationTime = String.format(getString(R.string.prefReservationTimeSummary),
                    settingHelper.getReservationTime());
            reservationTimePref.setSummary(reservationTime);

            tabName = settingHelper.getTabName();
            if (TextUtils.isEmpty(tabName)) {
                tabName = getString(R.string.lbBarTab);
            }
            tabNamePref.setSummary(tabName);

            prefix = settingHelper.getOrderNumPrefix();
            initialNum = settingHelper.getOrderNumInitial();
            postfix = settingHelper.getOrderNumSuffix();
            // Shows the first order number as prefix + initial + suffix. For example, prefix "A",
            // initial "100" and suffix "-X" give "A100-X" inside the msgInitialNumber text.
            initialNum = prefix + initialNum + postfix;
            orderNumPref
                    .setSummary(String.format(getString(R.string.msgInitialNumber), initialNum));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        // Runs after the try block, so these entries are removed even when a summary lookup
        // failed. Removed entries keep their click listeners but are no longer on screen.
        deviceCategory.removePreference(reportPrinterPref);
        deviceCategory.removePreference(customerDisplayPref);
        infoCategory.removePreference(registerPref);
        // hide inventory option
        generalCategory.removePreference(findPreference("prefUseInventoryManage"));
        // hide help
        infoCategory.removePreference(findPreference("prefHelp"));
        infoCategory.removePreference(updateVersionPref);


    }

    /**
     * settingActivity is assigned before super.onAttach, so it is set before any later lifecycle
     * step. A host that is not a SettingActivity fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        settingActivity = (SettingActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Called for every stored preference change while the fragment is resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // For a key with no matching entry on this screen, this returns null and only the change
        // flag below is set.
        Preference pref = findPreference(key);
        // Every change, whether a list or not, marks the settings as changed on the host activity.
        settingActivity.markSettingsChanged();
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;

            // update lang
            if (listPref == langPref) {
                // A language change is handed to a background RestartTask wrapped in a progress
                // dialog, instead of only updating a summary like the other lists.
                new ProgressDialogTask(new RestartTask(this, (byte) 0), settingActivity)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else if (listPref == dateFormatPref) {
                // getEntry returns the display label of the new value, so the summary shows the
                // label rather than the stored value.
                dateFormatPref.setSummary(listPref.getEntry());
            } else if (listPref == afterTakeOrderPref) {
                afterTakeOrderPref.setSummary(listPref.getEntry());
            } else if (listPref == printReceiptPref) {
                printReceiptPref.setSummary(printReceiptPref.getEntry());
            }

        }
    }

    /**
     * Opens the service fee picker for one order type. The index (0 dine-in, 1 take-out, 2
     * delivery, 3 bar tab) is passed both to the dialog and to its callback, so the result is
     * applied to the same type. serviceFees is passed as loaded.
     */
    private void showServiceFeeDialog(int index) {
        ServiceFeeDialog3 dialog = new ServiceFeeDialog3(settingActivity, company, index, serviceFees);
        dialog.setTitle(R.string.dlgTitleServiceFree);
        dialog.setListener(new CompanySelectCallback(this, index));
        dialog.show();
    }

    /**
     * Dispatches a click by comparing references with the cached entries; the first match wins.
     * Entries with no branch fall through with no action.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (preference == dineInServiceFeePref) {
            showServiceFeeDialog(0);
        } else if (preference == takeOutServiceFeePref) {
            showServiceFeeDialog(1);
        } else if (preference == deliveryServiceFeePref) {
            showServiceFeeDialog(2);
        } else if (preference == barTabServiceFeePref) {
            showServiceFeeDialog(3);
        } else if (preference == taxPref) {
            // Asks the device service whether each of the three tax slots is required and passes
            // the three flags to the tax dialog.
            boolean tax1Required = deviceService.isTaxRequired(1);
            boolean tax2Required = deviceService.isTaxRequired(2);
            boolean tax3Required = deviceService.isTaxRequired(3);
            TaxDialog dialog = new TaxDialog(settingActivity, company, tax1Required, tax2Required, tax3Required);
            // The callback gets this fragment so it can refresh the screen after the tax dialog
            // saves.
            dialog.setSavedListener(new updateSettingTask(this));
            dialog.show();
        } else if (preference == orderNumPref) {
            // The order-number editor is prepared on a background executor behind a progress
            // dialog instead of opening a dialog directly.
            new ProgressDialogTask(new OrderNumTask(this), settingActivity)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else if (preference == tablePersonNumPref) {
            // The dialog starts with the current stored value as text, and
            // TableDefaultPersonCallback handles the confirmed value.
            IntegerFieldDialog dialog = new IntegerFieldDialog(settingActivity,
                    "" + settingHelper.getTableDefaultPersonNum());
            dialog.setTitle(R.string.titlePersonNum);
            dialog.setConfirmListener(new TableDefaultPersonCallback(this));
            dialog.show();

        } else if (preference == itemFontSizePref) {
            FontSizeDialog dialog = new FontSizeDialog(settingActivity,
                    settingHelper.getItemFontSize());
            dialog.setConfirmListener(new ItemFontSizeCallback(this));
            dialog.show();
        } else if (preference == serviceFeePref) {
            startActivity(new Intent(settingActivity, ServiceFeeActivity.class));
        } else if (preference == companyPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, CompanyActivity.class);
            startActivity(intent);
        } else if (preference == updateVersionPref) {
            try {
                String versionName = settingActivity.getPackageManager()
                        .getPackageInfo(settingActivity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            }
        } else if (preference == logPref) {
            LogViewer logViewer = new LogViewer(settingActivity);
            logViewer.createDialog().show();
        } else if (preference == aboutPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, AboutActivity.class);
            startActivity(intent);
        } else if (preference == helpPref) {
            showHelp();
        } else if (preference == registerPref) {
            ProductRegistrationDialog registrationDialog = new ProductRegistrationDialog(settingActivity,
                    settingHelper.getLicense());
            registrationDialog.setRegisterListener(new LicenseCallback2(this, registrationDialog));
            registrationDialog.show();
        } else if (preference == supportPref) {
            MailUtils.sendEmail(settingActivity);
        } else if (preference == tablePref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, MgrTableActivity.class);
            startActivity(intent);
        } else if (preference == reservationTimePref) {
            // Uses the variant that accepts zero, and passes true as its extra flag. The confirmed
            // value goes to ReservationTimeCallback.
            IntegerWithZeroFieldDialog dialog = new IntegerWithZeroFieldDialog(settingActivity,
                    "" + settingHelper.getReservationTime(), true);
            dialog.setTitle(R.string.prefReservationTimeTitle);
            dialog.setConfirmListener(new ReservationTimeCallback(this));
            dialog.show();
        } else if (preference == tabNamePref) {
            EditFieldDialog dialog = new EditFieldDialog(settingActivity, settingHelper.getTabName());
            dialog.setTitle(R.string.dlgTitleBarTabName);
            dialog.setConfirmListener(new TabNameCallback(this));
            dialog.show();
        } else if (preference == tableGroupPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, MgrTableGroupActivity.class);
            startActivity(intent);
        } else if (preference == categoryPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, MgrCategoryActivity.class);
            startActivity(intent);
        } else if (preference == itemPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, MgrItemActivity.class);
            startActivity(intent);
        } else if (preference == modifierPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, MgrModifierActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (preference == paymentPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, PaymentMethodActivity.class);
            startActivity(intent);
        } else if (preference == discountPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, DiscountActivity.class);
            startActivity(intent);
        } else if (preference == gratuityPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, GratuityActivity.class);
            startActivity(intent);
        } else if (preference == kitchenNotePref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, KitchenNoteActivity.class);
            startActivity(intent);
        } else if (preference == voidReasonPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, VoidReasonActivity.class);
            startActivity(intent);
        } else if (preference == userPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, UserActivity.class);
            startActivity(intent);
        } else if (preference == pricePref) {
            // Either of the two purchases unlocks the price schedule screen; without both, the
            // user is sent to the purchase screen instead.
            boolean hasPack = PackageUtils.isPurchased(settingActivity, "com.dormevo.wnopos.feature.price")
                    || PackageUtils.isPurchased(settingActivity, "com.dormevo.wnopos.full");
            if (hasPack) {
                Intent intent = new Intent();
                intent.setClass(settingActivity, PriceScheduleActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(settingActivity, PurchaseActivity.class));
            }
        } else if (preference == userPermissionPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, RolePermissionActivity.class);
            startActivity(intent);
        } else if (preference == cashierPrinterPref) {
            // All five device entries open the same DeviceActivity and differ only in the
            // "printerType" extra, 1 to 5 in the order cashier, report, kitchen, kitchen display,
            // customer display.
            Intent intent = new Intent();
            intent.putExtra("printerType", 1);
            intent.setClass(settingActivity, DeviceActivity.class);
            startActivity(intent);
        } else if (preference == reportPrinterPref) {
            Intent intent = new Intent();
            intent.putExtra("printerType", 2);
            intent.setClass(settingActivity, DeviceActivity.class);
            startActivity(intent);
        } else if (preference == kitchenPrinterPref) {
            Intent intent = new Intent();
            intent.putExtra("printerType", 3);
            intent.setClass(settingActivity, DeviceActivity.class);
            startActivity(intent);
        } else if (preference == kitchenDisplayPref) {
            Intent intent = new Intent();
            intent.putExtra("printerType", 4);
            intent.setClass(settingActivity, DeviceActivity.class);
            startActivity(intent);
        } else if (preference == customerDisplayPref) {
            Intent intent = new Intent();
            intent.putExtra("printerType", 5);
            intent.setClass(settingActivity, DeviceActivity.class);
            startActivity(intent);
        } else if (preference == scaleDisplayPref) {
            Intent intent = new Intent();
            intent.setClass(settingActivity, ScaleActivity.class);
            startActivity(intent);
        } else if (preference == memberTypePref) {
            startActivity(new Intent(settingActivity, MemberTypeActivity.class));
        } else if (preference == giftManagementPref) {
            startActivity(new Intent(settingActivity, MemberGiftActivity.class));
        }
        // Always returns true, so every click is treated as handled, including entries that
        // matched no branch.
        return true;
    }

    /**
     * show help dialog.
     */
    private void showHelp() {

        // The raw help resource is read fully before the dialog is built, so the dialog only
        // appears if the whole read succeeds.
        InputStream in_s = getResources().openRawResource(R.raw.help);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in_s));

        StringBuffer buffer = new StringBuffer();

        String line = null;
        try {
            // readLine strips line breaks and append adds none back, so the lines are joined
            // directly end to end in the dialog content.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            HelpDialog dialog = new HelpDialog(settingActivity);
            dialog.setTitle(R.string.lbHelp);
            dialog.setContent(buffer.toString());
            dialog.show();

        } catch (IOException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }

    }

    /**
     * Unregisters the listener added in onResume; the two calls must stay paired so changes are
     * not delivered to a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Re-registers the change listener and rebuilds every summary that can change while another
     * screen is open, since changes made then are not delivered to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here rather than in onCreatePreferences, so the listener is only
        // active while the fragment is in the foreground.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // update the company summary with the company name
        companyPref.setSummary(company.getName());

        Context context = settingActivity;
        // Maps the stored language code to a label resource. Any code not listed, including the
        // default, falls back to the English label.
        int lang = settingHelper.getLanguage();
        String langStr;
        if (lang == 1) {
            langStr = context.getString(R.string.tw);
        } else if (lang == 2) {
            langStr = context.getString(R.string.es);
        } else if (lang == 3) {
            langStr = context.getString(R.string.it);
        } else if (lang == 4) {
            langStr = context.getString(R.string.de);
        } else if (lang == 5) {
            langStr = context.getString(R.string.el);
        } else if (lang == 10) {
            langStr = context.getString(R.string.hu);
        } else if (lang == 7) {
            langStr = context.getString(R.string.fr);
        } else if (lang == 9) {
            langStr = context.getString(R.string.nl);
        } else if (lang == 6) {
            langStr = context.getString(R.string.cn);
        } else if (lang == 8) {
            langStr = context.getString(R.string.pt_BR);
        } else if (lang == 11) {
            langStr = context.getString(R.string.in);
        } else if (lang == 12) {
            langStr = context.getString(R.string.ru);
        } else if (lang == 13) {
            langStr = context.getString(R.string.da);
        } else if (lang == 14) {
            langStr = context.getString(R.string.fi);
        } else if (lang == 15) {
            langStr = context.getString(R.string.sv);
        } else if (lang == 16) {
            langStr = context.getString(R.string.nb);
        } else if (lang == 17) {
            langStr = context.getString(R.string.ja);
        } else if (lang == 18) {
            langStr = context.getString(R.string.ko);
        } else if (lang == 19) {
            langStr = context.getString(R.string.th);
        } else if (lang == 20) {
            langStr = context.getString(R.string.tr);
        } else if (lang == 21) {
            langStr = context.getString(R.string.cs);
        } else if (lang == 22) {
            langStr = context.getString(R.string.ca);
        } else if (lang == 23) {
            langStr = context.getString(R.string.ua);
        } else if (lang == 24) {
            langStr = context.getString(R.string.ph);
        } else if (lang == 25) {
            langStr = context.getString(R.string.vi);
        } else {
            langStr = context.getString(R.string.en);
        }
        // The translator credit string is appended after the language label, so the summary reads
        // as the label, ". ", then the credit.
        langStr += ". " + getString(R.string.prefTranslatorSummary);
        langPref.setSummary(langStr);

        // List summaries are re-copied from the selected entries because the stored values may
        // have changed while the listener was off.
        dateFormatPref.setSummary(dateFormatPref.getEntry());

        afterTakeOrderPref.setSummary(afterTakeOrderPref.getEntry());

        printReceiptPref.setSummary(printReceiptPref.getEntry());

        // Recomputed on every resume because the tax dialog or another screen may have changed the
        // company's tax names or rates.
        updateTaxSummary();

        // load service fees
        new ProgressDialogTask(new ServiceFeeTask(this, (byte) 0), settingActivity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

    /**
     * Joins the named tax slots in order 1, 2, 3 as "name rate%", using two decimals for each
     * rate. A slot with an empty name is skipped, and the comma is only added once text exists.
     * For example, slot 1 "GST" and slot 3 "PST" with slot 2 unnamed give "GST <rate>%, PST
     * <rate>%". With no names at all, the summary is empty.
     */
    final void updateTaxSummary() {
        String taxSummary = "";
        if (!TextUtils.isEmpty(company.getTax1Name())) {
            taxSummary += company.getTax1Name() + " " + NumberUtil.formatRate(company.getTax1(), 2) + "%";
        }
        if (!TextUtils.isEmpty(company.getTax2Name())) {
            taxSummary += (taxSummary.isEmpty() ? "" : ", ") + company.getTax2Name() + " " + NumberUtil.formatRate(company.getTax2(), 2) + "%";
        }
        if (!TextUtils.isEmpty(company.getTax3Name())) {
            taxSummary += (taxSummary.isEmpty() ? "" : ", ") + company.getTax3Name() + " " + NumberUtil.formatRate(company.getTax3(), 2) + "%";
        }
        taxPref.setSummary(taxSummary);
    }

    /**
     * Linear search of the loaded fees by id. When ids repeat, the first match is returned.
     */
    final ServiceFee findServiceFee(int id) {
        for (ServiceFee element : serviceFees) {
            if (id == element.getId()) {
                return element;
            }
        }
        // Reached when no fee has the id; callers treat null as "leave the summary unchanged".
        return null;
    }
}
