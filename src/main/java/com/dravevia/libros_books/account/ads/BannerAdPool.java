/*
 * Keeps a queue of preloaded AdMob smart banners. The constructor fills it with three. acquireAd
 * hands out the oldest and loads a replacement, so the queue stays at three entries. A view that
 * is handed out may still be loading, because loadAd runs asynchronously.
 */
package com.dravevia.libros_books.account.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dravevia.bookista.R;

import java.util.ArrayList;
import java.util.List;

//    横幅广告预加载池
public class BannerAdPool {
    private final List<AdView> adViews = new ArrayList<>();
    private final Context context;

    public BannerAdPool(Context context) {
        this.context = context;
        loadBannerAd();
        loadBannerAd();
        loadBannerAd();
    }

    private void loadBannerAd() {
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.AdMob_bannerNativeAd_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        adViews.add(adView);
    }

    public AdView acquireAd() {
        AdView adView = null;
        if (adViews.size() > 0) {
            adView = adViews.get(0);
            adViews.remove(0);
        }
        // The replacement is loaded on every call, including when the list is empty, so the pool
        // refills itself.
        loadBannerAd();
        return adView;
    }
}
