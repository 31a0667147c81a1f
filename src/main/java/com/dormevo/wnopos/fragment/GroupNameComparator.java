/*
 * Sorts reservation group keys in plain String.compareTo order, which is case-sensitive, so
 * uppercase keys sort before lowercase ones.
 */
package com.dormevo.wnopos.fragment;

import java.util.Comparator;

final class GroupNameComparator implements Comparator<String> {
    public GroupNameComparator(ReservationListFragment fragment) {
    }

    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
