/*
 * Supplies a fixed file, logo.png in the WnOPOS_ST folder of external storage, as the document for
 * a system print job started by the fragment. onLayout reports a single document-type info without
 * looking at the page attributes. onWrite copies the file's bytes unchanged into the destination
 * descriptor. Failures go to ACRA and to the framework through onWriteFailed, and both streams are
 * closed in the finally block.
 */
package com.dormevo.wnopos.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.acra.ACRA;

@SuppressLint("NewApi")
final class LogoPrintAdapter extends PrintDocumentAdapter {
	final PrinterSettingFragment fragment;

	LogoPrintAdapter(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
			CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {

		// A cancelled layout must be reported through onLayoutCancelled and must not also report
		// finished.
		if (cancellationSignal.isCanceled()) {
			callback.onLayoutCancelled();
			return;
		}
		PrintDocumentInfo info = new PrintDocumentInfo.Builder("doubi")
				.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
		// Passing true tells the framework the content changed, so each layout is followed by a
		// fresh write.
		callback.onLayoutFinished(info, true);
	}

	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
			CancellationSignal cancellationSignal, WriteResultCallback callback) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/WnOPOS_ST", "logo.png"));
			out = new FileOutputStream(destination.getFileDescriptor());
			byte[] buf = new byte[1024];
			int bytesRead;

			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((bytesRead = in.read(buf)) > 0) {
				out.write(buf, 0, bytesRead);
			}

			// Reports all pages as written, whatever range was requested in pages.
			callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
			callback.onWriteFailed(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
			callback.onWriteFailed(e.toString());
		} finally {
			// Both closes share one try, so if in.close throws, out.close is not reached.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
