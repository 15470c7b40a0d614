/*
 * A popup menu whose five buttons each close it and then call the matching method of the listener,
 * if one is set. The showX and hideX pairs switch the copy, mask and publish buttons between
 * visible and gone; rename and delete are always offered.
 */
package com.pelbenex.insave.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelbenex.insave.R
import razerdp.basepopup.BasePopupWindow

/**
 * The more-menu of a history entry: copy the caption, repost, add a watermark, rename, delete. A
 * tap on a button closes the menu and tells the listener.
 */
class FileMorePop(activity: FragmentActivity) : BasePopupWindow(activity) {

    interface OnBtnClickListener {
        fun onCopy()
        fun onPublish()
        fun onMask()
        fun onRename()
        fun onDelete()
    }

    /**
     * Stays null until setOnBtnClickListener is called; until then a tap only closes the menu.
     */
    private var listener: OnBtnClickListener? = null

    init {
        setContentView(R.layout.popup_file_more)
        button(R.id.btnCopy) { it.onCopy() }
        button(R.id.btnPublish) { it.onPublish() }
        button(R.id.btnMask) { it.onMask() }
        button(R.id.btnRename) { it.onRename() }
        button(R.id.btnDelete) { it.onDelete() }
    }

    /**
     * Wires one button. dismiss runs before the listener is called, so whatever the listener opens
     * next appears with this menu already closing.
     */
    private fun button(id: Int, action: (OnBtnClickListener) -> Unit) {
        findViewById<View>(id).setOnClickListener {
            dismiss()
            listener?.let(action)
        }
    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        this.listener = listener
    }

    fun showCopy() = show(R.id.btnCopy, true)
    fun hideCopy() = show(R.id.btnCopy, false)
    fun showMask() = show(R.id.btnMask, true)
    fun hideMask() = show(R.id.btnMask, false)
    fun showPublish() = show(R.id.btnPublish, true)
    fun hidePublish() = show(R.id.btnPublish, false)

    /**
     * GONE rather than INVISIBLE, so a hidden button takes up no room in the menu's layout.
     */
    private fun show(id: Int, shown: Boolean) {
        findViewById<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
    }
}
