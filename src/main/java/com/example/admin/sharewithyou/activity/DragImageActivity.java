/*
 * Shows the image named by the "img_path" intent extra in a zoomable PhotoView and a plain
 * ImageView, and offers a bottom menu dialog whose items are wired to save and dismiss listeners.
 * initView needs the layout set in onCreate: it stores the context, builds the menu dialog, starts
 * two Glide loads from the same path and attaches tap and long-press listeners that receive this
 * activity. saveImage makes sure dcimDir and its Camera subfolder exist, then hands the
 * ImageView's bitmap and a timestamped name to ImageSaver.
 */
package com.example.admin.sharewithyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.util.ImageSaver;
import com.example.admin.sharewithyou.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.photoview.PhotoView;

public class DragImageActivity extends BaseActivity {
    /**
     * Package-private so other classes in this package can reach the menu dialog built by
     * initMenuDialog.
     */
    Dialog menuDialog;

    PhotoView photoView;

    private Context context;
    private ImageView imageView;
    private String imgPath;

    @Override
    public void initData() {
    }

    /**
     * mkdir creates one level only and its result is not checked, so the Camera folder is made
     * only when dcimDir already exists or the first call created it. The bitmap is taken from
     * imageView, not photoView.
     */
    final void saveImage() {
        File file = new File(StoragePaths.dcimDir);
        if(!file.exists() ){
            file.mkdir();
        }
        File file2 = new File(StoragePaths.dcimDir + "Camera/");
        if(!file2.exists() ){
            file2.mkdir();
        }
        ImageSaver.saveImage(ImageSaver.getBitmap(imageView), createFileName(),context);
        ToastUtil.showShortToast(context, "保存成功");
    }

    @Override
    public void initView() {
        // Must be set before initMenuDialog, which builds the Dialog from this context.
        context=this;
        initMenuDialog();

        photoView = (PhotoView) findViewById(R.id.hd_img);

        imgPath = getIntent().getStringExtra("img_path");
        imageView = (ImageView) findViewById(R.id.img);
        Glide.with(this).load(imgPath).into(imageView);
        // Second load of the same path, this time as a bitmap with bg_default_img on error and
        // fit-center scaling, delivered to DragImageTarget.
        Glide.with(this)
                .load(imgPath)
                .asBitmap()
                .error(R.drawable.bg_default_img)
                .fitCenter()
                .into(new DragImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE));


        //设置点击事件
        photoView.setOnViewTapListener(new PhotoTapListener(this));

        //设置长按事件
        photoView.setOnLongClickListener(new PhotoLongClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Supplies the layout that initView's findViewById lookups read.
        setContentView(R.layout.activity_img);
        hideTitleBar();
    }

    private void initMenuDialog() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the MATCH_PARENT by WRAP_CONTENT params passed to
        // setContentView size it instead.
        View dialogView = inflater.inflate(R.layout.dialog_menu, null);

        menuDialog = new Dialog(context, R.style.dialog_menu);
        menuDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = menuDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.share_menu_animstyle);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        // A y offset equal to the display height pushes the full-width window to the bottom edge
        // of the screen.
        layoutParams.y = this.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        menuDialog.onWindowAttributesChanged(layoutParams);
        menuDialog.setCanceledOnTouchOutside(true);

        TextView forwardText = (TextView) dialogView.findViewById(R.id.forwardText);
        TextView dismissText = (TextView) dialogView.findViewById(R.id.dismissText);


        forwardText.setOnClickListener(new DragImageMenuSaveClickListener(this));
        dismissText.setOnClickListener(new DragImageMenuDismissClickListener(this));
    }


    /**
     * Produces the literal IMG, an underscore, an eight-digit date, an underscore and a six-digit
     * 24-hour time in the default time zone; two saves within the same second yield the same name.
     */
    private String createFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat f = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return f.format(date);
    }
}
