/*
 * Checks saving, New, Save As through the file browser, opening, importing, launching with an
 * image, sharing and closing. Tests pick menu items by index and answer pickers by passing results
 * back to the activity. They then read files from disk and rows from the media content provider to
 * compare pixels.
 */
package com.veltelor.andropaint.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.veltelor.androidpaint.free.fileBrowser.PaintFileBrowser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** J20, J22–J31: the media store, the file browser, and leaving the app. */
public class FilesTest extends AppTest {
	/**
	 * Writes a solid red image of the given size and format and returns the file, for a picker to
	 * hand back.
	 */
	private static File image(File file, int width, int height, Bitmap.CompressFormat format)
			throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100: PNG ignores it, and for JPEG it keeps red within the ±8 channel checks
			// used below.
			bitmap.compress(format, 100, out);
		}
		return file;
	}

	/**
	 * Files go under the activity's cache directory.
	 */
	private File temp(String name) {
		return new File(activity.getCacheDir(), name);
	}

	/**
	 * Reads the DATA column, the file path, of a media row; returns null when the row has no
	 * entry.
	 */
	private String dataOf(Uri uri) {
		try (Cursor row = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			return row.moveToFirst() ? row.getString(0) : null;
		}
	}

	/**
	 * Polls every 50 ms for up to 200 rounds, about 10 s. It returns whatever file is current at
	 * that point, even if the wait ran out.
	 */
	private Uri savedAfter(Uri before) throws InterruptedException {
		// The save runs on its own thread; it marks the file saved last.
		for (int i = 0; i < 200 && (AndroPaintManager.getCurrentFile() == before
				|| AndroPaintManager.getFILE_ACTION() != 1); i++)
			Thread.sleep(50);
		return AndroPaintManager.getCurrentFile();
	}

	/** Plays the picker (or the browser) that the last started activity stands for. */
	private void answer(Uri picked) {
		// Takes the pending start-for-result request, so the result is matched to its request
		// code.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
		idle();
	}

	private void menu(int item) {
		// Options menu items by index: 0 save, 1 new, 2 save as, 3 open, 4 import, 5 exit.
		shadowOf(activity).clickMenuItem(item);
		idle();
	}

	@Test
	public void saveWritesAPngAndSavesAgainThroughItsEntry() throws Exception {
		square(10, 10, 20, RED);
		// With no current file, the first save creates a PNG under /sdcard/DCIM, and its pixel at
		// (15,15) is the red square.
		menu(0);
		Uri first = savedAfter(null);
		String path = dataOf(first);
		assertTrue(path.startsWith("/sdcard/DCIM/") && path.endsWith(".png"));
		assertEquals(RED, BitmapFactory.decodeFile(path).getPixel(15, 15));
		assertEquals(1, AndroPaintManager.getFILE_ACTION());

		square(100, 100, 20, RED);
		// Saving again replaces the entry: it gets a new URI, the old row and file are gone, and
		// the new file holds both squares.
		menu(0);
		Uri second = savedAfter(first);
		assertNotEquals(first, second);
		assertNull(dataOf(first));
		assertFalse(new File(path).exists());
		assertEquals(RED, BitmapFactory.decodeFile(dataOf(second)).getPixel(105, 105));
		// Removes the written file from disk.
		new File(dataOf(second)).delete();
	}

	@Test
	public void newSavesTheDrawingFirstThenClearsToTheDefaults() {
		click(R.id.OptionsButton);
		rows(2);
		setColor(0, 100, 100);
		drag(20, 40, 150, 40);
		menu(1);
		// New on a drawing asks to save first, and the positive button saves it before clearing.
		assertEquals("Save File", shadowOf((AlertDialog) dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		String saved = dataOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // the only entry
		assertEquals(RED, BitmapFactory.decodeFile(saved).getPixel(80, 40));
		new File(saved).delete();
		// The board is cleared and no file is current.
		assertEquals(WHITE, pixel(80, 40));
		assertNull(AndroPaintManager.getCurrentFile());
		// The dialog that opens after clearing sets the background: hue 120 gives green, which
		// floods the board.
		setColor(120, 100, 100);
		assertEquals(0xFF00FF00, AndroidPaint.BackGroundColor);
		assertEquals(0xFF00FF00, pixel(80, 40));
		// New returns the brush and action text to grey, even though red was chosen before.
		drag(20, 80, 150, 80);
		assertEquals(GRAY, pixel(80, 80));
		assertEquals(GRAY, AndroidPaint.actionView.getCurrentTextColor());
	}

	@Test
	public void saveAsBrowsesAndExportsWhereChosen() throws Exception {
		// Home gets one file per known type plus a folder. The expected icons are listed in the
		// same order, with qmark for an unknown extension.
		File home = new File(AndroPaintManager.BROWSER_HOME);
		File folder = new File(home, "pictures");
		folder.mkdirs();
		String[] names = { "a.png", "b.zip", "c.mp3", "d.html", "e.txt", "f.doc", "g.xyz" };
		int[] icons = { R.drawable.image, R.drawable.packageicon, R.drawable.musicicon,
				R.drawable.web, R.drawable.textfile, R.drawable.docfile, R.drawable.qmark };
		for (String name : names)
			new File(home, name).createNewFile();
		square(10, 10, 20, RED);
		String[] formats = { "JPEG", "PNG" };
		// Row 0 of the format dialog is JPEG and row 1 is PNG, matching formats.
		for (int format = 0; format < 2; format++) {
			menu(2);
			rows(format);
			Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
			// Robolectric does not launch the target of startActivityForResult, so the browser is
			// built by hand from the request intent.
			AndroidPaintFileList browser = Robolectric
					.buildActivity(AndroidPaintFileList.class, request).setup().get();
			ListView list = browser.getListView();
			int count = list.getAdapter().getCount();
			// The first row is Back and the last row has empty text; the rows between them are the
			// listing.
			assertEquals("Back", ((PaintFileBrowser) list.getAdapter().getItem(0)).getMFileName());
			assertEquals("", ((PaintFileBrowser) list.getAdapter().getItem(count - 1)).getText());
			int folderRow = -1;
			// A name not in names must be the folder, which expects the folder icon.
			for (int row = 1; row < count - 1; row++) {
				PaintFileBrowser entry = (PaintFileBrowser) list.getAdapter().getItem(row);
				int kind = java.util.Arrays.asList(names).indexOf(entry.getMFileName());
				int icon = kind >= 0 ? icons[kind] : R.drawable.folder;
				if (entry.getMFileName().equals("pictures"))
					folderRow = row;
				assertEquals(entry.getMFileName(), icon,
						shadowOf(entry.getIcon()).getCreatedFromResId());
			}
			// Opening the folder and then leaving it by menu item 1 (Back) or item 2 (Home)
			// returns to home each time.
			for (int item = 1; item <= 2; item++) { // menu Back, then Home
				shadowOf(list).performItemClick(folderRow);
				assertEquals(folder.getPath(), AndroidPaintFileList.getCurrentPath());
				shadowOf(browser).clickMenuItem(item);
				assertEquals(home.getPath(), AndroidPaintFileList.getCurrentPath());
			}
			shadowOf(list).performItemClick(folderRow);
			// Inside a subfolder the first row becomes Home instead of Back.
			assertEquals("Home", ((PaintFileBrowser) list.getAdapter().getItem(0)).getMFileName());

			// Menu item 3 asks for a name. A blank one leaves the browser open, while a real name
			// finishes it.
			shadowOf(browser).clickMenuItem(3);
			find(dialog().getWindow().getDecorView(), EditText.class).setText(" ");
			press(AlertDialog.BUTTON_POSITIVE);
			assertFalse(browser.isFinishing());
			shadowOf(browser).clickMenuItem(3);
			find(dialog().getWindow().getDecorView(), EditText.class).setText("pic" + format);
			press(AlertDialog.BUTTON_POSITIVE);
			assertTrue(browser.isFinishing());
			// The browser's result is passed back to the main screen by hand.
			shadowOf(activity).receiveResult(request, shadowOf(browser).getResultCode(),
					shadowOf(browser).getResultIntent());
			idle();
			assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());
			// The file gets the chosen name plus the format's lowercase extension, inside the
			// opened folder.
			File saved = new File(folder, "pic" + format + "." + formats[format].toLowerCase());
			assertEquals(saved.getPath(), dataOf(AndroPaintManager.getCurrentFile()));
			Bitmap written = BitmapFactory.decodeFile(saved.getPath());
			// Width 320 is the board's width. Red is checked on its channel alone with a tolerance
			// of 8, because JPEG shifts colours slightly.
			assertEquals(320, written.getWidth());
			assertEquals(255, written.getPixel(15, 15) >> 16 & 0xFF, 8);
		}
	}

	/** No dialog shows, the board takes the picture's size, and a stroke lands in it. */
	private static void assertDrawable(int width, int height) {
		assertFalse(dialog().isShowing());
		assertEquals(width, AndroidPaint.myView.getLayoutParams().width);
		assertEquals(height, AndroidPaint.myView.getLayoutParams().height);
		// The grey stroke lands at y 40, while 20 px above it keeps the picture's red.
		drag(10, 40, 90, 40);
		assertEquals(GRAY, pixel(50, 40));
		assertEquals(255, pixel(50, 20) >> 16 & 0xFF, 8);
	}

	@Test
	public void openMakesTheBoardThePictureToDrawOnAndSave() throws Exception {
		File stored = image(temp("stored.jpg"), 1000, 100, Bitmap.CompressFormat.JPEG);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, stored.getPath());
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		menu(3);
		answer(activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		// The 1000×100 picture opens at half size, 500×50, and opening a media store entry leaves
		// no current file.
		assertEquals(500, AndroidPaint.myView.mBitmap.getWidth());
		assertNull(AndroPaintManager.getCurrentFile());
		assertDrawable(500, 50);

		File png = image(temp("small.png"), 200, 150, Bitmap.CompressFormat.PNG);
		menu(3);
		press(AlertDialog.BUTTON_NEGATIVE); // not saved: Cancel goes on to open
		answer(Uri.fromFile(png));
		assertDrawable(200, 150);
		// A picture opened from a file URI becomes the current file.
		Uri opened = AndroPaintManager.getCurrentFile();
		assertEquals(Uri.fromFile(png), opened);
		menu(0);
		// The saved entry's file is removed, and the opened PNG itself is checked for the grey
		// stroke.
		new File(dataOf(savedAfter(opened))).delete();
		assertEquals(GRAY, BitmapFactory.decodeFile(png.getPath()).getPixel(50, 40));
		assertTrue(stored.exists());

		File text = temp("notes.txt");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("not an image".getBytes());
		}
		menu(3);
		// A file that does not decode as an image ends in the Error!!! dialog.
		answer(Uri.fromFile(text));
		assertEquals("Error!!!", shadowOf((AlertDialog) dialog()).getTitle().toString());
	}

	@Test
	public void importPlacesThePictureScaledAndSelected() throws Exception {
		menu(4);
		answer(Uri.fromFile(image(temp("wide.png"), 400, 60, Bitmap.CompressFormat.PNG)));
		// The selection starts 5 px in from the corner. The 400 px width fits into 310 px, up to x
		// 315, while the 60 px height is kept.
		assertEquals(new RectF(5, 5, 315, 65), AndroPaintManager.getSelectedRect());
		assertEquals(RED, pixel(100, 30));
		assertEquals(WHITE, pixel(100, 80));
		// The outline at the left edge is the dashed grey over red, so it matches neither colour.
		int outline = pixel(5, 30);
		assertTrue(outline != RED && outline != WHITE);
		assertEquals(Constants.ACTION_SELECT, AndroPaintManager.ACTION);
		// A drag inside the selection moves the piece down 100 px, so red appears at y 110 and the
		// former place turns white.
		drag(100, 30, 100, 130);
		assertEquals(RED, pixel(100, 110));
		assertEquals(WHITE, pixel(100, 20));
	}

	@Test
	public void launchWithAnImageOpensIt() throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW,
				Uri.fromFile(image(temp("launch.png"), 120, 90, Bitmap.CompressFormat.PNG)));
		// A second activity is built with a VIEW intent; myView is static, so the helpers reach
		// its board.
		Robolectric.buildActivity(AndroidPaint.class, view).setup();
		assertDrawable(120, 90);
	}

	@Test
	public void sendPutsThePictureInTheMediaStoreAndShares() throws Exception {
		square(10, 10, 20, RED);
		click(R.id.OptionsButton);
		rows(3);
		// Sending wraps an ACTION_SEND in a chooser whose stream is the current file, a JPEG of
		// the board.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(AndroPaintManager.getCurrentFile(), stream);
		assertEquals("image/jpeg", send.getType());
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			Bitmap sent = BitmapFactory.decodeStream(in);
			assertEquals(320, sent.getWidth());
			assertEquals(255, sent.getPixel(15, 15) >> 16 & 0xFF, 8);
		}
	}

	@Test
	public void exitAndBackCloseTheScreen() {
		// Exit finishes the activity and leaves the board bitmap null.
		menu(5);
		assertTrue(activity.isFinishing());
		assertNull(AndroidPaint.myView.mBitmap);

		// Relaunches within the same test to check the Back key; both the down and the up event
		// are sent.
		launch();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertNull(AndroidPaint.myView.mBitmap);
	}
}
