/*
 * Click listener that finishes its BaseActivity whenever a view it is set on is clicked.
 */
package com.example.admin.sharewithyou.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivity base;

    BackClickListener(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.finish();
    }
}
