package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CheckOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dishes whose ingredients are short in stock, each with its ingredient; OK closes.
 */
public final class CheckOrderDialog extends BaseDialog implements View.OnClickListener {

    public CheckOrderDialog(Activity activity, List<String> dishNames,
            List<String> ingredientNames) {
        super(activity, R.layout.dialog_check_order);
        setTitle(R.string.inventoryStockAmountBeyond);
        List<String> rows = new ArrayList<String>();
        // The inventory check (PaymentService.checkInventoryQty) hands each dish its short
        // ingredients as a list of CheckOrderItem, whatever the callers' declared type.
        List<?> ingredients = ingredientNames;
        for (int i = 0; i < dishNames.size(); i++) {
            Object ingredient = ingredients.get(i);
            if (ingredient instanceof List) {
                StringBuilder names = new StringBuilder();
                for (Object item : (List<?>) ingredient) {
                    names.append(names.length() == 0 ? "" : ", ").append(((CheckOrderItem) item).getItemName());
                }
                ingredient = names;
            }
            rows.add(dishNames.get(i) + ": " + ingredient);
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
