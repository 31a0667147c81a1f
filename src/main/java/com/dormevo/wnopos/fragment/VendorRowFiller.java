/*
 * Fills one table row for a vendor: five cells, in order, receive the contact person, company
 * name, phone, email and address. The cells list must hold at least five TextViews in that column
 * order, and data must be an InventoryVendor, or the casts and lookups fail.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryVendor;

import java.util.List;

/**
 * A {@link com.dormevo.wnopos.adapter.RowBinder} that binds vendor data to UI.
 */
final class VendorRowFiller implements RowBinder
{
    final InventoryVendorFragment owner;

    VendorRowFiller(InventoryVendorFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void bindRow(Object data, List cells)
    {
        InventoryVendor v = (InventoryVendor) data;

        ((TextView) cells.get(0)).setText(v.getContactPerson());
        ((TextView) cells.get(1)).setText(v.getCompanyName());
        ((TextView) cells.get(2)).setText(v.getPhone());
        ((TextView) cells.get(3)).setText(v.getEmail());
        ((TextView) cells.get(4)).setText(v.getAddress());
    }
}
