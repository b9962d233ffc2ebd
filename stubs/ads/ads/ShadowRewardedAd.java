// Stand-in for AdMob's rewarded video (the served play-services-ads RewardedAd), whose ads come from Google's ad service,
// which can't be reached here: a Robolectric shadow, installed for the tests and the start command by
// robolectric.properties. A rewarded ad loads at once, and showing it answers the app's callback as a watched video
// does: opened, the user earned the reward, closed. No network, no ad content.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RewardedAd.class)
public class ShadowRewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    @Implementation
    protected void __constructor__(Context context, String adUnitId) {
    }

    @Implementation
    protected void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        main.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    @Implementation
    protected boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once. */
    @Implementation
    protected void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        main.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            callback.onRewardedAdClosed();
        });
    }
}
