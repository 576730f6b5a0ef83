/*
 * Stand-in for the ScanActivity of the scan library (com.scanlibrary), which no registry here
 * serves: a plain activity that opens and finishes with its "Done" button or back.
 */
package com.scanlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so a caller that started this for a result
                // gets RESULT_CANCELED.
                finish();
            }
        });
        setContentView(done);
    }
}
