package com.app.media.listener

import android.view.View
import com.pelbenex.insave.db.bean.InsContentBean

/** Told of taps on MediaAdapter's items and of changes to its selection. */
interface OnSelectionListener {
    fun onItemClick(bean: InsContentBean?, pos: Int, islongclick: Boolean)

    fun onItemLongClick(bean: InsContentBean?, view: View?, pos: Int)

    fun onCountChanged()
}
