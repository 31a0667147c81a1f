/*
 * The constructor used sets save, which picks which branch doWork and onWorkFinished take. doWork
 * runs in the background and reads or writes the settings through settingHelper. onWorkFinished
 * then updates the preference summary or opens the dialog. The string fields carry values from
 * doWork to onWorkFinished. The dialog's listener, a ServiceCallback wrapping this task, receives
 * the user's edits.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.OrderNumDialog;

/**
 * Without values: reads the order number rule and shows it in OrderNumDialog. With values: stores
 * the prefix, initial number and suffix, so the next order number starts again at the initial
 * number.
 */
final class OrderNumTask implements TaskCallback {
    final SettingPreferenceFragment fragment;
    private final boolean save;
    private String prefix, initial, suffix, current;

    OrderNumTask(SettingPreferenceFragment fragment) {
        this.fragment = fragment;
        this.save = false;
    }

    OrderNumTask(SettingPreferenceFragment fragment, String prefix, String initial, String suffix) {
        this.fragment = fragment;
        this.save = true;
        this.prefix = prefix;
        this.initial = initial;
        this.suffix = suffix;
    }

    @Override
    public final void doWork() {
        if (save) {
            fragment.settingHelper.putString("prefOrderNumPrefix", prefix);
            fragment.settingHelper.putString("prefOrderNumInitial", initial);
            fragment.settingHelper.putString("prefOrderNumSuffix", suffix);
            // An empty stored number is what restarts the sequence; the read branch treats an
            // empty value as no current number.
            fragment.settingHelper.putString("prefOrderNum", "");
        } else {
            prefix = fragment.settingHelper.getOrderNumPrefix();
            initial = fragment.settingHelper.getOrderNumInitial();
            suffix = fragment.settingHelper.getOrderNumSuffix();
            current = fragment.settingHelper.getOrderNum();
            // The current number is shown with its prefix and suffix: prefix "A", number "12",
            // suffix "B" give "A12B". An empty number stays empty.
            if (current.length() > 0) {
                current = prefix + current + suffix;
            }
        }
    }

    @Override
    public final void onWorkFinished() {
        if (save) {
            // The summary shows the first number the new rule will produce: "A" + "100" + "B"
            // gives "A100B".
            fragment.orderNumPref.setSummary(
                    String.format(fragment.getString(R.string.msgInitialNumber), prefix + initial + suffix));
        } else {
            OrderNumDialog dialog = new OrderNumDialog(fragment.settingActivity, prefix, initial, suffix, current);
            dialog.setOnOrderNumListener(new ServiceCallback(this));
            dialog.show();
        }
    }
}
