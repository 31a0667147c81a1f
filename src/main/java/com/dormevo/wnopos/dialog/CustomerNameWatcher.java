/*
 * After each text change, rebuilds the owning dialog's filteredNames from customerNames and tells
 * the adapter to redraw; the other two TextWatcher callbacks do nothing.
 */
package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Filters the customer name list by the typed text, ignoring case. */
final class CustomerNameWatcher implements TextWatcher {
  final CustomerNameDialog owner;

  CustomerNameWatcher(CustomerNameDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    owner.filteredNames.clear();
    // The query is trimmed, so a query of only spaces shows every name.
    String query = s.toString().trim();
    if (TextUtils.isEmpty(query)) {
      owner.filteredNames.addAll(owner.customerNames);
    } else {
      // quote makes characters such as "." or "(" match literally, and find() matches anywhere in
      // the name, so the query "ab" keeps "xABy".
      Pattern p = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
      for (String name : owner.customerNames) {
        Matcher m = p.matcher(name);
        if (m.find()) {
          owner.filteredNames.add(name);
        }
      }
    }
    owner.adapter.notifyDataSetChanged();
  }

  @Override
  public final void beforeTextChanged(
      CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(
      CharSequence s, int start, int before, int count) {
  }
}
