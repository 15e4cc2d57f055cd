/*
 * Generic base adapter whose rows are bound through CommonViewHolder. getView gets a holder for
 * layoutRes from CommonViewHolder.get, which is given the recycled view, and passes it with the
 * item at that position to the subclass's bindView. It returns the holder's root view. setData
 * refreshes the backing list in place.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected final int layoutRes;
    protected List<T> items;
    private int mState;

    public SimpleListAdapter(Context context, List<T> items, int layoutRes) {
        mState = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Kept by reference: setData clears and refills this same list, so it must be mutable and
        // changes the caller's list too.
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // obtainHolder and bindView are called for every position, so bindView must reset every
        // child it changes on a reused row.
        CommonViewHolder holder = obtainHolder(position, convertView, parent);
        bindView(holder, getItem(position), position);
        return holder.getRootView();
    }

    /**
     * 兼容有许多子View的ListItem
     */
    private CommonViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(context, convertView, parent, layoutRes, position);
    }


    /**
     * 初始化ViewHolder，然后在此方法内直接处理一些特殊需求
     */
    public abstract void bindView(CommonViewHolder holder, T item, int position);

    /**
     * 设置新数据（刷新adapter）
     */
    public void setData(List<T> items) {
        // Null is ignored, and the same-list check prevents clear() from emptying the source
        // before addAll copies it.
        if (items != null && this.items != items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

}
