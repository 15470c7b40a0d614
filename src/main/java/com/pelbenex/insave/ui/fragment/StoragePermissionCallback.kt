/*
 * Receives the storage permission result requested by DownloadConfirmListener. When granted, it
 * starts the same download that confirm starts directly on Q and above; when denied, it shows a
 * short toast asking the user to enable the permission.
 */
package com.pelbenex.insave.ui.fragment

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.pelbenex.insave.R

class StoragePermissionCallback(private val listener: DownloadConfirmListener) :
    PermissionUtils.SimpleCallback {
    override fun onGranted() {
        VipHomeFragment.startDownload(
            listener.actions.parseListener.fragment,
            listener.actions.item,
            listener.actions.sourceItem
        )
    }

    override fun onDenied() {
        ToastUtils.showShort(
            listener.actions.parseListener.fragment.getString(R.string.open_permission_first),
            *arrayOfNulls<Any>(0)
        )
    }
}
