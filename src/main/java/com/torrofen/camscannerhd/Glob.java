/*
 * Process-wide static fields through which one screen leaves photos and paths for the next; a
 * value stays until it is overwritten or the process ends.
 */
package com.torrofen.camscannerhd;

import android.graphics.Bitmap;

/**
 * What the capture screen hands on to the result screens: the last photo (imgBitmap, filePath)
 * and, for an ID card, the back side (imgBitmap1, filePath1). APP_NAME is the folder under
 * external storage where documents are saved.
 */
public class Glob {
    public static final String APP_NAME = "DocScanner";

    public static Bitmap imgBitmap;
    public static Bitmap imgBitmap1;
    public static String filePath;
    public static String filePath1;
}
