package com.starmicronics.stario;

import android.os.SystemClock;

/**
 * Bluetooth setting manager for printers with a ConnectBlue bluetooth module.
 * The settings are read and written with AT commands.
 */
public class ConnectBlueBluetoothManager implements IStarBluetoothManager {
	// Responses of the AT commands.
	final String responseOK = "\r\nOK\r\n";
	final String responseERROR = "\r\nERROR\r\n";

	StarIOPort port = null;



	// AT command response timeout
	private int timeoutMillis = 10000;

	
	
	private String portName = null;
	private String portSettings = null;

	private String bluetoothDeviceName = null;
	private String iOSPortName = null;
	private String pinCode = null;
	private boolean opened = false;
	private boolean autoConnect = false;
	private boolean pairingPermission = true;

	private StarBluetoothManager.StarBluetoothSecurity securityType = StarBluetoothManager.StarBluetoothSecurity.SSP;
	private StarBluetoothManager.StarDeviceType devicetype = StarBluetoothManager.StarDeviceType.StarDeviceTypeDesktopPrinter;

	private StarBluetoothManager.StarBluetoothSettingCapability pinCodeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability deviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
	private StarBluetoothManager.StarBluetoothSettingCapability iAPNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT; // If
																			// value
																			// is
																			// NOSUPPORT,
																			// user
																			// cant
																			// get
																			// and
																			// set
																			// iAPName
	private StarBluetoothManager.StarBluetoothSettingCapability bleNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT; // This
																										// Printer
																										// doesn't
																										// support
																										// BLE
	private StarBluetoothManager.StarBluetoothSettingCapability scrLevelCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT; // BT security level
																			
	private StarBluetoothManager.StarBluetoothSettingCapability autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT; // SPP
																								// auto
																								// connect
																								// support
	private StarBluetoothManager.StarBluetoothSettingCapability pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT; // Pairing
																										// permission
																										// support

	/**
	 * Create new instance with port name, port emulation and timeout
	 * 
	 * @param portName
	 *            Port name to use for communication. This should be same with
	 *            what's written on porduct label or use
	 *            {@link com.starmicronics.stario.PortDiscovery PortDiscovery}
	 * @param portSettings
	 *            The parameter, such as emulation, determines the command type
	 *            that will be sent when communicating with the printer.
	 * @param timeoutMillis
	 *            Specify timeout duration in milli seconds.
	 * @param devicetype
	 *            set DeviceType
	 * 
	 * @throws StarIOPortException
	 *             If the device type is a portable printer or the port is not
	 *             a bluetooth port.
	 */
	public ConnectBlueBluetoothManager(String portName, String portSettings,
			int timeoutMillis, StarBluetoothManager.StarDeviceType devicetype)
			throws StarIOPortException {
		// The device type is checked before the port name, so a portable printer is rejected
		// whatever port name is given.
		if (devicetype == StarBluetoothManager.StarDeviceType.StarDeviceTypePortablePrinter) {
			throw new StarIOPortException(
					"The portable printer is not supported.");
		}

		// The prefix match is case-sensitive, so "bt:" is rejected, and a null port name throws
		// NullPointerException here.
		if (!portName.startsWith("BT:")) {
			throw new StarIOPortException("This fuction is available form"
					+ " the bluetooth interface.");
		}

		this.portName = portName;
		this.portSettings = portSettings;
		// The same timeout is used for opening the port and for each AT command response.
		this.timeoutMillis = timeoutMillis;
		this.devicetype = devicetype;
	}

	/**
	 * Apply setting changes.
	 * 
	 * @throws StarIOPortException
	 *             This exception contains error message and error code which
	 *             indicates why the method failed.
	 */
	public void apply() throws StarIOPortException {
		// Settings are written only over a port already switched to AT command mode by open().
		if (!isOpened()) {
			throw new StarIOPortException("Do not open a port.");
		}

		// Changing device name.
		if (bluetoothDeviceName != null) {
			// Device name change is allowed.
			setDeviceName(bluetoothDeviceName);
		}

		// Changing iAPName.
		if (iOSPortName != null) {
			// iOS port name change is allowed.
			set_iAPname(iOSPortName);
		}

		// This check runs after the device name and iOS port name have been sent, so those changes
		// stay written on the module even when this throws.
		if (autoConnect && (securityType == StarBluetoothManager.StarBluetoothSecurity.PINCODE)) {
			// If user sets Pin code security, autoconnect can't set to true.
			throw new StarIOPortException(
					"When securityType is PINCODE, autoConnect can not set \"true\".");
		}
		
		// Auto connect is written before security; when security is PINCODE the check above has
		// already forced this to false.
		setAutoConnectSetting(autoConnect);
		
		// Changing security type.

		setSecuritySetting(securityType);
		
		// Auto connect is written off again after the security command has been sent.
		if(securityType == StarBluetoothManager.StarBluetoothSecurity.PINCODE) { 
			setAutoConnectSetting(false); //PINCODE setting turns off auto connect 
		}

		// Changing pinCode.

		if (pinCode != null) {
			// pinCode change is allowed.
			setNewPinCode(pinCode);
		}
		
		// Written last so that it follows the security type, which forces pairing permission to
		// true for PINCODE and SSP.
		setPairingPermissionSetting();
		
		return;
	}

	/**
	 * Close port and reset port instance. This returns port resource to the OS
	 */
	public void close() {
		// The port is released and the state reset in finally, so a failed switch back to data
		// mode still frees the port.
		try {
			try {
				changeToDataMode();
			} finally {
				StarIOPort.releasePort(port);
				port = null;

				opened = false;
			}
		} catch (StarIOPortException e) {
			// sneakyThrow always throws, so this throw statement only satisfies the compiler; the
			// checked exception reaches the caller unchanged.
			throw ConnectBlueBluetoothManager.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * Return auto connect cache setting
	 */
	public boolean getAutoConnect() {
		return autoConnect;
	}

	/**
	 * Return the support state of auto connect setting.
	 */
	public StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability() {
		return autoConnectCapability;
	}

	/**
	 * Return bluetooth device name cache setting
	 */
	public String getBluetoothDeviceName() {
		return bluetoothDeviceName;
	}

	/**
	 * Return the support state of bluetooth device name setting.
	 */

	public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability() {
		return deviceNameCapability;
	}

	/**
	 * Return device type of the printer which instantiated this class.
	 */

	public StarBluetoothManager.StarDeviceType getDeviceType() {
		return devicetype;
	}

	/**
	 * Return Pairing permission setting cache.
	 */

	public boolean getPairingPermission() {
		return pairingPermission;
	}

	/**
	 * Return supported state of Permission Setting
	 */

	public StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability() {
		return pairingPermissionCapability;
	}

	/**
	 * Return pinCode cache setting.
	 */
	public String getPinCode() {
		return pinCode;
	}

	/**
	 * Return the support state of pin code setting.
	 */
	public StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability() {
		return pinCodeCapability;
	}

	/**
	 * Return the port name that was specified in the constructor.
	 */

	public String getPortName() {
		return portName;
	}

	/**
	 * Return the port parameter such as the emulation that was specified in the
	 * constructor.
	 */

	public String getPortSettings() {
		return portSettings;
	}

	/**
	 * Return security setting cache
	 */
	public StarBluetoothManager.StarBluetoothSecurity getSecurityType() {
		return securityType;
	}

	/**
	 * Return the support state of security level setting.
	 */
	public StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability() {
		return scrLevelCapability;
	}

	/**
	 * Return the timeout value used for AT CMD commands that was specified in
	 * the constructor.
	 */

	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	/**
	 * Return iOS port name cache setting.
	 */
	public String getiOSPortName() {
		return iOSPortName;
	}

	/**
	 * Return the support state of iOSPort name setting.
	 */
	public StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability() {
		return iAPNameCapability;
	}

	/**
	 * Return whether or not the port is currently open.
	 */

	public boolean isOpened() {
		return opened;
	}

	/**
	 * Read current setting data from bluetooth module and store to setting
	 * cache.
	 */

	public void loadSetting() throws StarIOPortException {
		if (!isOpened()) {
			// Need port open.
			throw new StarIOPortException("Do not open a port.");
		}

		// Each read is a separate command round trip; if one fails, the fields read before it keep
		// their new values. The pin code is never read back and keeps its cached value.
		bluetoothDeviceName = getDeviceName(); // Get device name from
												// bluetooth.
		iOSPortName = get_iAPname();
		autoConnect = getAutoConnectSetting(); // Get Autoconnect setting.
		securityType = getSecurity(); // Get SecurityType.
		pairingPermission = getPairingPermissionSetting();
		return;
	}

	/**
	 * Open port and connect with the bluetooth module of the printer.
	 */

	public void open() throws StarIOPortException {
		// Calling open() twice is harmless; the second call does not reconnect.
		if (isOpened()) {
			// Already opened.
			return;
		}

		try {
			connectToPrinter(portName, portSettings); // Open port by using
														// port name and port
														// emulation.
			enterATmode(); // Switch the printer to AT command mode.

			opened = true;
		} catch (StarIOPortException e) {
			// On any failure the port is released and cleared, so a later open() starts from a
			// fresh port.
			StarIOPort.releasePort(port);
			port = null;

			opened = false;

			throw e;
		}
		return;
	}

	/**
	 * Set auto connect cache setting.
	 */

	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
		return;
	}

	/**
	 * Set bluetooth device name to cache setting.
	 */

	public void setBluetoothDeviceName(String bluetoothDeviceName)
			throws StarIOPortException {
		
		// device name check
		if (bluetoothDeviceName == null) {
			// Reset bluetooth device name.
			this.bluetoothDeviceName = bluetoothDeviceName; // overwrite name;
		} else {
			
			// A null name clears the cache and apply() then leaves the module name unchanged. A
			// non-null name must be 1 to 16 characters.
			if (bluetoothDeviceName.length() <= 0
					|| bluetoothDeviceName.length() > 16) {
				// Out of the range. Please enter a 1 to 16 characters name.
				throw new StarIOPortException(
						"Invalid bluetooth device name length. length = "
								+ bluetoothDeviceName.length()); // Invalid
																	// device
																	// name
																	// length.
			}
			
			// The allowed set has no double quote, so the name cannot break the quoted argument of
			// AT*AGLN.
			if (!bluetoothDeviceName
					.toString()
					.matches(
							"^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
				
				// Invalid characters;
				throw new StarIOPortException(
						"Invalid bluetooth device name characters.");
			}
			
			this.bluetoothDeviceName = bluetoothDeviceName; // overwrite name;
		}
		return;
	}

	/**
	 * Set Pairing Permission to setting cache
	 */

	public void setPairingPermission(boolean pairingPermission) {
		// The result depends on the security type cached at this moment; set the security type
		// first, because switching it to DISABLE later does not restore false.
		switch (securityType) {
		case PINCODE:
		case SSP:
			// PINCODE and SSP always keep pairing permission true
			this.pairingPermission = true;
			break;
		default:
			this.pairingPermission = pairingPermission;
			break;
		}
	}

	/**
	 * Set new pin code to cache setting.
	 */

	public void setPinCode(String pinCode) throws StarIOPortException {
		
		// pincode check
		if (pinCode == null) {
			// Reset pin code.
			this.pinCode = pinCode; // overwrite pinCode;
		} else {
			
			// A pin code must be 4 to 16 letters or digits, which also keeps it free of quotes
			// inside AT*AGFP.
			if (pinCode.length() < 4
					|| pinCode.length() > 16) {
				// Out of the range. Please enter a 4 to 16 characters pin code.
				throw new StarIOPortException(
						"Invalid pincode characters length. length = "
								+ pinCode.length()); // Invalid pincode length.
			}

			if (!pinCode.toString().matches("^[0-9a-zA-Z]+$")) {
				// Invalid characters.
				throw new StarIOPortException("Invalid pincode characters.");
			}

			this.pinCode = pinCode; // overwrite pinCode;
		}
		return;
	}

	/**
	 * Set security type to cache setting.
	 */

	public void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType) {
		// Changed cache setting.
		// PINCODE and SSP can't set pairing permission.
		switch (securityType) {
		// Pairing permission is forced to true before the new security type is stored.
		case PINCODE:
		case SSP:
			pairingPermission = true; // set `true` for pairing permission.
			break;
		default:
			// Nop
			break;
		}
		this.securityType = securityType;
	}

	/*
	 * Set iOSPortName to setting cache.
	 */
	public void setiOSPortName(String iOSPortName) throws StarIOPortException {
		
		// iOS port name check
		if(iOSPortName == null) {
			// Nop
			this.iOSPortName = iOSPortName;
		}
		
		else {
			// Same length and character rules as the device name: 1 to 16 characters, no double
			// quote.
			if ( iOSPortName.length() <= 0 || iOSPortName.length() > 16) {
				// out of the range.
				throw new StarIOPortException("Invalid iOS port name length. length = "
						+ iOSPortName.length()); // Invalid iOS port name length.
			}
			
			if ( !iOSPortName.toString().matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$") ) {
				// Invalid character
				throw new StarIOPortException("Invalid iOS port name characters.");
			}
			
			this.iOSPortName = iOSPortName;
		}
		return;
	}

	// --- private methods ---

	/**
	 * Switch the bluetooth module of the printer back to data mode.
	 * 
	 * @exception StarIOPortException
	 *                Invalid Port
	 */
	private void changeToDataMode() throws StarIOPortException {
		if (port == null) {
			throw new StarIOPortException("The port is null");
		}

		// A null token makes the read wait only for OK; any reply text is discarded.
		byte[] cmd = "AT*ADDM\r".getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);

		return;
	}

	/**
	 * Obtain port instance
	 * 
	 * @exception StarIOPortException
	 *                Invalid Port
	 */
	private void connectToPrinter(String portName, String portSettings)
			throws StarIOPortException {
		port = StarIOPort.getPort(portName, portSettings, timeoutMillis);

		// Waits 1.5 s after opening before anything is sent.
		SystemClock.sleep(1500); // Wait after opening the port.

		return;
	}

	/**
	 * Enter into the bluetooth module of the printer in AT command mode.
	 * 
	 * @exception StarIOPortException
	 *                Invalid Port
	 */
	private void enterATmode() throws StarIOPortException {
		if (port == null) {
			throw new StarIOPortException("The port is null");
		}

		// Switch Bluetooth module to AT command mode
		SystemClock.sleep(1000);
		// The "///" escape is framed by pauses, 1 s before and 1.5 s after, so about 4 s pass
		// after getPort before the first AT command.
		byte[] escape = { '/', '/', '/' };
		port.writePort(escape, 0, escape.length);

		SystemClock.sleep(1500); // Wait after sending the escape sequence.

		byte[] cmd = "AT*AILBA?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		// The reply's 12 characters are discarded; the call only confirms that the module answers
		// AT commands.
		getPrinterResponse("*AILBA:", 12, timeoutMillis);

		return;
	}

	/**
	 * Get auto connect setting from bluetooth module.
	 */
	private boolean getAutoConnectSetting() throws StarIOPortException {
		byte[] cmd = "AT*ADDCP?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		String response = getPrinterResponse("*ADDCP:", 0, timeoutMillis);

		// Auto connect reads true only when AT*ADDCP reports 0 and AT*ADNRP reports 1, the same
		// values setAutoConnectSetting writes for true.
		boolean deviceName = response.startsWith("*ADDCP:0");

		// Device name reply
		cmd = "AT*ADNRP?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		response = getPrinterResponse("*ADNRP:", 0, timeoutMillis);

		boolean deviceNameReply = response.startsWith("*ADNRP:1");

		// Auto connect is on only when both settings are enabled.
		return (deviceName && deviceNameReply);
	}

	/**
	 * Get bluetooth device name from bluetooth module.
	 */
	private String getDeviceName() throws StarIOPortException {
		byte[] cmd = "AT*AGLN?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		String response = getPrinterResponse("*AGLN:", 0, timeoutMillis);

		// The name is the text between the first two quotes. For example, *AGLN:"Star01" followed
		// by OK gives Star01.
		int begin = response.indexOf("\"") + 1;
		response = response.substring(begin); // Trim *AGLN:"
		int end = response.indexOf("\"");

		response = response.substring(0, end); // Trim closing " and the rest.

		return response;
	}
	
	
	/**
	 * Get pairing permission setting from bluetooth module.
	 * 
	 * @return pairing permission setting.
	 * 
	 */

	private boolean getPairingPermissionSetting() throws StarIOPortException {
		
		// Send Cmd.
		byte[] cmd = "AT*AGPM?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		String response = getPrinterResponse("*AGPM:", 0, timeoutMillis);
		// A reported 1 reads as false and anything else as true, matching
		// setPairingPermissionSetting, which writes 1 for false and 2 for true.
		boolean permission = response.startsWith("*AGPM:1") == false;

		return permission;
	}

	/**
	 * Read response data from printer
	 * 
	 * @param token
	 *            Token which indicates beginning of the response
	 * @param length
	 *            Length of the data which should be returned from token. If
	 *            you specify 0 here, method will return everything from token
	 *            to the end of the received data.
	 * @param timeoutMillis
	 *            Timeout of read response in milli seconds
	 * 
	 * @exception StarIOPortException
	 *                Read failure, error response or timeout
	 */
	private String getPrinterResponse(String token, int length, int timeoutMillis)
			throws StarIOPortException {
		String rv = null;
	
		int readSize;
		int readTotalSize = 0;
	
		// Replies are accumulated in a fixed 512-byte buffer across reads; each read asks only for
		// the space still free.
		byte[] byteBuffer = new byte[512];
		byte[] readBuffer;
	
		String stringBuffer;
	
		long startMillis = System.currentTimeMillis();
	
		// The loop polls every 200 ms until the timeout has passed. Even with a timeout of 0, one
		// read still happens.
		while ((System.currentTimeMillis() - startMillis) <= timeoutMillis) {
	
			SystemClock.sleep(200);
	
			readSize = port.readPort(byteBuffer, readTotalSize,
					byteBuffer.length - readTotalSize);
	
	
			// A negative read count fails at once instead of waiting for the timeout.
			if( readSize < 0 ) {
				throw new StarIOPortException("Could not read the response data.");
			}
	
			readTotalSize += readSize;
	
			readBuffer = new byte[readTotalSize];
	
			System.arraycopy(byteBuffer, 0, readBuffer, 0, readTotalSize);
			stringBuffer = new String(readBuffer);
	
			
			
			// ERROR is tested before OK, so a buffer that contains both is reported as an error.
			if (stringBuffer.indexOf(responseERROR) != -1) {
				throw new StarIOPortException("Returned the error response from printer.");
			} else if (stringBuffer.indexOf(responseOK) != -1) {
	
				int begin = 0;
	
				if (token != null && token != "") {
					begin = stringBuffer.indexOf(token);
					
					// OK has arrived but the token has not been seen yet, so reading continues
					// until the timeout.
					if (begin == -1) { // if search key is not in string buffer
						continue;    
					}
					
					// The result starts at the token and runs to the end of the buffer, including
					// the trailing OK, which is why callers use startsWith or cut at quotes.
					stringBuffer = stringBuffer.substring(begin);
	
					if (length != 0) {
						// A non-zero length keeps the token plus that many characters. For
						// example, "*AILBA:" has 7 characters, so a length of 12 keeps 19.
						stringBuffer = stringBuffer.substring(0,
								token.length() + length);
					}
				
				} else { 		   // If token is null or empty, return OK after matching.
					// Without a token, the caller gets the OK string itself, not the received
					// text.
					stringBuffer = responseOK;
				}
				
				rv = stringBuffer;
	
				break;
			} 
			
			
		}
	
		if (rv == null) {
			throw new StarIOPortException(
					"Occured the timeout during reading the response data.");
		}
	
		return rv;
	}

	/**
	 * Get security setting from bluetooth module.
	 */
	private StarBluetoothManager.StarBluetoothSecurity getSecurity() throws StarIOPortException {
		// Send cmd
		byte[] cmd = "AT*AGSM?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		String response = getPrinterResponse("*AGSM:", 0, timeoutMillis);

		// 1 (DISABLE), 2 (PINCODE) and 4 (SSP) are recognized, as setSecuritySetting writes them;
		// any other reported value leaves the result null.
		StarBluetoothManager.StarBluetoothSecurity security = null;

		// Check SPP security
		if (response.startsWith("*AGSM:1")) {
			// Disabled.
			security = StarBluetoothManager.StarBluetoothSecurity.DISABLE;
		} else if (response.startsWith("*AGSM:2")) {
			// PIN code.
			security = StarBluetoothManager.StarBluetoothSecurity.PINCODE;
		} else if (response.startsWith("*AGSM:4")) {
			// SSP.
			security = StarBluetoothManager.StarBluetoothSecurity.SSP;
		}

		return security;
	}

	/*
	 * Get iAPName from bluetooth module
	 */
	private String get_iAPname() throws StarIOPortException {
		// send cmd
		byte[] cmd = "AT*ADIPS?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		String response = getPrinterResponse("*ADIPS:", 0, timeoutMillis);

		// Same quote parsing as getDeviceName: the text between the first two quotes.
		int begin = response.indexOf("\"") + 1;
		response = response.substring(begin); // Trim *ADIPS:"
		int end = response.indexOf("\"");

		response = response.substring(0, end); // Trim closing " and the rest.

		return response;
	}

	/**
	 * Set auto connect setting to bluetooth module.
	 */
	private void setAutoConnectSetting(boolean autoConnect)
			throws StarIOPortException {
		// Three commands are sent, each waiting for OK before the next one is written; a failure
		// partway leaves the earlier ones applied.
		byte[] cmd = null;

		// SPP Conect with last device
		cmd = String
				.format("AT*ADDCP=%s,1\r", autoConnect ? "0" : "255")
				.getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);

		// Device name reply
		cmd = String.format("AT*ADNRP=%s,1\r", autoConnect ? "1" : "0")
				.getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);

		// WDR(Write Device Registers)
		cmd = String
				.format(
						"AT*ADWDRP=%s,1\r", autoConnect ? "0,0012F3112233,2,1,\"\""
								: "0,000000000000,0,0,\"\"").getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);
	}

	/**
	 * Set device name to bluetooth module.
	 */
	private void setDeviceName(String deviceName) throws StarIOPortException {
		byte[] cmd = String.format("AT*AGLN=\"%s\",1\r", deviceName).getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);
	}

	/*
	 * Set new pin code.
	 * 
	 * @param pinCode New pin code.
	 */
	private void setNewPinCode(String pinCode) throws StarIOPortException {
		
		if (pinCode.length() <= 0 || pinCode.length() > 16) {
			throw new StarIOPortException("The length of entered pin code was invalid. Valid length is from 1 to 16.");
		}

		byte[] cmd = String.format("AT*AGFP=\"%s\",1\r", pinCode).getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);

		return;
	}

	/**
	 * Set Pairing Permission setting
	 */
	
	private void setPairingPermissionSetting() throws StarIOPortException {

		byte[] cmd;

		// true writes 2 and false writes 1, the inverse of what getPairingPermissionSetting reads.
		if (pairingPermission) {
			cmd = "AT*AGPM=2,1\r".getBytes();
		} else {
			cmd = "AT*AGPM=1,1\r".getBytes();
		}

		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);
		return;
	}

	/**
	 * Set security to bluetooth module.
	 * 
	 * @exception StarIOPortException
	 * 
	 */
	private void setSecuritySetting(StarBluetoothManager.StarBluetoothSecurity security)
			throws StarIOPortException {
		byte[] cmd = null;

		if (securityType == StarBluetoothManager.StarBluetoothSecurity.SSP) {
			cmd = "AT*AGSM=4,1\r".getBytes();
		} else if (securityType == StarBluetoothManager.StarBluetoothSecurity.DISABLE) {
			cmd = "AT*AGSM=1,1\r".getBytes();
		} else {
			// SPP pincode security
			cmd = "AT*AGSM=2,1\r".getBytes();
		}

		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);

		return;
	}

	/**
	 * Set iAPName to bluetooth module.
	 */
	private void set_iAPname(String iAPname) throws StarIOPortException {
		// The current entry is read first so that the fields after the name are written back
		// unchanged.
		byte[] cmd = "AT*ADIPS?\r".getBytes();
		port.writePort(cmd, 0, cmd.length);
		String response = getPrinterResponse("*ADIPS:", 0, timeoutMillis);

		// For example, *ADIPS:"Old",x followed by CR is first cut at CR, then up to and including
		// the opening quote, then up to and including the closing quote, which leaves ,x; the
		// command becomes AT*ADIPS="New",x,1 followed by CR.
		int end = response.indexOf("\r");
		response = response.substring(0, end);
			
		// Remove *ADIPS:"
		int begin = response.indexOf("\"") + 1;
		response = response.substring(begin);
		
		int startIdx = response.indexOf("\"") + 1;

		// Keep the part after the current name.
		response = response.substring(startIdx);

		// Create command.		
		cmd = String.format("AT*ADIPS=\"%s\"%s,1\r", iAPname, response).getBytes();
		port.writePort(cmd, 0, cmd.length);

		getPrinterResponse(null, 0, timeoutMillis);

		return;
	}

	/**
	 * Rethrow a checked exception without declaring it, since close() of the
	 * interface declares none.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic type erasure removes the cast at run time, so the checked exception is thrown
		// without being declared or wrapped.
		throw (T) thrown;
	}
}
