/*
 * Base dialog for the list and choice dialogs. It drops the window title and loads a layout whose
 * TextView shows the title. Listeners set here are only stored; subclasses call them from their
 * own click handlers. Many setter names exist so that callers can use their own wording, but each
 * one writes the same single field.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.dormevo.product.R;

/**
 * BaseDialog.
 * 
 */
public class BaseDialog extends AppCompatDialog {

	/** Listener used when ok button click. */
    public ResultListener confirmListener;

	/** dismiss listener. */
    public DismissListener dismissListener;

	/** context. */
    public Context context;

	/**
	 * Taken from the constructor's context so subclasses need not look it up again.
	 */
	public Resources resources;

	/**
	 * Must exist in every layout passed in; findViewById returns null otherwise, and setTitle and
	 * hideTitle would then throw.
	 */
	public TextView titleView;

	/**
	 * Constructor.
	 *
	 * @param context      context
	 * @param layoutResID layout resource id
	 */
	public BaseDialog(Context context, int layoutResID) {
		super(context);
		// Must come before setContentView, since window features have to be requested before
		// content is set.
		supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(layoutResID);
		this.context = context;
		resources = context.getResources();

		//Title view
		titleView = (TextView) findViewById(R.id.textViewTitle);
	}

	/**
	 * Writes to the layout's own title view, because the window title bar was removed in the
	 * constructor.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	/**
	 * hide Title.
	 */
	public final void hideTitle() {
		// GONE also frees the title's layout space, unlike INVISIBLE.
		titleView.setVisibility(View.GONE);
	}

	/**
	 * set confirm Listener.
	 *
	 */
	public final void setConfirmListener(ResultListener confirmListener) {
		// A null argument clears the listener, so subclasses skip the callback.
		this.confirmListener = confirmListener;
	}

	/**
	 * set dismiss Listener.
	 *
	 */
	public final void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/** The confirm listener under the names the callers use. */
	public final void setListener(ResultListener listener) { setConfirmListener(listener); }

	/**
	 * Every alias overwrites the one confirmListener, so a listener set under one name replaces
	 * one set under any other.
	 */
	public final void setResultListener(ResultListener listener) { setConfirmListener(listener); }

	public final void setCallback(ResultListener listener) { setConfirmListener(listener); }

	public final void setChoiceListener(ResultListener listener) { setConfirmListener(listener); }

	public final void setSaveListener(ResultListener listener) { setConfirmListener(listener); }

	public final void setUpdateListener(ResultListener listener) { setConfirmListener(listener); }

	public final void setOnSelectListener(ResultListener listener) { setConfirmListener(listener); }

	public final void setNameCallback(ResultListener listener) { setConfirmListener(listener); }

	/** The dismiss listener under the names the callers use. */
	public final void setListener(DismissListener listener) { setDismissListener(listener); }

	/**
	 * Same for the dismiss alias: it overwrites the single dismissListener.
	 */
	public final void setDeleteListener(DismissListener listener) { setDismissListener(listener); }

}
