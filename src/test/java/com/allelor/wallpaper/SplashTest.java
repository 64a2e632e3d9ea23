/*
 * Runs Splash under Robolectric with the image permission granted or refused and a controlled
 * main-looper clock. The launch test then builds MainActivity from the intent Splash started and
 * taps the first cell, so a single test covers splash, grid and viewer. The permission must be
 * granted before the activity is built, and InterstitialAdManager's static instance is reset
 * first.
 */
package com.allelor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.allelor.images.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.wallpaper.ui.OnlineWallpaperFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Also the README's start command: it prints what the grid shows after the launch. */
    @Test
    public void launchGoesThroughConsentAndAdsToMainActivity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // a new process: no interstitial loaded yet
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The granted permission is recorded in the static flag as soon as Splash is set up.
        assertTrue(ApplicationClass.storagePermissionGranted);

        // The two waits bracket the hand-off: nothing has started at 2.9 s, MainActivity has
        // started by 3.1 s, and Splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the started intent gives MainActivity exactly what Splash passed it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.imgrecyclerview);
        Field urls = OnlineWallpaperFragment.class.getDeclaredField("urls");
        urls.setAccessible(true);
        System.out.println("The grid shows " + grid.getAdapter().getItemCount() + " wallpapers, newest first:");
        for (Object url : (List<?>) urls.get(main.getSupportFragmentManager().findFragmentById(R.id.onlineFragment))) {
            System.out.println("  " + url);
        }

        // the splash loaded the interstitial, so the first tap shows it and opens the viewer at once
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ViewImageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openWaitsWhilePaused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Pausing right after setup and then waiting 4 s, past the 3.1 s hand-off, shows that no
        // activity starts while Splash is paused.
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        // Resuming starts MainActivity at once, without further idling.
        controller.resume();
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionClosesSplash() {
        // No permission is granted here, so Splash asks for READ_MEDIA_IMAGES.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // The test answers the request itself with a denial, as the system would.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }
}
