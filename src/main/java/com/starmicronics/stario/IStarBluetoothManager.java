package com.starmicronics.stario;

/**
 * Setters and getters work on a local cache only. Nothing reaches the printer until apply(), and
 * loadSetting() replaces the cache with the module's current values, so a getter can differ from
 * the printer until one of these runs.
 */
interface IStarBluetoothManager {
	/**
	 * Apply setting changes to the printer.
	 * 
	 * @throws StarIOPortException
	 *             This exception contains error message and error code which
	 *             indicates why the method failed.
	 */
	void apply() throws StarIOPortException;

	/**
	 * Close port and reset port instance. This returns port resource to the OS
	 */
	void close();

	/**
	 * return auto connect cache setting.
	 * 
	 * @return Auto connect setting (true or false). This vary from setting in
	 *         printer unless you call the {@link #apply() apply} method.
	 */
	boolean getAutoConnect();

	/**
	 * return auto connect setting support state.
	 * 
	 * @return auto connect setting support state
	 */
	StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability();

	/**
	 * return bluetooth device name cache setting.
	 */
	String getBluetoothDeviceName();

	/**
	 * returns bluetooth device name setting support state.
	 * 
	 * @return bluetooth device name setting support state
	 */
	StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability();

	/**
	 * return device type for StarBluetoothManager
	 * 
	 * @return device type. Should be one of the below;
	 *         <ol>
	 *         <li>StarDeviceTypeDesktopPrinter</li>
	 *         <li>StarDeviceTypePortablePrinter</li>
	 *         </ol>
	 */
	StarBluetoothManager.StarDeviceType getDeviceType();

	/**
	 * return pairing permission cache setting of the printer.
	 * 
	 * @return pairing permission cache setting
	 */
	boolean getPairingPermission();

	/**
	 * return the support state of pairing permission setting.
	 * 
	 * @return support state
	 */
	StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability();

	/**
	 * return pinCode cache setting or null if there was no pin code cache
	 * setting. This vary from setting in printer unless you call the
	 * {@link #apply() apply} method.
	 */
	String getPinCode();

	/**
	 * returns pin code setting support state.
	 * 
	 * @return state of pin code setting
	 */
	StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability();

	/**
	 * return the port name that was specified in the constructor.
	 * 
	 * @return the port name that was specified in the constructor
	 */
	String getPortName();

	/**
	 * return the port parameter such as the emulation that was specified in the
	 * constructor.
	 * 
	 * @return the port parameter such as the emulation that was specified in
	 *         the constructor
	 */
	String getPortSettings();

	/**
	 * return security setting cache
	 * 
	 * @return
	 * <ul>
	 * <li>NULL : If current setting is invalid</li>
	 * <li>DISABLE : security disable</li>
	 * <li>PINCODE : security pin code</li>
	 * <li>SSP : security ssp</li>
	 * </ul>
	 */
	StarBluetoothManager.StarBluetoothSecurity getSecurityType();

	/**
	 * return security level setting support
	 * 
	 * @return support state
	 */
	StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability();

	/**
	 * return the timeout value used for AT CMD commands that was specified in
	 * the constructor.
	 * 
	 * @return the timeout value used for AT CMD commands that was specified in
	 *         the constructor
	 */

	int getTimeoutMillis();

	/**
	 * return iOS name cache setting.
	 */
	String getiOSPortName();

	/**
	 * return the support state of iOS port name setting.
	 * 
	 * @return support state
	 */
	StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability();

	/**
	 * return whether or not port is opened.
	 */
	boolean isOpened();

	/**
	 * Read current setting data from bluetooth module and store to setting
	 * cache.
	 * 
	 * @throws StarIOPortException
	 *             This exception contains error message and error code which
	 *             indicates why the method failed.
	 */
	void loadSetting() throws StarIOPortException;

	/**
	 * Open port and connect with the bluetooth module of the printer.
	 * 
	 * @throws StarIOPortException
	 *             This exception contains error message and error code which
	 *             indicates why the method failed.
	 */
	void open() throws StarIOPortException;

	/**
	 * Set auto connect cache setting.
	 * 
	 * @param autoConnect
	 *            auto connect setting (true or false).
	 */
	void setAutoConnect(boolean autoConnect);

	/**
	 * Set bluetooth device name cache setting.
	 * 
	 * @param bluetoothDeviceName
	 *            bluetooth device name.
	 * @throws StarIOPortException
	 *             This exception contains error message and error code which
	 *             indicates why the method failed.
	 */
	void setBluetoothDeviceName(String bluetoothDeviceName)
			throws StarIOPortException;

	/**
	 * set Pairing permission cache setting.
	 * 
	 * @param pairingPermission
	 *            pairing permission setting. If security type is PINCODE or
	 *            SSP, it is always set to true.
	 */
	void setPairingPermission(boolean pairingPermission);

	/**
	 * set pin code cache setting. When user use {@link #setSecurityType(StarBluetoothManager.StarBluetoothSecurity) setSecurityType} or
	 * {@link #apply() apply} to set security to PINCODE, pinCode must be a valid string.
	 * 
	 * @param pinCode
	 *            pin code setting (only letters and numbers are acceptable).
	 * @throws StarIOPortException
	 *             This exception contains error message and error code which
	 *             indicates why the method failed.
	 */
	void setPinCode(String pinCode) throws StarIOPortException;

	/**
	 * set security level cache setting. Setting PINCODE or SSP also sets
	 * pairing permission to true.
	 * 
	 * @param securityType
	 *            value which represent authentication method.
	 */

	void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType);

	/**
	 * set iOS name cache setting.
	 */
	void setiOSPortName(String iOSPortName) throws StarIOPortException;
}
