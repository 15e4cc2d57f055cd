/*
 * Holds references to one share row's views and the owning ShareListAdapter; apart from storing
 * the adapter passed to its constructor it has no behavior, and its view fields stay null until
 * assigned.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.view.XCRoundRectImageView;

class ShareViewHolder {

    final ShareListAdapter adapter;
    ImageView shareButton;
    View bottomLayout;
    TextView contentText;
    TextView countText;
    TextView forwardButton;
    TextView expandToggle;

    TextView actionText;
    View topLayout;
    TextView nameText;
    ImageView shareIcon;
    TextView postText;
    ImageView likeIcon;
    XCRoundRectImageView headImage;
    ImageView moreIcon;

    ShareViewHolder(ShareListAdapter sharelistadapter) {
        adapter = sharelistadapter;
    }
}
