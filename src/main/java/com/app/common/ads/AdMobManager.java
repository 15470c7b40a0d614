package com.app.common.ads;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0007\u0018\0 \b2\u00020\u0001:\u0001\u0003B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0005\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\t", d2 = {"Lcom/app/common/ads/AdMobManager;",
        "", "", "LkcXAp", "Ljava/lang/String;", "TAG", "<init>", "()V", "xwnhw28", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1,
        4, 0})
public final class AdMobManager {
    private static AdMobManager instance;
    public static final Companion Companion = new Companion(null);
    private final String tag = "AdMobManager";

    public static final AdMobManager getInstance() {
        return instance;
    }

    public static final void setInstance(AdMobManager adMobManager) {
        instance = adMobManager;
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"Vb5Usb/AJkE2/LkcXAp/petopVU7o/LkcXAp$LkcXAp",
            "", "Lcom/app/common/ads/AdMobManager;", "LkcXAp", "()Lcom/app/common/ads/AdMobManager;",
            "sourceManager", "Lcom/app/common/ads/AdMobManager;", "<init>", "()V",
            "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Creates the shared instance on first use.
        @NotNull
        public final AdMobManager getInstance() {
            if (AdMobManager.getInstance() == null) {
                AdMobManager.setInstance(new AdMobManager());
            }
            AdMobManager adMobManager = AdMobManager.getInstance();
            Intrinsics.checkNotNull(adMobManager);
            return adMobManager;
        }
    }
}
