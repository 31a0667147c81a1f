/*
 * Provides the Android screen for creating or editing one sale item: its name, prices, member
 * prices, cost, stock quantity, bar code, printers, kitchen displays, taxes, modifier and
 * kitchen-note groups, button colors and picture. The host activity must be attached first,
 * because onCreate and onActivityCreated read the company, lookup maps and current item from it.
 * onCreateView binds the widgets, then onActivityCreated adds input filters and calls loadItem,
 * which copies the item into the form. Picker dialogs and their listeners write choices back into
 * the shared item field. The save button validates the form, copies it into that same object and
 * saves it on a background task.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.adapter.StringArrayAdapter;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.KitchenNoteDialog3;
import com.dormevo.wnopos.dialog.ModifierGroupDialog;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.ColorUtil;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.EditTextCounter;
import com.dormevo.wnopos.util.StoragePaths;
import com.elotouch.paypoint.register.barcodereader.BarcodeReader;
import com.soundcloud.android.crop.Crop;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment is to edit item.
 */
public final class ItemEditFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Color string for the item button, passed through ColorUtil.toColor wherever it is drawn; set
     * to whiteColor in onActivityCreated if still null, and replaced by the item's own value when
     * an existing item is loaded.
     */
    String backgroundColor;
    String fontColor;
    SwitchCompat enableSwitch;
    TextView backgroundValueView;
    TextView fontValueView;
    Button backgroundButton;
    Button fontColorButton;
    Button previewButton;
    MgrItemActivity activity;
    EditText printerEdit;
    EditText kitchenDisplayEdit;
    EditText taxEdit;
    EditText takeOutTaxEdit;
    Item item;
    List<Category> categories;
    /**
     * Kitchen display ids from the activity; parseCheckedIds uses their order and count to size
     * and index its checked array.
     */
    List<Integer> kitchenDisplayIds;
    ImageView itemImageView;
    ReportDataProvider dataHelper;
    PopupWindow imagePopup;
    private SharedPreferences preferences;
    private String[] taxNames;
    private AppPreferences appPreferences;
    private BarcodeReader barcodeReader;
    private View rootView;
    private Button defaultColorButton;
    private Button saveButton;
    private Button deleteButton;
    Company company;
    private int decimalPlace;
    private List<String> printerNameList;
    private List<KitchenDisplay> kitchenDisplays;
    private String whiteColor;
    private String blackColor;
    private EditText itemNameEdit;
    private EditText kitchenNameEdit;
    private EditText priceEdit;
    private EditText costEdit;
    private EditText modifierEdit;
    private EditText kitchenNoteEdit;
    private EditText takeOutPriceEdit;
    private EditText barCodeEdit;
    private EditText qtyEdit;
    private CheckBox askPriceCheckBox;
    private CheckBox scaleCheckBox;
    private CheckBox modifierMustCheckBox;
    private CheckBox kitchenNoteMustCheckBox;
    private String bluetoothDevice;
    private EditText memberPrice1Edit;
    private EditText memberPrice2Edit;
    private EditText memberPrice3Edit;
    private ImageButton addPriceButton;
    private ImageButton subtractPriceButton;
    private ImageButton addCostButton;
    private ImageButton subtractCostButton;
    private ImageButton addTakeOutPriceButton;
    private ImageButton subtractTakeOutPriceButton;
    private ImageButton addQtyButton;
    private ImageButton subtractQtyButton;
    private ImageButton addMemberPrice1Button;
    private ImageButton addMemberPrice2Button;
    private ImageButton addMemberPrice3Button;
    private ImageButton subtractMemberPrice1Button;
    private ImageButton subtractMemberPrice2Button;
    private ImageButton subtractMemberPrice3Button;
    private TableRow costRow;
    private TableRow qtyRow;
    /**
     * Dine-in tax choices: index 0, 1 and 2 are true when the item's tax 1, 2 or 3 id equals 1, 2
     * or 3. The same array object is passed to the tax dialog.
     */
    private boolean[] taxSelections;
    /**
     * Printer id to printer name, used to turn the item's comma-separated printer ids into display
     * text.
     */
    private Map<Integer, String> printerNameMap;
    /**
     * Set only after a successful crop in handleImageResult; while it is non-null, each save
     * re-encodes it as PNG and stores it on the item.
     */
    private Drawable imageDrawable;
    /**
     * Modifier group id, as a string, to group name; loadItem looks up each id from the item's
     * comma list here.
     */
    private Map<String, String> modifierGroupNameMap;
    private List<String> modifierGroupNameList;
    private Map<String, String> kitchenNoteNameMap;
    private List<String> kitchenNoteNameList;
    /**
     * Take-out tax choices, built the same way as taxSelections but from the item's take-out tax
     * ids.
     */
    private boolean[] takeOutTaxSelections;

    /**
     * Runs after onAttach, so the activity field is set; the company's decimal place is read once
     * here and later drives every price filter, format and counter step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        activity.setTitle(R.string.prefItemTitle);
        company = ((POSApp) activity.getApplicationContext()).getCompany();
        decimalPlace = company.getDecimalPlace();

        // White and black are read as strings so they can be stored on the item and shown in the
        // value labels, as well as turned into colors.
        whiteColor = getString(R.color.white);
        blackColor = getString(R.color.black);

    }

    /**
     * The activity reference is stored before the superclass call; casting to MgrItemActivity
     * means this fragment can only be hosted by that activity, otherwise the cast throws.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = (MgrItemActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Runs after onCreateView, so every widget field is already bound when the filters are set and
     * loadItem fills the form.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dataHelper = activity.getReportDataProvider();
        printerNameMap = activity.getPrinterNameMap();
        kitchenDisplays = activity.getKitchenDisplays();
        printerNameList = activity.getPrinterNameList();
        kitchenDisplayIds = activity.getKitchenDisplayIds();
        // Reads the stored Bluetooth device name, with an empty string when none has been saved.
        preferences = activity.getSharedPreferences("Bluetooth", 0);
        bluetoothDevice = preferences.getString("device", "");

        modifierGroupNameMap = activity.getModifierGroupNameMap();
        appPreferences = new AppPreferences(activity);
        // A missing map from the activity is replaced by an empty one so the name lookups in
        // loadItem never hit a null map.
        if (modifierGroupNameMap == null){
            modifierGroupNameMap = new LinkedHashMap<>();
        }
        modifierGroupNameList = new ArrayList<>(modifierGroupNameMap.values());
        // The "no modifier" label is inserted at index 0, ahead of the real group names.
        modifierGroupNameList.add(0, getString(R.string.lbNoModifier));

        // Each money field is limited to 13 characters and to the company's decimal places;
        // quantity and bar code get no filter here.
        priceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});

        memberPrice1Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});

        memberPrice2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});

        memberPrice3Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});

        takeOutPriceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});

        costEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});

        kitchenNoteNameMap = activity.getKitchenNoteNameMap();
        if (kitchenNoteNameMap == null){
            kitchenNoteNameMap = new LinkedHashMap<>();
        }
        kitchenNoteNameList = new ArrayList<>(kitchenNoteNameMap.values());
        // As with modifiers, the "no kitchen note" label goes at index 0 of the list.
        kitchenNoteNameList.add(0, getString(R.string.lbNoKitchenNote));


        // Defaults apply only while the colors are still null; loadItem then overwrites them for
        // an existing item.
        if (backgroundColor == null) {
            backgroundColor = whiteColor;
        }
        if (fontColor == null) {
            fontColor = blackColor;
        }

        // Only tax names that are set become dialog entries, so with tax 1 and tax 3 named and tax
        // 2 blank, taxNames has two entries, not three.
        List<String> taxNameList = new ArrayList<>();
        if (!TextUtils.isEmpty(company.getTax1Name())) {
            taxNameList.add(company.getTax1Name());
        }
        if (!TextUtils.isEmpty(company.getTax2Name())) {
            taxNameList.add(company.getTax2Name());
        }
        if (!TextUtils.isEmpty(company.getTax3Name())) {
            taxNameList.add(company.getTax3Name());
        }
        taxNames = new String[taxNameList.size()];
        taxNames = taxNameList.toArray(taxNames);

        // Filling the form last ensures the maps, lists, colors and tax names above are ready
        // before loadItem reads them.
        loadItem(activity.getItem());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The reader field is cleared on pause whether or not a() was called, so any later use needs a
     * new reader.
     */
    @Override
    public void onPause() {
        if (barcodeReader != null && barcodeReader.b()) {
            barcodeReader.a();
        }
        barcodeReader = null;
        super.onPause();
    }

    /**
     * A null argument starts a new, enabled item with id 0; otherwise the given object itself
     * becomes the edited item, so form changes made at save time go straight into it.
     */
    public void loadItem(Item item) {
        if (item == null) {
            this.item = new Item();
            this.item.setEnable(true);
        } else {
            this.item = item;
        }

        // Id 0 marks an unsaved item: delete is hidden and the current colors are kept; any other
        // id shows delete and takes the colors stored on the item.
        if (this.item.getId() == 0) {
            deleteButton.setVisibility(View.GONE);
        } else {
            backgroundColor = this.item.getBackground();
            fontColor = this.item.getFontColor();
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Each flag is true only for the expected id; for example tax ids 1, 0, 3 give {true,
        // false, true}.
        taxSelections = new boolean[]{
                this.item.getTax1Id() == 1,
                this.item.getTax2Id() == 2,
                this.item.getTax3Id() == 3};

        takeOutTaxSelections = new boolean[]{
                this.item.getTakeoutTax1Id() == 1,
                this.item.getTakeoutTax2Id() == 2,
                this.item.getTakeoutTax3Id() == 3};

        itemNameEdit.setText(this.item.getName());
        kitchenNameEdit.setText(this.item.getKitchenItemName());
        // Money fields show the company's decimal places, while quantity is always formatted to 2
        // places.
        priceEdit.setText(NumberUtil.format(this.item.getPrice(), decimalPlace));

        memberPrice1Edit.setText(NumberUtil.format(this.item.getMemberPrice1(), decimalPlace));
        memberPrice2Edit.setText(NumberUtil.format(this.item.getMemberPrice2(), decimalPlace));
        memberPrice3Edit.setText(NumberUtil.format(this.item.getMemberPrice3(), decimalPlace));

        askPriceCheckBox.setChecked(this.item.isAskPrice());
        scaleCheckBox.setChecked(this.item.isScale());
        modifierMustCheckBox.setChecked(this.item.isModifierMust());
        kitchenNoteMustCheckBox.setChecked(this.item.isKitchenNoteMust());
        costEdit.setText(NumberUtil.format(this.item.getCost(), decimalPlace));
        takeOutPriceEdit.setText(NumberUtil.format(this.item.getTakeOutPrice(), decimalPlace));
        qtyEdit.setText(NumberUtil.format(this.item.getQty(), 2));
        barCodeEdit.setText(this.item.getBarCode1());
        enableSwitch.setChecked(this.item.isEnable());

        // An empty, null or "0" printer list shows the "no print" label; otherwise each id is
        // parsed and mapped to a name and joined with a bare comma, so ids "3,5" become "<name of
        // 3>,<name of 5>".
        String printers = "";
        if (TextUtils.isEmpty(this.item.getPrinterIds())
                || this.item.getPrinterIds() == null
                || this.item.getPrinterIds().equals("0")) {
            printers = getString(R.string.lbNoPrint);
        } else {
            String[] printerIds = this.item.getPrinterIds().split(",");
            for (int i = 0; i < printerIds.length; i++) {
                if (i == 0) {
                    printers = printerNameMap.get(Integer.parseInt(printerIds[i]));
                } else {
                    printers += "," + printerNameMap.get(Integer.parseInt(printerIds[i]));
                }
            }
        }
        printerEdit.setText(printers);

        // Each kitchen display id is matched against the loaded displays; ids with no match add
        // nothing, so "2,9" with only display 2 known shows just that display's name, and if
        // nothing matches the fallback label below is used.
        String kitchenDisplays = "";
        if (TextUtils.isEmpty(this.item.getKitchenDisplayIds())
                || this.item.getKitchenDisplayIds() == null) {
            kitchenDisplays = getString(R.string.lbNoKitchenDisplay);
        } else {
            String[] kitchenPrinterIds = this.item.getKitchenDisplayIds().split(",");
            for (int i = 0; i < kitchenPrinterIds.length; i++) {
                for (int j = 0; j < this.kitchenDisplays.size(); j++) {
                    if (this.kitchenDisplays.get(j).getId() == Integer.parseInt(kitchenPrinterIds[i])) {
                        if (TextUtils.isEmpty(kitchenDisplays)) {
                            kitchenDisplays = this.kitchenDisplays.get(j).getName();
                        } else {
                            kitchenDisplays += ","
                                    + this.kitchenDisplays.get(j).getName();
                        }
                    }
                }

            }
        }
        if (TextUtils.isEmpty(kitchenDisplays)) {
            kitchenDisplays = getString(R.string.lbNoKitchenDisplay);
        }
        kitchenDisplayEdit.setText(kitchenDisplays);


        showTaxNames(this.item.getTax1Id(), this.item.getTax2Id(),
                this.item.getTax3Id(), company, taxEdit);
        showTaxNames(this.item.getTakeoutTax1Id(), this.item.getTakeoutTax2Id(),
                this.item.getTakeoutTax3Id(), company, takeOutTaxEdit);

        // Modifier group names are joined with a comma and space, in the order the ids appear in
        // the item's string.
        String modifierGroupName = "";
        if(this.item.getModifierGroupIds()!=null){
            String[] modifierIds = this.item.getModifierGroupIds().trim().split("\\,");
            for(int i=0;i<modifierIds.length;i++){
                String modifierId = modifierIds[i];
                if(i==0){
                    modifierGroupName = modifierGroupNameMap.get(modifierId);
                }else{
                    modifierGroupName = modifierGroupName +", "+ modifierGroupNameMap.get(modifierId);
                }

            }
        }

        // Kitchen note group names are built the same way from the item's kitchen note group ids
        // and the kitchen note map.
        String kitchenNoteName = "";
        if(this.item.getKitchenNoteGroupIds()!=null){
            String[] kitchenNoteIds = this.item.getKitchenNoteGroupIds().trim().split("\\,");
            for(int i=0;i<kitchenNoteIds.length;i++){
                String kitchenNoteId = kitchenNoteIds[i];
                if(i==0){
                    kitchenNoteName = kitchenNoteNameMap.get(kitchenNoteId);
                }else{
                    kitchenNoteName = kitchenNoteName +", "+ kitchenNoteNameMap.get(kitchenNoteId);
                }

            }
        }

        // Empty results fall back to the "none" labels so the fields never appear blank.
        if(TextUtils.isEmpty(modifierGroupName)){
            modifierGroupName = getString(R.string.lbNoModifier);
        }
        if(TextUtils.isEmpty(kitchenNoteName)){
            kitchenNoteName = getString(R.string.lbNoKitchenNote);
        }
        modifierEdit.setText(modifierGroupName);
        kitchenNoteEdit.setText(kitchenNoteName);

        // item image
       byte[] img = this.item.getImage();
        // A stored image is decoded from its bytes; with no image bytes the camera placeholder is
        // shown instead.
        if (img != null) {
            Bitmap bitImage = BitmapFactory.decodeByteArray(img, 0, img.length);
            itemImageView.setImageBitmap(bitImage);
        } else {
            itemImageView.setImageResource(R.drawable.camera);
        }

        // The preview button shows both colors at once: background from backgroundColor and text
        // from fontColor.
        backgroundButton.setBackgroundColor(ColorUtil.toColor(backgroundColor));
        fontColorButton.setBackgroundColor(ColorUtil.toColor(fontColor));
        previewButton.setBackgroundColor(ColorUtil.toColor(backgroundColor));
        previewButton.setTextColor(ColorUtil.toColor(fontColor));
        fontValueView.setText(fontColor);
        backgroundValueView.setText(backgroundColor);


        // Category loading runs on the thread pool inside a progress dialog; the categories field
        // stays unset until that task finishes.
        new ProgressDialogTask(new LoadListTask(), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * load category list.
     */
    private class LoadListTask extends WorkingTask {

        /**
         * Nothing to prepare before the background fetch.
         */
        @Override
        protected void initialize() {
        }

        /**
         * Runs the category fetch, reading the list from the "serviceData" entry of the returned
         * map.
         */
        @Override
        protected void save() {
            // The fetched category list replaces the current one.
            categories = (List<Category>) dataHelper.fetchCategories().get("serviceData");
        }

        /**
         * Nothing in the form depends on the list yet, so an empty or null result simply ends
         * here.
         */
        @Override
        protected void refreshView() {
            // there is no categories
            if (categories == null || categories.size() == 0) {
                return;
            }
        }
    }

    /**
     * used to save item detail.
     */
    private class SaveItemTask extends WorkingTask {
        /**
         * No setup is needed before the insert.
         */
        @Override
        protected void initialize() {
        }

        /**
         * Saves a new item; the result is judged afterwards from the item's id.
         */
        @Override
        protected void save() {
            dataHelper.saveItem(item);
        }

        @Override
        protected void refreshView() {

            // After the save, a positive id is treated as success and refreshes the activity; an
            // id still 0 shows the save error toast. A negative id shows nothing.
            if (item.getId() > 0) {
                Toast.makeText(activity, getString(R.string.dataSaveSucess),
                        Toast.LENGTH_SHORT).show();
                activity.refresh();
            } else if (item.getId() == 0) {
                Toast.makeText(activity, getString(R.string.errorSaveItem),
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * used to update an existing item.
     */
    private class SaveItemOptionTask extends WorkingTask {
        /**
         * No setup is needed before the update.
         */
        @Override
        protected void initialize() {
        }

        @Override
        protected void save() {
            // Saves changes to an item that already has an id.
            dataHelper.saveItem(item);
        }

        @Override
        protected void refreshView() {
            // On success the saved item is handed back to the activity before the refresh, so the
            // activity holds the updated object.
            if (item != null) {
                Toast.makeText(activity, getString(R.string.dataSaveSucess),
                		Toast.LENGTH_SHORT).show();
                activity.setItemValue(item);
                activity.refresh();
            } else {
                Toast.makeText(activity, getString(R.string.errorSaveItem),
                		Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds every widget and attaches this fragment as the click listener; values are filled in
     * later by loadItem.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mgr_item_edit, container, false);

        backgroundValueView = (TextView) rootView.findViewById(R.id.backgroundValue);
        fontValueView = (TextView) rootView.findViewById(R.id.fontValue);

        addPriceButton = (ImageButton) rootView.findViewById(R.id.addNumber);
        addPriceButton.setOnClickListener(this);

        subtractPriceButton = (ImageButton) rootView.findViewById(R.id.subtractNumber);
        subtractPriceButton.setOnClickListener(this);

        addCostButton = (ImageButton) rootView.findViewById(R.id.costAddNumber);
        addCostButton.setOnClickListener(this);

        subtractCostButton = (ImageButton) rootView.findViewById(R.id.costSubtractNumber);
        subtractCostButton.setOnClickListener(this);

        addTakeOutPriceButton = (ImageButton) rootView.findViewById(R.id.takeOutAddNumber);
        addTakeOutPriceButton.setOnClickListener(this);

        subtractTakeOutPriceButton = (ImageButton) rootView.findViewById(R.id.takeOutSubtractNumber);
        subtractTakeOutPriceButton.setOnClickListener(this);

        addQtyButton = (ImageButton) rootView.findViewById(R.id.qtyAddNumber);
        addQtyButton.setOnClickListener(this);

        subtractQtyButton = (ImageButton) rootView.findViewById(R.id.qtySubtractNumber);
        subtractQtyButton.setOnClickListener(this);

        backgroundButton = (Button) rootView.findViewById(R.id.btnBackground);
        backgroundButton.setOnClickListener(this);

        fontColorButton = (Button) rootView.findViewById(R.id.btnFontColor);
        fontColorButton.setOnClickListener(this);

        previewButton = (Button) rootView.findViewById(R.id.btnPreview);

        defaultColorButton = (Button) rootView.findViewById(R.id.btnColorDefalut);
        defaultColorButton.setOnClickListener(this);

        saveButton = (Button) rootView.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        deleteButton = (Button) rootView.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        itemNameEdit = (EditText) rootView.findViewById(R.id.valItemName);
        kitchenNameEdit = (EditText) rootView.findViewById(R.id.valKitchenName);
        priceEdit = (EditText) rootView.findViewById(R.id.valPrice);
        costEdit = (EditText) rootView.findViewById(R.id.valCost);
        takeOutPriceEdit = (EditText) rootView.findViewById(R.id.valTakeOut);
        barCodeEdit = (EditText) rootView.findViewById(R.id.valBarCode);

        printerEdit = (EditText) rootView.findViewById(R.id.valPrinter);
        printerEdit.setOnClickListener(this);
        kitchenDisplayEdit = (EditText) rootView.findViewById(R.id.valKitchenDisplay);
        kitchenDisplayEdit.setOnClickListener(this);
        taxEdit = (EditText) rootView.findViewById(R.id.valTax);
        taxEdit.setOnClickListener(this);
        takeOutTaxEdit = (EditText) rootView.findViewById(R.id.valTakeoutTax);
        takeOutTaxEdit.setOnClickListener(this);

        modifierEdit = (EditText) rootView.findViewById(R.id.valModifier);
        modifierEdit.setOnClickListener(this);
        kitchenNoteEdit = (EditText) rootView.findViewById(R.id.valKitchenNote);
        kitchenNoteEdit.setOnClickListener(this);

        askPriceCheckBox = (CheckBox) rootView.findViewById(R.id.cbAskPrice);

        scaleCheckBox = (CheckBox) rootView.findViewById(R.id.cbScale);
        scaleCheckBox.setOnClickListener(this);

        itemImageView = (ImageView) rootView.findViewById(R.id.itemImage);
        itemImageView.setOnClickListener(this);

        modifierMustCheckBox = (CheckBox) rootView.findViewById(R.id.cbModifierMust);

        kitchenNoteMustCheckBox = (CheckBox) rootView.findViewById(R.id.cbKitchenNoteMust);

        memberPrice1Edit = (EditText) rootView.findViewById(R.id.memberPrice1);
        memberPrice2Edit = (EditText) rootView.findViewById(R.id.memberPrice2);
        memberPrice3Edit = (EditText) rootView.findViewById(R.id.memberPrice3);

        addMemberPrice1Button = (ImageButton) rootView.findViewById(R.id.priceOneAddNumber);
        addMemberPrice1Button.setOnClickListener(this);

        addMemberPrice2Button = (ImageButton) rootView.findViewById(R.id.priceTwoAddNumber);
        addMemberPrice2Button.setOnClickListener(this);

        addMemberPrice3Button = (ImageButton) rootView.findViewById(R.id.priceThreeAddNumber);
        addMemberPrice3Button.setOnClickListener(this);

        subtractMemberPrice1Button = (ImageButton) rootView.findViewById(R.id.priceOneSubtractNumber);
        subtractMemberPrice1Button.setOnClickListener(this);

        subtractMemberPrice2Button = (ImageButton) rootView.findViewById(R.id.priceTwoSubtractNumber);
        subtractMemberPrice2Button.setOnClickListener(this);

        subtractMemberPrice3Button = (ImageButton) rootView.findViewById(R.id.priceThreeSubtractNumber);
        subtractMemberPrice3Button.setOnClickListener(this);

        enableSwitch = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
        // The switch gets its own listener object rather than this fragment.
        enableSwitch.setOnCheckedChangeListener(new EnableLabelListener(this));

        qtyEdit = (EditText) rootView.findViewById(R.id.valQty);

        costRow = (TableRow) rootView.findViewById(R.id.trCost);
        qtyRow = (TableRow) rootView.findViewById(R.id.trQty);

        AppPreferences app = new AppPreferences(activity);

        // When inventory management is on, cost and quantity rows are hidden, yet their fields
        // still exist and are still read and saved.
        if(app.isUseInventoryManage()){
            costRow.setVisibility(View.GONE);
            qtyRow.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Outside manager mode, the add, printer, kitchen display, tax, take-out tax, delete-all,
     * export, modifier, kitchen note and import actions are hidden. Each id must already be in the
     * inflated menu, because findItem returns null for an absent id.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        if (!activity.isManagerMode()) {
            menu.findItem(R.id.menu_add).setVisible(false);
            menu.findItem(R.id.menu_printer).setVisible(false);
            menu.findItem(R.id.menu_kitchen_display).setVisible(false);
            menu.findItem(R.id.menu_tax).setVisible(false);
            menu.findItem(R.id.menu_takeout_tax).setVisible(false);
            menu.findItem(R.id.menu_delete_all).setVisible(false);
            menu.findItem(R.id.menu_export).setVisible(false);
            menu.findItem(R.id.menu_modifier).setVisible(false);
            menu.findItem(R.id.menu_kitchenNote).setVisible(false);
            menu.findItem(R.id.menu_import).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Builds the tax label from up to three tax ids, each counted only when it equals its own
     * position; for ids 1, 0, 3 with names A and C the text is "A, C", and with none set the field
     * is cleared.
     */
    private static void showTaxNames(int tax1Id, int tax2Id, int tax3Id, Company company,
                                     EditText view) {
        String tax = "";
        if (tax1Id == 1) {
            tax = company.getTax1Name();
        }
        if (tax2Id == 2) {
            if (!TextUtils.isEmpty(tax)) {
                tax += ", " + company.getTax2Name();
            } else {
                tax = company.getTax2Name();
            }
        }
        if (tax3Id == 3) {

            if (!TextUtils.isEmpty(tax)) {
                tax += ", " + company.getTax3Name();
            } else {
                tax = company.getTax3Name();
            }
        }
        view.setText(tax);
    }


    /**
     * Dispatches every registered click by comparing the view against the stored widget
     * references, so a new button must be both registered in onCreateView and added to this chain.
     */
    @Override
    public void onClick(View v) {
        if (v == backgroundButton) {
            ColorPickListener colorPicker = new ColorPickListener(this);
            FragmentTransaction ft2 = activity.getSupportFragmentManager().beginTransaction();
            // The picker opens on the current background color; its listener receives the chosen
            // color.
            new AmbilWarnaDialog(activity, ColorUtil.toColor(backgroundColor), colorPicker).show();

        } else if (v == fontColorButton) {
            ColorPickListener2 colorPicker = new ColorPickListener2(this);
            FragmentTransaction ft2 = activity.getSupportFragmentManager().beginTransaction();
            new AmbilWarnaDialog(activity, ColorUtil.toColor(fontColor), colorPicker).show();
        } else if (v == defaultColorButton) {
            // Resets both colors to white and black and redraws the buttons, preview and labels to
            // match.
            backgroundColor = whiteColor;
            fontColor = blackColor;
            backgroundButton.setBackgroundColor(ColorUtil.toColor(whiteColor));
            fontColorButton.setBackgroundColor(ColorUtil.toColor(blackColor));
            previewButton.setBackgroundColor(ColorUtil.toColor(whiteColor));
            previewButton.setTextColor(ColorUtil.toColor(blackColor));
            fontValueView.setText(blackColor);
            backgroundValueView.setText(whiteColor);
        } else if (v == saveButton) {

            // All form text is read first; checks below then decide whether the save may proceed.
            String itemName = itemNameEdit.getText().toString();
            String kitchenName = kitchenNameEdit.getText().toString();
            String price = priceEdit.getText().toString();
            String memberPrice1 = memberPrice1Edit.getText().toString();
            String memberPrice2 = memberPrice2Edit.getText().toString();
            String memberPrice3 = memberPrice3Edit.getText().toString();
            String cost = costEdit.getText().toString();
            String takeOutPrice = takeOutPriceEdit.getText().toString();
            String qty = qtyEdit.getText().toString();
            String barCode = barCodeEdit.getText().toString();

            // The name, price, member price and cost checks form a single chain, so at most one of
            // them reports at a time: an empty name stops checking of price and cost for this
            // click.
            boolean cancel = false;
            if ("".equals(itemName)) {
                itemNameEdit.setError(getString(R.string.errorEmpty));
                cancel = true;
            } else if ("".equals(price)) {
                priceEdit.setError(getString(R.string.errorEmpty));
                cancel = true;
            } else if ("".equals(memberPrice1)) {
                // an empty member price leaves the item unchanged
                memberPrice1Edit.setError(getString(R.string.errorEmpty));
                return;
            }else if ("".equals(memberPrice2)) {
                memberPrice2Edit.setError(getString(R.string.errorEmpty));
                return;
            }else if ("".equals(memberPrice3)) {
                memberPrice3Edit.setError(getString(R.string.errorEmpty));
                return;
            } else if (!"".equals(cost)) {

                // The duplicate bar code check runs only when cost is filled in, and scans every
                // item of every loaded category, so categories must have been loaded by
                // LoadListTask.
                List<Item> itemList = new ArrayList<>();
                for (Category cat : categories) {
                    itemList.addAll(cat.getItemList());
                }
                for (Item it : itemList) {
                    // An empty bar code never conflicts, because items with an empty code are
                    // skipped. Line breaks are stripped from the text before comparing.
                    if (!TextUtils.isEmpty(it.getBarCode1()) && it.getBarCode1().equals(stripLineBreaks(barCode))) {
                        // A match with another item's id blocks the save; a match with the item's
                        // own id is allowed, so an item can be saved again with its unchanged
                        // code.
                        if (item == null) {
                            barCodeEdit.setError(getString(R.string.msgBarCodeHint));
                            cancel = true;
                            break;
                        } else if (it.getId() != item.getId()) {
                            barCodeEdit.setError(getString(R.string.msgBarCodeHint));
                            cancel = true;
                            break;
                        }
                    }
                }

            } else {
                costEdit.setError(getString(R.string.errorEmpty));
                cancel = true;
            }

            // The modifier and kitchen note rules are checked on the ids stored on the item, not
            // the field text. If both fail, the kitchen note check runs last and clears the
            // modifier error, so only the kitchen note field shows an error.
            if(modifierMustCheckBox.isChecked() && (TextUtils.isEmpty(item.getModifierGroupIds()))){
                kitchenNoteEdit.setError(null);
                modifierEdit.setError(getString(R.string.lbNoModifier));
                cancel = true;
            }

            if(kitchenNoteMustCheckBox.isChecked() && (TextUtils.isEmpty(item.getKitchenNoteGroupIds()))){
                modifierEdit.setError(null);
                kitchenNoteEdit.setError(getString(R.string.lbNoKitchenNote));
                cancel = true;
            }

            // The form values are copied into the item even when cancel is set, so a failed
            // validation still leaves the edited object changed.
            item.setAskPrice(askPriceCheckBox.isChecked());
            item.setScale(scaleCheckBox.isChecked());
            item.setModifierMust(modifierMustCheckBox.isChecked());
            item.setKitchenNoteMust(kitchenNoteMustCheckBox.isChecked());
            item.setBackground(backgroundColor);
            item.setFontColor(fontColor);
            item.setName(itemName);
            item.setKitchenItemName(kitchenName);
            item.setPrice(NumberUtil.parse(price));
            item.setMemberPrice1(NumberUtil.parse(memberPrice1));
            item.setMemberPrice2(NumberUtil.parse(memberPrice2));
            item.setMemberPrice3(NumberUtil.parse(memberPrice3));
            item.setCost(NumberUtil.parse(cost));
            // Quantity is parsed and saved even when its row is hidden for inventory management.
            item.setQty(NumberUtil.parse(qty));
            item.setTakeOutPrice(NumberUtil.parse(takeOutPrice));
            // The bar code is saved with line breaks stripped, matching the form used in the
            // duplicate check.
            item.setBarCode1(stripLineBreaks(barCode));


            // The image is written only when a new crop exists; otherwise the item keeps whatever
            // bytes it already had.
            if (imageDrawable != null) {
                Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                ByteArrayOutputStream boas = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, boas);
            	byte[] b = boas.toByteArray();

            	 item.setImage(b);
            }

            // Nothing is saved when any check failed.
            if (!cancel) {
                // A new item takes the category currently chosen in the activity; both paths copy
                // the enable switch before the save.
                if (item.getId() == 0) {
                    item.setCategoryId(activity.getCategoryId());
                    item.setEnable(enableSwitch.isChecked());
                    new ProgressDialogTask(new SaveItemTask(), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                } else {
                    item.setEnable(enableSwitch.isChecked());
                    // Existing items go through the update task, which returns the item to the
                    // activity.
                    new ProgressDialogTask(new SaveItemOptionTask(), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }
            }
        } else if (v == deleteButton) {
            // The confirm dialog title includes the item's name, and deletion is handled by the
            // confirm listener.
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(String.format(getString(R.string.cmfDltItem), item.getName()));
            dialog.setConfirmListener(new ReloadConfirmListener(this));
            dialog.show();
        } else if (v == addPriceButton) {
            // Price steps use the company's decimal places; quantity further down also uses them,
            // though loadItem formats quantity to 2 places.
            EditTextCounter.increment(priceEdit,decimalPlace);
        } else if (v == subtractPriceButton) {
            EditTextCounter.decrement(priceEdit,decimalPlace);
        } else if (v == addCostButton) {
            EditTextCounter.increment(costEdit,decimalPlace);
        } else if (v == subtractCostButton) {
            EditTextCounter.decrement(costEdit,decimalPlace);
        } else if (v == addTakeOutPriceButton) {
            EditTextCounter.increment(takeOutPriceEdit,decimalPlace);
        } else if (v == subtractTakeOutPriceButton) {
            EditTextCounter.decrement(takeOutPriceEdit,decimalPlace);
        } else if (v == addQtyButton) {
            EditTextCounter.increment(qtyEdit,decimalPlace);
        } else if (v == subtractQtyButton) {
            EditTextCounter.decrement(qtyEdit,decimalPlace);
        } else if (v == printerEdit) {
            // Printer and kitchen display choices open multi-choice dialogs built from the
            // activity's lists.
            showPrinterDialog();

        } else if (v == kitchenDisplayEdit) {
            showKitchenDisplayDialog();

        } else if (v == taxEdit) {
            // The dialog receives the taxSelections array itself, together with the filtered
            // taxNames, and reports through TaxSelectListener.
            MultiChoiceDialog taxDialog = new MultiChoiceDialog(activity, taxNames, taxSelections);
            taxDialog.setTitle(R.string.chooseTax);
            taxDialog.setConfirmListener(new TaxSelectListener(this));
            taxDialog.show();
        } else if (v == takeOutTaxEdit) {
            // The take-out dialog uses the same names but its own selection array and callback.
            MultiChoiceDialog takeoutTaxDialog = new MultiChoiceDialog(activity, taxNames, takeOutTaxSelections);
            takeoutTaxDialog.setTitle(R.string.chooseTax);
            takeoutTaxDialog.setConfirmListener(new TaxSelectionCallback(this));
            takeoutTaxDialog.show();
        }else if (v == modifierEdit) {
            // The modifier dialog receives the item, and its callback writes the chosen groups
            // back through setModifierGroups.
            ModifierGroupDialog modifierMultiChoiceDialog = new ModifierGroupDialog(activity,item);
            modifierMultiChoiceDialog.setTitle(activity.getString(R.string.prefSelectModifierGroup));
            modifierMultiChoiceDialog.setConfirmListener(new ListSetCallback(this));
            modifierMultiChoiceDialog.show();
        }else if (v == kitchenNoteEdit) {
            // The kitchen note dialog gets the activity's notes plus the item; its callback is
            // expected to use setKitchenNotes.
            KitchenNoteDialog3 kitchenNoteMultiChoiceDialog = new KitchenNoteDialog3(activity,activity.getKitchenNotes(),item);
            kitchenNoteMultiChoiceDialog.setTitle(activity.getString(R.string.prefSelectKitchenNoteGroup));
            kitchenNoteMultiChoiceDialog.setConfirmListener(new ListUpdateCallback(this));
            kitchenNoteMultiChoiceDialog.show();

        } else if (v == itemImageView) {
            // The image menu shows a different set of entries depending on whether the item
            // already has image bytes.
            View apView = activity.getLayoutInflater().inflate(R.layout.list, null);
            ListView apList = (ListView) apView.findViewById(R.id.listView);
            String[] items;
            if(item.getImage()!=null){
            	 items = activity.getResources().getStringArray(R.array.itemImageHas);
            }else{
            	 items = activity.getResources().getStringArray(R.array.itemImage);
            }

            StringArrayAdapter adapter = new StringArrayAdapter(activity, items);
            apList.setAdapter(adapter);
            apList.setOnItemClickListener(new ImageSourceClickListener(this));
            imagePopup = new PopupWindow(activity);
            imagePopup.setContentView(apView);
            // The popup is 250 pixels wide and is placed so that its right edge touches the left
            // edge of the image view, at the view's top.
            imagePopup.setWidth(250);
            imagePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            imagePopup.setFocusable(true);
            int[] location = new int[2];
            itemImageView.getLocationOnScreen(location);
            imagePopup.showAtLocation(itemImageView, Gravity.NO_GRAVITY, location[0] - imagePopup.getWidth(), location[1]);

            // Closes the popup window when touch outside.
            imagePopup.setBackgroundDrawable(new BitmapDrawable());
        } else if (v == scaleCheckBox) {
            // Clicking the scale box does nothing extra; its state is read only at save time.
            return;
        } else if (v == addMemberPrice1Button) {
            // Member price steppers work like the price stepper, each on its own field.
            EditTextCounter.increment(memberPrice1Edit,decimalPlace);
        } else if (v == subtractMemberPrice1Button) {
            EditTextCounter.decrement(memberPrice1Edit,decimalPlace);
        } else if (v == addMemberPrice2Button) {
            EditTextCounter.increment(memberPrice2Edit,decimalPlace);
        } else if (v == subtractMemberPrice2Button) {
            EditTextCounter.decrement(memberPrice2Edit,decimalPlace);
        } else if (v == addMemberPrice3Button) {
            EditTextCounter.increment(memberPrice3Edit,decimalPlace);
        } else if (v == subtractMemberPrice3Button) {
            EditTextCounter.decrement(memberPrice3Edit,decimalPlace);
        }
    }

    /**
     * Starts a crop of the picked image into a fixed file, limited to the item grid cell size and
     * aspect. The crop result is delivered to the activity's onActivityResult, not this fragment.
     */
    public void cropImage(Uri source) {
        Uri destination = Uri.fromFile(new File(StoragePaths.itemImagePath));
        int height = (int) getResources().getDimension(R.dimen.item_grid_column_height);
        int width = (int) getResources().getDimension(R.dimen.item_grid_column_width);
        Crop.of(source, destination).withMaxSize(width, height).withAspect(width, height).start(activity);
    }

    /**
     * On success the cropped file is loaded from the same fixed path; if it cannot be read the
     * drawable is null and the view keeps its old picture. Other result codes except 404 are
     * ignored.
     */
    public void handleImageResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK){
        	imageDrawable = Drawable.createFromPath(StoragePaths.itemImagePath);
        	if (imageDrawable != null) {
                itemImageView.setImageDrawable(imageDrawable);
            }
        }else if (resultCode == 404) {
            // crop failed
            Toast.makeText(activity, Crop.getError(result).getMessage(),Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Joins the chosen groups into display names with ", " and ids with ","; groups 4 and 7 give
     * ids "4,7". An empty list shows the "no modifier" label and stores an empty id string.
     */
    public void setModifierGroups(List<ModifierGroup> modifierGroups) {
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for(int i=0;i<modifierGroups.size();i++){
            ModifierGroup modifierGroup = modifierGroups.get(i);
            if(i==0){
                names.append(modifierGroup.getName());
                ids.append(modifierGroup.getId());
            }else{
                names.append(", "+modifierGroup.getName());
                ids.append(","+modifierGroup.getId());
            }
        }
        String name = names.toString();
        if(TextUtils.isEmpty(name)){
            name = getString(R.string.lbNoModifier);
        }
        // Clearing the error here lets a user fix a modifier-must failure by picking a group.
        modifierEdit.setError(null);
        modifierEdit.setText(name);
        item.setModifierGroupIds(ids.toString());
    }

    /**
     * Same joining as setModifierGroups, applied to kitchen notes and the item's kitchen note
     * group ids.
     */
    public void setKitchenNotes(List<KitchenNote> kitchenNotes) {
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for(int i=0;i<kitchenNotes.size();i++){
            KitchenNote kitchenNote = kitchenNotes.get(i);
            if(i==0){
                names.append(kitchenNote.getName());
                ids.append(kitchenNote.getId());
            }else{
                names.append(", "+kitchenNote.getName());
                ids.append(","+kitchenNote.getId());
            }
        }
        String name = names.toString();
        if(TextUtils.isEmpty(name)){
            name = getString(R.string.lbNoKitchenNote);
        }
        kitchenNoteEdit.setError(null);
        kitchenNoteEdit.setText(name);
        item.setKitchenNoteGroupIds(ids.toString());
    }


    /**
     * Returns one flag per entry of kitchenDisplayIds, true when that id appears in the
     * comma-separated string; an empty or null string gives all false. A part that is not a whole
     * number makes parseInt throw.
     */
    private boolean[] parseCheckedIds(String ids) {

        // Java boolean arrays already start false; the loop below sets them again.
        boolean[] check = new boolean[kitchenDisplayIds.size()];

        for (int i = 0; i < kitchenDisplayIds.size(); i++) {
            check[i] = false;
        }

        if (!TextUtils.isEmpty(ids)) {
            String[] printerIds = ids.split(",");

            for (int i = 0; i < kitchenDisplayIds.size(); i++) {
                for (String printerId : printerIds) {
                    // Each element is unboxed from Integer, so the comparison is by value.
                    if (kitchenDisplayIds.get(i) == Integer.parseInt(printerId)) {
                        check[i] = true;
                    }
                }
            }
        }
        return check;
    }

    // show item printer dialog
    private void showPrinterDialog() {
        // The printer names are copied into an array for the dialog, and the same array is given
        // to the listener so it can map choices back to names.
        String[] items = new String[printerNameList.size()];
        for (int i = 0; i < printerNameList.size(); i++) {
            items[i] = printerNameList.get(i);
        }
        MultiChoiceDialog dialog = new MultiChoiceDialog(activity, items, parseCheckedIds(item.getPrinterIds()));
        dialog.setTitle(R.string.choosePrinter);
        dialog.setConfirmListener(new PrinterSelectListener(this, items));
        dialog.show();
    }

    // show item kitchen display dialog
    private void showKitchenDisplayDialog() {
        // Builds parallel name and id lists from the kitchen displays so that dialog position i
        // always refers to idValues at i.
        List<String> list = new ArrayList<>();
        List<Integer> idValues = new ArrayList<>();
        for (int i = 0; i < kitchenDisplays.size(); i++) {
            list.add(kitchenDisplays.get(i).getName());
            idValues.add(kitchenDisplays.get(i).getId());
        }
        boolean[] check = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            check[i] = false;
        }

        // Each stored id checks every display with the same id; for stored "2,5" and displays with
        // ids 5, 2, 8 the flags are {true, true, false}.
        if (!TextUtils.isEmpty(item.getKitchenDisplayIds())) {
            String[] printerIds = item.getKitchenDisplayIds().split(",");

            for (String printerId : printerIds) {
                for (int i = 0; i < idValues.size(); i++) {
                    if (Integer.parseInt(printerId) == idValues.get(i)) {
                        check[i] = true;
                    }
                }
            }
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i);
        }
        MultiChoiceDialog dialog = new MultiChoiceDialog(activity, items, check);
        dialog.setTitle(R.string.chooseKitchen);
        // The listener gets both names and ids so it can rebuild the item's id string and label
        // from the checked positions.
        dialog.setConfirmListener(new KitchenDisplaySelectListener(this,items, idValues));
        dialog.show();
    }

    /**
     * remove line break or change line.
     *
     * @param s your input string.
     * @return result string.
     */
    private static String stripLineBreaks(String s) {
        // Null and empty input are returned as they are; otherwise every '\n' and '\r' is dropped,
        // so "12\r\n34" becomes "1234".
        String result = s;
        if (!TextUtils.isEmpty(s)) {
            result = "";
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch != '\n' && ch != '\r') {
                    result += ch;
                }
            }
        }
        return result;
    }

    /**
     * When the bar code field gains focus, a() is called only if b() returns false; when any other
     * view gains focus, or any view loses it, a() is called only if b() returns true. Each branch
     * uses the reader field directly.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == barCodeEdit) {
                if (!barcodeReader.b()) {
                    barcodeReader.a();
                }
            } else {
                if (barcodeReader.b()) {
                    barcodeReader.a();
                }
            }

        } else {
            if (barcodeReader.b()) {
                barcodeReader.a();
            }
        }
    }


}
