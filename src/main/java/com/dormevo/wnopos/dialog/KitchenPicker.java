/*
 * Finds kitchens by scanning the device's subnet for hosts on port 8988 in doWork. Then, in
 * onWorkFinished, it shows their names in a single-choice dialog, or a short not-found toast when
 * the scan returned none. doWork must run first, because it is what fills kitchenNames.
 */
package com.dormevo.wnopos.dialog;

import android.widget.Toast;

import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.R;

import java.util.List;

final class KitchenPicker implements TaskCallback {

    private List<String> kitchenNames;

    final KitchenDisplayDialog owner;

    String selectedKitchen;

    KitchenPicker(KitchenDisplayDialog owner){
        this.owner = owner;
        selectedKitchen="";
    }

    @Override public void doWork(){
        // look up kitchens on the local subnet
        String ipSub=owner.localIp.substring(0,owner.localIp.lastIndexOf("."));
        kitchenNames=NetworkUtil.scanHosts(ipSub, 8988);
    }

    @Override public void onWorkFinished() {
        if(!kitchenNames.isEmpty()){
            String[] kitchenNamesArray=new String[kitchenNames.size()];
            for(int i=0;i<kitchenNames.size();i++){
                kitchenNamesArray[i]=kitchenNames.get(i);
            }
            SingleChoiceDialog dialog=new SingleChoiceDialog(owner.context, kitchenNamesArray, 0);
            dialog.setTitle(R.string.chooseKitchen);
            dialog.setConfirmListener(new KitchenSelectListener(this, kitchenNamesArray));
            dialog.show();
        }else{
            Toast.makeText(owner.context, owner.context.getString(R.string.cannotFind), Toast.LENGTH_SHORT).show();
        }
    }
}
