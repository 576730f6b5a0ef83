/*
 * Picks the sides to show and save from the choice ItemFragment4 recorded, hides the front view
 * for a passport and passes the same array to Result2Activity.savePdf.
 */
package com.torrofen.camscannerhd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import photography.video.tool.camscanner.R;

/**
 * The ID Card tab's result. A driving licence has its front in Glob.imgBitmap and its back in
 * Glob.imgBitmap1; a passport has only Glob.imgBitmap1. The sides taken are shown and saved as
 * one PDF page, front above back.
 */
public class Result4Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result4);
        // Any value but "1", including the reset "0", takes the passport path with only
        // Glob.imgBitmap1.
        final Bitmap[] sides = ItemFragment4.driverLicenseBtnID.equals("1")
                ? new Bitmap[]{Glob.imgBitmap, Glob.imgBitmap1}
                : new Bitmap[]{Glob.imgBitmap1};
        ImageView frontImage = findViewById(R.id.frontImg);
        if (sides.length == 2) {
            frontImage.setImageBitmap(Glob.imgBitmap);
        } else {
            frontImage.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.backImg)).setImageBitmap(Glob.imgBitmap1);
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sides holds the bitmaps read in onCreate, so a later change to Glob does not
                // alter what is saved.
                Result2Activity.savePdf(Result4Activity.this, "ID Card", sides);
            }
        });
    }
}
