/*
 * Robolectric tests that press each result screen's save button and check the written PDF: its
 * place and name, the toast, the finish and how many pictures its single page holds.
 */
package com.torrofen.camscannerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import photography.video.tool.camscanner.R;

@RunWith(RobolectricTestRunner.class)
public class ResultActivitiesTest {

    /** Saves with the activity's button; returns the one PDF page's number of pictures. */
    private static int save(android.app.Activity activity, String folder) throws Exception {
        activity.findViewById(R.id.saveBtn).performClick();
        // Exactly one file is expected, so the folder must hold only this save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.APP_NAME + "/" + folder).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.pdf"));
        // A PDF file starts with the bytes %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(saved[0].toPath()), 0, 4, "US-ASCII"));
        assertEquals(saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        PdfReader reader = new PdfReader(saved[0].getPath());
        assertEquals(1, reader.getNumberOfPages());
        // Each picture added becomes one image XObject in the page resources, so this size counts
        // the pictures.
        return reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size();
    }

    @Test
    public void result2SavesThePhotoAsAOnePagePdf() throws Exception {
        // A blank 300 by 400 bitmap is enough for savePdf to encode and place.
        Glob.imgBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        assertEquals(1, save(Robolectric.setupActivity(Result2Activity.class), "Pdf"));
    }

    @Test
    public void result4SavesTheSidesTakenOnOnePage() throws Exception {
        Glob.imgBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Glob.imgBitmap1 = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // "1" sends Result4Activity down the licence path, with both sides on the page.
        ItemFragment4.driverLicenseBtnID = "1";
        assertEquals(2, save(Robolectric.setupActivity(Result4Activity.class), "ID Card"));

        // a passport has only its one side
        ItemFragment4.driverLicenseBtnID = "0";
        // Only the hidden front view is checked here; nothing is saved in this case.
        Result4Activity passport = Robolectric.setupActivity(Result4Activity.class);
        assertEquals(View.GONE, passport.findViewById(R.id.frontImg).getVisibility());
    }
}
