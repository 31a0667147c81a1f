/*
 * Stand-in for Drive of the Google Drive Android API (com.google.android.gms:play-services-drive;
 * shut down by Google in 2019, and never on Maven Central). The "Drive" here is a folder on this
 * device, "drive" in the app's files folder: files backed up to Drive are kept there, and restore
 * reads them back.
 */
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {

    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }

    /**
     * @return the folder that holds the Drive files, made when missing
     */
    static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }
}
