/*
 * Click listener that logs the bound activity's input text on every click.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;
import android.view.View;

class CeshiClickLogger implements View.OnClickListener{

    final CeshiActivity activity;

    CeshiClickLogger(CeshiActivity act){
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // Reads inputEdit at click time, so each log shows the field's current text.
        Log.i("tag", activity.inputEdit.getText().toString());
    }
}
