/*
 * Drives the wallpaper grid end to end over a JSON file that the system property
 * firebase.database.file points at. Each test starts from a file mapping k01..k27 to asset URLs
 * under the WallpaperUtils.TAG node, a reset InterstitialAdManager instance and a freshly built
 * MainActivity. The assertions compare the adapter count and the fragment's private items and urls
 * fields, read by reflection, with lists built by urls(from, to). The main looper is advanced
 * explicitly wherever paging or the interstitial is awaited.
 */
package app.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allelor.images.wallpaper.R;
import com.allelor.wallpaper.InterstitialAdManager;
import com.allelor.wallpaper.MainActivity;
import com.allelor.wallpaper.ViewImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The grid as MainActivity shows it, over a database file of 27 entries k01..k27. */
@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The property's previous value, returned by setProperty, which restoreSample puts back after
     * each test.
     */
    private String sampleFile;
    private File data;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void showGrid() throws Exception {
        JSONObject node = new JSONObject();
        // Keys are zero-padded so that text order matches number order: k09 sorts before k10,
        // whereas k9 would sort after k10.
        for (int i = 1; i <= 27; i++) {
            node.put(String.format("k%02d", i), url(i));
        }
        data = folder.newFile("database.json");
        Files.write(data.toPath(), new JSONObject().put(WallpaperUtils.TAG, node).toString().getBytes());
        sampleFile = System.setProperty("firebase.database.file", data.getPath());
        // a new process: no interstitial shown yet
        setField(InterstitialAdManager.class, null, "instance", null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.imgrecyclerview);
    }

    @After
    public void restoreSample() {
        System.setProperty("firebase.database.file", sampleFile);
    }

    @Test
    public void firstPageHoldsNewest14NewestFirst() throws Exception {
        // The first page is the 14 highest keys, k27 down to k14, so 27 - 14 + 1 = 14 cells.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(urls(27, 14), shownUrls());
        assertEquals(urls(27, 14), field("urls"));
    }

    @Test
    public void scrollingToTheEndAppendsOlderPagesUntilNoneIsLeft() throws Exception {
        scrollToEnd();
        assertEquals("Please wait..", ShadowToast.getTextOfLatestToast());
        // The remaining 13 entries, k13 down to k01, are appended: 14 + 13 = 27, still newest
        // first.
        assertEquals(27, grid.getAdapter().getItemCount());
        List<String> all = urls(27, 1);
        assertEquals(all, shownUrls());
        assertEquals(all, field("urls"));

        // A second scroll to the end finds nothing older, so the count stays at 27.
        scrollToEnd();
        assertEquals(27, grid.getAdapter().getItemCount());
        assertEquals("No more item available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedReadsAreReported() throws Exception {
        // With the file gone every read fails. Paging keeps the 14 cells already shown, and a new
        // activity's first load hides the progress bar and reports the failure.
        assertTrue(data.delete());
        scrollToEnd();
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals("No more item available", ShadowToast.getTextOfLatestToast());

        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted work so that the failed first load has been handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, offline.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Could not load wallpapers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedCellOpensViewerAfterTheAd() {
        // The tap only shows the loading dialog; no activity is started until the main looper runs
        // the posted interstitial work.
        click(3);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Idling lets the interstitial load, show and finish, which closes the dialog and starts
        // the viewer with the first page's URLs and the tapped position.
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(urls(27, 14), viewer.getStringArrayListExtra("listdata"));
        assertEquals(3, viewer.getIntExtra("pos", -1));
        assertFalse(loading.isShowing());
    }

    @Test
    public void secondOpenWithin3sSkipsTheAd() {
        // The first open runs to the end. The clock is not advanced before the second tap, so that
        // tap falls inside the 3 s named in the test.
        click(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        Dialog first = ShadowDialog.getLatestDialog();

        click(1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("pos", -1));
        // The second open starts the viewer without idling and shows no new dialog: the latest
        // dialog is still the first one.
        assertTrue(first == ShadowDialog.getLatestDialog());
    }

    @Test
    public void bundledImagesOpenFromAssets() throws Exception {
        // The 90 bundled URLs run f1..f90 in order, and each must name a readable asset whose
        // first two bytes are checked.
        List<String> urls = WallpaperUtils.getImageUrls();
        assertEquals(90, urls.size());
        for (int i = 1; i <= 90; i++) {
            assertEquals(url(i), urls.get(i - 1));
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                    .open(urls.get(i - 1).substring("file:///android_asset/".length()))) {
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
    }

    private void click(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void scrollToEnd() {
        // Advancing the looper by 200 ms lets the scroll, and whatever it posts, run before the
        // checks.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String url(int i) {
        return "file:///android_asset/images/f" + i + ".jpg";
    }

    /** The URLs of entries k{from} down to k{to}. */
    private static List<String> urls(int from, int to) {
        List<String> urls = new ArrayList<>();
        // Counting down gives newest-first order: urls(27, 14) is f27, f26, ..., f14.
        for (int i = from; i >= to; i--) {
            urls.add(url(i));
        }
        return urls;
    }

    private OnlineWallpaperFragment fragment() {
        return (OnlineWallpaperFragment) activity.getSupportFragmentManager().findFragmentById(R.id.onlineFragment);
    }

    private List<String> shownUrls() throws Exception {
        List<String> shown = new ArrayList<>();
        for (Object item : (List<?>) field("items")) {
            shown.add(((WallpaperItem) item).getUrl());
        }
        return shown;
    }

    private Object field(String name) throws Exception {
        Field field = OnlineWallpaperFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment());
    }

    /**
     * A null owner addresses a static field.
     */
    private static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
