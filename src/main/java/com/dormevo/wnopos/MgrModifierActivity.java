package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.ModifierGroupFacade;
import com.dormevo.wnopos.fragment.ModifierGroupFragment;

/**
 * Management screen for the modifier groups: the list, reordered by dragging; a tapped group is
 * offered for deletion. The "type" extra tells where the screen was opened from (1: Settings).
 */
public class MgrModifierActivity extends POSActivity {
	ModifierGroupFacade modifierGroupFacade;
	int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_left);
		setTitle(R.string.prefModifierTitle);
		type = getIntent().getIntExtra("type", 0);
		modifierGroupFacade = new ModifierGroupFacade(this);
		refresh();
	}

	public final ModifierGroupFacade getModifierGroupFacade() {
		return modifierGroupFacade;
	}

	/**
	 * Loads the group list again.
	 */
	public final void refresh() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.leftFragment, new ModifierGroupFragment());
		ft.commit();
	}

	/**
	 * Asks whether to delete the tapped group.
	 */
	public final void showModifierGroup(ModifierGroup group) {
		ConfirmDialog2 dialog = new ConfirmDialog2(this);
		dialog.setTitle(getString(R.string.confirmDelete) + " " + group.getName());
		dialog.setConfirmListener(new ModifierGroupDeleteListener(this, group));
		dialog.show();
	}

	final void deleteModifierGroup(ModifierGroup group) {
		new ProgressDialogTask(new ModifierGroupDeleteTask(this, group.getId()), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
