/*
 * Runs the drawing activity. It builds the board and toolbar, then turns each toolbar button into
 * a list dialog. A choice in that dialog either changes the shared brush Paint or stores a mode in
 * AndroPaintManager.ACTION for the board to act on. Opening, importing and save-as go through
 * startActivityForResult, and onActivityResult picks its branch from ACTION, so ACTION must be set
 * before each launch. Undo and redo swap myView.mBitmap with snapshots from two bitmap stacks and
 * rebuild the canvas around the new bitmap. An accelerometer listener, registered in onResume and
 * dropped in onPause, asks to clear the board after a hard shake.
 */
package com.veltelor.andropaint.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.andropaint.free.dialoglist.DialogAdapter;
import com.veltelor.andropaint.free.dialoglist.DialogList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The static fields are what the static pasteImage and cutImage work on, so those methods need
 * onCreate to have run first. The sensor fields belong to the instance.
 */
public class AndroidPaint extends GraphicsActivity implements
		SensorListener {

	/**
	 * Set in onCreate. Every bitmap swap below also replaces its mCanvas, because a Canvas stays
	 * bound to the bitmap it was made from.
	 */
	static MyView myView = null;
	static LinearLayout mainLayout = null;
	static TextView actionView = null;
	/**
	 * The single brush Paint. The eraser, colour, mask, cap and style choices all change it in
	 * place rather than making a new one.
	 */
	static Paint mPaint = null;
	/**
	 * The colour the eraser paints with, and the fill used by cut and clear. newBitmap resets it
	 * to white.
	 */
	static int BackGroundColor = Color.WHITE;
	/**
	 * The brush colour restored when the eraser is turned off and when the colour dialog opens. It
	 * is also the colour of the header's tool text.
	 */
	static int SelectedColor = Color.GRAY;
	static ImageButton eraserButton = null;
	/**
	 * Built once in onCreate. switchPencilStyle compares the brush's mask filter by reference
	 * against these fields to tell whether a style is already on.
	 */
	private MaskFilter mEmboss;
	/**
	 * Replaced each time a blur style is chosen, so the reference test always checks against the
	 * latest blur.
	 */
	private MaskFilter mBlur;
	MediaScannerConnection mScanner;
	/**
	 * Compared with the speed value in onSensorChanged, which is the summed axis change per
	 * millisecond scaled by 10000.
	 */
	private static final int SHAKE_THRESHOLD = 1850;
	/**
	 * Reused by every list dialog builder. Each show method replaces it, so it only holds the
	 * entries of the newest dialog.
	 */
	private DialogAdapter menuOptionsList;
	private float last_x;
	private float last_y;
	private float last_z;
	/**
	 * Starting at -1 lets the first sensor event pass the 100 ms gate. Its speed is then close to
	 * zero, because diffTime is the whole clock value.
	 */
	private long lastUpdate = -1;
	/**
	 * The latest axis readings. last_x, last_y and last_z keep the previous ones for the next
	 * difference.
	 */
	private float x, y, z;
	/**
	 * Set to null in onPause and in the shake handler. startSensorManagerListener fetches it again
	 * when needed.
	 */
	private SensorManager sensorMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait is fixed, and the title feature is requested before setContentView. Android
		// requires window features to be requested before any content is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// The layout is inflated first so that the paint area's layout params can be read and
		// changed before the sizes are stored.
		setContentView(R.layout.paint);
		LinearLayout paintLayout = (LinearLayout) findViewById(R.id.PaintLayout);
		setTheme(android.R.style.Theme_InputMethod);
		// Screen and image sizes go into AndroPaintManager static fields. The dialog widths below
		// are percentages of SCREEN_WIDTH.
		AndroPaintManager.SCREEN_WIDTH = display.getWidth();
		AndroPaintManager.SCREEN_HEIGHT = display.getHeight();
		// On a display exactly 800 pixels tall, the paint area is set to 615 pixels high. Any
		// other height keeps the layout's own value. Either way IMAGE_HEIGHT copies it, and
		// IMAGE_WIDTH is the full display width.
		if (AndroPaintManager.SCREEN_HEIGHT == 800) {
			paintLayout.getLayoutParams().height = 615;
			
		}
		AndroPaintManager.IMAGE_HEIGHT = paintLayout.getLayoutParams().height;
		AndroPaintManager.IMAGE_WIDTH = display.getWidth();
		// Scroll offsets, selection and both stacks are statics, so a new activity resets them
		// rather than inheriting them from an earlier one in the same process.
		AndroPaintManager.scrolledX = 0;
		AndroPaintManager.scrolledY = 0;
		AndroPaintManager.resetSelectedDetails();
		AndroPaintManager.getPreView().clear();
		AndroPaintManager.getPostView().clear();
		super.onCreate(savedInstanceState);
		// Fetched here. The listener is registered in onResume through startSensorManagerListener.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.MainLayout);
		// The board view is created in code and sized to IMAGE_WIDTH by IMAGE_HEIGHT. It is added
		// to the paint area further down.
		myView = new MyView(this, null);
		myView.setLayoutParams(new LinearLayout.LayoutParams(
				AndroPaintManager.IMAGE_WIDTH, AndroPaintManager.IMAGE_HEIGHT));
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.HeaderLayout);
		TextView title = (TextView) findViewById(R.id.Title);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTypeface(null, Typeface.BOLD);
		// Shows the current tool in the header. It starts as the brush, in the brush colour.
		actionView = (TextView) findViewById(R.id.ActionText);
		actionView.setGravity(Gravity.CENTER_VERTICAL);
		actionView.setTextColor(SelectedColor);
		actionView.setTypeface(null, Typeface.ITALIC);
		actionView.setText("- Brush");
		ImageButton optionsButton = (ImageButton) findViewById(R.id.OptionsButton);
		// Each toolbar button opens its own list dialog. The dialog's choice is handled by the
		// matching switch method.
		optionsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMenuOptions();
			}
		});
		optionsButton.setBackgroundResource(R.drawable.expanderxml);
		((LinearLayout) findViewById(R.id.FooterLayout))
				.setBackgroundResource(R.drawable.footer);
		headerLayout.setBackgroundResource(R.drawable.footer);
		ImageButton screenParam = (ImageButton) findViewById(R.id.ScreenParam);
		screenParam.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showImageOptions();
			}
		});
		screenParam.setBackgroundResource(R.drawable.screenparamxml);
		ImageButton pencilIcon = (ImageButton) findViewById(R.id.PencilIcon);
		pencilIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPencil();
			}
		});
		pencilIcon.setBackgroundResource(R.drawable.pencilicnxml);
		ImageButton imageSelectors = (ImageButton) findViewById(R.id.ImageSelectors);
		imageSelectors.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showImgSelectOptions();
			}
		});
		imageSelectors.setBackgroundResource(R.drawable.colorpickrxml);
		eraserButton = (ImageButton) findViewById(R.id.Eraser);
		// The eraser toggles on its selected state. Both branches reset ACTION to touch drawing
		// and remove any mask filter, so the eraser draws without emboss or blur.
		eraserButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
				mPaint.setMaskFilter(null);
				// Turning the eraser on makes the brush the background colour with anti-aliasing
				// off, so stroke edges are not blended into the pixels underneath.
				if (!eraserButton.isSelected()) {
					Toast.makeText(getApplicationContext(), "Eraser on.",
							Toast.LENGTH_SHORT).show();
					actionView.setText("- Eraser");
					mPaint.setAntiAlias(false);
					mPaint.setColor(BackGroundColor);
					eraserButton.setSelected(true);
					eraserButton.setPressed(true);
				} else {
					Toast.makeText(getApplicationContext(), "Eraser off.",
							Toast.LENGTH_SHORT).show();
					actionView.setText("- Brush");
					mPaint.setColor(SelectedColor);
					mPaint.setAntiAlias(true);
					eraserButton.setSelected(false);
					eraserButton.setPressed(false);
				}
			}
		});
		eraserButton.setBackgroundResource(R.drawable.erasericnxml);
		ImageButton undoIcon = (ImageButton) findViewById(R.id.UndoIcon);
		undoIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showUndoRedoOpt();
			}
		});
		undoIcon.setBackgroundResource(R.drawable.undocinxml);
		// myView is added only after the listeners are wired. The content view is then set to the
		// main layout found earlier.
		paintLayout.addView(myView);
		setContentView(layout);
		mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		// mPaint is built before the branch at the end of onCreate because newBitmap sets its
		// colour.
		mPaint = new Paint();
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFF);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(SelectedColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// Default brush: opaque grey, round joins and caps, 4 pixels wide.
		mPaint.setStrokeWidth(4);
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
		mBlur = new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL);
		// When launched with an image uri, the board opens that image. Otherwise it starts blank
		// with the default colours through newBitmap.
		if (getIntent().getData() != null)
			openFileForData(getIntent(), this);
		else {
			BackGroundColor = Color.WHITE;
			SelectedColor = Color.GRAY;
			newBitmap();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// A collection is requested before every menu action, since several of them allocate or
		// decode bitmaps.
		System.gc();
		// Item ids from onCreateOptionsMenu run from 0 to 5 and map straight onto the cases of
		// switchMenu.
		switchMenu(item.getItemId());
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Save writes on a background thread and returns at once here. New and Open wait for it
	 * through showFileSaveDialogue instead.
	 */
	private void switchMenu(int position) {
		switch (position) {
		case 0:
			saveFile(false);
			break;
		// New asks to save whenever the undo stack has entries, whatever FILE_ACTION is. With an
		// empty stack it clears at once.
		case 1:
			if (AndroPaintManager.getPreView().size() > 0)
				showFileSaveDialogue(false);
			else
				newBitmap();
			break;
		// Save As only offers the format list. The file list opens from switchSave.
		case 2:
			saveAs();
			break;
		case 3:
			// Open asks to save only when FILE_ACTION is FILE_ACTION_NEW and the undo stack is non-empty.
			if (AndroPaintManager.getFILE_ACTION() == Constants.FILE_ACTION_NEW
					&& AndroPaintManager.getPreView().size() > 0)
				showFileSaveDialogue(true);
			else
				openFile();
			break;
		case 4:
			// ACTION_IMPORT routes the picker's result to the import branch of onActivityResult.
			AndroPaintManager.setACTION(Constants.ACTION_IMPORT);
			// A picker for any openable image. Its result comes back with request code 0, like
			// every launch here.
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
			pickIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(pickIntent,
					"Import image"), 0);
			break;
		// Exit frees the board bitmap before finishing.
		case 5:
			exitApplication();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a selection present, the D-pad nudges the selected rect by 2 pixels per press and
		// back exits. Any other key gets the default handling.
		if (AndroPaintManager.getSelectedRect() != null) {
			boolean returnValue = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exitApplication();
				break;
			// Each arrow shifts both edges on one axis by the same amount, so the rect keeps its
			// size. For example, (10,20,110,80) becomes (10,18,110,78) after up.
			case KeyEvent.KEYCODE_DPAD_UP:
				AndroPaintManager.getSelectedRect().set(
						AndroPaintManager.getSelectedRect().left,
						AndroPaintManager.getSelectedRect().top - 2,
						AndroPaintManager.getSelectedRect().right,
						AndroPaintManager.getSelectedRect().bottom - 2);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				AndroPaintManager.getSelectedRect().set(
						AndroPaintManager.getSelectedRect().left,
						AndroPaintManager.getSelectedRect().top + 2,
						AndroPaintManager.getSelectedRect().right,
						AndroPaintManager.getSelectedRect().bottom + 2);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				AndroPaintManager.getSelectedRect().set(
						AndroPaintManager.getSelectedRect().left - 2,
						AndroPaintManager.getSelectedRect().top,
						AndroPaintManager.getSelectedRect().right - 2,
						AndroPaintManager.getSelectedRect().bottom);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				AndroPaintManager.getSelectedRect().set(
						AndroPaintManager.getSelectedRect().left + 2,
						AndroPaintManager.getSelectedRect().top,
						AndroPaintManager.getSelectedRect().right + 2,
						AndroPaintManager.getSelectedRect().bottom);
				break;
			default:
				returnValue = false;
				break;
			}
			// A handled key redraws the moved selection through MyViewHelper and consumes the
			// event.
			if (!returnValue)
				return super.onKeyDown(keyCode, event);
			else {
				MyViewHelper.removingInitialSelect();
				MyViewHelper.moveActionUp(myView, myView.mPath);
				return true;
			}
		} else {
			// Without a selection, back frees the board bitmap and both stacks before the default
			// handling, which can end the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (myView.mBitmap != null) {
					myView.mBitmap.recycle();
					myView.mBitmap = null;
				}
				AndroPaintManager.recyclePreAndPostStacks();
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressWarnings("unused")
	private void saveDialog() {
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Save Image")
				.setMessage("Save this image?")
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
								exitApplication();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
								exitApplication();
							}
						}).create().show();
	}

	@SuppressWarnings("deprecation")
	private void showMenuOptions() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.menuOptions.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.menuOptions[i], 0, false));
		final Dialog menuOptionsDialog = new Dialog(this);

		// The left icon feature is requested before setContentView, as Android requires. Its
		// drawable is set after the content is in place.
		menuOptionsDialog.getWindow().setTitle("Options");
		menuOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		menuOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// The row id is cast to int and selects a case of switchOptionsMenu.
				switchOptionsMenu((int) id, menuOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		menuOptionsDialog.setContentView(menuOptionsView);
		// Width is an integer percentage of SCREEN_WIDTH, so 480 × 80 / 100 gives 384 pixels.
		// Height wraps the list.
		menuOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 80) / 100,
				LayoutParams.WRAP_CONTENT);
		menuOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogoptionshead);
		menuOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showEffectOption() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.effect.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.effect[i], 1, false));
		final Dialog menuOptionsDialog = new Dialog(this);
		menuOptionsDialog.getWindow().setTitle("Effects");
		menuOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		menuOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchEffectsMenu((int) id, menuOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		menuOptionsDialog.setContentView(menuOptionsView);
		menuOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogoptionshead);
		menuOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 70) / 100,
				LayoutParams.WRAP_CONTENT);
		menuOptionsDialog.show();
	}

	/**
	 * resetPreStack runs for every choice, including case 4, which only opens the RGB list.
	 */
	private void switchEffectsMenu(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		AndroPaintManager.resetPreStack();
		switch (switchValue) {
		case 0:
			// The first three cases build a ColorMatrix through PaintHelperDialogs and hand it to
			// setEffectMatrix. Colour enhance goes through setSingleEffect instead.
			PaintHelperDialogs.setEffectMatrix(PaintHelperDialogs
					.setGrayScale(new ColorMatrix()));
			break;
		case 1:
			PaintHelperDialogs.setEffectMatrix(PaintHelperDialogs
					.setNegative(new ColorMatrix()));
			break;
		case 2:
			PaintHelperDialogs.setEffectMatrix(PaintHelperDialogs
					.imageSepia(new ColorMatrix()));
			break;
		case 3:
			PaintHelperDialogs.setSingleEffect(this, Constants.ENHANCE_COLOR);
			break;
		case 4:
			showRGBOption();
			break;
		}
	}

	/**
	 * Dismisses the dialog first, then applies one channel effect. It does not call resetPreStack
	 * itself, because switchEffectsMenu already did before opening this list.
	 */
	private void switchRGBMenu(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		// Menu positions 1 and 2 pass ENHANCE_GREEN (2) and ENHANCE_BLUE (1). The mapping is not the
		// same as the position, so reordering Constants.rgb needs this switch updated.
		case 0:
			PaintHelperDialogs.setSingleEffect(this, Constants.ENHANCE_RED);
			break;
		case 1:
			PaintHelperDialogs.setSingleEffect(this, Constants.ENHANCE_GREEN);
			break;
		case 2:
			PaintHelperDialogs.setSingleEffect(this, Constants.ENHANCE_BLUE);
			break;
		case 3:
			PaintHelperDialogs.setSingleEffect(this, Constants.ENHANCE_ALPHA);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void showRGBOption() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.rgb.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.rgb[i], 1, false));
		final Dialog menuOptionsDialog = new Dialog(this);
		menuOptionsDialog.getWindow().setTitle("RGB");
		menuOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		menuOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchRGBMenu((int) id, menuOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		menuOptionsDialog.setContentView(menuOptionsView);
		menuOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogoptionshead);
		menuOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 55) / 100,
				LayoutParams.WRAP_CONTENT);
		menuOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showImgSelectOptions() {
		menuOptionsList = new DialogAdapter(this);
		// Entries are matched by their label text, so renaming them in Constants changes which
		// ones get these checks.
		for (int i = 0; i < Constants.onClickOptions.length; i++) {
			if (Constants.onClickOptions[i].equals("Cut")
					|| Constants.onClickOptions[i].equals("Copy")) {
				if (AndroPaintManager.getSelectedRect() == null)
					menuOptionsList.addItem(new DialogList(
							Constants.onClickOptions[i], 0, true));
				else
					menuOptionsList.addItem(new DialogList(
							Constants.onClickOptions[i], 0, false));
			} else if (Constants.onClickOptions[i].equals("Paste")) {
				if (AndroPaintManager.getCopiedImage() == null)
					menuOptionsList.addItem(new DialogList(
							Constants.onClickOptions[i], 0, true));
				else {
					if (AndroPaintManager.getSelectedRect() != null
							&& AndroPaintManager.getInitialRect() != null)
						menuOptionsList.addItem(new DialogList(
								Constants.onClickOptions[i], 0, true));
					else
						menuOptionsList.addItem(new DialogList(
								Constants.onClickOptions[i], 0, false));
				}
			} else
				menuOptionsList.addItem(new DialogList(
						Constants.onClickOptions[i], 0, false));
		}
		final Dialog menuOptionsDialog = new Dialog(this);
		menuOptionsDialog.getWindow().setTitle("Options");
		menuOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		menuOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchImgSelect((int) id, menuOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		menuOptionsDialog.setContentView(menuOptionsView);
		menuOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 65) / 100,
				LayoutParams.WRAP_CONTENT);
		menuOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogoptionshead);
		menuOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showUndoRedoOpt() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.undoOption.length; i++)
			menuOptionsList.addItem(new DialogList(Constants.undoOption[i], 0,
					false));
		final Dialog menuOptionsDialog = new Dialog(this);
		menuOptionsDialog.getWindow().setTitle("Undo/Redo");
		menuOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		menuOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchUndoRedo((int) id, menuOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		menuOptionsDialog.setContentView(menuOptionsView);
		menuOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 70) / 100,
				LayoutParams.WRAP_CONTENT);
		menuOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogoptionshead);
		menuOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showPencilOptions() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.pencilStyle.length; i++)
			menuOptionsList.addItem(new DialogList(Constants.pencilStyle[i], 0,
					false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().setTitle("Pencil Style");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchPencilStyle((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 70) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.pencilstyledialog);
		pencilOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showImageOptions() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.paramIcon.length; i++)
			menuOptionsList.addItem(new DialogList(Constants.paramIcon[i], 0,
					false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().setTitle("Image options");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchImageParam((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.screenparam);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 96) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showPencil() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.pencil.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.pencil[i], 0, false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().setTitle("Brush");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchPencil((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogbrushwhite);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 70) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.show();
	}

	/**
	 * The save runs on a background thread, which is returned once started. Callers that go on to
	 * open or clear must join it first. Any exception is printed, the save stops there and an
	 * error toast shows.
	 */
	private Thread saveFile(final boolean resetBitmap) {
		// The Thread is returned after it starts so that a caller can join it.
		final Thread saveThread = new Thread() {
			public void run() {
				try {
					// A null current file, as after New or after opening a JPEG, always writes a
					// new PNG in DCIM.
					Uri fileName = AndroPaintManager.getCurrentFile();
					if (fileName != null) {
						// For content uris, the resolver's type decides the format. File uris are
						// judged by extension, and anything not ending in jpeg or jpg counts as
						// PNG. A null type from the resolver throws on the next test and ends in
						// the error toast.
						String type = getContentResolver().getType(fileName);
						if (fileName.getScheme().equalsIgnoreCase("file")) {
							String temp = fileName.toString();
							if (temp.endsWith("jpeg") || temp.endsWith("JPEG")
									|| temp.endsWith("jpg")
									|| temp.endsWith("JPG"))
								type = "image/jpeg";
							else
								type = "image/png";
						}
						// A JPEG source is not overwritten. The board goes to a new PNG in DCIM,
						// which becomes the current file.
						if (type.equalsIgnoreCase("image/jpeg"))
							saveAsNewFile();
						else {
							// Other sources are overwritten with a lossless PNG through the
							// resolver, and thumbnails are refreshed. A PNG copy is also written
							// to DCIM, and its media uri replaces the current file.
							OutputStream out = getContentResolver()
									.openOutputStream(fileName);
							myView.mBitmap.compress(
									Bitmap.CompressFormat.PNG, 100, out);
							out.flush();
							out.close();
							MyMedia.updateThumbnails(getApplication(),
									getContentResolver(), fileName);
							saveAsNewFile();
						}
						// FILE_ACTION becomes SAVED before the reset branch, and newBitmap then
						// sets it back to NEW. Every caller shown passes false.
						AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
						if (resetBitmap)
							newBitmap();
						else
							AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
					} else {
						saveAsNewFile();
						AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(AndroidPaint.this, "Error!!!",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};
		saveThread.start();
		return saveThread;
	}

	/**
	 * Writes the board as a PNG at quality 100 under /sdcard/DCIM/, named by the current time in
	 * milliseconds, and registers it in the media store.
	 */
	private void saveAsNewFile() throws Exception {
		long time = System.currentTimeMillis();
		if (!(new File("/sdcard/DCIM/").exists()))
			new File("/sdcard/DCIM/").mkdirs();
		// With a time of 123456789, the file is /sdcard/DCIM/123456789.png, its TITLE is
		// 123456789, and DATE_ADDED is 123456, because that column counts seconds.
		String fileNameToSave = "/sdcard/DCIM/" + time + ".png";
		FileOutputStream out = new FileOutputStream(new File(fileNameToSave));
		myView.mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		out.close();
		ContentValues contentValues = new ContentValues();
		contentValues.put(MediaStore.Images.ImageColumns.TITLE,
				String.valueOf(time));
		contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, time / 1000);
		contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE,
				"image/png");
		contentValues.put(
				MediaStore.Images.ImageColumns.DATA,
				fileNameToSave);
		// The uri returned by the media store insert becomes the current file, so the next Save
		// takes the content uri branch.
		AndroPaintManager.setCurrentFile(getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				contentValues));
	}

	@SuppressWarnings("deprecation")
	private void saveAs() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.saveAs.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.saveAs[i], 0, false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		pencilOptionsDialog.getWindow().setTitle("Save as...");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchSave((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogsave);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 64) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void shapes() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.shapes.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.shapes[i], 0, false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().setTitle("Shapes");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchShapes((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.shapesmenuhead);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 80) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.show();
	}

	/**
	 * Only stores the shape mode in ACTION. Nothing is drawn here.
	 */
	private void switchShapes(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			AndroPaintManager.setACTION(Constants.ACTION_CIRCLE);
			break;
		case 1:
			AndroPaintManager.setACTION(Constants.ACTION_RECT);
			break;
		case 2:
			AndroPaintManager.setACTION(Constants.ACTION_LINETO);
			break;
		case 3:
			AndroPaintManager.setACTION(Constants.ACTION_ROUNDRECT);
			break;
		case 4:
			AndroPaintManager.setACTION(Constants.ACTION_OVAL);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void showBrushStyles() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.brushStyle.length; i++)
			menuOptionsList.addItem(new DialogList(Constants.brushStyle[i], 0,
					false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().setTitle("Brush Type");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchBrushStyle((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogbrushwhite);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 70) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showStyles() {
		menuOptionsList = new DialogAdapter(this);
		for (int i = 0; i < Constants.style.length; i++)
			menuOptionsList
					.addItem(new DialogList(Constants.style[i], 0, false));
		final Dialog pencilOptionsDialog = new Dialog(this);
		pencilOptionsDialog.getWindow().setTitle("Drawing Style");
		pencilOptionsDialog.getWindow().setTitleColor(Color.WHITE);
		pencilOptionsDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		ListView menuOptionsView = new ListView(this);
		menuOptionsView.setScrollingCacheEnabled(false);
		menuOptionsView.setBackgroundColor(Color.WHITE);
		menuOptionsView.setDivider(getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		menuOptionsView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switchDrawingStyle((int) id, pencilOptionsDialog);
			}
		});
		menuOptionsView.setAdapter(menuOptionsList);
		pencilOptionsDialog.setContentView(menuOptionsView);
		pencilOptionsDialog.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON, R.drawable.dialogbrushwhite);
		pencilOptionsDialog.getWindow().setLayout(
				(AndroPaintManager.SCREEN_WIDTH * 75) / 100,
				LayoutParams.WRAP_CONTENT);
		pencilOptionsDialog.show();
	}

	private void switchOptionsMenu(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		// Add text clears the selection details first, then opens the text dialog.
		case 0:
			AndroPaintManager.resetSelectedDetails();
			PaintHelperDialogs.addTextDialog(this);
			break;
		case 1:
			// The wallpaper is the board scaled to the display size without filtering, so a board
			// of another size is stretched. Any failure shows the error toast.
			try {
				AndroPaintManager.resetSelectedDetails();
				Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
						.getDefaultDisplay();
				setWallpaper(Bitmap.createScaledBitmap(myView.mBitmap,
						display.getWidth(), display.getHeight(), false));
				Toast.makeText(this, "Wallpaper changed.", Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Error!!!", Toast.LENGTH_SHORT).show();
			}
			break;
		// Opening the colour picker leaves eraser mode, restoring anti-aliasing and the header
		// text if the eraser was on. It also puts the brush colour back before the dialog opens.
		case 2:
			if (eraserButton.isSelected()) {
				actionView.setText("- Brush");
				mPaint.setAntiAlias(true);
			}
			eraserButton.setSelected(false);
			eraserButton.setPressed(false);
			mPaint.setColor(SelectedColor);
			new ColorDialog(this, SelectedColor, R.drawable.wheel, true).show();
			break;
		case 3:
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			// With no current file, the image is put into the media store first so there is a uri
			// to share, and FILE_ACTION becomes FILE_ACTION_SAVED.
			if (AndroPaintManager.getCurrentFile() == null) {
				AndroPaintManager
						.setCurrentFile(Uri.parse(MediaStore.Images.Media
								.insertImage(getContentResolver(), Bitmap
										.createBitmap(myView.mBitmap), null,
										null)));
				AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
			}
			sendIntent.setType(getContentResolver().getType(
					AndroPaintManager.getCurrentFile()));
			sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					AndroPaintManager.getCurrentFile());
			if (sendIntent.getType() == null)
				sendIntent.setType("image/*");
			startActivity(Intent.createChooser(sendIntent, "Send picture"));
			break;
		case 4:
			showHelpAbout(false);
			break;
		case 5:
			showHelpAbout(true);
			break;
		}
	}

	/**
	 * Handles the selection list. Case 0 starts selecting, case 1 calls cutImage, case 2 calls
	 * removeCurrentSelection, case 3 pastes, and case 4 sets the colour pick mode.
	 */
	private void switchImgSelect(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			Toast.makeText(
					this,
					"Drag to make a selection over an area, touch inside selected portion and drag or use Scroller to move. Drag borders to resize.",
					Toast.LENGTH_LONG).show();
			AndroPaintManager.setACTION(Constants.ACTION_SELECT);
			break;
		// After cutImage, both rects are cleared and touch drawing resumes. invalidate only
		// schedules a redraw, so the view draws after both rects are already null.
		case 1:
			if (AndroPaintManager.getSelectedRect() != null) {
				cutImage();
				AndroPaintManager.setInitialRect(null);
				myView.invalidate();
				AndroPaintManager.setSelectedRect(null);
				AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
			}
			break;
		// Clears the initial rect before MyViewHelper.removeCurrentSelection runs. With no
		// selection, it does nothing.
		case 2:
			if (AndroPaintManager.getSelectedRect() != null) {
				AndroPaintManager.setInitialRect(null);
				MyViewHelper.removeCurrentSelection();
			}
			break;
		case 3:
			pasteImage();
			break;
		case 4:
			AndroPaintManager.setACTION(Constants.ACTION_PICK_COL);
			break;
		}
	}

	/**
	 * Undo and redo each keep only a single step on the opposite stack. Take a pre stack of [A, B]
	 * and board C. Undo pushes C onto a cleared post stack and shows B, leaving pre as [A]. Redo
	 * then clears pre to [B], shows C and empties post, so A is gone.
	 */
	private void switchUndoRedo(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		// The text, select, move and resize actions are reset to touch before the bitmap is swapped underneath it.
		if (AndroPaintManager.ACTION == Constants.ACTION_TEXT
				|| AndroPaintManager.ACTION == Constants.ACTION_MOVE
				|| AndroPaintManager.ACTION == Constants.ACTION_SELECT
				|| AndroPaintManager.ACTION == Constants.ACTION_RESIZE)
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
		switch (switchValue) {
		case 0:
			// Sizes are taken from the restored bitmap, because a snapshot can differ in size from
			// the board. The canvas and layout params are rebuilt to match.
			AndroPaintManager.resetSelectedDetails();
			if (AndroPaintManager.getPreView().size() > 0) {
				AndroPaintManager.getPostView().clear();
				AndroPaintManager.getPostView().push(
						Bitmap.createBitmap(myView.mBitmap));
				myView.mBitmap = AndroPaintManager.getPreView().pop();
				AndroPaintManager.IMAGE_WIDTH = myView.mBitmap.getWidth();
				AndroPaintManager.IMAGE_HEIGHT = myView.mBitmap.getHeight();
				myView.mPath.reset();
				myView.invalidate();
				myView.mCanvas = new Canvas(myView.mBitmap);
				myView.setLayoutParams(new LinearLayout.LayoutParams(
						AndroPaintManager.IMAGE_WIDTH,
						AndroPaintManager.IMAGE_HEIGHT));
			}
			break;
		case 1:
			AndroPaintManager.resetSelectedDetails();
			// Redo needs a post entry, and here only undo fills the post stack. The post stack is
			// emptied again after the swap.
			if (AndroPaintManager.getPostView().size() > 0) {
				AndroPaintManager.getPreView().clear();
				AndroPaintManager.getPreView().push(
						Bitmap.createBitmap(myView.mBitmap));
				myView.mBitmap = AndroPaintManager.getPostView().pop();
				AndroPaintManager.IMAGE_WIDTH = myView.mBitmap.getWidth();
				AndroPaintManager.IMAGE_HEIGHT = myView.mBitmap.getHeight();
				myView.mPath.reset();
				myView.invalidate();
				myView.mCanvas = new Canvas(myView.mBitmap);
				myView.setLayoutParams(new LinearLayout.LayoutParams(
						AndroPaintManager.IMAGE_WIDTH,
						AndroPaintManager.IMAGE_HEIGHT));
				AndroPaintManager.getPostView().clear();
			}
			break;
		}
	}

	/**
	 * Draws the copied piece onto the board 5 pixels in from the scrolled corner and makes it the
	 * selection. With scrolledX 0, scrolledY 40 and a 50×30 piece, it lands at (5,45) and the
	 * selection is (5,45,55,75).
	 */
	static void pasteImage() {
		try {
			if (AndroPaintManager.getCopiedImage() != null) {
				// The commit below recycles the piece, so a copy of it is kept for the paste.
				Bitmap piece = AndroPaintManager.getCopiedImage().copy(
						Bitmap.Config.ARGB_8888, false);
				AndroPaintManager.resetPreStack();
				AndroPaintManager.setCopiedImage(piece);
				int xPos = AndroPaintManager.scrolledX + 5, yPos = AndroPaintManager.scrolledY + 5;
				myView.mCanvas.drawBitmap(AndroPaintManager.getCopiedImage(),
						xPos, yPos, null);
				MyViewHelper
						.selectAction(
								xPos,
								yPos,
								xPos
										+ AndroPaintManager.getCopiedImage()
												.getWidth(),
								yPos
										+ AndroPaintManager.getCopiedImage()
												.getHeight(), myView.mPath);
				myView.invalidate();
				// ACTION_MOVE is one of the values switchUndoRedo resets before swapping bitmaps.
				// Exceptions in this method are dropped without a message.
				AndroPaintManager.setACTION(Constants.ACTION_MOVE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each int becomes four big-endian bytes, so the result is four times values.length long. The
	 * initial capacity is only a starting size, and the stream grows as needed.
	 */
	byte[] integersToBytes(int[] values) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(values.length);
		DataOutputStream dos = new DataOutputStream(baos);
		for (int i : values)
			dos.writeInt(i);
		return baos.toByteArray();
	}

	/**
	 * Returns the big-endian bytes of value, so 0x12345678 gives 0x12, 0x34, 0x56, 0x78. The
	 * unsigned shift needs no mask because it leaves only the top eight bits.
	 */
	public static final byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >> 16 & 0xff),
				(byte) (value >> 8 & 0xff), (byte) (value & 0xff) };
	}

	/**
	 * Requires a copied image and a selected rect. The newest undo snapshot, if any, is drawn over
	 * the board first, so the background fill lands on that state. A default Paint fills, so
	 * drawRect paints the whole rect in BackGroundColor.
	 */
	static void cutImage() {
		Paint tempPaint = new Paint();
		tempPaint.setColor(BackGroundColor);
		if (AndroPaintManager.getPreView().size() > 0)
			myView.mCanvas.drawBitmap(AndroPaintManager.getPreView().peek(), 0,
					0, null);
		// When set, the initial rect wins over the selected rect for both the fill and the size
		// the copied image is scaled to. Float sizes truncate, so a 120.7 by 40.2 rect gives 120
		// by 40. Anything under one pixel gives 0, which createScaledBitmap rejects.
		if (AndroPaintManager.getInitialRect() == null) {
			myView.mCanvas.drawRect(AndroPaintManager.getSelectedRect(),
					tempPaint);
			AndroPaintManager.setCopiedImage(Bitmap
					.createScaledBitmap(
							AndroPaintManager.getCopiedImage(),
							(int) AndroPaintManager.getSelectedRect()
									.width(),
							(int) AndroPaintManager.getSelectedRect()
									.height(), false));
		} else {
			myView.mCanvas.drawRect(AndroPaintManager.getInitialRect(),
					tempPaint);
			AndroPaintManager.setCopiedImage(Bitmap
					.createScaledBitmap(
							AndroPaintManager.getCopiedImage(),
							(int) AndroPaintManager.getInitialRect()
									.width(),
							(int) AndroPaintManager.getInitialRect()
									.height(), false));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ACTION, not requestCode, picks the branch, because every launch here uses request code
		// 0.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			try {
				// ACTION was set by openFile, by switchSave, or by the Import menu entry before
				// the picker or file list opened.
				switch (AndroPaintManager.ACTION) {
				case Constants.ACTION_OPEN:
					openFileForData(data, this);
					break;
				case Constants.ACTION_SAVEAS_JPEG:
					// The file list's uri string is used as a plain file path. A name without a
					// JPEG extension gets .jpeg, so /x/cat becomes /x/cat.jpeg with title cat.
					// Because the name now ends in an extension, the last dot always follows the
					// last slash and the substring bounds are in order.
					String fileName = data.getData().toString();
					if (!(fileName.endsWith(".jpeg")
							|| fileName.endsWith(".jpg")
							|| fileName.endsWith(".JPEG") || fileName
								.endsWith(".JPG")))
						fileName += ".jpeg";
					FileOutputStream out = new FileOutputStream(new File(
							fileName));
					myView.mBitmap
							.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
					AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
					ContentValues values = new ContentValues();
					String temp = fileName.substring(
							fileName.lastIndexOf("/") + 1,
							fileName.lastIndexOf("."));
					values.put(MediaStore.Images.ImageColumns.TITLE, temp);
					values.put(MediaStore.Images.ImageColumns.DATE_ADDED,
							System.currentTimeMillis() / 1000);
					values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
							"image/jpeg");
					values.put(MediaStore.Images.ImageColumns.DATA, fileName);
					AndroPaintManager.setCurrentFile(getContentResolver()
							.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values));
					Toast.makeText(this, "Image saved.", Toast.LENGTH_SHORT)
							.show();
					break;
				case Constants.ACTION_SAVEAS_PNG:
					// Same steps as the JPEG branch, with a .png extension and PNG encoding. The
					// title is again the text between the last slash and the last dot.
					String fileNameTemp = data.getData().toString();
					if (!(fileNameTemp.endsWith(".png") || fileNameTemp
							.endsWith(".PNG")))
						fileNameTemp += ".png";
					FileOutputStream outTemp = new FileOutputStream(fileNameTemp);
					myView.mBitmap
							.compress(Bitmap.CompressFormat.PNG, 100, outTemp);
					outTemp.flush();
					outTemp.close();
					AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
					AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
					ContentValues valuesTemp = new ContentValues();
					String tempVal = fileNameTemp
							.substring(fileNameTemp.lastIndexOf("/") + 1,
									fileNameTemp.lastIndexOf("."));
					valuesTemp.put(MediaStore.Images.ImageColumns.TITLE,
							tempVal);
					valuesTemp.put(MediaStore.Images.ImageColumns.DATE_ADDED,
							System.currentTimeMillis() / 1000);
					valuesTemp.put(MediaStore.Images.ImageColumns.MIME_TYPE,
							"image/png");
					valuesTemp.put(MediaStore.Images.ImageColumns.DATA,
							fileNameTemp);
					AndroPaintManager
							.setCurrentFile(getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											valuesTemp));
					Toast.makeText(this, "Image saved.", Toast.LENGTH_SHORT)
							.show();
					break;
				case Constants.ACTION_IMPORT:
					// Decodes the picked image into the copied image slot and places it on the
					// board as a selection, clamped to fit.
					AndroPaintManager.resetPreStack();
					System.gc();
					InputStream in = getContentResolver().openInputStream(
							data.getData());
					AndroPaintManager.setCopiedImage(BitmapFactory.decodeStream(in));
					in.close();
					// Each side is clamped so the picture fits inside a 5 pixel margin. With
					// IMAGE_HEIGHT 615, a height of 610 gives 621 ≥ 615 and becomes 605, bottom
					// edge 610, while a height of 600 gives 611 and stays. Sides are clamped
					// separately, so the aspect ratio can change. A null decode throws here and
					// ends in the error toast.
					int width = AndroPaintManager.getCopiedImage().getWidth(), height = AndroPaintManager
							.getCopiedImage().getHeight();
					if ((height + 11) >= AndroPaintManager.IMAGE_HEIGHT)
						height = AndroPaintManager.IMAGE_HEIGHT - 10;
					if ((width + 11) >= AndroPaintManager.IMAGE_WIDTH)
						width = AndroPaintManager.IMAGE_WIDTH - 10;
					AndroPaintManager.setCopiedImage(Bitmap
							.createScaledBitmap(
									AndroPaintManager.getCopiedImage(), width,
									height, true));
					// A Paint of its own, not the brush mPaint, draws only the dashed
					// outline, so the user's brush settings are left alone.
					Paint dashPaint = new Paint();
					// Dashes are 5 pixels on and 5 off, starting 1 pixel into the pattern.
					DashPathEffect makeDash = new DashPathEffect(new float[] {
							5, 5 }, 1);
					dashPaint.setPathEffect(makeDash);
					dashPaint.setAntiAlias(true);
					dashPaint.setDither(true);
					dashPaint.setColor(Color.GRAY);
					dashPaint.setStyle(Paint.Style.STROKE);
					dashPaint.setStrokeJoin(Paint.Join.ROUND);
					dashPaint.setStrokeCap(Paint.Cap.ROUND);
					dashPaint.setStrokeWidth(1.5f);
					// The dashed outline is drawn into the board bitmap itself. The path is then
					// reset so it is not drawn again.
					myView.mPath.addRect(5, 5, width + 5, height + 5,
							Path.Direction.CW);
					// The selected rect is the clamped size offset by the 5 pixel margin, and the
					// picture is drawn scaled into it.
					AndroPaintManager.setSelectedRect(new RectF(5, 5, width + 5,
							height + 5));
					myView.mCanvas.drawBitmap(
							AndroPaintManager.getCopiedImage(), null,
							AndroPaintManager.getSelectedRect(), null);
					AndroPaintManager.setInitialRect(null);
					myView.mCanvas.drawPath(myView.mPath, dashPaint);
					myView.invalidate();
					myView.mPath.reset();
					// The copied image is replaced by a bitmap created from itself before
					// selection mode begins.
					AndroPaintManager.setCopiedImage(Bitmap
							.createBitmap(AndroPaintManager.getCopiedImage()));
					System.gc();
					// ACTION_SELECT is the same value the selection entry sets, and the toast below
					// tells the user to move or resize the imported picture.
					AndroPaintManager.setACTION(Constants.ACTION_SELECT);
					Toast.makeText(
							this,
							"Touch inside selected portion and drag to move, drag borders to resize.",
							Toast.LENGTH_LONG).show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Error!!!", Toast.LENGTH_SHORT).show();
			} catch (OutOfMemoryError e) {
				// OutOfMemoryError is an Error, so the Exception catch above misses it. This catch
				// shows the same toast after asking for a collection.
				e.printStackTrace();
				System.gc();
				Toast.makeText(this, "Error!!!", Toast.LENGTH_SHORT).show();
			}
			// A collection is requested after any branch. When data is null, the else branch
			// instead returns a pending import, save or open mode to touch drawing, and every
			// other mode is kept.
			System.gc();
		} else if (AndroPaintManager.ACTION == Constants.ACTION_IMPORT
				|| AndroPaintManager.ACTION == Constants.ACTION_SAVE
				|| AndroPaintManager.ACTION == Constants.ACTION_SAVEAS_JPEG
				|| AndroPaintManager.ACTION == Constants.ACTION_SAVEAS_PNG
				|| AndroPaintManager.ACTION == Constants.ACTION_OPEN)
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
	}

	/**
	 * Writes the array as a serialized object through gzip. Closing the object stream also closes
	 * the gzip stream and the caller's stream. An IOException stops the write and is not passed
	 * on.
	 */
	public void saveArray(OutputStream outputStream, int[] output_veld) {
		try {
			GZIPOutputStream gzos = new GZIPOutputStream(outputStream);
			ObjectOutputStream out = new ObjectOutputStream(gzos);
			out.writeObject(output_veld);
			out.flush();
			out.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Looks up the media store file path for a content uri, using a cursor managed by the
	 * activity. With no row, getString throws, and openFileForData catches that.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * The stacks and board bitmap are freed before decoding. A failure therefore leaves no board,
	 * and the error dialog's only button exits.
	 */
	void openFileForData(Intent data, Context context) {
		boolean typeJPEG = false;
		try {
			AndroPaintManager.recyclePreAndPostStacks();
			myView.mBitmap.recycle();
			String dataString = data.getDataString();
			// Content uris take the resolver's type. Other uris are judged by extension.
			if (dataString.startsWith("content")) {
				if (getContentResolver().getType(data.getData())
						.equalsIgnoreCase("image/jpeg"))
					typeJPEG = true;
			} else {
				if (dataString.endsWith("jpeg") || dataString.endsWith("JPEG")
						|| dataString.endsWith("jpg")
						|| dataString.endsWith("JPG"))
					typeJPEG = true;
			}
			InputStream in = context.getContentResolver().openInputStream(
					data.getData());
			// JPEGs are read twice. A bounds-only pass from a file path gets the width, then the
			// real decode uses a sample size chosen from it. Wider than 2000 gives 4, wider than
			// 1400 gives 3, wider than 860 gives 2. So 1600 gives 3, and 800 keeps full size. The
			// bounds-only pass returns null, so mBitmap is null in between.
			if (typeJPEG) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				if (dataString.startsWith("content"))
					myView.mBitmap = BitmapFactory.decodeFile(
							getRealPathFromURI(data.getData()), opts);
				else {
					myView.mBitmap = BitmapFactory.decodeFile(
							dataString.replace("file://", ""), opts);
				}
				opts.inJustDecodeBounds = false;
				if (opts.outWidth > 2000)
					opts.inSampleSize = 4;
				else if (opts.outWidth > 1400)
					opts.inSampleSize = 3;
				else if (opts.outWidth > 860)
					opts.inSampleSize = 2;
				// The stream comes from the uri, untouched by the bounds pass, which read from a
				// file path.
				myView.mBitmap = BitmapFactory.decodeStream(in, null, opts);
			} else
				myView.mBitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The image size is taken from the decoded bitmap, so the canvas follows the picture
			// rather than the screen. A decoded bitmap is immutable, so the board draws into a copy.
			AndroPaintManager.IMAGE_WIDTH = myView.mBitmap.getWidth();
			AndroPaintManager.IMAGE_HEIGHT = myView.mBitmap.getHeight();
			myView.mBitmap = myView.mBitmap.copy(Bitmap.Config.ARGB_8888, true);
			myView.mPath.reset();
			myView.mCanvas = new Canvas(myView.mBitmap);
			myView.setLayoutParams(new LinearLayout.LayoutParams(
					AndroPaintManager.IMAGE_WIDTH,
					AndroPaintManager.IMAGE_HEIGHT));
			myView.invalidate();
			// An opened JPEG is treated as new, with no current file, so Save writes a new PNG and
			// Open asks to save once the undo stack has entries. Any other image becomes the
			// current file and is marked saved.
			if (typeJPEG) {
				AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_NEW);
				AndroPaintManager.setCurrentFile(null);
			} else {
				AndroPaintManager.setCurrentFile(data.getData());
				AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_SAVED);
			}
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
		} catch (OutOfMemoryError e) {
			showErrorDialogue();
		} catch (Exception e) {
			showErrorDialogue();
		} finally {
			System.gc();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 to 5 are the cases of switchMenu. Exit shares order 4 with Import.
		menu.add(0, 0, 0, "Save").setIcon(R.drawable.ic_menu_save);
		menu.add(1, 1, 1, "New").setIcon(android.R.drawable.ic_menu_set_as);
		menu.add(2, 2, 2, "Save As").setIcon(R.drawable.ic_menu_attachment);
		menu.add(3, 3, 3, "Open").setIcon(R.drawable.ic_menu_archive);
		menu.add(4, 4, 4, "Import").setIcon(android.R.drawable.ic_menu_rotate);
		menu.add(5, 5, 4, "Exit").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	/**
	 * Case 0 clears any mask. Emboss and the two blurs toggle: picking one that is already on, or
	 * picking any of them in eraser mode, clears the mask instead.
	 */
	private void switchPencilStyle(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			mPaint.setMaskFilter(null);
			break;
		case 1:
			if (mPaint.getMaskFilter() != mEmboss && !eraserButton.isSelected())
				mPaint.setMaskFilter(mEmboss);
			else
				mPaint.setMaskFilter(null);
			break;
		// Both blur entries share mBlur, so choosing OUTER while NORMAL is on clears the mask, and
		// a second choice then sets OUTER. A new filter is made each time because the two differ
		// in blur type.
		case 2:
			if (mPaint.getMaskFilter() != mBlur && !eraserButton.isSelected()) {
				mBlur = new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL);
				mPaint.setMaskFilter(mBlur);
			} else
				mPaint.setMaskFilter(null);
			break;
		case 3:
			if (mPaint.getMaskFilter() != mBlur && !eraserButton.isSelected()) {
				mBlur = new BlurMaskFilter(4, BlurMaskFilter.Blur.OUTER);
				mPaint.setMaskFilter(mBlur);
			} else
				mPaint.setMaskFilter(null);
			break;
		}
	}

	/**
	 * Cases 0 to 2 call resetPreStack before their dialog. Scroll, clear and effects do not call
	 * it here, though clear and each effect call it later.
	 */
	private void switchImageParam(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
			AndroPaintManager.resetPreStack();
			PaintHelperDialogs.setImageParamDialogue(this);
			break;
		case 1:
			AndroPaintManager.resetPreStack();
			PaintHelperDialogs.hueSaturation(this);
			break;
		case 2:
			AndroPaintManager.resetPreStack();
			PaintHelperDialogs.brightnessContrast(this);
			break;
		case 3:
			AndroPaintManager.setACTION(Constants.ACTION_SCROLL);
			break;
		case 4:
			clearScreenDialogue();
			break;
		case 5:
			showEffectOption();
			break;
		}
	}

	/**
	 * ACTION_SAVEAS_JPEG means JPEG and ACTION_SAVEAS_PNG PNG; onActivityResult reads it when the file list returns.
	 * The list opens for any choice.
	 */
	private void switchSave(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			AndroPaintManager.setACTION(Constants.ACTION_SAVEAS_JPEG);
			break;
		case 1:
			AndroPaintManager.setACTION(Constants.ACTION_SAVEAS_PNG);
			break;
		}
		// The file list's result uri is read as the target path in onActivityResult.
		Intent i = new Intent(this, AndroidPaintFileList.class);
		startActivityForResult(i, 0);
	}

	/**
	 * Cases 0, 1, 3 and 5 open another list. Fill and touch only set ACTION, and size opens the
	 * picker in PaintHelperDialogs.
	 */
	private void switchPencil(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			showPencilOptions();
			break;
		case 1:
			showBrushStyles();
			break;
		case 2:
			AndroPaintManager.setACTION(Constants.ACTION_FILL);
			break;
		case 3:
			shapes();
			break;
		case 4:
			PaintHelperDialogs.sizePicker(this);
			break;
		case 5:
			showStyles();
			break;
		case 6:
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
			break;
		}
	}

	/**
	 * The cap applies to strokes drawn afterwards. BUTT ends flat at the endpoint, and SQUARE
	 * extends half the stroke width past it.
	 */
	private void switchBrushStyle(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			mPaint.setStrokeCap(Paint.Cap.BUTT);
			break;
		case 1:
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			break;
		case 2:
			mPaint.setStrokeCap(Paint.Cap.SQUARE);
			break;
		}
	}

	/**
	 * The style decides whether later paths drawn with mPaint are outlined, filled, or both.
	 */
	private void switchDrawingStyle(int switchValue, Dialog menuOptionsDialog) {
		menuOptionsDialog.dismiss();
		switch (switchValue) {
		case 0:
			mPaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
			mPaint.setStyle(Paint.Style.FILL);
			break;
		case 2:
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			break;
		}
	}

	/**
	 * Called from back with a selection, the menu's Exit, the error dialog and saveDialog. It
	 * frees the board bitmap before finishing.
	 */
	void exitApplication() {
		if (myView.mBitmap != null) {
			myView.mBitmap.recycle();
			myView.mBitmap = null;
		}
		System.gc();
		super.onDestroy();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myView.mBitmap != null) {
			myView.mBitmap.recycle();
			myView.mBitmap = null;
		}
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		startSensorManagerListener();
		System.gc();
	}

	/**
	 * Both buttons go on to open or create a new board. Save first lets the save finish.
	 */
	private void showFileSaveDialogue(final boolean OpenFile) {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false).setTitle("Save File")
				.setMessage("File not saved, Save File?")
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						try {
							// join blocks the UI thread until the save finishes, so the open or
							// new that follows does not change the board while it is being
							// written. An interrupt skips the wait.
							saveFile(false).join();
						} catch (InterruptedException e) {
						}
						if (OpenFile)
							openFile();
						else
							newBitmap();
						d.dismiss();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// Cancel skips saving and goes straight on.
						if (OpenFile)
							openFile();
						else
							newBitmap();
						d.dismiss();
					}
				}).create().show();
	}

	/**
	 * The dialog cannot be cancelled, so Close, which frees the board and exits, is the only way
	 * out.
	 */
	private void showErrorDialogue() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false)
				.setTitle("Error!!!")
				.setMessage(
						"An unexpected error has occurred while reading the image. "
								+ "This may be either because the image is too large or the format is not supported.")
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (myView.mBitmap != null) {
							myView.mBitmap.recycle();
							myView.mBitmap = null;
						}
						d.dismiss();
						exitApplication();
					}
				}).create().show();
	}

	/**
	 * Shown after a shake and from the image options. Both buttons register the shake listener
	 * again, since the shake handler drops it before showing this dialog.
	 */
	private void clearScreenDialogue() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false)
				.setTitle("Clear Screen")
				.setMessage("Are you sure you want to clear the screen?")
				.setPositiveButton("Clear",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								startSensorManagerListener();
								AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
								// resetPreStack runs before the board is filled with
								// BackGroundColor.
								AndroPaintManager.resetPreStack();
								myView.mCanvas.drawColor(BackGroundColor);
								myView.invalidate();
								d.dismiss();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								startSensorManagerListener();
								d.dismiss();
							}
						}).create().show();
	}

	/**
	 * Fetches the manager lazily, because onPause and the shake handler set it to null. If the
	 * accelerometer cannot be registered, the listener is removed again. Exceptions are dropped.
	 */
	void startSensorManagerListener() {
		try {
			if (sensorMgr == null)
				sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
			if (sensorMgr != null) {
				boolean accelSupported = sensorMgr.registerListener(this,
						SensorManager.SENSOR_ACCELEROMETER,
						SensorManager.SENSOR_DELAY_GAME);
				if (!accelSupported)
					sensorMgr.unregisterListener(this,
							SensorManager.SENSOR_ACCELEROMETER);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns every shared setting to a blank board: new file, touch drawing, no selection, no
	 * current file, no copied image, empty stacks, a white background and a grey brush. The colour
	 * dialog on the background opens only when Eula.show returns true.
	 */
	void newBitmap() {
		AndroPaintManager.setFILE_ACTION(Constants.FILE_ACTION_NEW);
		AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
		AndroPaintManager.setSelectedRect(null);
		AndroPaintManager.setCurrentFile(null);
		AndroPaintManager.setCopiedImage(null);
		AndroPaintManager.setInitialRect(null);
		AndroPaintManager.recyclePreAndPostStacks();
		BackGroundColor = Color.WHITE;
		SelectedColor = Color.GRAY;
		mPaint.setColor(SelectedColor);
		actionView.setTextColor(SelectedColor);
		// The canvas is filled white directly, matching the reset BackGroundColor.
		myView.mCanvas.drawColor(Color.WHITE);
		if (Eula.show(this))
			new ColorDialog(this, BackGroundColor, R.drawable.wheel, false).show();
	}

	void openFile() {
		// ACTION_OPEN sends the picked image to openFileForData.
		AndroPaintManager.setACTION(Constants.ACTION_OPEN);
		Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickIntent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
		pickIntent.setType("image/*");
		startActivityForResult(Intent.createChooser(pickIntent, "Open image"), 0);
	}

	/**
	 * Help and about share one scrollable white TextView in a dialog that cannot be cancelled. The
	 * flag picks the HTML text and the title.
	 */
	private void showHelpAbout(boolean showAbout) {
		ScrollView scrollview = new ScrollView(this);
		scrollview.setVerticalScrollBarEnabled(true);
		TextView text = new TextView(this);
		text.setVerticalScrollBarEnabled(true);
		text.setLinksClickable(true);
		if (showAbout)
			text.setText(Html
							.fromHtml("<b>AndroPaint -</b><i>Version 1.0</i><br/><br/>Developed by <b>Sample Studio</b><br/><br/>We would like to hear from you about the software and would appreciate any suggestions that you would like to provide on the same.<br/><br/>Please mail us at support@studio.example for bug reports and suggestions.<br/><br/>A pro version of the software will be released soon. Please try our other products FileBro and Scribtor"
									+ "<br/><br/><b>END USER AGREEMENT</b><br/><br/>Licensee shall not modify, copy, duplicate, reproduce, "
									+ "license or sublicense the Software, or transfer or convey the Software or any right "
									+ "in the Software to anyone else without the prior written consent of Developer."
									+ "<br/>Developer shall not be responsible for, and shall not pay, any amount of incidental, "
									+ "consequential or other indirect damages, whether based on lost revenue or otherwise, regardless of "
									+ "whether Developer was advised of the possibility of such losses in advance. "
									+ "In no event shall Developer's liability hereunder exceed the amount of license fees "
									+ "paid by Licensee, regardless of whether Licensee's claim is based on contract, tort, "
									+ "strict liability, product liability or otherwise."));
		else
			text.setText(Html
							.fromHtml("<b>AndroPaint -</b>"
									+ "<i>Version 1.0</i><br/><br/>"
									+ "<i>If you need any specific help regarding the software please mail us"
									+ " to support@studio.example or log on to www.studio.example for more details.</i><br/><br/>"
									+ "<b>Creating a new drawing board</b><br/>"
									+ "A new drawing board is rendered when a new instance of the application is displayed. "
									+ "In case you want to create a new drawing board, select <i>Menu->New</i> for the same.<br/><br/>"
									+ "<b>Opening an existing file</b><br/>"
									+ "For opening a new file select <i>Menu->Open</i> and select the file you want to open,"
									+ " you will be prompted to save the current drawing board, incase you have not saved it.<br/><br/>"
									+ "<b>Saving the pciture</b><br/>"
									+ "For saving a file select <i>Menu->Save</i>, incase of a new picture a prompt will be shown "
									+ "to save the picture as a JPEG or PNG, and on selecting an option navigate through the file list and "
									+ "save the file at the desired location, by clicking on the save icon on thte file browser.<br/><br/>"
									+ "<b>Importing a picture </b><br/>"
									+ "For importing a picture into the drawing board select "
									+ "<i>Menu->Import</i> and select the picture to import. "
									+ "After selecting the picture drag the corners to resize the picture or "
									+ "touch inside the image and move it to the desired location.<br/><br/>"
									+ "<b>Adding text</b><br/>"
									+ "To add a text select on add text option and provide the text that you want to draw, "
									+ "and the textdisplay parameters. After the text is drawn on the screen drag it to move the text. "
									+ "<br/><br/><b>Drawing board size</b><br/>"
									+ "To change the picture size, select image parameter and provide the width and height of the image.<br/><br/>"
									+ "<b>Working with large images</b><br/>"
									+ "While working with large images select on scroll option and scroll the image by moving your finger across the image.<br/><br/>"
									+ "<b>Erase</b><br/>"
									+ "Select the erase button to erase from the drawing board, select the button again to remove erase option.<br/><br/>"
									+ "<b>Shapes</b><br/>"
									+ "To draw a particular shape, select the shape that you want to draw and drag across the screen to draw the same.<br/><br/>"
									+ "<b>Undo,Redo</b><br/>"
									+ "Select the undo button on the screen and select the option for undoing last change or redoing the last change"));
		// Linkify turns the mail and web addresses in the text into tappable links.
		Linkify.addLinks(text, Linkify.ALL);
		text.setTextColor(Color.WHITE);
		text.setPadding(10, 0, 2, 0);
		scrollview.addView(text);
		new AlertDialog.Builder(this)
				.setView(scrollview)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setCancelable(false)
				.setTitle(showAbout ? "About" : "Help")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
					}
				}).create().show();
	}

	@Override
	protected void onPause() {
		// Unregisters the listener and sets the manager to null so no readings arrive while
		// paused. onResume fetches it again.
		try {
			if (sensorMgr != null) {
				sensorMgr.unregisterListener(this,
						SensorManager.SENSOR_ACCELEROMETER);
				sensorMgr = null;
			}
		} catch (Exception e) {
		}
		super.onPause();
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// Readings closer together than 100 ms are skipped, so diffTime is always at least
			// 101.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				// Speed is the change in the summed axes per millisecond, times 10000. A change of
				// 2.0 over 125 ms gives 160, and passing 1850 at 125 ms needs a change above 23.1.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;
				// a shake strong enough clears the screen after confirmation
				if (speed > SHAKE_THRESHOLD) {
					((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
					// Listening stops before the dialog so that a continuing shake cannot open
					// more dialogs. The dialog's buttons start listening again.
					sensorMgr.unregisterListener(this,
							SensorManager.SENSOR_ACCELEROMETER);
					sensorMgr = null;
					clearScreenDialogue();
				}
				// The previous values update on every accepted reading, whether or not it was a
				// shake.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}
}
