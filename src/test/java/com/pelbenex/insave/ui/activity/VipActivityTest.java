/*
 * Opens VipActivity and feeds it purchase results as PurchaseUpdateEvent posts on the default
 * EventBus. It checks the VIP state kept by MyApp.userManager() and what the tvVipState view
 * shows. An OK result with an acknowledged purchase makes the user VIP and shows the plan, while a
 * canceled result changes nothing. The two links in the tip text each open the terms page.
 */
package com.pelbenex.insave.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.R;
import com.pelbenex.insave.event.PurchaseUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private static VipActivity open() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // One second of looper time lets the work posted during setup run before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private static void post(int responseCode) throws Exception {
        // The purchase JSON names the product infinite_gas_yearly and marks it acknowledged, which
        // is the case the OK test expects to grant VIP.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0000\",\"packageName\":\"storysaver.insave.editor.repost\","
                + "\"productId\":\"infinite_gas_yearly\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"autoRenewing\":true,\"acknowledged\":true}", "signature");
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
        List<Purchase> purchases = Collections.singletonList(purchase);
        // The event pairs the response code with the purchase list. Idling the main looper lets
        // any handling posted to the main thread finish before the assertions run.
        EventBus.getDefault().post(new PurchaseUpdateEvent(result, purchases));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserSeesTheNotVipStateAndNoPlansWithoutAStore() {
        VipActivity activity = open();
        TextView state = activity.findViewById(R.id.tvVipState);
        assertEquals(View.GONE, state.getVisibility());
        // The state view already holds Not subscribed even while it is hidden.
        assertEquals("Not subscribed", state.getText().toString());
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        // No plans are listed in this setup.
        assertEquals(0, plans.getAdapter().getItemCount());
        assertFalse(MyApp.userManager().isVip());
    }

    @Test
    public void anAcknowledgedPurchaseMakesTheUserVipWithThePlanShown() throws Exception {
        VipActivity activity = open();
        post(BillingClient.BillingResponseCode.OK);
        assertTrue(MyApp.userManager().isVip());
        // The stored purchase keeps the product list from the JSON, and the state text names the
        // plan Yearly.
        assertEquals(Collections.singletonList("infinite_gas_yearly"), MyApp.userManager().purchase().getProducts());
        TextView state = activity.findViewById(R.id.tvVipState);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("VIP active: Yearly", state.getText().toString());
    }

    @Test
    public void aCanceledPurchaseChangesNothing() throws Exception {
        VipActivity activity = open();
        // USER_CANCELED with the same acknowledged purchase leaves the user non-VIP, so the
        // response code decides the outcome.
        post(BillingClient.BillingResponseCode.USER_CANCELED);
        assertFalse(MyApp.userManager().isVip());
        assertEquals(View.GONE, activity.findViewById(R.id.tvVipState).getVisibility());
    }

    @Test
    public void bothLinksInTheTipOpenTheTerms() {
        VipActivity activity = open();
        TextView tip = activity.findViewById(R.id.tvTip);
        assertTrue(tip.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) tip.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Both spans open the same address, so the loop checks one expected URL for each link
        // after matching the link's text.
        assertEquals(2, spans.length);
        String[] linked = {"Terms of Use", "Privacy Policy"};
        for (int i = 0; i < 2; i++) {
            assertEquals(linked[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(tip);
            // Each click starts one VIEW intent, and it is taken off the queue at once so the next
            // pass sees only its own.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://policy.example/terms", opened.getDataString());
        }
    }
}
