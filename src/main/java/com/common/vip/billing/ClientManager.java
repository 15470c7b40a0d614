/*
 * Builds a single BillingClient lazily on the application context, with itself as the purchase
 * listener and pending purchases enabled; it connects only when startConnection is called. Setup
 * results and purchase updates arrive through this object's listener methods and leave on the
 * EventBus, so screens subscribe instead of holding callbacks. A failed setup or a disconnect is
 * only logged. Product queries sent before the connection is ready come back with a non-OK code,
 * which the listener never hears.
 */
package com.common.vip.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.app.common.billing.ProductDetailsListener;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.event.BillingConnectEvent;
import com.pelbenex.insave.event.PurchaseUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one Play Billing client. Purchases coming back are posted as PurchaseUpdateEvent, and
 * a finished connection as BillingConnectEvent.
 */
public class ClientManager implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "ClientManager";
    private static final String[] SUBS_IDS = {"infinite_gas_monthly", "infinite_gas_half_yearly", "infinite_gas_yearly"};
    /**
     * Set once by getInstance and never replaced.
     */
    private static ClientManager instance;

    private final BillingClient billingClient;

    private ClientManager(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Synchronized so two threads can't build two clients; MyApp.getContext needs MyApp.onCreate
     * to have run first.
     */
    public static synchronized ClientManager getInstance() {
        if (instance == null) {
            instance = new ClientManager(MyApp.getContext());
        }
        return instance;
    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    public void startConnection() {
        // The answer arrives in onBillingSetupFinished or onBillingServiceDisconnected.
        billingClient.startConnection(this);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Asks the store for the three subscriptions. The listener hears only a successful answer.
     */
    public void queryProductDetails(ProductDetailsListener listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // One SUBS product per id, all sent in a single request.
        for (String id : SUBS_IDS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            Log.d(TAG, "queryProductDetails " + billingResult.getResponseCode());
            // Any other code is logged and dropped, so the listener gets no failure call.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onProductDetailsLoaded(productDetailsList);
            }
        });
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only a successful setup is announced; after a failure subscribers hear nothing.
            EventBus.getDefault().post(new BillingConnectEvent());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing reconnects here; a caller must check isReady and call startConnection again.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Posted whatever the response code, so subscribers check billingResult themselves and
        // allow for a null list.
        EventBus.getDefault().post(new PurchaseUpdateEvent(billingResult, purchases));
    }
}
