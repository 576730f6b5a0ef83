/*
 * Shows the latest photo and saves it on the button through savePdf, which Result4Activity shares.
 * savePdf writes a timestamped PDF under external storage and reports the outcome with a toast.
 */
package com.torrofen.camscannerhd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import photography.video.tool.camscanner.R;

/**
 * The Pdf tab's result: shows the photo in Glob.imgBitmap and saves it as a one-page PDF.
 */
public class Result2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result2);
        ((ImageView) findViewById(R.id.resultImg)).setImageBitmap(Glob.imgBitmap);
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePdf(Result2Activity.this, "Pdf", Glob.imgBitmap);
            }
        });
    }

    /**
     * Writes the pictures one above the other, each as a JPEG scaled to fit its share of the
     * page, on one PDF page under APP_NAME/folder. On success the path is toasted and the activity
     * finishes; on failure it stays open.
     */
    static void savePdf(Activity activity, String folder, Bitmap... pictures) {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.APP_NAME + "/" + folder);
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf");
        Document document = new Document();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Binding the writer before open() is what routes the added images into out.
            PdfWriter.getInstance(document, out);
            document.open();
            float width = document.right() - document.left();
            // Each picture gets an equal share of the page height minus 20 points of spacing; with
            // the default A4 page and 36-point margins, two pictures get (842 - 72) / 2 - 20 = 365
            // points each, one picture gets 750, and the width is 595 - 72 = 523.
            float height = (document.top() - document.bottom()) / pictures.length - 20;
            for (Bitmap picture : pictures) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // A null picture throws here and ends in the failure toast, with the activity left
                // open.
                picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                Image image = Image.getInstance(jpeg.toByteArray());
                image.scaleToFit(width, height);
                document.add(image);
            }
            // Closing inside the try finishes the PDF before the stream itself is closed and
            // before the path is shown.
            document.close();
            Toast.makeText(activity, file.getPath(), Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not save the PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
