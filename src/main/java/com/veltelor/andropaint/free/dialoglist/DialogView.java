/*
 * Builds the view for one row of a dialog list from a DialogList item. The constructor reads the
 * item's text, text-light flag and checkbox flag once. It creates a TextView and, when the flag is
 * 0, an ImageView whose drawable is chosen by matching the text against the label constants below.
 * Both are placed by absolute position and size, worked out as percentages of
 * AndroPaintManager.SCREEN_WIDTH and SCREEN_HEIGHT. The later setters change only the label text
 * or stored fields, so icon, colour and layout stay as the constructor set them.
 */
package com.veltelor.andropaint.free.dialoglist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.AbsoluteLayout;
import com.veltelor.andropaint.free.AndroPaintManager;
import com.veltelor.andropaint.free.R;

public class DialogView extends AbsoluteLayout {

	/**
	 * Row labels that select an icon; each is compared with the whole row text ignoring case, so
	 * renaming one here stops the matching row from getting its icon.
	 */
	private static final String DISPLAY_ABOUT = "About";
	private static final String DISPLAY_IMGPARAM = "Resize";
	private static final String DISPLAY_SHAPES = "Shapes";
	private static final String DISPLAY_CIRCLE = "Circle";
	private static final String DISPLAY_ROUND = "Round";
	private static final String DISPLAY_BUTT = "Butt";
	private static final String DISPLAY_SQUARE = "Square";
	private static final String MARK = "Mark";

	private static final String DISPLAY_DIALOG_UNDO ="Undo";
	private static final String DISPLAY_DIALOG_REDO = "Redo";

	private static final String DISPLAY_DIALOG_PCKCLR = "Pick Color";

	private static final String DISPLAY_DIALOG_PNG = "PNG";
	private static final String DISPLAY_DIALOG_JPEG = "JPEG";

	private static final String DISPLAY_DIALOG_EMAIL = "Send Picture";

	private static final String DISPLAY_PEN_EMBSS = "Emboss";
	private static final String DISPLAY_PEN_BLUR = "Blur";
	private static final String DISPLAY_PEN_NORM = "Normal";
	private static final String DISPLAY_LINE = "Line";
	private static final String DISPLAY_RECT = "Rectangle";
	private static final String DISPLAY_OVAL = "Oval";
	private static final String DISPLAY_ROUNDEDRECT = "Rounded Rect";
	private static final String DISPLAY_PENCIL_STYLE = "Brush Style";
	private static final String DISPLAY_FILL = "Fill";
	private static final String DISPLAY_BRUSH_TYPE = "Brush Type";
	private static final String DISPLAY_SELECT = "Select";
	private static final String DISPLAY_COPY = "Copy";
	private static final String DISPLAY_PASTE = "Paste";
	private static final String DISPLAY_BRUSHSIZE = "Brush Size";
	private static final String DISPLAY_COL_TEXT = "Add text";
	private static final String DISPLAY_CUT = "Cut";
	private static final String DISPLAY_CONTR = "Hue & Saturation";
	private static final String DISPLAY_COLOR = "Color";
	private static final String DISPLAY_CLEARS = "Clear Screen";

	private static final String DISPLAY_BRUSH = "Brush";
	private static final String DISPLAY_BRIGHT = "Brightness & Contrast";
	private static final String DISPLAY_SCROLL = "Scroll Image";
	private static final String DISPLAY_WALLPAPER = "Set as wallpaper";
	private static final String DISPLAY_HELP = "Help";

	private static final String DISPLAY_STROKE = "Stroke";
	private static final String DISPLAY_FILLSTROKE = "Fill and Stroke";
	private static final String DISPLAY_EFFECTS = "Effects";
	private static final String DISPLAY_STYLE = "Style";

	/**
	 * Shows the row's icon as its background drawable; the shown code never draws a checkbox in
	 * it.
	 */
	private ImageView mCheckBox;
	private TextView mText;
	/**
	 * Copied from the item; 0 selects the icon layout, any other value the text-only layout.
	 */
	private int displayCheckBox;

	/**
	 * Stored only by setTextLight; the constructor takes the colour from the item instead.
	 */
	private boolean textLight;

	public DialogView(Context context, DialogList theDisp) {

		super(context);

		displayCheckBox = theDisp.getMShowCheckBox();

		mText = new TextView(context);

		mText.setText(theDisp.getText());

		// Light gray text for light rows, black otherwise, set once here.
		if (theDisp.getTextLight()) {
			mText.setTextColor(Color.LTGRAY);
		} else {
			mText.setTextColor(Color.BLACK);
		}

		// SP units scale with the user's font-size setting as well as screen density.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		mText.setGravity(Gravity.CENTER_VERTICAL);

		// AbsoluteLayout.LayoutParams takes width, height, x, y. Multiplying before dividing keeps
		// the integer percentage from truncating to 0 (94 / 100 alone is 0). On a 480 x 800 screen
		// this gives width 451, height 72, x 105 and y 0, leaving the left 22% free for the icon.
		// The screen sizes are read now, so they must be set before any row is built.
		mText.setLayoutParams(new AbsoluteLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH * 94 / 100,
				AndroPaintManager.SCREEN_HEIGHT * 9 / 100, AndroPaintManager.SCREEN_WIDTH * 22 / 100, 0) {

		});

		addView(mText);

		mCheckBox = new ImageView(context);

		mCheckBox.setLayoutParams(
				new AbsoluteLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH * 9 / 100, AndroPaintManager.SCREEN_HEIGHT * 6 / 100,
						AndroPaintManager.SCREEN_WIDTH * 3 / 100, AndroPaintManager.SCREEN_HEIGHT * 1 / 70) {

				});

		// Keeps the image from consuming taps on its own.
		mCheckBox.setClickable(false);

		// 0 means show an icon; with any other value the ImageView is never added and the text is
		// moved left.
		if (displayCheckBox == 0) {

			// Icon size for rows that show one: 10% by 7% of the screen at x 3% and y one 94th of
			// the height. On 480 x 800 it is 48 x 56 at (14, 8) and ends before the text starts at
			// x 105.
			mCheckBox.setLayoutParams(new AbsoluteLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH * 10 / 100,
					AndroPaintManager.SCREEN_HEIGHT * 7 / 100, AndroPaintManager.SCREEN_WIDTH * 3 / 100,
					AndroPaintManager.SCREEN_HEIGHT * 1 / 94) {

			});

			// The first matching branch wins, and each test compares the whole text, so "Brush
			// Size" does not match "Brush". A null text matches nothing, since equalsIgnoreCase
			// returns false for null.
			if (DISPLAY_BRUSH.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogbrush);
			} else if (DISPLAY_BRUSHSIZE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.brushsize);
			} else if (DISPLAY_SHAPES.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.shapesmenu);
			} else if (DISPLAY_CIRCLE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menucircle);
			} else if (DISPLAY_LINE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menuline);
			} else if (DISPLAY_RECT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menurect);
			} else if (DISPLAY_IMGPARAM.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menuscreenpar);
			} else if (DISPLAY_BRIGHT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menubright);
			} else if (DISPLAY_SCROLL.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menuscroll);
			} else if (DISPLAY_CLEARS.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menuclear);
			} else if (DISPLAY_CONTR.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menucontr);
			} else if (DISPLAY_COL_TEXT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogtext);
			} else if (DISPLAY_CUT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogcut);
			} else if (DISPLAY_COPY.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogcopy);
			} else if (DISPLAY_PASTE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpaste);
			} else if (DISPLAY_SELECT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogselect);
			} else if (DISPLAY_BRUSH_TYPE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogbrushtype);
			} else if (DISPLAY_FILL.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogfill);
			} else if (DISPLAY_PENCIL_STYLE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.pencilstyle);
			} else if (DISPLAY_COLOR.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpckcol);
			} else if (DISPLAY_WALLPAPER.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogwallpaper);
			} else if (DISPLAY_ROUNDEDRECT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogroundrect);
			} else if (DISPLAY_OVAL.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogoval);
			} else if (DISPLAY_BUTT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.brushtypebut);
			} else if (DISPLAY_ROUND.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.brushtyperond);
			} else if (DISPLAY_SQUARE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.brushtypesq);
			} else if (DISPLAY_PEN_NORM.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpennorm);
			} else if (DISPLAY_PEN_EMBSS.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpenembs);
			} else if (DISPLAY_PEN_BLUR.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpenblurr);
			} else if (DISPLAY_DIALOG_PCKCLR.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.colorpickeri);
			} else if (DISPLAY_DIALOG_JPEG.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.savejpeg);
			} else if (DISPLAY_DIALOG_PNG.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.savepng);
			} else if (DISPLAY_DIALOG_UNDO.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogundo);
			} else if (DISPLAY_DIALOG_REDO.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogredo);
			} else if (DISPLAY_DIALOG_EMAIL.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogmail);
			} else if (DISPLAY_STYLE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.style);
			} else if (DISPLAY_STROKE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menuline);
			} else if (DISPLAY_STROKE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.menuline);
			} else if (DISPLAY_FILLSTROKE.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpennorm);
			} else if (DISPLAY_EFFECTS.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.effects);
			} else if (DISPLAY_HELP.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(android.R.drawable.ic_menu_help);
			} else if (DISPLAY_ABOUT.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(android.R.drawable.ic_menu_info_details);
			} else if (MARK.equalsIgnoreCase(theDisp.getText())) {
				mCheckBox.setBackgroundResource(R.drawable.dialogpenmark);
			}

			// Added even when no label matched, leaving an empty icon-sized gap to the left of the
			// text.
			addView(mCheckBox);

		} else {

			// Text-only rows start at 5% of the width, e.g. x 24 on a 480-wide screen, replacing
			// the 22% offset set earlier.
			mText.setLayoutParams(new AbsoluteLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH * 94 / 100,
					AndroPaintManager.SCREEN_HEIGHT * 9 / 100, AndroPaintManager.SCREEN_WIDTH * 5 / 100, 0) {

			});

		}
	}

	/**
	 * Only stores the flag; the text colour chosen in the constructor is not changed.
	 */
	public void setTextLight(boolean textLight) {
		this.textLight = textLight;
	}

	/**
	 * Changes the shown label only; the icon picked from the original text stays.
	 */
	public void setText(String words) {

		mText.setText(words);
	}

	/**
	 * Stores the flag without adding, removing or moving any child view.
	 */
	public void setDisplayCheckBox(int showCheckBox) {
		displayCheckBox = showCheckBox;

	}

}
