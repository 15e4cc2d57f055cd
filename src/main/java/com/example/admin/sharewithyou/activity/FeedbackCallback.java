/*
 * Callback for the feedback request made by FankuiActivity: either outcome dismisses the loading
 * dialog it was given, and on success the reply's "info" string is shown in the activity's
 * feedbackText.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

class FeedbackCallback implements DataCallBack {
    final FankuiActivity activity;
    final AnimatedTipDialog loadingDialog;

    FeedbackCallback(FankuiActivity activity, AnimatedTipDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void requestSuccess(String result) {
        // Any exception, such as malformed JSON or a missing info key, is swallowed and
        // feedbackText is left unchanged; the dialog is dismissed first, so it closes even then.
        try {
            this.loadingDialog.dismiss();
            Log.i("tag", result);
            JSONObject responseJsonObject = new JSONObject(result);
            String info = responseJsonObject.getString("info");
            activity.feedbackText.setText(info);
        } catch (Exception e) {}
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        Log.i("tag", request.body().toString());
        this.loadingDialog.dismiss();
    }
}
