/*
 * Callback that ServerSettingDialog invokes when its upload button is tapped.
 */
package com.dormevo.wnopos.dialog;

public interface ServerSettingListener {

	void  onConfirm();
}
