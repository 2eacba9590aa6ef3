/*
 * Base class for the app's Robolectric tests. launch registers the media content provider, resets
 * AndroidPaint's static colours, starts the activity and accepts the agreement. The helpers then
 * act as the user: click presses a screen view, rows taps list rows in successive dialogs, press
 * and button work dialog buttons, and drag, tap and scroll feed MotionEvents straight to the
 * board. pixel and square read and write the board bitmap directly, and most actions idle the main
 * looper so queued work is done before asserting.
 */
package com.veltelor.andropaint.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Starts AndroidPaint under Robolectric over the media store stand-in and drives it as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Opaque ARGB colours: GRAY is the brush's starting colour and WHITE the background's.
	 */
	static final int WHITE = 0xFFFFFFFF, GRAY = 0xFF888888, RED = 0xFFFF0000, BLUE = 0xFF0000FF;
	ActivityController<AndroidPaint> controller;
	AndroidPaint activity;

	@Before
	public void launch() {
		// Registered under the media authority, so content resolver calls on media store URIs
		// reach this provider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Each test is a new process: the brush starts at its first colours.
		AndroidPaint.SelectedColor = GRAY;
		AndroidPaint.BackGroundColor = WHITE;
		controller = Robolectric.buildActivity(AndroidPaint.class).setup();
		activity = controller.get();
		// Runs queued start-up work, so the agreement dialog is the latest dialog before it is
		// pressed.
		idle();
		if (acceptsAgreement())
			press(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Subclasses return false to leave the agreement unanswered.
	 */
	boolean acceptsAgreement() {
		return true;
	}

	static void idle() {
		// Runs every task now queued on the main looper, so the work a click starts is finished
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Acts only on the latest dialog, so callers must press buttons in the order the dialogs open.
	 */
	static void press(int button) {
		((AlertDialog) dialog()).getButton(button).performClick();
		idle();
	}

	/** Sets the bars of the colour dialog showing, then presses Set. */
	static void setColor(int hue, int saturation, int value) {
		((SeekBar) dialog().findViewById(R.id.hue)).setProgress(hue);
		((SeekBar) dialog().findViewById(R.id.saturation)).setProgress(saturation);
		((SeekBar) dialog().findViewById(R.id.value)).setProgress(value);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	void click(int viewId) {
		activity.findViewById(viewId).performClick();
		idle();
	}

	/** Taps each row in turn, each in the list dialog that the one before opened. */
	static void rows(int... positions) {
		for (int position : positions) {
			// The list is looked up again each round, because every tap opens a new dialog that
			// becomes the latest one.
			ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
			shadowOf(list).performItemClick(position);
			idle();
		}
	}

	static <T extends View> T find(View view, Class<T> type) {
		List<T> found = all(view, type);
		// Null when the tree has no view of the type.
		return found.isEmpty() ? null : found.get(0);
	}

	/** The views of a type in a tree, in drawing order. */
	static <T extends View> List<T> all(View view, Class<T> type) {
		// Depth first with the parent before its children, so find returns the outermost match.
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(all(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	/** The button of the latest dialog that shows the text. */
	static Button button(String text) {
		// The first match in tree order wins; the result is null when no button shows the text.
		for (Button button : all(dialog().getWindow().getDecorView(), Button.class))
			if (button.getText().toString().equals(text))
				return button;
		return null;
	}

	/** A drag on the board, in view coordinates, in steps of about 10 px. */
	static void drag(int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, x1, y1);
		// Uses one move per roughly 10 px of the longer axis, at least one. For example, (20,40)
		// to (150,40) is 130 px, giving 13 moves of 10 px.
		int steps = Math.max(1, Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 10);
		for (int i = 1; i <= steps; i++)
			touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		touch(t, MotionEvent.ACTION_UP, x2, y2);
	}

	/** Image options → Scroll Image, then one move of the finger from (100,100) to (x,y). */
	void scroll(int x, int y) {
		click(R.id.ScreenParam);
		rows(3);
		long t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(t, MotionEvent.ACTION_MOVE, x, y);
		touch(t, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, x, y);
		touch(t, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(long down, int action, int x, int y) {
		// Every event of a gesture shares its down time; the final argument is meta state 0.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		// Calls onTouchEvent directly, skipping dispatch, so the coordinates are the view's own.
		AndroidPaint.myView.onTouchEvent(event);
		event.recycle();
	}

	static int pixel(int x, int y) {
		// Reads the bitmap rather than the screen, so it sees drawing even before the view
		// redraws.
		return AndroidPaint.myView.mBitmap.getPixel(x, y);
	}

	/** Fills a square of the board with a colour, as a prepared drawing. */
	static void square(int left, int top, int size, int color) {
		// A plain fill paint, so the square is solid and ignores the brush's width, style and
		// filters.
		android.graphics.Paint paint = new android.graphics.Paint();
		paint.setColor(color);
		AndroidPaint.myView.mCanvas.drawRect(left, top, left + size, top + size, paint);
	}
}
