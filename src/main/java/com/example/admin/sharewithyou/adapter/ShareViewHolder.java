package com.example.admin.sharewithyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.view.XCRoundRectImageView;

class ShareViewHolder {

    final ShareListAdapter adapter;
    ImageView avatarImage;
    View bottomLayout;
    TextView contentText;
    TextView countText;
    TextView deleteText;
    TextView forwardText;

    TextView moneyText;
    View topLayout;
    TextView nameText;
    ImageView shareIcon;
    TextView timeText;
    ImageView likeIcon;
    XCRoundRectImageView coverImage;
    ImageView moreIcon;

    ShareViewHolder(ShareListAdapter sharelistadapter) {
        adapter = sharelistadapter;
    }
}
