/*
 * Tests the rectangle selector from the ImageSelectors menu on a red square. The selection is
 * tracked through getSelectedRect and AndroPaintManager.ACTION. hasOutline counts any pixel that
 * is neither white nor red as the drawn outline. firstRed follows the selected content along one
 * row. Each step starts from the state the step before left, so the order of the drags matters.
 */
package com.veltelor.andropaint.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** J7, J8: select, move, resize, nudge, cut, copy and paste a red square. */
public class SelectionTest extends AppTest {
	/**
	 * The drag from 90 to 150 on both axes encloses the 40 square drawn at 100; the first
	 * assertion reads it back as the rectangle.
	 */
	private void select() {
		square(100, 100, 40, RED);
		click(R.id.ImageSelectors);
		rows(0);
		drag(90, 90, 150, 150);
	}

	private static boolean hasOutline() {
		for (int x = 0; x < 320; x++)
			for (int y = 0; y < 390; y++)
				if (pixel(x, y) != WHITE && pixel(x, y) != RED)
					return true;
		return false;
	}

	/**
	 * Gives -1 when the row holds no red.
	 */
	private static int firstRed(int y) {
		for (int x = 0; x < 320; x++)
			if (pixel(x, y) == RED)
				return x;
		return -1;
	}

	@Test
	public void selectionMovesResizesNudgesAndCommits() {
		select();
		assertTrue(hasOutline());
		assertEquals(new RectF(90, 90, 150, 150), AndroPaintManager.getSelectedRect());

		// The drag starts inside the selection, so it moves by (+60, +10) to (150, 100, 210, 160).
		drag(120, 120, 180, 130);
		assertEquals(RED, pixel(165, 115));
		assertEquals(WHITE, pixel(105, 105));
		assertEquals(Constants.ACTION_MOVE, AndroPaintManager.ACTION);

		// The drag starts at the moved right edge, x 210, so it resizes: 40 more pixels make the
		// width 60 + 40 = 100, giving (150, 100, 250, 160).
		drag(210, 130, 250, 130);
		assertEquals(Constants.ACTION_RESIZE, AndroPaintManager.ACTION);
		assertEquals(new RectF(150, 100, 250, 160), AndroPaintManager.getSelectedRect());
		assertEquals(RED, pixel(225, 130));
		int left = firstRed(130);

		// Returning true means the key was handled, and the content must shift right by 2 pixels.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
		assertEquals(left + 2, firstRed(130));

		drag(20, 300, 70, 350); // outside: commits, and a new selection begins
		assertEquals(new RectF(20, 300, 70, 350), AndroPaintManager.getSelectedRect());
		assertEquals(left + 2, firstRed(130));
		assertEquals(WHITE, pixel(152, 130));

		// Picking the pencil ends the selection and its outline, and the nudged content stays
		// where it is.
		click(R.id.PencilIcon);
		rows(6);
		assertNull(AndroPaintManager.getSelectedRect());
		assertFalse(hasOutline());
		assertEquals(left + 2, firstRed(130));

		// Dragged past the right edge, the selection keeps the part on the image, which moves.
		square(290, 200, 30, RED);
		click(R.id.ImageSelectors);
		rows(0);
		drag(280, 190, 400, 240);
		// The right edge of 400 is cut to 320.
		assertEquals(new RectF(280, 190, 320, 240), AndroPaintManager.getSelectedRect());
		// Moving left by 100 carries the red at x 300 to x 200.
		drag(300, 215, 200, 215);
		assertEquals(RED, pixel(200, 215));
		assertEquals(WHITE, pixel(300, 215));
	}

	@Test
	public void cutCopyAndPaste() {
		click(R.id.ImageSelectors);
		ListView menu = find(dialog().getWindow().getDecorView(), ListView.class);
		// With nothing selected, rows 1 to 3 (Cut, Copy, Paste) are grey and rows 0 and 4 are
		// black.
		for (int row = 0; row < 5; row++)
			assertEquals(row >= 1 && row <= 3 ? Color.LTGRAY : Color.BLACK,
					find(menu.getChildAt(row), TextView.class).getCurrentTextColor());
		// Dismissing this menu lets the next click open a fresh one.
		dialog().dismiss();

		select();
		click(R.id.ImageSelectors);
		rows(2); // Copy
		assertNull(AndroPaintManager.getSelectedRect());
		assertFalse(hasOutline());
		assertEquals(RED, pixel(120, 120));
		click(R.id.ImageSelectors);
		rows(3); // Paste
		// The paste keeps the 60 by 60 size of the copy, is placed at (5, 5) and starts in move
		// mode, so the next drag moves it.
		assertEquals(new RectF(5, 5, 65, 65), AndroPaintManager.getSelectedRect());
		assertEquals(Constants.ACTION_MOVE, AndroPaintManager.ACTION);
		// Moving down by 200 takes the copy to (5, 205, 65, 265); a second paste then lands at (5,
		// 5) again.
		drag(30, 30, 30, 230);
		click(R.id.ImageSelectors);
		rows(3); // a second copy
		assertEquals(RED, pixel(30, 30));
		assertEquals(RED, pixel(30, 230));
		assertEquals(RED, pixel(120, 120));

		click(R.id.ImageSelectors);
		rows(0);
		// This selection spans rows 195 to 280, which covers the moved copy at 205 to 265.
		drag(0, 195, 80, 280); // around the first copy
		click(R.id.ImageSelectors);
		rows(1); // Cut
		assertEquals(WHITE, pixel(30, 230));
		assertEquals(RED, pixel(30, 30));
		// The gray stroke across the cut area shows it is plain board again; the later paste,
		// moved right by 200, must not cover the stroke.
		drag(10, 240, 150, 240);
		click(R.id.ImageSelectors);
		rows(3);
		drag(30, 30, 230, 30);
		assertEquals(RED, pixel(230, 60));
		for (int x = 20; x <= 140; x += 10)
			assertEquals(GRAY, pixel(x, 240));
	}
}
