/*
 * Opens the tapped modifier group in the hosting activity, looking it up by row position in the
 * fragment's modifierGroups list.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.bean.ModifierGroup;

final class ModifierGroupClickListener implements AdapterView.OnItemClickListener {
	final ModifierGroupFragment owner;
	
	ModifierGroupClickListener(ModifierGroupFragment f) {
		owner = f;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position indexes modifierGroups directly, which matches because refreshList builds
		// the adapter from that same list.
		ModifierGroup g = owner.modifierGroups.get(arg2);
		owner.activity.showModifierGroup(g);
		
	}
}
