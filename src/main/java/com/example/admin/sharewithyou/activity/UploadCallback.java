/*
 * Receives the result of the image upload started by UploadImageTask and updates the
 * WriteToWechatActivity reached through task.activity. A reply is parsed for its "src" URL, which
 * becomes imageUrl, and imageState is set to 0. A network error or unparsable reply also sets
 * imageState to 0, but clears the image fields, hides clearThumb and reloads thumbImage with a
 * placeholder. Both paths end by recomputing the send button.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.util.ToastUtil;

class UploadCallback extends StringCallback {
    final UploadImageTask task;

    UploadCallback(UploadImageTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Object response) {
        // The response arrives as Object and is cast to String; anything else would throw
        // ClassCastException.
        this.handleResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception ex) {
        // Setting imageState to 0 is what UploadWatchdogTask checks for, so it stops waiting on
        // failure too.
        task.activity.imageState = 0;
        ToastUtil.showShortToast(task.activity.context, "上传失败,请稍后重试");
        task.activity.clearThumb.setVisibility(View.GONE);
        task.activity.intentImage = "";
        task.activity.imagePath = "";
        task.activity.imageUrl = "";

        Glide.with(task.activity.context)
                .load("")
                .placeholder(R.drawable.icon_picture)
                .into(task.activity.thumbImage);
        // imagePath has just been emptied, so updateSendButton is told there is no image.
        task.activity.updateSendButton(task.activity.hasRedPacket, task.activity.imagePath, task.activity.contentEdit.getText().toString());
    }

    public void handleResponse(String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            task.activity.imageUrl = jsonObject.getString("src");
            task.activity.imageState = 0;
            task.activity.updateSendButton(task.activity.hasRedPacket, task.activity.imageUrl, task.activity.contentEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply or missing src is handled like a network error; the request
            // argument is null on this path.
            onError(null, e);
        }
    }
}
