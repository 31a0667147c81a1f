/*
 * Loads the users for the spinner. doWork stores the service's list in the fragment.
 * onWorkFinished then puts a new User, labelled with the "all" string, at index 0 before handing
 * the list to the spinner adapter, so spinner positions line up with userList.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.UserSpinnerAdapter;
import com.dormevo.wnopos.bean.User;

final class UserListLoadTask implements TaskCallback {
    final TimeClockListFragment fragment;

    UserListLoadTask(TimeClockListFragment timeClockFragement) {
        this.fragment = timeClockFragement;
    }

    @Override
    public void doWork() {
        fragment.userList = fragment.timeClockService.getUserList();
    }

    @Override
    public void onWorkFinished() {
        User allUser = new User();
        allUser.setAccount(fragment.activity.getString(R.string.lbAll));
        // This insert changes the fragment's userList itself, which onItemSelected indexes by
        // spinner position.
        fragment.userList.add(0, allUser);
        UserSpinnerAdapter userSpinnerAdapter = new UserSpinnerAdapter(fragment.activity,
                fragment.userList);
        fragment.userSpinner.setAdapter(userSpinnerAdapter);
    }
}
