/*
 * Drives a document-scanning camera screen with three tabs: Pdf, Docs and ID Card. A tab pager
 * sets the static page, and the shutter button reads that page to choose a capture routine. Each
 * routine asks the camera fragment (found by FRAGMENT_TAG) for a photo, leaves the bitmap and path
 * in Glob's static fields, and usually starts a result screen. Docs can collect several shots into
 * multiImagePaths and save them as PNGs when the done button is pressed. ID cards take a front
 * then a back shot, and onActivityResult resets that flow. Most captures also take a turn in a
 * rotation between a Facebook and an AdMob interstitial.
 */
package com.torrofen.camscannerhd;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.athbk.slidingtablayout.SlidingTabLayout;
import com.athbk.slidingtablayout.model.TabInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.CameraFragmentApi;
import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;
import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.scanlibrary.ScanActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import photography.video.tool.camscanner.R;
import photography.video.tool.camscanner.SplashExit.global.Globals;

public class StartActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private SlidingTabLayout tabLayout;
    /**
     * Holds only the page being written in the multi-page save loop; each iteration decodes into
     * it and it is then passed to saveBitmap.
     */
    private Bitmap currentBitmap;

    /**
     * Static so code outside this activity can reach the shutter; the listener set in onCreate
     * calls a different capture routine for each tab.
     */
    public static Button pictureClick;
    /**
     * Static, so it outlives the activity; onCreate reopens this tab through setCurrentItem, and
     * onPageSelected keeps it current. Tab indexes are 0 Pdf, 1 Docs, 2 ID Card.
     */
    public static int page;
    private FrameLayout modeLayout,bottomImageLayout;
    private ImageView singleModeImage,multiModeImage;
    private TextView imageCountText;
    private ImageView bottomImage;
    private ImageView multiDoneButton;

    private ProgressDialog progressDialog;

    /**
     * "0" means the next ID card shutter click takes the front side, and "1" means it takes the
     * back side; the shutter listener switches between them.
     */
    private String backPageState="0";
    /**
     * Set to "1" before a single Docs capture and cleared in its callback, so each click starts
     * the scan screen only once.
     */
    private String scanState="0";
    /**
     * Same one-shot guard as scanState, used for the Pdf capture and the start of Result2Activity.
     */
    private String photoState="0";

    // "0" = single page mode, "1" = multi page mode
    public String mode="0";

    //facebook interstitial ad
    private InterstitialAd fbInterstitial;
    //facebook interstitial ad

    //admob interstitial ad
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    //admob interstitial ad

    public static String showad="0";
    /**
     * Dialog id that onCreateDialog answers with a spinner dialog; any other id gets null.
     */
    public static final int progress_bar_type = 0;

    private ProgressDialog downloadDialog;


    private RelativeLayout cameraLayout;
    private FlashSwitchView flashSwitchView;
    private CameraSwitchView cameraSwitchView;
    private RecordButton recordButton;
    private MediaActionSwitchView mediaActionSwitchView;
    private TextView recordDurationText;
    private TextView recordSizeText;
    public SurfaceView surfaceView;
    CameraSettingsView settingsView;
    CameraFragment cameraFragment;
    private final String logTag = "QRCScanner-MainActivity";
    int maxImageWidth ;
    int maxImageHeight ;
    /**
     * The tag addCamera uses when it adds the fragment, and the key getCameraApi uses to find it
     * again.
     */
    public static final String FRAGMENT_TAG = "camera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first layout is drawn full screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        //admob interstitial ad
        setupAdmobInterstitial(StartActivity.this);
        loadAdmobInterstitial();

        maxImageWidth = 40;
        maxImageHeight = 40;

        // setViewPager Data
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        pictureClick=findViewById(R.id.pictureClick);
        singleModeImage=findViewById(R.id.singleMode);
        multiModeImage=findViewById(R.id.multiMode);
        imageCountText=findViewById(R.id.countImg);
        modeLayout=findViewById(R.id.fl_mode);
        bottomImageLayout=findViewById(R.id.fl_showBtmImg);
        bottomImage=findViewById(R.id.btmImg);
        multiDoneButton=findViewById(R.id.multidoneImgBtn);

        // Ends a multi-page batch. The controls go back to mode selection, every collected path is
        // saved, and the batch is emptied.
        multiDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These reverse what the shutter showed on the first multi-mode shot: the preview
                // strip and done button hide, and the mode switch comes back.
                multiDoneButton.setVisibility(View.GONE);
                bottomImageLayout.setVisibility(View.GONE);
                modeLayout.setVisibility(View.VISIBLE);

                progressDialog=new ProgressDialog(StartActivity.this);

                // Each stored path is decoded again at full size and written as its own PNG under
                // APP_NAME/Doc. The toast tells whether every page was saved. The list and
                // counter are then cleared for the next batch.
                boolean saved = true;
                // Pages are numbered from 1 in file names; with three stored paths, the files end
                // in _1, _2 and _3. An empty list saves nothing and still reports success.
                for(int i=0;i<multiImagePaths.size();i++){
                    currentBitmap = BitmapFactory.decodeFile(multiImagePaths.get(i));
                    if (!saveBitmap(currentBitmap, i + 1)) {
                        saved = false;
                    }
                }
                Toast.makeText(StartActivity.this, saved ? "Successfully doc saved" : "Doc not saved", Toast.LENGTH_SHORT).show();
                multiImagePaths.clear();
                // Reset together with the list so that the next batch's file names and count start
                // again at 1.
                imageCount=0;

            }
        });

        // The mode string is read only on the Docs tab when the shutter is pressed; the two images
        // are swapped to show which mode is selected.
        singleModeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode="0";
                singleModeImage.setImageResource(R.drawable.img_single2);
                multiModeImage.setImageResource(R.drawable.img_multi1);
            }
        });
        multiModeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode="1";
                singleModeImage.setImageResource(R.drawable.img_single1);
                multiModeImage.setImageResource(R.drawable.img_multi2);

            }
        });

        //Create tabs
        ArrayList<TabInfo> tabInfoArrayList = new ArrayList<>();
        // The tab order must match the fragment list below, because the page numbers tested in
        // onPageSelected and the shutter listener are these indexes.
        TabInfo tab1 = new TabInfo("Pdf");
        TabInfo tab2 = new TabInfo("Docs");
        TabInfo tab3 = new TabInfo("ID Card");

        tabInfoArrayList.add(tab1);
        tabInfoArrayList.add(tab2);
        tabInfoArrayList.add(tab3);


        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // Fragment at index 0 for Pdf, 1 for Docs and 2 for ID Card, in step with the tab list.
        fragmentArrayList.add(ItemFragment2.newInstance());
        fragmentArrayList.add(ItemFragment3.newInstance());
        fragmentArrayList.add(ItemFragment4.newInstance());

        //Init ViewPager Adapter
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList, tabInfoArrayList);

        //Set ViewPager Adapter
        viewPager.setAdapter(pagerAdapter);
        // All three pages are kept, so ItemFragment4's views exist whichever tab is selected.
        viewPager.setOffscreenPageLimit(2);

        // setViewPager
        tabLayout.setViewPager(viewPager, pagerAdapter);

        // The listener is added after this call, so reopening the saved tab does not run its
        // visibility rules; the views keep their layout defaults until a tab is selected.
        viewPager.setCurrentItem(page);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updating the static page here is what steers the next shutter click to the right
                // capture routine.
                page = position;
                if(page==5){
                    pictureClick.setVisibility(View.GONE);
                }else if(page==0){
                    // The Pdf tab has no single or multi choice and no batch strip, so only the
                    // shutter stays.
                    modeLayout.setVisibility(View.GONE);
                    bottomImageLayout.setVisibility(View.GONE);
                    multiDoneButton.setVisibility(View.GONE);
                    pictureClick.setVisibility(View.VISIBLE);
                    // These are static views of ItemFragment4, made with the other pages.
                    ItemFragment4.focusImg.setVisibility(View.GONE);
                    ItemFragment4.focusdes.setVisibility(View.GONE);
                } else if(page==1){
                    // Selecting Docs restarts the multi-page batch: its count and its paths.
                    imageCount=0;
                    multiImagePaths.clear();
                    pictureClick.setVisibility(View.VISIBLE);
                    modeLayout.setVisibility(View.VISIBLE);
                    bottomImageLayout.setVisibility(View.GONE);
                    multiDoneButton.setVisibility(View.GONE);
                }else if(page==2){
                    modeLayout.setVisibility(View.GONE);
                    bottomImageLayout.setVisibility(View.GONE);
                    multiDoneButton.setVisibility(View.GONE);
                    // On entering the ID tab the card-type prompt shows and the shutter hides; the
                    // page label and focus hints are hidden too.
                    ItemFragment4.dialogText.setVisibility(View.VISIBLE);
                    ItemFragment4.dialog4.setVisibility(View.VISIBLE);
                    ItemFragment4.frg4PageText.setVisibility(View.GONE);
                    ItemFragment4.focusImg.setVisibility(View.GONE);
                    ItemFragment4.focusdes.setVisibility(View.GONE);
                    pictureClick.setVisibility(View.GONE);
                }else if(page==6){
                    pictureClick.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //* Init view */
        settingsView = findViewById(R.id.settings_view);
        flashSwitchView = findViewById(R.id.flash_switch_view);
        cameraSwitchView = findViewById(R.id.front_back_camera_switcher);
        recordButton = findViewById(R.id.record_button);
        mediaActionSwitchView = findViewById(R.id.photo_video_camera_switcher);
        recordDurationText = findViewById(R.id.record_duration_text);
        recordSizeText = findViewById(R.id.record_size_mb_text);
        cameraLayout=findViewById(R.id.cameraLayout);


        flashSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();

            }
        });
        cameraSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();

            }
        });
        // The record button always takes a front ID photo into .lid/photo0, whichever tab is
        // showing, and starts no result screen.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeIdPhoto();

            }
        });
        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();

            }
        });
        mediaActionSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPhotoVideo();

            }
        });


        // Only permissions not yet granted are requested. When all are already held, the camera is
        // added at once; otherwise onRequestPermissionsResult adds it.
        if (Build.VERSION.SDK_INT > 15) {
            final String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            final List<String> permissionsToRequest = new ArrayList<>();
            for (final String perm : permissions) {
                if (ActivityCompat.checkSelfPermission(StartActivity.this, perm) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(perm);
                }
            }
            if (!permissionsToRequest.isEmpty()) {
                // 931 is the request code that onRequestPermissionsResult checks before acting.
                ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 931);
            }else {
                addCamera();
            }
        }else{
            addCamera();
        }

            // The clicks are not if-else, but only one page value can match per click, so each
            // click runs at most one capture branch.
            pictureClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(page==5){

                    }
                    if(page==0){
                        // Raised before the capture so its asynchronous callback knows it may open
                        // Result2Activity.
                        photoState="1";
                            takePdfPhoto();
                    }

                    if (page == 1) {
                        scanState="1";
                        // In single mode one shot goes straight to the scan screen. In multi mode,
                        // shots collect in a batch until the done button is pressed.
                        if(mode.equals("0")){
                            takeScanPhoto();
                        }else if(mode.equals("1")){
                            // The strip and done button appear on every multi shot; onPageSelected
                            // or the done button hides them again.
                            modeLayout.setVisibility(View.GONE);
                            bottomImageLayout.setVisibility(View.VISIBLE);
                            multiDoneButton.setVisibility(View.VISIBLE);
                            takeMultiPhoto();
                        }
                    }
                    if (page == 2) {
                        // A driver licence takes two shots: the front into .lid/photo0, then the
                        // back into .lid/photo1, which opens Result4Activity.
                        if(ItemFragment4.driverLicenseBtnID.equals("1")){
                            if(backPageState.equals("0")){
                                backPageState="1";
                                takeIdPhoto();
                                pictureClick.setVisibility(View.GONE);
                                // The shutter stays hidden for 1.5 seconds after the front shot,
                                // then comes back with the label changed to Back page; this keeps
                                // a double tap from taking the back side at once.
                                new Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                ItemFragment4.frg4PageText.setText("Back page");
                                                pictureClick.setVisibility(View.VISIBLE);
                                            }
                                        },
                                        1500);
                                // Removing the page listeners stops page from changing on swipes,
                                // so the back shutter click keeps taking this ID card branch.
                                // onActivityResult adds them again when the card is done.
                                viewPager.clearOnPageChangeListeners();
                            }else if(backPageState.equals("1")){
                                // The second click takes the back side and resets the state to
                                // "0", so the next card starts from its front.
                                takeBackPhoto();
                                pictureClick.setVisibility(View.GONE);
                                backPageState="0";

                            }

                        }else if(ItemFragment4.passportBtnID.equals("1")){
                           // A passport takes one shot, stored as the back image, and goes
                           // straight to Result4Activity.
                           takeBackPhoto();
                            pictureClick.setVisibility(View.GONE);
                        }

                    }
                    if(page==6){
                    }
                }
            });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted; in that case, or for another
        // code, the camera is not added.
        if (requestCode != 931 || grantResults.length == 0) {
            return;
        }
        // One denied permission is enough to skip addCamera; getCameraApi then returns null and
        // every camera control does nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        addCamera();
    }

    /**
     * Ensures the multi-mode preview is turned by 90 degrees only once per activity, since nothing
     * sets it back to "0".
     */
    String rotationState="0";
    /**
     * Each camera control below goes through getCameraApi and does nothing before the fragment
     * exists.
     */
    private void switchPhotoVideo() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.switchActionPhotoVideo();
        }
    }

    private void openSettings() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.openSettingDialog();
        }
    }

    /**
     * Pdf capture: saved as photo0 in the pdf folder of external storage; its callback then opens
     * Result2Activity.
     */
    private void takePdfPhoto() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();

        if (cameraFragmentApi != null) {
            cameraFragmentApi.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                          @Override
                                                          public void onVideoRecorded(String filePath) {

                                                          }

                                                          @Override
                                                          public void onPhotoTaken(byte[] bytes, String filePath) {
                                                              // Result2Activity is started with no extras, so the
                                                              // capture is handed over only through these static
                                                              // Glob fields.
                                                              Glob.imgBitmap = ByteArrayToBitmap(bytes);
                                                              Glob.filePath = filePath;

                                                              if (photoState.equals("1")) {
                                                                  photoState="0";
                                                                  startActivityForResult(new Intent(StartActivity.this, Result2Activity.class), 1002);
                                                                  // showad is static and flips on each capture. "0"
                                                                  // creates and loads a Facebook interstitial, which
                                                                  // its listener shows once loaded, and "1" shows the
                                                                  // AdMob one if it is ready. The flip happens even
                                                                  // when no ad is shown.
                                                                  if (showad.equals("0")) {
                                                                      initFBInterstitial(StartActivity.this);
                                                                      loadFBInterstitial();
                                                                      showad = "1";
                                                                  } else if (showad.equals("1")) {
                                                                      showAdmobInterstitial();
                                                                      showad = "0";
                                                                  }
                                                              }

                                                          }
                                                      },
                    Environment.getExternalStorageDirectory() + "/pdf/",
                    "photo0");

        }
    }

    /**
     * Single Docs capture: saved as doc1 in the hidden .doc folder and passed to ScanActivity
     * under request 1003.
     */
    private void takeScanPhoto() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                          @Override
                                                          public void onVideoRecorded(String filePath) {

                                                          }

                                                          @Override
                                                          public void onPhotoTaken(byte[] bytes, String filePath){
                                                              Glob.imgBitmap = ByteArrayToBitmap(bytes);
                                                              Glob.filePath = filePath;
                                                              if (scanState.equals("1")) {
                                                                  scanState="0";
                                                                  startActivityForResult(new Intent(StartActivity.this, ScanActivity.class), 1003);
                                                                  if (showad.equals("0")) {
                                                                      initFBInterstitial(StartActivity.this);
                                                                      loadFBInterstitial();
                                                                      showad = "1";
                                                                  } else if (showad.equals("1")) {
                                                                      showAdmobInterstitial();
                                                                      showad = "0";
                                                                  }
                                                              }
                                                          }
                                                      },
                    Environment.getExternalStorageDirectory() + "/.doc/",
                    "doc1");
        }
    }

    /**
     * Counts the shots in the current batch. It is raised before each capture and used both in the
     * file name and in the counter the user sees.
     */
    int imageCount = 0;
    /**
     * Filled from capture callbacks, so an entry appears only after the camera returns the photo;
     * the done button saves them in this order.
     */
    ArrayList<String> multiImagePaths = new ArrayList<String>();

    private void takeMultiPhoto() {
        // Raised before the request, so the third shot of a batch is saved as photo00_3 in
        // .multidoc.
        imageCount++;

        CameraFragmentApi cameraFragmentApi = getCameraApi();

        if (cameraFragmentApi != null) {
            cameraFragmentApi.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                          @Override
                                                          public void onVideoRecorded(String filePath) {

                                                          }

                                                          @Override
                                                          public void onPhotoTaken(byte[] bytes, String filePath) {
                                                              Glob.imgBitmap = ByteArrayToBitmap(bytes);
                                                              Log.e("tag","i"+Glob.imgBitmap);
                                                              Glob.filePath = filePath;
                                                              // The path, not the bitmap, is kept for the batch;
                                                              // the done button decodes each path again when it
                                                              // saves.
                                                              multiImagePaths.add(filePath);

                                                              // imageCount is read when the callback runs, which
                                                              // is after the increment for this shot.
                                                              imageCountText.setText(String.valueOf(imageCount));
                                                              bottomImage.setImageBitmap(Glob.imgBitmap);
                                                              // The preview image is turned once; later shots keep
                                                              // the 90-degree turn it already has.
                                                              if(rotationState.equals("0")){
                                                                  bottomImage.setRotation(bottomImage.getRotation() + 90);
                                                                  rotationState="1";
                                                              }

                                                              if (showad.equals("0")) {
                                                                  initFBInterstitial(StartActivity.this);
                                                                  loadFBInterstitial();
                                                                  showad = "1";
                                                              } else if (showad.equals("1")) {
                                                                  showAdmobInterstitial();
                                                                  showad = "0";
                                                              }

                                                          }
                                                      },
                    Environment.getExternalStorageDirectory() + "/.multidoc/",
                    "photo00_" + imageCount);

            // These lines run right after the request, before the photo callback, so they log the
            // state left by the previous shot.
            Log.e("tag","file"+Glob.filePath);
            Log.e("Tag","img"+multiImagePaths);
            Log.e("Tag","img"+multiImagePaths.size());

        }
    }

    /**
     * Front ID capture into .lid/photo0. It opens no result screen; the later back capture does
     * that.
     */
    private void takeIdPhoto() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                          @Override
                                                          public void onVideoRecorded(String filePath) {

                                                          }

                                                          @Override
                                                          public void onPhotoTaken(byte[] bytes, String filePath) {
                                                              Glob.imgBitmap = ByteArrayToBitmap(bytes);
                                                              Glob.filePath = filePath;
                                                              if (showad.equals("0")) {
                                                                  initFBInterstitial(StartActivity.this);
                                                                  loadFBInterstitial();
                                                                  showad = "1";
                                                              } else if (showad.equals("1")) {
                                                                  showAdmobInterstitial();
                                                                  showad = "0";
                                                              }
                                                          }
                                                      },
                    Environment.getExternalStorageDirectory() + "/.lid/",
                    "photo0");
        }
    }

    /**
     * Back capture into .lid/photo1. It fills the second pair of Glob fields, so the front image
     * in imgBitmap and filePath is kept, then it opens Result4Activity under 1004.
     */
    private void takeBackPhoto() {
       CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                          @Override
                                                          public void onVideoRecorded(String filePath) {

                                                          }

                                                          @Override
                                                          public void onPhotoTaken(byte[] bytes, String filePath) {

                                                              Glob.imgBitmap1 = ByteArrayToBitmap(bytes);
                                                              Glob.filePath1 = filePath;

                                                              startActivityForResult(new Intent(StartActivity.this, Result4Activity.class), 1004);

                                                          }
                                                      },
                    Environment.getExternalStorageDirectory() + "/.lid/",
                    "photo1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraFragment != null) {
            // Frees the camera preview whenever the activity leaves the foreground; nothing is
            // done if the camera was never added.
            cameraFragment.cameraView.releaseCameraPreview();
        }
    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image, so callers may store a
     * null bitmap in Glob.
     */
    public Bitmap ByteArrayToBitmap(byte[] byteArray) {
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
    }

    /********* Camera controls********/
    private void switchCamera() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.switchCameraTypeFrontBack();
        }
    }

    private void toggleFlash() {
        CameraFragmentApi cameraFragmentApi = getCameraApi();
        if (cameraFragmentApi != null) {
            cameraFragmentApi.toggleFlashMode();
        }
    }

    /**
     * The fragment is found by the FRAGMENT_TAG it is added with in addCamera. This returns null
     * until that transaction has run, which is why every camera control checks for null.
     */
    private CameraFragmentApi getCameraApi() {
        // The cast relies on the fragment under this tag being the CameraFragment that addCamera
        // put there.
        return (CameraFragmentApi) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    /**
     * Runs from onCreate when permissions are already held, or from onRequestPermissionsResult
     * once they are all granted. It shows the camera area and puts a new fragment in R.id.content.
     */
    public void addCamera() {
        cameraLayout.setVisibility(View.VISIBLE);
        final Configuration configuration = new Configuration.Builder()
                .setCamera(7)
                .build();


        cameraFragment = CameraFragment.newInstance(configuration);
        // commitAllowingStateLoss lets this run even after the state is saved, for example when
        // the permission result comes in late. The commit is not run right away, so getCameraApi
        // can still return null just after this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, cameraFragment, FRAGMENT_TAG).commitAllowingStateLoss();

        if (cameraFragment != null) {
            // The listeners are set on the fragment object itself, not looked up through the
            // manager, so they are in place before the committed transaction creates its views.
            cameraFragment.setStateListener(new CameraFragmentStateAdapter() {

                @Override
                public void onCurrentCameraBack() {
                    cameraSwitchView.displayBackCamera();
                }

                @Override
                public void onCurrentCameraFront() {
                    cameraSwitchView.displayFrontCamera();
                }

                @Override
                public void onFlashAuto() {
                    flashSwitchView.displayFlashAuto();
                }

                @Override
                public void onFlashOn() {
                    flashSwitchView.displayFlashOn();
                }

                @Override
                public void onFlashOff() {
                    flashSwitchView.displayFlashOff();
                }

                // Photo mode shows the flash switch, and video mode below hides it; the media
                // switch always shows the action that a tap would switch to.
                @Override
                public void onCameraSetupForPhoto() {
                    mediaActionSwitchView.displayActionWillSwitchVideo();
                    recordButton.displayPhotoState();
                    flashSwitchView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCameraSetupForVideo() {
                    mediaActionSwitchView.displayActionWillSwitchPhoto();
                    recordButton.displayVideoRecordStateReady();
                    flashSwitchView.setVisibility(View.GONE);
                }

                // The fragment sends the rotation for the current device orientation; only the
                // small controls turn, while the layout stays fixed.
                @Override
                public void shouldRotateControls(int degrees) {
                    ViewCompat.setRotation(cameraSwitchView, degrees);
                    ViewCompat.setRotation(mediaActionSwitchView, degrees);
                    ViewCompat.setRotation(flashSwitchView, degrees);
                    ViewCompat.setRotation(recordDurationText, degrees);
                    ViewCompat.setRotation(recordSizeText, degrees);
                }

                @Override
                public void onRecordStateVideoReadyForRecord() {
                    recordButton.displayVideoRecordStateReady();
                }

                @Override
                public void onRecordStateVideoInProgress() {
                    recordButton.displayVideoRecordStateInProgress();
                }

                @Override
                public void onRecordStatePhoto() {
                    recordButton.displayPhotoState();
                }

                @Override
                public void onStopVideoRecord() {
                    recordSizeText.setVisibility(View.GONE);
                    settingsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStartVideoRecord(File outputFile) {

                }
            });

            // Controls are turned off while the fragment reports them locked, and back on after;
            // the media switch and shutter are not included.
            cameraFragment.setControlsListener(new CameraFragmentControlsAdapter() {
                @Override
                public void lockControls() {
                    cameraSwitchView.setEnabled(false);
                    recordButton.setEnabled(false);
                    settingsView.setEnabled(false);
                    flashSwitchView.setEnabled(false);
                }

                @Override
                public void unLockControls() {
                    cameraSwitchView.setEnabled(true);
                    recordButton.setEnabled(true);
                    settingsView.setEnabled(true);
                    flashSwitchView.setEnabled(true);
                }

                @Override
                public void allowCameraSwitching(boolean allow) {
                    cameraSwitchView.setVisibility(allow ? View.VISIBLE : View.GONE);
                }

                @Override
                public void allowRecord(boolean allow) {
                    recordButton.setEnabled(allow);
                }

                @Override
                public void setMediaActionSwitchVisible(boolean visible) {
                    mediaActionSwitchView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });

            // Shows recording size and length only while the fragment says they apply to a
            // recording.
            cameraFragment.setTextListener(new CameraFragmentVideoRecordTextAdapter() {
                @Override
                public void setRecordSizeText(long size, String text) {
                    recordSizeText.setText(text);
                }

                @Override
                public void setRecordSizeTextVisible(boolean visible) {
                    recordSizeText.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                @Override
                public void setRecordDurationText(String text) {
                    recordDurationText.setText(text);
                }

                @Override
                public void setRecordDurationTextVisible(boolean visible) {
                    recordDurationText.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /************Camera controls End*****************/

    public SurfaceView getSurfaceView() {
             // Gets the preview surface from the fragment's controller and keeps it in the public
             // surfaceView field.
             surfaceView = cameraFragment.getCameraController();
            return surfaceView;
    }


    /**
     * Only 1004 is handled; results for 1002 and 1003 are ignored. The ID card views are put back
     * to the front-page state so the next card starts from the first side, and the page listeners
     * removed after the front side are added again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004) {
            ItemFragment4.dialog4.setVisibility(View.VISIBLE);
            ItemFragment4.dialogText.setVisibility(View.VISIBLE);
            ItemFragment4.frg4PageText.setText("Front Page");
            ItemFragment4.frg4PageText.setVisibility(View.GONE);
            // clearOnPageChangeListeners removed every listener on the pager, including any the
            // tab strip had added, so the strip is bound again on the next line.
            viewPager.addOnPageChangeListener(pageChangeListener);
            tabLayout.setViewPager(viewPager, pagerAdapter);
            // No page change fires after the return, so the rules for the current tab are run here
            // by hand to put its views back.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Writes one page as a full-quality PNG and reports whether that worked; a true result is what
     * lets the done button report success.
     */
    private boolean saveBitmap(Bitmap bitmap, int number) {

        File root = Environment.getExternalStorageDirectory();
        // Path is external storage, then APP_NAME, then Doc; every page of every batch goes into
        // this one folder.
        File cachePath = new File(root.getAbsolutePath() + "/" + Glob.APP_NAME + "/Doc/");

        // The result is ignored. If the folder cannot be created, the failure shows up when the
        // file stream is opened in the try below.
        cachePath.mkdirs();
        // Names have one-second resolution, so the page number keeps apart the pages of one
        // batch saved within the same second.
        String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + number + ".png";
        File file = new File(cachePath, filename);
        file.renameTo(file);
        String url = file.getPath();
        // Globals.url ends up holding the path of the last page this method tried to save.
        Globals.url = url;
        // A null bitmap, when decodeFile could not read a path, fails at compress inside this try;
        // the stream is closed, the exception printed and false returned.
        try {
            // try-with-resources closes the stream even if compress throws, before the outer catch
            // turns the error into false.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // The scan request and the broadcast both ask for the new PNG to be added to the media
            // store, so it shows up in gallery apps.
            MediaScannerConnection.scanFile(StartActivity.this, new String[]{file.getPath()}, new String[]{"image/png"}, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,
                    Uri.fromFile(new File(url))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called by the framework's legacy showDialog mechanism; the same dialog object is kept in
     * downloadDialog.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
            case progress_bar_type:
                downloadDialog = ProgressDialog
                        .show(this, "Please wait ...", "Downloading Image ...",
                                true);
                downloadDialog.setCancelable(true);
                downloadDialog.setCancelable(true);
                downloadDialog.show();
                return downloadDialog;

            default:
                return null;
        }
    }

    /**
     * Only onAdLoaded does anything here, so a Facebook interstitial is shown as soon as it loads,
     * while the user may be on the next screen.
     */
    private InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            showFBInterstitial();
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Each call makes a new ad object and drops the last, so there is at most one pending Facebook
     * load.
     */
    public void initFBInterstitial(Context context) {
        fbInterstitial = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        fbInterstitial.setAdListener(fbInterstitialAdListener);
    }

    public void loadFBInterstitial() {
        if (fbInterstitial != null) {
            fbInterstitial.loadAd();
        }
    }

    /**
     * isAdLoaded guards against calls when no ad is ready, so an early call does nothing.
     */
    public void showFBInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }

    /**
     * Set up once in onCreate. The listener only reloads after the ad is closed, so the next AdMob
     * turn can find an ad ready.
     */
    private void setupAdmobInterstitial(Context context){
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loading again after close replaces the used ad; an ad that fails to load is not
                // retried until another close.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

    }

    private void loadAdmobInterstitial(){
        if(admobInterstitial != null){
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * When no AdMob ad has loaded, its turn passes with nothing shown, though showad has already
     * flipped.
     */
    private void showAdmobInterstitial(){
        if(admobInterstitial != null && admobInterstitial.isLoaded()){
            admobInterstitial.show();
        }
    }

}
