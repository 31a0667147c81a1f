package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.util.StoragePaths;

final class FileSelectListener implements ResultListener {
	final MgrCategoryActivity activity;
	final String[] names;

	FileSelectListener(MgrCategoryActivity mgrCategoryActivity,
			String[] sArray) {
		activity = mgrCategoryActivity;
		names = sArray;
	}

	@Override
	public final void onResult(Object obj) {
		// obj is an index into names. The chosen file's path under the export and import directory
		// goes to importFile.
		int index = ((Integer)obj).intValue();
		String name = StoragePaths.exportImportDir + "/" + names[index];
		activity.importFile(name);
	}
}
