/*
 * Lets the user enter or search for a server IP address, checks it, and returns it to the confirm
 * listener. The constructor fills the field with the given address and reads the device's Wi-Fi
 * connection to show a hint with the network name and local address. Save validates the text in
 * three steps: empty, IP format, then same network as the local address. Only the first failure is
 * shown. The search button runs ServerSearchTask in the background behind a ProgressDialogTask,
 * giving it this dialog.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.R;

import java.util.ArrayList;
import java.util.List;

public final class ServerIpDialog extends BaseDialog implements
        View.OnClickListener {

    Context context;
    private String ipAddress;
    private int port;
    /**
     * Package-private, like context and localIp, so other classes in this package can reach these
     * fields.
     */
    EditText ipEditText;
    private Button saveButton;
    private Button cancelButton;
    private ImageButton searchButton;
    private TextView hintView;
    private CharSequence emptyIpError;
    private List<String> ipList;
    String localIp;

    public ServerIpDialog(Context context, String serverIp) {
        super(context, R.layout.dialog_server_ip);

        this.context = context;
        port = 8080;
        ipAddress = serverIp;
        ipList = new ArrayList<String>();
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        ipEditText = (EditText) findViewById(R.id.ipValue);
        searchButton = (ImageButton) findViewById(R.id.searchIp);
        hintView = (TextView) findViewById(R.id.tvConnectHint);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        ipEditText.setText(ipAddress);
        emptyIpError = resources.getString(R.string.errorEmpty);

        //获取WifiManager
        WifiManager wifi_service = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        int ipString = wifiInfo.getIpAddress();
        localIp = Formatter.formatIpAddress(ipString);

        // An empty SSID selects the not-connected message; otherwise the hint shows the SSID and
        // the local address.
        hintView.setText(TextUtils.isEmpty(ssid) ?
                String.format(context.getString(R.string.msgNotConnected)) :
                String.format(context.getString(R.string.hintServerConnect), ssid, localIp));
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            boolean isValid = true;
            // The field text is stored in ipAddress before validation, so a rejected value still
            // replaces the one passed to the constructor.
            ipAddress = ipEditText.getText().toString();
            if (TextUtils.isEmpty(ipAddress)) {
                ipEditText.setError(emptyIpError);
                ipEditText.requestFocus();
                isValid = false;
            } else if (!ValidationPatterns.IP_ADDRESS.matcher(ipAddress)
                    .matches()) {
                ipEditText.setError(context
                        .getString(R.string.errorIpFormat));
                ipEditText.requestFocus();
                isValid = false;
            } else if (!ipAddress.substring(0, ipAddress.lastIndexOf(".")).equals(localIp.substring(0, localIp.lastIndexOf(".")))) {
                ipEditText.setError(context.getString(R.string.hintSameNetWork));
                ipEditText.requestFocus();
                isValid = false;
            }
            // Even a valid address is not returned, and the dialog stays open, if no confirm
            // listener is set.
            if (isValid && confirmListener != null) {
                confirmListener.onResult(ipAddress);
                dismiss();
            }
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == searchButton) {
            ProgressDialogTask task = new ProgressDialogTask(
                    new ServerSearchTask(this), context);
            // Running on the thread pool executor keeps the task from waiting behind other
            // AsyncTasks on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

}
