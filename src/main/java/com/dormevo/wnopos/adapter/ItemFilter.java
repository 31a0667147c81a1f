/*
 * Callback that looks at one item during iteration; it gets the iterator, so it can remove that
 * item.
 */
package com.dormevo.wnopos.adapter;

import java.util.Iterator;

public interface ItemFilter<T> {
    void filter(Iterator<T> ci, T item);
}
