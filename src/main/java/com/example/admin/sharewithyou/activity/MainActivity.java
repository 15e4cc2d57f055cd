/*
 * Hosts a share-gift tab and a user tab as fragments in one container, plus a floating button that
 * opens a bottom menu for taking a photo or picking one from the gallery. initView checks storage
 * permission, which leads to a backend config check, registers with EventBus and shows the share
 * tab; initData builds the bottom menu once for showMenu to reuse. A photo from either source is
 * passed by file path in the img extra to WriteToWechatActivity. Permission results are routed by
 * request code: 10 for the camera, 11 for the gallery and 12 for storage. A refresh-home event
 * replaces the share fragment with a new one.
 */
package com.example.admin.sharewithyou.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.bean.TestEvent;
import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.fragment.ShareGiftFragment;
import com.example.admin.sharewithyou.fragment.UserFragment;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.ActionDialog;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private View tabBar;
    private View shareTabLayout;
    private View userTabLayout;
    private ImageView shareTabIcon;
    private TextView shareTabText;
    private ImageView userTabIcon;
    private TextView userTabText;
    private ShareGiftFragment shareGiftFragment;
    private UserFragment userFragment;
    int pickMode = 0;
    private Context context;
    Dialog menuDialog;
    /**
     * The file name is computed once, while the activity object is constructed and before onCreate
     * runs. Every camera capture in this activity therefore writes to the same file in shareDir.
     */
    private File photoFile = new File(StoragePaths.shareDir, createPhotoFileName());
    /**
     * Matches case 12 in onRequestPermissionsResult.
     */
    private int storageRequestCode = 12;
    ActionDialog permissionDialog;
    ProgressDialog progressDialog;
    /**
     * Static reference assigned in onCreate to the most recently created MainActivity.
     */
    public static Activity instance;
    /**
     * 取消下载
     */
    private Callback.Cancelable downloadCallback;

    /**
     * Permission array passed to requestPermissions by checkStoragePermission. Its result returns
     * under storageRequestCode.
     */
    private static String[] permissions = new String[]{
            "",
            ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        lockPortrait(this);
        // Runs before EventBus registration, so a permission dialog or the config request can
        // start while the rest of initView is still running.
        checkStoragePermission();
        // Registration here is paired with unregister in onDestroy. Without it onEventMainThread
        // would never receive events.
        EventBus.getDefault().register(this);
        // showBottomMenu and handleCameraPermission read context, so it has to be set before they
        // run.
        this.context = this;
        tabBar = findViewById(R.id.layout_tab_bar);
        shareTabLayout = tabBar.findViewById(R.id.layout_share_tab);
        shareTabLayout.setOnClickListener(this);
        userTabLayout = tabBar.findViewById(R.id.layout_user_tab);
        userTabLayout.setOnClickListener(this);

        findViewById(R.id.fab).setOnClickListener(this);

        shareTabIcon = (ImageView) findViewById(R.id.image_share_tab);
        userTabIcon = (ImageView) findViewById(R.id.image_user_tab);
        shareTabText = (TextView) findViewById(R.id.text_share_tab);
        userTabText = (TextView) findViewById(R.id.text_user_tab);
        // On the first call shareGiftFragment is null and is added. Otherwise all fragments are
        // hidden in a separate transaction and this one is shown.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (shareGiftFragment == null) {
            shareGiftFragment = new ShareGiftFragment();
            beginTransaction.add(R.id.fragment_container, shareGiftFragment);
        } else {
            hideFragments();
            beginTransaction.show(shareGiftFragment);
        }
        beginTransaction.commit();
        selectShareTab();

    }

    @Override
    public void initData() {
        showBottomMenu();
    }


    @Override
    public void onClick(View v) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.layout_share_tab:
                // A click that isNotFastClick rejects does nothing. The transaction begun above is
                // then left without a commit.
                if (isNotFastClick()) {
                    if (shareGiftFragment == null) {
                        shareGiftFragment = new ShareGiftFragment();
                        // A fragment is added the first time its tab is chosen, without hiding the
                        // other one. Later choices go through hideFragments and show instead.
                        tran.add(R.id.fragment_container, shareGiftFragment);
                    } else {
                        hideFragments();
                        tran.show(shareGiftFragment);
                    }
                    tran.commit();
                    selectShareTab();
                }
                break;
            case R.id.layout_user_tab:
                if (isNotFastClick()) {
                    if (userFragment == null) {
                        userFragment = new UserFragment();
                        tran.add(R.id.fragment_container, userFragment);
                    } else {
                        hideFragments();
                        tran.show(userFragment);
                    }
                    tran.commit();
                    selectUserTab();
                }
                break;
            case R.id.fab:
                showMenu();
                break;
        }
    }

    private void showMenu() {
        // The menu opens only while MyApplication reports isHasActivity as true. Otherwise a toast
        // says the next entry can be added only after the current activity ends.
        if (!MyApplication.getInstance().isHasActivity()) {
            ToastUtil.showShortToast(context, "活动结束后才可新增下一条");
        } else {
            menuDialog.show();
        }
    }

    /**
     * Hides every fragment created so far, in its own transaction committed separately from the
     * caller's.
     */
    private void hideFragments() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (shareGiftFragment != null) {
            tran.hide(shareGiftFragment);
        }
        if (userFragment != null) {
            tran.hide(userFragment);
        }
        tran.commit();
    }

    /**
     * Highlights the share tab in the theme green and greys the user tab. selectUserTab below does
     * the reverse.
     */
    private void selectShareTab() {
        shareTabIcon.setImageResource(R.drawable.ic_tab_seleted_share);
        userTabIcon
                .setImageResource(R.drawable.ic_tab_normal_user);
        shareTabText
                .setTextColor(getResources().getColor(R.color.theme_green));
        userTabText.setTextColor(getResources().getColor(
                R.color.content_icon));
    }


    private void selectUserTab() {
        shareTabIcon.setImageResource(R.drawable.ic_tab_normal_share);
        userTabIcon
                .setImageResource(R.drawable.ic_tab_seleted_user);
        shareTabText.setTextColor(getResources().getColor(R.color.content_icon));
        userTabText
                .setTextColor(getResources().getColor(
                        R.color.theme_green));
    }

    private void checkStoragePermission() {
        // Checks at runtime on API 22 and above. Lower versions go straight to creating shareDir
        // and calling checkConfig.
        if (Build.VERSION.SDK_INT > 21) {
            //检查是否有写入外部存储权限
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        permissions, storageRequestCode);
            } else {
                Log.i("tag", "已经获取到权限");
                File fileDir = new File(StoragePaths.shareDir);
                if (!fileDir.exists()) {
                    // mkdir creates only the last path segment, so shareDir's parent must already
                    // exist.
                    fileDir.mkdir();
                }
                checkConfig();
            }
        } else {
            //6.0以下安装时已授予权限
            new File(StoragePaths.shareDir).mkdir();
            checkConfig();
        }
    }

    private void checkConfig() {
        // The tip dialog is shown here and handed to VersionCheckCallback with this activity. This
        // method never closes it.
        AnimatedTipDialog loadingDialog = new AnimatedTipDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // Sends the stored uid, which is an empty value when no user is saved.
        params.put("uid", String.valueOf(PreferenceUtil.getPreference(this, "uid", "", "user_info")));
        try {
            OkhttpUtil.postAsyncT("http://backend.example/index/index/is_config", params, new VersionCheckCallback(this, loadingDialog));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    void downloadFile(String url, final String fileName) {
        // The progress dialog cannot be cancelled by the user and is not shown by this method. The
        // download saves to fileName and uses a 3000 ms connect timeout.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        RequestParams entity = new RequestParams(url);
        entity.setSaveFilePath(fileName);
        entity.setAutoRename(true);
        entity.setConnectTimeout(3000);
        // xUtils runs the GET asynchronously and reports to DownloadCallback, which gets the
        // activity and target file name. The returned Cancelable is kept in downloadCallback.
        downloadCallback = x.http().get(entity, new DownloadCallback(this, fileName));
    }


    /**
     * Returns the versionName from the package manager, or an empty string if this package's own
     * info cannot be found. The versionCode is only printed.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            System.out.println(versionCode + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(TestEvent event) {
        // Only this exact message acts, and any other TestEvent is ignored. The old share fragment
        // stays in the container hidden, and the field now points at the new one.
        if (event.getMsg().equals("刷新主页")) {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            hideFragments();
            shareGiftFragment = new ShareGiftFragment();
            tran.add(R.id.fragment_container, shareGiftFragment);
            tran.show(shareGiftFragment);
            tran.commit();
            selectShareTab();
        }
    }


    private void showBottomMenu() {
        // The menu view is inflated without a parent and the dialog is built once. showMenu reuses
        // it on each press of the floating button.
        View menuLayout = getLayoutInflater().inflate(R.layout.dialog_bottom_menu, null);
        menuDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        menuDialog.setContentView(menuLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //获取Dialog窗口
        Window dialogWindow = menuDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        //设置菜单位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Sets the y offset to the full display height, together with full width and wrap-content
        // height. onWindowAttributesChanged below applies these values to the dialog window.
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        menuDialog.onWindowAttributesChanged(lp);

        //设置点击外部是否可消失
        menuDialog.setCanceledOnTouchOutside(true);

        final TextView one = (TextView) menuLayout.findViewById(R.id.tv_one);
        final TextView two = (TextView) menuLayout.findViewById(R.id.tv_two);
        final TextView cancel = (TextView) menuLayout.findViewById(R.id.tv_cancel);
        // Each option listener receives this activity, and the cancel listener does the same.
        one.setOnClickListener(new CameraOptionClickListener(this));
        two.setOnClickListener(new GalleryOptionClickListener(this));
        cancel.setOnClickListener(new MainMenuDismissClickListener(this));
    }


    /**
     * The tag doubles as the permission request code. For example, tag 11 without camera
     * permission requests CAMERA with code 11, and a grant reaches openGallery through case 11 of
     * onRequestPermissionsResult. The gallery path also requires CAMERA permission on API 23 and
     * above.
     */
    final void handleCameraPermission(int tag) {
        //判读版本是否在6.0以上
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, tag);
            } else {
                /** 两个tag代表了来自于两个按钮的点击事件 **/
                //拍照
                if (tag == 10) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes the full image into photoFile. onActivityResult reads
                    // it back under request code 1.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, 1);
                }
                //相册
                if (tag == 11) {
                    openGallery();
                }
            }
        } else {
            //拍照
            if (tag == 10) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, 1);
            }
            //相册
            if (tag == 11) {
                openGallery();
            }
        }
    }


    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The name is the current time formatted by this pattern, with .jpg appended.
        SimpleDateFormat format = new SimpleDateFormat("");
        return format.format(date) + ".jpg";
    }


    /**
     * Closes the bottom menu before launching the picker. The chosen image comes back to
     * onActivityResult under request code 2.
     */
    protected void openGallery() {
        menuDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent mIntent = new Intent(context, WriteToWechatActivity.class);
        String defaultString = "";
        String defaultImage = "";
        // Any result other than RESULT_OK is ignored, and super is called only on this branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(photoFile.getPath());
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        // The camera photo is decoded and saved again as a new JPEG in shareDir
                        // under a fresh time-based name. That new path is the one sent in img.
                        String path = saveBitmap(bitmap, createPhotoFileName());
                        mIntent.putExtra("is_activity", defaultString);
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("", defaultImage);
                        mIntent.putExtra("content", defaultString);
                        mIntent.putExtra("img", path);
                        startActivity(mIntent);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 2:
                    Uri uri = data.getData() != null ? data.getData() : null;
                    //用contentprovider查询
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    mIntent.putExtra("is_activity", defaultString);
                    mIntent.putExtra("", defaultImage);
                    mIntent.putExtra("type", "1");
                    mIntent.putExtra("content", defaultString);
                    mIntent.putExtra("img", imagePath);
                    startActivity(mIntent);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 保存方法
     *
     * @param bitmap
     * @param fileName
     */
    public String saveBitmap(Bitmap bitmap, String fileName) {
        // Any exception is only printed, and the method returns savePath plus fileName whether or
        // not the write succeeded. The two are joined without a separator, so shareDir must end
        // with one.
        String savePath = "";
        File path = null;
        File filePic = null;
        try {
            savePath = StoragePaths.shareDir;
            path = new File(savePath);
            //判断文件是否存在
            if (!path.exists()) {
                path.mkdir();
            }
            filePic = new File(savePath + fileName);
            // try-with-resources closes the stream even when compress or flush throws.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePic))) {
                // JPEG quality 80 on a 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return savePath + fileName;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Request codes 10 and 11 come from handleCameraPermission's tags and 12 from
        // checkStoragePermission. An empty grantResults counts as a denial.
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, 1);

                } else {
                    showCameraPermissionDialog();
                }
                break;
            }
            case 11: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    showCameraPermissionDialog();
                }
                break;
            }
            case 12: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-entering checkStoragePermission now passes the check and goes on to
                    // create shareDir and call checkConfig.
                    checkStoragePermission();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds and shows the dialog only once. After the first denial permissionDialog is set, so
     * later denials of codes 10 or 11 show nothing, and CameraRationaleListener handles its
     * buttons.
     */
    private void showCameraPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new ActionDialog(this, R.style.MyCustomDialog4);
            permissionDialog.setTitle("转发有你请求开启相机权限");
            permissionDialog.setCancelText("");
            permissionDialog.setConfirmText("");
            permissionDialog.setListener(new CameraRationaleListener(this));
            permissionDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


}
