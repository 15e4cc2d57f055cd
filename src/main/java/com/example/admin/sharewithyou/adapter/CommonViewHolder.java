/*
 * Generic view holder for list adapters: get inflates a new row and tags its root view with the
 * holder, or returns the holder tagged on a recycled convertView. findView caches lookups by id in
 * a SparseArray, and the chainable setText and setImage fill views through that cache.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.sharewithyou.R;

public class CommonViewHolder {
  private final SparseArray<View> views;
  private Context context;

  private View rootView;
  private int position;

  private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
      int position) {
    this.position = position;
    this.views = new SparseArray();

    rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    rootView.setTag(this);


    this.context = context;
  }


  public static CommonViewHolder get(Context context, View convertView,
      ViewGroup parent, int layoutId, int position) {
    // A recycled row keeps the position it was created with; the position argument is used only
    // for new rows.
    if (convertView == null) {
      return new CommonViewHolder(context, parent, layoutId, position);
    }
    return (CommonViewHolder) convertView.getTag();
  }

  public View getRootView() {
    return rootView;
  }

  public <T extends View> T findView(int viewId) {
    View view = views.get(viewId);
    // A null lookup result is stored too, so a missing id is searched again on every call.
    if (view == null) {
      view = rootView.findViewById(viewId);
      views.put(viewId,view);
    }
    return (T) view;
  }

  public CommonViewHolder setText(int viewId, String text) {
    TextView view = findView(viewId);
    // Concatenating with "" turns a null text into the string "null".
    view.setText(""+text);
    return this;
  }

  public CommonViewHolder setImage(int viewId, String imgUrl) {
    ImageView image = findView(viewId);
    Glide.with(context)
        .load(imgUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.bg_default_head)
        .into(image);
    return this;
  }

}
