package com.dormevo.wnopos.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BitmapSaver is an utility class used to save Bitmap into specific path.
 * 
 */
public final class BitmapSaver
{
    /**
     * save Bitmap into specific path.
     * 
     * @param bm bitmap to be saved
     * @param filePath specific path
     * @return the saved Bitmap's File
     * @throws IOException exception when IO exception happen
     */
    public static File saveBitmap(Bitmap bm, String filePath) throws IOException
    {
        // convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 0, bos);
        // The whole encoded image is held in memory before anything is written.
        byte[] bitmapData = bos.toByteArray();

        // save Bitmap to file
        File file = new File(filePath);
        FileOutputStream fos;

        // This overwrites any existing file at filePath and throws if the parent directory does
        // not exist.
        fos = new FileOutputStream(file);
        try
        {
            fos.write(bitmapData);
        }
        finally
        {
            fos.close();
        }
        bos.close();

        return file;
    }

}
