package android.app.wallpaper;

/**
 * Test shim: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the SDK 35
 * android-all lacks, so WallpaperManager can't initialise without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
