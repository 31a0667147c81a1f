package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.KitchenNote;

final class DeleteNoteListener implements DismissListener {
	
	final KitchenNote note;
	final KitchenNoteFragment owner;

	DeleteNoteListener(KitchenNoteFragment fragment, KitchenNote kitchenNote) {
		this.owner = fragment;
		this.note = kitchenNote;
	}

	@Override
	public void onDismiss() {
		owner.notes.remove(this.note);
		owner.adapter.notifyDataSetChanged();
	}
}
