package com.veltelor.andropaint.free;

import android.app.Activity;

/**
 * Base of the drawing screen. AndroidPaint needs nothing from it beyond Activity.
 */
public class GraphicsActivity extends Activity {
}
