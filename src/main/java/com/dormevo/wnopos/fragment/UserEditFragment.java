/*
 * Form for adding a user, or for editing one passed as "bundleUser" in the arguments, hosted by a
 * UserActivity that supplies the user service and the current user list. Lifecycle order fills it
 * in: onAttach keeps the activity, onCreate reads the argument and role arrays, onCreateView finds
 * the views, and onActivityCreated wires the spinner and chooses the mode. Saving validates the
 * fields against the activity's users and then runs UserAddTask or UserUpdateTask. Deleting goes
 * through a confirm dialog and DeleteConfirmListener5. Each of those tasks calls prepareNewUser on
 * success, returning the form to add mode.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.filter.AccountInputFilter;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.UserActivity;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.UserService;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * User edit / add page.
 */
public final class UserEditFragment extends Fragment implements
        TextWatcher, View.OnClickListener {

    /**
     * Updated by RoleSelectListener on each spinner pick and written into user only when a save
     * passes validation.
     */
    int selectedRole = 1;
    UserActivity activity;
    /**
     * The user being edited; its id picks the mode: 0 means not yet stored (add), above 0 means
     * update.
     */
    User user;
    int[] roleValues;
    UserService userService;
    private Button saveButton;
    private Button deleteButton;
    private AppPreferences settings;
    private TextView pwdMsgView;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private EditText accountEdit;
    private Spinner roleSpinner;
    /**
     * The user from the arguments, kept apart from the edited one so a save can compare against
     * its loaded role; null in add mode.
     */
    private User originalUser;
    private String[] roleNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this argument originalUser stays null and the form opens for a new user.
            originalUser = bundle.getParcelable("bundleUser");
        }

        roleNames = getResources().getStringArray(R.array.userRole);
        // roleNames and roleValues are parallel arrays: the spinner shows the names and
        // RoleSelectListener reads the value at the same position.
        roleValues = getResources().getIntArray(R.array.userRoleValue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by now, so roleSpinner and deleteButton are set; activity
        // was stored in onAttach.
        userService = activity.getUserService();
        settings = new AppPreferences(activity);
        SpinnerStringAdapter adapter = new SpinnerStringAdapter(activity, roleNames);

        roleSpinner.setAdapter(adapter);
        roleSpinner.setOnItemSelectedListener(new RoleSelectListener(this));

        if (originalUser == null) {
            prepareNewUser();
        } else {
            // The form edits the result of clone(), and originalUser is left as passed in, so the
            // manager check in onClick reads the role as loaded.
            user = originalUser.clone();
            deleteButton.setVisibility(View.VISIBLE);
            fillForm();
        }
    }

    /**
     * Puts the form in add mode with a fresh User whose role is 2 and hides delete, since there is
     * nothing stored to delete. Called here and by the add, update and delete tasks after success.
     */
    void prepareNewUser() {
        user = new User();
        user.setRole(2);
        deleteButton.setVisibility(View.GONE);
        fillForm();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a UserActivity; any other activity throws
        // ClassCastException.
        this.activity = (UserActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_edit, container,
                false);

        saveButton = (Button) view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        pwdMsgView = (TextView) view.findViewById(R.id.lbPwdMsg);

        accountEdit = (EditText) view.findViewById(R.id.valAccount);
        pwdEdit = (EditText) view.findViewById(R.id.valPwd);
        pwdConfirmEdit = (EditText) view.findViewById(R.id.valPwd2);
        // Both password fields report to afterTextChanged, so the match message updates whichever
        // field is typed in.
        pwdEdit.addTextChangedListener(this);
        pwdConfirmEdit.addTextChangedListener(this);

        accountEdit.setFilters(new InputFilter[]{new AccountInputFilter()});

        roleSpinner = (Spinner) view.findViewById(R.id.valRole);

        return view;
    }

    /**
     * Counts role-1 users in the activity's list and returns true as soon as a second is found. An
     * empty list or a single manager gives false.
     */
    boolean hasMultipleManagers() {
        int amount = 0;
        for (User user : activity.getUsers()) {
            // role 1 is the manager role
            if (user.getRole() == 1) {
                amount++;
                if (amount > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            boolean isValid = false;

            // Checks run in order and stop at the first failure: empty account, empty password, an
            // account or password another user already has, then the confirmation field.
            String accout = accountEdit.getText().toString();
            String password = pwdEdit.getText().toString();

            if (accout.equals("")) {
                accountEdit.setError(getString(R.string.errorEmpty));
            } else if (password.equals("")) {
                pwdEdit.setError(getString(R.string.errorEmpty));
            } else {
                isValid = true;
                if (user.getId() == 0) {
                    // Inside this loop `user` is the list entry and shadows the field, which is
                    // this.user. A new user conflicts with any entry that shares its account or
                    // its password.
                    for (User user : activity.getUsers()) {
                        if (user.getAccount().equals(accout)) {
                            accountEdit.setError(getString(R.string.msgAccountExisted));
                            isValid = false;
                            break;
                        }
                        if (user.getPassword().equals(password)) {
                            pwdEdit.setError(getString(R.string.msgPasswordExisted));
                            isValid = false;
                            break;
                        }
                    }
                } else {
                    for (User user : activity.getUsers()) {
                        // Editing skips the entry with the same id, so keeping one's own account
                        // and password is not a conflict. Example: user 5 saving unchanged values
                        // passes, but entering user 7's account sets the error and stops the loop.
                        if (user.getId() != this.user.getId()
                                && user.getAccount().equals(accout)) {
                            accountEdit.setError(getString(R.string.msgAccountExisted));
                            isValid = false;
                            break;
                        }
                        if (user.getId() != this.user.getId()
                                && user.getPassword().equals(password)) {
                            pwdEdit.setError(getString(R.string.msgPasswordExisted));
                            isValid = false;
                            break;
                        }
                    }
                }
                if (isValid) {
                    String pwd2 = pwdConfirmEdit.getText().toString();
                    if (pwd2.equals("")) {
                        pwdConfirmEdit.setError(getString(R.string.errorEmpty));
                        isValid = false;
                    } else if (!pwd2.equals(password)) {
                        pwdConfirmEdit.setError(getString(R.string.lbPwdFailMsg));
                        isValid = false;
                    } else {
                        // The user object changes only once every check passes, so a failed save
                        // leaves it untouched.
                        user.setAccount(accout);
                        user.setPassword(password);
                        user.setRole(selectedRole);
                        isValid = true;
                    }
                }

            }
            if (isValid) {
                // Any save that passes validation turns off the "showDefaultAccount" preference,
                // before the service call and whatever its outcome.
                if (settings.isShowDefaultAccount()) {
                    settings.setPrefEnabled("showDefaultAccount", false);
                }
                // Positive id means a stored user. Saving with role 1 always goes ahead, since
                // that cannot reduce the number of managers.
                if (user.getId() > 0) {
                    if (user.getRole() == 1) {
                        UserUpdateTask task = new UserUpdateTask(this, user);
                        new ProgressDialogTask(task, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                null);
                    } else {
                        // Demoting is blocked when the user was loaded as a manager and the list
                        // holds no second one. Example: with only manager A, changing A to role 2
                        // shows this hint and returns to the user fragments without saving; with
                        // managers A and B it saves.
                        if (!hasMultipleManagers() && originalUser.getRole() == 1) {
                            MessageDialog dialog = new MessageDialog(activity);
                            dialog.setTitle(R.string.errorCheckManagerHint);
                            dialog.show();
                            activity.showUserFragments();
                        } else {
                            UserUpdateTask task = new UserUpdateTask(this, user);
                            new ProgressDialogTask(task, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    null);

                        }
                    }

                } else {
                    // Id 0 means the user is not stored yet, so it is added rather than updated.
                    UserAddTask task = new UserAddTask(this, user);
                    new ProgressDialogTask(task, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            null);
                }
            }
        } else if (view == deleteButton) {
            // Nothing is deleted here; the delete runs only if the dialog invokes
            // DeleteConfirmListener5.
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(R.string.confirmDelete);
            dialog.setConfirmCallback(new DeleteConfirmListener5(this));
            dialog.show();
        }
    }

    private void fillForm() {

        // Both password fields get the stored password, so saving unchanged values passes the
        // confirmation check.
        accountEdit.setText(user.getAccount());
        pwdEdit.setText(user.getPassword());
        pwdConfirmEdit.setText(user.getPassword());

        // select the role
        if (user.getId() > 0) {
            // Stops at the first index whose value equals the user's role. If roleValues were {1,
            // 2}, role 2 would give index 1. New users skip this and keep the spinner's current
            // selection.
            int index;
            for (index = 0; index < roleValues.length && roleValues[index] != user.getRole(); index++) {
            }
            roleSpinner.setSelection(index);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String password = pwdEdit.getText().toString();
        String password2 = pwdConfirmEdit.getText().toString();
        // While the password field is empty, the previous message is left as it was.
        if (!password.equals("")) {
            if (password.equals(password2)) {
                pwdMsgView.setText(R.string.lbPwdSuccMsg);
            } else {
                pwdMsgView.setText(R.string.lbPwdFailMsg);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
