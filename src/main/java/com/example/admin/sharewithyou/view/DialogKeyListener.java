/*
 * Stops the back key from closing an ActionDialog; ActionDialog installs it in its initWindow.
 */
package com.example.admin.sharewithyou.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ActionDialog dialog;

    DialogKeyListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back events with repeat count zero are consumed; every other key returns false and gets
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}
