/*
 * Inflates the main layout and opens wallpapers through InterstitialAdManager. openWallpaper hands
 * the manager a callback in which only two steps act: on loading it shows a loading dialog, and on
 * finish it closes that dialog and starts ViewImageActivity with the URL list and the position.
 */
package com.allelor.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allelor.images.wallpaper.R;

import java.util.ArrayList;

import app.wallpaper.ui.WallpaperUtils;

/**
 * Start after the splash: shows OnlineWallpaperFragment and opens a tapped wallpaper in
 * ViewImageActivity once the interstitial is done.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    public void openWallpaper(ArrayList<String> urls, int position) {
        InterstitialAdManager.getInstance().requestShow(this, new InterstitialAdManager.InterstitialCallback() {
            @Override
            public void onLoaded(t3.a_2 ad) {
            }

            @Override
            public void onLoading() {
                WallpaperUtils.showLoadingDialog(MainActivity.this, 3);
            }

            @Override
            public void onReadyToShow() {
            }

            @Override
            public void onFinished() {
                // The dialog is closed before the viewer starts, so it does not stay over this
                // activity when the user comes back.
                WallpaperUtils.dismissDialog();
                Intent intent = new Intent(MainActivity.this, ViewImageActivity.class);
                intent.putStringArrayListExtra("listdata", urls);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        }, true, false);
    }
}
