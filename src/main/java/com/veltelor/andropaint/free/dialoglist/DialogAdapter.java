/*
 * Keeps the option rows in the order added and hands them to a list, building a new DialogView for
 * the row at each getView call.
 */
package com.veltelor.andropaint.free.dialoglist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the option dialogs. Each row is a DialogView, and an item's id is its position,
 * which the dialogs' switch methods branch on.
 */
public class DialogAdapter extends BaseAdapter {
	private Context mContext;
	private List<DialogList> mItems = new ArrayList<DialogList>();

	public DialogAdapter(Context context) {
		mContext = context;
	}

	public void addItem(DialogList item) {
		mItems.add(item);
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		// The id equals the position, so the order of addItem calls decides which branch a tap
		// reaches, and inserting a row shifts the ids of every row after it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return new DialogView(mContext, mItems.get(position));
	}
}
