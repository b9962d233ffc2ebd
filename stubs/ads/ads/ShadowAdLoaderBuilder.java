// Stand-in for the builder of AdMob's native ad loader (the served play-services-ads AdLoader.Builder): a Robolectric
// shadow, installed by robolectric.properties, that keeps the app's unified native ad listener and builds a loader
// whose shadow (ShadowAdLoader) answers it. Nothing of Google's ad service is reached.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Constructor;

@Implements(AdLoader.Builder.class)
public class ShadowAdLoaderBuilder {
    @RealObject
    private AdLoader.Builder real;
    private Context context;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    @Implementation
    protected void __constructor__(Context context, String adUnitId) {
        this.context = context;
    }

    @Implementation
    protected AdLoader.Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
        return real;
    }

    /** Ads never fail to load here, so the listener is never called. */
    @Implementation
    protected AdLoader.Builder withAdListener(AdListener adListener) {
        return real;
    }

    @Implementation
    protected AdLoader.Builder withNativeAdOptions(NativeAdOptions options) {
        return real;
    }

    /** A loader made by the SDK's own (context, service) constructor, with no ad service. */
    @Implementation
    protected AdLoader build() throws ReflectiveOperationException {
        for (Constructor<?> c : AdLoader.class.getDeclaredConstructors())
            if (c.getParameterCount() == 2) {
                c.setAccessible(true);
                AdLoader loader = (AdLoader) c.newInstance(context, null);
                ((ShadowAdLoader) Shadow.extract(loader)).listener = listener;
                return loader;
            }
        throw new NoSuchMethodException("AdLoader(Context, service)");
    }
}
