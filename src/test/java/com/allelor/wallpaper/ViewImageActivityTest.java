/*
 * Exercises ViewImageActivity opened, as MainActivity opens it, with listdata and pos extras over
 * three bundled images. Paging is checked through the pager's current item, and the favourite
 * heart through the drawable resource it came from and through FavouritesDatabase. Share, save and
 * set-wallpaper are checked through started intents, the shadow resolver's inserts, toasts and the
 * shadow WallpaperManager. Their results are awaited with idleUntil, which gives them real time
 * rather than only draining the main looper.
 */
package com.allelor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.allelor.images.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import favourites.FavouritesDatabase;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {

    private static final ArrayList<String> URLS = new ArrayList<>(Arrays.asList(
            "file:///android_asset/images/f1.jpg",
            "file:///android_asset/images/f2.jpg",
            "file:///android_asset/images/f3.jpg"));

    private static ViewImageActivity open(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putStringArrayListExtra("listdata", URLS)
                .putExtra("pos", pos);
        // setup() takes the activity to resumed, so its views are ready to click.
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms sleep, about 10 s in all, so work that does not
        // run on the main looper alone has time to post its result.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Failing this final check ends the test instead of letting it pass after a timeout.
        assertTrue(done.getAsBoolean());
    }

    private static int heart(ViewImageActivity activity) {
        ImageView favourite = activity.findViewById(R.id.favourite);
        // The resource id the heart's drawable was loaded from tells which icon is shown.
        return shadowOf(favourite.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAtPosAndPagesWithItsButtons() {
        ViewImageActivity activity = open(1);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.iconnext).performClick();
        assertEquals(2, pager.getCurrentItem());
        // From page 2, three taps go 2, 1, 0 and then stay at 0.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.iconpre).performClick();
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void heartTogglesTheFavouriteOfThePageShown() {
        ViewImageActivity activity = open(0);
        assertEquals(R.drawable.unfavourite, heart(activity));
        activity.findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.favorite, heart(activity));
        assertTrue(new FavouritesDatabase(activity).isFavourite(URLS.get(0)));

        // A second activity at the same position reads the stored favourite, so the state lives in
        // the database, not in the first activity.
        assertEquals(R.drawable.favorite, heart(open(0)));
        // The heart follows the page shown: the next image is not a favourite, and going back
        // shows the first image as one again.
        activity.findViewById(R.id.iconnext).performClick();
        assertEquals(R.drawable.unfavourite, heart(activity));
        activity.findViewById(R.id.iconpre).performClick();
        assertEquals(R.drawable.favorite, heart(activity));

        activity.findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.unfavourite, heart(activity));
        assertFalse(new FavouritesDatabase(activity).isFavourite(URLS.get(0)));
    }

    @Test
    public void shareSendsTheImageThroughTheProviderEvenWhenSaveIsTappedDuringTheLoad() throws Exception {
        ViewImageActivity activity = open(2);
        activity.findViewById(R.id.imgshare).performClick();
        activity.findViewById(R.id.imgsave).performClick();
        // Share is tapped first and save while the share still loads, so the wait needs both the
        // chooser and the save toast. peekNextStartedActivity leaves the intent in place for the
        // check below.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                && "Image Saved..".equals(ShadowToast.getTextOfLatestToast()));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI under the app's provider authority, and it must
        // open through the resolver.
        assertEquals("content://com.allelor.images.wallpaper.provider/shared_images/shared_image.png", image.toString());
        assertNotNull(activity.getContentResolver().openInputStream(image));
    }

    @Test
    public void saveInsertsAPngIntoDcim() throws Exception {
        ViewImageActivity activity = open(0);
        activity.findViewById(R.id.imgsave).performClick();
        idleUntil(() -> "Image Saved..".equals(ShadowToast.getTextOfLatestToast()));

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The first save is the first insert, into the external images collection, with a relative
        // path, a PNG type and a .png name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("DCIM/Sad Wallpaper", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));

        // the second row's write fails as on a full disk
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                // Throwing from close lets the bytes be written but fails the stream as it closes,
                // so the save must still report failure.
                throw new IOException("No space left on device");
            }
        });
        activity.findViewById(R.id.imgsave).performClick();
        idleUntil(() -> "Image not Saved..".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setsTheWallpaperOnlyAfterOk() throws Exception {
        ViewImageActivity activity = open(1);
        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        // Cancelling must leave no system wallpaper; the idle gives any posted work a chance to
        // run before the check.
        activity.findViewById(R.id.setWallpaper).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Confirming sets a system wallpaper bitmap, and the success toast reports it.
        activity.findViewById(R.id.setWallpaper).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Wallpaper set Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
