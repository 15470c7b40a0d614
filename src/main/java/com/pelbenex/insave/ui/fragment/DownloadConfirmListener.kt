/*
 * Handles the confirm button of a download dialog. Below Android Q it first requests storage
 * permission and lets StoragePermissionCallback start the download; on Q and above it starts the
 * download at once.
 */
package com.pelbenex.insave.ui.fragment

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.pelbenex.insave.widget.ConfirmDialog

class DownloadConfirmListener(val actions: ItemActionListener) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(view: View?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtils.permission("STORAGE")
                .callback(StoragePermissionCallback(this))
                .request()
        } else {
            VipHomeFragment.startDownload(actions.parseListener.fragment, actions.item, actions.sourceItem)
        }
        // This runs whether or not permission is granted: if the fragment's pending URL is this
        // item's link it is cleared, and the link leaves the queue.
        if (actions.parseListener.fragment.getUrl() == actions.item.sourceLink) {
            actions.parseListener.fragment.setUrl("")
        }
        actions.parseListener.fragment.getLinkQueue().remove(actions.item.sourceLink)
    }

    override fun onCancel(view: View?) {
    }

}
