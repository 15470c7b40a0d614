package com.pelbenex.insave.utils

import com.pelbenex.insave.MyApp

object PremiumUtil {
    /** Whether the user has the subscription. */
    fun isPremium(): Boolean = MyApp.userManager().isVip()
}
