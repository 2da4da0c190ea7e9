/*
 * Checks AdConfigParser on ad-list entries built by Sdk.entry. parseTrackAdInfo must split plain
 * and JSON-encoded keys and placements into one TrackAdInfo. loadInterstitial fills the static
 * InterstitialPool, which the second test reads back right after loading.
 */
package com.zy.dock.loader;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.bean.TrackAdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdConfigParser: the ad-list entries the loaders rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigParserTest {

    @Test
    public void plainAndJsonKeysAndPlacementsAreSplit() throws Exception {
        TrackAdInfo plain = AdConfigParser.parseTrackAdInfo(new JSONObject(entry("gdt", 4, "pos")), "banner");
        // A plain entry leaves app id and unit id empty: their joined text prints as nothing
        // between two slashes, so neither is null, which would print "null".
        assertEquals("key-gdt/pos//4/banner", plain.getPlatformAppKey() + "/" + plain.getPlacementId() + "/"
                + plain.getPlatformAppId() + plain.getUnitId() + "/" + plain.getPriority() + "/" + plain.getAdType());
        // For mintegral, Sdk.entry makes app_key a JSON object of appId and appKey. The placement
        // here is JSON too, and its placementId and unitId must land in separate fields.
        TrackAdInfo json = AdConfigParser.parseTrackAdInfo(new JSONObject(
                entry("mintegral", 1, "{\\\"placementId\\\":\\\"p1\\\",\\\"unitId\\\":\\\"u1\\\"}")), "banner");
        assertEquals("id-mintegral/key-mintegral/p1/u1", json.getPlatformAppId() + "/" + json.getPlatformAppKey() + "/"
                + json.getPlacementId() + "/" + json.getUnitId());
        // A vivo entry gives null instead of a TrackAdInfo.
        assertNull(AdConfigParser.parseTrackAdInfo(new JSONObject(entry("vivo", 1, "v")), "banner"));
    }

    @Test
    public void unsupportedPlatformsAreSkippedAndThePoolIsSortedByPriorityWithItsIndexesRenumbered() throws Exception {
        AdConfigParser.loadInterstitial(new JSONObject("{\"data\":{\"adinfo\":[" + entry("gdt", 1, "a") + ","
                + entry("oppo", 9, "b") + "," + entry("toutiao", 5, "c") + "," + entry("mintegral", 3, "d") + "]}}"));
        StringBuilder order = new StringBuilder();
        for (BaseAdModel ad : InterstitialPool.get()) {
            // Each ad prints its platform, its own index and its TrackAdInfo's index, and both
            // indexes must equal the sorted position 0, 1 or 2.
            order.append(ad.getPlatform()).append(ad.getIndex()).append(ad.getTrackAdInfo().getIndex()).append(' ');
        }
        // Priorities 1, 9, 5 and 3 go in, oppo is dropped, and the rest come out highest first:
        // toutiao 5, mintegral 3, gdt 1.
        assertEquals("toutiao00 mintegral11 gdt22 ", order.toString());
    }
}
