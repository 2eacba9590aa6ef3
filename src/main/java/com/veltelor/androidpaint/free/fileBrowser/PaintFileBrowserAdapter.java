/*
 * Keeps file browser entries in the order they were added and serves them to a list. getCount and
 * getItem read that list, and getView wraps the entry at a position in a row view.
 */
package com.veltelor.androidpaint.free.fileBrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the file browser list. Rows are PaintFileBrowserViews, and an item's id is its
 * position.
 */
public class PaintFileBrowserAdapter extends BaseAdapter {
  private Context mContext;
  private List<PaintFileBrowser> mItems = new ArrayList<PaintFileBrowser>();

  public PaintFileBrowserAdapter(Context context) {
    mContext = context;
  }

  public void addItem(PaintFileBrowser item) {
    mItems.add(item);
  }

  public int getCount() {
    return mItems.size();
  }

  public Object getItem(int position) {
    return mItems.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row view is built on every call and convertView is not used, so each row always shows
    // the entry's current values.
    return new PaintFileBrowserView(mContext, mItems.get(position));
  }
}
