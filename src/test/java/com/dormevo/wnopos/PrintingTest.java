/*
 * Prints through the app's own classes and checks the bytes PrinterStandIn receives. Those classes
 * are ReceiptBitmap, PrinterManager, PrintJobService, CashDrawerService, PrinterService and
 * KitchenReceiptRenderer. setUp() rebuilds the receipt printer settings before each test, so a
 * test may change them in place. Receipts arrive as an ESC/POS raster image. rasterOf() turns one
 * back into a bitmap, readBarcode() reads its Code 128 barcode and darkRows() measures how much
 * was printed. PrinterLayoutTest reuses the first two.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.dormevo.printer.PrinterException;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.facade.PrintJobFacade;
import com.dormevo.wnopos.receipt.KitchenReceiptRenderer;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.receipt.ReceiptBitmap;
import com.dormevo.wnopos.util.SampleData;
import com.dormevo.wnopos.util.StoragePaths;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import printer.PrinterStandIn;

/**
 * Receipts, kitchen tickets, the print-job queue and the cash drawer, printed through the
 * program's own printing classes to the printer stand-in on 127.0.0.1:9100 (a generic Ethernet
 * printer, type 31, in receipt slot 11).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest {

    private POSApp app;
    /**
     * Rebuilt in setUp() for every test. The kitchen test changes its id and print type in place.
     */
    private POSPrinterSetting receiptPrinter;

    @Before
    public void setUp() {
        app = (POSApp) RuntimeEnvironment.getApplication();
        // the printer slots of this shop are kept in the local database
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableServer", false).commit();
        Company company = new Company();
        company.setName("Test shop");
        company.setCurrencySign("$");
        company.setDecimalPlace(2);
        app.setCompany(company);

        receiptPrinter = new POSPrinterSetting();
        receiptPrinter.setId(11);
        receiptPrinter.setPrinterName("Receipt");
        receiptPrinter.setPrinterType(31);
        receiptPrinter.setPrintType(1);
        receiptPrinter.setIp("127.0.0.1");
        receiptPrinter.setPort(PrinterStandIn.PORT);
        receiptPrinter.setPaperWidth(48);
        receiptPrinter.setBitmapWidth(384);
        receiptPrinter.setFontSize(20);
        receiptPrinter.setPrintNum(1);
        receiptPrinter.setLang("0");
        receiptPrinter.setEnable(true);
        receiptPrinter.setDisplayBarCode(true);
        receiptPrinter.setDisplayOrderNumber(true);
        receiptPrinter.setDisplayTableName(true);
        receiptPrinter.setDisplayOrderTime(true);
        receiptPrinter.setDisplayStaffName(true);
        receiptPrinter.setDisplayTaxNumber(false);
        receiptPrinter.setEnableTipGuide(false);
        receiptPrinter.setPrintSeparate(false);
        // The drawer command as comma-separated bytes. The cash drawer test expects exactly these
        // bytes back.
        receiptPrinter.setCommDrawer("27,112,0,25,250");
    }

    /** A printer slot as the server's data sync stores it. */
    private static void storePrinter(POSPrinterSetting setting) {
        // The slot goes in as a one-element list through the printer DAO.
        new DaoFactory().getPrinterDao().insertAll(Collections.singletonList(setting));
    }

    /** The receipt as the printer got it: the ESC/POS raster image after the initial command. */
    static Bitmap rasterOf(byte[] data) {
        // ESC @, then GS v 0 m xL xH yL yH
        assertEquals(0x1D, data[2]);
        // The first two bytes belong to the initial command. Bytes 4 and 5, the '0' and m, are not
        // checked.
        assertEquals(0x76, data[3]);
        // Both values are little-endian byte pairs. A 384-dot line is 48 bytes, so xL is 48 and xH
        // is 0, and a height of 300 would be yL 44 and yH 1 (44 + 256).
        int bytesPerLine = (data[6] & 0xFF) | ((data[7] & 0xFF) << 8);
        int height = (data[8] & 0xFF) | ((data[9] & 0xFF) << 8);
        Bitmap image = Bitmap.createBitmap(bytesPerLine * 8, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < bytesPerLine * 8; x++) {
                // Pixels start at byte 10, with bytesPerLine bytes per row and the leftmost pixel
                // in the top bit. For example, x = 9 on row 2 with 48-byte lines reads byte 10 +
                // 2*48 + 1 = 107 with mask 0x80 >> 1 = 0x40.
                boolean black = (data[10 + y * bytesPerLine + x / 8] & (0x80 >> (x % 8))) != 0;
                image.setPixel(x, y, black ? Color.BLACK : Color.WHITE);
            }
        }
        return image;
    }

    static String readBarcode(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only Code 128 is tried, and TRY_HARDER searches more thoroughly. ZXing throws
        // NotFoundException when no barcode is found, which fails the calling test.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))), hints).getText();
    }

    /**
     * Counts the rows holding at least one pixel whose red channel is below 128. The break moves
     * on after a row's first dark pixel, so each row counts once. Equal counts for the rendered
     * and the printed image show that the black-and-white raster kept every dark row.
     */
    private static int darkRows(Bitmap image) {
        int rows = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (Color.red(image.getPixel(x, y)) < 128) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    @Test
    public void printsTheReceiptAsARasterImageWithItsLinesAndTheOrderNumberBarcode() throws Exception {
        Order order = SampleData.createSampleOrder(app);
        // Rendered separately with the same order and settings, as the reference for what the
        // printer should receive.
        Bitmap rendered = ReceiptBitmap.createReceipt(app, order, order.getOrderItems(), receiptPrinter, false);
        assertEquals(384, rendered.getWidth());
        // A blank or nearly blank image would not pass this threshold.
        assertTrue("the receipt has lines of text", darkRows(rendered) > 100);

        try (PrinterStandIn printer = new PrinterStandIn()) {
            new PrinterManager(app).printItemReceipt(receiptPrinter, order, order.getOrderItems());
            List<byte[]> received = printer.await(1, 10000);

            assertEquals(1, received.size());
            Bitmap printed = rasterOf(received.get(0));
            // The same height and the same dark-row count tie the printed raster to the rendered
            // receipt.
            assertEquals(rendered.getHeight(), printed.getHeight());
            assertEquals(darkRows(rendered), darkRows(printed));
            assertEquals("A-00001", readBarcode(printed));
        }
        assertTrue("no job is kept for a receipt that printed", new PrintJobFacade().loadPrintJobs(null).isEmpty());
    }

    @Test
    public void aFailedReceiptBecomesAJobThatThePrintJobServicePrintsOnceThePrinterAnswers() throws Exception {
        storePrinter(receiptPrinter);
        Order order = SampleData.createSampleOrder(app);
        try {
            // No PrinterStandIn is open during this print, so the connection fails and
            // PrinterManager throws.
            new PrinterManager(app).printItemReceipt(receiptPrinter, order, order.getOrderItems());
            fail("no printer listens");
        } catch (PrinterException expected) {
            // the printer is off
        }
        List<PrintJob> jobs = new PrintJobFacade().loadPrintJobs(null);
        assertEquals(1, jobs.size());
        PrintJob job = jobs.get(0);
        assertEquals(3, job.getType());
        assertEquals("A-00001", job.getOrderNumber());
        assertEquals(0, job.getStatus());
        // The job keeps the order number, and its print data sits in a ".wo" file named after the
        // job id under StoragePaths.printDir.
        assertTrue(new File(StoragePaths.printDir + "/" + job.getPrintJobId() + ".wo").exists());
        // PrinterManager also starts PrintJobService. Robolectric records that start, and the
        // recorded intent is used to build the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrintJobService.class.getName(), started.getComponent().getClassName());

        try (PrinterStandIn printer = new PrinterStandIn()) {
            PrintJobService service = Robolectric.buildService(PrintJobService.class, started).create().get();
            // processPrintJobs() is called directly, now that PrinterStandIn listens, instead of
            // waiting for the service to run by itself.
            service.processPrintJobs();

            List<byte[]> received = printer.await(1, 10000);
            assertEquals(1, received.size());
            assertEquals("A-00001", readBarcode(rasterOf(received.get(0))));
        }
        // The printed job has left the queue.
        assertTrue(new PrintJobFacade().loadPrintJobs(null).isEmpty());
    }

    @Test
    public void theCashDrawerServiceSendsTheDrawerCommandToTheReceiptPrinter() throws Exception {
        Intent intent = new Intent(app, CashDrawerService.class).putExtra("bundlePrinter", receiptPrinter);
        try (PrinterStandIn printer = new PrinterStandIn()) {
            CashDrawerService service = Robolectric.buildService(CashDrawerService.class, intent).create().get();
            // onHandleIntent is called directly, so the command goes out on the test thread before
            // await.
            service.onHandleIntent(intent);

            List<byte[]> received = printer.await(1, 10000);
            assertEquals(1, received.size());
            // 250 does not fit a signed Java byte and reads back as 250 - 256 = -6. The other four
            // bytes match the configured command.
            assertEquals("[27, 112, 0, 25, -6]", Arrays.toString(received.get(0)));
            assertEquals(0, service.errorCode);
        }
    }

    @Test
    public void theKitchenTicketHoldsOnlyTheItemsSentToThePrinterService() throws Exception {
        // This is the same object as receiptPrinter, not a copy, so the IP and port stay those of
        // PrinterStandIn. Id 21 matches the printerIds given to the items below.
        POSPrinterSetting kitchenPrinter = receiptPrinter;
        kitchenPrinter.setId(21);
        kitchenPrinter.setPrintType(2);
        storePrinter(kitchenPrinter);
        Order order = SampleData.createSampleOrder(app);
        for (OrderItem item : order.getOrderItems()) {
            // Every item names printer 21, so what the ticket holds depends only on which items
            // are sent.
            item.setPrinterIds("21");
        }
        // subList(1, 2) is just the second item. It is copied into an ArrayList because
        // putParcelableArrayListExtra takes one.
        ArrayList<OrderItem> sent = new ArrayList<>(order.getOrderItems().subList(1, 2));
        Intent intent = new Intent(app, PrinterService.class).putExtra("actionType", 2)
                .putExtra("bundleOrder", order).putParcelableArrayListExtra("bundleOrderItem", sent)
                .putExtra("isReprint", false);

        try (PrinterStandIn printer = new PrinterStandIn()) {
            PrinterService service = Robolectric.buildService(PrinterService.class, intent).create().get();
            service.onHandleIntent(intent);

            List<byte[]> received = printer.await(1, 10000);
            assertEquals(1, received.size());
            Bitmap oneItem = KitchenReceiptRenderer.render(app, order, sent, kitchenPrinter, false);
            Bitmap wholeOrder = KitchenReceiptRenderer.render(app, order, order.getOrderItems(), kitchenPrinter, false);
            // A one-item ticket is shorter than a whole-order ticket, and the printed height
            // equals the one-item height, so only the sent item was printed.
            assertTrue(oneItem.getHeight() < wholeOrder.getHeight());
            assertEquals(oneItem.getHeight(), rasterOf(received.get(0)).getHeight());
        }
    }
}
