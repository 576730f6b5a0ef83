/* Stand-in for com.github.florent37's camerafragment library: the front/back button, worded by the camera in use. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CameraSwitchView extends Button {

    public CameraSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayBackCamera();
    }

    public void displayBackCamera() {
        setText("Back");
    }

    public void displayFrontCamera() {
        setText("Front");
    }
}
