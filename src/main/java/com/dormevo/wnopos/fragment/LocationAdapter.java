/*
 * Spinner adapter for the edit form's location spinner; each row shows the name of the location at
 * that position, read from the fragment's locations list, which is the same list given to the
 * superclass.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

final class LocationAdapter extends TextListAdapter<Field> {
    LocationAdapter(InventoryItemEditFragment2 fragment, List<Field> list, Context context)
    {
      super(list,context);
      this.fragment = fragment;
    }

    @Override
    public void bindText(TextView textView, int position)
    {
      // The position indexes fragment.locations, the list that fillItemFromForm also uses for the
      // selected location.
      Field location = (Field)this.fragment.locations.get(position);
      textView.setText(location.getName());
    }
    final InventoryItemEditFragment2 fragment;
  }
