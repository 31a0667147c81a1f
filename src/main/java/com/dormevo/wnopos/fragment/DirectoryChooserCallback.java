/*
 * Turns the index chosen from folderNames into a path under the export/import directory and passes
 * that path to the fragment's import. For example, index 1 with names {a, b} gives exportImportDir
 * followed by "/b".
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.util.StoragePaths;

final class DirectoryChooserCallback implements ResultListener {
	
	final ItemMgrFragment fragment;
	final String folderNames[];

	DirectoryChooserCallback(ItemMgrFragment fragment, String[] folderNames) {
		super();
		this.fragment = fragment;
		this.folderNames = folderNames;
	}

	@Override
	public final void onResult(Object obj) {
		Integer integer = (Integer)obj;
		StringBuilder stringbuilder = (new StringBuilder()).append(StoragePaths.exportImportDir).append("/");
		String s = folderNames[integer.intValue()];
		String s1 = stringbuilder.append(s).toString();
		fragment.importFile(s1);
	}
}
