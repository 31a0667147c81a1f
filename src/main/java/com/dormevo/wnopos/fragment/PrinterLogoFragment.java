/*
 * Lets the user pick, crop, upload, view and delete the logo of one printer. The printer id comes
 * from the activity's extras, the setting from the application object and the service from the
 * activity. The three logo callbacks reach these through package-private fields. Tapping the image
 * opens the picker, and the picked image is cropped into a per-printer file. A successful crop
 * starts an upload, after which the logo is downloaded and shown again. Tapping delete removes it.
 * refreshLogo is the shared step that either shows the placeholder or starts a download.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.util.StoragePaths;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * This Fragment manages the set printer logo picture.
 *
 */
public final class PrinterLogoFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreate uses it for the title.
     */
    PrinterActivity activity;
    Button deleteButton;
    PrinterSettingFacade printerService;
    POSPrinterSetting printerSetting;
    ImageView logoView;
    private Bundle mBundle;
    private int printerId;

    /**
     * Maximum crop width and height in pixels, read from the printer setting.
     */
    private int bitmapWidth;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(R.string.prefPrinterLogoTitle);
        mBundle = activity.getIntent().getExtras();
        // Without a "printerId" extra the fragment falls back to id 11.
        printerId = mBundle.getInt("printerId", 11);

    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        POSApp app = (POSApp) activity.getApplicationContext();
        // refreshLogo and every callback read printerSetting, so it must be set before refreshLogo
        // runs.
        printerSetting = app.getPrinterSetting(printerId);

        printerService = activity.getPrinterHelper();
        bitmapWidth = printerSetting.getBitmapWidth();
        // The views were bound in onCreateView, which runs before onActivityCreated.
        deleteButton.setOnClickListener(this);
        logoView.setOnClickListener(this);

        refreshLogo();
    }

    @Override public final void onAttach(Activity act) {
        activity = (PrinterActivity) act;
        super.onAttach(act);
    }

    @Override public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle savedInstanceState) {
        View v = inf.inflate(R.layout.fragment_printer_logo, c, false);
        deleteButton = (Button) v.findViewById(R.id.btnDeleteLogo);
        logoView = (ImageView) v.findViewById(R.id.logoImage);
        return v;
    }

    @Override public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoImage:
                // The picked image comes back through onActivityResult with Crop.REQUEST_PICK.
                Crop.pickImage(activity);
                break;
            case R.id.btnDeleteLogo:
                ProgressDialogTask syncTask = new ProgressDialogTask(new DeleteLogoCallback(this), activity);
                // The delete runs on the thread pool behind a ProgressDialogTask.
                // DeleteLogoCallback refreshes the logo when the service reports success.
                syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                break;
            default:
                break;
        }
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Handled in two steps. A pick result starts a crop into this printer's file, and a crop
        // result uploads that file.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            Uri source = result.getData();
            Uri dest = null;
            if (printerSetting.getId() == 11) {
                dest = Uri.fromFile(new File(StoragePaths.logoPath));
            } else if (printerSetting.getId() == 12) {
                dest = Uri.fromFile(new File(StoragePaths.logo2Path));
            } else if (printerSetting.getId() == 13) {
                dest = Uri.fromFile(new File(StoragePaths.logo3Path));
            }

            // The crop is limited to a bitmapWidth by bitmapWidth square. With a width of 384 the
            // saved logo is at most 384 pixels on each side.
            Crop.of(source, dest).withMaxSize(bitmapWidth, bitmapWidth).start(activity);
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                Drawable logoImage = null;
                if (printerSetting.getId() == 11) {
                    logoImage = Drawable.createFromPath(StoragePaths.logoPath);
                } else if (printerSetting.getId() == 12) {
                    logoImage = Drawable.createFromPath(StoragePaths.logo2Path);
                } else if (printerSetting.getId() == 13) {
                    logoImage = Drawable.createFromPath(StoragePaths.logo3Path);
                }

                // The upload starts only if the cropped file decodes into a drawable. Otherwise
                // nothing further happens.
                if (logoImage != null) {
                    ProgressDialogTask syncTask = new ProgressDialogTask(new LogoUploadCallback(this), activity);
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                // Crop failures are shown as the message of the exception that Crop returns.
                Toast.makeText(activity, Crop.getError(result).getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Refresh logo view.
     */
    final void refreshLogo() {
        // An empty or null name means there is no logo. The placeholder is then shown without a
        // download, and in dual pane the receipt preview is redrawn at once. Otherwise
        // LoadLogoCallback fetches the logo and does the same refresh after loading.
        if (TextUtils.isEmpty(printerSetting.getLogoName())) {
            deleteButton.setVisibility(View.GONE);
            logoView.setImageResource(R.drawable.camera);
            if (activity.isDualPane()) {
                Bitmap bitmap = activity.createReceiptBitmap();
                activity.showBitmapPreview(bitmap);
            }
        } else {
            ProgressDialogTask syncTask = new ProgressDialogTask(new LoadLogoCallback(this), activity);
            syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
    }

}
