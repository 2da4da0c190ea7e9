/*
 * Stand-in for the OneWay ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.Placeholder;

public class OWRewardedAd {
    private final String placementId;
    private OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        Placeholder.watch(activity);
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(OWRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.log("OneWay", "load rewarded video placementId=" + placementId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                ready = placementId != null && !placementId.isEmpty();
                if (ready) {
                    listener.onAdReady();
                } else {
                    listener.onSdkError(OnewaySdkError.LOAD_ERROR, "empty placement id");
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.SHOW_ERROR, "not ready");
            return;
        }
        ready = false;
        Placeholder.log("OneWay", "show rewarded video");
        Placeholder.showOver(activity, Placeholder.REWARD, "OneWay rewarded video", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick(placementId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
            }
        });
        listener.onAdShow(placementId);
        // Always COMPLETED in this stub; the real SDK can report SKIPPED or ERROR when the video
        // is not watched through.
        listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "");
    }
}
