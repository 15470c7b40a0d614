package com.pelbenex.insave.widget

import android.content.Context
import android.widget.EditText
import android.view.View
import com.pelbenex.insave.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks for a new name; OK closes it and hands the name to the listener.
 */
class RenamePop(context: Context) : BasePopupWindow(context) {

    interface OnRenameListener {
        fun onRename(name: String)
    }

    private var listener: OnRenameListener? = null

    init {
        setContentView(R.layout.popup_rename)
        findViewById<View>(R.id.renameOk).setOnClickListener {
            dismiss()
            listener?.onRename(findViewById<EditText>(R.id.renameText).text.toString())
        }
    }

    fun setOnRenameListener(listener: OnRenameListener) {
        this.listener = listener
    }
}
