/*
 * Turns two touch points into shapes on a Path and runs the select, move and resize steps of the
 * selection tool, keeping the selection rect, the source area and the copied piece in
 * AndroPaintManager. A press on an existing selection goes through checkResizeOrMove, which picks
 * the action. Moves and resizes then redraw through moveActionUp, which restores the snapshot,
 * clears the source area, draws the piece at the current rect and outlines it. The static lastX,
 * lastY and resizeStart carry drag state between calls, so resizeDown must run before resizeMove.
 */
package com.veltelor.andropaint.free;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Shapes and the selection tool of MyView. Points are in bitmap coordinates: (mX, mY) is where the
 * finger went down and (x, y) where it is now. Previews are drawn into the view's canvas after
 * MyView.screenReset has put the snapshot back.
 */
final class MyViewHelper {
	/** How near a border, in px, a press counts as grabbing that side. */
	private static final int BORDER_TOLERANCE = 8;
	/** The corner radius of rounded rectangles. */
	private static final float ROUND_RADIUS = 10;
	/** Last point of a move drag. */
	private static int lastX, lastY;
	/** The selection as it was when a resize began. */
	private static RectF resizeStart;

	static void circleAction(int x, int y, int mX, int mY, Path path) {
		// The press point is the centre and the distance to the current point is the radius. For
		// example, (100,100) to (140,100) gives radius 40.
		path.addCircle(mX, mY, (float) Math.hypot(x - mX, y - mY), Path.Direction.CW);
	}

	static void rectAction(int x, int y, int mX, int mY, Path path) {
		// span orders the corners, so a drag in any direction gives a rect with left ≤ right and
		// top ≤ bottom.
		path.addRect(span(x, y, mX, mY), Path.Direction.CW);
	}

	static void roundRect(int x, int y, int mX, int mY, Path path) {
		path.addRoundRect(span(x, y, mX, mY), ROUND_RADIUS, ROUND_RADIUS, Path.Direction.CW);
	}

	static void oval(int x, int y, int mX, int mY, Path path) {
		path.addOval(span(x, y, mX, mY), Path.Direction.CW);
	}

	/** The selection becomes the rectangle spanned by the two points, drawn dashed. */
	static void selectAction(int x, int y, int mX, int mY, Path path) {
		AndroPaintManager.setSelectedRect(span(x, y, mX, mY));
		drawOutline(path);
	}

	/**
	 * A press while a selection exists: on a border it resizes that side, inside it moves the
	 * piece, and outside it commits the selection so that a new one can begin.
	 */
	static void checkResizeOrMove(int x, int y) {
		RectF rect = AndroPaintManager.getSelectedRect();
		lastX = x;
		lastY = y;
		int side = Constants.RESIZE_NULL;
		// Left and right are tested over the rect's height widened by the tolerance. A press near
		// a corner therefore grabs a vertical side first.
		if (y >= rect.top - BORDER_TOLERANCE && y <= rect.bottom + BORDER_TOLERANCE) {
			if (Math.abs(x - rect.left) <= BORDER_TOLERANCE)
				side = Constants.RESIZE_LEFT;
			else if (Math.abs(x - rect.right) <= BORDER_TOLERANCE)
				side = Constants.RESIZE_RIGHT;
		}
		// Top and bottom are tried only when no vertical side matched, and only within the rect's
		// own width. For example, with rect 5..315 × 5..65, a press at (100,60) is 5 px from the
		// bottom, so it grabs the bottom.
		if (side == Constants.RESIZE_NULL && x >= rect.left && x <= rect.right) {
			if (Math.abs(y - rect.top) <= BORDER_TOLERANCE)
				side = Constants.RESIZE_TOP;
			else if (Math.abs(y - rect.bottom) <= BORDER_TOLERANCE)
				side = Constants.RESIZE_BOTTOM;
		}
		// The side is stored even when none matched, so a side left from an earlier press does not
		// stay active.
		AndroPaintManager.setRESIZE_PARAM(side);
		if (side != Constants.RESIZE_NULL)
			AndroPaintManager.setACTION(Constants.ACTION_RESIZE);
		else if (rect.contains(x, y))
			AndroPaintManager.setACTION(Constants.ACTION_MOVE);
		else {
			// Outside both the borders and the body, the tool goes back to selecting, so the drag
			// that follows spans a new rect.
			AndroPaintManager.resetPreStack();
			AndroPaintManager.setACTION(Constants.ACTION_SELECT);
		}
	}

	/** The selected piece follows the finger. */
	static void moveAction(MyView view, int x, int y, Path path) {
		// Moves by the step since the last event, not since the press, which is why lastX and
		// lastY are updated after each offset. For example, events at x 100, 110 and 125 shift the
		// rect by 10 and then by 15.
		AndroPaintManager.getSelectedRect().offset(x - lastX, y - lastY);
		lastX = x;
		lastY = y;
		// Redrawing starts from the snapshot, so the piece appears only at its new place and
		// leaves no trail.
		moveActionUp(view, path);
	}

	/** Draws the piece at the selection, the area it came from cleared, and the outline. */
	static void moveActionUp(MyView view, Path path) {
		removingInitialSelect();
		scaleAndFitAtSelectedRect();
		drawOutline(path);
	}

	static void resizeDown(int x, int y, int mX, int mY) {
		// Copied, so changes to the live selection do not alter the starting rect that resizeMove
		// measures from.
		resizeStart = new RectF(AndroPaintManager.getSelectedRect());
	}

	/** The chosen side follows the finger, and the piece is drawn scaled into the new rect. */
	static void resizeMove(int x, int y, int mX, int mY, Path path) {
		// Each move starts again from resizeStart and adds the total offset since the press, so
		// rounding does not build up over events. For example, a right edge at 315 dragged from x
		// 315 to 345 becomes 345.
		RectF rect = new RectF(resizeStart);
		switch (AndroPaintManager.getRESIZE_PARAM()) {
		case Constants.RESIZE_LEFT:
			rect.left += x - mX;
			break;
		case Constants.RESIZE_RIGHT:
			rect.right += x - mX;
			break;
		case Constants.RESIZE_TOP:
			rect.top += y - mY;
			break;
		case Constants.RESIZE_BOTTOM:
			rect.bottom += y - mY;
			break;
		}
		// sort swaps the edges when a side is dragged past its opposite, keeping the rect ordered
		// for drawing and for contains.
		rect.sort();
		AndroPaintManager.setSelectedRect(rect);
		moveActionUp(AndroidPaint.myView, path);
	}

	/** Puts the snapshot back and clears the area the piece was taken from, if any. */
	static void removingInitialSelect() {
		AndroidPaint.myView.screenReset();
		// With no source area recorded, only the snapshot is restored.
		if (AndroPaintManager.getInitialRect() != null) {
			Paint background = new Paint();
			// The source area is cleared with the current background colour, not the colour it had
			// when it was selected.
			background.setColor(AndroidPaint.BackGroundColor);
			AndroidPaint.myView.mCanvas.drawRect(AndroPaintManager.getInitialRect(), background);
		}
	}

	/** Draws the selected piece scaled into the selected rect. */
	static void scaleAndFitAtSelectedRect() {
		// A null source rect draws the whole piece scaled to fill the selection. With no piece,
		// only the view is refreshed.
		if (AndroPaintManager.getCopiedImage() != null)
			AndroidPaint.myView.mCanvas.drawBitmap(AndroPaintManager.getCopiedImage(), null,
					AndroPaintManager.getSelectedRect(), null);
		AndroidPaint.myView.invalidate();
	}

	/** Ends the selection with the picture as it is, keeping the piece for Paste. */
	static void removeCurrentSelection() {
		removingInitialSelect();
		scaleAndFitAtSelectedRect();
		// Dropping the selection after drawing leaves the piece on the board as ordinary pixels.
		AndroPaintManager.setSelectedRect(null);
		AndroPaintManager.setACTION(Constants.ACTION_SELECT);
	}

	private static RectF span(int x, int y, int mX, int mY) {
		return new RectF(Math.min(x, mX), Math.min(y, mY), Math.max(x, mX), Math.max(y, mY));
	}

	/** The dashed outline of the selection, as the import draws it. */
	private static void drawOutline(Path path) {
		Paint dash = new Paint();
		// Dashes are 5 px on and 5 px off, starting 1 px into the pattern.
		dash.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 1));
		dash.setAntiAlias(true);
		dash.setColor(Color.GRAY);
		dash.setStyle(Paint.Style.STROKE);
		dash.setStrokeWidth(1.5f);
		// The shared path is emptied before and after use, so the outline is not joined to the
		// caller's shape and is not drawn again from it.
		path.reset();
		path.addRect(AndroPaintManager.getSelectedRect(), Path.Direction.CW);
		AndroidPaint.myView.mCanvas.drawPath(path, dash);
		path.reset();
		AndroidPaint.myView.invalidate();
	}
}
