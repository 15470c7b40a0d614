package com.app.common.billing;

import org.jetbrains.annotations.NotNull;

import com.android.billingclient.api.ProductDetails;

import kotlin.Metadata;

import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001d\u0010\u0006\u001a\u00020\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H&\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", d2 = {"LVb5Usb/AJkE2/LkcXAp/e5Cgr0Q/petopVU7o;",
        "", "", "Lcom/android/billingclient/api/ProductDetails;", "productDetailList", "LdcHNRB/b8OY3jd5P;", "LkcXAp",
        "(Ljava/util/List;)V", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public interface ProductDetailsListener {
    void onProductDetailsLoaded(@NotNull List<ProductDetails> productDetail);
}
