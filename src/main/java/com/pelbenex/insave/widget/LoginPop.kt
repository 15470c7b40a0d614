package com.pelbenex.insave.widget

import android.app.Activity
import com.pelbenex.insave.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks the user to log in before downloading from the link bar.
 */
class LoginPop(activity: Activity) : BasePopupWindow(activity) {
    init {
        setContentView(R.layout.popup_login)
    }
}
