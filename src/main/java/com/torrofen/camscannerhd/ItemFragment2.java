/*
 * Gives the pager a page with nothing in it, so only the tab row and whatever lies beneath the
 * pager are seen; ItemFragment3 inherits this same view.
 */
package com.torrofen.camscannerhd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The Pdf page: an empty, see-through page over the camera preview.
 */
public class ItemFragment2 extends Fragment {

    public static ItemFragment2 newInstance() {
        return new ItemFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
