/*
 * Stand-in for DriveFile of the Google Drive Android API (shut down in 2019; never on Maven
 * Central): one file in the Drive folder, opened for reading or for writing.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_WRITE_ONLY = 536870912;

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    /**
     * Opens the file. The result fails when the file to read is missing or can't be opened.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode) {
        try {
            if (mode == MODE_READ_ONLY) {
                return DriveApi.result(Status.SUCCESS, new DriveContents(file, null, new FileInputStream(file), null));
            }
            if (mode == MODE_WRITE_ONLY && file.isFile()) {
                File scratch = File.createTempFile("drive", ".part", file.getParentFile());
                return DriveApi.result(Status.SUCCESS,
                        new DriveContents(file, scratch, null, new FileOutputStream(scratch)));
            }
        } catch (IOException e) {
            // the result below fails
        }
        return DriveApi.result(Status.FAILURE, null);
    }
}
