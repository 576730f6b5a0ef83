/* Stand-in for com.github.florent37's camerafragment library: hears what the camera took. */
package com.github.florent37.camerafragment.listeners;

public class CameraFragmentResultAdapter {
    public void onVideoRecorded(String filePath) {
    }

    public void onPhotoTaken(byte[] bytes, String filePath) {
    }
}
