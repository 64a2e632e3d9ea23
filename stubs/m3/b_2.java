// Stand-in for the ads SDK's start-up status (see com.google.android.gms.ads.MobileAds).
package m3;

public class b_2 {
}
