/*
 * Edits one member gift in MemberGiftActivity. A gift passed in the arguments under "bundleGift"
 * is edited through a clone with the delete button shown; without one, a blank enabled gift is
 * made and delete is hidden. Save copies the form into the gift and starts UpdateGiftCallback when
 * its id is above zero, else AddGiftCallback; delete asks for confirmation first. Those callbacks
 * read the package-visible gift, memberGiftService and activity fields and call createNewGift on
 * success.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.MemberGiftActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.MemberGiftFacade;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * Fragment for add, modify and delete Member Gift.
 */
public final class MemberGiftEditFragment extends Fragment implements OnClickListener {

	private EditText nameEdit;
	private EditText integralEdit;
	private RadioGroup statusGroup;
	private RadioButton enabledButton;
	private RadioButton disabledButton;
	private Button saveButton;
	private Button deleteButton;

	// currently used MemberGift
	MemberGift gift;
	// gift which is edited
	private MemberGift originalGift;

	/**
	 * Set in onActivityCreated; the gift callbacks reach the facade through this field.
	 */
	MemberGiftFacade memberGiftService;
	private AppPreferences dialogHelper;
	MemberGiftActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Get the gift to edit from the arguments
		Bundle bundle = getArguments();
		if (bundle != null) {
			originalGift = (MemberGift) bundle.getParcelable("bundleGift");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are ready here because onCreateView runs before onActivityCreated, so
		// createNewGift and showGift can touch deleteButton and the edit fields.
		memberGiftService = activity.getMemberGiftFacade();
		dialogHelper = new AppPreferences(activity);
		// Get Gift record, if has no, and create new
		if (originalGift == null) {
			createNewGift();
		} else {
			// The form edits the object clone() returns, never originalGift itself.
			gift = originalGift.clone();
			deleteButton.setVisibility(View.VISIBLE);
			showGift();
		}
	}

	/**
	 * Create a new gift.
	 */
	void createNewGift() {
		gift = new MemberGift();
		gift.setEnable(true);
		deleteButton.setVisibility(View.GONE);
		showGift();
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast assumes the host is a MemberGiftActivity; any other host throws
		// ClassCastException here.
		this.activity = (MemberGiftActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_member_gift_edit,
				container, false);

		saveButton = (Button) view.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) view.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		nameEdit = (EditText) view.findViewById(R.id.giftName);
		integralEdit = (EditText) view.findViewById(R.id.giftIntegral);
		statusGroup = (RadioGroup) view.findViewById(R.id.giftStatus);
		enabledButton = (RadioButton) view.findViewById(R.id.statusEnabled);
		disabledButton = (RadioButton) view.findViewById(R.id.statusDisenabled);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			// All three form values are written into gift before the callback starts, so what is
			// on screen is what gets sent.
			gift.setName(nameEdit.getText().toString());
			gift.setEnable(enabledButton.isChecked());
			gift.setRewardPoint(NumberUtil.parse(integralEdit.getText()
					.toString()));
			// Example: a gift opened from the list with id 7 is updated; any gift whose id is 0 or
			// less is added.
			if (gift.getId() > 0) {
				new ProgressDialogTask(new UpdateGiftCallback(this, gift), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			} else {
				new ProgressDialogTask(new AddGiftCallback(this, gift), activity, (byte) 0)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
		}else if (v == deleteButton) {
			ConfirmDialog2 dialog = new ConfirmDialog2(activity);
			dialog.setTitle(R.string.confirmDelete);
			// DeleteConfirmListener runs the delete only after the user confirms this dialog.
			dialog.setConfirmListener(new DeleteConfirmListener(this));
			dialog.show();
		}
	}

	private void showGift() {
		nameEdit.setText(gift.getName());
		integralEdit.setText(NumberUtil.format(gift.getRewardPoint()));
		enabledButton.setChecked(gift.isEnable());
	}
}
