package com.dormevo.product.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helper for files.
 */
public final class FileHelper {

    /**
     * Copy a file, replacing the destination.
     *
     * @param src source path
     * @param dst destination path; its folder must exist
     * @throws IOException if reading or writing fails
     */
    public static void copyFile(String src, String dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Delete a file.
     *
     * @param path file path
     * @return true if the file was deleted
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Delete the files in a folder that were last changed more than keepDays days ago.
     *
     * @param dir folder path
     * @param keepDays days to keep
     */
    public static void deleteOldFiles(String dir, int keepDays) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - keepDays * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    /**
     * The names of the files in a folder that match the pattern, in name order.
     *
     * @param dir folder
     * @param regex pattern for the whole name
     * @return the names; empty when none match or the folder cannot be read
     */
    public static String[] findFiles(File dir, String regex) {
        List<String> names = new ArrayList<String>();
        String[] all = dir.list();
        if (all != null) {
            for (String name : all) {
                if (name.matches(regex)) {
                    names.add(name);
                }
            }
        }
        String[] result = names.toArray(new String[names.size()]);
        Arrays.sort(result);
        return result;
    }

    /**
     * Read a whole file.
     *
     * @param path file path
     * @return the bytes; empty when the file cannot be read
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try {
            InputStream in = new FileInputStream(file);
            try {
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                return off == data.length ? data : Arrays.copyOf(data, off);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * A file name made from a title: characters that are not allowed in file names become '_'.
     *
     * @param title title
     * @return the file name
     */
    public static String toFileName(String title) {
        return title.trim().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /**
     * @return a timestamp that starts backup file names
     */
    public static String getFileNamePrefix() {
        return DateFormatUtil.getTimestamp();
    }
}
