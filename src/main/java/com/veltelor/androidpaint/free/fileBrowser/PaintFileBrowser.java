/*
 * Holds the path text, type icon and shown name of one browser row; all three are set once in the
 * constructor and are only read afterwards.
 */
package com.veltelor.androidpaint.free.fileBrowser;

import android.graphics.drawable.Drawable;

/**
 * One entry of the file browser: its path, the icon of its type and the name shown.
 */
public class PaintFileBrowser {
  private String mText;
  private Drawable mIcon;
  private String mFileName;

  public PaintFileBrowser(String text, Drawable icon, String fileName) {
    mText = text;
    mIcon = icon;
    mFileName = fileName;
  }

  public String getText() {
    return mText;
  }

  public Drawable getIcon() {
    return mIcon;
  }

  public String getMFileName() {
    return mFileName;
  }
}
