/*
 * Tests the Options menu: text added in each font and size and then dragged, the board set as
 * wallpaper, the Help and About dialogs, and an accelerometer shake that vibrates and offers to
 * clear. inked() scans a rectangle of the bitmap for any pixel that isn't white, so the tests
 * check where ink is or isn't, never the exact glyph shapes. addText walks the whole Add text
 * dialog and also checks that its preview is drawn at the size shown in the list. The shake test
 * gives the activity a shadow accelerometer and then feeds it readings.
 */
package com.veltelor.andropaint.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** J17, J18, J21, J28: Add text, wallpaper, Help and About, shake to clear. */
public class OptionsTest extends AppTest {
	/**
	 * The rectangle is half-open: left and top are included, right and bottom are not. It returns
	 * at the first pixel that isn't white, and an empty rectangle gives false.
	 */
	private static boolean inked(int left, int top, int right, int bottom) {
		for (int x = left; x < right; x++)
			for (int y = top; y < bottom; y++)
				if (pixel(x, y) != WHITE)
					return true;
		return false;
	}

	/** Options → Add text, with the size list left at its default when size is 0. */
	private void addText(String text, int font, int size) {
		click(R.id.OptionsButton);
		rows(0);
		View window = dialog().getWindow().getDecorView();
		find(window, EditText.class).setText(text);
		all(window, Spinner.class).get(0).setSelection(font);
		Spinner sizes = all(window, Spinner.class).get(1);
		if (size > 0)
			sizes.setSelection(((ArrayAdapter<String>) sizes.getAdapter()).getPosition("" + size));
		// The looper is drained before the preview is read, because a Spinner's selection callback
		// can arrive later through the main looper.
		idle();
		float shown = Float.parseFloat(sizes.getSelectedItem().toString());
		// The preview is the last TextView, other than the EditText, whose text equals the typed
		// text. If none matches, it stays null and the test fails at getTextSize.
		TextView preview = null;
		for (TextView view : all(window, TextView.class))
			if (!(view instanceof EditText) && view.getText().toString().equals(text))
				preview = view;
		// getTextSize is in pixels, so with a delta of 0 the listed number must be applied as a
		// pixel size.
		assertEquals(shown, preview.getTextSize(), 0);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void addTextDrawsInEachFontAndMovesWithADrag() {
		for (int font = 0; font < 9; font++) {
			// The board is wiped before each font, so ink left by the previous font can't satisfy
			// the check.
			AndroidPaint.myView.mCanvas.drawColor(WHITE);
			addText("Hi", font, 0);
			assertTrue("font " + font, inked(10, 5, 60, 32));
			assertFalse(inked(100, 0, 320, 390));
		}
		// The dialog leaves the app in text mode, so the drag below moves the text instead of
		// drawing a stroke. Its ink then shows up near the end of the drag, about (150, 225), and
		// none is left in the top-left corner.
		assertEquals(Constants.ACTION_TEXT, AndroPaintManager.ACTION);
		drag(100, 200, 150, 250);
		assertFalse(inked(0, 0, 100, 100));
		assertTrue(inked(150, 225, 200, 252));

		click(R.id.PencilIcon);
		rows(6);
		AndroidPaint.myView.mCanvas.drawColor(WHITE);
		// Text of only spaces must draw nothing and must leave the touch mode picked before it in
		// place.
		addText("  ", 0, 0);
		assertFalse(inked(0, 0, 320, 390));
		assertEquals(Constants.ACTION_TOUCH, AndroPaintManager.ACTION);
	}

	@Test
	public void addTextDrawsAtTheSizeShown() {
		Paint shown = new Paint();
		// The width is measured with the typeface of this asset, which the test treats as font 0.
		shown.setTypeface(Typeface.createFromAsset(activity.getAssets(), "A Damn Mess.ttf"));
		Rect bounds = new Rect();
		for (int size : new int[] { 32, 60 }) {
			AndroidPaint.myView.mCanvas.drawColor(WHITE);
			addText("Hi", 0, size == 32 ? 0 : size); // 32 is the size the list shows at first
			shown.setTextSize(size);
			shown.getTextBounds("Hi", 0, 2, bounds);
			int left = 320, right = 0;
			// Finds the leftmost inked column and one past the rightmost one in rows 0 to 49. For
			// example, ink in columns 12 to 47 gives 48 − 12 = 36, which must be within 2 of the
			// width getTextBounds gives for the same size.
			for (int x = 0; x < 320; x++)
				if (inked(x, 0, x + 1, 50)) {
					left = Math.min(left, x);
					right = x + 1;
				}
			assertEquals(bounds.width(), right - left, 2);
		}
	}

	@Test
	public void setAsWallpaperUsesTheBoardScaledToTheScreen() {
		square(0, 0, 160, RED);
		click(R.id.OptionsButton);
		rows(1);
		assertEquals("Wallpaper changed.", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The wallpaper takes the Robolectric default screen size. If the board is 390 tall, the
		// 160 square grows to about 160 × 470 / 390 ≈ 193 rows, so y 180 is red and y 200 is
		// white.
		assertEquals(320, wallpaper.getWidth());
		assertEquals(470, wallpaper.getHeight());
		assertEquals(RED, wallpaper.getPixel(150, 180));
		assertEquals(WHITE, wallpaper.getPixel(150, 200));
	}

	@Test
	public void helpAndAboutShowTheirTexts() {
		// Titles and texts are paired by index with menu rows 4 and 5.
		String[] titles = { "Help", "About" };
		String[] texts = { "Creating a new drawing board", "END USER AGREEMENT" };
		for (int i = 0; i < 2; i++) {
			click(R.id.OptionsButton);
			rows(4 + i);
			assertEquals(titles[i], shadowOf((AlertDialog) dialog()).getTitle().toString());
			boolean shown = false;
			for (TextView text : all(dialog().getWindow().getDecorView(), TextView.class))
				shown |= text.getText().toString().contains(texts[i]);
			assertTrue(shown);
			// The dialog is closed before the next pass, so dialog() then returns the one that
			// pass opens.
			press(AlertDialog.BUTTON_POSITIVE);
		}
	}

	@Test
	public void strongShakeVibratesAndAsksToClear() throws InterruptedException {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// The sensor is added before the pause and resume, so a listener registered on resume
		// finds it.
		controller.pause().resume();
		// Gravity at rest, then a jump on z alone, then a jump on x and y. Only the third reading
		// may count as a shake, which is what reading[0] != 0 encodes.
		float[][] readings = { { 0, 0, 9.8f }, { 0, 0, 19.8f }, { 40, 20, 19.8f } };
		for (float[] reading : readings) {
			Thread.sleep(120); // readings count at most every 100 ms of the wall clock
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(reading).build());
			idle();
			boolean shaken = reading[0] != 0;
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			assertEquals(shaken, shadowOf(vibrator).isVibrating());
			if (shaken)
				assertEquals("Clear Screen", shadowOf((AlertDialog) dialog()).getTitle().toString());
			else
				assertNotEquals(true, dialog() != null && dialog().isShowing());
		}
	}
}
