/*
 * Handles a choice in the item image source popup. Position 0 takes a photo, 1 picks an image
 * through the Crop library, and 2 clears the item image back to the camera placeholder. The popup
 * is dismissed after every click, whatever the position.
 */
package com.dormevo.wnopos.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.CameraUtil;
import com.soundcloud.android.crop.Crop;

class ImageSourceClickListener implements AdapterView.OnItemClickListener {
    final ItemEditFragment fragment;

    ImageSourceClickListener(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            if (CameraUtil.hasCamera()) {
                // The capture result comes back to the activity with request code 100. Without a
                // camera, only a toast is shown.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                fragment.activity.startActivityForResult(intent, 100);
            } else {
                Toast.makeText(fragment.getActivity(), R.string.lbNoCamera, Toast.LENGTH_SHORT).show();
            }
        } else if (position == 1) {
            Crop.pickImage(fragment.activity);
        } else if (position == 2) {
            fragment.item.setImage(null);
            fragment.itemImageView.setImageResource(R.drawable.camera);
        }
        fragment.imagePopup.dismiss();
    }
}
