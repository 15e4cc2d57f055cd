/*
 * A small translucent, square loading dialog that shows a message and an icon spinning without
 * end. Views and the animation are built in onCreate, dismiss cancels the animation, and the back
 * key is ignored when the dialog is not cancelable.
 */
package com.example.admin.sharewithyou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;

public class LoadingDialog extends Dialog {
    private String message;
    private int iconRes;
    private boolean cancelable;

    /**
     * Uses the loading style and makes the dialog non-cancelable.
     */
    public LoadingDialog(Context context,String message,int iconRes){
        this(context,R.style.LoadingDialogStyle,message,iconRes,false);
    }

    public LoadingDialog(Context context,int style,String message,int iconRes,boolean cancelable){
        super(context,style);
        this.message = message;
        this.iconRes = iconRes;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LoadingDialog", "onCreate: ");
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_loading_layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha applies to the whole window, so the dialog draws at 30% opacity.
        params.alpha = 0.3f;
        // One third of the display width, and the height is set equal to it; on a 1080 px wide
        // display this gives a 360 x 360 window.
        params.width = display.getWidth()/3;
        params.height = params.width;
        getWindow().setAttributes(params);
        setCancelable(cancelable);
        TextView textView = (TextView) findViewById(R.id.tv_loading_msg);
        ImageView imageView = (ImageView) findViewById(R.id.iv_loading_icon);
        textView.setText(message);
        imageView.setImageResource(iconRes);
        // Passing 0 for both specs means unspecified, so the image reports its natural size before
        // layout, which gives the rotation pivot.
        imageView.measure(0,0);
        // This constructor takes absolute pixel pivots, so half the measured size turns the icon
        // about its centre.
        spinAnimation = new RotateAnimation(
                0,
                360,
                imageView.getMeasuredWidth()/2,
                imageView.getMeasuredHeight()/2);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(spinAnimation);
    }

    @Override
    public void dismiss() {
        // The animation is null when dismiss runs before onCreate has built the views.
        if (spinAnimation != null)
            spinAnimation.cancel();
        super.dismiss();
    }

    private RotateAnimation spinAnimation;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false skips the dialog's own back handling, so the back key does not close a
        // non-cancelable dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable)
            return false;
        return super.onKeyDown(keyCode, event);
    }
}
