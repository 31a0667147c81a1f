/*
 * Shows a list of support options read from the supportList string array and turns a tap on each
 * row into an outgoing intent: a web page, IntentHelper.openAppOrStore with a package name, or
 * mail to the companyEmail address with a file or image attached. Only the row position picks the
 * action, so the order of the resource array must match the switch cases. Sending an image takes
 * two steps: row 5 starts a content picker with request code 200, and onActivityResult mails the
 * URI it returns.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormevo.product.util.MailUtils;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;

public class SupportActivity extends POSActivity implements
        AdapterView.OnItemClickListener {
    private ListView supportList;
    private String supportEmail;

    private String[] supportOptions;


    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setTitle(R.string.titleSupport);

        supportList = new ListView(this);
        supportOptions = getResources().getStringArray(R.array.supportList);
        supportList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, supportOptions));
        setContentView(supportList);

        supportList.setOnItemClickListener(this);
        supportEmail = getString(R.string.companyEmail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                                     int position, long id) {
        String subject;
        String path;
        Uri uri;

        Intent intent = null;
        // Positions past 5, if the array grows, fall through to default and do nothing.
        switch (position) {
            case 0:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://support.example"));
                startActivity(intent);
                break;
            case 1:
                IntentHelper.openAppOrStore(this, "com.skype.android.verizon");
                break;
            case 2:
                IntentHelper.openAppOrStore(this, "com.teamviewer.quicksupport.market");
                break;
            case 3:
                // The database file path is built from StoragePaths.dbDir and handed with the
                // support address to MailUtils.sendEmail.
                path = StoragePaths.dbDir + File.separator + "restpos.db";
                MailUtils.sendEmail(this, supportEmail, path);
                break;
            case 4:
                subject = getString(R.string.dormevo_app_name) + "log file";
                path = StoragePaths.crashDir + File.separator + "crash.log";
                String email = supportEmail;
                String[] emails = new String[]{email};
                intent = new Intent(Intent.ACTION_SEND);
                // A generic binary type lets any app that accepts sends of this type handle the
                // crash log.
                intent.setType("application/octet-stream");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                // A content URI of the app's file provider: another app may not read a file URI.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
                // The read grant lets the receiving app open the content URI, which it could not
                // do otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The request code 200 must match the check in onActivityResult, or the picked
                // image is never mailed.
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Mail the picked image to support
        if (requestCode == 200) {
            // A cancelled pick returns a result other than RESULT_OK, so no mail is started.
            if(resultCode == RESULT_OK){
                Uri uri = data.getData();
                String subject;
                subject = getString(R.string.dormevo_app_name) + "image";
                String email = supportEmail;
                String[] emails = new String[]{email};
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/octet-stream");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(intent);
            }
        }

    }

}
