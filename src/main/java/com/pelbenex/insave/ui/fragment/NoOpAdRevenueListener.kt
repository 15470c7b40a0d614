/*
 * Revenue listener that ignores every paid-ad revenue event it receives.
 */
package com.pelbenex.insave.ui.fragment

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

object NoOpAdRevenueListener : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) { }
}
