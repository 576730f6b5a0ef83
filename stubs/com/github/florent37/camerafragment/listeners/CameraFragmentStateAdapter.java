/* Stand-in for com.github.florent37's camerafragment library: hears the camera's state. */
package com.github.florent37.camerafragment.listeners;

import java.io.File;

/**
 * All callbacks are empty, so subclasses override only the state events they need.
 */
public class CameraFragmentStateAdapter {
    public void onCurrentCameraBack() {
    }

    public void onCurrentCameraFront() {
    }

    public void onFlashAuto() {
    }

    public void onFlashOn() {
    }

    public void onFlashOff() {
    }

    public void onCameraSetupForPhoto() {
    }

    public void onCameraSetupForVideo() {
    }

    public void shouldRotateControls(int degrees) {
    }

    public void onRecordStateVideoReadyForRecord() {
    }

    public void onRecordStateVideoInProgress() {
    }

    public void onRecordStatePhoto() {
    }

    public void onStopVideoRecord() {
    }

    public void onStartVideoRecord(File outputFile) {
    }
}
