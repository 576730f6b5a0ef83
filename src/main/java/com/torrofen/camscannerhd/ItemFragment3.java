/*
 * Adds only its own factory; the view comes from ItemFragment2's onCreateView.
 */
package com.torrofen.camscannerhd;

/**
 * The Docs page: like the Pdf page, see-through over the camera preview.
 */
public class ItemFragment3 extends ItemFragment2 {

    public static ItemFragment3 newInstance() {
        return new ItemFragment3();
    }
}
