/*
 * Main table screen: a TableListFragment shows the tables of one table group, with buttons and a
 * popup menu for takeout, bar tab, delivery, orders, reservations, the cash drawer and back-office
 * screens. onCreate reads role permissions by numeric code and feature switches from settings to
 * hide buttons, picks a table group (restoring a saved position) and creates the fragment; later
 * spinner picks only retarget that fragment. onResume schedules a RefreshTimerTask every five
 * seconds when Wi-Fi is on, and onPause cancels it. Paid screens go through startFeatureActivity,
 * and actions whose permission needs a manager first show ManagerConfirmDialog.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.TableGroupSpinnerAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.dialog.PrintJobListDialog;
import com.dormevo.wnopos.facade.PosDataService;
import com.dormevo.wnopos.facade.PrintJobFacade;
import com.dormevo.wnopos.facade.ReservationFacade;
import com.dormevo.wnopos.fragment.TableListFragment;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.LogViewer;
import com.dormevo.wnopos.util.WifiSignal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Table list UI, include option of takeout, order list, etc.
 *
 */
public class TableListActivity extends POSTransactionActivity
        implements PopupMenu.OnMenuItemClickListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener {


    private Button tabButton;
    private Button deliveryButton;
    private Button takeoutButton;
    private Button orderButton;
    private Button reservationButton;
    private Button cashDrawerButton;
    private ImageButton moreButton;

    /**
     * Each permission is fetched once in onCreate; isShow decides whether its button or menu item
     * appears, and for some isManagerPermission decides whether a manager must confirm first.
     */
    private RolePermission reportPermission;

    private RolePermission cashDrawerPermission;
    private RolePermission payInOutPermission;

    private RolePermission receiptPermission;
    private RolePermission timeClockPermission;

    private RolePermission expensePermission;
    private RolePermission memberPermission;
    private RolePermission deliveryOrderPermission;
    private RolePermission inventoryPermission;

    private Spinner tableGroupSpinner;
    private LinearLayout wifiLayout;

    private TextView timeText;

    ImageView wifiImage;
    TextView wifiText;
    WifiSignal wifiSignal;
    Handler refreshHandler;
    /**
     * Set in onCreate from the selected group's receipt printer id, or printer id 11 when there
     * are no groups; it is not changed when the spinner picks another group.
     */
    POSPrinterSetting receiptPrinter;
    private PrintJobFacade receiptPrintHelper;
    /**
     * Created in onResume only while Wi-Fi is enabled, so it may be null in onPause.
     */
    private Timer refreshTimer;
    private List<TableGroup> tableGroups;
    /**
     * Stays null when there are no table groups; onItemSelected compares against it.
     */
    private TableGroup selectedGroup;

    private TableListFragment tableFragment;
    /**
     * True only when the layout holds a visible rightFragment view; when false the cash drawer and
     * reservation buttons are hidden, and the value is passed to the print job dialog.
     */
    private boolean hasRightFragment;

    private PosDataService dataService;
    private ReservationFacade reservationFacade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = new PosDataService(this);
        reservationFacade = new ReservationFacade(this);
        receiptPrintHelper = new PrintJobFacade();
        wifiSignal = new WifiSignal(this);
        LogViewer logViewer = new LogViewer(this);
        // markSeen runs whether or not the dialog was shown.
        if (!logViewer.isSeen() && logViewer.hasNewLog()) {
            logViewer.createDialog().show();
        }
        logViewer.markSeen();

        setContentView(R.layout.activity_table_list);
        View fragment = findViewById(R.id.rightFragment);
        // The null check covers a layout variant that has no rightFragment view.
        hasRightFragment = fragment != null && fragment.getVisibility() == View.VISIBLE;

        // rolePermissions is an inherited field; changes to permissions take effect only when this
        // activity is created again.
        rolePermissions = app.getRolePermissions();
        reportPermission = rolePermissions.get(300);
        cashDrawerPermission = rolePermissions.get(103);
        payInOutPermission = rolePermissions.get(104);
        receiptPermission = rolePermissions.get(203);
        timeClockPermission = rolePermissions.get(301);
        expensePermission = rolePermissions.get(106);
        deliveryOrderPermission = rolePermissions.get(107);
        inventoryPermission = rolePermissions.get(108);
        memberPermission = rolePermissions.get(400);

        wifiLayout = (LinearLayout) findViewById(R.id.wifiLinear);
        timeText = (TextView) findViewById(R.id.timeText);
        // The clock text stays hidden, although onResume still sets its text.
        timeText.setVisibility(View.GONE);

        tabButton = (Button) findViewById(R.id.menu_tab);
        deliveryButton = (Button) findViewById(R.id.menu_delivery);
        takeoutButton = (Button) findViewById(R.id.menu_takeout);
        orderButton = (Button) findViewById(R.id.menu_order);
        reservationButton = (Button) findViewById(R.id.menu_reservation);
        cashDrawerButton = (Button) findViewById(R.id.menu_cash_drawer);
        moreButton = (ImageButton) findViewById(R.id.menu_more);

        tableGroupSpinner = (Spinner) findViewById(R.id.spTableGroup);
        tableGroupSpinner.setOnItemSelectedListener(this);

        deliveryButton.setOnClickListener(this);
        tabButton.setOnClickListener(this);
        takeoutButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        reservationButton.setOnClickListener(this);
        cashDrawerButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // settings is inherited from the parent activity; each feature switch shows or hides one
        // button.
        if (settings.isTakeOut()) {
            takeoutButton.setVisibility(View.VISIBLE);
        } else {
            takeoutButton.setVisibility(View.GONE);
        }

        if (settings.isDelivery()) {
            deliveryButton.setVisibility(View.VISIBLE);
        } else {
            deliveryButton.setVisibility(View.GONE);
        }

        if (settings.isBarTab()) {
            tabButton.setVisibility(View.VISIBLE);
        } else {
            tabButton.setVisibility(View.GONE);
        }

        if (settings.isReservation()) {
            reservationButton.setVisibility(View.VISIBLE);
        } else {
            reservationButton.setVisibility(View.GONE);
        }

        // This runs after the reservation switch, so without the right pane the reservation and
        // cash drawer buttons are hidden even when the setting enables them.
        if (!hasRightFragment) {
            cashDrawerButton.setVisibility(View.GONE);
            reservationButton.setVisibility(View.GONE);
        }

        // The cash drawer button also needs the cash drawer permission; the menu item is removed
        // by the same check in onClick.
        if (!cashDrawerPermission.isShow()) {
            cashDrawerButton.setVisibility(View.GONE);
        }

        //init table group
        tableGroups = app.getTableGroups();
        TableGroupSpinnerAdapter adapter = new TableGroupSpinnerAdapter(this, tableGroups);
        tableGroupSpinner.setAdapter(adapter);
        if (!tableGroups.isEmpty()) {
            // A saved position is reused only while it still fits the list. For example, a saved
            // position of 4 with 3 groups falls back to group 0. The group is set before the
            // selection, whose callback may come at once and compares with it.
            if (app.getTableGroupId() < tableGroups.size()) {
                selectedGroup = tableGroups.get(app.getTableGroupId());
                tableGroupSpinner
                        .setSelection(app.getTableGroupId());
            } else {
                selectedGroup = tableGroups.get(0);
                tableGroupSpinner.setSelection(0);
            }
            // The receipt printer follows the group picked here.
            receiptPrinter = app.getPrinterSetting(selectedGroup.getReceiptPrinterId());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            tableFragment = new TableListFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("bundleTableGroup", selectedGroup);
            tableFragment.setArguments(arguments);
            ft.replace(R.id.leftFragment, tableFragment);
            ft.commit();
        } else {
            // With no groups no fragment is created, so tableFragment stays null, and printer id
            // 11 is used, the same id takeout and tab orders get.
            receiptPrinter = app.getPrinterSetting(11);
        }

        // The spinner only appears when there are at least two groups to choose between.
        if (tableGroups.size() > 1) {
            findViewById(R.id.spinnerLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.spinnerLayout).setVisibility(View.GONE);
        }


        // The flag on the shared app object keeps the KDS service from starting again when this
        // activity is recreated, as onActivityResult does.
        if (!app.isKdsStarted() && app.getKitchenDisplays().size() > 0) {
            app.setKdsStarted(true);
            IntentHelper.startKdsService(this);
        }
    }

    public final String getUserAccount() {
        return user.getAccount();
    }

    public final boolean isManagerRole() {
        // Role 1 is treated as manager here; roles above 1 also lose the settings and purchase
        // menu items in onClick.
        return user.getRole() == 1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //if WiFi is enabled, then display WiFi icon
        if (wifiSignal.isWifiEnabled()) {
            wifiLayout.setVisibility(View.VISIBLE);
            wifiImage = (ImageView) findViewById(R.id.wifiImage);
            wifiText = (TextView) findViewById(R.id.wifiText);
            // A new timer is made on each resume because onPause cancels the previous one; the
            // first run is after one second, then every five seconds.
            refreshTimer = new Timer();
            refreshTimer.schedule(
                    new RefreshTimerTask(this), 1000, 5000);
            refreshHandler = new RefreshHandler(this);
        } else {
            wifiLayout.setVisibility(View.GONE);
        }
        // The time is formatted as 24-hour HH:mm once per resume and is not updated while the
        // screen stays open.
        SimpleDateFormat s = new SimpleDateFormat("HH:mm");
        timeText.setText(s.format(new Date()));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Group ids, not positions, are compared, so the callback from the selection set in
        // onCreate does nothing. For example, saved position 2 selects group 2, the callback
        // arrives with position 2, the ids match, and the fragment is not reloaded. The app stores
        // the position, not the id.
        if (selectedGroup.getTableGroupId() != tableGroups.get(position).getTableGroupId()) {
            app.setTableGroupId(position);
            selectedGroup = tableGroups.get(position);
            tableFragment.setTableGroup(selectedGroup);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        if (v == deliveryButton) {
            Intent intent = new Intent(TableListActivity.this, DeliveryActivity.class);
            intent.putExtra("userAccount", user.getAccount());
            startActivity(intent);
        } else if (v == takeoutButton) {
            // With a required name, TakeoutCallback continues once the dialog is confirmed;
            // otherwise the order is built here with table id 0, receipt printer 11 and one
            // person.
            if (settings.isTakeOutRequireName()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitle(R.string.lbTakeout);
                confirmDialog.setConfirmListener(new TakeoutCallback(this));
                confirmDialog.show();
            } else {
                Order order = new Order();
                order.setTableId(0L);
                order.setTableName(getString(R.string.lbTakeout));
                order.setReceiptPrinterId(11);
                order.setOrderTime(DateUtil.getCurrentDateTime());
                order.setPersonNum(1);
                order.setWaiterName(user.getAccount());
                IntentHelper.openTakeoutOrder(this, order);
            }
        } else if (v == tabButton) {
            // A bar tab uses table id -3 and the tab name from settings, or TabCallback when a
            // name is required.
            if (settings.isTabRequireName()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitle(R.string.menuBarTab);
                confirmDialog.setConfirmListener(new TabCallback(this));
                confirmDialog.show();
            } else {
                Order order = new Order();
                order.setTableId(-3L);
                order.setReceiptPrinterId(11);
                order.setOrderTime(DateUtil.getCurrentDateTime());
                order.setPersonNum(1);
                order.setTableName(settings.getTabName());
                order.setWaiterName(user.getAccount());
                IntentHelper.openTakeOrder(this, order, false);
            }
        } else if (v == orderButton) {
            Intent intent = new Intent();
            intent.setClass(this, OrderListActivity.class);
            startActivity(intent);
        } else if (v == cashDrawerButton) {
            openCashDrawer();
        } else if (v == reservationButton) {
            // The reservation screen opens only if its feature or the full package is purchased.
            startFeatureActivity("com.dormevo.wnopos.feature.reservation", ReservationActivity.class);
        } else if (v == moreButton) {
            PopupMenu popup = new PopupMenu(this, moreButton);
            popup.setOnMenuItemClickListener(this);
            popup.getMenuInflater().inflate(R.menu.table, popup.getMenu());
            Menu menu = popup.getMenu();
            // These two items are removed for every user, so the menu_server and menu_database
            // cases in onMenuItemClick are not reached from this popup.
            menu.removeItem(R.id.menu_server);
            menu.removeItem(R.id.menu_database);
            // A purchased full package hides the purchase item.
            if (PackageUtils.isPurchased(this, "com.dormevo.wnopos.full")) {
                menu.removeItem(R.id.menu_purchase);
            }
            if (user.getRole() > 1) {
                menu.removeItem(R.id.menu_setting);
                menu.removeItem(R.id.menu_database);
                menu.removeItem(R.id.menu_purchase);
            }
            if (!settings.isReservation()) {
                menu.removeItem(R.id.menu_reservation);
            }

            if (!receiptPermission.isShow()) {
                menu.removeItem(R.id.menu_receipt);
            }

            if (!reportPermission.isShow()) {
                menu.removeItem(R.id.menu_report);
            }

            if (!payInOutPermission.isShow()) {
                menu.removeItem(R.id.menu_pay_in_out);
            }

            if (!timeClockPermission.isShow()) {
                menu.removeItem(R.id.menu_time_clock);
            }

            if (!expensePermission.isShow()) {
                menu.removeItem(R.id.menu_expense);
            }

            if (!deliveryOrderPermission.isShow()) {
                menu.removeItem(R.id.menu_delivery_order);
            }

            if (!memberPermission.isShow()) {
                menu.removeItem(R.id.menu_member);
            }

            if (!cashDrawerPermission.isShow()) {
                menu.removeItem(R.id.menu_cash_drawer);
            }

            // Inventory needs both the permission and the inventory setting; either one alone
            // removes the item.
            if (!inventoryPermission.isShow()) {
                menu.removeItem(R.id.menu_inventory);
            }

            if (!settings.isUseInventoryManage()) {
                menu.removeItem(R.id.menu_inventory);
            }


            popup.show();
        }
    }

    private void openCashDrawer() {
        // A disabled receipt printer only shows a toast.
        if (receiptPrinter.isEnable()) {
            if (!cashDrawerPermission.isManagerPermission()) {
                // Without a manager requirement, PrinterTask runs inside ProgressDialogTask on the
                // thread pool, so it does not wait behind other tasks on the default serial
                // executor.
                PrinterTask printerTask = new PrinterTask(this, receiptPrinter);
                ProgressDialogTask dialogTask = new ProgressDialogTask(printerTask, this, (byte) 0);
                dialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
            } else {
                // With a manager requirement, CashDrawerCallback continues after the manager
                // confirms.
                ManagerConfirmDialog d = new ManagerConfirmDialog(this);
                d.setListener(new CashDrawerCallback(this));
                d.show();
            }
        } else {
            Toast.makeText(this, R.string.msgNoReceiptPrinter,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen.
        finish();
    }

    final void startFeatureActivity(String feature, Class<?> clazz) {
        // Either the feature's own purchase or the full package opens the screen; otherwise the
        // user is told and sent to the purchase screen.
        if (PackageUtils.isPurchased(this, feature) || PackageUtils.isPurchased(this, "com.dormevo.wnopos.full")) {
            startActivity(new Intent(this, clazz));
        } else {
            Toast.makeText(this, R.string.msgFeaturePurchase, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, PurchaseActivity.class));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_member:
                startActivity(new Intent(this, MemberAnalyzeActivity.class));
                break;
            case R.id.menu_cash_drawer:
                openCashDrawer();
                break;
            case R.id.menu_reservation:
                startFeatureActivity("com.dormevo.wnopos.feature.reservation", ReservationActivity.class);
                break;
            case R.id.menu_customer: {
                Intent intent = new Intent();
                intent.setClass(this, CustomerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundleCustomer", "contextTable");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.menu_expense:
                startFeatureActivity("com.dormevo.wnopos.report.expense", ExpenseActivity.class);
                break;
            case R.id.menu_pay_in_out:
                startFeatureActivity("com.dormevo.wnopos.feature.payinout", CashInOutActivity.class);
                break;
            case R.id.menu_inventory:
                startActivity(new Intent(this, InventoryActivity.class));
                break;
            case R.id.menu_time_clock:
                // Time clock, receipts and reports each ask a manager first when their permission
                // requires it; reports are not gated by a purchase.
                if (timeClockPermission.isManagerPermission()) {
                    ManagerConfirmDialog d = new ManagerConfirmDialog(this);
                    d.setListener(new TimeClockCallback(this));
                    d.show();
                } else {
                    startFeatureActivity("com.dormevo.wnopos.report.timeclock", TimeClockActivity.class);
                }
                break;
            case R.id.menu_receipt:
                if (receiptPermission.isManagerPermission()) {
                    ManagerConfirmDialog d = new ManagerConfirmDialog(this);
                    d.setListener(new ReceiptCallback(this));
                    d.show();
                } else {
                    startFeatureActivity("com.dormevo.wnopos.report.sales", ReceiptListActivity.class);
                }
                break;
            case R.id.menu_report:
                if (reportPermission.isManagerPermission()) {
                    ManagerConfirmDialog d = new ManagerConfirmDialog(this);
                    d.setListener(new ReportCallback(this));
                    d.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, ReportListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.menu_setting:
                // The setting item only shows a message and opens no screen.
                MessageDialog d = new MessageDialog(this);
                d.setMessage(getString(R.string.msgServerSetting));
                d.show();
                break;
            case R.id.menu_database:
                IntentHelper.openDatabase(this);
                break;
            case R.id.menu_purchase:
                startActivity(new Intent(this, PurchaseActivity.class));
                break;
            case R.id.menu_logout:
                // Logout finishes this activity.
                finish();
                break;
            case R.id.menu_delivery_order: {
                startActivity(new Intent(this, DeliveryOrderActivity.class));
                break;
            }
            case R.id.menu_print_list:
                // The dialog shares this activity's receiptPrintHelper and the pane flag.
                PrintJobListDialog jd = new PrintJobListDialog(this, receiptPrintHelper, hasRightFragment);
                jd.show();
                break;
            case R.id.menu_server:
                startActivity(new Intent(this, PurchaseActivity.class));
            default:
                break;
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //restart the current activity without animation
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
    }


    /**
     * Reads the settings again, so a format changed meanwhile is used.
     */
    public final void refreshSettings() {
        // A fresh AppPreferences replaces the inherited settings, and getTimeFormat reads from it.
        settings = new AppPreferences(this);
    }

    public final String getTimeFormat() {
        return settings.getTimeFormat();
    }

    public final PosDataService getDataService() {
        return dataService;
    }

    public final ReservationFacade getReservationFacade() {
        return reservationFacade;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is null when Wi-Fi was off at the last resume.
        if (refreshTimer != null)
            refreshTimer.cancel();
    }
}
