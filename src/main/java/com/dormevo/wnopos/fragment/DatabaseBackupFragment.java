/*
 * Preference screen that drives backup, restore, demo-data loading, emailing, clearing and
 * resetting of the app's SQLite database. onAttach stores the DatabaseActivity, then
 * onCreatePreferences loads the preference XML, wires click listeners, builds the database and
 * backup paths and the two choice arrays, and shows the database file size. onPreferenceClick
 * sends each tapped preference to a dialog whose listener class receives this fragment and reads
 * its package-private fields.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.Preference.OnPreferenceClickListener;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.product.c.ListDialog;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.util.FileHelper;
import com.dormevo.product.util.MailUtils;
import com.dormevo.wnopos.AutoBackupSettingsActivity;
import com.dormevo.wnopos.DatabaseActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

public final class DatabaseBackupFragment extends PreferenceFragmentCompat
        implements OnPreferenceClickListener {
    /**
     * Set in onAttach; the helper listeners use it as dialog context and call its backup, restore
     * and formatting methods.
     */
    DatabaseActivity activity;
    private String dbFileName;
    private String backupFileName;
    /**
     * Built once in onCreatePreferences under StoragePaths.dbDir; every backup and email made
     * while this fragment lives reuses the same name.
     */
    String backupFilePath;
    /**
     * Absolute path of restpos.db in the app's database directory; it is the backup source and the
     * restore target.
     */
    String dbPath;
    private String[] backupChoices;
    private String[] restoreChoices;
    private Preference backupPref;
    private Preference restorePref;
    private Preference restoreDemoPref;
    private Preference newRestaurantPref;
    private Preference emailDbPref;
    private Preference restaurantPref;
    private Preference autoBackupPref;
    private Preference dbSizePref;
    Resources resources;
    /**
     * Index last chosen in the backup or restore list: 0 for the SD card, 1 for Google Drive.
     */
    int backupMode;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Load the preferences from the resources
        addPreferencesFromResource(R.xml.preference_data);
        // Kept for DemoRestoreChoiceListener, which opens raw resources through it.
        resources = getResources();
        backupPref = findPreference("prefBackup");
        backupPref.setOnPreferenceClickListener(this);
        restorePref = findPreference("prefRestore");
        restorePref.setOnPreferenceClickListener(this);
        restoreDemoPref =  findPreference("prefRestoreDemo");
        restoreDemoPref.setOnPreferenceClickListener(this);

        autoBackupPref= findPreference("prefAutoBackup");
        autoBackupPref.setOnPreferenceClickListener(this);

        emailDbPref= findPreference("prefEmailDb");
        emailDbPref.setOnPreferenceClickListener(this);

        newRestaurantPref = findPreference("prefNewRestaurant");
        newRestaurantPref.setOnPreferenceClickListener(this);

        restaurantPref = findPreference("prefClearOpenOrders");
        restaurantPref.setOnPreferenceClickListener(this);

        // Display only; this entry gets no click listener, just the size summary below.
        dbSizePref = findPreference("prefDatabaseFileSize");

        dbFileName = "restpos.db";
        // The prefix comes from FileHelper; the suffix keeps the live database's file name.
        backupFileName = FileHelper.getFileNamePrefix() + "_restpos.db";
        backupFilePath = StoragePaths.dbDir + "/" + backupFileName;
        // Needs activity, so onAttach must run first, which the fragment lifecycle ensures because
        // onCreatePreferences is called from onCreate.
        dbPath = activity.getDatabasePath(dbFileName).getAbsolutePath();
        // Both arrays are indexed by the position the list dialog returns, so their order must
        // match the 0 and 1 checks in the choice listeners.
        backupChoices = new String[2];
        restoreChoices = new String[2];
        backupChoices[0] = activity.getString(R.string.menuBackupSdcard);
        backupChoices[1] = activity.getString(R.string.menuGoogleDrive);
        restoreChoices[0] = activity.getString(R.string.menuSdcard);
        restoreChoices[1] = activity.getString(R.string.menuGoogleDrive);
        newRestaurantPref.setTitle(R.string.prefNewRestaurantTitle);
        newRestaurantPref.setSummary(R.string.prefNewRestaurantSummary);
        // Size summary uses binary units with thresholds at 1 GB, 1 MB and 1 KB, and values above
        // 100 drop the decimal. Example: 157,286,400 bytes is 150.0 MB and shows "150 MB";
        // 1,572,864 bytes shows "1.5 MB".
        String databaseFileName = activity.getDatabasePath("restpos.db")
                                     .getAbsolutePath();
        File f = new File(databaseFileName);
        // Stays empty, giving a blank summary, when the file is absent or is not a regular file.
        String size = "";
        if (f.exists() && f.isFile()) {
            long length = f.length();
            // 1024*1024*1024 is 1,073,741,824, still within int range, and is widened to long for
            // the comparison.
            if (length >= 1024 * 1024 * 1024) {
                size =  String.format("%.1f GB", (float) length / (1024 * 1024 * 1024));
            } else if (length >= 1024 * 1024) {
                float sz = (float) length / (1024 * 1024);
                if (sz > 100) {
                    size =  String.format("%.0f MB", sz);

                } else {
                    size =  String.format("%.1f MB", sz);
                }
            } else if (length >= 1024) {
                float sz = (float) length / (1024);
                if (sz > 100) {
                    size =  String.format("%.0f KB", sz);

                } else {
                    size =  String.format("%.1f KB", sz);
                }
            } else {
                // Under 1024 bytes the exact count is printed, e.g. "512 B".
                size =  String.format("%d B", length);
            }
        }
        dbSizePref.setSummary(size);

    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host activity is not a DatabaseActivity.
        this.activity = (DatabaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Any exception from a branch is printed and reported to ACRA rather than propagated.
        try {
            if (preference == backupPref) {
                // The backup list is offered only when the database file exists; otherwise the
                // no-database message appears instead.
                File db = new File(dbPath);
                if (db.exists()) {
                    ListDialog listDialog = new ListDialog(activity, backupChoices);
                    listDialog.setTitle(activity.getString(R.string.dbBackupChoose));
                    listDialog.setListener(new BackupChoiceListener(this));
                    listDialog.show();
                } else {
                    MessageDialog inactiveDialog = new MessageDialog(activity);
                    inactiveDialog.setMessage(activity.getString(R.string.dbNoDatabaseMsg));
                    inactiveDialog.show();
                }
            } else if (preference == restorePref) {
                // The restore list is shown without any file check; the checks happen in the
                // listeners.
                ListDialog listDialog = new ListDialog(activity, restoreChoices);
                listDialog.setTitle(activity.getString(R.string.dbRestoreChoose));
                listDialog.setListener(new RestoreChoiceListener(this));
                listDialog.show();

            } else if (preference == restoreDemoPref) {
                // The order of these raw resource ids must match the entries of
                // R.array.sampleRestaurant, because the listener maps the chosen position into
                // this list; position 0 is preselected.
                List<Integer> files = new ArrayList<>();
                files.add(R.raw.sample1_en);
                files.add(R.raw.sushi_tw);
                String[] items = resources.getStringArray(R.array.sampleRestaurant);
                SingleChoiceDialog listDialog = new SingleChoiceDialog(activity, items, 0);
                listDialog.setTitle(activity.getString(R.string.msgRestoreDemoConfirm));
                listDialog.setListener(new DemoRestoreChoiceListener(this, files, listDialog));
                listDialog.show();
            } else if (preference == emailDbPref) {
                try {
                    // Email first copies the database to backupFilePath, then passes that path to
                    // MailUtils with an empty subject.
                    if (Environment.getExternalStorageDirectory().canWrite()) {
                        new File(backupFilePath).getParentFile().mkdirs();
                        FileHelper.copyFile(dbPath, backupFilePath);
                        String subject = "";

                        MailUtils.sendEmail(activity, subject, backupFilePath);
                    } else {
                        MessageDialog inactiveDialog = new MessageDialog(activity);
                        inactiveDialog.setMessage(String.format(
                                getString(R.string.dbBackupFailMsg), backupFilePath));
                        inactiveDialog.show();
                    }
                } catch (IOException e) {
                    ACRA.getErrorReporter().handleException(e);
                    e.printStackTrace();
                    MessageDialog failDialog = new MessageDialog(activity);
                    failDialog.setMessage(String.format(
                            getString(R.string.dbBackupFailMsg), backupFilePath));
                    failDialog.show();
                }
            } else if (preference == restaurantPref) {
                // The confirm title reuses the preference's own title text.
                final ConfirmDialog2 confirmationDialog = new ConfirmDialog2(activity);
                confirmationDialog.setTitle(String.valueOf(restaurantPref.getTitle()));
                confirmationDialog.setConfirmListener(new ClearDatabaseConfirmListener(this));
                confirmationDialog.show();
            } else if (preference == autoBackupPref) {
                Intent intent = new Intent();
                intent.setClass(activity, AutoBackupSettingsActivity.class);
                startActivity(intent);
            } else if (preference == newRestaurantPref) {
                // Reset goes to ResetDatabaseConfirmListener, which deletes all data, while the
                // clear branch only clears open orders.
                final ConfirmDialog2 confirmationDialog = new ConfirmDialog2(activity);
                confirmationDialog.setTitle(activity.getString(R.string.prefNewRestaurantSummary));
                confirmationDialog.setConfirmListener(new ResetDatabaseConfirmListener(this));
                confirmationDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        // Every click is reported as handled, whichever branch ran or failed.
        return true;
    }

}
