/*
 * Runs the subscription purchase screen: a looping banner, a list of subscription plans read from
 * the billing client, the user's current VIP status and a tip line with two tappable links.
 * onCreate subscribes to EventBus, builds the views and either starts the billing connection or
 * queries plans after a 100 ms delay. When the connection comes up, onBillingConnectEvent runs
 * that same plan query. The plan listener turns each ProductDetails into a VipBean, fills the
 * adapter and sends item taps to launchBilling. Purchase results arrive through
 * PurchaseUpdateEvent, and owned purchases are re-read on every onResume; both paths go through
 * handlePurchase, which either acknowledges a new purchase or records the user as VIP.
 */
package com.pelbenex.insave.ui.activity

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.main.adapter.VipAdapter
import com.common.vip.billing.ClientManager
import com.app.common.billing.ProductDetailsListener
import com.pelbenex.insave.MyApp
import com.pelbenex.insave.R
import com.pelbenex.insave.event.BillingConnectEvent
import com.pelbenex.insave.event.PurchaseUpdateEvent
import com.pelbenex.insave.event.VipSuccessEvent
import com.pelbenex.insave.model.VipBean
import com.pelbenex.insave.utils.ContextUtil
import com.pelbenex.insave.utils.PointUtils
import com.pelbenex.insave.utils.TenjinUtils
import com.pelbenex.insave.widget.AppToast
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import generated.app.core.AppBuildConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that both shows plans and drives the billing flow, so it holds the product listener and
 * the plan adapter for the whole time the screen is open.
 */
class VipActivity : AppCompatActivity(), LifecycleOwner {

    private val TAG = "VipActivityTag"
    /**
     * Set once in setupViews before any plan query is started; both query paths dereference it
     * with !!, so they depend on that order.
     */
    private var queryListener: ProductDetailsListener? = null

    /**
     * Holds the VipBean list in the same order the products came back; launchBilling uses the
     * tapped position as an index into it.
     */
    private var vipAdapter: VipAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before the views are built lets the @Subscribe methods below receive
        // connection and purchase events; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        com.gyf.immersionbar.ImmersionBar
            .with(this)
            .apply {
                statusBarColor(R.color.black)
                statusBarDarkFont(false)
                navigationBarColor(R.color.white)
                removeSupportAllView()
                init()
            }

        setContentView(R.layout.activity_vip)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)


        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        vipAdapter = VipAdapter()
        recyclerView?.adapter = vipAdapter

        // Must run after setContentView because it looks up tvVipState in the inflated layout.
        updateVipState()

        setupTipText()

        setupViews()
    }

    /**
     * Matches the register call in onCreate so EventBus stops delivering events to a finished
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupViews() {
        // 返回按钮点击事件
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Three local drawables make up the banner pages; the adapter receives resource ids, not
        // URLs.
        val images = mutableListOf<Int>(R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3)
        var banner =
            findViewById<Banner<Int, BannerImageAdapter<Int>>>(R.id.banner)
        var adapter = object : BannerImageAdapter<Int>(images) {
            override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                // Glide is not started for a destroyed activity, since a page can still be bound
                // while the screen is closing.
                if (!ContextUtil.isDestroyed(this@VipActivity)) {
                    // 加载圆角图片
                    Glide.with(this@VipActivity)
                        .load(data)
                        .apply(
                            // 将 dp 转换为 px 值
                            RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(8f)))
                        )
                        .into(holder.imageView)
                }
            }
        }
        adapter?.let {
            // The lifecycle observer ties the auto-loop to the activity lifecycle; pages change
            // every 5000 ms, and the corner radius is 10 dp converted to pixels.
            banner
                .setAdapter(it)
                .addBannerLifecycleObserver(this)
                .setLoopTime(5000)
                .setIndicatorSelectedColorRes(R.color.black)
                .setIndicatorNormalColorRes(R.color.grey_40)
                .setIndicator(CircleIndicator(this))
                .setBannerRound(SizeUtils.dp2px(10f).toFloat())
                .isAutoLoop(true)
        }

        // Maps each product to a row: id, name, the first pricing phase of the first subscription
        // offer as the shown price, and that same offer's token, which launchBilling later passes
        // to the billing flow.
        queryListener = object : ProductDetailsListener {
            override fun onProductDetailsLoaded(productDetailList: MutableList<ProductDetails>) {
                val tempList = arrayListOf<VipBean>()
                for (item in productDetailList) {
                    Log.d(TAG, "item == ${item.toString()}")
                    val info = VipBean()
                    info.sku = item.productId
                    info.title = item.name
                    // Assumes each product has at least one subscription offer with at least one
                    // pricing phase.
                    info.price = item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                    info.offerToken = item.subscriptionOfferDetails!![0].offerToken
                    info.productDetails = item
                    // Only the three known product ids get a tag and description; any other id is
                    // still added, with those two fields left unset here.
                    when (item.productId) {
                        "infinite_gas_monthly" -> {
                            info.titleTag = getString(R.string.tag_monthly)
                            info.des = getString(R.string.des_monthly)
                        }

                        "infinite_gas_half_yearly" -> {
                            info.titleTag = getString(R.string.tag_half_yearly)
                            info.des = getString(R.string.des_half_yearly)
                        }

                        "infinite_gas_yearly" -> {
                            info.titleTag = getString(R.string.tag_yearly)
                            info.des = getString(R.string.des_yearly)
                        }
                    }
                    tempList.add(info)
                }
                Log.d(TAG, "adapter == ${vipAdapter.toString()}")
                // The thread of the product callback is not fixed here, so the adapter is updated
                // on the main thread; the click listener is set again on each load.
                runOnUiThread {
                    vipAdapter?.setNewInstance(tempList)
                    vipAdapter?.setOnItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            launchBilling(position)
                        }
                    })
                }
            }
        }

        // If the client is not connected yet, only the connection is started, and the product
        // query runs later from onBillingConnectEvent; otherwise the query is posted with a 100 ms
        // delay.
        if (!ClientManager
                .getInstance().isReady()
        ) {
            ClientManager
                .getInstance().startConnection()
        } else {
            ThreadUtils.runOnUiThreadDelayed({
                Log.d(TAG, "1 查询订阅")
                ClientManager
                    .getInstance().queryProductDetails(queryListener!!)
            }, 100)
        }
    }

    /**
     * Only the "insave" flavor reads the VIP state; every other flavor always shows the
     * debug_unable_vip text. For a VIP user whose saved purchase has exactly one product, for
     * example infinite_gas_yearly, the text becomes already_vip followed by yearly; a saved
     * purchase with several products or an unknown id leaves plain already_vip.
     */
    private fun updateVipState() {
        if (AppBuildConfig.FLAVOR == "insave") {
            val tvVipState = findViewById<TextView>(R.id.tvVipState)
            if (MyApp.userManager().isVip()) {
                tvVipState.visibility = View.VISIBLE
                tvVipState.text = getString(R.string.already_vip)
                // 显示当前订阅类型
                if (MyApp.userManager().purchase() != null) {
                    val purchase = MyApp.userManager().purchase()
                    if (purchase!= null && purchase.products.size == 1) {
                        val productId = purchase.products[0]
                        when(productId) {
                            "infinite_gas_monthly" -> {
                                tvVipState.text = "${getString(R.string.already_vip)}${getString(R.string.monthly)}"
                            }
                            "infinite_gas_half_yearly" -> {
                                tvVipState.text = "${getString(R.string.already_vip)}${getString(R.string.half_yearly)}"
                            }
                            "infinite_gas_yearly" -> {
                                tvVipState.text = "${getString(R.string.already_vip)}${getString(R.string.yearly)}"
                            }
                        }
                    }
                }
            } else {
                // Non-VIP users see no status line, although its text is still set.
                tvVipState.visibility = View.GONE
                tvVipState.text = getString(R.string.not_vip)
            }
        } else {
            val tvVipState = findViewById<TextView>(R.id.tvVipState)
            tvVipState.visibility = View.VISIBLE
            tvVipState.text = getString(R.string.debug_unable_vip)
        }
    }

    /**
     * Turns two phrases inside the tip text into links. indexOf finds only the first match of each
     * phrase; if either phrase is missing, the method returns and the tip keeps whatever text the
     * layout gives it. For example, with full text "Read Terms and Privacy" and phrase "Terms",
     * the span covers indexes 5 to 10.
     */
    private fun setupTipText() {
        try {
            val fullText = getString(R.string.vip_tip)
            val clickText1: String = getString(R.string.vip_tip_click_1)
            val clickText2: String = getString(R.string.vip_tip_click_2)

            val startIndex1 = fullText.indexOf(clickText1)
            val startIndex2 = fullText.indexOf(clickText2)
            if (startIndex1 == -1 || startIndex2 == -1 || fullText.isEmpty()) return

            val spannableString = SpannableStringBuilder()
            spannableString.append(fullText)
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms"));
                    // With a resolvable handler, a chooser titled with update_choose is shown
                    // instead of opening the page directly.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(Intent.createChooser(intent, StringUtils.getString(R.string.update_choose)))
                    } else {
                        // No app may open web links: that is no reason to crash the screen.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }

                // Draws the link text in bold grey without the default link colour or underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#666666") // 设置自定义颜色
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false  // 不添加下划线
                }
            }

            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms"));
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(Intent.createChooser(intent, StringUtils.getString(R.string.update_choose)))
                    } else {
                        // No app may open web links: that is no reason to crash the screen.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#666666") // 设置自定义颜色
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false  // 不添加下划线
                }
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; the
            // end index is start plus phrase length.
            spannableString.setSpan(clickableSpan1, startIndex1, startIndex1 + clickText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(clickableSpan2, startIndex2, startIndex2 + clickText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val tvTip = findViewById<TextView>(R.id.tvTip)
            // Without LinkMovementMethod, taps on the TextView would never reach the
            // ClickableSpans.
            tvTip.movementMethod = LinkMovementMethod.getInstance()
            tvTip.text = spannableString
            // A transparent highlight stops the tapped link from flashing a background colour.
            tvTip.setHighlightColor(android.graphics.Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the billing client for the subscriptions the user owns and passes each to
     * handlePurchase; a non-OK response is ignored without feedback. It is called from onResume,
     * so the status refreshes after the user returns from the billing sheet.
     */
    fun queryPurchases() {
        // 1. 配置参数
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // 2. 配置监听器
        val listener = PurchasesResponseListener { billingResult, purchasesList ->
            // 3. 校验成功
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchasesList) {
                    Log.d(TAG, "purchase == ${purchase.toString()}")
                    handlePurchase(purchase)
                }
            }
        }
        // 4. 调用查询方法
        ClientManager.getInstance().getBillingClient()
            .queryPurchasesAsync(params, listener)
    }

    /**
     * Only purchases in the PURCHASED state are handled; pending and other states are skipped. A
     * new, unacknowledged purchase is acknowledged, then logged, reported to Tenjin with revenue
     * 0.0 and the system language's country, shown as a toast, and announced through
     * VipSuccessEvent; this branch does not set the VIP flag itself. A purchase that is already
     * acknowledged marks the user as VIP, saves it and refreshes the status text.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.d(TAG, "handlePurchase purchase.purchaseState == ${purchase.purchaseState}")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                //内购结果二次确认
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                ClientManager.getInstance().getBillingClient().acknowledgePurchase(
                    acknowledgePurchaseParams,
                    object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // Logs under the purchase's first product id, with the device id
                                // and current time.
                                PointUtils.log(
                                    purchase.products[0],
                                    "success deviceId=${DeviceUtils.getUniqueDeviceId()}, time=${TimeUtils.getNowString()}"
                                )
                                var sl = LanguageUtils.getSystemLanguage()
                                TenjinUtils.INSTANCE.sendPurchaseEvent(purchase, 0.0, sl.country)
                                Log.d(TAG, getString(R.string.consume_success))
                                val string = getString(R.string.subscribe_success)
                                AppToast.showToast(string)
                                EventBus.getDefault().post(VipSuccessEvent())
                            } else {
                                Log.d(TAG, "消费失败")
                                PointUtils.log(
                                    purchase.products[0],
                                    "fail deviceId=${DeviceUtils.getUniqueDeviceId()}, time=${TimeUtils.getNowString()}"
                                )
                            }
                        }
                    }
                )
            } else {
                // 如果是已经确认的订单
                MyApp.userManager().setVip(true)
                MyApp.userManager().savePurchase(purchase)
                updateVipState()
            }
        }
    }

    /**
     * With no saved purchase, a normal subscription flow starts for the tapped plan. With a saved
     * single-product purchase, tapping the same plan only shows already_purchase. A different plan
     * starts a replacement flow instead. A saved purchase with several products leads to no
     * action. launchBillingFlow's result is only logged; the real outcome arrives later as a
     * PurchaseUpdateEvent.
     */
    private fun launchBilling(pos: Int) {
        val adapter = vipAdapter ?: return
        // The tapped position indexes the adapter data filled by the product listener, so rows and
        // products share the same order.
        val vipBean = adapter.data[pos] as VipBean

        if (MyApp.userManager().purchase() == null) {
            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(vipBean.productDetails!!)
                        .setOfferToken(vipBean.offerToken)
                        .build()
                )
            val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
            val billingResult = ClientManager
                .getInstance().getBillingClient().launchBillingFlow(this, billingFlowParams)
            Log.d(TAG, "billingResult == ${billingResult.responseCode}")
        } else {
            val purchase = MyApp.userManager().purchase()
            if (purchase!= null && purchase.products.size == 1) {
                if (purchase.products[0] == vipBean.sku) {
                    Toast.makeText(this, getString(R.string.already_purchase), Toast.LENGTH_SHORT).show()
                } else {
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(vipBean.productDetails!!)
                            .setOfferToken(vipBean.offerToken)
                            .build()
                    )

                    // The old purchase token names the subscription being replaced;
                    // IMMEDIATE_AND_CHARGE_FULL_PRICE switches plans at once and charges the new
                    // plan's full price.
                    val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(purchase.purchaseToken)
                        .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE)
                        .build()

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setSubscriptionUpdateParams(updateParams)
                        .build()

                    val billingResult = ClientManager
                        .getInstance().getBillingClient().launchBillingFlow(this, billingFlowParams)
                    Log.d(TAG, "billingResult == ${billingResult.responseCode}")
                }
            }
        }
    }

    /**
     * Posted after the billing client connects; the 100 ms delay matches the direct query path in
     * setupViews, and both use queryListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillingConnectEvent(event: BillingConnectEvent) {
        ThreadUtils.runOnUiThreadDelayed({
            Log.d(TAG, "2 查询订阅")
            ClientManager
                .getInstance().queryProductDetails(queryListener!!)
        }, 100)
    }

    /**
     * On OK with a list, every purchase goes through handlePurchase and a success toast is shown
     * once for the whole batch; a cancel or any other error is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseUpdateEvent(event: PurchaseUpdateEvent) {
        if (event.billingResult.responseCode == BillingClient.BillingResponseCode.OK && event.purchaseList != null) {
            for (purchase in event.purchaseList!!) {
                handlePurchase(purchase)
            }
            Log.d(TAG, getString(R.string.subscribe_success))
            Toast.makeText(this, getString(R.string.subscribe_success), Toast.LENGTH_SHORT).show()
        } else if (event.billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "用户取消支付")
        } else {
            Log.d(TAG, "支付失败")
        }
    }

    /**
     * Runs queryPurchases on each resume, so acknowledged purchases are recorded and the status
     * text updates whenever the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        queryPurchases()
    }

    /**
     * Only logs; no billing work is paused or released here.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
    }
}
