/*
 * Binds menu items to ordering rows and turns taps into order lines for the ordering activity.
 * getView paints each row from the item's image or colours, shows its effective price and ordered
 * count, and attaches fresh click listeners. A tap on the modifier area opens the modifier dialog.
 * That dialog's result may lead to the kitchen note dialog, and the confirmed line is appended to
 * the activity's order list. addOrderItem adds directly, merging into an equal plain line unless
 * separate items are configured. Each path raises the item's order quantity and asks the activity
 * to refresh its ordering tab.
 */
package com.dormevo.wnopos.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.KitchenNoteDialog2;
import com.dormevo.wnopos.dialog.ModifierDialog2;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.ColorUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.List;

/**
 * ItemAdapter.java purpose is showing item in the list view.
 */
public final class ItemAdapter extends BasePosAdapter {
    /**
     * Null until setItems runs, and getCount reads its size, so setItems must be called before the
     * adapter is attached.
     */
    private List<Item> items;
    private String defaultBackground;
    private String defaultFontColor;

    TakeOrderAbstractActivity activity;
    AppPreferences settings2;
    /**
     * The reference the activity returned at construction; the add paths here and in the listeners
     * append to this same reference.
     */
    List<OrderItem> orderItems;
    Category category;
    private long orderType;
    ItemService modifierService;

    /**
     * The company's decimal places, read once and used both for price labels and when building
     * order lines.
     */
    int decimalPlace2;

    /**
     * Constructor.
     *
     * @param activity        the order taking activity
     * @param modifierService the service used to load modifier groups
     * @param orderType       the order type
     */
    public ItemAdapter(TakeOrderAbstractActivity activity, ItemService modifierService,
                       long orderType) {
        super(activity);
        this.activity = activity;
        this.decimalPlace2 = this.activity.getCompany().getDecimalPlace();
        this.orderType = orderType;
        this.modifierService = modifierService;

        // Fallback colours for items that define no background or font colour of their own.
        defaultBackground = resources.getString(R.color.white);
        defaultFontColor = resources.getString(R.color.black);
        settings2 = new AppPreferences(this.activity);
        orderItems = activity.getOrderItems();
    }

    /**
     * Also records the category so that every order line built afterwards is created under it.
     */
    public void setItems(List<Item> items, Category category) {
        this.items = items;
        this.category = category;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        ItemViewHolder holder;
        // A new row gets all its views cached in an ItemViewHolder stored as the tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_items_item, null);
            holder = new ItemViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.valName);
            holder.priceText = (TextView) convertView.findViewById(R.id.valPrice);
            holder.quantityText = (TextView) convertView.findViewById(R.id.valNum);
            holder.amountText = (TextView) convertView.findViewById(R.id.valRemainNum);

            holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.layoutModifier);
            holder.ordersLayout = (LinearLayout) convertView.findViewById(R.id.btnItem);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.btnItemBg);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        String background = item.getBackground();
        String fontColor = item.getFontColor();
        // A null colour falls back per field, so an item with only a font colour still gets the
        // white background.
        background = background == null ? defaultBackground : background;
        fontColor = fontColor == null ? defaultFontColor : fontColor;
        int color = ColorUtil.toColor(background);
        int fontColor2 = ColorUtil.toColor(fontColor);

        byte[] imageInByte = item.getImage();

        // Image bytes take precedence over the background colour; the colour is used only when the
        // item has no image.
        if (item.getImage() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageInByte, 0, imageInByte.length);
            BitmapDrawable bdButton = new BitmapDrawable(bitmap);
            holder.buttonLayout.setBackgroundDrawable(bdButton);
        } else {
            holder.buttonLayout.setBackgroundColor(color);
        }

        // Computed once per bind and captured by the modifier listener, so that dialog uses the
        // price shown on the row.
        double price = getEffectivePrice(item);

        holder.nameText.setTextColor(fontColor2);
        holder.nameText.setTextSize(settings2.getItemFontSize());

        holder.priceText.setTextColor(fontColor2);
        holder.quantityText.setTextColor(fontColor2);
        holder.amountText.setTextColor(fontColor2);
        // Listeners are replaced on every bind because a recycled row may now show a different
        // item.
        holder.ordersLayout.setOnClickListener(new ItemClickListener(this, item, holder));
        holder.selectLayout.setOnClickListener(new ModifierLayoutClickListener(this, holder, item, price));

        holder.nameText.setText(item.getName());
        holder.priceText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace2, price, currencySign));
        // A zero order quantity clears the label, so a recycled row does not show another item's
        // count.
        if (item.getOrderQty() != 0) {
            holder.quantityText.setText("x" + NumberUtil.formatNumber(item.getOrderQty(), 2));
        } else {
            holder.quantityText.setText("");
        }
        // The modifier area is shown only when the item lists modifier group ids.
        if (!TextUtils.isEmpty(item.getModifierGroupIds())) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Gets effective price
     *
     * @param item the item
     * @return the price.
     */
    final double getEffectivePrice(Item item) {
        // With a base price of 5.00 and a take-out price of 4.50, order type 0 returns 4.50, order
        // type 2 returns 5.00, and a take-out price of 0 always falls back to 5.00.
        double price = item.getPrice();
        // order types 0 and -1 use the take-out price when one is set
        if ((orderType == 0L || orderType == -1L) && item.getTakeOutPrice() != 0) {
            return item.getTakeOutPrice();
        } else {
            return price;
        }
    }

    /**
     * Shows the modifier dialog for the item before it is added to the order.
     */
    void showModifierDialog(ItemViewHolder holder, Item item, double qty, double price) {
        // Quantity and price are written onto the item first so the order line built from it
        // carries them.
        item.setQty(qty);
        item.setPrice(price);
        OrderItem orderItemSelected = OrderUtil.createOrderItem(activity, category, item, item.getQty(), decimalPlace2);
        List<ModifierGroup> modifierGroups = modifierService.getModifierGroups(item.getModifierGroupIds().toString(), 0, 0,
                0, false, company.getTax1(), company.getTax2(), company.getTax3(),
                company.getDecimalPlace());
        ModifierDialog2 dd = new ModifierDialog2(activity, orderItemSelected, 0, true, modifierGroups);
        // The listener keeps the order line built here, so the modifiers chosen in the dialog
        // travel with it.
        dd.setListener(new ModifierSelectedListener(this, item, holder, qty, price, orderItemSelected));
        dd.show();
    }

    /**
     * Shows the kitchen note dialog for the item before it is added to the order.
     */
    void showKitchenNoteDialog(ItemViewHolder holder, Item item, double quantity, double price, List orderModifiers) {
        item.setQty(quantity);
        item.setPrice(price);
        OrderItem orderItemSelected = OrderUtil.createOrderItem(activity, category, item, item.getQty(), decimalPlace2);
        // Modifiers arrive only on the path through the modifier dialog; otherwise the new line
        // keeps whatever createOrderItem gave it.
        if (orderModifiers != null) {
            orderItemSelected.setOrderModifiers(orderModifiers);
        }
        KitchenNoteDialog2 kgd = new KitchenNoteDialog2(activity, orderItemSelected, modifierService);
        kgd.setTitle(R.string.dlgSelectKitchenNote);
        // The order quantity is not raised here; the listener does that only once a note is
        // confirmed.
        kgd.setListener(new KitchenNoteSelectedListener(this, item, quantity, holder, orderItemSelected));
        kgd.show();
    }

    /**
     * Adds the item to the order directly.
     */
    void addOrderItem(ItemViewHolder holder, Item item, double quantity, double price) {
        item.setQty(quantity);
        item.setPrice(price);
        // Counts across taps: two taps of 1.0 give an order quantity of 2.
        item.setOrderQty(item.getOrderQty() + quantity);
        OrderItem orderItem = OrderUtil.createOrderItem(activity, category, item, item.getQty(), decimalPlace2);
        // With separate items on, every tap becomes its own order line and no merge is tried.
        if (settings2.isSeparateItem()) {
            orderItems.add(orderItem);
        } else {
            // merge into a matching order line when the new one has the same price, no modifiers and no remark
            int index = orderItems.indexOf(orderItem);
            // indexOf finds the first line equal to the new one under OrderItem's equality.
            if (index >= 0) {
                OrderItem existing = orderItems.get(index);
                // For example, an existing line of qty 2 at 3.00 plus a plain new line of qty 1 at
                // 3.00 becomes qty 3; a different price, any modifier or a remark appends a new
                // line.
                if (orderItem.getItemPrice() == existing.getItemPrice() && orderItem.getOrderModifiers().isEmpty()
                        && TextUtils.isEmpty(orderItem.getRemark())) {
                    existing.setQty(existing.getQty() + orderItem.getQty());
                } else {
                    orderItems.add(orderItem);
                }
            } else {
                orderItems.add(orderItem);
            }
        }
        holder.quantityText.setText("x" + NumberUtil.formatNumber(item.getOrderQty(), 2));
        // Lets the activity redraw its order summary from the updated list.
        activity.refreshOrderingTab();
    }

}
