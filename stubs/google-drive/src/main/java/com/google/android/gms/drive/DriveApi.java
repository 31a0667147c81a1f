/*
 * Stand-in for DriveApi of the Google Drive Android API (shut down in 2019; never on Maven
 * Central): new contents, the pickers that open and create Drive files, and a file by its id. The
 * Drive files are the files of the Drive folder on this device (see Drive).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DriveApi {

    /** Contents opened or made, with the status of the call. */
    public interface DriveContentsResult extends Result {

        /**
         * @return the contents; null when the call failed
         */
        DriveContents getDriveContents();
    }

    DriveApi() {
    }

    /**
     * Makes empty contents for a file yet to be created.
     */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        try {
            File scratch = File.createTempFile("drive", ".part", Drive.folder(client.getContext()));
            return result(Status.SUCCESS, new DriveContents(null, scratch, null, new FileOutputStream(scratch)));
        } catch (IOException e) {
            return result(Status.FAILURE, null);
        }
    }

    /**
     * @return the builder of the picker that chooses a Drive file
     */
    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    /**
     * @return the builder of the picker that creates a Drive file
     */
    public CreateFileActivityBuilder newCreateFileActivityBuilder() {
        return new CreateFileActivityBuilder();
    }

    /**
     * @return the Drive file with id
     */
    public DriveFile getFile(GoogleApiClient client, DriveId id) {
        return new DriveFile(new File(Drive.folder(client.getContext()), id.getResourceId()));
    }

    static PendingResult<DriveContentsResult> result(final Status status, final DriveContents contents) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DriveContents getDriveContents() {
                return contents;
            }
        });
    }
}
