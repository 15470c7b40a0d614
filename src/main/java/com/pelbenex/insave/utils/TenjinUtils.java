package com.pelbenex.insave.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ)\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\r", d2 = {"Lcom/pelbenex/insave/utils/TenjinUtils;",
        "", "Lcom/android/billingclient/api/Purchase;", "purchase", "", "price", "", "currencyCode",
        "Lkotlin/Unit;", "sendPurchaseEvent",
        "(Lcom/android/billingclient/api/Purchase;Ljava/lang/Double;Ljava/lang/String;)V", "<init>", "()V",
        "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public final class TenjinUtils {
    public static final TenjinUtils INSTANCE = new TenjinUtils();

    private TenjinUtils() {
    }

    public final void sendPurchaseEvent(@NotNull Purchase purchase, @Nullable Double price, @Nullable String currencyCode) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
    }
}
