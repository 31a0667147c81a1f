package com.dormevo.product.c;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dormevo.product.R;

/**
 * when execute a AsyncTask, custom our progress dialog.
 */
public final class ProgressDialog extends Dialog {

	/**
	 * Constructor.
	 * 
	 * @param context context
	 */
	private ProgressDialog(Context context) {
		// Private, so instances come only from show().
		super(context, R.style.ProgressDialog);
	}

	/**
	 * Show a new progress dialog without detail messages.
	 * 
	 * @param activity activity
	 * @param cancelable Set whether this dialog is cancelable.
	 * @param cancelListener Sets the listener to be invoked when the dialog is
	 *            canceled.
	 * @return the new ProgressDialog
	 * 
	 */
	public static ProgressDialog show(Context activity, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(null);
		dialog.setCancelable(cancelable);
		// Invoked on back-key or outside-touch cancel, which happens only when cancelable is true.
		dialog.setOnCancelListener(cancelListener);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.dialog_progress, null);
		// The dialog_progress layout root must be a ProgressBar, or this cast throws.
		ProgressBar pb = (ProgressBar) v;
		pb.setIndeterminate(true);
		Drawable drawable = activity.getResources().getDrawable(
				R.drawable.dialog_progress_animation);
		pb.setIndeterminateDrawable(drawable);

		dialog.addContentView(pb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Already showing when returned, so the caller only has to dismiss it.
		dialog.show();
		return dialog;
	}
}
