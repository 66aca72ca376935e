package com.brarolor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mList; subclasses write getView.
 */
public abstract class DbaseAdapter<T> extends BaseAdapter {
	protected List<T> mList;
	protected Context context;

	public DbaseAdapter(List<T> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
