package com.dormevo.wnopos.receipt;

import com.dormevo.wnopos.R;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Maps a printing error to the string resource that tells the user of it.
 */
public final class ErrorMapper {

	private ErrorMapper() {
	}

	/**
	 * @return R.string.msgNoConnect when the printer could not be reached, else
	 *         R.string.lbPrintFail
	 */
	public static int getErrorMessageId(Exception e) {
		for (Throwable cause = e; cause != null; cause = cause.getCause()) {
			if (cause instanceof ConnectException || cause instanceof SocketTimeoutException
					|| cause instanceof UnknownHostException
					|| cause instanceof NoRouteToHostException) {
				return R.string.msgNoConnect;
			}
		}
		return R.string.lbPrintFail;
	}
}
