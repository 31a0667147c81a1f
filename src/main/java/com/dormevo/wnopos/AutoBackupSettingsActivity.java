/*
 * Lets the user choose between clock backups (a time of day plus a keep-day count) and period
 * backups (a repeat interval), and schedules BackupService to match. onCreate reads the stored
 * mode from AppPreferences and shows one of two layouts through showClockSettings or
 * showPeriodSettings, which also fill the inputs from the preferences. The confirm button acts on
 * the mode stored in preferences, not on the layout on screen. It saves the inputs and then either
 * schedules a repeating BackupService run or, when that mode's check box is cleared, stores the
 * mode's stopped value and starts the service once.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.ServiceScheduler;
import com.dormevo.wnopos.fragment.DateTimePickerDialog;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Settings screen for automatic database backups.
 */
public class AutoBackupSettingsActivity extends POSActivity implements OnClickListener {

    private TextView newestBackupTimeView;
    private EditText clockTimeInput;
    private EditText periodInput;
    private EditText dayNumInput;
    private LinearLayout periodLayout;
    private LinearLayout clockLayout;
    

    private int backupPeriod;
    /**
     * Time of day shown in the clock input; it is the value saved on confirm and the time the
     * picker opens at.
     */
    String clockTime;

    private String newestBackupTime;
    private int backupMode;

    private Button confirmButton;

    CheckBox clockCheckBox;
    CheckBox periodCheckBox;
    
    AppPreferences backupPrefs;
    /**
     * {@inheritDoc}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_backup_settings);

        this.setTitle(R.string.prefAutoBackupDailyTitle);

        backupPrefs = new AppPreferences(this);

        clockLayout = (LinearLayout) findViewById(R.id.layoutModelClock);
        
        periodLayout = (LinearLayout) findViewById(R.id.layoutModelPeriod);

        newestBackupTimeView = (TextView) findViewById(R.id.tvNewestBackUpTimeClock);

        clockCheckBox = (CheckBox) findViewById(R.id.cbAutoBackupClock);
        periodCheckBox = (CheckBox) findViewById(R.id.cbAutoBackupPeriod);
        
        clockTimeInput = (EditText) findViewById(R.id.etBackupTimeClock);
        periodInput = (EditText) findViewById(R.id.etBackupTimePeriod);
        dayNumInput = (EditText) findViewById(R.id.etDayNum);
    

        findViewById(R.id.btnCancel).setVisibility(View.GONE);
        confirmButton = (Button) findViewById(R.id.btnConfirm);

        dayNumInput.setOnClickListener(this);
        dayNumInput.setSelectAllOnFocus(true);
        clockTimeInput.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        
        clockCheckBox.setOnCheckedChangeListener(new AutoBackupCheckListener(this));
        periodCheckBox.setOnCheckedChangeListener(new AutoBackupCheckedListener(this));
        

        // Modes 3 and 4 show their layout but leave its check box cleared; any other value changes
        // neither layout's visibility.
        backupMode = backupPrefs.getBackupModel();

        // 1 = clock, 2 = period, 3 = clock stopped, 4 = period stopped
        if (backupMode == 1) {
            clockCheckBox.setChecked(true);
           showClockSettings();
        }else if(backupMode == 2){
        	 periodCheckBox.setChecked(true);
             showPeriodSettings();
        
        }else if(backupMode == 3){
        	showClockSettings();
        }else if(backupMode == 4){
        	showPeriodSettings();
        }

        newestBackupTime = backupPrefs.getBackupLatestTime();
        // With no recorded backup the label is hidden; otherwise the stored timestamp is
        // reformatted with the inherited lang and langSys settings and placed into the
        // newestBackUpTime string.
        if (TextUtils.isEmpty(newestBackupTime)) {
            newestBackupTimeView.setVisibility(View.GONE);
        } else {
            newestBackupTime = DateUtil.formatDateTime(newestBackupTime, lang, langSys);

            newestBackupTimeView.setText(String.format(getString(R.string.newestBackUpTime), newestBackupTime));
        }
    }
 
    /**
     * Shows the clock layout, hides the period one, and loads the stored clock time and keep-day
     * count into their inputs; the time is also kept in clockTime.
     */
    final void showClockSettings(){
     		clockLayout.setVisibility(View.VISIBLE);
     		periodLayout.setVisibility(View.GONE);
    	
     		clockTime = backupPrefs.getBackupTimeClock();
     		clockTimeInput.setText(clockTime);
     		dayNumInput.setText(backupPrefs.getKeepDay());
    }
    /**
     * Only the period count is loaded here; the clock inputs keep whatever they already held.
     */
    final void showPeriodSettings(){
    
    	periodLayout.setVisibility(View.VISIBLE);
		clockLayout.setVisibility(View.GONE);
    	
		backupPeriod = backupPrefs.getBackupTimePeriod();
		periodInput.setText(backupPeriod+"");
    }
   

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.etBackupTimeClock) {
            EditText editText = clockTimeInput;
            String time = clockTime;
            
            DateTimePickerDialog dialog = new DateTimePickerDialog();
           Calendar timeCalendar = null;
            try {
    			// An empty stored time opens the picker at the current time; if parsing fails, the
    			// calendar stays null and is passed on unchanged.
    			timeCalendar = TextUtils.isEmpty(time)?Calendar.getInstance():DateUtil.parseTime(time);
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
           Pair p = DateTimePickerDialog.createTimeOptions(timeCalendar);
           Bundle b = new Bundle();
           // The picker's options go into the dialog arguments under "SUBLIME_OPTIONS", taken from
           // the second element of the pair that createTimeOptions returns.
           b.putParcelable("SUBLIME_OPTIONS", (Parcelable) p.second);
           dialog.setArguments(b);
           dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
           // The listener receives the clock input so that the picked time can be written back
           // into it.
           dialog.setListener(new AutoBackupTimeListener(this,editText));
           
           dialog.show(getSupportFragmentManager(), "SUBLIME_PICKER");
        } else if (v.getId() == R.id.etDayNum) {
        	dayNumInput.selectAll();
        } else if (v.getId() == R.id.btnConfirm) {
            // The branch follows the mode stored in preferences, so in modes 3 and 4 neither
            // branch runs and the button does nothing.
            if (backupPrefs.getBackupModel() == 1) {
                // Accepted keep-day values are one digit, or two digits that compare below "31" as
                // text: "7" and "30" pass, while "31", "45" and "123" get the msgkeepDay error.
                String keepDay = dayNumInput.getText().toString();
                // keep days must be a number below 31
                if (TextUtils.isEmpty(keepDay) || !TextUtils.isDigitsOnly(keepDay) || keepDay.length() > 2
                        || (keepDay.length() == 2 && keepDay.compareTo("31") >= 0)) {
                    dayNumInput.setError(getString(R.string.msgkeepDay));
                    dayNumInput.requestFocus();
                } else {
                    // The values are saved before the check box is tested, so they persist even
                    // when the schedule is stopped.
                    backupPrefs.setBackupTimeClock(clockTime);
                    backupPrefs.setKeepDay(keepDay);
                    
                    Integer days = Integer.valueOf(keepDay);
                    if (clockCheckBox.isChecked()) {
                        clockTime = backupPrefs.getBackupTimeClock();
                        String currentDate = DateFormatUtil.getCurrentDate();
                        String startDate = currentDate;
                        // When isBefore does not report the clock time as still ahead on today's
                        // date, the first run moves to the next day.
                        if(!DateFormatUtil.isBefore(currentDate, clockTime)){
                        	startDate = DateFormatUtil.addDay(currentDate);
                        }
                        // The keep-day count doubles as the repeat interval: 7 gives 7*24*60*60 =
                        // 604800, one week, with the first run at startDate plus clockTime.
                        ServiceScheduler.scheduleRepeating(this, days * 24 * 60 * 60, 
                                DateFormatUtil.toTimeMillis(startDate,clockTime), BackupService.class,
                                "com.dormevo.time.service.BackupService");
                    }else{
                    	// Clearing the check box records the stopped clock mode 3 and runs
                    	// BackupService once instead of scheduling it.
                    	backupPrefs.setBackupModel(3);
                    	 ServiceScheduler.startService(this, BackupService.class,"com.dormevo.time.service.BackupService");
                    }
                    
                    finish();
                }

            } else if (backupPrefs.getBackupModel() == 2) {
                if (TextUtils.isEmpty(periodInput.getText().toString())) {
                    periodInput.setError(null);
                    periodInput.requestFocus();
                } else {
                	 if (periodCheckBox.isChecked()) {
                		 backupPeriod = backupPrefs.getBackupTimePeriod();
     					backupPeriod = Integer.parseInt(periodInput.getText().toString());
     					backupPrefs.setBackupTimePeriod(backupPeriod);
     					
     				
                		 // Each period step is 30*60, one forty-eighth of the day used in the
                		 // clock branch, so half an hour; a period of 4 gives 7200, and the first
                		 // run is now.
                		 ServiceScheduler.scheduleRepeating(this, backupPeriod * 30 * 60, Calendar.getInstance().getTimeInMillis(), BackupService.class,
                                 "com.dormevo.time.service.BackupService");
                	 }else{
                		 // Clearing the check box records the stopped period mode 4 and runs the
                		 // service once.
                		 backupPrefs.setBackupModel(4);
                		 ServiceScheduler.startService(this, BackupService.class,"com.dormevo.time.service.BackupService");
                	 }
                }
                finish();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

}
