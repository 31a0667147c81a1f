/*
 * Stand-in for the Drive file pickers of the Google Drive Android API (shut down in 2019; never on
 * Maven Central). ACTION_OPEN lists the files of the Drive folder and answers with the tapped one;
 * ACTION_CREATE creates the file (its title, made unique in the folder, with the contents given)
 * and answers with it at once. The answer is RESULT_OK with the file's DriveId in
 * OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID; leaving answers RESULT_CANCELED.
 */
package com.google.android.gms.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class DrivePickerActivity extends Activity {

    static final String ACTION_OPEN = "com.google.android.gms.drive.action.OPEN";
    static final String ACTION_CREATE = "com.google.android.gms.drive.action.CREATE";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENTS = "contents";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        final File folder = Drive.folder(this);
        if (ACTION_CREATE.equals(getIntent().getAction())) {
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            if (title == null || title.length() == 0) {
                title = "Untitled";
            }
            File file = new File(folder, title);
            for (int i = 1; file.exists(); i++) {
                file = new File(folder, title + " (" + i + ")");
            }
            File contents = new File(folder, getIntent().getStringExtra(EXTRA_CONTENTS));
            if (contents.renameTo(file)) {
                answer(file.getName());
            }
            finish();
            return;
        }
        // scratch files of contents not yet committed are no Drive files
        final String[] names = folder.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return !name.endsWith(".part");
            }
        });
        Arrays.sort(names);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answer(names[position]);
                finish();
            }
        });
        setContentView(list);
    }

    private void answer(String name) {
        setResult(RESULT_OK, new Intent().putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID,
                new DriveId(name)));
    }
}
