/*
 * Callbacks that an ActionDialog invokes for confirm or cancel taps, just before it dismisses
 * itself.
 */
package com.example.admin.sharewithyou.view;

import android.app.Dialog;

public interface DialogActionListener {
    void onConfirm(Dialog d);
    void onCancel(Dialog d);
}
