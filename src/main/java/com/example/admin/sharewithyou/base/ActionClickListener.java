/*
 * Routes clicks from the shared action bar to its BaseActivity: the back view finishes the
 * activity, the action button calls onActionClick, and any other view id is ignored.
 */
package com.example.admin.sharewithyou.base;

import android.view.View;

import com.example.admin.sharewithyou.R;

class ActionClickListener implements View.OnClickListener {

    final BaseActivity base;

    ActionClickListener(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.base_actionbar_back:
                base.finish();
                break;
            case R.id.base_actionbar_btn:
                base.onActionClick();
        }

    }
}
