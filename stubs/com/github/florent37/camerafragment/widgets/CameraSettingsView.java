/* Stand-in for com.github.florent37's camerafragment library: the settings button. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CameraSettingsView extends Button {

    public CameraSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Settings");
    }
}
