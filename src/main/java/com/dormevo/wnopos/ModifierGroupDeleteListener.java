/*
 * Holds the activity and the modifier group from the confirmation dialog, and on confirm passes
 * that group to the activity's deleteModifierGroup, which starts the deletion task.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * When confirmed, deletes the modifier group.
 */
final class ModifierGroupDeleteListener implements ConfirmCallback {
	final MgrModifierActivity activity;
	final ModifierGroup group;

	ModifierGroupDeleteListener(MgrModifierActivity activity, ModifierGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onConfirm() {
		activity.deleteModifierGroup(group);
	}
}
