package com.dormevo.wnopos.util;

import android.os.Environment;

/**
 * This class is used to storage the paths of some files such as logo picture
 * path, image path and some directory paths.
 * 
 */
public final class StoragePaths extends com.dormevo.product.util.BaseStoragePaths
{
    //the root path of the app
    public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WnOPOS_ST";

    //report storage path
    public static final String reportDir = storageRoot + "/report";

    //receipt storage path
    public static final String receiptDir = storageRoot + "/receipt";

    //expense storage path
    public static final String expenseDir = storageRoot + "/expense";
    
    //time clock storage path
    public static final String timeClockDir = storageRoot + "/time_clock";
    
    //cash close out storage path
    public static final String cashCloseOutDir = storageRoot + "/cash_close_out";
    
    // import/export storage path
    public static final String exportImportDir = storageRoot + "/export_import";

    // db storage path
    public static final String dbDir = storageRoot + "/db";
    
    // print storage path
    public static final String printDir = storageRoot + "/print";

    // default logo picture path
    public static final String logoPath = storageRoot + "/logo.png";

    // default logo picture path
    public static final String logo2Path = storageRoot + "/logo2.png";
    
    // default logo picture path
    public static final String logo3Path = storageRoot +"/logo3.png";
    
    // default item image picture path
    public static final String itemImagePath = storageRoot + "/itemImage.png";

    // crash storage path
    public static final String crashDir = storageRoot + "/crash";

    // customer image directory
    public static final String customerImageDir = storageRoot + "/customer_image/";
}
