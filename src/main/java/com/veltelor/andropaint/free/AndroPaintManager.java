/*
 * Holds the paint app's shared state in static fields: screen and image sizes, the current tool
 * and file action, the selected rectangle with its copied image, pending text, and the two bitmap
 * stacks preView and postView. setACTION switches tools. It updates the label in
 * AndroidPaint.actionView, tears down any live selection when the new tool is not move, resize,
 * select or scroll, and leaves eraser mode for any tool but touch. resetPreStack clears the
 * selection, recycles both stacks and seeds preView with a bitmap made from the current canvas.
 * Nothing here is synchronized.
 */
package com.veltelor.andropaint.free;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import java.util.HashMap;
import java.util.Stack;

 public    final  class AndroPaintManager {
	/**
	 * These start at 0 and are read by layout code in other classes, so sizes derived before they
	 * are assigned come out as 0.
	 */
	public static int SCREEN_WIDTH=0;
        public static int SCREEN_HEIGHT=0;
	  public static int IMAGE_WIDTH=0;
	  public static int IMAGE_HEIGHT=0;
          //Current File
          private static Uri currentFile;
          /**
           * Maps each ACTION_* code to the suffix shown in the action label; the static block
           * fills one entry for each of the twenty codes 0 to 19.
           */
          private static HashMap<Integer,String> title=new HashMap<Integer,String>();
          //Destination location for browsing the file.
          public static String BROWSER_HOME = Environment.getExternalStorageDirectory().getAbsolutePath();
          
        public static int scrolledX=0,scrolledY=0;
         
          public static int ACTION=0;
          public static int FILE_ACTION=0;
          private static int RESIZE_PARAM=0;
           /**
            * ACTION is assigned last, so it still holds the old tool while the label, the
            * selection and the eraser are being updated.
            */
           public static void setACTION(int action){
              AndroidPaint.actionView.setText(title.get(action));
           // A selection survives switches among move, resize, select and scroll; any other tool
           // runs the same teardown as resetSelectedDetails, which clears both rectangles and
           // recycles the copied image.
           if (selectedRect!=null &&  action!=Constants.ACTION_MOVE && action!=Constants.ACTION_RESIZE && action!=Constants.ACTION_SELECT && action!=Constants.ACTION_SCROLL){
            MyViewHelper.removingInitialSelect();
             MyViewHelper.scaleAndFitAtSelectedRect();
            initialRect=null;
            selectedRect=null;
            if(copiedImage!=null){
              // A recycled bitmap can no longer be drawn, so the field is nulled right away to
              // keep anyone from reusing it.
              copiedImage.recycle();
              copiedImage=null;
              System.gc();
            }
           }
           
          	   // Every tool except touch ends eraser mode: the paint gets SelectedColor and
          	   // anti-aliasing back, and the eraser button is shown as unselected.
          	   if(action!=Constants.ACTION_TOUCH && AndroidPaint.eraserButton.isSelected()){
                           AndroidPaint.mPaint.setColor(AndroidPaint.SelectedColor);
                           AndroidPaint.mPaint.setAntiAlias(true);
                        AndroidPaint.eraserButton.setSelected(false);
                        AndroidPaint.eraserButton.setPressed(false);
           }
          ACTION=action;
         }
          
         //Temporary Bitmap
          
          private static Stack<Bitmap> preView=new Stack<Bitmap>();
          private static Stack<Bitmap> postView=new Stack<Bitmap>();
          /**
           * The getters hand out the live stacks, so pushes and pops by callers change this shared
           * state directly.
           */
          public static Stack<Bitmap> getPreView() {
			return preView;
          }
          public static void setPreView(Stack<Bitmap> preView) {
			AndroPaintManager.preView = preView;
          }
          public static Stack<Bitmap> getPostView() {
			return postView;
          }
          public static void setPostView(Stack<Bitmap> postView) {
			AndroPaintManager.postView = postView;
          }
          
          /**
           * The selection is torn down first; afterwards preView holds exactly one bitmap made
           * from the canvas, or none if there is no canvas bitmap yet.
           */
          public static void resetPreStack() {
                  resetSelectedDetails();
                  resetBitmapAlone();
          }
          /**Selected region and its copied image*/
          private static RectF selectedRect=null;
          /**
           * Recycled and nulled by both setACTION and resetSelectedDetails whenever the selection
           * is dropped.
           */
          private static Bitmap copiedImage=null; 
          /**
           * textPaint and textToDraw are cleared together by resetAddText.
           */
          private static Paint textPaint=null;
          private static String textToDraw =null; 
          private static RectF initialRect =null; 
          
	static {
		title.put(Constants.ACTION_TOUCH,"- Brush");
    	title.put(Constants.ACTION_ERASE,"- Eraser");
        title.put(Constants.ACTION_CIRCLE,"- Circle");
        title.put(Constants.ACTION_RECT,"- Rectangle");
        title.put(Constants.ACTION_TEXT,"- Move Text");
        title.put(Constants.ACTION_SCROLL,"- Scroll");
        title.put(Constants.ACTION_OPEN,"- File open");
        title.put(Constants.ACTION_BC,"- Background Color");
        title.put(Constants.ACTION_SAVE,"- Save");
        title.put(Constants.ACTION_SAVEAS_JPEG,"- Save as JPEG");
        title.put(Constants.ACTION_SAVEAS_PNG,"- Save as PNG");
        title.put(Constants.ACTION_IMPORT,"- Import");
        title.put(Constants.ACTION_FILL,"- Fill");
        title.put(Constants.ACTION_LINETO,"- Line");
        title.put(Constants.ACTION_ROUNDRECT,"- Rounded Rect");
        title.put(Constants.ACTION_OVAL,"- Oval");
        title.put(Constants.ACTION_SELECT,"- Select");
        title.put(Constants.ACTION_MOVE,"- Move");
        title.put(Constants.ACTION_PICK_COL, "- Pick Color");
        title.put(Constants.ACTION_RESIZE, "- Resize");
      }
      
      public static RectF getSelectedRect() {
  		return selectedRect;
  	}
      public static void setSelectedRect(RectF s) {
  		selectedRect = s;
  	}
     public static void resetAddText(){
		 textPaint =null;
	     textToDraw=null;	 
      }
      /**
       * Does nothing when there is no selection, so it is safe to call repeatedly.
       */
      public static void resetSelectedDetails(){
		   if (getSelectedRect()!=null){
         	    MyViewHelper.removingInitialSelect();
        	 	MyViewHelper.scaleAndFitAtSelectedRect();     		
         	    initialRect =null;
           		selectedRect =null;
        	  	if(copiedImage!=null){
          		copiedImage.recycle();
          		copiedImage=null;
          		System.gc();
        	  	}
           }
      }
      /**
       * Every bitmap on both stacks is recycled. Each stack is left empty afterwards.
       */
      public static void recyclePreAndPostStacks(){
    	  // Recycling happens before removal, so no bitmap that is still on a stack is left
    	  // unrecycled.
    	  if(preView!=null && preView.size()>0){
    		  for(Bitmap b:preView) b.recycle();
    		  preView.removeAllElements();
    	  }
          if(postView!=null && getPostView().size()>0){
        	  for(Bitmap b:postView) b.recycle();
        	  postView.removeAllElements();
          }
          System.gc();  
      }
      /**
       * Both stacks are emptied first, so the push below leaves preView with a size of exactly 1.
       */
      public static void resetBitmapAlone(){	   
    	  recyclePreAndPostStacks();   
          if (AndroidPaint.myView.mBitmap!=null)
        	  preView.push(Bitmap.createBitmap(AndroidPaint.myView.mBitmap));
      }
      
      public static Bitmap getCopiedImage() {
		return copiedImage;
      }
      public static void setCopiedImage(Bitmap cpImg) {
		copiedImage = cpImg;
      }
      
      public static int getRESIZE_PARAM() {
		return RESIZE_PARAM;
      }
      public static void setRESIZE_PARAM(int resizeParam) {
		RESIZE_PARAM = resizeParam;
      }
      public static int getFILE_ACTION() {
		return FILE_ACTION;
      }
      public static void setFILE_ACTION(int fileAction) {
		FILE_ACTION = fileAction;
      }
      
	public static RectF getInitialRect() {
		return initialRect;
	}
	public static void setInitialRect(RectF in) {
		initialRect = in;
	}
	public static Uri getCurrentFile() {
		return currentFile;
	}
	public static void setCurrentFile(Uri currentFile) {
		AndroPaintManager.currentFile = currentFile;
	}
	public static Paint getTextPaint() {
		return textPaint;
	}
	public static void setTextPaint(Paint textPaint) {
		AndroPaintManager.textPaint = textPaint;
	}
	public static String getTextToDraw() {
		return textToDraw;
	}
	public static void setTextToDraw(String textToDraw) {
		AndroPaintManager.textToDraw = textToDraw;
	}
	
}
