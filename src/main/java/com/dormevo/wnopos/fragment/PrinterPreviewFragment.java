/*
 * Shows a ticket preview bitmap passed in the fragment arguments under "bundleBitmap".
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevo.wnopos.R;

/**
 * This Fragment manages the printer preview by sample ticket.
 *
 */
public final class PrinterPreviewFragment extends Fragment {

    private Bitmap bitmap;
    private ImageView imageView;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // With no arguments, or no such key, bitmap stays null and the image view is later
            // cleared.
            bitmap = arg.getParcelable("bundleBitmap");
        }
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has bound imageView by now. The bitmap is applied only here, and no other
        // method in this class changes it.
        Bitmap value = this.bitmap;
        // update bitmap in view
        if (imageView != null) {
            imageView.setImageBitmap(value);
        }
    }

    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_printer_preview, container, false);
        imageView = (ImageView) v.findViewById(R.id.printerImage);
        return v;
    }
}
