/*
 * Loads all expense categories from categoryDb for the category screen. On serviceStatus "1" the
 * list in serviceData becomes userTypes and is shown; other statuses open login or show an error
 * toast, leaving userTypes unchanged.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseCategoryListLoader implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseCategoryActivity activity;

  ExpenseCategoryListLoader(ExpenseCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.categoryDb.fetchAll();
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // userTypes is replaced, not merged, so a reload drops any entries added to the old list in
      // memory.
      this.activity.userTypes = ((List)this.result.get("serviceData"));

      activity.showCategoryList();
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(this.activity);
      Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
          .show();
    } else {
      Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
