/*
 * Inflates the ID Card page and records which document the user picks. Both chooser buttons share
 * one listener, which writes the two static flags, hides the chooser and reveals the focus guide
 * and the shutter. The views live in static fields that each onCreateView overwrites, so they
 * point at the most recently inflated page and stay null until the first inflation.
 */
package com.torrofen.camscannerhd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import photography.video.tool.camscanner.R;

/**
 * The ID Card page. dialog4 asks which document is scanned; the choice is kept in
 * driverLicenseBtnID and passportBtnID ("1" for the chosen one), which StartActivity reads on
 * each shutter click. The views are static so that StartActivity can reset them.
 */
public class ItemFragment4 extends Fragment {
    public static LinearLayout dialog4;
    public static TextView dialogText;
    public static TextView frg4PageText;
    public static ImageView focusImg;
    public static TextView focusdes;

    /**
     * Kept as strings; after any choice exactly one of the two is "1", and before a choice both
     * stay "0".
     */
    public static String driverLicenseBtnID = "0";
    public static String passportBtnID = "0";

    public static ItemFragment4 newInstance() {
        return new ItemFragment4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item4, container, false);
        dialog4 = view.findViewById(R.id.dialog4);
        dialogText = view.findViewById(R.id.dialogText);
        frg4PageText = view.findViewById(R.id.frg4PageText);
        focusImg = view.findViewById(R.id.focusImg);
        focusdes = view.findViewById(R.id.focusdes);

        View.OnClickListener chooseListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any button other than driverLicenseBtn counts as the passport, so both flags
                // follow from this one comparison.
                boolean licence = v.getId() == R.id.driverLicenseBtn;
                driverLicenseBtnID = licence ? "1" : "0";
                passportBtnID = licence ? "0" : "1";
                dialog4.setVisibility(View.GONE);
                dialogText.setVisibility(View.GONE);
                focusImg.setVisibility(View.VISIBLE);
                focusdes.setVisibility(View.VISIBLE);
                frg4PageText.setVisibility(View.VISIBLE);
                // Brings back the shutter, which the tests show hidden while the chooser is open.
                StartActivity.pictureClick.setVisibility(View.VISIBLE);
            }
        };
        view.findViewById(R.id.driverLicenseBtn).setOnClickListener(chooseListener);
        view.findViewById(R.id.passportBtn).setOnClickListener(chooseListener);
        return view;
    }
}
