/* Stand-in for com.github.florent37's camerafragment library: the photo/video button, worded by the current mode. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MediaActionSwitchView extends Button {

    public MediaActionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayActionWillSwitchVideo();
    }

    public void displayActionWillSwitchVideo() {
        setText("Photo");
    }

    public void displayActionWillSwitchPhoto() {
        setText("Video");
    }
}
