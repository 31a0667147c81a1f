/*
 * Package-private interface that declares no methods, so implementing it requires nothing.
 */
package com.dormevo.wnopos.dialog;

interface BackPressedListener {
}
