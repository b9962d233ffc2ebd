/*
 * Holds three AdMob interstitials created and loaded when the object is built. showAd displays the
 * first one that has finished loading, or logs a warning if none has. Each ad loads itself again
 * when closed, so it can be reused. Nothing in this class refills the list after clearAds.
 */
package com.dravevia.libros_books.account.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dravevia.bookista.R;

import java.util.ArrayList;
import java.util.List;

//                  插屏广告
public class InterstitialAdManager {
    private List<InterstitialAd> ads;
    private Context context;

    public InterstitialAdManager(Context context) {
        this.context = context;
        preloadAds();
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.AdMob_interstitialAd_id));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Reloading on close lets the same instance be shown again by a later showAd.
                ad.loadAd(new AdRequest.Builder().build());
            }
        });

        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }

    private void preloadAds() {
        ads = new ArrayList<>();
        ads.add(createInterstitialAd());
        ads.add(createInterstitialAd());
        ads.add(createInterstitialAd());
    }

    public void clearAds() {
        // After this, showAd finds no ads and only logs, because preloadAds runs only from the
        // constructor.
        ads.clear();
    }

    public void showAd() {
        // The list is scanned in creation order, so the earliest loaded ad wins and at most one is
        // shown per call.
        for (InterstitialAd ad : ads) {
            if (ad.isLoaded()) {
                ad.show();
                return;
            }
        }
        Log.w("GGInterstitialAdManager", "广告未加载");
    }
}
