// Stand-in for the ads SDK's start-up listener (see com.google.android.gms.ads.MobileAds).
package m3;

public interface c_2 {
    void a(b_2 status);
}
