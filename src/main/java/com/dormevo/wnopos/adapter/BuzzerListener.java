/*
 * Declares an empty interface held by the printer settings adapter.
 */
package com.dormevo.wnopos.adapter;

interface BuzzerListener {
}
