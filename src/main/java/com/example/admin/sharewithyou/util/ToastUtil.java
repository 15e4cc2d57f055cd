/*
 * Shows short, long and custom-layout toasts. It reuses one shared plain Toast and one shared
 * custom Toast, so each new message updates an existing instance rather than creating another. The
 * first plain call creates the toast with the caller's context, and later calls only change its
 * text, gravity and duration.
 */
package com.example.admin.sharewithyou.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.admin.sharewithyou.R;

public class ToastUtil {

    /**
     * Shared by all three plain show methods, so a short call and a long call both reuse this same
     * instance.
     */
    private static Toast toast = null;

    private static Toast customToast = null;

    public static void showShortToast(Context context, String text) {
        if (toast == null) {

            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

        } else {
            toast.setText(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLongToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);

        }
        toast.show();
    }

    public static void showLongToastCentered(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            //居中显示
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);

        }
        toast.show();
    }

    /**
     * Inflates a fresh layout_custom_toast view on every call and sets it on the shared custom
     * toast, which is centered with a 12 by 20 pixel offset and shown for the long duration.
     */
    public static void showCustomToast(Activity activity) {
        if (customToast == null) {
            customToast = new Toast(activity);
        }
        View view = activity.getLayoutInflater().inflate(R.layout.layout_custom_toast, null);
        customToast.setGravity(Gravity.CENTER, 12, 20);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(view);
        customToast.show();
    }

}
