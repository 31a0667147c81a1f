package com.dormevo.product.util;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Writes CSV files.
 */
public final class CsvWriter {

    /**
     * Write the rows into a CSV file, replacing any file at the path.
     *
     * @param path file path; its folder must exist
     * @param header header row, or null for none
     * @param rows data rows
     * @throws IOException if the file cannot be written
     * @throws SQLException declared for the callers, which handle both
     */
    public static void write(String path, String[] header, List<String[]> rows)
            throws IOException, SQLException {
        CSVWriter writer = new CSVWriter(new FileWriter(path));
        try {
            if (header != null) {
                writer.writeNext(header);
            }
            writer.writeAll(rows);
        } finally {
            writer.close();
        }
    }
}
