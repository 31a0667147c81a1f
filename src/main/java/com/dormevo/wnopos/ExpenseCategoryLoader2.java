/*
 * Loads all expense categories from the activity's categoryDb. On status 1 it stores the full list
 * in categories and rebuilds expenseCategories from it. Session statuses open login, and any other
 * status is ignored without a message.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.text.TextUtils;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseCategoryLoader2 implements TaskCallback {
	private Map<String, Object> response;
	final ExpenseItemActivity activity;

	private ExpenseCategoryLoader2(ExpenseItemActivity expenseItemActivity) {
		activity = expenseItemActivity;
	}

	ExpenseCategoryLoader2(ExpenseItemActivity expenseItemActivity,
			byte byte0) {
		this(expenseItemActivity);
	}

	@Override
	public final void doWork() {
		// doWork only fetches. onWorkFinished reads response, so doWork must have run first.
		response = activity.categoryDb.fetchAll();
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			activity.categories = (List<ExpenseCategory>) response
					.get("serviceData");
			// Cleared first so that a repeated load leaves no earlier entries or duplicates in the
			// selectable list.
			activity.expenseCategories.clear();
			// only categories with an id and a name can be selected
			for (ExpenseCategory ec : activity.categories) {
				if (ec.getId() != 0 && !TextUtils.isEmpty(ec.getName())) {
					activity.expenseCategories.add(ec);
				}
			}
		} else if ("10".equals(status) || "11".equals(status)) {
			// session no longer valid
			IntentHelper.openLogin(activity);
		}
	}
}
