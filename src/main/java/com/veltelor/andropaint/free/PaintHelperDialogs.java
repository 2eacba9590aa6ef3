/*
 * Builds the paint program's dialogs in code, along with the colour-matrix math behind its image
 * adjustments: canvas size, brush size, brightness and contrast, single-channel effects, hue and
 * saturation, and text entry. Every dialog returns nothing and instead writes shared static state
 * on AndroPaintManager, AndroidPaint.mPaint or AndroidPaint.myView, so pressing Set changes the
 * live bitmap, canvas or paint at once. The three adjustment dialogs redraw the top snapshot of
 * the manager's preview stack through a colour filter on each seek-bar move, so a snapshot must be
 * pushed before they open. Dismissing any of those three dialogs resets the action to
 * ACTION_TOUCH. The matrix builders fill the ColorMatrix passed in and return it, so calls nest
 * inline, and drawTextAction renders the text stored by the text dialog.
 */
package com.veltelor.andropaint.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no state of its own, so all shared state lives on
 * AndroPaintManager and AndroidPaint.
 */
public final class PaintHelperDialogs 
{
	/**
	 * Shows two spinners for image height and width. Set resizes the drawing bitmap and the view
	 * to the chosen size, and Cancel just closes.
	 */
	static  void setImageParamDialogue(final Context context)
	{
	        int btWidth;
			// Shared minimum width in integer pixels for labels, spinners and buttons. On a
			// 480-pixel-wide screen this is 480*38/97 = 188.
			btWidth=AndroPaintManager.SCREEN_WIDTH*38/97;
			// Item i holds the string of i+1, so a value sits at position value-1. Heights run
			// 1..1500 and widths 1..1200.
			List<String> heights = new ArrayList<String>();
			for(int i=1;i<=1500;i++)
			    heights.add(String.valueOf(i));
			List<String> widths = new ArrayList<String>();
			for(int i=1;i<=1200;i++)
	    	    widths.add(String.valueOf(i));
	          ArrayAdapter<String> heightAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, heights);
	          heightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
	          ArrayAdapter<String> widthAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, widths);
	          widthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		 
		 LinearLayout fl=new LinearLayout(context);
		 fl.setOrientation(LinearLayout.VERTICAL);
		LinearLayout flHeight=new LinearLayout(context);
		flHeight.setOrientation(LinearLayout.HORIZONTAL);
		TextView txtHeight=new TextView(context);
		txtHeight.setText("Image Height");
		txtHeight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		txtHeight.setMinimumWidth(btWidth);
		txtHeight.setPadding(2, 12, 0, 12);
		txtHeight.setTextColor(Color.BLACK);
		txtHeight.setTypeface(null, Typeface.BOLD_ITALIC);
		flHeight.setPadding(8, 8, 0, 8);
		flHeight.addView(txtHeight);
		  final Spinner height=new Spinner(context);
		   height.setAdapter(heightAdapter);
		   // Preselects the current height using the value-1 rule. For that position to exist,
		   // IMAGE_HEIGHT must lie in 1..1500, and IMAGE_WIDTH below must lie in 1..1200.
		   height.setSelection(AndroPaintManager.IMAGE_HEIGHT-1);
		   height.setMinimumWidth(btWidth);
		flHeight.addView(height);
fl.addView(flHeight);
	

		LinearLayout flWidth=new LinearLayout(context);
		flWidth.setPadding(8, 8, 0, 8);

		flWidth.setOrientation(LinearLayout.HORIZONTAL);
		TextView txtWidth=new TextView(context);
		txtWidth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		txtWidth.setTypeface(null, Typeface.BOLD_ITALIC);
		txtWidth.setText("Image Weight");
		txtWidth.setMinimumWidth(btWidth);
		txtWidth.setPadding(2, 12, 0, 12);

		txtWidth.setTextColor(Color.BLACK);
		flWidth.addView(txtWidth);
		  final Spinner width=new Spinner(context);
		   width.setAdapter(widthAdapter);
		   width.setSelection(AndroPaintManager.IMAGE_WIDTH-1);
		   width.setMinimumWidth(btWidth);
		flWidth.addView(width);		
				fl.addView(flWidth);
				
			final Dialog imageParamDialog = new Dialog(context);
		
		imageParamDialog.setTitle("Image Dimensions");
		// Window features must be requested before any content is added, so this call has to come
		// before addContentView.
		imageParamDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);

	
	 LinearLayout buttonsLayout=new LinearLayout(context);
		   buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
		   Button setParam=new Button(context);  
			   
		   setParam.setWidth(btWidth);
		   setParam.setText("Set");
		   Button cancelBtn=new Button(context);
	
		   cancelBtn.setWidth(btWidth);
		        	 cancelBtn.setText("Cancel");

		   buttonsLayout.addView(setParam);
		   buttonsLayout.addView(cancelBtn);
		   buttonsLayout.setPadding(8, 0, 0, 0);
           fl.addView(buttonsLayout);                

        	   
           fl.setBackgroundResource(R.drawable.whitebckvsmall);

		// The content is 86% of the screen width and as tall as its rows, for example 412 pixels
		// on a 480-pixel screen.
		imageParamDialog.addContentView(fl, new LinearLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH*86/100, LinearLayout.LayoutParams.WRAP_CONTENT));

        setParam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 // Parses the spinner text back into a number, so the stored size always equals the
			 // visible choice.
			 AndroPaintManager.IMAGE_WIDTH=	Integer.valueOf(width.getSelectedItem().toString());
			   AndroPaintManager.IMAGE_HEIGHT= Integer.valueOf(height.getSelectedItem().toString());
				// Scales the existing pixels to the new size without filtering, so the drawing is
				// stretched or squeezed rather than cropped. Any pending stroke path is then
				// cleared.
				AndroidPaint.myView.mBitmap = Bitmap.createScaledBitmap(AndroidPaint.myView.mBitmap, AndroPaintManager.IMAGE_WIDTH,AndroPaintManager.IMAGE_HEIGHT, false);               
				AndroidPaint.myView.mPath.reset();
				AndroidPaint.myView.invalidate();	
				// mBitmap is now a new object, so the canvas must be rebuilt on it. Without this,
				// later drawing would still go to the old bitmap.
				AndroidPaint.myView.mCanvas=new Canvas(AndroidPaint.myView.mBitmap);
				// Sizes the view to the bitmap one-to-one.
				AndroidPaint.myView.setLayoutParams(new LinearLayout.LayoutParams(AndroPaintManager.IMAGE_WIDTH,AndroPaintManager.IMAGE_HEIGHT));
				 imageParamDialog.dismiss();         
			}
		});
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 imageParamDialog.dismiss();         
			}
		});
        imageParamDialog.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.screenparam);
        imageParamDialog.show();


 	}

/**
 * Lets the user pick a brush stroke width from 0 to 100 with a seek bar. The title follows the
 * bar, but the shared paint changes only when Set is pressed.
 */
static void sizePicker(Context context)
{
	
	
	
	final Dialog sizePickerDialog = new Dialog(context);
	
	// The title starts with the float width, such as "Brush Size - 12.0". Once the bar moves it
	// shows the integer progress, such as "Brush Size - 12".
	sizePickerDialog.setTitle("Brush Size - "+AndroidPaint.mPaint.getStrokeWidth());
	sizePickerDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
	   LinearLayout buttonsLayout=new LinearLayout(context);
	   buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
	   Button setButton=new Button(context);  
	        	 setButton.setText("Set");
	setButton.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*44/100);
	        	   buttonsLayout.addView(setButton);
	           Button cancelButton=new Button(context);
	        	 cancelButton.setText("Cancel");
	        	 cancelButton.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*44/100);
	        	   buttonsLayout.addView(cancelButton);
	        	   buttonsLayout.setPadding(0, 10, 0, 0);
	        	   cancelButton.setOnClickListener(new OnClickListener() {
	   				
	   				@Override
	   				public void onClick(View v) {
	   					sizePickerDialog.dismiss();        				
	   				}
	   			});
	 LinearLayout  fl=new LinearLayout(context);
	          fl.setOrientation(LinearLayout.VERTICAL);
	           final SeekBar  seekBar=new SeekBar(context);
	           setButton.setOnClickListener(new OnClickListener() {
	   				
	   				@Override
	   				public void onClick(View v) {
	   					// Stores the whole-number progress, so a width of 12.5 becomes 12 after
	   					// Set. A value of 0 is allowed.
	   					AndroidPaint.mPaint.setStrokeWidth(seekBar.getProgress());
	   					sizePickerDialog.dismiss();        				
	   				}
	   			});
	       
	       // This runs before setMax, against SeekBar's default maximum of 100. The cast drops any
	       // fraction of the width.
	       seekBar.setProgress((int) AndroidPaint.mPaint.getStrokeWidth());
	       seekBar.setMax(100);
	       seekBar.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*62/100);
	       // The listener only rewrites the title and never touches the paint, so Cancel leaves
	       // the brush unchanged.
	       seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			
				sizePickerDialog.setTitle("Brush Size - "+progress);
				
			}
		});
	        fl.addView(seekBar);
	        fl.addView(buttonsLayout);
	        sizePickerDialog.addContentView(fl, new LinearLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH*85/100, LinearLayout.LayoutParams.WRAP_CONTENT));
	        sizePickerDialog.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.brushsizewhite);
	        sizePickerDialog.show(); 	
	        }




/**
 * Shows two seek bars that preview brightness and contrast on the canvas, drawing from the
 * preview-stack snapshot. There are no buttons, so whatever the last move drew stays on the canvas
 * after the dialog closes.
 */
static  void brightnessContrast(Context context)
{
	
	
	
	final Dialog brightContrastDialog = new Dialog(context);
	// Any dismissal, including back or an outside touch, returns the tool to touch mode.
	brightContrastDialog.setOnDismissListener(new OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
			
		}
	});
	brightContrastDialog.setTitle("Brightness & Contrast");
	// No title bar is shown, and the text labels inside the layout name the two bars instead.
	brightContrastDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

	 LinearLayout  fl=new LinearLayout(context);
	          fl.setOrientation(LinearLayout.VERTICAL);
    TextView txtBrightness=new TextView(context);
    txtBrightness.setText("Brightness");
     txtBrightness.setTextColor(Color.WHITE);
     txtBrightness.setTextScaleX(1.5f);
     txtBrightness.setPadding(18, 8, 14, 5);
     TextView txtContrast=new TextView(context);
     txtContrast.setTextColor(Color.WHITE);
     
     txtContrast.setText("Contrast");
     txtContrast.setTextScaleX(1.5f);
     
     txtContrast.setPadding(18, 0, 14, 5);
     
     
	          final SeekBar  seekBrightBar=new SeekBar(context);
	          seekBrightBar.setPadding(18, 2, 14, 14);
	          final SeekBar  seekContBar=new SeekBar(context);
	          seekContBar.setPadding(18, 2, 14, 14);
	          seekBrightBar.setSecondaryProgress(0);
	          seekContBar.setSecondaryProgress(0);
	          // Brightness spans 0..200 and contrast 0..50. Their centres, 100 and 25, mean no
	          // change.
	          seekBrightBar.setMax(200);
	          seekContBar.setMax(50);

	    	       seekBrightBar.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*63/100);
	    	      seekContBar.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*63/100);
	    	       
	           // These start positions are set before the listeners are attached, so opening the
	           // dialog draws nothing.
	           seekBrightBar.setProgress(100);  
	       seekContBar.setProgress(25);   
	       seekBrightBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
               // Turns the position into an offset of -100..100 added to red, green and blue, so
               // position 150 adds 50 to each channel. Each bar builds its matrix alone from the
               // snapshot, so the canvas shows only the effect of whichever bar moved last.
               drawWithColorMatrix(     PaintHelperDialogs.setBrightness(new ColorMatrix(), progress-100));
				
			}
		});
       
       seekContBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				// At the centre value of 25 the snapshot is drawn unchanged. Other values give an
				// offset of -25..25.
				if(progress!=25)
				{
					drawWithColorMatrix(    PaintHelperDialogs.setContrast(new ColorMatrix(), progress-25));
				}
				else drawWithColorMatrix(new ColorMatrix());
				
			}
		});
        fl.addView(txtBrightness);
        fl.addView(seekBrightBar);
        fl.addView(txtContrast);
        fl.addView(seekContBar);
	        brightContrastDialog.addContentView(fl, new LinearLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH*85/100, LinearLayout.LayoutParams.WRAP_CONTENT));
	

      
	        brightContrastDialog.show(); 	
	        }
 /**
  * selectedOption 0..4 selects red, blue, green, alpha or enhance colour. Any other value leaves
  * the title unset and draws no effect. The top of the preview stack must hold the image as it was
  * before the effect, because every move and both buttons redraw from it.
  */
 static void setSingleEffect(Context context,final int selectedOption)
{
	final Dialog effectDialog = new Dialog(context);
	// Closing the dialog by either button comes through this listener and resets the tool to touch
	// mode.
	effectDialog.setOnDismissListener(new  OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			
			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
		}
	});
	  
	effectDialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
	// Back and outside touches cannot close the dialog, so one of the two buttons always decides
	// whether the effect is kept.
	effectDialog.setCancelable(false);
	

	
	 LinearLayout  fl=new LinearLayout(context);
	
	 LinearLayout buttonsLayout=new LinearLayout(context);
     
	   Button setButton=new Button(context);  
	
	        	 setButton.setText("Set");
	        	 setButton.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*46/100);  
	        	  
	        	   buttonsLayout.addView(setButton);
	           Button cancelButton=new Button(context);
	      
	        	 cancelButton.setText("Cancel");
	        	 cancelButton.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*46/100);
	             buttonsLayout.addView(cancelButton);
	        	   
	        	   buttonsLayout.setPadding(0, 10, 0, 0);
	        	   cancelButton.setOnClickListener(new OnClickListener() {
	   				
	   				@Override
	   				public void onClick(View v) {
	   					
	   					// Cancel paints the unmodified snapshot back over the canvas, which
	   					// removes the preview.
	   					AndroidPaint.myView.mCanvas.drawBitmap(AndroPaintManager.getPreView().peek(), 0,0,null);
	                    
	   					AndroidPaint.myView.invalidate();
	   					    effectDialog.dismiss();        				
	   				}
	   			});
	  fl.setOrientation(LinearLayout.VERTICAL);
	          
	           final SeekBar  seekBar=new SeekBar(context);
	           setButton.setOnClickListener(new OnClickListener() {
	   				
	   				@Override
	   				public void onClick(View v) {
	   					
	   					// Set first restores the snapshot and then applies the effect once at the
	   					// current position. The kept result therefore matches the last preview
	   					// instead of stacking on top of it.
	   					AndroidPaint.myView.mCanvas.drawBitmap(AndroPaintManager.getPreView().peek(), 0,0,null);        AndroidPaint.myView.invalidate();
	   					 // Maps the position to 0..1, so the default position 3 gives 0.03.
	   					 float val=seekBar.getProgress()/100f;
		   					
		   					
		   					switch(selectedOption)
		   					{
		   					case Constants.ENHANCE_RED:
		   					{
		   					
		   					
		   					setEffectMatrix(setRed(new ColorMatrix(),val));
		   					}break;
		   					case Constants.ENHANCE_BLUE:
		   					{
		   						// Blue receives half the amount, so position 3 gives 0.015.
		   						setEffectMatrix(setBlue(new ColorMatrix(), val/2));
		   					}break;
		   					case Constants.ENHANCE_COLOR:
		   					{
		   						// Enhance uses a saturation of 1 + position/10, which spans 1..11.
		   						// Position 3 gives 1.3.
		   						setEffectMatrix(enhanceColor(new ColorMatrix(),1+seekBar.getProgress()/10f)); 	
		   					}break;
		   				case Constants.ENHANCE_GREEN:
		   					{
		   						setEffectMatrix(setGreen(new ColorMatrix(), val));
		   					}break;	 
		   					case Constants.ENHANCE_ALPHA:
		   					{
		   					
		   						setEffectMatrix(setAlpha(new ColorMatrix(), val));
		   					
		   					
		   					}break;
		   					
		   					}
	   					effectDialog.dismiss();        				
	   				}
	   			});
	       
	       seekBar.setPadding(0, 2,0, 2);
	      
	       seekBar.setSecondaryProgress(0);
	       seekBar.setMax(100);
	       seekBar.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*62/100);
	       // This is set before the listener is attached, so no preview is drawn until the bar
	       // first moves.
	       seekBar.setProgress(3);
	       
	       // A selectedOption outside the five constants leaves the dialog without a title.
	       switch(selectedOption)
	       {
	       case Constants.ENHANCE_RED:
	    	   effectDialog.setTitle("Red");break;
	       case Constants.ENHANCE_BLUE:
	    	    effectDialog.setTitle("Blue");break;
	       case Constants.ENHANCE_GREEN:
	    	     effectDialog.setTitle("Green");break;
	       case Constants.ENHANCE_ALPHA:
	    	       effectDialog.setTitle("Alpha");break;    
	       case Constants.ENHANCE_COLOR:
	    	       effectDialog.setTitle("Enhance Color");break;
	       
	       
	       }
	       
	       seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each move restores the snapshot first, because setEffectMatrix filters the
				// bitmap's current pixels. Without this step the effects would pile up with every
				// move.
				AndroidPaint.myView.mCanvas.drawBitmap(AndroPaintManager.getPreView().peek(), 0,0,null);        AndroidPaint.myView.invalidate();
				float val=progress/100f;
				
				
				switch(selectedOption)
				{
				case Constants.ENHANCE_RED:
				{
				
				
				setEffectMatrix(setRed(new ColorMatrix(),val));
				}break;
				case Constants.ENHANCE_BLUE:
				{
					setEffectMatrix(setBlue(new ColorMatrix(), val/2));
				}break;
				case Constants.ENHANCE_COLOR:
				{
					setEffectMatrix(enhanceColor(new ColorMatrix(),1+progress/10f)); 	
				}break;
			case Constants.ENHANCE_GREEN:
				{
					setEffectMatrix(setGreen(new ColorMatrix(), val));
				}break;	 
				case Constants.ENHANCE_ALPHA:
				{
				
					setEffectMatrix(setAlpha(new ColorMatrix(), val));
				
				
				}break;
				
				}
				
				
			}
		});
	        fl.addView(seekBar);
	        fl.addView(buttonsLayout);
	        effectDialog.addContentView(fl, new LinearLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH*85/100, LinearLayout.LayoutParams.WRAP_CONTENT));
	      
	     
	        effectDialog.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.brushsizewhite);
	        effectDialog.show(); 	
	        }
 
 
  /**
   * Shows hue and saturation seek bars that preview on the canvas from the preview-stack snapshot.
   * There are no buttons, so the last preview stays after closing, and the tool returns to touch
   * mode.
   */
  static  void hueSaturation(Context context)
  {
  	
  	
  	
  	final Dialog hueSatDialog = new Dialog(context);
  	hueSatDialog.setOnDismissListener(new OnDismissListener() {
  		
  		@Override
  		public void onDismiss(DialogInterface dialog) {
  			AndroPaintManager.setACTION(Constants.ACTION_TOUCH);
  			
  		}
  	});
  	hueSatDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

  	 LinearLayout  fl=new LinearLayout(context);
  	          fl.setOrientation(LinearLayout.VERTICAL);
  	          
          TextView txtHue=new TextView(context);
          txtHue.setText("Hue");
           txtHue.setTextColor(Color.WHITE);
           txtHue.setTextScaleX(1.5f);
           txtHue.setPadding(10, 8, 5,5);
           TextView txtSat=new TextView(context);
           txtSat.setText("Saturation");
           txtSat.setTextColor(Color.WHITE);
           txtSat.setTextScaleX(1.5f);
           txtSat.setPadding(10, 0, 0,5);
  	         final SeekBar  seekHue=new SeekBar(context);
  	       seekHue.setPadding(18, 2, 14, 10);
  	       final SeekBar seekSaturation=new  SeekBar(context);
  	    seekSaturation.setPadding(18, 2, 14, 10);
  	          seekHue.setSecondaryProgress(0); 
  	          seekSaturation.setSecondaryProgress(0);
  	          seekHue.setMax(200);
  	          // Hue spans 0..200 around a centre of 100, and saturation spans 0..50 around a
  	          // centre of 25.
  	          seekSaturation.setMax(50);

  	    	       seekHue.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*62/100);
  	    	      seekSaturation.setMinimumWidth(AndroPaintManager.SCREEN_WIDTH*62/100);
  	    	       
  	           seekHue.setProgress(100);  
  	     seekSaturation.setProgress(25);   
  	     seekHue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
  			
  			@Override
  			public void onStopTrackingTouch(SeekBar seekBar) {
  				
  			}
  			
  			@Override
  			public void onStartTrackingTouch(SeekBar seekBar) {
  				
  				
  			}
  			
  			@Override
  			public void onProgressChanged(SeekBar seekBar, int progress,
  					boolean fromUser) {
  				
  				// Position 100 draws the identity matrix, because neither setHuePos nor setHueNeg
  				// is exactly the identity at zero.
  				if(progress!=100)
  				{

  					ColorMatrix cm;
  	    				// Positions above the centre pass 1..100 to setHuePos. Positions below it
  	    				// pass the negated offset, also 1..100, to setHueNeg, so position 60
  	    				// passes 40.
  	    				if(progress-100>0)
  	    				{ 	
  	    	                 cm= setHuePos(new ColorMatrix(), progress-100);
  	    				}else
  	    				{
  	    					cm=setHueNeg(new ColorMatrix(),-(progress-100) );
  	    				}
  				drawWithColorMatrix(cm);
				
			
  				}
  				else drawWithColorMatrix(new ColorMatrix());
  				
  			}
  		});
         
          seekSaturation.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
  			
  			@Override
  			public void onStopTrackingTouch(SeekBar seekBar) {
  				
  			}
  			
  			@Override
  			public void onStartTrackingTouch(SeekBar seekBar) {
  				
  				
  			}
  			
  			@Override
  			public void onProgressChanged(SeekBar seekBar, int progress,
  					boolean fromUser) {
  				
  				// the saturation bar is centred on 25 (max 50)
  				if(progress!=25)
  				{

  					ColorMatrix cm;
  	    				// The same split applies to saturation: position 35 passes 10 to
  	    				// setSatPos, and position 15 passes 10 to setSatNeg.
  	    				if(progress-25>0)
  	    				{ 	
  	    	                 cm= setSatPos(new ColorMatrix(), progress-25);
  	    				}else
  	    				{
  	    					cm=setSatNeg(new ColorMatrix(),-(progress-25) );
  	    				}
  				drawWithColorMatrix(cm);
				
			
  				}
  				else drawWithColorMatrix(new ColorMatrix());
  				
  			}
  		});
          fl.addView(txtHue);
          fl.addView(seekHue);
          fl.addView(txtSat);
          fl.addView(seekSaturation);
  	        hueSatDialog.addContentView(fl, new LinearLayout.LayoutParams(AndroPaintManager.SCREEN_WIDTH*85/100, LinearLayout.LayoutParams.WRAP_CONTENT));
  	

        
  	        hueSatDialog.show(); 	
  	        }

// Redraws the saved preview bitmap through the given color filter
private static void drawWithColorMatrix(ColorMatrix colorMatrix)
{
	
    // A new Paint is made on each call and carries only the filter, so no alpha or antialias
    // settings from other paints apply.
    Paint temp = new Paint();
		  	temp.setColorFilter(    new ColorMatrixColorFilter(colorMatrix));     
		  
		
		// The source is the preview snapshot, not the current bitmap, so repeated calls do not
		// compound.
		AndroidPaint.myView.mCanvas.drawBitmap(AndroPaintManager.getPreView().peek(),0,0, temp);
		
		AndroidPaint.myView.invalidate();	
}

 /**
  * Filters the bitmap's own current pixels in place, so the result depends on what the canvas
  * already holds. The callers in this class redraw the snapshot first for that reason.
  */
 static public void setEffectMatrix(ColorMatrix colorMatrix)
{
	
  Paint temp = new Paint();
		  	temp.setColorFilter(    new ColorMatrixColorFilter(colorMatrix));     
		  
		
		// Under the default source-over mode, pixels that the filter makes partly transparent
		// blend with what the canvas already holds.
		AndroidPaint.myView.mCanvas.drawBitmap(AndroidPaint.myView.mBitmap,0,0, temp);
		
		AndroidPaint.myView.invalidate();	
}
 /**
  * Builds a matrix that adds the same offset to red, green and blue and leaves alpha alone. It
  * replaces whatever the matrix held before.
  */
 private static ColorMatrix setBrightness(ColorMatrix cm, float brightness)
 {
		 // In ColorMatrix's 4x5 row-major layout the fifth column is a translation in 0..255
		 // units, so an offset of -40 takes a channel of 200 down to 160.
		 float[] b = {
				1,0,0,0,brightness
				,0,1,0,0,brightness
				,0,0,1,0,brightness
				,0,0,0,1,0
		 };
		 

		    cm.set(b);
		    return cm;
	
	 
 }
/**
 * Takes the saturation offset 1..25. Each row sums to exactly 1 for
 * any amount, so greys stay grey. At amount 10 the diagonal is 2.0371, 1.5859 and 2.377.
 */
private static ColorMatrix setSatPos(ColorMatrix cm, float satValue)
{
float temp1,temp2 ,temp3 ,temp4 ,temp5 ,temp6;
   temp1 =(float) (1+0.10371*satValue);
   temp2 =(float) (- 0.09141*satValue);
  temp3 =(float) (- 0.01230*satValue);
  temp4 =(float) (- 0.04629*satValue);
  temp5 =(float) (1+0.05859*satValue);
  temp6 =(float) (1+0.13770*satValue);
	// Each colour row uses only the red, green and blue columns, and the alpha row is the
	// identity, so alpha passes through unchanged.
	float[] b2 ={
		temp1
		, temp2
		,temp3
		,0, 0,
		
		temp4
		,temp5
		,temp3
		,0, 0
		,
		temp4
		,temp2
		,temp6
		,0, 0,
		0,0,0,1,0
};
	 cm.set(b2);
		return cm;
}
/**
 * Takes the desaturation amount 1..25. Each row sums to a fixed value that does not depend on the
 * amount: 0.96543, 0.98047 and 0.95410. At amount 1 the diagonal is 0.93086, 0.96094 and 0.9082,
 * and it shrinks further as the amount grows.
 */
private static ColorMatrix setSatNeg(ColorMatrix cm, float satValue)
{
float temp1,temp2 ,temp3 ,temp4 ,temp5 ,temp6;
 temp1 = (float) (0.03047*satValue);
 temp2 =( float) (0.00410*satValue);
 temp3=( float)(0.01543*satValue);
 
 temp4 = (float)(0.96543-(0.03457*satValue));
 temp5 =( float)(0.98047-(0.01953*satValue));
 temp6= ( float)(0.95410-(0.04590*satValue));

	float[] b2 ={
		temp4
		, temp1
		,temp2
		,0, 0,
		
		temp3
		,temp5
		,temp2
		,0, 0
		,
		temp3
		,temp1
		,temp6
		,0, 0,
		0,0,0,1,0
};
	 cm.set(b2);
		return cm;
}



/**
 * Every coefficient is linear in the amount. At 0 the matrix is close to identity but not exact,
 * which is why the caller draws the centre position with the identity instead.
 */
private static ColorMatrix setHuePos(ColorMatrix cm, float hueValue)
{
	// At amount 10 the diagonal is about 0.7046, 1.0998 and 1.0461. The off-diagonal entries are
	// ten times their factors, so green feeds red at -0.596.
	float temp1,temp2 ,temp3 ,temp4 ,temp5 ,temp6,temp7,temp8,temp9;
	  temp1 = (float)(-0.059595566*hueValue);
	  temp2 = (float)(0.08115451*hueValue);
	  temp3 = (float)(0.013273801*hueValue);
	  temp4 = (float)(-0.024391094*hueValue);
	  temp5 = (float)(-0.06778104*hueValue);
	  temp6 = (float)(0.065037146*hueValue);
	  temp7 = (float)(0.9784410476837151-(0.027384415*hueValue));
	  temp8 = (float)(1.0111173224108717+(0.008863661*hueValue));
	  temp9 = (float)(1.0027438293902906+(0.00433963*hueValue));
		float[] b2 ={
		temp7
		, temp1
		,temp2
		,0, 0,
		
		temp3
		,temp8
		,temp4
		,0, 0
		,
		temp5
		,temp6
		,temp9
		,0, 0,
		0,0,0,1,0
};
	 cm.set(b2);
		return cm;
}

/**
 * Fills a fixed matrix that takes no amount. Its first row makes red 0.893R + 0.349G + 0.272B, and
 * its fourth row scales alpha by 0.6.
 */
static ColorMatrix imageSepia(ColorMatrix cm)
{
	float[] b2 ={
		0.893f, 0.349f, 0.272f, 0, 0,
		0.769f, 0.686f, 0.534f, 0, 0,
		0.189f, 0.168f, 0.131f, 0, 0,
		0, 0, 0, 0.6f, 0,
		0, 0, 0, 0, 1
	};
	cm.set(b2);
	return cm;
}

/**
 * Keeps only red, scaled by 0.3+val, zeroes green and blue, and scales alpha by the same factor.
 * At val 0.03 both factors are 0.33, so a red of 200 becomes 66.
 */
static ColorMatrix setRed(ColorMatrix cm, float val)
{
	float[] b2 ={
		0.3f+val, 0, 0, 0, 0,
		0, 0, 0, 0, 0,
		0, 0, 0, 0, 0,
		0, 0, 0, 0.3f+val, 0
	};
	cm.set(b2);
	return cm;
}

/**
 * Same shape as setRed but for green: green and alpha are scaled by 0.3+val, and red and blue
 * become zero.
 */
static ColorMatrix setGreen(ColorMatrix cm, float val)
{
	float[] b2 ={
		0, 0, 0, 0, 0,
		0, 0.3f+val, 0, 0, 0,
		0, 0, 0, 0, 0,
		0, 0, 0, 0.3f+val, 0
	};
	cm.set(b2);
	return cm;
}

/**
 * Keeps only blue, scaled by val with no 0.3 base, and scales alpha the same way. At val 0 the
 * result is fully transparent black.
 */
static ColorMatrix setBlue(ColorMatrix cm, float val)
{
	float[] b2 ={
		0, 0, 0, 0, 0,
		0, 0, 0, 0, 0,
		0, 0, val, 0, 0,
		0, 0, 0, val, 0
	};
	cm.set(b2);
	return cm;
}

/**
 * Adds 80 to each colour channel and scales alpha by 0.5+val. At val 0.03 a channel of 100 becomes
 * 180 and alpha keeps 0.53 of its value.
 */
static ColorMatrix setAlpha(ColorMatrix cm, float val)
{
	float[] b2 ={
		1, 0, 0, 0, 80,
		0, 1, 0, 0, 80,
		0, 0, 1, 0, 80,
		0, 0, 0, 0.5f+val, 0
	};
	cm.set(b2);
	return cm;
}

public static ColorMatrix setGrayScale(ColorMatrix cm)
{
	// Saturation 0 maps each pixel to its luminance, giving the same value in all three channels.
	cm.setSaturation(0);
	return cm;
}

public static ColorMatrix setNegative(ColorMatrix cm)
{
	// setSaturation blends luminance and colour as lum*(1-s) + c*s. At s = -1 this gives 2*lum -
	// c, which reflects each channel through grey.
	cm.setSaturation(-1);
	return cm;
}

public static ColorMatrix enhanceColor(ColorMatrix cm, float val)
{
	// A saturation above 1 pushes channels further away from luminance. The effect dialog passes
	// values from 1 to 11.
	cm.setSaturation(val);
	return cm;
}

/**
 * Counterpart of setHuePos for positions below the centre, taking a positive amount 1..100. At 0
 * its diagonal is about 1.0156, 0.9867 and 0.9902 rather than 1.
 */
private static ColorMatrix setHueNeg(ColorMatrix cm, float hueValue)
{	
	float temp1,temp2 ,temp3 ,temp4 ,temp5 ,temp6,temp7,temp8,temp9;
		  temp1 = (float)( 0.065037146*hueValue);
		  temp2 = (float)(-0.08060655*hueValue);
		  temp3 = (float)(-0.011652742*hueValue);
		  temp4 = (float)(0.024939056*hueValue);
		  temp5 = (float)(0.0694021*hueValue);
		  temp6 = (float)(-0.059595566*hueValue);
		  temp7 = (float)(1.0155694268303584+(0.009461363*hueValue));
		  temp8 = (float)(0.9867137344376736-(0.015354225*hueValue));
		  temp9 = (float)(0.9901935302529342-(0.016794539*hueValue));
			float[] b2 ={
			temp7
			, temp1
			,temp2
			, 0,0,
			
			temp3
			,temp8
			,temp4
			, 0,0
			,
			temp5
			,temp6
			,temp9
			, 0,0,
			0,0,0,1,0
	};
		 cm.set(b2);
			return cm;
}



/**
 * Scales red, green and blue by rgbVal and adds the translation a, for a contrast offset of
 * -25..25. Alpha is untouched.
 */
private static ColorMatrix setContrast(ColorMatrix cm, float contrast)
{
	float rgbVal,a;

	// Below zero the scale shrinks by 0.05 per step, so -10 gives 0.5. Above zero it grows by 0.06
	// per step, so 10 gives 1.6.
	if(contrast<0)
		rgbVal=(float) (1-(-contrast*.05));
	else
		rgbVal=(float) (1+(0.06*contrast));
	
	// The translation pairs with the scale: -10 adds 31.7 and 10 subtracts 38.1. A channel of 200
	// therefore becomes 131.7 and 281.9 respectively.
	if(contrast<0)
		a=(float) (-contrast*3.17);
	else
		a=(float) (-3.81*contrast);
	
float[] b2 ={
	rgbVal
	, 0
	,0
	,0, a,
	
	0
	,rgbVal
	,0
	,0, a
	,
	0
	,0
	,rgbVal
	,0, a,
	0,0,0,1,0
};
	 cm.set(b2);
		return cm;



}

/**
 * Builds an alert dialog for entering text, with font, size, underline and strikethrough options
 * and a live preview. Add stores the text and its Paint in the manager, draws it at (10, 30) and
 * switches the tool to text mode.
 */
public static void addTextDialog(final Context context)
{
	
	List<String> fontNames = new ArrayList<String>();
	fontNames.add("DamnMess");
	fontNames.add("Ball");
	fontNames.add("Mono");
	fontNames.add("Bannerred");
	
	fontNames.add("FactoryBann");
	fontNames.add("Monospace");
	fontNames.add("Sans-Serif");
	fontNames.add("Serif");
	fontNames.add("Default");
	
	
	List<String> sizeList = new ArrayList<String>();
	// Sizes run from 8 to 100, so position p holds size p+8.
	for(int i=8;i<=100;i++)
	    sizeList.add(String.valueOf(i));
          ArrayAdapter<String> fontTypeAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, fontNames);
          fontTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
          ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, sizeList);
          sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
	
	LinearLayout mainLayout=new LinearLayout(context);
	mainLayout.setOrientation(LinearLayout.VERTICAL);
	LinearLayout textLayout=new LinearLayout(context);
	textLayout.setOrientation(LinearLayout.HORIZONTAL);
	TextView textLable =new TextView(context);
	textLable.setWidth(AndroPaintManager.SCREEN_HEIGHT*30/100);
	textLable.setPadding(20, 2, 0, 5);
	textLable.setTextScaleX(1.6f);
	textLable.setText("Text");
	textLable.setTextColor(Color.WHITE);
	final EditText textEdit =new EditText(context);
	textEdit.setSingleLine(true);
	textEdit.setWidth(AndroPaintManager.SCREEN_HEIGHT*30/100);
	
	textLayout.addView(textLable);
	textLayout.addView(textEdit);
	LinearLayout fontLayout=new LinearLayout(context);	
	fontLayout.setOrientation(LinearLayout.HORIZONTAL);
	TextView fontLable =new TextView(context);
	fontLable.setWidth(AndroPaintManager.SCREEN_HEIGHT*30/100);
	fontLable.setTextScaleX(1.6f);	
	fontLable.setPadding(20, 5, 0, 5);
	fontLable.setText("Font type");
	fontLable.setTextColor(Color.WHITE);
	final Spinner fontEdit =new Spinner(context);
	
	fontEdit.setMinimumWidth(AndroPaintManager.SCREEN_HEIGHT*30/100);
	fontEdit.setAdapter(fontTypeAdapter);
	fontLayout.addView(fontLable);
	fontLayout.addView(fontEdit);
	
	
	
	LinearLayout fontsizeLayout=new LinearLayout(context);
	fontsizeLayout.setOrientation(LinearLayout.HORIZONTAL);
	TextView fontSizeLable =new TextView(context);
	fontSizeLable.setTextColor(Color.WHITE);
	fontSizeLable.setTextScaleX(1.6f);	
	fontSizeLable.setPadding(20, 5, 0, 10);
	fontSizeLable.setWidth(AndroPaintManager.SCREEN_HEIGHT*30/100);
	fontSizeLable.setText("Font size");
	final Spinner fontSizeEdit =new Spinner(context);
	fontSizeEdit.setMinimumWidth(AndroPaintManager.SCREEN_HEIGHT*30/100);
	fontSizeEdit.setAdapter(sizeAdapter);
	// Position 24 preselects size 32.
	fontSizeEdit.setSelection(24);
	
	fontsizeLayout.addView(fontSizeLable);
	fontsizeLayout.addView(fontSizeEdit);
	LinearLayout fontTypeLayout=new LinearLayout(context);
	
	
	fontTypeLayout.setPadding(15, 0, 0, 0);
	final CheckBox strikethrough=new CheckBox(context);
	strikethrough.setText("Strikethrough    ");
	final CheckBox underlined=new CheckBox(context);
	underlined.setText("Underline");
	fontTypeLayout.addView(strikethrough);
	fontTypeLayout.addView(underlined);
	LinearLayout preViewLayout=new LinearLayout(context);

	preViewLayout.setOrientation(LinearLayout.VERTICAL);
	final TextView preViewText =new TextView(context);
	preViewText.setInputType(InputType.TYPE_CLASS_TEXT);
  
   preViewText.setRawInputType(InputType.TYPE_CLASS_TEXT);
                 
                 // The preview shows the selected drawing colour on the background colour.
                 preViewText.setTextColor(AndroidPaint.SelectedColor);
                 preViewText.setBackgroundColor(AndroidPaint.BackGroundColor);
                 preViewText.setMaxHeight(AndroPaintManager.SCREEN_HEIGHT*17/100);
                 preViewText.setHeight(AndroPaintManager.SCREEN_HEIGHT*17/100);
                 
                 preViewText.setMaxWidth(AndroPaintManager.SCREEN_HEIGHT*65/100);
                 preViewText.setWidth(AndroPaintManager.SCREEN_HEIGHT*65/100);
                 
                 preViewText.setGravity(Gravity.CENTER);
                 preViewLayout.setPadding(10, 0, 0, 0);
                 preViewLayout.addView(preViewText);
	
	
	
	mainLayout.setPadding(0, 0, 10, 0);
	mainLayout.addView(textLayout);
	mainLayout.addView(fontLayout);
	mainLayout.addView(fontsizeLayout);
	mainLayout.addView(fontTypeLayout);
	mainLayout.addView(preViewLayout);
	textEdit.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		// Copies the whole field on every change, so the preview always matches the entered text.
		preViewText.setText(textEdit.getText().toString());	
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	});
	
	
	fontSizeEdit.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// TextView.setTextSize reads this number as scaled pixels, while Paint.setTextSize
			// below reads the same number as raw pixels.
			preViewText.setTextSize(Float.parseFloat((String)fontSizeEdit.getSelectedItem()));
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
	});
	
	fontEdit.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
	
			// The positions follow fontNames: 0..4 load font files from assets, which must exist, and
			// 5..8 use built-in typefaces.
			switch(fontEdit.getSelectedItemPosition())
			{
			case 0:
				{
					preViewText.setTypeface(Typeface.createFromAsset(context.getAssets(),"A Damn Mess.ttf"));
				} break;
				case 1:
				{
					preViewText.setTypeface(Typeface.createFromAsset(context.getAssets(),"Ball.ttf"));
				} break;
				case 2:
				{
					preViewText.setTypeface(Typeface.createFromAsset(context.getAssets(),"A.D. MONO.ttf"));
				} break;
				case 3:
				{
					preViewText.setTypeface(Typeface.createFromAsset(context.getAssets(),"Agent Orange.ttf"));
				} break;
				case 4:
				{
					preViewText.setTypeface(Typeface.createFromAsset(context.getAssets(),"Earwig Factory.ttf"));
				} break;
				case 5:
				{
					preViewText.setTypeface(Typeface.MONOSPACE);
				} break;
				case 6:
				{
					preViewText.setTypeface(Typeface.SANS_SERIF);
				} break;
				case 7:
				{
					preViewText.setTypeface(Typeface.SERIF);
				} break;
			
				case 8:
				{
					preViewText.setTypeface(Typeface.DEFAULT);
				} break;
				
				
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
	});

	
	
	
	
	
	// Makes the preview match the starting choices: the text "preview", size 32, and the font at
	// position 0.
	preViewText.setText("preview");
	preViewText.setTextSize(Float.parseFloat((String)fontSizeEdit.getSelectedItem()));
	preViewText.setTypeface(Typeface.createFromAsset(context.getAssets(),"A Damn Mess.ttf"));
	
	
	// Not cancellable, so only Add or Cancel closes the dialog.
	AlertDialog addText= new AlertDialog.Builder(context)
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setView(mainLayout)
	    .setCancelable(false)
	    .setTitle("Add text")
	    .setPositiveButton("Add", new DialogInterface.OnClickListener()
	    {
			@Override
			public void onClick(DialogInterface d,int which) 
			{
				// Text that is empty or only whitespace skips everything except the dismiss.
				if(textEdit!=null && !textEdit.getText().toString().trim().equalsIgnoreCase(""))
				{
					Paint textPaint =new Paint(); 	
					textPaint.setTextSize(Float.parseFloat((String)fontSizeEdit.getSelectedItem()));
				
	                 // These cases must follow the order of fontNames. The same mapping appears in the
	                 // preview listener, so both must change together.
	                 switch(fontEdit.getSelectedItemPosition())
					{
					case 0:
						{
							textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"A Damn Mess.ttf"));
						} break;
						case 1:
						{
						textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"Ball.ttf"));
						} break;
						case 2:
						{
							textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"A.D. MONO.ttf"));
						} break;
						case 3:
						{
							textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"Agent Orange.ttf"));
						} break;
						case 4:
						{
							textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"Earwig Factory.ttf"));
						} break;
						case 5:
						{
							textPaint.setTypeface(Typeface.MONOSPACE);
						} break;
						case 6:
						{
							textPaint.setTypeface(Typeface.SANS_SERIF);
						} break;
						case 7:
						{
							textPaint.setTypeface(Typeface.SERIF);
						} break;
					
						case 8:
						{
							textPaint.setTypeface(Typeface.DEFAULT);
						} break;
						
						
					}
	                 
	                 // Underline and strikethrough can both be set at once.
	                 if(underlined.isChecked())
	                 {
	                 	textPaint.setUnderlineText(true); 
	                 }
	                 if(strikethrough.isChecked())
	                 {
	                	 textPaint.setStrikeThruText(true);
	                 }
	                textPaint.setColor(AndroidPaint.SelectedColor);
					// The text and paint must be stored before drawTextAction runs, because it
					// reads both back from the manager.
					AndroPaintManager.setTextToDraw(textEdit.getText().toString());
						AndroPaintManager.setTextPaint(textPaint);
						AndroPaintManager.resetPreStack();
						drawTextAction(10,30);
						
					
						AndroidPaint.myView.invalidate();
					 
					Toast.makeText(context, "Touch and move text." , Toast.LENGTH_SHORT).show();
					AndroPaintManager.setACTION(Constants.ACTION_TEXT);
				}
				d.dismiss();
			}//onClick	
	    })
	   
	    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	    {
			@Override
			public void onClick(DialogInterface d, int which) 
			{
				d.dismiss();				
			}
		})
		.create();
	    addText.show();


}







/**
 * Draws the stored text with the stored paint at (x, y), shifted by the manager's scroll position.
 * Text that would pass IMAGE_WIDTH is split across several lines.
 */
static void drawTextAction(float x, float y)
{
	
	String temp=AndroPaintManager.getTextToDraw();
	 // Whole-pixel width of the full text, used only to decide whether to wrap.
	 int i=(int) AndroPaintManager.getTextPaint().measureText(temp, 0,temp.length());
		 
	 // text too wide for the image: wrap it onto several lines
	 if((AndroPaintManager.scrolledX+i+x)>AndroPaintManager.IMAGE_WIDTH)
	    	 {
	 int startIndex=0;
	   float y2=y+ AndroPaintManager.scrolledY;
	    			  // Grows a run from startIndex one character at a time. measureText's end
	    			  // index is exclusive, so the width covers characters startIndex through k-1.
	    			  for(int k=1;k<temp.length();k++)
	    			  {
	    				   if( ((int) AndroPaintManager.getTextPaint().measureText(temp,startIndex,k)+AndroPaintManager.scrolledX+x)>AndroPaintManager.IMAGE_WIDTH)
	    	    		   { 
	    	    		      // Each drawn line is the first run whose width, plus the offsets,
	    	    		      // passes IMAGE_WIDTH. It starts one text size left of x, so with
	    	    		      // size 32, x 10 and no scroll it starts at -22.
	    	    		      AndroidPaint.myView.mCanvas.drawText(temp.substring(startIndex,k),AndroPaintManager.scrolledX+x-AndroPaintManager.getTextPaint().getTextSize(), y2, AndroPaintManager.getTextPaint()); 
	    	    		      startIndex=k;
	    	    		      // Each next line sits 1.5 times the truncated text size lower, so
	    	    		      // size 32.5 moves down 48.
	    	    		      y2+=((int) AndroPaintManager.getTextPaint().getTextSize())*1.5f;
	    	    		   }
	    			  }
	    	    // Draws whatever remains after the last break. With a one-character text the loop
	    	    // never runs, and this draws the whole text.
	    	    AndroidPaint.myView.mCanvas.drawText(temp.substring(startIndex,temp.length()),AndroPaintManager.scrolledX+x-AndroPaintManager.getTextPaint().getTextSize(), y2, AndroPaintManager.getTextPaint());
	    	   
	 }else{
		 // The text fits, so it is drawn once at the scrolled position, with y as the baseline.
		 AndroidPaint.myView.mCanvas.drawText(AndroPaintManager.getTextToDraw(),AndroPaintManager.scrolledX+x,AndroPaintManager.scrolledY+y, AndroPaintManager.getTextPaint());
	 }
	 
}
}
