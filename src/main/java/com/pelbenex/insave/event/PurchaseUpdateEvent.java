package com.pelbenex.insave.event;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUpdateEvent {
    public final BillingResult billingResult;
    /**
     * Null when the billing client reports no purchases, e.g. when the user cancels.
     */
    public final List<Purchase> purchaseList;

    public PurchaseUpdateEvent(BillingResult billingResult, List<Purchase> purchaseList) {
        this.billingResult = billingResult;
        this.purchaseList = purchaseList;
    }
}
