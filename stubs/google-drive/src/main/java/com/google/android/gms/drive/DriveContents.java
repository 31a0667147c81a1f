/*
 * Stand-in for DriveContents of the Google Drive Android API (shut down in 2019; never on Maven
 * Central): the contents of a Drive file opened for reading or writing. Written contents go to a
 * scratch file first and replace the Drive file only on commit.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    /** the Drive file committed to; null for new contents that no file holds yet */
    private final File target;
    /** where written contents wait for commit; null when reading */
    final File scratch;
    private final InputStream input;
    private final OutputStream output;

    DriveContents(File target, File scratch, InputStream input, OutputStream output) {
        this.target = target;
        this.scratch = scratch;
        this.input = input;
        this.output = output;
    }

    /**
     * @return the stream to read contents opened for reading from
     */
    public InputStream getInputStream() {
        return input;
    }

    /**
     * @return the stream to write contents opened for writing to
     */
    public OutputStream getOutputStream() {
        return output;
    }

    /**
     * Makes the written contents the Drive file's.
     */
    public PendingResult<Status> commit(GoogleApiClient client) {
        close();
        if (target == null || scratch == null || !scratch.renameTo(target)) {
            return new PendingResult<Status>(Status.FAILURE);
        }
        return new PendingResult<Status>(Status.SUCCESS);
    }

    /**
     * Closes the contents; anything written and not committed is dropped.
     */
    public void discard(GoogleApiClient client) {
        close();
        if (scratch != null) {
            scratch.delete();
        }
    }

    void close() {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            // nothing is left to release
        }
    }
}
