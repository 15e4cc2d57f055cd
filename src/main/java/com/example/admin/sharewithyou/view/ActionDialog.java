/*
 * Runs a confirm/cancel dialog with a title and two action labels. The caller sets the texts and
 * the listener before the dialog is first shown, because onCreate binds them only once. Confirm
 * and cancel taps go to the DialogActionListener and then dismiss the dialog. The close image and
 * close view dismiss it without calling the listener and set the application state to -1. The back
 * key and outside touches cannot cancel it, and its width is fixed to 5/6 of the screen.
 */
package com.example.admin.sharewithyou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;

/**
 * Also acts as the click listener for its own views, so onClick dispatches on the view id.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {
    private DialogActionListener listener;
    private TextView titleView=null;
    /**
     * A value of 0.0f keeps the layout's title size, since bindTexts applies this value only when
     * it is nonzero.
     */
    private float textSize=0.0f;
    Context context;
    @Override
    public void onClick(View v) {
        // Clicks on the body layout reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.confirm:
                // The listener must be set before the user can tap, and it is called while the
                // dialog is still showing.
                listener.onConfirm(this);
                dismiss();
                break;
            case R.id.cancel:
                listener.onCancel(this);
                dismiss();
                break;
            case R.id.close_image:
            // These close paths skip the listener entirely.
            case R.id.close_view:
                dismiss();
                MyApplication.getInstance().setState(-1);
                break;
            default:
        }
    }

    public float getTextSize() {
        return textSize;
    }


    private String title;
    private String confirmText;
    private String cancelText;

    public void setListener(DialogActionListener _listener) {
        listener = _listener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirm_text) {
        this.confirmText = confirm_text;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancel_text) {
        this.cancelText = cancel_text;
    }

    public ActionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Call this only after onCreate has run (that is, after show), because close_image is looked
     * up there.
     */
    public void showCloseImage(){
        close_image.setVisibility(View.VISIBLE);
    }

    private ImageView close_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_layout);
        titleView = (TextView) findViewById(R.id.title);
        confirmView = (TextView) findViewById(R.id.confirm);
        cancelTextView = (TextView) findViewById(R.id.cancel);
        confirmView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        close_image = (ImageView) findViewById(R.id.close_image);
        View close_view = findViewById(R.id.close_view);
        close_view.setOnClickListener(this);
        close_image.setOnClickListener(this);
        LinearLayout body = (LinearLayout) findViewById(R.id.body);
        body.setOnClickListener(this);
        bindTexts();
        // Window sizing runs after setContentView, once the window exists.
        initWindow(context);
    }

    private void initWindow(Context context){
        this.setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogKeyListener(this));
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The division happens before the multiply, so a 1080px screen gives 180*5 = 900, and a
        // 1081px screen also gives 900.
        p.width = (d.getWidth() / 6 )*5 ;    //宽度设置为屏幕的5/6
        getWindow().setAttributes(p);
    }

    private void bindTexts() {
        // A null title hides the view with GONE, so it takes no space and no size is applied.
        if(getTitle() == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(getTitle());
            if(getTextSize() != 0.0f) {
                titleView.setTextSize(getTextSize());
            }
        }
        confirmView.setText(getConfirmText());
        cancelTextView.setText(getCancelText());
    }

    private TextView confirmView;
    private TextView cancelTextView;
}
