package com.pelbenex.insave.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import com.pelbenex.insave.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks for a new name. OK with a non-blank name closes it and hands the name, trimmed, to the
 * listener.
 */
class RenamePop(context: Context) : BasePopupWindow(context) {

    interface OnRenameListener {
        fun onRename(name: String)
    }

    private var listener: OnRenameListener? = null

    init {
        setContentView(R.layout.popup_rename)
        findViewById<View>(R.id.renameOk).setOnClickListener {
            val name = findViewById<EditText>(R.id.renameText).text.toString().trim()
            if (name.isNotEmpty()) {
                dismiss()
                listener?.onRename(name)
            }
        }
    }

    fun setOnRenameListener(listener: OnRenameListener) {
        this.listener = listener
    }
}
