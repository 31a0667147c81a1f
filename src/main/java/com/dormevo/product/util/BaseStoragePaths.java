package com.dormevo.product.util;

import android.os.Environment;

/**
 * Paths of files the product keeps on external storage.
 */
public class BaseStoragePaths {

    // output file of the image crop
    public static String IMAGE_CROP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/crop_image.png";
}
