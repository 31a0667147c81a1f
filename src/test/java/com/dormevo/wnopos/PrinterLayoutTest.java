/*
 * Opens printer 11 in PrinterActivity after a PIN login and works through three of its screens:
 * the LAN settings with their connection test, the receipt layout with its preview, and the
 * receipt logo. receiptPrinter() seeds the printer row, starts the server, logs in and waits for
 * the LAN fragment. waitForContent() is then reused to wait for whichever fragment a menu item
 * puts in the content pane. Results are checked in two places: the bytes PrinterStandIn receives
 * on its port, and what the server returns for printer 11.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.fragment.PrinterLanFragment;
import com.dormevo.wnopos.fragment.PrinterLogoFragment;
import com.dormevo.wnopos.fragment.PrinterPreviewFragment;
import com.dormevo.wnopos.fragment.ReceiptLayoutFragment;
import com.dormevo.wnopos.service2.RemotePrinterSettingService;
import com.dormevo.wnopos.util.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Callable;

import printer.PrinterStandIn;

/**
 * Receipt printer 11 on PrinterActivity (started by intent, as the device settings start it) after
 * logging in, against the replacement POS server: its connection test and test print and its layout
 * and logo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterLayoutTest extends TablesTestSupport {

    /** Login opens the app's database and keeps it open; closed here, not by the garbage collector. */
    @After
    public void closeDatabase() {
        // JUnit runs this after every test, failed ones included, so the database is closed even
        // when an assertion stops a test early.
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    private PrinterActivity receiptPrinter() throws Exception {
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true, "commInitial", "27,64",
                "model", "TM-T20", "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true,
                "displayOrderTime", true, "displayTaxNumber", false, "displayBarCode", true,
                "enableTipGuide", false, "printSeparate", false, "header", "", "footer", ""));
        startServer();
        home("1234");
        // The "printerId" extra picks the printer to edit. setup() then creates, starts and
        // resumes the activity.
        Intent intent = new Intent(app, PrinterActivity.class).putExtra("printerId", 11);
        final PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class, intent).setup().get();
        waitForContent(activity, PrinterLanFragment.class);
        return activity;
    }

    /**
     * Polls until the content pane holds a fragment of the given type whose view exists, then
     * returns it cast to that type. Without the view check, getView() could still be null and
     * callers could not look up its widgets.
     */
    private static <T extends Fragment> T waitForContent(final PrinterActivity activity, final Class<T> type)
            throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
                return type.isInstance(shown) && shown.getView() != null;
            }
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment));
    }

    /** Printer 11 as the server holds it. */
    private POSPrinterSetting held() {
        // Each call queries the server again, so the value reflects the latest save. The setting
        // sits under "serviceData".
        return (POSPrinterSetting) new RemotePrinterSettingService(app).fetchPrinterSetting(11).get("serviceData");
    }

    /** The connection test reaches the printer; the test print that follows prints a sample receipt. */
    @Test
    public void testsTheConnectionThenPrintsASampleReceipt() throws Exception {
        // the tablet's Wi-Fi: 127.0.0.5/24, the printer's network
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // WifiInfo is built through ShadowWifiInfo and given the tablet's address, then set as the
        // Wi-Fi manager's connection.
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(wifi).setConnectionInfo(connection);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        PrinterActivity activity = receiptPrinter();
        // PrinterStandIn opens only after the activity is up. Try-with-resources closes it when
        // the block ends, even on a failed assertion.
        try (PrinterStandIn printer = new PrinterStandIn()) {
            activity.findViewById(R.id.btnTestConnect).performClick();
            // The test print follows only once the dialog shown after the connection test is
            // confirmed.
            waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();

            // the connection test connects and closes; then the sample receipt
            List<byte[]> received = printer.await(2, 10000);
            // Two payloads are awaited: the connection test, which sends no bytes, and then the
            // raster receipt.
            assertEquals(2, received.size());
            assertEquals(0, received.get(0).length);
            // The receipt is decoded with PrintingTest's helpers, and its barcode must carry the
            // sample order number A-00001.
            assertEquals("A-00001", PrintingTest.readBarcode(PrintingTest.rasterOf(received.get(1))));
        }
    }

    /** A new receipt header is previewed, then saved on the server. */
    @Test
    public void editsPreviewsAndSavesTheReceiptLayout() throws Exception {
        final PrinterActivity activity = receiptPrinter();
        // The menu item swaps ReceiptLayoutFragment into the content pane, and waitForContent
        // returns it once its view exists.
        shadowOf(activity).clickMenuItem(R.id.menu_printer_layout);
        ReceiptLayoutFragment layout = waitForContent(activity, ReceiptLayoutFragment.class);
        ((EditText) layout.getView().findViewById(R.id.printHeader)).setText("Welcome");

        // the tablet layout shows the preview in the detail pane beside the form
        final Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
        // The detail fragment held before the click is recorded, so the wait below accepts only a
        // new PrinterPreviewFragment, not one left there earlier.
        layout.getView().findViewById(R.id.btnPreview).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
                return shown instanceof PrinterPreviewFragment && shown != before;
            }
        });
        // The preview bitmap travels in the fragment's arguments under "bundleBitmap". Its width
        // of 384 is the seeded bitmapWidth.
        Bitmap shown = activity.getSupportFragmentManager().findFragmentById(R.id.detailFragment).getArguments()
                .getParcelable("bundleBitmap");
        assertEquals(384, shown.getWidth());

        layout.getView().findViewById(R.id.btnSave).performClick();
        // Saving finishes the activity, so the server is read only once the activity is finishing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("Welcome", held().getHeader());
    }

    /** A cropped picture becomes the receipt logo on the server; delete removes it. */
    @Test
    public void uploadsAndDeletesTheReceiptLogo() throws Exception {
        PrinterActivity activity = receiptPrinter();
        shadowOf(activity).clickMenuItem(R.id.menu_receipt_logo);
        PrinterLogoFragment logo = waitForContent(activity, PrinterLogoFragment.class);
        settle();
        // With no logo on the server yet, the delete button starts hidden.
        assertEquals(View.GONE, logo.getView().findViewById(R.id.btnDeleteLogo).getVisibility());

        // the image picker, then the crop screen, which writes the cropped picture
        logo.getView().findViewById(R.id.logoImage).performClick();
        // Neither the image picker nor the crop screen runs. Each is started for a result, and the
        // test answers it through the shadow.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "photo.png"))));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(crop);
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        // The crop result carries no data, so the cropped picture must already sit at
        // StoragePaths.logoPath. A 64 by 32 black PNG is written there, after creating its folder.
        new File(StoragePaths.logoPath).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(StoragePaths.logoPath)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();

        // downloadPrinterLogo reports "1" in "serviceStatus" once the server has a logo, so this
        // checks that handling the crop result uploaded the picture.
        assertEquals("1", new PrinterSettingFacade(app).downloadPrinterLogo(activity.getPrinterSetting())
                .get("serviceStatus"));
        assertEquals(View.VISIBLE, logo.getView().findViewById(R.id.btnDeleteLogo).getVisibility());

        // Delete hides the button again, and the server no longer reports "1" for the logo.
        logo.getView().findViewById(R.id.btnDeleteLogo).performClick();
        settle();
        assertEquals(View.GONE, logo.getView().findViewById(R.id.btnDeleteLogo).getVisibility());
        assertTrue(!"1".equals(new PrinterSettingFacade(app).downloadPrinterLogo(activity.getPrinterSetting())
                .get("serviceStatus")));
    }
}
