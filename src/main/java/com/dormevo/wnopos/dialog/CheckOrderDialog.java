package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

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
        for (int i = 0; i < dishNames.size(); i++) {
            rows.add(dishNames.get(i) + ": " + ingredientNames.get(i));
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
