/*
 * Shows a title-less popup sized to its content and centred, with an icon and a message from the
 * layout. show plays a fade animation on the icon each time. dismiss discards the dialog, so the
 * next show builds a new one from the stored context.
 */
package com.example.admin.sharewithyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;

public class AnimatedTipDialog {
    Context context;

    private Dialog dialog;
    private TextView messageView;
    private ImageView icon;
    private Animation fadeAnimation;

    public AnimatedTipDialog(Context context) {
        createDialog(context);
    }

    private void createDialog(Context context) {
        this.context = context;
        // Builds the dialog only when none exists, so repeated show calls reuse the same dialog
        // and views.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.animated_tip_dialog);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            icon = (ImageView) dialog.findViewById(R.id.icon);
            messageView = (TextView) dialog.findViewById(R.id.message);
            fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
        }
    }

    public void show() {
        if (dialog == null) {
            createDialog(context);
        }
        dialog.show();
        // Starts after the dialog is shown, so the animation replays on every show.
        icon.startAnimation(fadeAnimation);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference makes the next show rebuild every view and the animation.
            dialog = null;
        }
    }
}
