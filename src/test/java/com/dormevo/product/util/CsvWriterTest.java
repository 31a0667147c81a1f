/*
 * Writes CSV files with CsvWriter into a per-test temporary folder and reads them back with
 * opencsv's CSVReader. The tests check that quoted fields survive the round trip and that a second
 * write replaces the file.
 */
package com.dormevo.product.util;

import static org.junit.Assert.assertEquals;

import au.com.bytecode.opencsv.CSVReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

public class CsvWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * readAll returns each record as an array of fields; the reader is closed even when reading
     * fails.
     */
    private static List<String[]> read(File file) throws Exception {
        CSVReader reader = new CSVReader(new FileReader(file));
        try {
            return reader.readAll();
        } finally {
            reader.close();
        }
    }

    @Test
    public void writesHeaderAndRowsThatTheImporterReadsBack() throws Exception {
        File file = new File(folder.getRoot(), "item_1.csv");
        // The comma inside "Tea, green" and the quotes in "Say \"hi\"" must each come back as one
        // field, which holds only if the writer quotes and escapes them.
        List<String[]> rows = Arrays.asList(new String[] {"Tea, green", "2.50"},
                new String[] {"Say \"hi\"", ""});
        CsvWriter.write(file.getPath(), new String[] {"name", "price"}, rows);

        List<String[]> back = read(file);
        assertEquals(3, back.size());
        assertEquals("[name, price]", Arrays.toString(back.get(0)));
        assertEquals("[Tea, green, 2.50]", Arrays.toString(back.get(1)));
        assertEquals("Say \"hi\"", back.get(2)[0]);
    }

    @Test
    public void writesNoHeaderWhenNoneIsGivenAndReplacesTheFile() throws Exception {
        File file = new File(folder.getRoot(), "report.csv");
        CsvWriter.write(file.getPath(), null, Arrays.asList(new String[] {"a"}, new String[] {"b"}));
        // The second write holds one row, so finding exactly one row proves the file was
        // overwritten and not appended to.
        CsvWriter.write(file.getPath(), null, Arrays.<String[]>asList(new String[] {"c"}));

        List<String[]> back = read(file);
        assertEquals(1, back.size());
        assertEquals("c", back.get(0)[0]);
    }
}
