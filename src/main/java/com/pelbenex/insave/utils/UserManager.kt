package com.pelbenex.insave.utils

import android.content.Context
import com.android.billingclient.api.Purchase

/**
 * The user's subscription state, kept in the app's preferences. A new user is not VIP; only an
 * acknowledged purchase makes one.
 */
class UserManager(context: Context) {

    private val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun isVip(): Boolean = prefs.getBoolean("vip", false)

    fun setVip(vip: Boolean) {
        prefs.edit().putBoolean("vip", vip).apply()
    }

    /** The saved subscription purchase, or null when there is none. */
    fun purchase(): Purchase? {
        val json = prefs.getString("purchase_json", null) ?: return null
        return Purchase(json, prefs.getString("purchase_signature", "")!!)
    }

    fun savePurchase(purchase: Purchase) {
        prefs.edit()
            .putString("purchase_json", purchase.originalJson)
            .putString("purchase_signature", purchase.signature)
            .apply()
    }
}
