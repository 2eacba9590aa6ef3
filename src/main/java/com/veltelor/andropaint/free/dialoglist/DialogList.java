/*
 * Holds one dialog row's data: label text, an int flag DialogView reads (0 gives an icon row), a
 * light-text flag and a selectable flag the constructor leaves true.
 */
package com.veltelor.andropaint.free.dialoglist;

public class DialogList implements Comparable<DialogList> {
	private String mText = "";
	private int mShowCheckBox = 0;
	private boolean mSelectable = true;

	private boolean textLight = true;

	public DialogList(String text, int showcheckbox, boolean islighttext) {
		setMShowCheckBox(showcheckbox);

		setText(text);

		setTextLight(islighttext);
	}

	public boolean isSelectable() {
		return mSelectable;
	}

	public void setSelectable(boolean selectable) {
		mSelectable = selectable;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}

	public boolean isTextLight() {
		return textLight;
	}

	/**
	 * Same value as isTextLight; DialogView calls this one.
	 */
	public boolean getTextLight() {
		return textLight;
	}

	public void setTextLight(boolean textLight) {
		this.textLight = textLight;
	}

	public int getMShowCheckBox() {
		return mShowCheckBox;
	}

	public void setMShowCheckBox(int showCheckBox) {
		mShowCheckBox = showCheckBox;
	}

	/**
	 * Orders rows by case-sensitive String comparison of their texts; a null text here throws
	 * IllegalArgumentException.
	 */
	public int compareTo(DialogList dir) {
		if (this.mText != null)
			return this.mText.compareTo(dir.getText());
		else
			throw new IllegalArgumentException();
	}
}
