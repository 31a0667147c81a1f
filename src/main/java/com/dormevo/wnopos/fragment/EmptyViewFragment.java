/*
 * Support-library fragment that only inflates the empty_view layout, passing false so the inflater
 * does not attach it to the container and the fragment manager adds the returned view.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormevo.wnopos.R;

public final class EmptyViewFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_view, container, false);
    }
}
