/*
 * Robolectric tests that drive StartActivity through its tabs, camera controls and shutter, with
 * the camera stub supplying photos. Each test starts a fresh activity via start or startOnTab,
 * clicks views and idles the main looper so posted work, such as the stub's photo callback, runs
 * before the checks. The checks read static state shared with the app (StartActivity.page and
 * showad, the ItemFragment4 flags and views, Glob and Globals), which freshProcess resets before
 * every test, and files under Environment's external storage directory.
 */
package com.torrofen.camscannerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.camerafragment.CameraFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import photography.video.tool.camscanner.R;
import photography.video.tool.camscanner.SplashExit.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * With all four granted before setup, StartActivity adds the camera straight away.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    /**
     * Also called inside a test before a second start, so it must reset every static that a start
     * or a click can change.
     */
    @Before
    public void freshProcess() {
        // statics outlive an activity, as in one process; each test starts as a new one
        StartActivity.page = 0;
        StartActivity.showad = "0";
        ItemFragment4.dialog4 = null;
        ItemFragment4.dialogText = null;
        ItemFragment4.frg4PageText = null;
        ItemFragment4.focusImg = null;
        ItemFragment4.focusdes = null;
        ItemFragment4.driverLicenseBtnID = "0";
        ItemFragment4.passportBtnID = "0";
        // With no picture the camera stub writes a plain grey frame.
        CameraFragment.setPicture(null);
        Glob.imgBitmap = null;
        Glob.imgBitmap1 = null;
    }

    /**
     * Permissions are granted on the application before setup, so they are already held when
     * StartActivity checks them; without them it asks instead. setup runs the activity up to
     * resumed and visible.
     */
    private void start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
    }

    private void startOnTab(int tab, int... buttonIds) {
        start(true);
        // Set after start but before any shutter click, so every photo in these tests is 200 by
        // 100, as cameraControlsDriveTheCamera checks.
        CameraFragment.setPicture(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        click(((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(tab));
        for (int id : buttonIds) {
            click(activity.findViewById(id));
        }
    }

    private void click(View view) {
        view.performClick();
        // Runs what the click posted, such as the camera stub's onPhotoTaken, so its effects are
        // in place on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void swipe(float pages) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.beginFakeDrag();
        // A negative drag moves forward, so swipe(0.7f) turns one page ahead and swipe(-0.7f) one
        // back, as the tests expect.
        pager.fakeDragBy(-pages * pager.getWidth());
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        // Checks only this view's own visibility, not its parents', unlike the isShown calls used
        // for the chooser.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    @Test
    public void startShowsTabsAndShutterAndAddsTheCamera() {
        start(true);
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Pdf", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Docs", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("ID Card", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(shown(R.id.pictureClick));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CameraFragment);
    }

    @Test
    public void refusedPermissionsAddTheCameraOnlyOnceAllAreGranted() {
        start(false);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 931 is the request code StartActivity uses for its permission request.
        assertEquals(931, request.requestCode);
        // The zero-filled array reads as all granted until one entry is set to denied.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(931, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        // One denial out of four is enough to keep the camera out.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content));

        results[0] = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(931, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CameraFragment);
    }

    @Test
    public void tabsShowTheirControlsByClickAndBySwipe() {
        // Clicking a tab stores its index in the static StartActivity.page.
        startOnTab(1);
        assertEquals(1, StartActivity.page);
        assertTrue(shown(R.id.fl_mode));
        click(((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(2));
        assertEquals(2, StartActivity.page);
        // On the ID Card tab the shutter hides while the chooser is shown; isShown also needs
        // every parent visible.
        assertTrue(!shown(R.id.pictureClick) && ItemFragment4.dialog4.isShown());
        click(((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0));
        assertEquals(0, StartActivity.page);
        assertTrue(shown(R.id.pictureClick) && !shown(R.id.fl_mode));

        // A second activity in the same test, begun from reset statics, checks that swiping
        // changes tabs like clicking.
        freshProcess();
        start(true);
        swipe(0.7f);
        assertEquals(1, StartActivity.page);
        assertTrue(shown(R.id.fl_mode));
        swipe(-0.7f);
        assertEquals(0, StartActivity.page);
        assertTrue(shown(R.id.pictureClick) && !shown(R.id.fl_mode));

        // the static page reopens the last tab in a new screen
        StartActivity.page = 2;
        start(true);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void cameraControlsDriveTheCamera() {
        startOnTab(0);
        TextView flash = activity.findViewById(R.id.flash_switch_view);
        click(flash);
        // The flash label cycles auto, on, off, following the camera stub's toggle order.
        assertEquals("Flash on", flash.getText().toString());
        click(flash);
        assertEquals("Flash off", flash.getText().toString());
        click(flash);
        assertEquals("Flash auto", flash.getText().toString());
        TextView camera = activity.findViewById(R.id.front_back_camera_switcher);
        click(camera);
        assertEquals("Front", camera.getText().toString());
        click(activity.findViewById(R.id.photo_video_camera_switcher));
        // In video mode the flash control is hidden, and a second switch brings it back.
        assertEquals(View.GONE, flash.getVisibility());
        click(activity.findViewById(R.id.photo_video_camera_switcher));
        assertTrue(flash.isShown());
        click(activity.findViewById(R.id.settings_view));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // In photo mode the record button takes a picture: it lands in .lid/photo0.jpg and its
        // bitmap in Glob.imgBitmap, keeping the 200 by 100 size set in startOnTab.
        click(activity.findViewById(R.id.record_button));
        assertTrue(external(".lid/photo0.jpg").isFile());
        assertEquals(200, Glob.imgBitmap.getWidth());
        assertEquals(100, Glob.imgBitmap.getHeight());
        // The stub locks controls for the shot and unlocks them after its posted callback, so the
        // button is enabled again.
        assertTrue(activity.findViewById(R.id.record_button).isEnabled());

        assertSame(activity.cameraFragment.cameraView, activity.getSurfaceView());
        controller.pause();
        activity.showDialog(StartActivity.progress_bar_type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals("Downloading Image ...", shadowOf((ProgressDialog) dialog).getMessage().toString());
    }

    @Test
    public void pdfShutterOpensResult2AndAlternatesAds() {
        startOnTab(0, R.id.pictureClick);
        ShadowActivity.IntentForResult started = nextStarted();
        // The Pdf shutter starts Result2Activity for result with request code 1002 and leaves the
        // photo path in Glob.filePath.
        assertEquals(Result2Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1002, started.requestCode);
        assertEquals(external("pdf/photo0.jpg").getPath(), Glob.filePath);
        // showad flips on each Pdf shot, "0" to "1" and back to "0".
        assertEquals("1", StartActivity.showad);
        click(activity.findViewById(R.id.pictureClick));
        assertEquals("0", StartActivity.showad);
    }

    @Test
    public void docsSingleModeOpensScanActivity() {
        startOnTab(1, R.id.pictureClick);
        ShadowActivity.IntentForResult started = nextStarted();
        // In single mode a Docs shot goes to com.scanlibrary.ScanActivity with request code 1003,
        // after saving .doc/doc1.jpg.
        assertEquals(com.scanlibrary.ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1003, started.requestCode);
        assertTrue(external(".doc/doc1.jpg").isFile());
    }

    @Test
    public void docsMultiModeCollectsShotsAndSavesThem() {
        // multiMode is clicked before the two shots, so both shots are collected on this screen.
        startOnTab(1, R.id.multiMode, R.id.pictureClick, R.id.pictureClick);
        ImageView single = activity.findViewById(R.id.singleMode);
        ImageView multi = activity.findViewById(R.id.multiMode);
        assertEquals(R.drawable.img_single1, shadowOf(single.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_multi2, shadowOf(multi.getDrawable()).getCreatedFromResId());
        assertEquals("2", ((TextView) activity.findViewById(R.id.countImg)).getText().toString());
        // Shots are named photo00_1, photo00_2 and so on under .multidoc, in the order taken.
        assertEquals(Arrays.asList(external(".multidoc/photo00_1.jpg").getPath(),
                external(".multidoc/photo00_2.jpg").getPath()), activity.multiImagePaths);
        assertTrue(shown(R.id.fl_showBtmImg));

        // Done writes every collected shot as a PNG under APP_NAME/Doc, sets Globals.url, toasts
        // and empties the collection.
        click(activity.findViewById(R.id.multidoneImgBtn));
        String[] saved = external(Glob.APP_NAME + "/Doc").list();
        assertEquals(2, saved.length);
        assertTrue(saved[0].endsWith(".png") && saved[1].endsWith(".png"));
        assertNotNull(Globals.url);
        assertEquals("Successfully doc saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.imageCount);
        assertTrue(activity.multiImagePaths.isEmpty() && !shown(R.id.fl_showBtmImg));
    }

    @Test
    public void licenceTakesFrontThenBackAndTheResultResetsTheChooser() {
        startOnTab(2, R.id.driverLicenseBtn);
        assertTrue(shown(R.id.pictureClick) && !ItemFragment4.dialog4.isShown());
        click(activity.findViewById(R.id.pictureClick));
        assertTrue(!shown(R.id.pictureClick) && Glob.imgBitmap != null);
        // Advancing the main looper by 1.5 seconds runs any delayed work before the label is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Back page", ItemFragment4.frg4PageText.getText().toString());
        click(activity.findViewById(R.id.pictureClick));
        ShadowActivity.IntentForResult started = nextStarted();
        assertEquals(Result4Activity.class.getName(), started.intent.getComponent().getClassName());
        // The second shot takes the back and opens Result4Activity with request code 1004, both
        // Glob bitmaps now set.
        assertEquals(1004, started.requestCode);
        assertTrue(Glob.imgBitmap != null && Glob.imgBitmap1 != null);

        // A successful result for 1004 puts the chooser back and resets the label to the front
        // side.
        activity.onActivityResult(1004, Activity.RESULT_OK, null);
        assertTrue(ItemFragment4.dialog4.isShown());
        assertEquals("Front Page", ItemFragment4.frg4PageText.getText().toString());
        // the tabs drive the screen again once the card is done
        click(((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0));
        assertEquals(0, StartActivity.page);
        assertTrue(shown(R.id.pictureClick));
    }

    @Test
    public void passportTakesOneSide() {
        startOnTab(2, R.id.passportBtn, R.id.pictureClick);
        // A passport needs one shot: the first click already opens Result4Activity and writes
        // .lid/photo1.jpg.
        assertEquals(Result4Activity.class.getName(), nextStarted().intent.getComponent().getClassName());
        assertTrue(external(".lid/photo1.jpg").isFile());
    }
}
