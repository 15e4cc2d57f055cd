/*
 * Shows a test layout holding an input field and a button, and hands the button's clicks to a
 * CeshiClickLogger built with this activity.
 */
package com.example.admin.sharewithyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.admin.sharewithyou.R;

public class CeshiActivity extends Activity {

    EditText inputEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ceshi);
        inputEdit = (EditText) findViewById(R.id.inputEdit);
        ((Button) findViewById(R.id.testButton)).setOnClickListener(new CeshiClickLogger(this));
    }
}
