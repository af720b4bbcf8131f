/*
 * Holds the item list behind a BaseAdapter and reports its size; setData swaps the whole list and
 * redraws every row.
 */
package com.tormetec.lawyerdove.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one type.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    /**
     * Empty until setData, so the count starts at 0.
     */
    private List<T> mData = new ArrayList<>();

    public MyAdapter(Context context) {
        super(context);
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
