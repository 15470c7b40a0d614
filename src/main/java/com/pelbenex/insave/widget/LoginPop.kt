package com.pelbenex.insave.widget

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pelbenex.insave.R
import com.pelbenex.insave.ui.activity.LoginWebViewActivity
import razerdp.basepopup.BasePopupWindow

/**
 * Asks the user to log in before downloading from the link bar; its login action opens the login
 * screen.
 */
class LoginPop(activity: Activity) : BasePopupWindow(activity) {
    init {
        setContentView(R.layout.popup_login)
        findViewById<View>(R.id.login).setOnClickListener {
            activity.startActivityForResult(Intent(activity, LoginWebViewActivity::class.java), REQUEST_LOGIN)
            dismiss()
        }
    }

    companion object {
        const val REQUEST_LOGIN = 1001
    }
}
