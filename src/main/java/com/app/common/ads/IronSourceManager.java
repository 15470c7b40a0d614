package com.app.common.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0 \u00122\u00020\u0001:\u0001\rB\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u001d\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0007\u0010\bJ%\u0010\u000b\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fR\u0016\u0010\u000f\u001a\u00020\u00048\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\r\u0010\u000e\u00a8\u0006\u0013", d2 = {"Lcom/app/common/ads/IronSourceManager;",
        "", "Landroid/app/Activity;", "activity", "", "appKey", "Lkotlin/Unit;", "t8yzRq",
        "(Landroid/app/Activity;Ljava/lang/String;)V", "Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;", "ad",
        "v0GTWB", "(Landroid/app/Activity;Ljava/lang/String;Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V",
        "LkcXAp", "Ljava/lang/String;", "TAG", "<init>", "()V", "xwnhw28", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1,
        4, 0})
public final class IronSourceManager {
    private static IronSourceManager instance;
    public static final Companion Companion = new Companion(null);
    private final String tag = "IronSourceManager";

    public static final IronSourceManager getInstance() {
        return instance;
    }

    // Gives the anonymous listeners access to the log tag.
    public static final String getTag(IronSourceManager manager) {
        return manager.tag;
    }

    public static final void setInstance(IronSourceManager ironSourceManager) {
        instance = ironSourceManager;
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"Vb5Usb/AJkE2/LkcXAp/petopVU7o/petopVU7o$LkcXAp",
            "", "Lcom/app/common/ads/IronSourceManager;", "LkcXAp", "()Lcom/app/common/ads/IronSourceManager;",
            "sourceManager", "Lcom/app/common/ads/IronSourceManager;", "<init>", "()V",
            "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Creates the shared instance on first use.
        @NotNull
        public final IronSourceManager getInstance() {
            if (IronSourceManager.getInstance() == null) {
                IronSourceManager.setInstance(new IronSourceManager());
            }
            IronSourceManager ironSourceManager = IronSourceManager.getInstance();
            Intrinsics.checkNotNull(ironSourceManager);
            return ironSourceManager;
        }
    }

    public final void init(@NotNull Activity activity, @NotNull String appKey) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        IronSource.shouldTrackNetworkState(activity, true);
        IronSource.setUserId(DeviceUtils.getUniqueDeviceId());
        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public final void onImpressionSuccess(ImpressionData impressionData) {
                if (impressionData != null) {
                    Log.d(IronSourceManager.getTag(IronSourceManager.this), "onImpressionSuccess " + impressionData);
                }
            }
        });
        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(@Nullable IronSourceLogger.IronSourceTag ironSourceTag, @Nullable String message, int logLevel) {
                Log.d(IronSourceManager.getTag(IronSourceManager.this), "p0 == " + ironSourceTag + " , p1 == " + message + " , p2 == " + logLevel);
            }
        });
        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.OFFERWALL);
    }

    public final void initWithAdUnit(@NotNull Activity activity, @NotNull String appKey, @NotNull IronSource.AD_UNIT ad) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(ad, "ad");
        IronSource.shouldTrackNetworkState(activity, true);
        IronSource.setUserId(DeviceUtils.getUniqueDeviceId());
        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public final void onImpressionSuccess(ImpressionData impressionData) {
                if (impressionData != null) {
                    Log.d(IronSourceManager.getTag(IronSourceManager.this), "onImpressionSuccess " + impressionData);
                }
            }
        });
        IronSource.init(activity, appKey, ad);
    }
}
