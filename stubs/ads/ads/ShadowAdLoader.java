// Stand-in for AdMob's native ads (the served play-services-ads AdLoader and its Builder, ShadowAdLoaderBuilder),
// whose ads come from Google's ad service, which can't be reached here: a Robolectric shadow, installed for the tests
// and the start command by robolectric.properties. A load of n ads answers the builder's unified native ad listener
// n times on the main looper, each with a plain ad of its own (a headline and a body, no images, no icon, no video).
package ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

@Implements(AdLoader.class)
public class ShadowAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    @Implementation
    protected void loadAds(AdRequest request, int count) {
        pending += count;
        for (int i = 0; i < count; i++)
            main.post(() -> {
                pending--;
                listener.onUnifiedNativeAdLoaded(new Ad());
            });
    }

    @Implementation
    protected boolean isLoading() {
        return pending > 0;
    }

    /** The ad that every load gives: text only. */
    static class Ad extends UnifiedNativeAd {
        @Override public String getHeadline() { return "Ad: a stand-in ad"; }
        @Override public String getBody() { return "This is an ad, shown by the ad stand-in."; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public String getCallToAction() { return null; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
        @Override public String getPrice() { return null; }
        @Override public void destroy() { }
        // The rest of the SDK's ad is not called by the app.
        @Override public VideoController getVideoController() { throw new UnsupportedOperationException(); }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { throw new UnsupportedOperationException(); }
        @Override public String getMediationAdapterClassName() { throw new UnsupportedOperationException(); }
        @Override public boolean isCustomMuteThisAdEnabled() { throw new UnsupportedOperationException(); }
        @Override public List<MuteThisAdReason> getMuteThisAdReasons() { throw new UnsupportedOperationException(); }
        @Override public void muteThisAd(MuteThisAdReason reason) { throw new UnsupportedOperationException(); }
        @Override public void setMuteThisAdListener(MuteThisAdListener l) { throw new UnsupportedOperationException(); }
        @Override public Bundle getExtras() { throw new UnsupportedOperationException(); }
        @Override public void setUnconfirmedClickListener(UnconfirmedClickListener l) { throw new UnsupportedOperationException(); }
        @Override public void cancelUnconfirmedClick() { throw new UnsupportedOperationException(); }
        @Override public void enableCustomClickGesture() { throw new UnsupportedOperationException(); }
        @Override public boolean isCustomClickGestureEnabled() { throw new UnsupportedOperationException(); }
        @Override public void recordCustomClickGesture() { throw new UnsupportedOperationException(); }
        @Override public void performClick(Bundle b) { throw new UnsupportedOperationException(); }
        @Override public boolean recordImpression(Bundle b) { throw new UnsupportedOperationException(); }
        @Override public void reportTouchEvent(Bundle b) { throw new UnsupportedOperationException(); }
        @Override public MediaContent getMediaContent() { throw new UnsupportedOperationException(); }
        @Override public ResponseInfo getResponseInfo() { throw new UnsupportedOperationException(); }
        @Override public void setOnPaidEventListener(OnPaidEventListener l) { throw new UnsupportedOperationException(); }
        // The SDK's own hand-offs of an ad: to its ad view (UnifiedNativeAdView.setNativeAd) the ad itself, wrapped as
        // the view's delegate takes it; nothing else.
        @Override protected Object zzjo() { return com.google.android.gms.dynamic.ObjectWrapper.wrap(this); }
        @Override public Object zzjt() { return null; }
    }
}
