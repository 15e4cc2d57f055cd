/*
 * Composes a post of optional text and an optional picture, attaches a red packet, and shares the
 * result through WXShare while copying the message to the clipboard. initView reads the launch
 * extras and, when "is_activity" is "2", restores an existing red packet, text and image; picks go
 * from pickerDialog through openCameraOrGallery or openGallery to onActivityResult, which fills
 * imagePath. updateSendButton enables sending only once hasRedPacket is set and there is text or
 * an image, and HongbaoEvent messages arriving on EventBus set that flag and rebuild shareContent.
 * The shared imageState flag decides whether send and back act at once (0) or first start a
 * one-second Timer task behind a loading dialog (1). onDestroy either posts the draft, or deletes
 * the server record, depending on the text, imageUrl, red-packet label and friendId.
 */
package com.example.admin.sharewithyou.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.bean.TestEvent;
import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.BitmapUtil;
import com.example.admin.sharewithyou.util.FileUtil;
import com.example.admin.sharewithyou.util.ImageSaver;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.ActionDialog;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;
import com.example.admin.sharewithyou.wxapi.WXShare;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener, so one onClick switch on the view id serves the back arrow,
 * thumbnail, clear button, red-packet button and send button.
 */
public class WriteToWechatActivity extends BaseActivity implements View.OnClickListener{

    private TextView shareTextView;
    ActionDialog permissionDialog;
    Dialog pickerDialog;
    /**
     * Holds the "is_activity" extra; the value "2" makes initView restore an already created
     * activity instead of starting blank.
     */
    private String activityMode;
    private ImageView previewImage;

    private View photoContainer;
    Context context;
    ImageView clearThumb,thumbImage;
    private String money,peopleNum;
    EditText contentEdit;
    int pickMode = 0;
    /**
     * Local file path of the chosen or captured picture; empty means no picture, so a thumbnail
     * tap opens the picker instead of the full-size preview.
     */
    String imagePath = "";
    private Uri imageUri = null;
    /**
     * The name comes from createImageFileName once, when the activity object is built, so every
     * camera capture in this instance writes to the same file.
     */
    private File cameraFile = new File(StoragePaths.shareDir, createImageFileName());
    /**
     * Starts as the "img" extra; postFriend and postShareRecord send it only when it begins with
     * "http" and otherwise blank it first.
     */
    String imageUrl = "";
    /**
     * The asterisks are placeholders; the string is rebuilt with the real count and amount once a
     * red packet is known, in initView or onEventMainThread.
     */
    private String shareContent = "谢谢扩散[抱拳] 我还设置了*个大红包，总价值*元哦。长按图中二维码，下载转发有你，一键转发，自动领赏！";
    private String friendId = "";
    String sharedText = "";
    String intentImage = "";
    /**
     * 1 makes the red-packet button open GiveMoneySetting to create a packet; 2 opens
     * ModifyMoneySetting with the current count and amount.
     */
    private int redPacketMode = 1;
    String originalText = "";
    String originalImage = "";
    /**
     * Must be true before updateSendButton will ever enable sending.
     */
    boolean hasRedPacket = false;
    private View undoView;
    private TextView redPacketInfo;
    private TextView redPacketButton;
    AnimatedTipDialog loadingDialog;
    /**
     * Set to 1 by a successful onActivityResult or by uploadImage and back to 0 by a cancelled
     * pick or the clear button; any value other than 0 sends send and back through a countdown.
     */
    int imageState = 0;
    private TextView sendButton;
    private MessageHandler handler = new MessageHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_to_wechat);
        setTitleText("发布活动");
        // The back arrow reuses onClick through its R.id.im_left case, so back taps follow the
        // same imageState rule as the hardware key.
        ImageView back = (ImageView) findViewById(R.id.im_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ScrollView parent = (ScrollView) findViewById(R.id.parent);
        parent.setOnTouchListener(new DismissTouchListener(this));
        // context must be set here, before initPickerDialog below builds its Dialog with it.
        context = this;
        // Registration lets onEventMainThread receive HongbaoEvent; onDestroy unregisters this
        // same instance.
        EventBus.getDefault().register(this);
        // Reads the stored "qrcode" value from the "user_info" preferences; String.valueOf turns
        // whatever is stored into the URL Glide loads.
        String qrUrl = String.valueOf(PreferenceUtil.getPreference(context,"qrcode", "", "user_info"));
        ImageView previewRedPacket = (ImageView) findViewById(R.id.preview_red_packet);
        Glide.with(context).load(qrUrl).
                placeholder(R.drawable.icon_default_user).into(previewRedPacket);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        photoContainer = findViewById(R.id.photo_container);
        undoView = findViewById(R.id.write_red_packet_button);
        redPacketInfo = (TextView) findViewById(R.id.red_packet_info);
        shareTextView = (TextView) findViewById(R.id.share_text);
        redPacketButton = (TextView) findViewById(R.id.red_packet_button);
        redPacketButton.setOnClickListener(this);
        thumbImage = (ImageView) findViewById(R.id.thumb_image);
        thumbImage.setOnClickListener(this);
        clearThumb = (ImageView) findViewById(R.id.clear_thumb_imagebutton);
        clearThumb.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.edit_share_text);
        contentEdit.addTextChangedListener(new ContentWatcher(this));
        sendButton = (TextView) findViewById(R.id.send_pyq);
        sendButton.setOnClickListener(this);
        // Sending starts disabled; only updateSendButton turns it back on.
        sendButton.setClickable(false);
        initPickerDialog();
        Intent intent = getIntent();
        activityMode = intent.getStringExtra("is_activity");
        friendId = intent.getStringExtra("id");
        sharedText = intent.getStringExtra("content");
        intentImage = intent.getStringExtra("img");
        // The intent must carry "type" and "is_activity" extras, since equals is called on each
        // value directly; "type" equal to "1" treats "img" as a local path and shows it at once.
        if(intent.getStringExtra("type").equals("1")) {
            showIntentImage();
        }
        imageUrl = intentImage;
        money = intent.getStringExtra("money");
        peopleNum = intent.getStringExtra("people_num");
        // Mode "2" restores the text, image and, if a money extra is present, the red packet of an
        // existing activity.
        if (activityMode.equals("2")){
            // With no money extra the packet is absent, so the send button keeps its disabled
            // state from above.
            if (StringUtil.isEmpty(money)){
                hasRedPacket = false;
            }else {
                redPacketMode = 2;
                redPacketButton.setText("修改红包");
                redPacketInfo.setVisibility(View.VISIBLE);
                redPacketInfo.setText(peopleNum + "个红包，共" + money + "元");
                // For peopleNum "5" and money "10" the message reads "…设置了5个大红包，总价值10元哦…".
                shareContent = "谢谢扩散[抱拳] 我还设置了" + peopleNum + "个大红包，总价值" + money + "元哦。长按图中二维码，下载转发有你，一键转发，自动领赏！";
                // Only the on-screen label drops the bracketed "[抱拳]" tag, replacing it with a
                // space; shareContent keeps it for sharing and the clipboard.
                shareTextView.setText(shareContent.replace("[抱拳]"," "));
                hasRedPacket = true;
                updateSendButton(hasRedPacket, intentImage, sharedText);
            }
            contentEdit.setText(sharedText);
            Glide.with(context).load(intentImage).placeholder(R.drawable.icon_picture).into(thumbImage);
            if (!StringUtil.isEmpty(intentImage)) {
                clearThumb.setVisibility(View.VISIBLE);
                // Builds a ten-character random file name under shareDir; Glide fetches
                // intentImage as JPEG bytes and SaveImageTarget receives this path.
                final String path = StoragePaths.shareDir + FileUtil.randomString(10) + ".jpg";
                Glide.with(context).load(intentImage).asBitmap().
                        toBytes().into(new SaveImageTarget(this, path));
            }
        }
    }

    /**
     * Runs from initView after previewImage is found, so the preview bitmap can be set; the work
     * handed to ImageCompressRunnable is delayed a second on handler.
     */
    private void showIntentImage(){
        previewImage.setImageBitmap(BitmapUtil.loadBitmap(intentImage));
        final File encodeFile = new File(intentImage);
        //预览图设置后延时处理
        handler.postDelayed(new ImageCompressRunnable(this),1000);
        Glide.with(context).load(encodeFile).placeholder(R.drawable.icon_picture).into(thumbImage);
        clearThumb.setVisibility(View.VISIBLE);
    }

    /**
     * Enables sending only when a red packet exists and at least one of imageUrl or text is
     * non-empty; e.g. (true, "", "hi") enables, while (false, anything, anything) disables.
     */
    final void updateSendButton(boolean hasRedPacket, String imageUrl, String text){
        if(hasRedPacket){
            if(StringUtil.isEmpty(imageUrl) && StringUtil.isEmpty(text)){
                sendButton.setClickable(false);
                sendButton.setBackground(getResources().getDrawable(R.color.send_button_disabled));
            }else{
                sendButton.setClickable(true);
                sendButton.setBackground(getResources().getDrawable(R.color.send_button_enabled));
            }
        }else{
            sendButton.setClickable(false);
            sendButton.setBackground(getResources().getDrawable(R.color.send_button_disabled));
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Builds the bottom action sheet once; its camera, gallery and cancel rows get their own
     * listener objects holding this activity.
     */
    private void initPickerDialog() {
        final View view = getLayoutInflater().inflate(
                R.layout.dialog_layout, null);
        //初始化弹窗
        pickerDialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        pickerDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置窗口弹出动画
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        //窗口位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Placing the window's y at the full display height, with MATCH_PARENT width, pins the
        // sheet to the bottom edge.
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once passed back to the dialog here.
        pickerDialog.onWindowAttributesChanged(params);
        //窗口可以点击关闭
        pickerDialog.setCanceledOnTouchOutside(true);
        //将控件绑定到View上（弹窗根布局中的三个控件）
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_mode_ten);
        TextView tvGallery = (TextView) view.findViewById(R.id.tv_mode_eleven);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dismiss_picker_dialog);
        //为每个选项设置监听器
        tvCamera.setOnClickListener(new CameraModeClickListener(this));
        tvGallery.setOnClickListener(new GalleryModeClickListener(this));
        tvCancel.setOnClickListener(new DismissClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.thumb_image:
                // With no local picture yet the picker opens; otherwise the picture opens in
                // DragImageActivity, which is given the path as "img_path".
                if(StringUtil.isEmpty(imagePath)){
                    pickerDialog.show();
                }else{
                    Intent intent = new Intent(context,DragImageActivity.class);
                    intent.putExtra("img_path",imagePath);
                    // From API 21 the thumbnail is a shared element named "share", so the preview
                    // animates out of it.
                    if(Build.VERSION.SDK_INT >= 21){
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                                thumbImage, "share");
                        context.startActivity(intent, options.toBundle());
                    }else {
                        startActivity(intent);
                    }
                }
                break;
            // Resets every image field and imageState to 0; loading the now-empty intentImage
            // leaves Glide showing the placeholder, and sending then needs text plus a red packet.
            case R.id.clear_thumb_imagebutton:
                clearThumb.setVisibility(View.GONE);
                imageState = 0;
                intentImage = "";
                imagePath = "";
                imageUrl = "";
                Glide.with(context).load(intentImage).placeholder(R.drawable.icon_picture).into(thumbImage);
                updateSendButton(hasRedPacket, imagePath, contentEdit.getText().toString());
                break;
            case R.id.red_packet_button:
                // The packet setting screens get the image, sid and text so they can work on the
                // same activity record.
                if(redPacketMode == 1){
                    Intent intent = new Intent(context, GiveMoneySetting.class);
                    intent.putExtra("img", intentImage);
                    intent.putExtra("sid", friendId);
                    intent.putExtra("text", sharedText);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, ModifyMoneySetting.class);
                    intent.putExtra("hb_num", peopleNum);
                    intent.putExtra("hb_money", money);
                    intent.putExtra("img", intentImage);
                    intent.putExtra("sid", friendId);
                    intent.putExtra("text", sharedText);
                    startActivity(intent);
                }
                break;

            // Restores originalText and originalImage into the editor and thumbnail.
            case R.id.write_red_packet_button:
                contentEdit.setText(originalText);
                Glide.with(context).load(originalImage).placeholder(R.drawable.icon_picture).into(thumbImage);
                break;

            case R.id.send_pyq:
                // With no picture pick pending the share happens right away; otherwise a countdown
                // task runs first.
                if(imageState == 0) {
                    shareToWechat();
                }else{
                    startSendCountdown();
                }
                break;

            case R.id.im_left:
                // Same rule as the send button: leave at once, or wait through the exit countdown.
                if(imageState == 0) {
                    finish();
                }else{
                    startExitCountdown();
                }
                break;
        }
    }

    /**
     * Resets the shared countdown field and shows a loading dialog, then runs UploadTimeoutTask at
     * once and every 1000 ms; the task is handed its own Timer.
     */
    private void startSendCountdown(){
        countdown = 0;
        loadingDialog = new AnimatedTipDialog(context);
        loadingDialog.show();
        final Timer timeoutTimer = new Timer();
        timeoutTimer.schedule(new UploadTimeoutTask(this, timeoutTimer),0,1000);
    }

    /**
     * Same setup as startSendCountdown, but the repeating task is UploadWatchdogTask.
     */
    private void startExitCountdown(){
        countdown = 0;
        loadingDialog = new AnimatedTipDialog(context);
        loadingDialog.show();
        final Timer timeoutTimer = new Timer();
        timeoutTimer.schedule(new UploadWatchdogTask(this, timeoutTimer),0,1000);
    }

    /**
     * Second counter shared by both countdown tasks; each start resets it to 0.
     */
    int countdown = 0;
    /**
     * Picks one of four share modes from imagePath and the editor text; e.g. a picture with empty
     * text gives 2, which shares shareContent with imagePath. The red packet is not checked here
     * because updateSendButton already gates the button.
     */
    final void shareToWechat(){
        MyApplication.getInstance().setShareFlag("微信分享");
        WXShare wx = new WXShare(context);
        String text = contentEdit.getText().toString();
        if(!StringUtil.isEmpty(text)){
            // The blank-line separator goes in only when there is text, so text-free shares start
            // directly with shareContent.
            text += "\n\n";
        }
        int share = 0;  //分享的模式  0为只有红包，1为文字+红包，2为图片+红包，3为图片+文字+红包
        if(!StringUtil.isEmpty(imagePath) && !(StringUtil.isEmpty(contentEdit.getText().toString()))){
            share = 3;
        }else if(!StringUtil.isEmpty(imagePath)){
            share = 2;
        }else if(!StringUtil.isEmpty(contentEdit.getText().toString())){
            share = 1;
        }
        switch (share){
            case 0:
                ToastUtil.showCustomToast(WriteToWechatActivity.this);
                // With no picture, modes 0 and 1 attach the image at StoragePaths.zfCodePath
                // instead; every mode passes 3 as the first share argument.
                wx.share(3,text + shareContent,StoragePaths.zfCodePath);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("copy from demo", shareContent));
                break;
            case 1:
                ToastUtil.showCustomToast(WriteToWechatActivity.this);
                wx.share(3,text + shareContent,StoragePaths.zfCodePath);
                ClipboardManager cmb_1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard copy matches the shared message: the user text, a blank line, then
                // shareContent.
                cmb_1.setPrimaryClip(ClipData.newPlainText("copy from demo", contentEdit.getText().toString() + "\n\n" + shareContent));
                break;
            case 2:
                ToastUtil.showCustomToast(WriteToWechatActivity.this);
                wx.share(3, shareContent,imagePath);
                ClipboardManager cmb_2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb_2.setPrimaryClip(ClipData.newPlainText("copy from demo", shareContent));
                break;
            case 3:
                ToastUtil.showCustomToast(WriteToWechatActivity.this);
                wx.share(3, text + shareContent,imagePath);
                ClipboardManager cmb_3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb_3.setPrimaryClip(ClipData.newPlainText("copy from demo", contentEdit.getText().toString() + "\n\n" + shareContent));
                break;
        }
    }

    /**
     * Keeps imageUrl only when it is empty or starts with "http", blanking local paths so the
     * server gets only remote URLs; note this changes the field itself.
     */
    private void postFriend(){
        if(StringUtil.isEmpty(imageUrl) || imageUrl.substring(0,4).equals("http")) {
        }else{
            imageUrl = "";
        }
        String content = contentEdit.getText().toString();
        String uid = String.valueOf(PreferenceUtil.getPreference(context,"uid","","user_info"));
        HashMap<String,String> map = new HashMap<>();
        map.put("text",content);
        map.put("uid",uid);
        map.put("img",imageUrl);
        try {
            // Failures are ignored; an HTTP 200 body containing "error" but not "success" shows a
            // centered toast.
            OkhttpUtil.postAsyncT("http://app-api.example/index/Savefriend/add_friend", map, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    String rsp = response.body().string();
                    if(rsp.contains("success")){

                    }else if(response.code()==200&&rsp.contains("error")){
                        ToastUtil.showLongToastCentered(WriteToWechatActivity.this,"服务器异常");
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same add_friend fields as postFriend but shows a loading dialog, which
     * WechatSubmitCallback receives along with this activity.
     */
    private void postShareRecord(){
        if(StringUtil.isEmpty(imageUrl) || imageUrl.substring(0,4).equals("http")) {
        }else{
            imageUrl = "";
        }
        String uid = String.valueOf(PreferenceUtil.getPreference(context,"uid","","user_info"));
        final AnimatedTipDialog dialog = new AnimatedTipDialog(context);
        dialog.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("text",contentEdit.getText().toString());
        map.put("uid",uid);
        map.put("img",imageUrl);
        try {
            OkhttpUtil.postAsyncT("http://app-api.example/index/Savefriend/add_friend", map, new WechatSubmitCallback(this, dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts uid and sid to submit_friend behind a loading dialog; a body containing "success"
     * closes the dialog and the screen.
     */
    final void submitFriend(){
        String uid = String.valueOf(PreferenceUtil.getPreference(context,"uid","","user_info"));
        final AnimatedTipDialog dialog = new AnimatedTipDialog(context);
        dialog.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("sid",friendId);
        try {
            OkhttpUtil.postAsyncT("http://app-api.example/index/savefriend/submit_friend", map, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure only closes the dialog, leaving the screen open for
                    // another try.
                    dialog.dismiss();
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    String rsp = response.body().string();
                    if(rsp.contains("success")){
                        dialog.dismiss();
                        finish();
                    }else if(response.code()==200&&rsp.contains("error")){
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mode 10 means camera and 11 means gallery; on API 23 and later a missing camera permission
     * is requested with the mode as request code, so onRequestPermissionsResult case 10 resumes
     * the capture.
     */
    final void openCameraOrGallery(int mode){//开启相机或相册
        if(android.os.Build.VERSION.SDK_INT > 22){
            if (mode == 10 && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, mode);
            }else{
                if (mode == 10) {//调用相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full picture into cameraFile, which onActivityResult
                    // request code 1 reads back.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(intent, 1);
                }
                if (mode == 11) {//调用相册
                    openGallery();
                }
            }
        }else{
            if (mode == 10) {//调用相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, 1);
            }
            if (mode == 11) {//调用相册
                openGallery();
            }
        }
    }

    /**
     * The quoted 'IMG' is a literal, giving "IMG_" plus date, underscore, time to the second and
     * ".jpg"; two calls in the same second return the same name.
     */
    final String createImageFileName() {
        SimpleDateFormat format = new SimpleDateFormat("\'IMG\'_yyyyMMdd_HHmmss");
        return format.format(new Date(System.currentTimeMillis())) + ".jpg";
    }

    /**
     * Closes the action sheet first, then starts an image pick whose result comes back under
     * request code 2.
     */
    protected void openGallery() {  //打开图库
        pickerDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//打开文件浏览器
        startActivityForResult(intent, 2);      //传一个要选择的标志值
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        FileInputStream fis = null;
        if(resultCode == RESULT_OK) {
            imageState = 1;
            switch (requestCode) {
                case 1:
                    try {
                        // Reads the capture from cameraFile and saves it again as an 80-quality
                        // JPEG under a new timestamped name, which becomes imagePath.
                        fis = new FileInputStream(cameraFile.getPath());
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        imagePath = saveBitmap(bitmap, createImageFileName());
                        final File encodeFile = new File(imagePath);
                        previewImage.setImageBitmap(BitmapUtil.loadBitmap(imagePath));
                        // As with an intent image, the compress task waits a second so the preview
                        // bitmap is set first.
                        handler.postDelayed(new ScaledImageCompressRunnable(this),1000);
                        Glide.with(context).load(encodeFile).placeholder(R.drawable.icon_picture).into(thumbImage);
                        clearThumb.setVisibility(View.VISIBLE);
                    }catch (FileNotFoundException ex ){
                        ex.printStackTrace();
                    }finally {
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
                    // If the result carries no URI, imageUri keeps its previous value.
                    if (data.getData() != null) {
                        imageUri = data.getData();
                    }
                    Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
                    cursor.moveToFirst();
                    // Turns the content URI into a filesystem path by reading the DATA column of
                    // the first row.
                    imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    cursor.close();
                    final File encodeFile = new File(imagePath);
                    previewImage.setImageBitmap(BitmapUtil.loadBitmap(imagePath));
                    handler.postDelayed(new SaveCompressedImageTask(this),1000);
                    Glide.with(context).load(encodeFile).placeholder(R.drawable.icon_picture).into(thumbImage);
                    clearThumb.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }else {
            imageState = 0;
        }
    }

    //压缩图片，并保存
    public String saveBitmap(Bitmap bit, String name) {
        try {
            String path = StoragePaths.shareDir;
            File file=new File(path);
            if(!file.exists()){
                file.mkdir();
            }
            File f = new File(path + name);
            // try-with-resources closes the buffered and file streams after the flush.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f))) {
                bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StoragePaths.shareDir + name;
    }

    /**
     * Marks a pick as pending, logs the file size, and runs UploadImageTask on a new thread rather
     * than the UI thread.
     */
    public void uploadImage(File file){
        imageState = 1;
        try {
            Log.i("tag",""+ FileUtil.getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(new UploadImageTask(this,file)).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        switch(requestCode){
            case 10:{
                // A grant repeats the camera intent that openCameraOrGallery would have sent; a
                // denial or empty result shows the permission dialog.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(cameraFile));
                    startActivityForResult(intent,1);
                }else{
                    showPermissionDialog();
                }
                break;
            }
            case 11:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openGallery();
                }else{
                    showPermissionDialog();
                }
                break;
            }
        }
    }

    /**
     * The dialog is built and shown only while permissionDialog is still null;
     * PermissionDialogListener handles its buttons.
     */
    private void showPermissionDialog(){
        if(permissionDialog == null){
            permissionDialog = new ActionDialog(this,R.style.dialog_illegal_version);
            permissionDialog.setTitle("转发有你请求开启相机权限");
            permissionDialog.setConfirmText("去开启");
            permissionDialog.setCancelText("取消");
            permissionDialog.setListener(new PermissionDialogListener(this));
            permissionDialog.show();
        }
    }

    @Override
    protected void onDestroy(){
        Log.i("tag","界面销毁了");
        // The first matching branch wins: any text or imageUrl saves the draft; else no red-packet
        // label and a known friendId deletes the record; else a label alone saves. E.g. empty
        // text, empty imageUrl, empty label and friendId "12" calls deleteFriend("12").
        if(!StringUtil.isEmpty(contentEdit.getText().toString()) || !StringUtil.isEmpty(imageUrl)){
            postFriend();
            EventBus.getDefault().post(new TestEvent("刷新主页"));
        }else if(StringUtil.isEmpty(redPacketInfo.getText().toString()) && !StringUtil.isEmpty(friendId)){
            deleteFriend(friendId);
        }else if(!StringUtil.isEmpty(redPacketInfo.getText().toString())) {
            postFriend();
            EventBus.getDefault().post(new TestEvent("刷新主页"));
        }
        // Unregistering here pairs with the register call in initView, before the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posts the sid to sq_delete_info; a body containing "success" posts a TestEvent so listeners
     * refresh.
     */
    private void deleteFriend(String store){
        HashMap<String,String> map = new HashMap<>();
        map.put("sid",store);
        try {
            OkhttpUtil.postAsyncT("http://app-api.example/index/savefriend/sq_delete_info", map, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    String rsp = response.body().string();
                    if(rsp.contains("success")){
                        EventBus.getDefault().post(new TestEvent("刷新主页"));
                    }else if(response.code()==200&&rsp.contains("error")){
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(HongbaoEvent event){
        // A "支付成功" message stores the event's sid, count and amount, switches the button to modify
        // mode and rebuilds shareContent; a "分享成功" message records the share with postShareRecord.
        if(event.getMsg().equals("支付成功")){
            friendId = event.getSid();
            hasRedPacket = true;
            // This check uses imagePath, so a restored intentImage with no local pick counts as no
            // picture here.
            updateSendButton(hasRedPacket, imagePath, contentEdit.getText().toString());
            redPacketMode = 2;
            redPacketButton.setText("修改红包");
            redPacketInfo.setVisibility(View.VISIBLE);
            peopleNum = event.getHb_num();
            money = event.getHb_money();
            redPacketInfo.setText(peopleNum + "个红包，共" + money + "元");
            shareContent = "谢谢扩散[抱拳] 我还设置了" + peopleNum + "个大红包，总价值" + money + "元哦。扫描图中二维码，，下载转发有你，一键转发，自动领赏！";
            shareTextView.setText(shareContent.replace("[抱拳]"," "));
        }else if(event.getMsg().equals("分享成功")) {
            postShareRecord();
        }
    }

    /**
     * Makes dcimDir and its "Camera/" subfolder one level at a time, then renders photoContainer
     * to a bitmap, saves it as "my_photo_code" and points imagePath at
     * StoragePaths.myPhotoCodePath.
     */
    public void prepareDirectories(){
        File dcimDir = new File(StoragePaths.dcimDir);
        if(!dcimDir.exists()){
            dcimDir.mkdir();
        }
        File photoDir = new File(StoragePaths.dcimDir + "Camera/");
        if(!photoDir.exists()){
            photoDir.mkdir();
        }
        Bitmap bitmap = ImageSaver.createBitmapFromView(photoContainer);
        ImageSaver.saveToShareDir(bitmap, "my_photo_code", this);
        imagePath = StoragePaths.myPhotoCodePath;
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Only the first back press of a hold acts, following the same imageState rule as the back
        // arrow; the method returns false for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if(imageState == 0) {
                finish();
            }else{
                startExitCountdown();
            }
        }
        return false;
    }

}
