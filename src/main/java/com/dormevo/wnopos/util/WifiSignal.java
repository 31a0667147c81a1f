package com.dormevo.wnopos.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WifiSignal Utility Class.
 * 
 */
public final class WifiSignal
{
    private WifiManager wifiManager;
    private WifiInfo    connectionInfo;

    /**
     * initializing the wifiManager for constructor.
     * 
     * @param context
     *            the context which will be set.
     */
    public WifiSignal(Context context)
    {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * check the wifimanager is enable.
     * 
     * @return true when wifimanager is enabled, else return false
     */
    public boolean isWifiEnabled()
    {
        return wifiManager.isWifiEnabled();

    }

    /**
     * help identify different wireless signal strengths.
     * @return string corresponding signal strength.
     */
    public String getSignalPercent()
    {
        String result = "0";
            connectionInfo = wifiManager.getConnectionInfo();
            // RSSI is in dBm. The branches below map -50 or stronger to 100 and anything weaker
            // than -95 to 0.
            int level = connectionInfo.getRssi();
            if (level >= -50)
            {
                // signal strength at 100%
                result = "100";
            }
            else if (level < -95)
            {
                // signal strength at 0%
                result = "0";
            }
            else if (level < -50 && level > -70)
            {
                // signal strength between 81% ~ 99%
                int temp = 80 + level;
                // Example: -60 dBm gives temp 20, then 70 + 20 = 90. The limits are -69 giving 81
                // and -51 giving 99.
                result = String.valueOf(Math.abs(70 + temp));
            }
            else if (level <= -70 && level > -80)
            {
                // signal strength between 53% ~ 80%
                int temp = 80 + level;
                // Example: -75 dBm gives temp 5, then 50 + 15 = 65; -70 gives 80.
                result = String.valueOf(Math.abs(50 + 3 * temp / 1));
            }
            else
            {
                // signal strength between 0% ~ 50%
                int temp = 95 + level;
                // Integer division truncates: -85 dBm gives temp 10, then 500 / 15 = 33; -80 gives
                // 50 and -95 gives 0.
                result = String.valueOf(Math.abs(50 * temp / 15));
            }
        return result;
    }

}
