/*
 * Provides a drawing view backed by its own bitmap and canvas; strokes go into the bitmap, and
 * onDraw copies it to the screen. Touch points are shifted by the shared scroll offsets in
 * AndroPaintManager. They are then dispatched on the shared ACTION value to freehand drawing,
 * shape previews, selection, move, resize, text, colour pick, scrolling or flood fill. Shape
 * previews first repaint the top snapshot of the preview stack, so only the latest outline stays
 * visible while the finger moves.
 */
package com.veltelor.andropaint.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

public class MyView extends View {    
		/**
		 * Draws onto the given bitmap if one is passed. Otherwise it starts from a new IMAGE_WIDTH
		 * by IMAGE_HEIGHT bitmap filled with the background colour.
		 */
		public MyView(Context c,Bitmap bitmap) {
			super(c);
			if(bitmap!=null)
			{mBitmap=bitmap;mCanvas = new Canvas(mBitmap);}
			else
			{mBitmap = Bitmap.createBitmap(AndroPaintManager.IMAGE_WIDTH,
					AndroPaintManager.IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mCanvas.drawColor(AndroidPaint.BackGroundColor);}
			mPath = new Path();
    mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    mBitmapPaint.setAlpha(0xFF);
		}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	try{
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
    }catch(Exception e){}
    }
    
    /**
     * A move smaller than 4 pixels on both axes adds nothing to a freehand stroke.
     */
    private static final float TOUCH_TOLERANCE = 4;
    Canvas mCanvas;
    Path mPath;
    Paint mBitmapPaint;
    Bitmap mBitmap;
    /**
     * The last accepted point, in image coordinates with the scroll offsets added.
     */
    private int mX, mY;
    
    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = (int) x;
        mY = (int) y;
    }
    /**
     * Curves through the previous point to the midpoint to smooth the stroke. For example, from
     * (10,10) to (20,14) dx is 10, so the curve ends at (15,12). The whole path is redrawn onto
     * the bitmap at each step.
     */
    private void touch_move(int x, int y) {
        int dx = Math.abs(x - mX);
        int dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
            mCanvas.drawPath(mPath,AndroidPaint.mPaint);
        }
    }
   
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       
    	// Screen coordinates are turned into image coordinates by adding the scroll. Scrolled by
    	// (100,0), a touch at (30,40) becomes (130,40).
    	int x = (int)(event.getX());
    	int y = (int)(event.getY());
    	
    	int xS=x+AndroPaintManager.scrolledX;
    	int yS=y+AndroPaintManager.scrolledY;
      
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	// The down point is stored before actionDown, which receives both the screen point
            	// and the image point.
            	mX=xS;
            	mY=yS;
            	actionDown(x, y, mX, mY);
                break;
            case MotionEvent.ACTION_MOVE:
            	// An erase stroke is drawn only while the screen point lies within the image size.
            	if(AndroPaintManager.ACTION==Constants.ACTION_TOUCH|| (AndroPaintManager.ACTION==Constants.ACTION_ERASE && x<=AndroPaintManager.IMAGE_WIDTH && y<=AndroPaintManager.IMAGE_HEIGHT) )
	            {
            	touch_move(xS, yS);
            	invalidate();
	            }
            	// Every move also goes to actionMove, after any freehand step above.
            	actionMove(xS, yS);
				if(AndroPaintManager.ACTION==Constants.ACTION_SCROLL){scrollImage(xS, yS);}
            	break;
            case MotionEvent.ACTION_UP:
            	// A release is ignored while scrolling.
            	if(AndroPaintManager.ACTION!=Constants.ACTION_SCROLL){ actionUp(xS, yS);}
            	break;
        }
        return true;
    }
    
	void actionDown(int x,int y,int xS,int yS) {
		// When a selection exists, the touch decides between resize and move. Otherwise the
		// preview stack is reset, except in text and scroll modes.
		if(AndroPaintManager.getSelectedRect()!=null && AndroPaintManager.ACTION!=Constants.ACTION_SCROLL)
		{
			MyViewHelper.checkResizeOrMove(xS,yS);
		}
		else{
			if(AndroPaintManager.ACTION!=Constants.ACTION_TEXT&&AndroPaintManager.ACTION!=Constants.ACTION_SCROLL)
              {AndroPaintManager.resetPreStack();}
		}
		if(AndroPaintManager.ACTION==Constants.ACTION_RESIZE) {MyViewHelper.resizeDown(x,y,mX,mY);}
		// Fill skips the size check here because floodFill does its own bounds check. The other
		// actions start a path only inside the image size.
		if(AndroPaintManager.ACTION==Constants.ACTION_FILL){floodFill(xS,yS); invalidate();}
		else if(xS<=AndroPaintManager.IMAGE_WIDTH && yS<=AndroPaintManager.IMAGE_HEIGHT){
		      
		      if(AndroPaintManager.ACTION!=Constants.ACTION_SCROLL)
		      {touch_start(xS, yS);}
		      if(AndroPaintManager.ACTION==Constants.ACTION_TEXT)
		      {screenReset();invalidate();PaintHelperDialogs.drawTextAction(x,y);}
		      invalidate();
		      
		     }
	}
	
	void actionUp(int x,int y){
		  // A release past the right or bottom edge is clamped to that edge. With IMAGE_WIDTH 320,
		  // a release at (400,100) gives (320,100). Inside the image, mX and mY keep the last
		  // accepted move point.
		  if(x>AndroPaintManager.IMAGE_WIDTH && y>AndroPaintManager.IMAGE_HEIGHT)
	      { mX=AndroPaintManager.IMAGE_WIDTH;
	      mY=AndroPaintManager.IMAGE_HEIGHT;
	      }
	      else if(x>AndroPaintManager.IMAGE_WIDTH){mX=AndroPaintManager.IMAGE_WIDTH;mY=y;}
	      else if(y>AndroPaintManager.IMAGE_HEIGHT){mX=x;mY=AndroPaintManager.IMAGE_HEIGHT;} 
		  
		   switch(AndroPaintManager.ACTION){
			case Constants.ACTION_TOUCH:mPath.lineTo(mX, mY);
	          mCanvas.drawPath(mPath, AndroidPaint.mPaint);
	          mPath.reset();
				break;
			// Any failure clears the selection, including a zero-size crop, for which createBitmap
			// throws.
			case Constants.ACTION_SELECT:try{selectActionUp(x,y);}catch(Exception e){AndroPaintManager.setSelectedRect(null);}
				break;
			case Constants.ACTION_MOVE:MyViewHelper.moveActionUp(this,mPath);
				break;
			// Pick Color takes the colour under the release point, kept on the image, as the paint
			// colour, then returns to the brush.
			case Constants.ACTION_PICK_COL:AndroidPaint.mPaint.setColor(mBitmap.getPixel(Math.max(0, Math.min(x, mBitmap.getWidth()-1)), Math.max(0, Math.min(y, mBitmap.getHeight()-1))));
					AndroidPaint.SelectedColor = AndroidPaint.mPaint.getColor();
					AndroidPaint.actionView.setTextColor(AndroidPaint.SelectedColor);
					AndroPaintManager.setACTION(Constants.ACTION_TOUCH) ;
				break;
			default:
			}
		   // Clears the start point so the next gesture begins fresh.
		   mX=0;
		   mY=0;
           invalidate();
	      
	}
	
	void selectActionUp(int x,int y){
		   if(AndroPaintManager.getSelectedRect()!=null)
           {
             screenReset();
             // A selection dragged past the image keeps only its part on the image.
             RectF rect=AndroPaintManager.getSelectedRect();
             rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
             // The size comes from the truncated edges and is capped at the bitmap size.
             int width=(int)AndroPaintManager.getSelectedRect().right-(int)AndroPaintManager.getSelectedRect().left;
             int height=(int)AndroPaintManager.getSelectedRect().bottom-(int)AndroPaintManager.getSelectedRect().top;
             if(height>mBitmap.getHeight()){height=mBitmap.getHeight();}
     	     if(width>mBitmap.getWidth()){width=mBitmap.getWidth();}
     	    
             // Cuts the copy from the snapshot on top of the preview stack rather than from the
             // live bitmap.
             AndroPaintManager.setCopiedImage(Bitmap.createBitmap(AndroPaintManager.getPreView().peek(), (int) AndroPaintManager.getSelectedRect().left, (int)AndroPaintManager.getSelectedRect().top, width, height));
             AndroPaintManager.setCopiedImage(Bitmap.createBitmap(AndroPaintManager.getCopiedImage() ));
             
             // Redraws the outline with the clipped corners and keeps a copy of the rectangle as
             // the initial one for later moves and resizes.
             MyViewHelper.selectAction((int)rect.right, (int)rect.bottom, (int)rect.left, (int)rect.top, mPath);
                         AndroPaintManager.setInitialRect(new RectF(AndroPaintManager.getSelectedRect()));
           }
	}
	
	void actionMove(int x,int y){
		 // Each shape case repaints the snapshot and builds its path from the down point (mX, mY)
		 // to the current point. It then commits the path, so the shape follows the finger.
		 switch(AndroPaintManager.ACTION){
			case Constants.ACTION_CIRCLE:screenReset();
                   MyViewHelper.circleAction(x, y, mX, mY, mPath);
                   drawPath();
                   //app CIRCLE 
				break;
			case Constants.ACTION_RECT:screenReset();
                   MyViewHelper.rectAction(x, y, mX, mY, mPath);
                   drawPath();
                   //aap RECT
				break;
			case Constants.ACTION_TEXT:screenReset();
			       invalidate();
                   // Scroll is subtracted again because text placement takes screen coordinates.
                   PaintHelperDialogs.drawTextAction(x-AndroPaintManager.scrolledX,y-AndroPaintManager.scrolledY);
                   
                 // AddText
				break;
			case Constants.ACTION_LINETO:screenReset();
                    mPath.moveTo(mX, mY);
                    mPath.lineTo(x, y);
                    drawPath();
                    //appro LINE
				break;
			case Constants.ACTION_ROUNDRECT:screenReset();
                     MyViewHelper.roundRect(x, y, mX, mY, mPath);
                     drawPath();
                     //APPRO ROUND RECT
				break;
			case Constants.ACTION_OVAL:screenReset();
                     MyViewHelper.oval(x,y,mX,mY,mPath);
                     drawPath();
                     //APPRO OVAL
				break;
			case Constants.ACTION_SELECT:screenReset();
			         // A selection only outlines the path and never commits it to the bitmap.
			         MyViewHelper.selectAction(x, y, mX, mY, mPath);
				break;
			case Constants.ACTION_MOVE:MyViewHelper.moveAction(this,x, y, mPath);
				break;
			// Resize acts only once a handle has been picked, meaning the parameter is not
			// RESIZE_NULL.
			case Constants.ACTION_RESIZE:if(AndroPaintManager.getRESIZE_PARAM()!=Constants.RESIZE_NULL){screenReset();invalidate(); MyViewHelper.resizeMove(x, y, mX, mY, mPath);}
				break;
			default:
			}
	}

/**
 * Both branches add mX minus x to the scroll offset and scroll the view by the same amount. For
 * example, mX 50 and x 40 give +10.
 */
void scrollImage(float x,float y){
	float xScroll,yScroll;
    if(mX>x){ xScroll=mX-x; 
    AndroPaintManager.scrolledX+=xScroll;}
    else{xScroll=-(x-mX);AndroPaintManager.scrolledX-=(x-mX);}
    if(mY>y){ yScroll=mY-y;AndroPaintManager.scrolledY+=yScroll;}
    else{yScroll=-(y-mY);AndroPaintManager.scrolledY-=(y-mY);}
    scrollBy(Math.round(xScroll), Math.round(yScroll));
    
}
/**
 * Commits the current path to the bitmap and clears it for the next preview.
 */
void drawPath()
{
    mCanvas.drawPath(mPath, AndroidPaint.mPaint);
    invalidate();
    mPath.reset();
}
/**
 * With an empty preview stack, the bitmap is left as it is and only the path is cleared.
 */
void screenReset(){
	mPath.reset();
    if(AndroPaintManager.getPreView().size()>0){
	mCanvas.drawBitmap(AndroPaintManager.getPreView().peek(), 0, 0, null);
	invalidate();}
}

// Queue-based scanline fill of the region of the touched pixel's colour with the selected colour
private static void floodFill(int x,int y){
	int width = AndroPaintManager.IMAGE_WIDTH;    		
	// A tap beside the image, as on a board scrolled past its edge, fills nothing.
	if (x<0 || y<0 || x>=width || y>=AndroPaintManager.IMAGE_HEIGHT){
	return;
	}
	// If the touched colour already equals the fill colour, filled pixels would still match old
	// and be queued again without end.
	int old = AndroidPaint.myView.mBitmap.getPixel(x,y); 
	
	if (old==AndroidPaint.SelectedColor){
	return;
	}
	   int [] array;
	   // Pixels are copied row-major, so the pixel (x,y) is at y*width+x. With width 320, (5,2) is
	   // index 645.
	   array = new int[AndroPaintManager.IMAGE_HEIGHT*width];
		AndroidPaint.myView.mBitmap.getPixels(array, 0, width, 0, 0, width, AndroPaintManager.IMAGE_HEIGHT);
		
		  int fill = AndroidPaint.SelectedColor;
		  
	      int index = (y*width)+x;
	    		
		  int size=width*AndroPaintManager.IMAGE_HEIGHT;
	      
	      Queue<Integer> queue = new LinkedList<Integer>();
	      queue.add(index);
	   
	      // A polled index that has already been filled is skipped. Otherwise the pixel is filled,
	      // and the scan runs left for index%width columns and right for width-1-index%width
	      // columns, stopping at a different colour. For index 645 that means at most 5 columns
	      // left and 314 right. Each pixel filled in the scan queues its neighbours above and
	      // below if they still hold old, checked against the array size.
	      while (!queue.isEmpty()) { 
	    	index = queue.poll();
	    	if(array[index]==old)
	    	{array[index] = fill;
	    	int fillL=index-1;
	    	int loop=index%width;
	    	while((loop!=0) && (old == array[fillL])){
	    	array[fillL] = fill;
	    	
	    	int temp =fillL+width;
	    	if(temp>=0 && temp<size){
	    		if(old==array[temp])
	    		{queue.add(temp);}
	    	    }
	    	
	    	temp=fillL-width;
	    	if(temp>=0 && temp<size){
	    		if(old==array[temp])
	    		{queue.add(temp); }
	    	    }
	    	fillL--;
	        loop--;}
	        
	        fillL=index+1;
	    	loop=width-1-index%width;

	        while((loop!=0) && (old == array[fillL])){
	    	array[fillL] = fill;
	    	
	    	int temp =fillL+width;
	    	if(temp>=0 && temp<size){
	    		if(old==array[temp])
	    		{queue.add(temp);}
	    	    }
	    	
	    	temp=fillL-width;
	    	if(temp>=0 && temp<size){
	    		if(old==array[temp])
	    		{queue.add(temp); }
	    	    }
	    	fillL++;
	        loop--;}
	    	
	        }
	      }
	      // Writes the whole array back, but nothing is invalidated here; actionDown calls
	      // invalidate after the fill.
	      AndroidPaint.myView.mBitmap.setPixels(array, 0, width, 0, 0, width, AndroPaintManager.IMAGE_HEIGHT);

      }
}
