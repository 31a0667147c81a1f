/*
 * Three ordering modes, visible only inside this package.
 */
package com.dormevo.wnopos.util;

/**
 * Ordering modes.
 *
 */
enum SortMode
{
	 NONE,
     ORDERED,
    UNORDERED
}
