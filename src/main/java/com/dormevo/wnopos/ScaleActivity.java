/*
 * Shows ScaleSettingFragment as the whole screen, creating a DeviceService and a
 * KitchenDisplayFacade at startup.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.wnopos.facade.DeviceService;
import com.dormevo.wnopos.facade.KitchenDisplayFacade;
import com.dormevo.wnopos.fragment.ScaleSettingFragment;

public class ScaleActivity extends POSActivity {

    private DeviceService scaleService;
    private KitchenDisplayFacade scaleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scaleService = new DeviceService(this);
        scaleHelper = new KitchenDisplayFacade(this);

        // Display the Setting fragments.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing android.R.id.content puts the fragment in the activity's root view, which is
        // why no layout is set.
        ft.replace(android.R.id.content, new ScaleSettingFragment());
        ft.commit();
    }



}
