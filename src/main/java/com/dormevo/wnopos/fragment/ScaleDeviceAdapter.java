/*
 * Feeds the owner fragment's device list into a ListView. The row at index bondedCount is drawn as
 * a section title, and every other row as a device name with a checkbox. It holds no data of its
 * own: count, items and row state are read from owner.deviceNames, owner.bondedCount and
 * owner.selectedIndex at the moment each row is drawn.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevo.wnopos.R;

final class ScaleDeviceAdapter extends BaseAdapter {
    final ScaleSettingFragment owner;
    private LayoutInflater mInflater;

    public ScaleDeviceAdapter(ScaleSettingFragment scaleSettingFragment, Context context) {
        owner = scaleSettingFragment;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example with two paired devices: positions 0 and 1 are paired devices, 2 is the title
        // and 3 onward are found devices.
        if(position == owner.bondedCount ){
            return 1;   // Title View
        }
        else{
            return 2;   // Item View
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        return owner.deviceNames.size();
    }

    @Override
    public final Object getItem(int index) {
        return owner.deviceNames.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ScaleTitleViewHolder titleHolder = null;
        ScaleItemViewHolder itemHolder = null;

        // Views are reused by type, so each holder is kept in the view's tag and read back on
        // reuse.
        if (convertView == null) {
            titleHolder = new ScaleTitleViewHolder(owner);
            itemHolder = new ScaleItemViewHolder(owner);
            if(getItemViewType(position) == 1){
                convertView = mInflater.inflate(R.layout.scale_title_item, null);
                titleHolder.titleText = (TextView) convertView.findViewById(R.id.scale_text);

                convertView.setTag(titleHolder);
            }else{
                convertView = mInflater.inflate(R.layout.scale_text_item, null);
                itemHolder.itemText= (TextView)convertView.findViewById(R.id.scale_text);
                itemHolder.itemCheckBox = (CheckBox)convertView.findViewById(R.id.scale_checked);

                convertView.setTag(itemHolder);
            }

        } else {
            if(getItemViewType(position) == 1){
                titleHolder = (ScaleTitleViewHolder) convertView.getTag();
            }else{
                itemHolder = (ScaleItemViewHolder) convertView.getTag();
            }
        }

        if(getItemViewType(position) == 1){
            titleHolder.titleText.setText(owner.deviceNames.get(position));
        }else{
            itemHolder.itemText.setText(owner.deviceNames.get(position));
            // Reset before the selection is applied, because a reused row may still carry the
            // checked or hidden state of another device.
            itemHolder.itemCheckBox.setChecked(false);
            itemHolder.itemCheckBox.setVisibility(View.VISIBLE);
        }

        if(position == owner.selectedIndex){
            itemHolder.itemCheckBox.setChecked(true);
        }
        // Rows after the title are discovered, unpaired devices and get no checkbox.
        if(position > owner.bondedCount){
            itemHolder.itemCheckBox.setVisibility(View.GONE);
        }

        return convertView;
    }
}
