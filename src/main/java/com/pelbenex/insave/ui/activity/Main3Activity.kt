package com.pelbenex.insave.ui.activity

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelbenex.insave.R
import com.pelbenex.insave.event.DownloadSucEvent
import com.pelbenex.insave.utils.AppSharePreference
import com.pelbenex.insave.widget.RateDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Main3Activity : AppCompatActivity() {

    private lateinit var tabs: List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        tabs = listOf(R.id.tabHome, R.id.tabHistory).map { requireViewById<View>(it) }
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** After a download: the rate dialog, while the user hasn't rated the app, at most once a day. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceeded(event: DownloadSucEvent) {
        val now = System.currentTimeMillis()
        if (AppSharePreference.getPraise() || now - AppSharePreference.getLastPraiseTime() < DateUtils.DAY_IN_MILLIS) return
        AppSharePreference.saveLastPraiseTime(now)
        RateDialog(this, null, false).show()
    }
}
