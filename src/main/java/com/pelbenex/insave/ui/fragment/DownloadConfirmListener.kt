package com.pelbenex.insave.ui.fragment

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.pelbenex.insave.widget.ConfirmDialog

class DownloadConfirmListener(val outer: ItemActionListener) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(view: View?) {
        // From Android Q onward no storage permission is requested and the download starts at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtils.permission("STORAGE")
                .callback(StoragePermissionCallback(this))
                .request()
        } else {
            VipHomeFragment.startDownload(outer.outer.fragment, outer.item, outer.sourceItem)
        }
        // These lines run right after the request is sent, before any permission answer, so the
        // link is dropped even if permission is denied.
        if (outer.outer.fragment.getUrl() == outer.item.sourceLink) {
            outer.outer.fragment.setUrl("")
        }
        outer.outer.fragment.getLinkQueue().remove(outer.item.sourceLink)
    }

    override fun onCancel(view: View?) {
    }

}
