/*
 * Tests the Image options menu opened from the ScreenParam button. Each test paints a known colour
 * with square(), picks a menu row, moves a Spinner or SeekBar in the dialog that opens, and reads
 * the board back with pixel(). The filters are checked by exact colour or, through assertColor,
 * channel by channel. Because every menu choice opens a new dialog, the bars are looked up again
 * from whichever dialog is showing.
 */
package com.veltelor.andropaint.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;

import java.util.List;

/** J11–J16: the Image options. */
public class ImageOptionsTest extends AppTest {
	/**
	 * Indexes 0 and 1 of this list are the first and second bars of the dialog showing at the time
	 * of the call, so it must be called after the menu row is picked.
	 */
	private static List<SeekBar> bars() {
		return all(dialog().getWindow().getDecorView(), SeekBar.class);
	}

	/**
	 * Each channel may differ by up to 2, so a rounded filter result still passes; the actual
	 * colour in hex is the failure message.
	 */
	private static void assertColor(int r, int g, int b, int actual) {
		String message = Integer.toHexString(actual);
		assertEquals(message, r, Color.red(actual), 2);
		assertEquals(message, g, Color.green(actual), 2);
		assertEquals(message, b, Color.blue(actual), 2);
	}

	@Test
	public void imageDimensionStretchesTheBoard() {
		square(0, 0, 160, RED);
		click(R.id.ScreenParam);
		rows(0);
		List<Spinner> spinners = all(dialog().getWindow().getDecorView(), Spinner.class);
		// The assertions below read index n as size n + 1, spinner 0 as the height and spinner 1
		// as the width.
		spinners.get(0).setSelection(149);
		spinners.get(1).setSelection(199);
		button("Set").performClick();
		assertEquals(200, AndroidPaint.myView.mBitmap.getWidth());
		assertEquals(150, AndroidPaint.myView.mBitmap.getHeight());
		// The board is stretched, not cropped. If it is 320 by 390, as the scans in these tests
		// assume, the 160 square ends at x = 160 × 200 / 320 = 100 and at y = 160 × 150 / 390 ≈
		// 61, so (90, 50) is red while (110, 50) and (50, 70) are white.
		assertEquals(RED, pixel(90, 50));
		assertEquals(WHITE, pixel(110, 50));
		assertEquals(WHITE, pixel(50, 70));
	}

	@Test
	public void hueAndSaturationBarsRecolourTheBoard() {
		square(100, 100, 40, RED);
		click(R.id.ScreenParam);
		rows(1);
		bars().get(0).setProgress(150);
		int hued = pixel(110, 110);
		assertNotEquals(RED, hued);
		// Progress 100 must give back the exact red, so a preview that stacked each change on the
		// last one would fail here.
		bars().get(0).setProgress(100);
		assertEquals(RED, pixel(110, 110));
		// Saturation is checked against both the hued colour and plain red, so it must act on its
		// own and not only repeat the hue shift.
		bars().get(1).setProgress(10);
		assertNotEquals(hued, pixel(110, 110));
		assertNotEquals(RED, pixel(110, 110));
	}

	@Test
	public void brightnessAndContrastBarsRecolourTheBoard() {
		square(100, 100, 40, RED);
		click(R.id.ScreenParam);
		rows(2);
		bars().get(0).setProgress(150);
		// Brightness 150 adds 150 − 100 = 50 to each channel, and red is clamped at 255.
		assertColor(255, 50, 50, pixel(110, 110));
		bars().get(0).setProgress(100);
		assertEquals(RED, pixel(110, 110));
		bars().get(1).setProgress(15);
		// With brightness back at 100, contrast 15 pulls 255 down to about 159 and lifts 0 to
		// about 32, moving every channel toward the middle.
		assertColor(159, 32, 32, pixel(110, 110));
	}

	@Test
	public void scrollMovesWhereLaterStrokesLand() {
		// A stroke drawn at screen y 40 must land at board y 40 + 50 = 90 and leave row 40
		// untouched.
		scroll(100, 50);
		assertEquals(50, AndroPaintManager.scrolledY);
		click(R.id.PencilIcon);
		rows(6);
		drag(20, 40, 150, 40);
		assertEquals(GRAY, pixel(80, 90));
		assertEquals(WHITE, pixel(80, 40));
	}

	@Test
	public void clearScreenPaintsTheBackground() {
		drag(20, 40, 150, 40);
		click(R.id.ScreenParam);
		rows(4);
		press(AlertDialog.BUTTON_POSITIVE);
		// A 5-pixel grid is enough to catch the stroke drawn before, which runs along y = 40 from
		// x 20 to 150.
		for (int x = 0; x < 320; x += 5)
			for (int y = 0; y < 390; y += 5)
				assertEquals(WHITE, pixel(x, y));
	}

	@Test
	public void effectsRecolourAsTheirMatricesSay() {
		// Each triple is the colour that effect 0, 1 or 2 gives pure red. The first is equal on
		// all channels, so it is a grey.
		int[][] expected = { { 54, 54, 54 }, { 0, 109, 109 }, { 239, 118, 29 } };
		// Each pass repaints the red square first, so each effect is measured on pure red and not
		// on the output of the one before.
		for (int effect = 0; effect < 3; effect++) {
			square(100, 100, 40, RED);
			click(R.id.ScreenParam);
			rows(5, effect);
			assertColor(expected[effect][0], expected[effect][1], expected[effect][2], pixel(110, 110));
		}

		// 0xFFC86464 is (200, 100, 100). Its preview with the bar at 20 is asserted, and Cancel
		// must restore the exact original.
		square(100, 100, 40, 0xFFC86464);
		click(R.id.ScreenParam);
		rows(5, 3);
		bars().get(0).setProgress(20);
		assertColor(255, 57, 57, pixel(110, 110));
		button("Cancel").performClick();
		assertEquals(0xFFC86464, pixel(110, 110));

		square(100, 100, 40, RED);
		click(R.id.ScreenParam);
		rows(5, 4, 0);
		bars().get(0).setProgress(50);
		int red = pixel(110, 110);
		assertColor(214, 0, 0, red);
		button("Set").performClick();
		// Set must keep exactly the colour the preview showed.
		assertEquals(red, pixel(110, 110));

		square(100, 100, 40, 0xFF6464C8);
		click(R.id.ScreenParam);
		rows(5, 4, 2);
		bars().get(0).setProgress(50);
		button("Set").performClick();
		// For (100, 100, 200), this effect moves red and green down together while blue stays the
		// largest channel.
		assertColor(75, 75, 163, pixel(110, 110));
	}
}
