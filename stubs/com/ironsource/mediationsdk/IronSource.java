// Stand-in for the ad SDK's IronSource entry point (not rebuilt): it records the calls the app makes
// and shows no ads.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.LogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    /** The calls made, in order, for a look by a test or a log. */
    public static final List<String> calls = new ArrayList<>();

    public static void shouldTrackNetworkState(Context context, boolean track) {
        calls.add("shouldTrackNetworkState " + track);
    }

    public static void setUserId(String userId) {
        calls.add("setUserId " + userId);
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        calls.add("addImpressionDataListener");
    }

    public static void setLogListener(LogListener listener) {
        calls.add("setLogListener");
    }

    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        calls.add("init " + appKey + " " + Arrays.toString(units));
    }
}
