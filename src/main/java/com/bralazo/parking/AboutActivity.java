/*
 * Shows the about layout and hands its back button a FinishClickListener bound to this activity;
 * the activity's own click handler does nothing.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AboutActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.about_layout);
        ((Button) findViewById(R.id.back)).setOnClickListener(new FinishClickListener(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

}
