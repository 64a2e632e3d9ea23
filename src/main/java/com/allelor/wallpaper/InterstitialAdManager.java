/*
 * Keeps one shared manager that loads a single ad object and shows it, and limits how often
 * requestShow may start one. getInstance creates the instance lazily and marks the manager active.
 * requestShow stores the caller's callback and the request time, then either shows an ad already
 * held or calls loadAd. When a load succeeds, the ad is shown at once if a callback is set and
 * active is true. The listener attached in showAd clears the used ad and reports onFinished, and
 * readyToLoad stops a second load from starting while one is pending.
 */
package com.allelor.wallpaper;

import android.app.Activity;
import android.os.CountDownTimer;

import g3.b_2;
import g3.g_2;
import g3.k_2;
import g3.l_2;

public class InterstitialAdManager {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static InterstitialAdManager instance;
    /**
     * Non-null between a successful load and one of the showAd listener's b or c handlers; while
     * it is set, isLoaded() is true and loadAd returns early.
     */
    private t3.a_2 loadedAd;
    /**
     * Static; compared against requestTime by the throttle in requestShow and moved forward by the
     * e handler in showAd.
     */
    private static long lastAdTime = 0;
    /**
     * Cleared by each requestShow; a failed load sets it, so the retry from the failure handler
     * (taken only when active is false) happens at most once per request.
     */
    private boolean shownInSession = false;
    private static  String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Copied into lastAdTime by showAd's e handler, so the interval is measured from when the show
     * was requested.
     */
    long requestTime;

    /**
     * Assigned only on requestShow's already-loaded path; the finish handlers need it and a false
     * active before they schedule a retry.
     */
    private boolean showWhenLoaded = false;

    private InterstitialCallback callback;
/**
 * False while a load is in flight; both load handlers set it back to true.
 */
private boolean readyToLoad = true;
    private static boolean active;
    private boolean isLoaded(){
        return loadedAd!=null;
    }
    /**
     * onLoading comes before a load started by requestShow, onLoaded just before the ad is shown,
     * and onReadyToShow then onFinished when a load is skipped or fails while active.
     */
    public interface InterstitialCallback {
        void onLoaded(t3.a_2 ad);
        void onLoading();
        void onReadyToShow();
        void onFinished();
    }

    public static InterstitialAdManager getInstance() {
        active = true;

        if (instance == null) {
            instance = new InterstitialAdManager();
            // Backdating by one interval makes requestTime - lastAdTime at least the interval, so
            // the first request passes the throttle.
            lastAdTime = System.currentTimeMillis() - getAdIntervalMillis();
        }
        return instance;
    }

    private static long getAdIntervalMillis() {
        return 3000;
    }

    /**
     * Needs loadedAd to be non-null; the listener is attached before e is called so its handlers
     * are in place.
     */
    private void showAd(Activity activity) {
        loadedAd.c(new k_2() {
            @Override
            public void b() {
                // Dropping the used ad makes isLoaded false, so the next request loads a fresh
                // one.
                loadedAd = null;
                if (callback != null){
                    callback.onFinished();
                }

                if (!active && showWhenLoaded) {
                    scheduleRetry(activity);
                }
            }

            @Override
            public void c(b_2 error) {
                loadedAd = null;
                if (callback != null){
                    callback.onFinished();
                }

                if (!active && showWhenLoaded) {
                    scheduleRetry(activity);
                }
            }


            @Override
            public void e() {
                lastAdTime = requestTime;
            }
        });

        loadedAd.e(activity);
    }

    /**
     * After the computed delay on a CountDownTimer, hands over to retryLoad.
     */
    private void scheduleRetry(Activity activity) {
        long delay = getAdIntervalMillis() - 8000;

        new CountDownTimer(delay, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                retryLoad(activity);
            }
        }.start();
    }

    /**
     * Loads only when active is false; with active true it does nothing.
     */
    public void retryLoad(Activity activity) {
        if (!active) {
            loadAd(activity);
        }
    }

    public void loadAd(Activity activity) {

        // An active caller is released with onReadyToShow then onFinished, so it continues even
        // though no load starts.
        if (activity == null || loadedAd != null || !readyToLoad) {
            if (active) {
                if (callback != null) {
                    callback.onReadyToShow();
                    callback.onFinished();
                }
            }
            return;
        }

        if (adUnitId.equals("")) {
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
        // Cleared before the request so overlapping calls return early until a handler resets it.
        readyToLoad = false;

        g_2 adRequest = new g_2.a_2().g();

        t3.a_2.b(activity, adUnitId, adRequest, new t3.b_2() {
            @Override
            public void a(l_2 error) {
                readyToLoad = true;
                loadedAd = null;

                if (active) {
                    if (callback != null) {
                        callback.onReadyToShow();
                        callback.onFinished();
                    }
                    shownInSession = true;
                } else {
                    if (!shownInSession) {
                        shownInSession = true;
                        retryLoad(activity);
                    }
                }
            }

            @Override
            public void b(t3.a_2 ad) {
                loadedAd = ad;
                readyToLoad = true;

                // Without a callback from requestShow the ad is kept in loadedAd and shown by the
                // next requestShow.
                if (callback != null && active) {
                    callback.onLoaded(loadedAd);
                    showAd(activity);            // ad turant show hoga
                }
            }
        });
    }


    public void requestShow(Activity activity, InterstitialCallback cb,boolean show, boolean isFirst) {
        requestTime = System.currentTimeMillis();
        callback = cb;

        // Example: lastAdTime 10000, a non-first request at 12000 gives 2000 < 3000, so the caller
        // gets onFinished and nothing is shown; isFirst skips this check.
        if (requestTime - lastAdTime < getAdIntervalMillis() && !isFirst) {
            callback.onFinished();
            return;
        }

        shownInSession = false;

        if (isLoaded()) {
            showWhenLoaded = show;
            showAd(activity);
        } else {
            // Starts a load whose success handler shows the ad, reporting onLoading first.
            if (active) {
                callback.onLoading();
                loadAd(activity);

            } else {
                callback.onFinished();
                retryLoad(activity);

            }

        }
    }
}
