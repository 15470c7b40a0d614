package com.pelbenex.insave.model

import com.android.billingclient.api.ProductDetails

/** One subscription plan as the store offers it, with the texts the plan list shows. */
class VipBean {
    var sku: String = ""
    var title: String = ""
    var price: String = ""
    var offerToken: String = ""
    var titleTag: String = ""
    var des: String = ""
    var productDetails: ProductDetails? = null
}
