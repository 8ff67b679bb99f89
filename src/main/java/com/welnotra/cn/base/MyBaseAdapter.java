package com.welnotra.cn.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the inflater and the adapter's own list; rows come from
 * myGetView. addDataToTop/addDataBottom do not call notifyDataSetChanged.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater;
	/**
	 * This list is never null, and both add methods change it in place.
	 */
	protected List<T> list = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Puts data ahead of the old items; with isClearOld the old items go first. */
	public void addDataToTop(List<T> data, boolean isClearOld) {
		if (isClearOld) {
			list.clear();
		}
		// Index 0 keeps data in its own order ahead of the old items: old [c, d] and data [a, b]
		// give [a, b, c, d].
		list.addAll(0, data);
	}

	/** Puts data after the old items; with isClearOld the old items go first. */
	public void addDataBottom(List<T> data, boolean isClearOld) {
		if (isClearOld) {
			list.clear();
		}
		list.addAll(data);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so putting data on top shifts the id of every old item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return myGetView(position, convertView, parent);
	}

	public abstract View myGetView(int position, View convertView, ViewGroup parent);
}
