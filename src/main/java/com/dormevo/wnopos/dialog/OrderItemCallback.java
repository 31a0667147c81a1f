/*
 * Declares no methods; CustomerOrderItemDialog holds a field of this type.
 */
package com.dormevo.wnopos.dialog;

interface OrderItemCallback {
}
