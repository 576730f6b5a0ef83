/*
 * Stand-in for com.github.florent37's camerafragment library, which no registry here serves. A
 * camera is a device, so this is a plain camera: its preview is an empty SurfaceView, and a photo
 * is a JPEG of the picture given with setPicture (a plain grey frame when none), written to
 * directoryPath + fileName + ".jpg" and handed to onPhotoTaken on the main thread after the call
 * returns, as a real camera delivers its shot later. In video
 * mode one call starts a recording and the next stops it; no video is stored.
 */
package com.github.florent37.camerafragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFragment extends Fragment implements CameraFragmentApi {
    private static Bitmap picture;

    public Preview cameraView;
    private CameraFragmentStateAdapter stateListener = new CameraFragmentStateAdapter();
    private CameraFragmentControlsAdapter controlsListener = new CameraFragmentControlsAdapter();
    private CameraFragmentVideoRecordTextAdapter textListener = new CameraFragmentVideoRecordTextAdapter();

    private String flashMode = "auto";
    private boolean frontCamera;
    private boolean videoMode;
    private String recordingPath;

    /** The preview; released, it stops showing until the fragment resumes. */
    public static class Preview extends SurfaceView {
        public Preview(Context context) {
            super(context);
        }

        public void releaseCameraPreview() {
            setVisibility(View.GONE);
        }
    }

    /** What the camera sees from now on; null for a plain frame. */
    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    /**
     * The configuration is ignored here; the library's newInstance stores it for the fragment to
     * use.
     */
    public static CameraFragment newInstance(Configuration configuration) {
        return new CameraFragment();
    }

    public void setStateListener(CameraFragmentStateAdapter stateListener) {
        this.stateListener = stateListener;
    }

    public void setControlsListener(CameraFragmentControlsAdapter controlsListener) {
        this.controlsListener = controlsListener;
    }

    public void setTextListener(CameraFragmentVideoRecordTextAdapter textListener) {
        this.textListener = textListener;
    }

    public SurfaceView getCameraController() {
        return cameraView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new Preview(inflater.getContext());
        return cameraView;
    }

    @Override
    public void onStart() {
        super.onStart();
        reportCamera();
        reportFlash();
        reportAction();
        controlsListener.allowCameraSwitching(true);
        controlsListener.allowRecord(true);
        controlsListener.setMediaActionSwitchVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.setVisibility(View.VISIBLE);
    }

    @Override
    public void takePhotoOrCaptureVideo(CameraFragmentResultAdapter resultListener, String directoryPath, String fileName) {
        if (videoMode) {
            record(resultListener, directoryPath + fileName + ".mp4");
            return;
        }
        controlsListener.lockControls();
        final String path = directoryPath + fileName + ".jpg";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = picture;
                if (frame == null) {
                    frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.GRAY);
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                byte[] bytes = jpeg.toByteArray();
                new File(directoryPath).mkdirs();
                try {
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        out.write(bytes);
                    }
                    resultListener.onPhotoTaken(bytes, path);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    controlsListener.unLockControls();
                }
            }
        });
    }

    /**
     * No timer runs here, so the duration text stays 00:00, while the library updates it as the
     * recording goes on.
     */
    private void record(CameraFragmentResultAdapter resultListener, String path) {
        if (recordingPath == null) {
            recordingPath = path;
            stateListener.onRecordStateVideoInProgress();
            stateListener.onStartVideoRecord(new File(path));
            textListener.setRecordDurationText("00:00");
            textListener.setRecordDurationTextVisible(true);
        } else {
            textListener.setRecordDurationTextVisible(false);
            stateListener.onStopVideoRecord();
            stateListener.onRecordStateVideoReadyForRecord();
            resultListener.onVideoRecorded(recordingPath);
            recordingPath = null;
        }
    }

    @Override
    public void switchCameraTypeFrontBack() {
        frontCamera = !frontCamera;
        reportCamera();
    }

    @Override
    public void toggleFlashMode() {
        flashMode = flashMode.equals("auto") ? "on" : flashMode.equals("on") ? "off" : "auto";
        reportFlash();
    }

    @Override
    public void switchActionPhotoVideo() {
        videoMode = !videoMode;
        reportAction();
    }

    @Override
    public void openSettingDialog() {
        // This dialog only lists camera, flash and mode; the library's settings dialog lets the
        // user choose quality.
        new AlertDialog.Builder(getActivity())
                .setTitle("Settings")
                .setMessage("Camera: " + (frontCamera ? "front" : "back") + "\nFlash: " + flashMode
                        + "\nMode: " + (videoMode ? "video" : "photo"))
                .setPositiveButton("OK", null)
                .show();
    }

    private void reportCamera() {
        if (frontCamera) {
            stateListener.onCurrentCameraFront();
        } else {
            stateListener.onCurrentCameraBack();
        }
    }

    private void reportFlash() {
        if (flashMode.equals("auto")) {
            stateListener.onFlashAuto();
        } else if (flashMode.equals("on")) {
            stateListener.onFlashOn();
        } else {
            stateListener.onFlashOff();
        }
    }

    private void reportAction() {
        if (videoMode) {
            stateListener.onCameraSetupForVideo();
        } else {
            stateListener.onCameraSetupForPhoto();
        }
    }
}
