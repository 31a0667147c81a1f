/*
 * Edits one reservation (customer details, guest count, date, time and table), then saves it,
 * deletes it or moves it to another table. The fragment holds shared state in package-private
 * fields that its helper tasks and listeners read and write: the reservation being edited, the
 * customer lists for autocomplete, and reservedDate and reservedTime in fixed layouts. Lifecycle
 * order matters. onAttach stores the activity before onCreate reads the formats and onCreateView
 * builds the preferences, and onActivityCreated needs the views found in onCreateView. Every
 * server call runs as a TaskCallback inside a ProgressDialogTask on AsyncTask's thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReservationActivity;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.ReservationFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ReservationFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	/**
	 * Suggestion adapters for these two fields are set by CustomerLoadTask, and taps on
	 * suggestions are resolved by the name and phone click listeners.
	 */
	AutoCompleteTextView nameEdit;
	AutoCompleteTextView phoneEdit;
	EditText emailEdit;
	private EditText notesEdit;
	private EditText guestNumberEdit;
	private EditText dateEditText;
	private EditText timeEditText;
	Button tableButton;
	private Button transferButton;
	private ImageButton addButton;
	private ImageButton subtractButton;
	private Button saveButton;
	private Button deleteButton;

	/**
	 * Cast from the host in onAttach. Used for formats, the service, dialogs and refreshing the
	 * reservation list.
	 */
	ReservationActivity activity;
	ReservationFacade service;
	/**
	 * Reservation being edited. An id above 0 marks a stored one (update path, delete button
	 * shown); 0 marks a new one. Assigning a new empty instance and calling fillForm clears the
	 * form.
	 */
	Reservation reservation;

	/**
	 * Filled by CustomerLoadTask and searched by the click listeners. It starts empty, so their
	 * searches find nothing before the load returns.
	 */
	List<Customer> customers;
	List<String> phones;
	List<String> names;

	// setting variable
	AppPreferences settings;

	/**
	 * Display formats read from the activity in onCreate. They only shape what is shown, not the
	 * stored date and time values.
	 */
	String dateFormat;
	String timeFormat;

	/**
	 * Kept in the layout the picker listeners write (year-MM-dd and HH:mm, zero-padded),
	 * independent of the display formats. Save copies them onto the reservation.
	 */
	String reservedDate;
	String reservedTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called, where items are removed when the activity
		// reports it cannot edit.
		setHasOptionsMenu(true);
		// Relies on onAttach having already stored activity.
		dateFormat = activity.getDateFormat();
		timeFormat = activity.getTimeFormat();
	}

	@Override
	public void onResume() {
		super.onResume();
		// load data from server
		ProgressDialogTask progressTask = new ProgressDialogTask(
				new CustomerLoadTask(this), activity);
		progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored here because onCreate and onCreateView read it. A host that is not a
		// ReservationActivity throws ClassCastException.
		this.activity = (ReservationActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		service = activity.getReservationService();
		customers = new ArrayList<Customer>();
		Bundle args = getArguments();
		if (args != null) {
			// An argument under "reservation" selects an existing reservation to edit; without
			// one, a blank reservation is used.
			reservation = args.getParcelable("reservation");
		}
		if (reservation == null) {
			reservation = new Reservation();
		}
		// The transfer button ends up visible only for a stored reservation that has a table id or
		// a table name, because the next check can hide it again.
		if (reservation.getId() > 0) {
			transferButton.setVisibility(View.VISIBLE);
		} else {
			transferButton.setVisibility(View.GONE);
		}
		if (reservation.getTableId() == 0
				&& TextUtils.isEmpty(reservation.getTableName())) {
			transferButton.setVisibility(View.GONE);
		}
		fillForm();
		phoneEdit.setOnItemClickListener(new PhoneItemClickListener(this));
		nameEdit.setOnItemClickListener(new NameItemClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_reservation, container, false);

		nameEdit = (AutoCompleteTextView) rootView
				.findViewById(R.id.reservationName);
		phoneEdit = (AutoCompleteTextView) rootView
				.findViewById(R.id.reservationPhone);
		emailEdit = (EditText) rootView.findViewById(R.id.reservationEmail);
		notesEdit = (EditText) rootView.findViewById(R.id.reservationNotes);
		guestNumberEdit = (EditText) rootView
				.findViewById(R.id.reservationGuestNumber);
		dateEditText = (EditText) rootView.findViewById(R.id.editDate);
		timeEditText = (EditText) rootView.findViewById(R.id.editTime);
		tableButton = (Button) rootView.findViewById(R.id.reservationTable);
		transferButton = (Button) rootView.findViewById(R.id.transferTable);
		addButton = (ImageButton) rootView.findViewById(R.id.addNumber);
		subtractButton = (ImageButton) rootView.findViewById(R.id.subtractNumber);
		saveButton = (Button) rootView.findViewById(R.id.btnSave);
		deleteButton = (Button) rootView.findViewById(R.id.btnDelete);
		// AppPreferences is built from the activity, so onAttach must already have run. These
		// settings supply the reservation interval used by the check task.
		settings = new AppPreferences(activity);
		tableButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		subtractButton.setOnClickListener(this);
		dateEditText.setOnClickListener(this);
		timeEditText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// Stays hidden until fillForm finds a stored reservation.
		deleteButton.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reservationTable: {

			ProgressDialogTask progressTask = new ProgressDialogTask(
					new TableLoadTask(this, R.id.reservationTable), activity);
			progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			break;
		}
		case R.id.transferTable: {
			// A reservation already on a table is transferred directly. One without a table first
			// gets a table chosen, and TableSelectListener then starts the same transfer.
			if (reservation.getTableId() > 0) {
				activity.setReservation(reservation);
				transferToTable(reservation.getId());
			} else {
				ProgressDialogTask progressTask = new ProgressDialogTask(
						new TableLoadTask(this, R.id.transferTable), activity);
				progressTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
			break;
		}
		case R.id.addNumber: {
			String numString = guestNumberEdit.getText().toString();
			// if number is empty, set the guest number to 1
			if (!numString.equals("")) {
				int num = NumberUtil.parseInt(numString);
				guestNumberEdit.setText((num + 1) + "");
			} else {
				guestNumberEdit.setText("1");
			}
			break;
		}

		case R.id.subtractNumber: {
			String numString = guestNumberEdit.getText().toString();
			// if number is empty, set the guest number to 1
			if (!numString.equals("")) {
				int num = NumberUtil.parseInt(numString);
				// The count never drops below 1 through this button: "2" becomes "1", and "1"
				// stays.
				if (num > 1) {
					guestNumberEdit.setText((num - 1) + "");
				}
			} else {
				guestNumberEdit.setText("1");

			}
			break;
		}
		case R.id.editDate: {

			final EditText dateText = dateEditText;
			String st = reservedDate;

			final DateTimePickerDialog pg = new DateTimePickerDialog();
			// If reservedDate cannot be parsed, the exception is only printed and a null calendar
			// is passed to createDateOptions.
			Calendar calendar = null;
			try {
				calendar = DateUtil.parseDate(st);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Pair options = DateTimePickerDialog
					.createDateOptions(calendar);
			Bundle bundle = new Bundle();
			// The picker receives its options in the arguments bundle under this key.
			// DatePickedListener then writes reservedDate and the date field.
			bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) options.second);
			pg.setArguments(bundle);
			pg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

			// Setting the Listener.
			pg.setListener(new DatePickedListener(this, dateText));
			// If you're calling from a support.v4 Fragment
			pg.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");

			break;
		}
		case R.id.editTime:
			final EditText timeText = timeEditText;
			String st = reservedTime;

			final DateTimePickerDialog pg1 = new DateTimePickerDialog();
			Calendar calendar1 = null;
			try {
				// Same pattern as the date picker; here TimePickedListener2 writes reservedTime
				// and the time field.
				calendar1 = DateUtil.parseTime(st);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Pair options1 = DateTimePickerDialog
					.createTimeOptions(calendar1);
			Bundle bundle1 = new Bundle();
			bundle1.putParcelable("SUBLIME_OPTIONS", (Parcelable) options1.second);
			pg1.setArguments(bundle1);
			pg1.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

			// Setting the Listener.
			pg1.setListener(new TimePickedListener2(this, timeText));
			// If you're calling from a support.v4 Fragment
			pg1.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
			break;
		case R.id.btnSave:
			String name = nameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String email = emailEdit.getText().toString();
			String notes = notesEdit.getText().toString();
			String guestNumber = guestNumberEdit.getText().toString();
			String tableName = tableButton.getText().toString();
			boolean cancel = false;

			View focusView = null;

			// check email format
			if (!email.equals("")
					&& (!ValidationPatterns.EMAIL_PATTERN.matcher(email)
							.matches())) {
				// Invalid email create a view to cancel, and
				// don't attempt the save
				emailEdit.setError(getString(R.string.errorEmailFormatError));
				focusView = emailEdit;
				cancel = true;
			} else {
				emailEdit.setError(null);
			}

			// Checks run in the order email, name, phone and stop at the first failure, so only
			// one field shows an error and gets focus.
			if (!cancel) {
				if (TextUtils.isEmpty(name)) {
					nameEdit.setError(getString(R.string.errorEmpty));
					focusView = nameEdit;
					cancel = true;
				} else {
					nameEdit.setError(null);
				}
			}
			if (!cancel) {
				if (TextUtils.isEmpty(phone)) {
					phoneEdit.setError(getString(R.string.errorEmpty));
					focusView = phoneEdit;
					cancel = true;
				} else {
					phoneEdit.setError(null);
				}
			}

			if (cancel) {
				// focus the first field that has error
				focusView.requestFocus();
			} else {

				// With no table id the button shows the select-table prompt, so the table name is
				// cleared instead of saving that text.
				if (reservation.getTableId() == 0) {
					reservation.setTableName("");
				} else {
					reservation.setTableName(tableName);
				}
				reservation.setName(name);
				reservation.setPhone(phone);
				reservation.setEmail(email);
				reservation.setNotes(notes);
				reservation.setGuestNumber(NumberUtil.parseInt(guestNumber));
				// Fields are copied onto the reservation before the date-time check, so a rejected
				// date still leaves them on the object.
				reservation.setReservedDate(reservedDate);
				reservation.setReservedTime(reservedTime);
			}

			// if no error, we try to save to server
			if (!cancel) {
				// A failed date-time check only shows the timeHint toast, and nothing is sent.
				if (!DateFormatUtil.isValidDateTime(
						reservation.getReservedDate(),
						reservation.getReservedTime())) {
					Toast.makeText(activity, getString(R.string.timeHint),
							Toast.LENGTH_LONG).show();
					cancel = true;
				} else {
					ProgressDialogTask progressTask;
					// Stored reservations go through ReservationCheckTask2. New ones go through
					// ReservationCheckTask, which checks table spacing before saving.
					if (reservation.getId() > 0) {
						progressTask = new ProgressDialogTask(
								new ReservationCheckTask2(this), activity);
						progressTask
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR, null);
					} else {
						progressTask = new ProgressDialogTask(
								new ReservationCheckTask(this), activity);
						progressTask
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR, null);
					}
				}
			}

			break;
		case R.id.btnDelete: {
			// Delete needs a stored reservation; once confirmed, DeleteConfirmListener4 runs the
			// delete.
			if (reservation.getId() > 0) {
				ConfirmDialog2 dialog = new ConfirmDialog2(activity);
				dialog.setTitle(R.string.confirmDelete);
				dialog.setConfirmListener(new DeleteConfirmListener4(this));
				dialog.show();
			}
			break;
		}
		}
	}

	/**
	 * Pushes the current reservation into every field and resets reservedDate and reservedTime
	 * from it. Save and delete call it after assigning a new Reservation, which clears the form.
	 */
	void fillForm() {

		nameEdit.setText(reservation.getName());
		phoneEdit.setText(reservation.getPhone());
		emailEdit.setText(reservation.getEmail());
		notesEdit.setText(reservation.getNotes());
		guestNumberEdit.setText(reservation.getGuestNumber() + "");
		// default value is 1

		if (reservation.getGuestNumber() == 0) {
			guestNumberEdit.setText("1");
		}

		if (TextUtils.isEmpty(reservation.getTableName())) {
			tableButton.setText(this.getString(R.string.selectTableName));
		} else {
			tableButton.setText(reservation.getTableName());
		}
		// This only hides the transfer button; only onActivityCreated makes it visible.
		if (reservation.getTableId() == 0
				&& TextUtils.isEmpty(reservation.getTableName())) {
			transferButton.setVisibility(View.GONE);
		}

		// only if reservation exist then we show delete button
		if (reservation.getId() == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		reservedDate = reservation.getReservedDate();
		// An unset date or time falls back to the current one, so save always has a value to
		// check.
		if (TextUtils.isEmpty(reservedDate)) {
			reservedDate = DateUtil.getCurrentDate();
		}
		reservedTime = reservation.getReservedTime();
		if (TextUtils.isEmpty(reservedTime)) {
			reservedTime = DateUtil.getCurrentTime();
		}

		dateEditText.setText(DateUtil.formatDate(reservedDate, dateFormat));

		timeEditText.setText(DateUtil.formatTime(reservedTime, timeFormat));

	}

	/**
	 * Leaves the edited reservation for a new, empty form.
	 */
	void back() {
		reservation = new Reservation();
		fillForm();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// When canEdit is false, the today and add items are removed.
		if (!activity.canEdit()) {
			menu.removeItem(R.id.menu_today);
			menu.removeItem(R.id.menu_add);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Passes the reservation id to ServiceStatusTask behind a progress dialog. Both callers hand
	 * the reservation to the activity first.
	 */
	void transferToTable(int id) {
		ProgressDialogTask progressTask = new ProgressDialogTask(
				new ServiceStatusTask(this, id), activity);
		progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
