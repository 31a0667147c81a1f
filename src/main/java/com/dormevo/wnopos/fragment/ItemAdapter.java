/*
 * Feeds one category's items to the take-order grid, recycling row views through ItemViewHolder
 * and attaching fresh plus and minus listeners on every bind. It formats prices with the
 * fragment's currency position and the activity's second decimal setting and currency sign. Its
 * item list is the same list held in itemsByCategory.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

final class ItemAdapter extends BaseAdapter {
    final CustomerTakeOrderFragment fragment;
    private List<Item> items;
    private LayoutInflater inflater;

    ItemAdapter(CustomerTakeOrderFragment customerTakeOrderFragment, Context context,
                        List<Item> items) {
        fragment = customerTakeOrderFragment;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ViewHolder is used to display every item data in ListView item
        ItemViewHolder viewHolder;

        // A Item
        final Item item = items.get(position);

        // A new row is inflated and its views looked up once; a recycled row gets them back from
        // its tag, which works only because every row is created here with a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.orders_customer_category_item, null);
            viewHolder = new ItemViewHolder(this);
            viewHolder.image = (ImageView)convertView.findViewById(R.id.image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.valOrdersName);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            viewHolder.quantityView = (TextView) convertView.findViewById(R.id.valNumber);
            viewHolder.decreaseButton = (ImageView) convertView.findViewById(R.id.decreaseNumber);
            viewHolder.increaseButton = (ImageView) convertView.findViewById(R.id.increaseNumber);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Set item data
        byte[] imgByte = item.getImage();
        // The image is decoded on every bind. With no image bytes the ImageView is cleared.
        if(imgByte != null) {
            Bitmap objBitmap = BitmapFactory.decodeByteArray(imgByte, 0,imgByte.length);
            viewHolder.image.setImageBitmap(objBitmap);
        } else {
            viewHolder.image.setImageBitmap(null);
        }
        viewHolder.nameView.setText(item.getName());
        // Prices use activity.getDecimalPlace2 rather than the fragment's decimalPlaces.
        viewHolder.priceView.setText(NumberFormatUtil.formatNumberWithLabel(fragment.currencyPosition, fragment.activity.getDecimalPlace2(),
                item.getPrice(), fragment.activity.getCurrencySign()));
        // The quantity comes from the Item, so a recycled row shows the right count for the item
        // now bound to it.
        viewHolder.quantityView.setText(item.getQty() + "");

        // decrease number
        viewHolder.decreaseButton.setOnClickListener(new DecreaseQtyListener(this, item, viewHolder));

        // increase number
        viewHolder.increaseButton.setOnClickListener(new IncreaseQtyListener(this, item, viewHolder));

        return convertView;
    }
}
