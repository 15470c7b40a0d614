package com.pelbenex.insave.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelbenex.insave.MyApp
import com.pelbenex.insave.R
import com.pelbenex.insave.event.CheckUrlEvent
import com.pelbenex.insave.event.OneStepEvent
import com.pelbenex.insave.event.ShowDownloadEvent
import com.pelbenex.insave.event.ShowHomeEvent
import com.pelbenex.insave.ui.fragment.HistoryFragment
import com.pelbenex.insave.ui.fragment.HomeFragment
import com.pelbenex.insave.ui.fragment.TopEditFragment
import com.pelbenex.insave.ui.fragment.VipHomeFragment
import com.pelbenex.insave.utils.ParseHelper
import com.pelbenex.insave.event.DownloadSucEvent
import com.pelbenex.insave.event.VipSuccessEvent
import com.pelbenex.insave.utils.AppSharePreference
import com.pelbenex.insave.widget.RateDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Main3Activity : AppCompatActivity() {

    private lateinit var tabs: List<View>

    /** The history tab's page, made when the tab is first shown. */
    lateinit var historyFragment: HistoryFragment

    /** A link of the service found on the clipboard, not yet checked. */
    var clipText: String? = null

    /** The home page while the user is VIP; null while HomeFragment is shown. */
    var vipHomeFragment: VipHomeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        tabs = listOf(R.id.tabHome, R.id.tabHistory).map { requireViewById<View>(it) }
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.topBar, TopEditFragment())
                .commitNow()
        }
        showHomePage()
        selectTab(0)
        EventBus.getDefault().register(this)
        checkSharedLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkSharedLink(intent)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A link shared from another app is checked on the home page, as if it had been pasted. */
    private fun checkSharedLink(intent: Intent) {
        val link = intent.getStringExtra("share_url")
        if (intent.getBooleanExtra("one_step", false) && !link.isNullOrEmpty()) {
            window.decorView.post { EventBus.getDefault().post(CheckUrlEvent(link)) }
        }
    }

    companion object {
        @JvmStatic
        fun getHistoryFragmentOf(activity: Main3Activity) = activity.historyFragment

        @JvmStatic
        fun setHistoryFragmentOf(activity: Main3Activity, fragment: HistoryFragment) {
            activity.historyFragment = fragment
        }

        @JvmStatic
        fun getVipHomeFragmentOf(activity: Main3Activity): VipHomeFragment? = activity.vipHomeFragment

        @JvmStatic
        fun setVipHomeFragmentOf(activity: Main3Activity, fragment: VipHomeFragment?) {
            activity.vipHomeFragment = fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneStepEvent(event: OneStepEvent) {
        EventBus.getDefault().post(CheckUrlEvent(event.sharedText))
    }

    /** The home page follows the VIP state: VipHomeFragment for a VIP user, HomeFragment otherwise. */
    private fun showHomePage() {
        val vip = MyApp.userManager().isVip()
        val home = supportFragmentManager.fragments.firstOrNull { it is HomeFragment || it is VipHomeFragment }
        if (home != null && (home is VipHomeFragment) == vip) {
            vipHomeFragment = home as? VipHomeFragment
            return
        }
        vipHomeFragment = if (vip) VipHomeFragment() else null
        val page = vipHomeFragment ?: HomeFragment()
        // The history shares the pages: only the home page is swapped, hidden while the history shows.
        val transaction = supportFragmentManager.beginTransaction()
        home?.let { transaction.remove(it) }
        transaction.add(R.id.pages, page)
        if (tabs[1].isSelected) transaction.hide(page)
        transaction.commitNow()
    }

    /** A purchase made the user VIP: switch now, or on resume if the state is already saved. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipSuccess(event: VipSuccessEvent) {
        if (!supportFragmentManager.isStateSaved) showHomePage()
    }

    override fun onResume() {
        super.onResume()
        showHomePage()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        if (!ParseHelper.checkInsUrl(text).isNullOrEmpty()) {
            clipText = text
        }
    }

    /** Shows the home page (0) or the history (1) in the pages; the page not shown is hidden, not destroyed. */
    private fun selectTab(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        val transaction = supportFragmentManager.beginTransaction()
        if (index == 1 && !::historyFragment.isInitialized) {
            historyFragment = supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()
                ?: HistoryFragment().also { transaction.add(R.id.pages, it) }
        } else if (index == 1 && historyFragment.view != null) {
            historyFragment.reload()
        }
        for (page in supportFragmentManager.fragments.filter { it.id == R.id.pages }) {
            if ((page is HistoryFragment) == (index == 1)) transaction.show(page) else transaction.hide(page)
        }
        transaction.commitNowAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDownloadEvent(event: ShowDownloadEvent) = selectTab(1)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowHomeEvent(event: ShowHomeEvent) = selectTab(0)

    /** After a download: the rate dialog, while the user hasn't rated the app, at most once a day. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceeded(event: DownloadSucEvent) {
        val now = System.currentTimeMillis()
        if (AppSharePreference.getPraise() || now - AppSharePreference.getLastPraiseTime() < DateUtils.DAY_IN_MILLIS) return
        AppSharePreference.saveLastPraiseTime(now)
        RateDialog(this, null, false).show()
    }
}
