/*
 * Edit form for one member type. It can create a new type, or change or delete an existing one
 * passed in the arguments. The type being edited lives in memberType: the checkbox and spinner
 * listeners in this package write to it directly, the save, update and delete callbacks read it,
 * and resetForm replaces it with a fresh object. Views are bound in onCreateView;
 * onActivityCreated then applies the services and initial values and loads discounts in the
 * background. Saving checks the name against the activity's list of types, then starts a save task
 * for a new type or an update task for an existing one.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.MemberTypeActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.DiscountService;
import com.dormevo.wnopos.facade.MemberTypeFacade;

import java.util.List;

public final class MemberTypeEditFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onAttach and used as the context for tasks, dialogs and toasts.
	 */
	MemberTypeActivity activity;
	DiscountService discountService;
	MemberTypeFacade memberTypeService;
	/**
	 * The type being edited. Listeners and callbacks in this package update it in place, and an id
	 * above 0 marks a type that has already been saved.
	 */
	MemberType memberType;
	
	/**
	 * The type passed in the arguments under "bundleCustomerType". It is null when the form opens
	 * for a new type.
	 */
	private MemberType initialType;
	
	private EditText nameEdit;
	Spinner discountSpinner;
	TextView discountWayLabel;
	private EditText integralUnitEdit;
	private Button saveButton ;
    private Button deleteButton ;
	private Spinner memberPriceSpinner;
	private String[] priceNames;
	private int[] priceValues;
	private View rootView;
    private CheckBox prepaidCheckBox;
    private CheckBox rewardCheckBox;
	
	
	LinearLayout integralLayout;
    /**
     * Discount id that the save step copies into memberType. It is set by DiscountLoadCallback and
     * DiscountSelectedListener.
     */
    int discountId;

	
	@Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialType = bundle.getParcelable("bundleCustomerType");
        }

    }
	
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The services come from the activity stored in onAttach. This runs after onCreateView, so
        // the views used below already exist.
        memberTypeService = activity.getMemberTypeService();
        discountService = activity.getDiscountService();
       

        if (initialType == null) {
            resetForm();

        } else {
            memberType = initialType;
            // Only an existing type can be deleted, so the delete button is shown here and hidden
            // again by resetForm.
            deleteButton.setVisibility(View.VISIBLE);
            nameEdit.setText(memberType.getName());
            // The member price id doubles as the spinner position, matching how
            // MemberPriceListener stores it.
            memberPriceSpinner.setSelection(memberType.getMemberPriceId());
            // Checking a box fires its listener, which writes the same flag back to memberType.
            // The reward listener also shows the points layout.
            if (memberType.getIsPrepaid()){
            	prepaidCheckBox.setChecked(true);
            }
            if (memberType.getIsReward()){
            	rewardCheckBox.setChecked(true);
            	integralLayout.setVisibility(View.VISIBLE);
            	integralUnitEdit.setText(memberType.getRewardPointUnit()+"");
            }
    		
        }
        // The discount spinner is filled asynchronously, and DiscountLoadCallback then selects the
        // type's stored discount.
        new ProgressDialogTask<Void>(new DiscountLoadCallback(this),activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[]) null);
    }

    /**
     * Runs for a new form and after each successful save, update or delete. memberType is replaced
     * first, so that the checkbox listeners fired by setChecked(false) write to the new object.
     */
    final void resetForm() {
    	this.memberType = new MemberType();
		discountSpinner.setSelection(0);
		memberPriceSpinner.setSelection(0);
		deleteButton.setVisibility(View.GONE);
		nameEdit.setText("");
		integralUnitEdit.setText("1");
		prepaidCheckBox.setChecked(false);
        rewardCheckBox.setChecked(false);
    }

	@Override
    public final void onAttach(final Activity activity) {
        // The cast ties this fragment to MemberTypeActivity; any other host activity throws
        // ClassCastException here.
        this.activity = (MemberTypeActivity) activity;
        super.onAttach(activity);
    }
	
	@Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_type_edit, container, false);
        nameEdit = (EditText)rootView.findViewById(R.id.typeName);
        discountWayLabel =(TextView)rootView.findViewById(R.id.tvDiscountWay); 
        integralUnitEdit = (EditText)rootView.findViewById(R.id.integralUnit);
        integralLayout = (LinearLayout)rootView.findViewById(R.id.layout_integral);
        deleteButton = (Button)rootView.findViewById(R.id.btnDelete);
        saveButton = (Button)rootView.findViewById(R.id.btnSave);
        deleteButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        discountSpinner = (Spinner) rootView.findViewById(R.id.discountType);
        
      
        priceNames = getResources().getStringArray(R.array.customerPrice);
		priceValues = getResources().getIntArray(R.array.customerPriceValue);
		memberPriceSpinner = (Spinner) rootView.findViewById(R.id.customerPrice);
		SpinnerStringAdapter priceAdapter = new SpinnerStringAdapter(activity,priceNames);
		memberPriceSpinner.setAdapter(priceAdapter);
        memberPriceSpinner.setOnItemSelectedListener(new MemberPriceListener(this));
        
        prepaidCheckBox = (CheckBox)rootView.findViewById(R.id.storeValue);
        rewardCheckBox = (CheckBox)rootView.findViewById(R.id.rewardPoint);

		prepaidCheckBox.setOnCheckedChangeListener(new PrepaidCheckedListener(this));
		rewardCheckBox.setOnCheckedChangeListener(new RewardCheckedListener(this));


        
        return rootView;
    }
	
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDelete:
			ConfirmDialog2 deleteDialog = new ConfirmDialog2(activity);
			deleteDialog.setTitle(R.string.confirmDelete);
			deleteDialog.setConfirmCallback(new DeleteConfirmListener2(this));
			deleteDialog.show();
			break;
		case R.id.btnSave:
			/**
			 * check name
			 */
			String typeName = nameEdit.getText().toString();
			boolean isValide = true;
			// Only an exactly empty name fails this check; the text is otherwise used as typed.
			if ("".equals(typeName)) {
				nameEdit.setError(getString(R.string.memberTypeNameNull));
				isValide = false;
			} else {
				List<MemberType> memberTypes = activity.getMemberTypes();
				
				/*
				 * if memberType already exist in the list, remove it
				 * so that it can be updated.
				 */
				if(memberType.getId()>0){
					memberTypes.remove(memberType);
				}
				
				/*
				 * check if an member type with same name already exist. 
				 */
				for (MemberType getLoc : memberTypes) {
					// Names are compared exactly, so names that differ in case or spacing count as
					// different.
					if (typeName.equals(getLoc.getName())) {
						isValide = false;
						nameEdit.setError(getString(R.string.memberTypeExistMsg));
						break;
					} 
				}
				
				
				/*
				 * set integral unit if everything fine 
				 */
				if (isValide){
					String unitStr = integralUnitEdit.getText().toString();
					if ("".equals(unitStr)){
						memberType.setRewardPointUnit(1);
					}else{
						memberType.setRewardPointUnit(NumberUtil.toDouble(unitStr));
					}
					memberType.setName(typeName);
				}				
			}
			
			
			
			
			if(isValide){
		          // The discount chosen in the spinner is copied into the type only at save time.
		          memberType.setDiscountId(discountId);
		          // An id above 0 marks an already saved type, which is updated; any other id
		          // means the type is added.
		          if (memberType.getId()>0){
		        	  new ProgressDialogTask<Void>(new MemberTypeUpdateCallback(this, memberType),activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[]) null);
		          }else{
					new ProgressDialogTask<Void>(new MemberTypeSaveCallback(this, memberType),activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[]) null);
		          }  	  
			}else{
				// Any validation failure shows this fixed message as well as the field error.
				Toast.makeText(activity, "填写有错", Toast.LENGTH_LONG).show();
			}
		  
			
			break;
		}
	}
}
