/*
 * Builds and fires Intents for the app's services, email sharing, screen navigation, restarting
 * the process and opening another app or its store page. The extra keys ("bundleOrder",
 * "bundleOrdered", "bundleOrderItem", "bundlePrinter", "actionType", "isReprint") are the contract
 * with the started components, so renaming one here means changing the reader too. Most screen
 * openers set FLAG_ACTIVITY_CLEAR_TOP, so returning to a screen already in the task finishes the
 * screens above it instead of stacking a second copy. Every method is static and keeps no state
 * between calls.
 */
package com.dormevo.wnopos.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.dormevo.product.util.MailUtils;
import com.dormevo.wnopos.CashDrawerService;
import com.dormevo.wnopos.DatabaseActivity;
import com.dormevo.wnopos.KDSService;
import com.dormevo.wnopos.LoginActivity;
import com.dormevo.wnopos.OrderListActivity;
import com.dormevo.wnopos.PaymentActivity;
import com.dormevo.wnopos.PrinterService;
import com.dormevo.wnopos.PurchaseActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReceiptListActivity;
import com.dormevo.wnopos.ReservationActivity;
import com.dormevo.wnopos.TableListActivity;
import com.dormevo.wnopos.TakeOrderActivity;
import com.dormevo.wnopos.TakeOrderRetailActivity;
import com.dormevo.wnopos.TakeoutOrderActivity;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class includes some Intent methods.
 */
public final class IntentHelper extends MailUtils {
    /**
     * The list is cast to ArrayList for the parcelable-list extra, so callers must pass an
     * ArrayList of parcelable OrderItems or the cast throws ClassCastException. isReprint is
     * always false on this path.
     */
    public static void startPrinterService(Context context, Order order, List<OrderItem> orderItems, int actionType) {
        Intent printerService = new Intent(context, PrinterService.class);
        printerService.putExtra("actionType", actionType);
        printerService.putExtra("bundleOrder", order);
        printerService.putParcelableArrayListExtra("bundleOrderItem", (ArrayList<? extends Parcelable>) orderItems);
        printerService.putExtra("isReprint", false);
        context.startService(printerService);
    }

    public static void startCashDrawerService(Context context, POSPrinterSetting posPrinterSetting) {
        Intent cashDrawerService = new Intent(context, CashDrawerService.class);
        cashDrawerService.putExtra("bundlePrinter", posPrinterSetting);
        // startService delivers each call to the service's start handler with this Intent's
        // extras, even when the service is already running.
        context.startService( cashDrawerService);
    }

    public static void startKdsService(Context context){
        Intent kdsService = new Intent(context, KDSService.class);
        context.startService(kdsService);
    }

    public static void stopKdsService(Context context){
        Intent kdsService = new Intent(context, KDSService.class);
        // stopService stops the KDS service however many times startKdsService was called.
        context.stopService(kdsService);
    }

    public static void sendReceiptEmail(Context context, File files, String[] mailTo, String title) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_EMAIL, mailTo);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The chooser lets the user pick the mail app, and its title comes from string resources.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.emailReceiptChooser)));
    }

    public static void sendReportEmail(Context context, String filePath, String[] emailList, String title) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/csv");
        shareIntent.putExtra(Intent.EXTRA_EMAIL, emailList);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.emailReportChooser)));
    }

    public static void openPurchase(Activity activity) {
        // The toast is shown on the calling activity before the purchase screen opens.
        Toast.makeText(activity, R.string.msgFeaturePurchase, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, PurchaseActivity.class);
        activity.startActivity(intent);
    }

    public static void openTableList(Activity activity) {
        Intent intent = new Intent(activity, TableListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Back to the reservation screen an order of a reserved table was opened from. The screen
     * lists the reservations itself, so the table id is not passed on.
     */
    public static void openReservation(Activity activity, long roomTableId) {
        Intent intent = new Intent(activity, ReservationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * reloadOrder travels under the key "bundleOrdered". The takeout opener always sends false,
     * and the retail opener sends no such extra.
     */
    public static void openTakeOrder(Activity activity, Order order, boolean reloadOrder) {
        Intent intent = new Intent(activity, TakeOrderActivity.class);
        intent.putExtra("bundleOrder", order);
        intent.putExtra("bundleOrdered", reloadOrder);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void openTakeoutOrder(Activity activity, Order order) {
        Intent takeoutOrderIntent = new Intent(activity, TakeoutOrderActivity.class);
        takeoutOrderIntent.putExtra("bundleOrder", order);
        takeoutOrderIntent.putExtra("bundleOrdered", false);
        takeoutOrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(takeoutOrderIntent);
    }

    public static void openRetailOrder(Activity activity, Order order) {
        Intent intent = new Intent(activity, TakeOrderRetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bundleOrder", order);
        activity.startActivity(intent);
    }

    public static void openPayment(Activity activity, Order order) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("bundleOrder", order);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void showOrderList(Activity activity) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Takes a Context rather than an Activity, so it can be called from any component that has
     * one.
     */
    public static void showReceipt(Context context) {
        Intent intent = new Intent(context, ReceiptListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(loginIntent);
    }

    public static void openDatabase(Context context) {
        Intent databaseIntent = new Intent(context, DatabaseActivity.class);
        // Sets no flags, so each call stacks a new instance on top of the current screen.
        context.startActivity(databaseIntent);
    }

    /**
     * The alarm is scheduled before the process is killed, because nothing in the process runs
     * afterwards. AlarmManager keeps the PendingIntent in the system, so the login screen launches
     * about 100 ms later on the wall clock. FLAG_CANCEL_CURRENT with request code 123456 replaces
     * any earlier pending restart instead of reusing it.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(activity, 123456, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void openAppOrStore(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only, which is enough to compare package names.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> packageStrings = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                packageStrings.add(packages.get(i).packageName);
            }
        }
        Intent intent;
        if (packageStrings.contains(url)) {
            // Can be null for a package with no launcher activity; the toast is then shown, as it
            // is when no app can open the store link.
            intent = packageManager.getLaunchIntentForPackage(url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + url));
        }
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.not_app_store, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, R.string.not_app_store, Toast.LENGTH_LONG).show();
        }
    }


}
