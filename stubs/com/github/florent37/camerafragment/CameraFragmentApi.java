/*
 * Stand-in for com.github.florent37's camerafragment library, which no registry here serves:
 * what the app asks of the camera.
 */
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;

public interface CameraFragmentApi {
    void takePhotoOrCaptureVideo(CameraFragmentResultAdapter resultListener, String directoryPath, String fileName);

    void switchCameraTypeFrontBack();

    void toggleFlashMode();

    void switchActionPhotoVideo();

    void openSettingDialog();
}
