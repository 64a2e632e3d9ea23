/*
 * Runs the launch screen: checks image storage permissions, gathers consent information, starts
 * MobileAds, begins loading an interstitial, then opens MainActivity. onCreate stores the
 * permission result and calls requestConsentInfo, whose success path either loads a consent form
 * or goes straight to initAds; the error paths also reach initAds. initAds races a 3000 ms
 * fallback against the MobileAds callback, and whichever comes first sets adShown and calls
 * scheduleAppOpen. That starts the interstitial load and, 3000 ms later, opens MainActivity,
 * deferring the start to onResume while the activity is paused.
 */
package com.allelor.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.allelor.images.wallpaper.R;

import g6.b_2;
import g6.c_2;
import g6.d_2;
import g6.e_2;
import g6.f_2;

public class Splash extends Activity {
    /**
     * Carries the delayed open of MainActivity; onDestroy removes pendingRunnable from it.
     */
    private  final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when openMainWhenReady runs while paused, so onResume carries out the start.
     */
    private boolean pendingOpen = false;
    private boolean paused = false;
    /**
     * Guards scheduleAppOpen so only the first of the MobileAds callback and the fallback runs it.
     */
    private boolean adShown = false;

        private c_2 consentInformation;

    private b_2 consentForm;

    Runnable pendingRunnable;
    /**
     * Created in onCreate before requestConsentInfo, so it exists when initAds posts the fallback.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * MainActivity opens 3000 ms after the load starts, whether or not the load has finished.
     */
    private void scheduleAppOpen(){
        loadInterstitial();
        pendingRunnable =  () -> {
            onAdTimeout();
        };       mainHandler.postDelayed(pendingRunnable, 3000);

    }


    /**
     * The fallback is posted before MobileAds starts, so startup continues even if its callback
     * never arrives.
     */
    private void initAds() {
        try {
            timeoutRunnable = () -> proceedAfterAdTimeout();
            handler.postDelayed(timeoutRunnable, 3000);

            MobileAds.a(this.getApplicationContext(), new m3.c_2() {
                @Override
                public void a(m3.b_2 initializationStatus) {
                    // Skips a second scheduleAppOpen when the fallback already ran; otherwise the
                    // fallback is cancelled.
                    if (!adShown) {
                        if (handler != null && timeoutRunnable != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }
                        adShown = true;
                        scheduleAppOpen();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onAdTimeout(){
        openMainWhenReady();
    }

    /**
     * Fallback run 3000 ms after initAds when the MobileAds callback has not come yet.
     */
    private void proceedAfterAdTimeout() {
        if (!adShown) {
            adShown = true;
            scheduleAppOpen();
        }
    }

    /**
     * Every path through showConsentForm ends in initAds, though the form path waits for form.a's
     * callback.
     */
    private void loadConsentOrAds() {
        if (consentInformation.c()) {
            showConsentForm();
        } else {
            initAds();
        }
    }

    /**
     * A consent failure does not block startup; ads are started anyway.
     */
    private void onConsentError(e_2 error) {
        initAds();
    }

    private void loadInterstitial(){
        InterstitialAdManager.getInstance().loadAd(this);

    }



    /**
     * finish() takes the splash off the back stack, so Back from MainActivity does not return to
     * it.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The two lambdas are the success and error continuations of consentInformation.a.
     */
    private void requestConsentInfo() {
        d_2 params =
                new d_2.a_2()
                        .b(false)
                        .a();

        // Kept in a field because loadConsentOrAds and showConsentForm read it later.
        consentInformation = f_2.a(this);
        consentInformation.a(
                this,
                params,
                () -> loadConsentOrAds(),
                error -> onConsentError(error)
        );
    }

    /**
     * Returns true only when the needed permissions are already granted: nothing below API 23,
     * READ_MEDIA_IMAGES from API 33, both storage permissions in between. Otherwise it requests
     * them with code 1 and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                            1);
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            1);
                }
            }
        } else {
            return true;
        }

        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Records the immediate result; onRequestPermissionsResult overwrites it once the user
        // answers.
        ApplicationClass.storagePermissionGranted = checkPermissions();
        handler = new Handler();
        requestConsentInfo();

    }
    @Override
    protected void onDestroy() {
        // Removing both runnables stops a delayed open or fallback from running after the activity
        // is gone.
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }

        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array leaves the flag unchanged; only the first result is checked, and a
        // denial finishes the splash.
        if (grantResults.length>0){
        if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
            ApplicationClass.storagePermissionGranted=true;
        }else {
            ApplicationClass.storagePermissionGranted=false;
            finish();
        }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Completes an open that was requested while paused.
        if (pendingOpen) {
            openMainWhenReady();
        }
    }
    /**
     * Defers starting MainActivity while the splash is in the background instead of starting it
     * from there.
     */
    public void openMainWhenReady() {
        if (paused) {
            pendingOpen = true;
        } else {
            startMainActivity();
        }
    }

    /**
     * The first listener receives the loaded form, the second a load error.
     */
    public void showConsentForm() {
        f_2.b(
                this,
                new f_2.b_2() {
                    @Override
                    public void b(b_2 form) {

                        consentForm = form;

                        // Only when b() returns 2 is the form presented, with initAds run from
                        // form.a's callback; any other value goes straight to initAds.
                        if (consentInformation.b() == 2) {
                            form.a(Splash.this, new b_2.a_2() {
                                @Override
                                public void a(e_2 formError) {
                                    initAds();
                                }
                            });
                        } else {
                            initAds();
                        }
                    }
                },
                new f_2.a_2() {
                    @Override
                    public void a(e_2 error) {
                        initAds();
                    }
                }
        );
    }

}
