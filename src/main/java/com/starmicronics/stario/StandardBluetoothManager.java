/*
 * Reads and writes a printer's Bluetooth settings over a StarIOPort opened on a "BT:" port name.
 * open() connects, and loadSetting sends one read command per setting, each answered through
 * getPrinterResponse, recording the value and a SUPPORT or NOSUPPORT capability for it. Setters
 * only validate and store values in fields; apply() writes each supported, non-null value with set
 * commands whose replies go through getWriteResponse, then sends one final command. The port, the
 * opened flag, the capability fields and the pending values are instance state shared by all of
 * these, so any call that talks to the printer needs open() first, and close() releases the port.
 */
package com.starmicronics.stario;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class StandardBluetoothManager implements IStarBluetoothManager{
    private String portName = null;
    private String portSettings = null;

    /**
     * Null until open succeeds and again after close; every read and write helper dereferences it
     * directly, so they only work between open and close.
     */
    StarIOPort port = null;
    /**
     * Replaced by the constructor; the same value bounds the connect in getPort and every reply
     * wait in getPrinterResponse and getWriteResponse.
     */
    private int timeoutMillis = 10000;

    /**
     * Pending values: loadSetting() fills the three names from the printer, setters overwrite
     * them, and apply writes those that are non-null when their capability is SUPPORT; pinCode is
     * filled only by setPinCode.
     */
    private String bluetoothDeviceName = null;
    private String iOSPortName = null;
    private String bleName = null;
    private String pinCode = null;

    /**
     * Guards apply and loadSetting; set true only after getPort succeeds and cleared by close or a
     * failed open.
     */
    private boolean opened = false;
    private boolean autoConnect = false;
    private boolean pairingPermission = true;
    private StarBluetoothManager.StarBluetoothSecurity securityType = StarBluetoothManager.StarBluetoothSecurity.DISABLE;
    private StarBluetoothManager.StarDeviceType devicetype = StarBluetoothManager.StarDeviceType.StarDeviceTypeDesktopPrinter;

    /**
     * Becomes true once loadSetting completes in either mode; apply reads it so capabilities are
     * probed at most once per instance when no load has run.
     */
    private boolean checkCapability = false;
    /**
     * Each capability starts as NOSUPPORT and changes only inside the read helpers, so before any
     * load apply would skip every setting write.
     */
    private StarBluetoothManager.StarBluetoothSettingCapability pinCodeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability deviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability iAPNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability bleNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability scrLevelCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
    private StarBluetoothManager.StarBluetoothSettingCapability pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;

    /**
     * The port name must start with "BT:", and a null name throws NullPointerException. Port name
     * and settings are kept per instance.
     */
    public StandardBluetoothManager(String inPortName, String inPortSettings, int inTimeoutMillis, StarBluetoothManager.StarDeviceType inType) throws StarIOPortException {
        if(!inPortName.startsWith("BT:")){
            throw new StarIOPortException("This fuction is available form the bluetooth interface.");
        }

        // Construction sends nothing to the printer; the connection is made later by open().
        portName = inPortName;
        portSettings = inPortSettings;
        timeoutMillis = inTimeoutMillis;
        devicetype = inType;
    }

    private void checkPinCodeCapability() throws StarIOPortException {
        // Read commands share a four-byte prefix and differ only in the fifth byte, which differs
        // per setting; this one only updates pinCodeCapability and keeps no value.
        byte command[] = new byte[5];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x52;
        command[4] = 0x31;

        // The command must go out first because getPrinterResponse requires the reply to start
        // with an exact echo of these five bytes.
        port.writePort(command, 0, command.length);

        byte[] response = getPrinterResponse(command, (byte) 0x00, timeoutMillis);
        // Index 5 is the first byte after the echo; a zero there gives NOSUPPORT and anything else
        // SUPPORT, so a 6-byte reply of echo plus 0x00 ends the read and is reported unsupported.
        if (response[command.length] == 0x00) {
            pinCodeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            pinCodeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
        }
    }

    /**
     * The field is assigned only if getPort returns; if it throws, port keeps whatever it held
     * before.
     */
    private void connectToPrinter(String portName, String portSettings) throws StarIOPortException {
        port = StarIOPort.getPort(portName, portSettings, timeoutMillis);
    }

    private static byte[] convertFromListByteArrayTobyteArray(List<byte[]> art) {
        // The first pass sums lengths so the result is allocated once; for parts of 7 and 4 bytes
        // u is 11 and the second part is copied at offset 7.
        int u = 0;

        for (int i = 0; i < art.size(); i++) {
            u+= art.get(i).length;
        }

        byte[] raw = new byte[u];
        int offset = 0;

        for (int i = 0; i < art.size(); i++) {
            System.arraycopy(art.get(i), 0, raw, offset, art.get(i).length);
            offset+= art.get(i).length;
        }
        return raw;
    }

    private boolean getAutoConnectSetting() throws StarIOPortException {
        // This local shadows the field; only loadSetting(false) stores the result, check-only mode
        // discards it.
        boolean autoConnect = false;
        byte command[] = new byte[5];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x52;
        command[4] = 0x35;

        port.writePort(command, 0, command.length);

        byte[] response = getPrinterResponse(command, (byte) 0x00, timeoutMillis);

        if (response[command.length] == 0x00) {
            autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;

            // Only 0x30 counts as enabled; any other nonzero byte still marks the setting SUPPORT
            // but returns false, matching setAutoConnectSetting, which sends 0x30 to enable and
            // 0x31 otherwise.
            if (response[command.length] == 0x30) {
                autoConnect = true;
            }
        }

        return autoConnect;
    }

    private String getBleDeviceName() throws StarIOPortException {
        String bluetoothDeviceName = null;
        byte command[] = new byte[5];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x52;
        command[4] = 0x36;

        port.writePort(command, 0, command.length);

        byte[] response = getPrinterResponse(command, (byte) 0x00, timeoutMillis);
        if (response[command.length] == 0x00) {
            bleNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            bleNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            // The name runs from index 5 up to but not including the last byte, which is the
            // terminator; a 12-byte reply yields 12 - 5 - 1 = 6 bytes, decoded with the platform
            // default charset.
            bluetoothDeviceName = new String(response, command.length, response.length-command.length-1);
        }


        return bluetoothDeviceName;
    }

    private String getDeviceName() throws StarIOPortException {
        String bluetoothDeviceName = null;
        byte command[] = new byte[5];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x52;
        // Same reply layout and capability rule as getBleDeviceName, with its own fifth byte.
        command[4] = 0x32;

        port.writePort(command, 0, command.length);

        byte[] response = getPrinterResponse(command, (byte) 0x00, timeoutMillis);

        if (response[command.length] == 0x00) {
            deviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            deviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            bluetoothDeviceName = new String(response, command.length, response.length-command.length-1);
        }

        return bluetoothDeviceName;
    }

    private boolean getPairingPermissionSetting() {
        // Sends nothing to the printer: the capability is set to NOSUPPORT and the value is true,
        // and apply has no step for this setting.
        pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        return true;
    }

    // Reads until the response echoes the command and ends with waitChar (a 0xff byte stops the scan).
    private byte[] getPrinterResponse(byte[] command, byte waitChar, int timeoutMillis) throws StarIOPortException {
        // Each read appends after the bytes already held and asks only for the space left in this
        // 256-byte buffer.
        byte[] inputByteArray = new byte[256];
        byte[] actualByteArray = null;

        // Elapsed wall-clock time is checked at the top of each pass, before the sleep and read,
        // so a wait can run past the limit by about one sleep plus one read.
        long start = System.currentTimeMillis();
        int total = 0;

        while (true) {
            if ((System.currentTimeMillis() - start) > timeoutMillis) {
                throw new StarIOPortException("Occured the timeout during reading the response data.");
            }

            // Sleeping 100 ms before every read, the first included, gives the printer time to
            // answer; a 10000 ms timeout allows about 100 polls.
            SystemClock.sleep(100);

            int read = port.readPort(inputByteArray, total, inputByteArray.length - total);

            // Only a negative count is an error; a read of zero bytes just loops again until the
            // timeout.
            if (read < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }
            total += read;

            // A copy trimmed to total is rebuilt on every pass, so the checks below and the
            // returned array hold only bytes actually received.
            actualByteArray = new byte[total];
            System.arraycopy(inputByteArray, 0, actualByteArray, 0, total);

            // Wait for at least the echoed command and one terminator. For a
            // 5-byte command, that is 6 bytes before any check is made.
            if (actualByteArray.length < command.length + 1) {
                continue;
            }

            // Any mismatch in the echoed prefix aborts at once instead of waiting for more data.
            for (int i = 0; i < command.length; i++) {
                if (command[i] != actualByteArray[i]) {
                    throw new StarIOPortException("Read unexpected response data.");
                }
            }

            boolean commandFinish = false;

            // Scans backward from the newest byte down to index 5: finding waitChar first ends the
            // read, while meeting 0xff first only stops this scan, so polling continues; with
            // waitChar 0x00, echo plus 'A', 'B', 0x00 finishes on the first pass that holds all
            // eight bytes.
            for (int i = actualByteArray.length - 1; i >= command.length; i--) {
                if (actualByteArray[i] == waitChar) {
                    commandFinish = true;
                    break;
                }
                if (actualByteArray[i] == (byte)0xff) {
                    break;
                }
            }

            if (commandFinish) {
                break;
            }
        }

        return actualByteArray;
    }

    private StarBluetoothManager.StarBluetoothSecurity getSecurity() throws StarIOPortException {
        StarBluetoothManager.StarBluetoothSecurity securityLevel = StarBluetoothManager.StarBluetoothSecurity.DISABLE;
        byte command[] = new byte[5];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x52;
        command[4] = 0x33;

        port.writePort(command, 0, command.length);

        byte[] response = getPrinterResponse(command, (byte) 0x00, timeoutMillis);
        if (response[command.length] == 0x00) {
            scrLevelCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            scrLevelCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;

            // Only 0x33 maps to PINCODE; any other nonzero byte returns DISABLE while still
            // marking the capability SUPPORT, matching setSecuritySetting, which writes 0x33 or
            // 0x31.
            if (response[command.length] == 0x33) {
                securityLevel = StarBluetoothManager.StarBluetoothSecurity.PINCODE;
            }
        }

        return securityLevel;
    }

    /**
     * Returns as soon as 4 or more bytes are in. It returns a copy only when the first bytes match
     * the expected reply header; otherwise it throws. Unlike getPrinterResponse, it reads
     * before sleeping.
     */
    private byte[] getWriteResponse(int timeoutMillis) throws StarIOPortException {
        // The reply is judged on its first four bytes only, so this 128-byte buffer is used just
        // for those and anything arriving with them.
        byte[] inputByteArray = new byte[128];
        byte[] actualByteArray = null;

        long start = System.currentTimeMillis();
        int total = 0;

        while (true) {
            if ((System.currentTimeMillis() - start) > timeoutMillis) {
                throw new StarIOPortException("Occured the timeout during reading the response data.");
            }

            int read = port.readPort(inputByteArray, total, inputByteArray.length - total);

            if (read < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }
            total += read;

            // Bytes beyond the fourth that came in the same reads stay in the copy, and callers
            // test the last byte: 0x32 is raised as not supported, 0x31 as an error, anything else
            // passes.
            if (total >= 4) {
                if ((inputByteArray[0] == 0x1b)
                        && (inputByteArray[1] == 0x1c)
                        && (inputByteArray[2] == 0x26)
                        && ((inputByteArray[3] == 0x30)
                        || (inputByteArray[3] == 0x31)
                        || (inputByteArray[3] == 0x32))) {
                    actualByteArray = new byte[total];
                    System.arraycopy(inputByteArray, 0, actualByteArray, 0, total);
                } else {
                    throw new StarIOPortException("Read unexpected response data.");
                }

                break;
            }

            SystemClock.sleep(100);
        }

        return actualByteArray;
    }

    private String get_iAPname() throws StarIOPortException {
        String iOSPortName = null;
        byte command[] = new byte[5];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x52;
        // Reply layout and capability rule match getDeviceName.
        command[4] = 0x34;

        port.writePort(command, 0, command.length);

        byte[] response = getPrinterResponse(command, (byte) 0x00, timeoutMillis);

        if (response[command.length] == 0x00) {
            iAPNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            iAPNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            iOSPortName = new String(response, command.length, response.length-command.length-1);
        }

        return iOSPortName;
    }

    private void loadSetting(boolean checkOnly) throws StarIOPortException {
        // Every read writes to the port and blocks on its reply, so they run strictly one after
        // another and all need an open port.
        if (!isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        }

        // Check-only mode still sends every read so all capability fields are refreshed, but drops
        // the returned values, keeping values set through setters for apply.
        if (checkOnly) {
            checkPinCodeCapability();
            getDeviceName();
            get_iAPname();
            getBleDeviceName();
            getAutoConnectSetting();
            getSecurity();
            getPairingPermissionSetting();
        } else {
            // This only sets pinCodeCapability; pinCode is never read back from the printer.
            checkPinCodeCapability();
            bluetoothDeviceName = getDeviceName();
            iOSPortName = get_iAPname();
            bleName = getBleDeviceName();
            autoConnect = getAutoConnectSetting();

            securityType = getSecurity();
            pairingPermission = getPairingPermissionSetting();
        }

        // Reached only when every read succeeded; an exception midway leaves the flag false, so
        // apply probes again, though capabilities read before the failure keep their new values.
        checkCapability = true;
    }

    private void setAutoConnectSetting(boolean autoConnect) throws StarIOPortException {
        // Write commands use the read prefix with 0x53 in place of 0x52, the same fifth byte as
        // the matching read, a two-byte length sent low byte first (here 1) and then the payload.
        byte command[] = new byte[8];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x53;
        command[4] = 0x35;
        command[5] = 0x01;
        command[6] = 0x00;
        // The payload byte defaults to 0x31 and becomes 0x30 only when enabling.
        command[7] = 0x31;

        if (autoConnect == true) {
            command[command.length - 1] = 0x30;
        }

        port.writePort(command, 0, command.length);

        byte[] response = getWriteResponse(timeoutMillis);

        // Only the last byte of the reply is examined; a reply ending in any other value counts as
        // success.
        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned the non-supported response from printer.");
        }

        if (response[response.length - 1] == 0x31) {
            throw new StarIOPortException("Returned the error response from printer.");
        }
    }

    private void setBleName(String bluetoothDeviceName) throws StarIOPortException {
        List<byte[]> list = new ArrayList<byte[]>();

        byte[] sendCommands = {0x1b, 0x1c, 0x26, 0x53, 0x36, 0x00, 0x00};

        // Length goes low byte first: a 300-character string gives 300 % 256 = 44 and 300 / 256 =
        // 1, while the setters cap names at 16 characters, so the high byte is 0 for them.
        sendCommands[sendCommands.length-2] = (byte)((bluetoothDeviceName.length()) % 256);
        sendCommands[sendCommands.length-1] = (byte)((bluetoothDeviceName.length()) / 256);

        list.add(sendCommands);
        // getBytes encodes with the platform default charset, and those bytes follow the
        // seven-byte header directly.
        list.add(bluetoothDeviceName.getBytes());

        byte command[] = convertFromListByteArrayTobyteArray(list);
        port.writePort(command, 0, command.length);
        byte[] response = getWriteResponse(timeoutMillis);
        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned the non-supported response from printer.");
        }
        if (response[response.length - 1] == 0x31) {
            throw new StarIOPortException("Returned the error response from printer.");
        }
    }

    private void setDeviceName(String bluetoothDeviceName) throws StarIOPortException {
        List<byte[]> list = new ArrayList<byte[]>();
        // Framed like setBleName, with the fifth byte used by getDeviceName.
        byte[] sendCommands = {0x1b, 0x1c, 0x26, 0x53, 0x32, 0x00, 0x00};

        sendCommands[sendCommands.length-2] = (byte)((bluetoothDeviceName.length()) % 256);
        sendCommands[sendCommands.length-1] = (byte)((bluetoothDeviceName.length()) / 256);

        list.add(sendCommands);
        list.add(bluetoothDeviceName.getBytes());

        byte command[] = convertFromListByteArrayTobyteArray(list);
        port.writePort(command, 0, command.length);
        byte[] response = getWriteResponse(timeoutMillis);

        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned the non-supported response from printer.");
        }
        if (response[response.length - 1] == 0x31) {
            throw new StarIOPortException("Returned the error response from printer.");
        }
    }

    private void setNewPinCode(String pinCode) throws StarIOPortException {
        List<byte[]> list = new ArrayList<byte[]>();
        byte[] sendCommands = {0x1b, 0x1c, 0x26, 0x53, 0x31, 0x00, 0x00};
        // A 4-character PIN, the shortest setPinCode accepts, gives length bytes 4 and 0.
        sendCommands[sendCommands.length-2] = (byte)((pinCode.length())%256);
        sendCommands[sendCommands.length-1] = (byte)((pinCode.length())/256);

        list.add(sendCommands);
        list.add(pinCode.getBytes());
        byte command[] = convertFromListByteArrayTobyteArray(list);
        port.writePort(command, 0, command.length);
        byte[] response = getWriteResponse(timeoutMillis);

        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned the non-supported response from printer.");
        }
        if (response[response.length - 1] == 0x31) {
            throw new StarIOPortException("Returned the error response from printer.");

        }
    }

    private void setPairingPermissionSetting() {
    }

    private void setSecuritySetting(StarBluetoothManager.StarBluetoothSecurity securityLevel) throws StarIOPortException {
        byte command[] = new byte[8];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x53;
        command[4] = 0x33;
        command[5] = 0x01;
        command[6] = 0x00;
        command[7] = 0x31;

        // Any level other than PINCODE, DISABLE included, is sent as 0x31.
        if (securityLevel == StarBluetoothManager.StarBluetoothSecurity.PINCODE) {
            command[command.length - 1] = 0x33;
        }

        port.writePort(command, 0, command.length);

        byte[] response = getWriteResponse(timeoutMillis);

        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned the non-supported response from printer.");
        }
        if (response[response.length - 1] == 0x31) {

            throw new StarIOPortException("Returned the error response from printer.");

        }
    }

    private void set_iAPname(String iOSPortName) throws StarIOPortException {
        List<byte[]> list = new ArrayList<byte[]>();
        // Framed like setDeviceName, with the fifth byte used by get_iAPname.
        byte[] temp = new byte[] {0x1b, 0x1c, 0x26, 0x53, 0x34, 0x00, 0x00};
        temp[temp.length-2] = (byte)((iOSPortName.length())%256);
        temp[temp.length-1] = (byte)((iOSPortName.length())/256);

        list.add(temp);
        list.add(iOSPortName.getBytes());
        byte command[] = convertFromListByteArrayTobyteArray(list);
        port.writePort(command, 0, command.length);
        byte[] response = getWriteResponse(timeoutMillis);

        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned the non-supported response from printer.");
        }
        if (response[response.length - 1] == 0x31) {
            throw new StarIOPortException("Returned the error response from printer.");
        }
    }

    private void writeSettingsToFlash() throws StarIOPortException {
        // Four bytes with no setting byte, length or payload; its reply is checked like the set
        // commands, and apply sends it only after every earlier write succeeded.
        byte command[] = new byte[4];
        command[0] = 0x1b;
        command[1] = 0x1c;
        command[2] = 0x26;
        command[3] = 0x57;
        port.writePort(command, 0, command.length);
        byte[] response = getWriteResponse(timeoutMillis);

        if (response[response.length - 1] == 0x32) {
            throw new StarIOPortException("Returned write non-supported response from printer.");
        }
        if (response[response.length - 1] == 0x31) {
            throw new StarIOPortException("Returned write error response from printer.");
        }
    }

    /**
     * Writes in a fixed order (device name, iAP name, BLE name, auto-connect, security, PIN) and
     * ends with writeSettingsToFlash; the first failing write throws and skips all later steps,
     * the final command included.
     */
    @Override
    public void apply() throws StarIOPortException {
        if (!isOpened()){
            throw new StarIOPortException("Do not open a port.");
        }

        // The probe runs in check-only mode so values set before apply are not overwritten by the
        // printer's own.
        if(checkCapability == false){
            loadSetting(true);
        }

        if((deviceNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) && (bluetoothDeviceName != null)){
            setDeviceName(bluetoothDeviceName);
        }

        if((iAPNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) && (iOSPortName != null)){
            set_iAPname(iOSPortName);
        }

        if((bleNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) && (bleName != null)){
            setBleName(bleName);
        }

        // Auto-connect and security have no null state, so when supported their current fields are
        // always sent, including the defaults false and DISABLE if nothing was set or loaded.
        if(autoConnectCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) {
            setAutoConnectSetting(autoConnect);
        }

        if(scrLevelCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) {
            setSecuritySetting(securityType);
        }

        // pinCode is written only after setPinCode stored a value, since loading never fills it.
        if((pinCodeCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) && (pinCode != null)){
            setNewPinCode(pinCode);
        }

        writeSettingsToFlash();
    }

    @Override
    public void close() {
        // Runs even when open never succeeded, so port may still be null here.
        try {
            StarIOPort.releasePort(port);
        } catch (StarIOPortException e) {
            // close() declares no exception; the port is dropped below either way
        }
        // Clearing both lets a later open() connect again, because open returns early while opened
        // is true.
        port = null;
        opened = false;
    }

    @Override
    public boolean getAutoConnect() {
        return autoConnect;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability() {
        return autoConnectCapability;
    }

    @Override
    public String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability() {
        return deviceNameCapability;
    }

    @Override
    public StarBluetoothManager.StarDeviceType getDeviceType() {
        return devicetype;
    }

    /**
     * Returns true whatever the pairingPermission field holds.
     */
    @Override
    public boolean getPairingPermission() {
        return true;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability() {
        return pairingPermissionCapability;
    }

    @Override
    public String getPinCode() {
        return pinCode;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability() {
        return pinCodeCapability;
    }

    @Override
    public String getPortName() {
        return portName;
    }

    @Override
    public String getPortSettings() {
        return portSettings;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSecurity getSecurityType() {
        return securityType;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability() {
        return scrLevelCapability;
    }

    @Override
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public String getiOSPortName() {
        return iOSPortName;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability() {
        return iAPNameCapability;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    /**
     * A full load replaces the pending names, auto-connect and security values with the printer's,
     * discarding setter changes not yet applied.
     */
    @Override
    public void loadSetting() throws StarIOPortException {
        loadSetting(false);
    }

    /**
     * A call while already opened returns at once, so a second port is never opened for the same
     * instance.
     */
    @Override
    public void open() throws StarIOPortException {
        if (opened == true){
            return;
        }

        try {
            connectToPrinter(portName, portSettings);
            opened = true;
        } catch (StarIOPortException e) {
            // On failure the port is released and cleared so the instance is back in the closed
            // state, and the original exception is rethrown.
            StarIOPort.releasePort(port);
            port = null;
            opened = false;

            throw e;
        }
    }

    /**
     * Only stored; it reaches the printer at apply, and only if the auto-connect capability is
     * SUPPORT.
     */
    @Override
    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * One value feeds both the device name and the BLE name, so apply writes it through both set
     * commands when each is supported; null clears both so apply skips them.
     */
    @Override
    public void setBluetoothDeviceName(String bluetoothDeviceName) throws StarIOPortException {
        if(bluetoothDeviceName == null){
            this.bluetoothDeviceName = bluetoothDeviceName;
            this.bleName = bluetoothDeviceName;
        } else {
            // Length must be 1 to 16, then every character must be a letter, digit, space or one
            // of the listed punctuation marks, so "Printer 01" passes and a name containing a tab
            // fails.
            if ((bluetoothDeviceName.length() <= 0) || (bluetoothDeviceName.length() > 16)) {
                throw new StarIOPortException("Invalid bluetooth device name length. length = " + bluetoothDeviceName.length());
            }

            if (!bluetoothDeviceName.toString().matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
                throw new StarIOPortException("Invalid bluetooth device name characters.");
            }

            this.bluetoothDeviceName = bluetoothDeviceName;
            this.bleName = bluetoothDeviceName;
        }
    }

    @Override
    public void setPairingPermission(boolean pairingPermission) {
    }

    /**
     * Null clears the pending PIN, so apply sends no PIN write.
     */
    @Override
    public void setPinCode(String pinCode) throws StarIOPortException {
        if(pinCode == null) {
            this.pinCode = pinCode;
        } else {
            // Requires 4 to 16 characters, all ASCII letters or digits: "1234" passes, "123" fails
            // on length and "12 34" on the space.
            if ((pinCode.length() < 4) || (pinCode.length() > 16)) {
                throw new StarIOPortException("Invalid pincode characters length. length = " + pinCode.length());
            }

            if (!pinCode.toString().matches("^[0-9a-zA-Z]+$")) {
                throw new StarIOPortException("Invalid pincode characters.");
            }

            this.pinCode = pinCode;
        }
    }

    /**
     * Stored without checks; written at apply when the security capability is SUPPORT.
     */
    @Override
    public void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType) {
        this.securityType = securityType;
    }

    /**
     * Same null, length and character rules as setBluetoothDeviceName, but only the iAP name is
     * affected.
     */
    @Override
    public void setiOSPortName(String iOSPortName) throws StarIOPortException {
        if(iOSPortName == null){
            this.iOSPortName = iOSPortName;
        } else {
            if ((iOSPortName.length() <= 0) || (iOSPortName.length() > 16)) {
                throw new StarIOPortException("Invalid iOS port name length. length = " + iOSPortName.length());
            }

            if (!iOSPortName.toString().matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
                throw new StarIOPortException("Invalid iOS port name characters.");
            }

            this.iOSPortName = iOSPortName;
        }
    }
}
