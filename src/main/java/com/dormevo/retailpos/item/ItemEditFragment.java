/*
 * Edits one retail item on a manager screen. onCreateView inflates and binds the views first.
 * onActivityCreated then reads the company settings, puts decimal filters on the money fields,
 * builds the tax name list and passes the activity's current item to showItem. showItem copies
 * that item, or a new blank one, into the form, draws its colors and image, and starts a
 * background category load. One onClick handles every button: it opens the color, tax and image
 * pickers, steps numeric fields, or validates the form and starts an insert task (id 0) or an
 * update task, with barcodes checked against every loaded item.
 */
package com.dormevo.retailpos.item;

import android.app.Activity;
import android.content.Context;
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

import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.retailpos.MgrItemActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.StringArrayAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.ColorUtil;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.EditTextCounter;
import com.dormevo.wnopos.util.StoragePaths;
import com.elotouch.paypoint.register.barcodereader.BarcodeReader;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The fragment is its own click and focus listener, and onClick finds the pressed view by
 * comparing it with the bound fields, so every view must be bound in onCreateView before a click
 * can arrive.
 */
public final class ItemEditFragment extends Fragment implements
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Character limit for the price, member price and cost fields. Each of those fields pairs it
     * with a DecimalInputFilter that caps the digits after the point at the company's decimal
     * places.
     */
    private static final int MAXLENGTH = 13;
    // color
    private String defaultFontColor;
    /**
     * Both default colors are read as strings from color resources in onCreate. They are used when
     * no color is set yet and when the user resets the colors.
     */
    private String defaultBackgroundColor;

    /**
     * Current background color text. It starts null, gets the default in onActivityCreated, takes
     * the item's value in showItem, and is written to the item on save.
     */
    String background;
    Button backgroundButton;
    /**
     * Current font color text, kept the same way as background.
     */
    String fontColor;
    Button fontColorButton;
    Button previewButton;
    private Button defaultColorButton;
    private Button saveButton;
    private Button deleteButton;
    TextView backgroundValue;
    TextView fontValue;

    TextView nameLabel;
    TextView priceLabel;

    EditText itemNameField;
    EditText priceField;
    private EditText costField;
    private EditText qtyField;
    private ImageButton costAddButton;
    private ImageButton costSubtractButton;
    private EditText barCodeField;
    private EditText barCode2Field;
    private EditText barCode3Field;

    private EditText memberPrice1Field;
    private EditText memberPrice2Field;
    private EditText memberPrice3Field;

    private ImageButton priceOneAddButton;
    private ImageButton priceTwoAddButton;
    private ImageButton priceThreeAddButton;
    private ImageButton priceOneSubtractButton;
    private ImageButton priceTwoSubtractButton;
    private ImageButton priceThreeSubtractButton;

    EditText taxField;
    private CheckBox askPriceBox;
    private CheckBox scaleBox;
    private ImageButton qtyAddButton;
    private ImageButton qtySubtractButton;
    private ImageButton priceAddButton;
    private ImageButton priceSubtractButton;

    /**
     * Holds only the non-empty company tax names, in slot order 1, 2, 3, so it has between zero
     * and three entries.
     */
    private String[] taxNames;
    /**
     * Always three flags, one per tax slot. A slot counts as chosen when its id equals the slot
     * number, for example getTax2Id() == 2. The array is handed to the tax dialog.
     */
    private boolean[] taxChecked;
    private SharedPreferences bluetoothPrefs;
    private String bluetoothDevice;
    /**
     * Company decimal places. It drives the money field filters, their formatting and the step
     * size passed to EditTextCounter.
     */
    private int decimalPlace;
    ImageView itemImageView;
    /**
     * A new popup is built on each tap of the image.
     */
    PopupWindow imagePopup;
    /**
     * The item being edited. After showItem it is never null, because a new Item is used when
     * showItem gets null. An id of 0 marks an item that is not stored yet.
     */
    Item item;
    /**
     * Set only by a successful crop. When non-null it replaces the item's image on save; otherwise
     * the stored image is left as it is.
     */
    Drawable pickedImage;
    SwitchCompat enableSwitch;
    MgrItemActivity activity;
    private AppPreferences posSettings;
    /**
     * Set to null in onPause after a() may have been called on it.
     */
    private BarcodeReader barcodeReader;
    private View rootView;
    /**
     * Read by checkBarCodeUnique, which gathers the items of every category in this list.
     */
    List<Category> categories;
    ReportDataProvider dataManager;
    private TableRow costRow;
    private TableRow qtyRow;
    Company company;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment would never get onCreateOptionsMenu, so the list actions
        // could not be hidden.
        setHasOptionsMenu(true);
        defaultBackgroundColor = getString(R.color.white);
        defaultFontColor = getString(R.color.black);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MgrItemActivity, or the cast throws ClassCastException. The data
        // provider, the item list, the category id and the dialogs all come through this
        // reference.
        this.activity = (MgrItemActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Runs after onCreateView, so every field used below is already bound. showItem is called last
     * because it needs company, decimalPlace and the filters in place.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.prefItemTitleRetail);
        POSApp app = (POSApp) activity.getApplicationContext();
        company = app.getCompany();
        decimalPlace = company.getDecimalPlace();
        this.dataManager = activity.getDataProvider();
        this.posSettings = new AppPreferences(activity);
        this.bluetoothPrefs = activity.getSharedPreferences("Bluetooth",
                Context.MODE_PRIVATE);
        this.bluetoothDevice = bluetoothPrefs.getString("device", "");
        // Defaults are applied only when nothing is set, so a color already chosen is kept.
        // showItem still replaces both values for a stored item.
        if (background == null) {
            background = defaultBackgroundColor;
        }
        if (fontColor == null) {
            fontColor = defaultFontColor;
        }

        // Each money field gets its own filter array: at most 13 characters, and no more digits
        // after the point than decimalPlace. The qty field gets no filter.
        priceField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAXLENGTH),
                new DecimalInputFilter(decimalPlace)});
        memberPrice1Field.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAXLENGTH),
                new DecimalInputFilter(decimalPlace)});
        memberPrice2Field.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAXLENGTH),
                new DecimalInputFilter(decimalPlace)});
        memberPrice3Field.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAXLENGTH),
                new DecimalInputFilter(decimalPlace)});
        costField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAXLENGTH),
                new DecimalInputFilter(decimalPlace)});

        // Empty names are skipped. With only tax 1 and tax 3 named, taxNames becomes {name1,
        // name3}.
        List<String> taxNameList = new ArrayList<String>();

        if (!TextUtils.isEmpty(company.getTax1Name())) {
            taxNameList.add(company.getTax1Name());
        }
        if (!TextUtils.isEmpty(company.getTax2Name())) {
            taxNameList.add(company.getTax2Name());
        }

        if (!TextUtils.isEmpty(company.getTax3Name())) {
            taxNameList.add(company.getTax3Name());
        }
        taxNames = taxNameList.toArray(new String[taxNameList.size()]);
        // This local shadows the field; showItem sets the field from it.
        Item item = activity.getItem();
        showItem(item);
    }

    public void showItem(Item itm) {
        if (itm == null) {
            // A blank item has nothing to delete, so the delete button is hidden.
            this.item = new Item();
            deleteButton.setVisibility(View.GONE);
        } else {
            this.item = itm;
            // A stored item brings its own colors, which replace the defaults.
            background = item.getBackground();
            fontColor = item.getFontColor();
            deleteButton.setVisibility(View.VISIBLE);
        }
        // For an item with tax1Id 1, tax2Id 0 and tax3Id 3, the flags are {true, false, true}.
        this.taxChecked = new boolean[]{item.getTax1Id() == 1,
                item.getTax2Id() == 2, item.getTax3Id() == 3};
        itemNameField.setText(item.getName());

        priceField.setText(NumberUtil.formatNumber(item.getPrice(), decimalPlace));
        memberPrice1Field.setText(NumberUtil.formatNumber(item.getMemberPrice1(),
                decimalPlace));
        memberPrice2Field.setText(NumberUtil.formatNumber(item.getMemberPrice2(),
                decimalPlace));
        memberPrice3Field.setText(NumberUtil.formatNumber(item.getMemberPrice3(),
                decimalPlace));
        askPriceBox.setChecked(item.isAskPrice());
        scaleBox.setChecked(item.isScale());
        costField.setText(NumberUtil.formatNumber(item.getCost(), decimalPlace));
        // Quantity always shows two decimal places, whatever decimalPlace is.
        qtyField.setText(NumberUtil.formatNumber(item.getQty(), 2));
        barCodeField.setText(item.getBarCode1());
        barCode2Field.setText(item.getBarCode2());
        barCode3Field.setText(item.getBarCode3());
        enableSwitch.setChecked(item.isEnable());

        // The selected tax names are joined with ", " and no leading separator. Taxes 1 and 3 give
        // "name1, name3", taxes 2 and 3 give "name2, name3", and no taxes leave the text empty.
        String taxName = "";

        if (item.getTax1Id() == 1) {
            taxName = company.getTax1Name();
        }
        if (item.getTax2Id() == 2) {
            if (!TextUtils.isEmpty(taxName)) {
                taxName = taxName + ", " + company.getTax2Name();
            } else {
                taxName = company.getTax2Name();
            }
        }
        if (item.getTax3Id() == 3) {
            if (!TextUtils.isEmpty(taxName)) {
                taxName = taxName + ", " + company.getTax3Name();
            } else {
                taxName = company.getTax3Name();
            }
        }

        taxField.setText(taxName);

        // Without stored bytes the image view is left unchanged.
        byte[] itemImage = item.getImage();
        if (itemImage != null) {
            Bitmap bm = BitmapFactory
                    .decodeByteArray(itemImage, 0, itemImage.length);
            itemImageView.setImageBitmap(bm);
        }
        // The color buttons, the preview button and both preview labels all take their colors from
        // the same two strings, so they stay in step.
        backgroundButton.setBackgroundColor(ColorUtil.toColor(background));
        fontColorButton.setBackgroundColor(ColorUtil.toColor(fontColor));
        previewButton.setBackgroundColor(ColorUtil.toColor(background));
        previewButton.setTextColor(ColorUtil.toColor(fontColor));
        nameLabel.setTextColor(ColorUtil.toColor(fontColor));
        priceLabel.setTextColor(ColorUtil.toColor(fontColor));

        backgroundValue.setText(background);
        fontValue.setText(fontColor);

        // The category load runs on the thread pool behind a progress dialog. checkBarCodeUnique
        // reads categories, so saving relies on this load.
        ProgressDialogTask loadTask = new ProgressDialogTask(
                new CategoryLoadTask(this), activity);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        this.rootView = inflater.inflate(
                R.layout.fragment_retail_mgr_item_edit, container, false);
        backgroundValue = (TextView) rootView.findViewById(R.id.backgroundValue);
        fontValue = (TextView) rootView.findViewById(R.id.fontValue);

        nameLabel = (TextView) rootView.findViewById(R.id.tvName);
        priceLabel = (TextView) rootView.findViewById(R.id.tvPrice);

        priceAddButton = (ImageButton) rootView.findViewById(R.id.addNumber);
        priceAddButton.setOnClickListener(this);
        priceSubtractButton = (ImageButton) rootView
                .findViewById(R.id.subtractNumber);
        priceSubtractButton.setOnClickListener(this);

        memberPrice1Field = (EditText) rootView.findViewById(R.id.memberPrice1);
        memberPrice2Field = (EditText) rootView.findViewById(R.id.memberPrice2);
        memberPrice3Field = (EditText) rootView.findViewById(R.id.memberPrice3);

        priceOneAddButton = (ImageButton) rootView.findViewById(R.id.priceOneAddNumber);
        priceOneAddButton.setOnClickListener(this);

        priceTwoAddButton = (ImageButton) rootView.findViewById(R.id.priceTwoAddNumber);
        priceTwoAddButton.setOnClickListener(this);

        priceThreeAddButton = (ImageButton) rootView.findViewById(R.id.priceThreeAddNumber);
        priceThreeAddButton.setOnClickListener(this);

        priceOneSubtractButton = (ImageButton) rootView
                .findViewById(R.id.priceOneSubtractNumber);
        priceOneSubtractButton.setOnClickListener(this);
        priceTwoSubtractButton = (ImageButton) rootView
                .findViewById(R.id.priceTwoSubtractNumber);
        priceTwoSubtractButton.setOnClickListener(this);
        priceThreeSubtractButton = (ImageButton) rootView
                .findViewById(R.id.priceThreeSubtractNumber);
        priceThreeSubtractButton.setOnClickListener(this);

        qtyAddButton = (ImageButton) rootView.findViewById(R.id.qtyAddNumber);
        qtyAddButton.setOnClickListener(this);
        qtySubtractButton = (ImageButton) rootView
                .findViewById(R.id.qtySubtractNumber);
        qtySubtractButton.setOnClickListener(this);

        costAddButton = (ImageButton) rootView.findViewById(R.id.costAddNumber);
        costAddButton.setOnClickListener(this);
        costSubtractButton = (ImageButton) rootView
                .findViewById(R.id.costSubtractNumber);
        costSubtractButton.setOnClickListener(this);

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

        itemNameField = (EditText) rootView.findViewById(R.id.valItemName);
        priceField = (EditText) rootView.findViewById(R.id.valPrice);

        costField = (EditText) rootView.findViewById(R.id.valCost);
        qtyField = (EditText) rootView.findViewById(R.id.valQty);
        barCodeField = (EditText) rootView.findViewById(R.id.valBarCode);
        barCode2Field = (EditText) rootView.findViewById(R.id.valBarCode2);
        barCode3Field = (EditText) rootView.findViewById(R.id.valBarCode3);

        // Each barcode field gets its own EnterKeyListener, which is built with a reference to
        // this fragment.
        barCodeField.setOnEditorActionListener(new EnterKeyListener(this));
        barCode2Field.setOnEditorActionListener(new EnterKeyListener(this));
        barCode3Field.setOnEditorActionListener(new EnterKeyListener(this));

        taxField = (EditText) rootView.findViewById(R.id.valTax);
        taxField.setOnClickListener(this);
        askPriceBox = (CheckBox) rootView.findViewById(R.id.cbAskPrice);
        scaleBox = (CheckBox) rootView.findViewById(R.id.cbScale);
        scaleBox.setOnClickListener(this);

        itemImageView = (ImageView) rootView.findViewById(R.id.itemImage);
        itemImageView.setOnClickListener(this);
        // The name and price fields share one watcher type, each built with this fragment.
        itemNameField.addTextChangedListener(new PriceTextWatcher(this));
        priceField.addTextChangedListener(new PriceTextWatcher(this));

        enableSwitch = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
        enableSwitch.setOnCheckedChangeListener(new EnableCheckListener(this));

        costRow = (TableRow) rootView.findViewById(R.id.trCost);
        qtyRow = (TableRow) rootView.findViewById(R.id.trQty);
        // Hiding the cost and qty rows only removes them from view. Save still reads and validates
        // both fields.
        AppPreferences appPreferences = new AppPreferences(activity);
        if (appPreferences.isHideCostQty()) {
            costRow.setVisibility(View.GONE);
            qtyRow.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // When the item list is not on screen, the five list-level actions are hidden and only the
        // edit form's menu stays.
        if (!activity.isListVisible()) {
            menu.findItem(R.id.menu_add).setVisible(false);
            menu.findItem(R.id.menu_tax).setVisible(false);
            menu.findItem(R.id.menu_delete_all).setVisible(false);
            menu.findItem(R.id.menu_export).setVisible(false);
            menu.findItem(R.id.menu_import).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // a() is called only when b() returns true. The reference is then dropped whatever b()
        // returned.
        if (barcodeReader != null && barcodeReader.b()) {
            barcodeReader.a();
        }
        barcodeReader = null;
        super.onPause();
    }

    @Override
    public void onClick(View v) {

        // The color picker opens at the current background, and BackgroundColorListener receives
        // the chosen color.
        if (v == backgroundButton) {
            BackgroundColorListener listener = new BackgroundColorListener(
                    this);
            FragmentTransaction ft = activity.getSupportFragmentManager()
                    .beginTransaction();

            new AmbilWarnaDialog(activity, ColorUtil.toColor(background), listener).show();
        } else if (v == fontColorButton) {
            // Same as the background picker, but it starts from fontColor and reports to
            // FontColorListener.
            FontColorListener listener = new FontColorListener(
                    this);
            FragmentTransaction ft = activity.getSupportFragmentManager()
                    .beginTransaction();
            new AmbilWarnaDialog(activity, ColorUtil.toColor(fontColor), listener).show();
        } else if (v == defaultColorButton) {
            resetColors();
        } else if (v == saveButton) {
            // get validation result
            String name = itemNameField.getText().toString();
            String price = priceField.getText().toString();

            String memberPriceone = memberPrice1Field.getText().toString();
            String memberPriceTwo = memberPrice2Field.getText().toString();
            String memberPriceThree = memberPrice3Field.getText().toString();

            String cost = costField.getText().toString();
            String qty = qtyField.getText().toString();
            String barCode = barCodeField.getText().toString();
            String barCode2 = barCode2Field.getText().toString();
            String barCode3 = barCode3Field.getText().toString();
            // Trailing newlines are stripped before the uniqueness and repeat checks, so those
            // checks compare the codes as they are stored.
            barCode = trimTrailingNewline(barCode);
            barCode2 = trimTrailingNewline(barCode2);
            barCode3 = trimTrailingNewline(barCode3);

            // The else-if chain stops at the first empty required field, so only one empty-field
            // error shows at a time. Barcode uniqueness is checked only when all four required
            // fields are filled. && stops at the first taken code, so later codes are not checked
            // on that save.
            boolean valid = true;
            if ("".equals(name)) {
                itemNameField.setError(getString(R.string.errorEmpty));
                valid = false;
            } else if ("".equals(price)) {
                priceField.setError(getString(R.string.errorEmpty));
                valid = false;
            } else if ("".equals(cost)) {
                costField.setError(getString(R.string.errorEmpty));
                valid = false;
            } else if ("".equals(qty)) {
                qtyField.setError(getString(R.string.errorEmpty));
                valid = false;
            } else {
                valid = checkBarCodeUnique(barCode, barCodeField)
                        && checkBarCodeUnique(barCode2, barCode2Field)
                        && checkBarCodeUnique(barCode3, barCode3Field);
            }
            // The repeat checks run on every save, even after an empty-field failure, and empty
            // codes are skipped. For example, barCode "111" and barCode3 "111" mark field three.
            // Both the 1-3 and the 2-3 checks put their error on field three.
            if (!TextUtils.isEmpty(barCode) && !TextUtils.isEmpty(barCode2) && barCode.equals(barCode2)) {
                barCode2Field.setError(getString(R.string.error_repeat));
                valid = false;
            }
            if (!TextUtils.isEmpty(barCode) && !TextUtils.isEmpty(barCode3) && barCode.equals(barCode3)) {
                barCode3Field.setError(getString(R.string.error_repeat));
                valid = false;
            }
            if (!TextUtils.isEmpty(barCode2) && !TextUtils.isEmpty(barCode3) && barCode2.equals(barCode3)) {
                barCode3Field.setError(getString(R.string.error_repeat));
                valid = false;
            }
            // The form is copied into item before valid is checked, so these setters run even when
            // the save does not go ahead.
            item.setAskPrice(askPriceBox.isChecked());
            item.setScale(scaleBox.isChecked());
            item.setBackground(background);
            item.setFontColor(fontColor);
            item.setName(name);
            item.setPrice(NumberUtil.toDouble(price));

            item.setMemberPrice1(NumberUtil.toDouble(memberPriceone));
            item.setMemberPrice2(NumberUtil.toDouble(memberPriceTwo));
            item.setMemberPrice3(NumberUtil.toDouble(memberPriceThree));

            item.setCost(NumberUtil.toDouble(cost));
            item.setQty(NumberUtil.toDouble(qty));
            item.setBarCode1(barCode);
            item.setBarCode2(barCode2);
            item.setBarCode3(barCode3);

            // The picked bitmap is stored as PNG bytes. PNG is lossless, so the quality argument
            // of 100 has no effect.
            if (pickedImage != null) {
                Bitmap image = ((BitmapDrawable) pickedImage).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] bMapArray = stream.toByteArray();
                item.setImage(bMapArray);
            }

            // if form validation is successful, add a new item or update the existing one
            if (valid) {
                // An id of 0 means the item is not stored yet: it gets the activity's category and
                // is inserted. Any other id is updated.
                if (item.getId() == 0) {
                    item.setCategoryId(activity.getCategoryId());
                    item.setEnable(enableSwitch.isChecked());
                    List<Item> itemList = activity.getItemList();
                    // The new item takes the first listed item's sequence plus one. If the first
                    // item has sequence 7, the new one gets 8. With an empty list the sequence
                    // keeps whatever the Item already had.
                    if (itemList.size() > 0) {
                        item.setSequence(itemList.get(0).getSequence() + 1);
                    }
                    ProgressDialogTask saveTask = new ProgressDialogTask(
                            new ItemSaveTask(this), activity);
                    saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            null);
                } else {
                    // The enable switch is read here for updates, as in the insert branch.
                    item.setEnable(enableSwitch.isChecked());
                    ProgressDialogTask saveTask = new ProgressDialogTask(
                            new ItemUpdateTask(this), activity);
                    saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            null);
                }
            }
        } else if (v == deleteButton) {
            // The title puts the item's name into the confirm text. Confirming hands control to
            // ItemLoadStarter.
            ConfirmDialog2 confirmDeleteDialog = new ConfirmDialog2(activity);
            confirmDeleteDialog.setTitle(String.format(
                    getString(R.string.cmfDltItem), item.getName()));
            confirmDeleteDialog.setConfirmListener(new ItemLoadStarter(this));
            confirmDeleteDialog.show();
        } else if (v == qtyAddButton) {
            // Each step button passes its own field and decimalPlace to EditTextCounter, which
            // changes the text in place.
            EditTextCounter.increment(qtyField, decimalPlace);
        } else if (v == qtySubtractButton) {
            EditTextCounter.decrement(qtyField, decimalPlace);
        } else if (v == priceAddButton) {
            EditTextCounter.increment(priceField, decimalPlace);
        } else if (v == priceSubtractButton) {
            EditTextCounter.decrement(priceField, decimalPlace);
        } else if (v == costAddButton) {
            EditTextCounter.increment(costField, decimalPlace);
        } else if (v == costSubtractButton) {
            EditTextCounter.decrement(costField, decimalPlace);
        } else if (v == taxField) {
            // The dialog is given taxChecked to show the current choices. TaxSelectListener
            // handles the result.
            MultiChoiceDialog dialog = new MultiChoiceDialog(activity,
                    taxNames, taxChecked);
            dialog.setTitle(R.string.chooseTax);
            dialog.setChoiceListener(new TaxSelectListener(this));
            dialog.show();
        } else if (v == itemImageView) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // The menu layout is inflated with no parent because a PopupWindow hosts it.
            View customView = layoutInflater.inflate(R.layout.list, null);
            ListView list = (ListView) customView.findViewById(R.id.listView);
            String[] imageMenuArray;
            // The menu options depend on whether the stored item already has an image. A picked
            // image that has not been saved does not change them.
            if (item.getImage() != null) {
                imageMenuArray = activity.getResources().getStringArray(
                        R.array.itemImageHas);
            } else {
                imageMenuArray = activity.getResources().getStringArray(
                        R.array.itemImage);
            }
            list.setAdapter(new StringArrayAdapter(activity, imageMenuArray));
            list.setOnItemClickListener(new ImagePickerClickListener(this));
            imagePopup = new PopupWindow(activity);
            imagePopup.setContentView(customView);
            imagePopup.setWidth(250);
            imagePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            imagePopup.setFocusable(true);

            int[] location = new int[2];
            itemImageView.getLocationOnScreen(location);

            // The popup opens just left of the image, level with its top. With the image at x 600,
            // the 250-wide popup starts at x 350.
            int x = location[0] - imagePopup.getWidth();
            imagePopup.showAtLocation(itemImageView, Gravity.NO_GRAVITY, x,
                    location[1]);
            // A background drawable is set on the popup after it is shown.
            imagePopup.setBackgroundDrawable(new BitmapDrawable());
        } else if (v == priceOneAddButton) {
            EditTextCounter.increment(memberPrice1Field, decimalPlace);
        } else if (v == priceOneSubtractButton) {
            EditTextCounter.decrement(memberPrice1Field, decimalPlace);
        } else if (v == priceTwoAddButton) {
            EditTextCounter.increment(memberPrice2Field, decimalPlace);
        } else if (v == priceTwoSubtractButton) {
            EditTextCounter.decrement(memberPrice2Field, decimalPlace);
        } else if (v == priceThreeAddButton) {
            EditTextCounter.increment(memberPrice3Field, decimalPlace);
        } else if (v == priceThreeSubtractButton) {
            EditTextCounter.decrement(memberPrice3Field, decimalPlace);
        }
    }

    /**
     * Starts a crop of the chosen image. The result is written to the fixed crop path, and its
     * size and aspect match one item grid cell.
     */
    public void cropImage(Uri source) {
        final String FILE_NAME = StoragePaths.IMAGE_CROP_PATH;
        Uri destination = Uri.fromFile(new File(FILE_NAME));
        int height = (int) getResources().getDimension(R.dimen.item_grid_column_height);
        int width = (int) getResources().getDimension(R.dimen.item_grid_column_width);
        // Width 200 and height 150 would give a 4:3 crop no larger than 200 by 150. The result is
        // delivered to the host activity, not to this fragment.
        Crop.of(source, destination).withMaxSize(width, height).withAspect(width, height).start(activity);
    }

    /**
     * Handles the crop result. Success loads the cropped file into pickedImage and the preview; a
     * crop error is shown as a toast; any other result code does nothing.
     */
    public void onImageResult(int resultCode, Intent result) {
        final String FILE_NAME = StoragePaths.IMAGE_CROP_PATH;
        if (resultCode == Activity.RESULT_OK) {
            // The image is read back from the same fixed path that cropImage wrote to. A null
            // result leaves the form unchanged.
            pickedImage = Drawable.createFromPath(FILE_NAME);
            if (pickedImage != null) {
                itemImageView.setImageBitmap(((BitmapDrawable) pickedImage)
                        .getBitmap());
                // The preview labels are refreshed from the current name and price, with the price
                // formatted in the activity's currency.
                nameLabel.setText(itemNameField.getText().toString());
                priceLabel.setText(NumberUtil.formatCurrency(
                        NumberUtil.toDouble(priceField.getText().toString()),
                        activity.getCurrency()));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // The crop library packs its error into the result intent, and its message is shown to
            // the user.
            Throwable e = Crop.getError(result);
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts both colors back to their defaults and redraws every colored view. Nothing is written
     * to the item until the next save.
     */
    void resetColors() {
        background = defaultBackgroundColor;
        fontColor = defaultFontColor;

        backgroundButton.setBackgroundColor(ColorUtil
                .toColor(defaultBackgroundColor));
        fontColorButton.setBackgroundColor(ColorUtil
                .toColor(defaultFontColor));
        previewButton
                .setBackgroundColor(ColorUtil.toColor(defaultBackgroundColor));
        previewButton.setTextColor(ColorUtil.toColor(defaultFontColor));

        nameLabel.setTextColor(ColorUtil.toColor(defaultFontColor));
        priceLabel.setTextColor(ColorUtil.toColor(defaultFontColor));

        fontValue.setText(defaultFontColor);
        backgroundValue.setText(defaultBackgroundColor);
    }

    /**
     * Removes at most one trailing newline. "12345\n" becomes "12345", "12\n\n" becomes "12\n",
     * and an empty string comes back unchanged.
     */
    private static String trimTrailingNewline(String messageText) {
        String str = messageText.toString();
        if (str.length() > 0 && str.charAt(str.length() - 1) == '\n') {
            return (String) str.subSequence(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Builds a fresh flat list of every item in categories on each call. An empty code always
     * passes. A conflict puts the hint error on the given field and returns false.
     */
    private boolean checkBarCodeUnique(String barCodeStr, EditText barcodeField) {
        List<Item> itemList = new ArrayList<>();
        for (Category category : categories) {
            itemList.addAll(category.getItemList());
        }
        if(!TextUtils.isEmpty(barCodeStr)) {
            for (Item item : itemList) {
                // The match is an exact test against each of the item's three codes, so "123"
                // is not taken when another item holds "91234". The item being edited is
                // skipped by id, so re-saving it with its own codes passes.
                if ((barCodeStr.equals(item.getBarCode1()) || barCodeStr.equals(item.getBarCode2())
                        || barCodeStr.equals(item.getBarCode3())) && item.getId() != this.item.getId()) {
                    barcodeField.setError(this.getString(R.string.msgBarCodeHint));
                    // Returns at the first conflict, so one error is set per field.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When a barcode field gains focus, a() is called if b() returns false. When any other view
     * gains focus, or any view loses it, a() is called if b() returns true.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == barCodeField || v == barCode2Field || v == barCode3Field) {
                if (!barcodeReader.b()) {
                    barcodeReader.a();
                }
            } else {
                if (barcodeReader.b()) {
                    barcodeReader.a();
                }
            }
        } else  {
            if (barcodeReader.b()) {
                barcodeReader.a();
            }
        }

    }
}
