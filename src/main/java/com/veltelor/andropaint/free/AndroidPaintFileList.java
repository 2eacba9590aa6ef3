/*
 * A ListActivity that browses the file system, lists folders and files with type icons, and
 * returns a chosen path to its caller. onCreate lays out a header and a list by hand, using
 * percentages of AndroPaintManager's screen size, and then calls fill. fill rebuilds the adapter
 * for one directory, and each click on a folder, the Back or Home row, or the menu calls fill
 * again. In open or import mode, clicking a file leads through openFile. In other modes, Export
 * Here returns currentPath plus a typed name. Both results travel in the Intent's data URI with
 * RESULT_CANCELED. The static currentPath is shared across instances and is set by every fill.
 */
package com.veltelor.andropaint.free;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltelor.androidpaint.free.fileBrowser.PaintFileBrowser;
import com.veltelor.androidpaint.free.fileBrowser.PaintFileBrowserAdapter;

import java.io.File;
import java.io.IOException;
import java.io.FileReader;

public class AndroidPaintFileList extends ListActivity  {

  //Paint File Browser adapter
  PaintFileBrowserAdapter fileBrowserAdapter=null;


  // File filters
  private String[] imageFiles = { ".img", ".png", ".jpg", ".jpeg", ".bmp","jpe" };
  
  /**
   * fill tests these lists in the order images, packages, media, web, text, doc; the tests are
   * case-sensitive suffix matches, so "PHOTO.PNG" matches none of them and gets the question-mark
   * icon.
   */
  private String[] mediaFiles = { ".mp3", ".mp4", ".wav", ".ogg", ".midi", ".avi",
      ".mpeg", ".mpg", ".mp2", ".m2ts" };
  private String[] packages = { ".jar", ".zip", ".gz", ".rar" };
  private String[] webFiles = { ".htm", ".html", ".xml", "xhtml" };
  private String[] docFiles = { ".doc", ".docx" };
  private String[] textFile = { ".txt" };

  // Currently opened file
  private File currentFile;
  /**
   * Static, so it keeps the last listed folder across activity instances; it stays null until the
   * first fill.
   */
  private static String currentPath=null;
  /**
   * Only opened and closed in openFile as a readability check; nothing is read from it.
   */
  private FileReader fileReader = null;
  ListView listView=null;
  AbsoluteLayout listViewLayout=null;
  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle icicle) {
	  
	  listViewLayout=new AbsoluteLayout(this);
	  
	  listView=new ListView(this);
	  // The list is full width and 88% of the screen height, placed at 8% down, just under the
	  // header; for example, SCREEN_HEIGHT 800 gives a height of 704 at y 64.
	  listViewLayout.setLayoutParams( new AbsoluteLayout.LayoutParams(
                      AbsoluteLayout.LayoutParams.FILL_PARENT, (AndroPaintManager.SCREEN_HEIGHT*88)/100, 0,AndroPaintManager.SCREEN_HEIGHT*8/100){});
	  // ListActivity looks up its list by the android.R.id.list id, so without this id
	  // setContentView would not give it a usable list.
	  listView.setId(android.R.id.list);
	  listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	  final AbsoluteLayout mainLayout = new AbsoluteLayout(this);
	  
       listView.setScrollingCacheEnabled(false);
       listView.setDivider(getResources().getDrawable( android.R.drawable.divider_horizontal_bright));
       listView.setDividerHeight(1);
       listViewLayout.addView(listView);
       mainLayout.setBackgroundResource(R.drawable.whitebck);
       AbsoluteLayout headerLayout=new AbsoluteLayout(this);
	   // The header spans the top 8% of the screen height at the origin, matching the list's y
	   // offset.
	   headerLayout.setLayoutParams( new AbsoluteLayout.LayoutParams(
                      AbsoluteLayout.LayoutParams.FILL_PARENT, (AndroPaintManager.SCREEN_HEIGHT*8)/100, 0,0){});
	   headerLayout.setBackgroundResource(R.drawable.footer);
	  
	    TextView title=new TextView(this);
        title.setTextColor(Color.WHITE);
        // The header reads "Save Image" in every mode, including open and import.
        title.setText("Save Image");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setWidth(AndroPaintManager.SCREEN_WIDTH);
        title.setHeight((AndroPaintManager.SCREEN_HEIGHT*8)/100);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        headerLayout.addView(title);
       mainLayout.addView(headerLayout);
	   mainLayout.addView(listViewLayout);
 		
      setContentView(mainLayout);
      // Replaced by the adapter that fill builds; if fill never runs, no adapter is attached to
      // the list.
      fileBrowserAdapter = new PaintFileBrowserAdapter(this);
    super.onCreate(icicle);

    File[] files = null;
    // Only whether a listing exists matters here, and a stored folder that can no longer be
    // listed falls back to home's. The browser always opens at BROWSER_HOME, whatever path was
    // stored.
    if (getCurrentPath() != null
        && !getCurrentPath().equals(Constants.EMPTY_STRING)) {
      files = new File(getCurrentPath()).listFiles();
    } else {
      files = new File(AndroPaintManager.BROWSER_HOME).listFiles();
    }
    if (files == null) {
      files = new File(AndroPaintManager.BROWSER_HOME).listFiles();
    }

    if (files != null) {
       fill(new File(AndroPaintManager.BROWSER_HOME));
    }
    // In landscape the list is re-laid out to fill its parent, starting at 18% of the height; for
    // example, SCREEN_HEIGHT 480 gives y 86.
    if(AndroPaintManager.SCREEN_HEIGHT<AndroPaintManager.SCREEN_WIDTH){
    	listViewLayout.setLayoutParams( new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0,(AndroPaintManager.SCREEN_HEIGHT*18)/100){});
    }
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);

    // The row id from the adapter is used as the index into getItem.
    int selectionRowID = (int) id;
    PaintFileBrowser entry = (PaintFileBrowser) fileBrowserAdapter.getItem(selectionRowID);
    // getText returns the path given as the entry's first constructor argument; the trailing blank
    // row has an empty path, so the check below ignores clicks on it.
    String path = entry.getText();

    if (path != null && !path.equals("")) {
      
      File file = new File(path);
      if (file.isDirectory()) {
        fill(file);        
      } else {
    	  // Files can only be picked in import or open mode; in other modes a click on a file does
    	  // nothing.
    	  if(AndroPaintManager.ACTION==Constants.ACTION_IMPORT ||AndroPaintManager.ACTION==Constants.ACTION_OPEN)
        openFile(path);
      }

    }
    
  }

  /**
   * Builds an adapter that fill immediately replaces with its own.
   */
  private void fillWithRoot() {
    File toFill = new File(AndroPaintManager.BROWSER_HOME);
    if (toFill != null) {
    	 
     fileBrowserAdapter = new PaintFileBrowserAdapter(this);
      fill(toFill);
    }
  }

  /**
   * currentPath is set before anything else, so the Home test below compares the folder being
   * shown. Rows come out as Home, then Back, then the entries, then one blank row. For example,
   * with home /mnt/sdcard, listing /mnt/sdcard/DCIM gives Home, Back to /mnt/sdcard, the DCIM
   * entries, then the blank row.
   */
  private void fill(File cfile) {
    setCurrentPath(cfile.getPath());

    File[] files = cfile.listFiles();
    
    fileBrowserAdapter = new PaintFileBrowserAdapter(this);
    
    // A plain string comparison: Home is hidden only when the path equals BROWSER_HOME character
    // for character.
    if (!getCurrentPath().equals(AndroPaintManager.BROWSER_HOME)) {
     fileBrowserAdapter.addItem(new PaintFileBrowser(AndroPaintManager.BROWSER_HOME, getResources().getDrawable(
          R.drawable.ic_menu_home),"Home"));
    }

    // The Back row is hidden when the parent is null or "/", so it never leads onto the root
    // folder; the menu's upOneLevel has no such limit.
    if (cfile.getParent() != null && !cfile.getParent().equalsIgnoreCase("/")) {
      fileBrowserAdapter.addItem(new PaintFileBrowser(cfile.getParent(), getResources().getDrawable(
          R.drawable.ic_menu_back),"Back"));
    }

    // Unreadable directories list nothing
    if (files != null) {
    // Entries appear in whatever order listFiles returns, which File does not promise to sort.
    for (File file : files) {
      if (file.isDirectory()) {
        // Show directories
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.folder),file.getName()));
      } else if (getFileType(file.getName(), imageFiles)) {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.image),file.getName()));
      } else if (getFileType(file.getName(), packages)) {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.packageicon),file.getName()));
      } else if (getFileType(file.getName(), mediaFiles)) {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.musicicon),file.getName()));
      } else if (getFileType(file.getName(), webFiles)) {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.web),file.getName()));
      } else if (getFileType(file.getName(), textFile)) {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.textfile),file.getName()));
      } else if (getFileType(file.getName(), docFiles)) {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.docfile),file.getName()));
      } else {
        fileBrowserAdapter.addItem(new PaintFileBrowser(file.getPath(), getResources().getDrawable(
            R.drawable.qmark),file.getName()));
      }
    }
    }
    // A blank last row with an empty path and no icon; onListItemClick skips it because of its
    // empty path.
    fileBrowserAdapter.addItem(new PaintFileBrowser(Constants.EMPTY_STRING, null,Constants.EMPTY_STRING));
    setListAdapter(fileBrowserAdapter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // Item ids 1, 2 and 3 are the cases in onMenuItemSelected.
    menu.add(0, 1, 0, "Back").setIcon(R.drawable.ic_menu_back);
    menu.add(1, 2, 1, "Home").setIcon(R.drawable.ic_menu_home);
    // Export Here is offered only when not opening or importing, that is, when saving.
    if(AndroPaintManager.ACTION!=Constants.ACTION_IMPORT && AndroPaintManager.ACTION!=Constants.ACTION_OPEN)
	menu.add(2, 3, 2, "Export Here").setIcon(R.drawable.ic_menu_attachment);
    return true;
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    boolean handled = false;

    switch (item.getItemId()) {
    case 1:
      upOneLevel();
      handled = true;
      break;
    case 2:
      fillWithRoot();
      handled = true;
      break;
    case 3:
  	exportHereAction();
  	handled = true;
   
  	break;
    default:
      handled = super.onMenuItemSelected(featureId, item);
    }

    return handled;
  }

  /**
   * Save with a non-blank name returns currentPath + "/" + name, untrimmed and with no extension
   * added; for example, "/mnt/sdcard/Pictures" and "cat.png" give "/mnt/sdcard/Pictures/cat.png".
   * A blank name closes the dialog and the browser stays open.
   */
  private void exportHereAction(){
	  final FrameLayout fl = new FrameLayout(this);
   	final EditText input = new EditText(this);
				input.setGravity(Gravity.LEFT);
				input.setSingleLine(true);
				fl.addView(input, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
       	AlertDialog a=new AlertDialog.Builder(this)
				.setView(fl)
				.setTitle("Save Image As...")
				.setPositiveButton("Save",new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface d, int which) {
		            	String fileName=input.getText().toString();
		            	if(fileName!=null && !fileName.trim().equals(Constants.EMPTY_STRING)){
		            		Intent intent =new Intent();
		                    intent.setData(Uri.parse(getCurrentPath()+"/"+fileName));
		            		// Success also uses RESULT_CANCELED, the same code closeBrowser sends
		            		// with null data, so a result carries its meaning in its data, not its
		            		// code.
		            		AndroidPaintFileList.this.setResult(RESULT_CANCELED, intent);
		            		AndroidPaintFileList.this.finish();
		            	}
		               
		            }
		        })
		        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface d, int which) {
		               d.dismiss();
		            }
		        })
		        .create();
       	a.show();
  }
  /**
   * Unlike the Back row, this steps up to "/" as well; at the root getParent is null and nothing
   * happens.
   */
  private void upOneLevel() {
    File cp=new File(getCurrentPath());
    if (cp.getParent() != null) {
      fill(new File(cp.getParent()));
    }
  }
  

  /**
   * Opening and closing the FileReader serves as a check that the file exists and can be read.
   * A failure shows the read error. A file that is not writable only gets the
   * read-only dialog. Only files with image endings are returned.
   */
  private void openFile(String fileName) {
    
    try {
      fileReader = new FileReader(fileName);
      fileReader.close();
      currentFile = new File(fileName);
      // A read-only file is never returned; it only raises the dialog.
      if (!currentFile.canWrite()) {
        showReadOnlyDialogue(fileName);
      }else{
    	// A writable file without an image ending is ignored, and the browser stays open.
    	if(getFileType(fileName, imageFiles)){
        	Intent t = new Intent();
          	t.setData(Uri.parse(fileName));
          	AndroidPaintFileList.this.setResult(RESULT_CANCELED, t);
      		AndroidPaintFileList.this.finish();
        }
      }
    } catch (IOException e) {
      showFileReadError();
    }
  }

  void showDecryptError() {
    AlertDialog a = new AlertDialog.Builder(this).setIcon(
        android.R.drawable.ic_dialog_alert).setCancelable(false).setTitle(
        "Decrypt error").setMessage("File cannot be decrypted.")
        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface d, int which) {
            d.dismiss();
          }
        }).create();
    a.show();
  }

  /**
   * Neither button returns the file; both only close the dialog.
   */
  private void showReadOnlyDialogue(String fileName) {
    AlertDialog a = new AlertDialog.Builder(this).setIcon(
        android.R.drawable.ic_dialog_alert).setCancelable(false).setTitle(
        "File Access Issue").setMessage("File can be opened only for reading.")
        .setPositiveButton("Read file",new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface d, int which) {
           
          }
        })
        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface d, int which) {
           d.dismiss();
          }
        })
        .create();
    a.show();
  }

  /**
   * Not cancelable, so it must be dismissed with Ok.
   */
  private void showFileReadError() {
    AlertDialog a = new AlertDialog.Builder(this).setIcon(
        android.R.drawable.ic_dialog_alert).setCancelable(false).setTitle(
        "File Read Error").setMessage("An error occurred while reading the file.")
        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface d, int which) {
            d.dismiss();
          }
        }).create();
    a.show();
  }

  /**
   * Returns true on the first matching ending of the file name and false for an empty array.
   */
  private boolean getFileType(String fileName, String[] fileEndings) {
    // Matching is case-sensitive; for example, "photo.JPG" against ".jpg" returns false.
    boolean ret = false;
    for (String resource : fileEndings) {
      if (fileName.endsWith(resource)) {
        ret = true;
        break;
      }
    }
    return ret;
  }

  private void closeBrowser(){
    setResult(RESULT_CANCELED,null);
    finish();
  }

/**
 * null until the first fill; onCreate treats null and EMPTY_STRING alike.
 */
public static String getCurrentPath() {
	return currentPath;
}

public static void setCurrentPath(String currentPath) {
	AndroidPaintFileList.currentPath = currentPath;
      }

}
