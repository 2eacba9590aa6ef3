package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's wallpaper shadow names in its
 * signatures. The SDK 35 android-all jar lacks it, so without this empty class the shadow, and
 * with it every use of the wallpaper, fails to load. Nothing calls it at SDK 35.
 */
public final class WallpaperDescription {
}
