// Stand-in for AdMob's interstitial ads (the served play-services-ads InterstitialAd), whose ads come from Google's ad
// service, which can't be reached here: a Robolectric shadow, installed for the tests and the start command by
// robolectric.properties. An ad loads at once, and showing it answers the app's listener as an ad that the user
// closes: opened, then closed. No network, no ad content.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InterstitialAd.class)
public class ShadowInterstitialAd {
    /** How many interstitials have been shown in this process. */
    public static int shown;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setAdUnitId(String adUnitId) {
    }

    @Implementation
    protected void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void loadAd(AdRequest request) {
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    @Implementation
    protected boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once. */
    @Implementation
    protected void show() {
        loaded = false;
        shown++;
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
