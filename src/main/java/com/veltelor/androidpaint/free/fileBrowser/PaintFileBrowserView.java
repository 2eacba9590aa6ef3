/*
 * Builds one row of the file browser list: an icon followed by a single-line label, both taken
 * from a PaintFileBrowser entry when the row is built. setText and setIcon can replace them later.
 * The label width is taken from AndroPaintManager.SCREEN_WIDTH, so that value must be set before
 * any row is built.
 */
package com.veltelor.androidpaint.free.fileBrowser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.andropaint.free.AndroPaintManager;

public class PaintFileBrowserView extends LinearLayout {
  private ImageView mIcon;

  private TextView mText;

  public PaintFileBrowserView(Context context, PaintFileBrowser aIconifiedText) {
    super(context);
    this.setOrientation(HORIZONTAL);

    mIcon = new ImageView(context);
    mIcon.setImageDrawable(aIconifiedText.getIcon());
    mIcon.setPadding(3, 2, 5, 2);
     addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

    mText = new TextView(context);
    mText.setText(aIconifiedText.getMFileName());
   
    setGravity(Gravity.CENTER_VERTICAL);
    mText.setTextColor(Color.BLACK);
    // The label gets 94% of the screen width, using integer division; for example, SCREEN_WIDTH
    // 480 gives 480 - 2880/100 = 480 - 28 = 452 pixels, and a SCREEN_WIDTH still at 0 gives a
    // width of 0.
    mText.setWidth(AndroPaintManager.SCREEN_WIDTH-(AndroPaintManager.SCREEN_WIDTH*6)/100);
    mText.setSingleLine(true);
      // A repeat limit of -1 makes the marquee scroll forever; it works together with the
      // single-line setting above, so that long names scroll instead of wrapping.
      mText.setMarqueeRepeatLimit(-1);
      mText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
  }

  public void setText(String words) {
    mText.setText(words);
  }

  public void setIcon(Drawable bullet) {
    mIcon.setImageDrawable(bullet);
  }
}
