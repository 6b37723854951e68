package android.app.wallpaper;

/**
 * Stand-in for an Android 16 (SDK 36) platform class that android-all 15 lacks. Robolectric
 * 4.18.1's WallpaperManager shadow names it in method signatures, so without it WallpaperManager
 * cannot even be loaded on SDK 35. Nothing calls it on SDK 35; it only lets the shadow load.
 */
public final class WallpaperDescription {
}
