/*
 * Drives the retail take-order screen on top of TakeOrderAbstractActivity: it binds a bottom
 * button bar, toggles which buttons show as the user moves between the items and order tabs, and
 * routes each click by view identity. Hold, retrieve and cash-drawer actions run as background
 * tasks behind a progress dialog. The more button builds a popup menu pruned by role, permission
 * flags, purchases and settings, and its items open other screens, some gated by purchase or
 * manager confirmation. A result with request code 10 restarts the screen with the current order.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;
import com.dormevo.wnopos.dialog.StockSearchDialog;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.LogViewer;

/**
 * The retail order activity.
 */
public class TakeOrderRetailActivity extends TakeOrderAbstractActivity
        implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Bottom-bar buttons are bound in setupPanes; the visibility methods below dereference them,
     * so setupPanes must run before any of them.
     */
    private Button holdButton;
    private Button retrieveButton;
    private Button clearButton;
    private Button quickSearchButton;
    private Button itemButton;
    private Button orderButton;
    private Button drawerButton;
    private ImageButton searchButton;
    private ImageButton moreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the base initialize, and a LogViewer is started for this activity
        // afterwards.
        super.initialize(savedInstanceState, R.layout.activity_take_order_retail);
        LogViewer logViewer = new LogViewer(this);
        logViewer.start();
    }

    /**
     * Binds the bottom-menu buttons and picks which set is visible. In two-pane mode the item and
     * order buttons are hidden. Otherwise ordered chooses between hold controls and take-order
     * controls.
     */
    @Override
    public final void setupPanes() {
        // bottom menu.
        holdButton = (Button) findViewById(R.id.menu_hold);
        retrieveButton = (Button) findViewById(R.id.menu_retrieve);
        clearButton = (Button) findViewById(R.id.menu_clear);
        quickSearchButton = (Button) findViewById(R.id.menu_quick_search);
        searchButton = (ImageButton) findViewById(R.id.menu_search);
        itemButton = (Button) findViewById(R.id.menuItem);
        orderButton = (Button) findViewById(R.id.menuOrder);
        drawerButton = (Button) findViewById(R.id.menu_drawer);
        moreButton = (ImageButton) findViewById(R.id.menu_more);

        // Every button reports to this activity's onClick, which tells them apart by comparing
        // view references.
        holdButton.setOnClickListener(this);
        retrieveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        quickSearchButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        itemButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        drawerButton.setOnClickListener(this);

        if (hasLeftPane) {
            itemButton.setVisibility(View.GONE);
            orderButton.setVisibility(View.GONE);
        } else {
            if (ordered) {
                // show hold controls
                onOrderTabOpened();
            } else {
                // show take order controls
                onItemsShown();
            }
        }

        // if turn off cash drawer feature in setting, hidden drawer button.
        if (!permission103.isShow()) {
            drawerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Take-order state: clear, search, drawer, order and more are shown, and hold, retrieve and
     * item are hidden. The drawer is shown only when its feature is on.
     */
    @Override
    public final void onItemsShown() {
        clearButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        drawerButton.setVisibility(permission103.isShow() ? View.VISIBLE : View.GONE);
        orderButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        holdButton.setVisibility(View.GONE);
        retrieveButton.setVisibility(View.GONE);
        itemButton.setVisibility(View.GONE);
    }

    @Override
    public final void onOrderTabOpened() {
        // In two-pane mode both tabs are on screen, so the bar keeps the state setupPanes gave it.
        // Clear and quick search keep whatever visibility they already had in this state.
        if (!hasLeftPane) {
            holdButton.setVisibility(View.VISIBLE);
            retrieveButton.setVisibility(View.VISIBLE);
            itemButton.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            drawerButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == drawerButton) {
            // Same drawer path as the popup menu's drawer item.
            checkReceiptPrinter();
        } else if (v == holdButton) {
            // Holding an empty order is refused with a toast; otherwise the save runs on the
            // thread pool behind a progress dialog.
            if (takeoutItems.size() != 0) {
                new ProgressDialogTask(new SaveRetailOrderTask(this), this, (byte) 0).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else {
                Toast.makeText(this, R.string.empty, Toast.LENGTH_LONG).show();
            }

        } else if (v == retrieveButton) {
            // Retrieving does not depend on the current items; held orders are loaded in the
            // background.
            new ProgressDialogTask(new LoadHoldOrdersTask(this), this, (byte) 0).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, null);

        } else if (v == clearButton) {
            // Items are cleared in place, then the fragments are refreshed so they reflect the
            // empty order.
            takeoutItems.clear();
            refreshFragments();

        } else if (v == quickSearchButton) {
            StockSearchDialog dlg = new StockSearchDialog(this);
            dlg.setCancelable(true);
            dlg.show();
        } else if (v == searchButton) {
            showSearchPopup(v);

        } else if (v == itemButton) {
            openItemsTab();
        } else if (v == orderButton) {
            openOrderTab();

        } else if (v == moreButton) {
            // The popup starts from the full retail menu and only removes entries; the database
            // entry is always removed, and removing an id that is already gone has no effect.
            PopupMenu menu = new PopupMenu(this, v);
            menu.setOnMenuItemClickListener(this);
            menu.getMenuInflater().inflate(R.menu.retail_take_order, menu.getMenu());
            Menu menuPop = menu.getMenu();
            // Remove some items after the status of the functional switches are
            // detected.
            menuPop.removeItem(R.id.menu_database);
            // Owning "com.dormevo.wnopos.full" hides the purchase entry.
            if (PackageUtils.isPurchased(this, "com.dormevo.wnopos.full")) {
                menuPop.removeItem(R.id.menu_purchase);
            }

            // Roles above 1 lose settings, database and purchase; for example role 2 sees none of
            // them, while role 1 keeps settings and keeps purchase unless the full id is owned.
            if (user.getRole() > 1) {
                menuPop.removeItem(R.id.menu_setting);
                menuPop.removeItem(R.id.menu_database);
                menuPop.removeItem(R.id.menu_purchase);
            }
            // Each permission flag that is not shown removes the single entry it guards.
            if (!permission300.isShow()) {
                menuPop.removeItem(R.id.menu_report);
            }
            if (!permission301.isShow()) {
                menuPop.removeItem(R.id.menu_time_clock);
            }
            if (!permission104.isShow()) {
                menuPop.removeItem(R.id.menu_pay_in_out);
            }
            if (!permission106.isShow()) {
                menuPop.removeItem(R.id.menu_expense);
            }
            if (!permission203.isShow()) {
                menuPop.removeItem(R.id.menu_receipt);
            }

            if (!permission400.isShow()) {
                menuPop.removeItem(R.id.menu_member);
            }
            if (!permission108.isShow()) {
                menuPop.removeItem(R.id.menu_inventory);
            }

            // Inventory survives only when permission108 shows it and inventory management is
            // switched on in settings.
            if (!settings.isUseInventoryManage()) {
                menuPop.removeItem(R.id.menu_inventory);
            }

            menu.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every id, including unknown ones, ends with true, so the click is always reported as
        // handled.
        switch (item.getItemId()) {
        case R.id.menu_purchase:
            Intent purchaseIntent = new Intent(this, PurchaseRetailActivity.class);
            startActivity(purchaseIntent);
            break;
        case R.id.menu_member:
            Intent intentMember = new Intent(this, MemberAnalyzeActivity.class);
            startActivity(intentMember);
            break;
        case R.id.menu_drawer:
            checkReceiptPrinter();
            break;
        case R.id.menu_expense:
            // Feature-gated items go through startFeatureActivity, which falls back to the
            // purchase screen when neither the feature id nor the full id is owned.
            startFeatureActivity("com.dormevo.wnopos.report.expense", ExpenseActivity.class);
            break;
        case R.id.menu_pay_in_out:
            startFeatureActivity("com.dormevo.wnopos.feature.payinout", CashInOutActivity.class);
            break;
        case R.id.menu_custom:
            Intent intent = new Intent();
            intent.setClass(this, CustomerActivity.class);
            Bundle bundle = new Bundle();
            // The only launch in this menu that passes extras: bundleCustomer with the value
            // contextTable.
            bundle.putString("bundleCustomer", "contextTable");
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case R.id.menu_inventory:
            Intent inventoryIntent = new Intent(this, InventoryActivity.class);
            startActivity(inventoryIntent);
            break;
        case R.id.menu_time_clock:
            startFeatureActivity("com.dormevo.wnopos.report.timeclock", TimeClockActivity.class);
            break;
        case R.id.menu_receipt:
            startFeatureActivity("com.dormevo.wnopos.report.sales", ReceiptListActivity.class);
            break;
        case R.id.menu_report:
            // Reports open directly unless permission300 requires a manager; then the report list
            // is started only from the confirm listener.
            if (!permission300.isManagerPermission()) {
                Intent intentReport = new Intent();
                intentReport.setClass(this, ReportListActivity.class);
                startActivity(intentReport);
            } else {
                ManagerConfirmDialog dialog = new ManagerConfirmDialog(this);
                dialog.setListener(new ManagerConfirmListener() {

                    @Override
                    public void onManagerConfirmed() {
                        Intent reportIntent = new Intent();
                        reportIntent.setClass(TakeOrderRetailActivity.this, ReportListActivity.class);
                        startActivity(reportIntent);
                    }
                });
                dialog.show();
            }

            break;
        case R.id.menu_setting:
            // Settings are not opened from here; the item only shows the server-setting message.
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(getString(R.string.msgServerSetting));
            dialog.show();
            break;
        case R.id.menu_database:
            IntentHelper.openDatabase((Context) this);
            break;
        case R.id.menu_logout:
            confirmExit();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Opens c when either the given feature id or "com.dormevo.wnopos.full" is purchased; otherwise
     * it opens the purchase screen. For example, with only the full id owned, every feature
     * passes.
     */
    private void startFeatureActivity(String feature, Class c) {
        if (PackageUtils.isPurchased(this, feature) ||
                PackageUtils.isPurchased(this, "com.dormevo.wnopos.full")) {
            Intent i = new Intent(this, c);
            startActivity(i);
        } else {
            IntentHelper.openPurchase(this);
        }
    }

    /**
     * Handles the cash drawer action: it needs an enabled receipt printer and,
     * when the drawer is set to require it, a manager's approval.
     */
    private void checkReceiptPrinter() {
        // Without an enabled receipt printer the drawer is never reached and the user only gets a
        // toast.
        if (!printerSetting.isEnable()) {
            Toast.makeText(this, R.string.msgNoReceiptPrinter, Toast.LENGTH_LONG).show();
            return;
        }

        if (!permission103.isManagerPermission()) {
            // No manager needed: PrinterTask runs right away on the thread pool behind a progress
            // dialog.
            PrinterTask task = new PrinterTask(this, printerSetting);
            new ProgressDialogTask(task, this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            return;
        }
        ManagerConfirmDialog dialog = new ManagerConfirmDialog(this);
        dialog.setListener(new ManagerConfirmListener() {

            @Override
            public void onManagerConfirmed() {
                // The outer activity is named explicitly because this code runs inside the
                // anonymous listener.
                PrinterTask task = new PrinterTask(TakeOrderRetailActivity.this, printerSetting);
                new ProgressDialogTask(task, TakeOrderRetailActivity.this, (byte) 0)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled: the screen restarts from its own launch intent, with
        // animation off and the current order put under bundleOrder so the new instance receives
        // it.
        if (requestCode == 10) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("bundleOrder", order);
            // finish runs before startActivity; the new instance is built from the reused intent,
            // which keeps all its other extras.
            finish();
            startActivity(intent);
        }
    }
}
