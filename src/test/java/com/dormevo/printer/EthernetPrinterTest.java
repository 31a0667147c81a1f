package com.dormevo.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import printer.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EthernetPrinterTest {

    /**
     * commInitial is written as comma-separated decimals and commCut as space-separated hex, and
     * both come back as plain bytes, so print accepts both notations; 27,64 arrives as 0x1B 0x40.
     */
    private static POSPrinterSetting ethernetPrinter() {
        POSPrinterSetting setting = new POSPrinterSetting();
        setting.setPrinterType(31);
        setting.setIp("127.0.0.1");
        setting.setPort(PrinterStandIn.PORT);
        setting.setPrintNum(1);
        setting.setCommInitial("27,64");
        setting.setCommCut("0x1D 0x56 0x42 0x00");
        return setting;
    }

    @Test
    public void printsTheBitmapAsAnEscPosRasterImageBetweenTheInitialAndCutCommands() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(9, 1, Color.BLACK);

        try (PrinterStandIn printer = new PrinterStandIn()) {
            EthernetPrinter.print(bitmap, ethernetPrinter());
            List<byte[]> received = printer.await(1, 5000);

            // The whole job, from initial command to cut, must come in as a single received
            // payload.
            assertEquals(1, received.size());
            assertArrayEquals(new byte[] {
                    0x1B, 0x40,                                    // commInitial
                    0x1D, 0x76, 0x30, 0x00, 2, 0, 2, 0,            // GS v 0, 2 bytes a line, 2 lines
                    (byte) 0x80, 0x00,                             // pixel (0,0)
                    0x00, 0x40,                                    // pixel (9,1)
                    0x1D, 0x56, 0x42, 0x00 },                      // commCut
                    received.get(0));
        }
    }

    @Test
    public void sendsTheDrawerCommandAsTyped() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn()) {
            EthernetPrinter.sendCommand("127.0.0.1", PrinterStandIn.PORT, "27,112,0,25,250");

            // 250 does not fit a signed Java byte, so it is received as 250 − 256 = −6.
            assertEquals("[27, 112, 0, 25, -6]",
                    Arrays.toString(printer.await(1, 5000).get(0)));
        }
    }

    @Test
    public void failsWhenNoPrinterAnswersOrTheCommandIsNoByteList() throws Exception {
        try {
            EthernetPrinter.sendCommand("127.0.0.1", PrinterStandIn.PORT, "27,112");
            fail("no printer listens");
        } catch (PrinterException expected) {
            // nothing listens on the port
        }
        // With a listener open, text that is not a number list must still throw PrinterException,
        // so parse errors surface the same way as connection errors.
        try (PrinterStandIn printer = new PrinterStandIn()) {
            try {
                EthernetPrinter.sendCommand("127.0.0.1", PrinterStandIn.PORT, "ESC p");
                fail("not a byte list");
            } catch (PrinterException expected) {
                // nothing was sent
            }
        }
    }
}
