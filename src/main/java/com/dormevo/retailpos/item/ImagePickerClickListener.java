/*
 * Handles a tap in the image popup list. Row 0 starts the camera if the device has one, row 1
 * opens the gallery picker through Crop, and row 2 clears the item's image and the labels drawn
 * over it. The popup is dismissed after any row, including one past row 2.
 */
package com.dormevo.retailpos.item;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.CameraUtil;
import com.soundcloud.android.crop.Crop;

final class ImagePickerClickListener implements OnItemClickListener {

  
  final ItemEditFragment fragment;

  
  
  ImagePickerClickListener(ItemEditFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    if (pos == 0) {
      // check if the device has camera
      if (CameraUtil.hasCamera()) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture result comes back to the activity's onActivityResult, which tells it apart
        // by request code 100.
        fragment.activity.startActivityForResult(intent, 100);
      } else {
        Toast.makeText(fragment.getActivity(), R.string.lbNoCamera, Toast.LENGTH_SHORT).show();
      }
    } else if (pos == 1) {
      Crop.pickImage(fragment.activity);
    } else if (pos == 2) {
      // reset image
      fragment.item.setImage(null);
      // The labels are emptied because PriceTextWatcher fills them only while an image is set, so
      // they would otherwise keep stale text over the placeholder.
      fragment.itemImageView.setImageResource(R.drawable.camera);
      fragment.nameLabel.setText("");
      fragment.priceLabel.setText("");
    }
    // popup window need to be dismiss
    fragment.imagePopup.dismiss();
  }

}
