/*
 * Dialog base that drops the window's own title bar, shows the given layout and routes both
 * setTitle overloads to the layout's dlgTitle TextView. It also keeps the context, its resources
 * and the default shared preferences in public fields.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.TextView;

import com.dormevo.wnopos.R;

public class TitledDialog extends AppCompatDialog {
    public Context context;
    public Resources resources;
    public SharedPreferences preferences;
    private TextView titleView;

    public TitledDialog(Context context, int layout) {
        super(context);
        // The no-title feature must be requested before setContentView, since window features
        // cannot be requested once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(layout);
        this.context = context;
        this.resources = context.getResources();

        // get shared preference
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The layout must contain dlgTitle; if it does not, titleView is null and either setTitle
        // call throws.
        titleView = (TextView) findViewById(R.id.dlgTitle);

    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }


}
