/*
 * Loads AdMob unified native ads into a cache for later use. requestAds starts loads and counts
 * them in pendingCount. Each success or failure callback decrements that count, and each success
 * adds the ad to the cache and passes it to the optional listener. takeAd removes the oldest
 * cached ad and asks for one more, so taking ads keeps the cache topped up. destroyAds frees only
 * the ads still cached.
 */
package com.dravevia.libros_books.account.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

//                  原生广告
public class NativeAdLoader {

    public interface OnAdLoadedListener {
        void onAdLoaded(UnifiedNativeAd ad);
    }

    private final List<UnifiedNativeAd> ads = new ArrayList<>();
    private AdLoader adLoader;
    private OnAdLoadedListener listener;
    /**
     * Counts loads requested but not yet answered. requestAds adds to it, and each load or failure
     * callback subtracts one.
     */
    private int pendingCount = 0;

    public NativeAdLoader(Context context) {
        adLoader = new AdLoader.Builder(context, context.getString(R.string.AdMob_unifiedNativeAd_id))
                .forUnifiedNativeAd(ad -> onNativeAdLoaded(ad))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }


                    @Override
                    public void onAdFailedToLoad(int error) {
                        LogUtils.logWarn(String.valueOf(error));
                        // A failure frees a pending slot but adds nothing to the cache.
                        --pendingCount;
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()   //设置广告参数
                        .setReturnUrlsForImageAssets(true)
                        .build())
                .build();
    }

    private void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Builds a text dump of the ad's image URIs, advertiser, headline, body, call to action,
        // price, store and icon for the log only. It has no effect on caching.
        String str = "";
        for (int i = 0; i < unifiedNativeAd.getImages().size(); ++i) {
            str += "=大图=" + unifiedNativeAd.getImages().get(i).getUri().toString() + "\n";

        }
        str
                += "=广告商=" + unifiedNativeAd.getAdvertiser() + "\n";
        str
                += "=标题=" + unifiedNativeAd.getHeadline() + "\n";
        str
                += "=描述=" + unifiedNativeAd.getBody() + "\n";
        str
                += "=动作=" + unifiedNativeAd.getCallToAction() + "\n";
        str
                += "=价格=" + unifiedNativeAd.getPrice() + "\n";
        str
                += "=商店=" + unifiedNativeAd.getStore();

        if (unifiedNativeAd.getIcon() != null) {
            str += "\n=图标=" + unifiedNativeAd.getIcon().getUri().toString();
            str += "\n";
        }

        LogUtils.logJson(str);

        // The ad is cached before the listener is notified, so an ad delivered to the listener can
        // also be returned later by takeAd.
        --pendingCount;
        ads.add(unifiedNativeAd);
        if (listener != null) {
            listener.onAdLoaded(unifiedNativeAd);
        }

        adLoader.isLoading();
    }

    public void destroyAds() {
        // Only ads still in the cache are destroyed. Ads already handed out by takeAd are the
        // caller's, and pendingCount is left as it is.
        for (int i = 0; i < ads.size(); ++i) {
            ads.get(i).destroy();
        }
        ads.clear();
    }

    public UnifiedNativeAd takeAd() {
        UnifiedNativeAd ad = null;
        if (ads.size() > 0) {
            ad = ads.get(0);
            ads.remove(0);

        }
        // The replacement is requested even when the cache was empty and null is returned.
        requestAds(1);
        return ad;
    }

    // 缓存与请求中的广告都不超过5个
    public void requestAds(int amount) {
        // Each limit is checked against the counts before this request is added. Example: 2
        // cached, 0 pending, amount 3 passes all checks, pendingCount becomes 3, and three loads
        // start.
        if (amount <= 0) {
            return;
        }
        if (ads.size() >= 5) {
            return;
        }
        if (pendingCount >= 5) {
            return;
        }

        pendingCount += amount;
        adLoader.loadAds(new AdRequest.Builder().build(), amount);
    }

    public void setListener(OnAdLoadedListener listener) {
        this.listener = listener;
    }
}
