/*
 * Checks drawing on the board through the UI: strokes, the eraser, the brush's filter, cap, fill
 * and size rows, flood fill, the five shapes, picking a colour from a pixel, undo and redo, and
 * the colour dialog. Each test starts with a grey brush on a white board, and results are read as
 * bitmap pixels.
 */
package com.veltelor.andropaint.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2–J6, J9, J10, J19: drawing on the board. */
public class DrawingTest extends AppTest {
	@Test
	public void dragDrawsAGreyStroke() {
		// The stroke runs along y 40 and is sampled from 10 px inside each end, away from the
		// caps.
		drag(20, 40, 150, 40);
		for (int x = 30; x <= 140; x += 10)
			assertEquals(GRAY, pixel(x, 40));
		// A pixel 20 px below stays white, so the default stroke is narrower than 40 px.
		assertEquals(WHITE, pixel(80, 60));
	}

	@Test
	public void eraserPaintsTheBackgroundUntilTurnedOff() {
		drag(20, 40, 150, 40);
		click(R.id.Eraser);
		assertEquals("Eraser on.", ShadowToast.getTextOfLatestToast());
		assertEquals("- Eraser", AndroidPaint.actionView.getText().toString());
		assertTrue(AndroidPaint.eraserButton.isSelected());
		drag(20, 40, 150, 40);
		// The same drag now paints the background colour over the grey.
		assertEquals(WHITE, pixel(80, 40));

		click(R.id.Eraser);
		assertEquals("- Brush", AndroidPaint.actionView.getText().toString());
		assertFalse(AndroidPaint.eraserButton.isSelected());
		drag(20, 80, 150, 80);
		assertEquals(GRAY, pixel(80, 80));
	}

	@Test
	public void brushRowsSetTheBrush() {
		Paint brush = AndroidPaint.mPaint;
		// Row 1 gives emboss, rows 2 and 3 a blur, and row 0 no filter. Row 0 always follows a
		// filter, which shows that it removes one.
		int[] styleRows = { 1, 3, 0, 2, 0 };
		Class<?>[] filters = { EmbossMaskFilter.class, BlurMaskFilter.class, null,
				BlurMaskFilter.class, null };
		for (int i = 0; i < styleRows.length; i++) {
			click(R.id.PencilIcon);
			rows(0, styleRows[i]);
			if (filters[i] == null)
				assertNull(brush.getMaskFilter());
			else
				assertTrue(filters[i].isInstance(brush.getMaskFilter()));
		}
		Paint.Cap[] caps = { Paint.Cap.BUTT, Paint.Cap.ROUND, Paint.Cap.SQUARE };
		for (int i = 0; i < caps.length; i++) {
			click(R.id.PencilIcon);
			// Cap rows map in order: 0 butt, 1 round, 2 square.
			rows(1, i);
			assertEquals(caps[i], brush.getStrokeCap());
		}
		Paint.Style[] styles = { Paint.Style.FILL, Paint.Style.FILL_AND_STROKE, Paint.Style.STROKE };
		for (int i = 0; i < styles.length; i++) {
			click(R.id.PencilIcon);
			// (i + 1) % 3 taps rows 1, 2 and 0, expected to give fill, fill and stroke, and
			// stroke.
			rows(5, (i + 1) % 3);
			assertEquals(styles[i], brush.getStyle());
		}

		click(R.id.PencilIcon);
		rows(4);
		// The size dialog has one seek bar, and its title follows the bar as it moves.
		find(dialog().getWindow().getDecorView(), SeekBar.class).setProgress(30);
		assertEquals("Brush Size - 30", shadowOf(dialog()).getTitle().toString());
		button("Set").performClick();
		assertEquals(30f, brush.getStrokeWidth(), 0);
		drag(20, 100, 200, 100);
		// Counts grey pixels in one column across the stroke; the range 28 to 31 allows for
		// anti-aliased edges around width 30.
		int thickness = 0;
		for (int y = 60; y < 140; y++)
			if (pixel(100, y) == GRAY)
				thickness++;
		assertTrue("thickness " + thickness, thickness >= 28 && thickness <= 31);
	}

	@Test
	public void fillFillsTheTouchedRegion() {
		click(R.id.PencilIcon);
		// Row 3 then row 1 picks the rectangle, so the drag leaves a closed outline from (50,50)
		// to (150,150).
		rows(3, 1);
		drag(50, 50, 150, 150);
		click(R.id.PencilIcon);
		// Row 2 of the brush menu is fill.
		rows(2);
		// Inside the box fills grey, while points outside it stay white, so the fill stops at the
		// outline.
		tap(100, 100);
		assertEquals(GRAY, pixel(100, 100));
		assertEquals(GRAY, pixel(60, 140));
		assertEquals(WHITE, pixel(20, 20));
		assertEquals(WHITE, pixel(200, 100));

		// Filling a region that is already grey leaves the white outside unchanged.
		tap(100, 100);
		assertEquals(WHITE, pixel(20, 20));
		// Tapping the outside fills all the remaining white up to the corners; 319 is the last
		// column of the 320 px board.
		tap(20, 20);
		int bottom = AndroidPaint.myView.mBitmap.getHeight() - 1;
		for (int[] p : new int[][] { { 0, 0 }, { 319, 0 }, { 0, bottom }, { 319, bottom }, { 200, 100 } })
			assertEquals(GRAY, pixel(p[0], p[1]));

		// Scrolled 50 px past the right edge, a tap beside the image fills nothing, and a tap on
		// it fills at the scrolled place.
		square(200, 200, 40, RED);
		scroll(50, 100);
		click(R.id.PencilIcon);
		rows(2);
		// x 300 lies beside the scrolled image, so this tap fills nothing.
		tap(300, 100);
		// After the 50 px scroll, view point (160,210) is bitmap point (210,210), inside the red
		// square, which turns grey.
		tap(160, 210);
		assertEquals(GRAY, pixel(220, 220));
	}

	@Test
	public void shapesLeaveTheirOutlineAndOnlyTheLastPreview() {
		// Drag i draws shape row i: circle, rectangle, line, rounded rect and oval.
		int[][] drags = { { 100, 100, 140, 100 }, { 50, 200, 150, 270 }, { 20, 300, 200, 300 },
				{ 170, 200, 300, 280 }, { 160, 20, 300, 100 } };
		for (int i = 0; i < drags.length; i++) {
			click(R.id.PencilIcon);
			rows(3, i);
			drag(drags[i][0], drags[i][1], drags[i][2], drags[i][3]);
		}
		assertNotEquals(WHITE, pixel(140, 100)); // circle around (100,100), radius 40
		assertNotEquals(WHITE, pixel(100, 60));
		assertEquals(WHITE, pixel(100, 100));
		assertNotEquals(WHITE, pixel(100, 200)); // rectangle
		assertNotEquals(WHITE, pixel(150, 235));
		assertEquals(WHITE, pixel(100, 235));
		assertEquals(WHITE, pixel(75, 235)); // an earlier preview's edge
		assertNotEquals(WHITE, pixel(100, 300)); // line
		assertNotEquals(WHITE, pixel(235, 280)); // rounded rect
		assertEquals(WHITE, pixel(170, 200)); // its rounded corner
		assertNotEquals(WHITE, pixel(230, 20)); // oval
		assertNotEquals(WHITE, pixel(160, 60));
		// (162,22) is inside the oval's bounding box but outside its curve.
		assertEquals(WHITE, pixel(162, 22));
	}

	@Test
	public void pickColorTakesThePixelsColour() {
		square(100, 100, 30, RED);
		click(R.id.ImageSelectors);
		rows(4);
		// The tap lands inside the red square, which spans 100 to 130.
		tap(110, 110);
		assertEquals(RED, AndroidPaint.mPaint.getColor());
		assertEquals(RED, AndroidPaint.SelectedColor);
		assertEquals(RED, ((TextView) activity.findViewById(R.id.ActionText)).getCurrentTextColor());

		// Released past the right edge, it takes the colour at the edge.
		square(300, 200, 20, BLUE);
		click(R.id.ImageSelectors);
		rows(4);
		// The blue square fills x 300 to 320, the board's last columns, so the colour taken at the
		// edge is blue.
		drag(310, 210, 400, 210);
		assertEquals(BLUE, AndroidPaint.SelectedColor);
	}

	@Test
	public void undoTakesBackTheStrokeAndRedoBringsItBack() {
		drag(20, 40, 150, 40);
		click(R.id.UndoIcon);
		// In the undo menu, row 0 is undo and row 1 is redo.
		rows(0);
		assertEquals(WHITE, pixel(80, 40));
		click(R.id.UndoIcon);
		rows(1);
		assertEquals(GRAY, pixel(80, 40));
	}

	@Test
	public void colorDialogSetsTheBrushColourAndEndsTheEraser() {
		click(R.id.Eraser);
		click(R.id.OptionsButton);
		rows(2);
		// Hue 0 with full saturation and value is pure red; choosing it also turns the eraser off.
		setColor(0, 100, 100);
		assertEquals(RED, AndroidPaint.SelectedColor);
		assertEquals("- Brush", AndroidPaint.actionView.getText().toString());
		drag(20, 40, 150, 170);
		// (85,105) is the middle of the diagonal and is solid red. Some pixels that are neither
		// red nor white show that the stroke edges are blended.
		assertEquals(RED, pixel(85, 105));
		boolean blended = false;
		for (int x = 20; x < 150; x++)
			for (int y = 40; y < 170; y++)
				blended |= pixel(x, y) != RED && pixel(x, y) != WHITE;
		assertTrue(blended);
	}
}
