package com.pelbenex.insave.ui.fragment

import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.widget.ConfirmDialog
import com.pelbenex.insave.widget.RenamePop

/**
 * The actions on one record of the VIP home page: item is the record, sourceItem the items stored
 * for its link (what its download fetches), parseListener the page's parse listener.
 */
class ItemActionListener(
    val parseListener: ParseResultListener,
    val item: InsContentBean,
    val sourceItem: List<InsContentBean>
) {
    /** Asks whether to download the record's items; DownloadConfirmListener starts it. */
    fun confirmDownload() {
        val activity = parseListener.fragment.activity ?: return
        val message = activity.getString(R.string.confirm_download, sourceItem.size, item.sourceLink)
        ConfirmDialog(activity, message, DownloadConfirmListener(this)).show()
    }

    /** Asks for a new group name for the record's user; RenameListener applies it. */
    fun rename() {
        val activity = parseListener.fragment.activity ?: return
        RenamePop(activity).apply { setOnRenameListener(RenameListener(this@ItemActionListener)) }.showPopupWindow()
    }
}
