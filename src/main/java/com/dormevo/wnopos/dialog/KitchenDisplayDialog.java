/*
 * The constructor prefills the name and address from kitchenDisplay and reads the device's own
 * Wi-Fi address into localIp. Save checks in a fixed order (name, empty address, IP_ADDRESS
 * pattern, duplicate) and stops at the first failure, so only one error shows per attempt. Only
 * after all checks pass does it change the given kitchenDisplay. The duplicate check compares
 * objects by identity, so the edited display is skipped only when it is the same object as an
 * entry of kitchenDisplays.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenDisplay;

import java.util.List;

/**
 * Edits the name and IP address of one kitchen display; the search button scans the local network
 * for displays (KitchenSelector). Save turns the display on, passes it to the confirm listener and
 * closes. An empty name, an empty or malformed address, or an address another display already has
 * is marked and keeps the dialog open.
 */
public final class KitchenDisplayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Package-visible rather than private, like localIp, so package code such as KitchenSelector,
     * which receives this dialog, can reach it.
     */
    EditText ipEdit;

    String localIp;

    private EditText nameEdit;

    private Button saveButton;

    private Button cancelButton;

    private ImageButton searchButton;

    private KitchenDisplay kitchenDisplay;

    private List<KitchenDisplay> kitchenDisplays;

    /**
     * @param ip the address shown when the display has none yet
     */
    public KitchenDisplayDialog(Activity activity, String ip, KitchenDisplay kitchenDisplay,
            List<KitchenDisplay> kitchenDisplays) {
        super(activity, R.layout.dialog_kitchen_display);
        this.kitchenDisplay = kitchenDisplay;
        this.kitchenDisplays = kitchenDisplays;

        nameEdit = (EditText) findViewById(R.id.nameValue);
        ipEdit = (EditText) findViewById(R.id.ipValue);
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        searchButton = (ImageButton) findViewById(R.id.searchIp);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        nameEdit.setText(kitchenDisplay.getName());
        // Falls back to the ip argument only when the display's own address is null or empty.
        ipEdit.setText(TextUtils.isEmpty(kitchenDisplay.getAddress()) ? ip : kitchenDisplay.getAddress());

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        localIp = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            String name = nameEdit.getText().toString();
            String address = ipEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                nameEdit.setError(resources.getString(R.string.errorEmpty));
            } else if (TextUtils.isEmpty(address)) {
                ipEdit.setError(resources.getString(R.string.errorEmpty));
            } else if (!ValidationPatterns.IP_ADDRESS.matcher(address).matches()) {
                ipEdit.setError(resources.getString(R.string.errorIpFormat));
            } else if (isUsedByAnother(address)) {
                ipEdit.setError(resources.getString(R.string.error_repeat));
            } else {
                kitchenDisplay.setName(name);
                kitchenDisplay.setAddress(address);
                // Saving always enables the display, even if it was disabled before.
                kitchenDisplay.setEnable(true);
                if (confirmListener != null) {
                    confirmListener.onResult(kitchenDisplay);
                }
                dismiss();
            }
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == searchButton) {
            // The scan runs on the thread pool executor, so it does not queue behind AsyncTasks on
            // the default serial executor.
            new ProgressDialogTask(new KitchenSelector(this), context)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

    private boolean isUsedByAnother(String address) {
        for (KitchenDisplay other : kitchenDisplays) {
            // Identity comparison (!=), not equals, is what excludes the display being edited.
            // Addresses are compared as exact strings.
            if (other != kitchenDisplay && address.equals(other.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
