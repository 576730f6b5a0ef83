/* Stand-in for com.github.florent37's camerafragment library: hears the recording's texts. */
package com.github.florent37.camerafragment.listeners;

public class CameraFragmentVideoRecordTextAdapter {
    public void setRecordSizeText(long size, String text) {
    }

    public void setRecordSizeTextVisible(boolean visible) {
    }

    public void setRecordDurationText(String text) {
    }

    public void setRecordDurationTextVisible(boolean visible) {
    }
}
