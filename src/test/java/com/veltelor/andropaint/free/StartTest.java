/*
 * Runs with the agreement not accepted, so each test starts with the End User Agreement dialog
 * still up. One test checks the first screen, then accepts and opens a menu item; the other
 * refuses.
 */
package com.veltelor.andropaint.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;

/** J1: the screen, and the agreement on the first start. */
public class StartTest extends AppTest {
	/**
	 * Returning false keeps the agreement dialog showing for both tests.
	 */
	@Override
	boolean acceptsAgreement() {
		return false;
	}

	@Test
	public void screenOpensAndAgreementIsAskedUntilAccepted() {
		TextView action = (TextView) activity.findViewById(R.id.ActionText);
		assertEquals("- Brush", action.getText().toString());
		assertEquals(GRAY, action.getCurrentTextColor());
		assertNotNull(activity.findViewById(R.id.Title));
		assertNotNull(activity.findViewById(R.id.OptionsButton).getBackground());
		for (int id : new int[] { R.id.ScreenParam, R.id.PencilIcon, R.id.ImageSelectors,
				R.id.Eraser, R.id.UndoIcon })
			assertNotNull(activity.findViewById(id).getBackground());
		// The board fills the paint layout's height and is 320 wide, and is blank white from
		// corner to corner.
		assertEquals(activity.findViewById(R.id.PaintLayout).getLayoutParams().height,
				AndroidPaint.myView.mBitmap.getHeight());
		assertEquals(320, AndroidPaint.myView.mBitmap.getWidth());
		assertEquals(WHITE, pixel(0, 0));
		assertEquals(WHITE, pixel(319, AndroidPaint.myView.mBitmap.getHeight() - 1));

		assertEquals("End User Agreement", shadowOf((AlertDialog) dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// Menu item 1 must open a ColorDialog once the looper is drained, which shows the
		// agreement no longer blocks the menu.
		shadowOf(activity).clickMenuItem(1);
		idle();
		assertTrue(dialog() instanceof ColorDialog);
	}

	@Test
	public void refusingTheAgreementClosesTheApp() {
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		// Refusing both ends the activity and closes the dialog.
		assertFalse(dialog().isShowing());
	}
}
