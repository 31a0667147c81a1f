/*
 * Scans the local subnet for a server and fills ServerIpDialog's IP field with the first host
 * found, or shows a not-found toast. doWork only stores the result, and onWorkFinished acts on it.
 */
package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.R;

import java.util.List;

final class ServerSearchTask implements TaskCallback {

    String serverIp;
    final ServerIpDialog owner;

    ServerSearchTask(ServerIpDialog dialog) {
        owner = dialog;
        serverIp = "";
    }

    @Override
    public void doWork() {
        // The prefix is localIp up to its last dot, e.g. a.b.c.d gives a.b.c, and it is scanned on
        // port 8080. localIp must contain a dot, or substring throws.
        List<String> serverIPs = NetworkUtil.scanHosts(owner.localIp.substring(0, owner.localIp.lastIndexOf(".")),
                8080);
        if (!serverIPs.isEmpty()) {
            serverIp = serverIPs.get(0);
        }
    }

    @Override
    public void onWorkFinished() {
        if (!TextUtils.isEmpty(serverIp)) {
            owner.ipEditText.setText(serverIp);
        } else {
            Toast.makeText(owner.context, owner.context.getString(R.string.serverNotFound),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
