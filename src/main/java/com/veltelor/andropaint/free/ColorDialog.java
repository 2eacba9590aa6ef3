/*
 * Shows a colour chooser whose hue, saturation, value and alpha bars start at the given colour.
 * Every bar change repaints the preview through getColor. Set writes the result into
 * AndroidPaint's static state: as the brush colour, or as the background colour that floods the
 * board, depending on brushColor. Cancel only closes the dialog.
 */
package com.veltelor.andropaint.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * Colour chooser on the color_picker layout: hue, saturation, value and alpha bars with a preview.
 * Set makes the colour the brush colour, or for a new board the background colour it is painted
 * with.
 */
public class ColorDialog extends AlertDialog implements OnSeekBarChangeListener {
	private View preview;
	private SeekBar hue, saturation, value, alpha;

	public ColorDialog(Context context, int color, int icon, final boolean brushColor) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
		preview = layout.findViewById(R.id.preview);
		hue = (SeekBar) layout.findViewById(R.id.hue);
		saturation = (SeekBar) layout.findViewById(R.id.saturation);
		value = (SeekBar) layout.findViewById(R.id.value);
		alpha = (SeekBar) layout.findViewById(R.id.alpha);
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Hue stays in degrees, but saturation and value are fractions from 0 to 1, so they are
		// scaled to whole percents. For example, grey 0xFF888888 has value 136/255 ≈ 0.53, so the
		// value bar starts at 53.
		hue.setProgress(Math.round(hsv[0]));
		saturation.setProgress(Math.round(hsv[1] * 100));
		value.setProgress(Math.round(hsv[2] * 100));
		// Alpha keeps its 0–255 range directly.
		alpha.setProgress(Color.alpha(color));
		// The preview is painted here because the listeners are attached only below, so the
		// setProgress calls above do not repaint it.
		preview.setBackgroundColor(getColor());
		hue.setOnSeekBarChangeListener(this);
		saturation.setOnSeekBarChangeListener(this);
		value.setOnSeekBarChangeListener(this);
		alpha.setOnSeekBarChangeListener(this);
		setView(layout);
		setIcon(icon);
		setTitle(brushColor ? "Brush Color" : "Background Color");
		setButton(BUTTON_POSITIVE, "Set", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				int chosen = getColor();
				if (brushColor) {
					AndroidPaint.SelectedColor = chosen;
					AndroidPaint.mPaint.setColor(chosen);
					AndroidPaint.actionView.setTextColor(chosen);
				} else {
					AndroidPaint.BackGroundColor = chosen;
					// drawColor covers the whole canvas, so an opaque background colour replaces
					// everything already drawn on the board.
					AndroidPaint.myView.mCanvas.drawColor(chosen);
					AndroidPaint.myView.invalidate();
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}

	/** The colour the bars stand at. */
	int getColor() {
		// Rebuilds the colour by dividing the percent bars back into fractions. For example, hue
		// 120, saturation 100, value 100 and alpha 255 give 0xFF00FF00.
		return Color.HSVToColor(alpha.getProgress(), new float[] { hue.getProgress(),
				saturation.getProgress() / 100f, value.getProgress() / 100f });
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		preview.setBackgroundColor(getColor());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
