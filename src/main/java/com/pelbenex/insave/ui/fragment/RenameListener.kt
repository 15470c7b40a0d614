package com.pelbenex.insave.ui.fragment

import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.widget.RenamePop

class RenameListener(val outer: ItemActionListener) : RenamePop.OnRenameListener {
    override fun onRename(name: String) {
        // Names are keyed by username, so every listed entry from that user takes the new groupId.
        AppDatabase.getDatabase().getInsContentDao().rename(name, outer.item.username)
        if (outer.outer.fragment.getRecordAdapter()?.data != null) {
            for (index in outer.outer.fragment.getRecordAdapter()!!.data!!.indices) {
                if (outer.outer.fragment.getRecordAdapter()!!.data?.get(index)!!.username ==
                        outer.item.username
                ) {
                    outer.outer.fragment.getRecordAdapter()!!.data?.get(index)!!.groupId = name
                }
            }
        }
        // Several rows may change, so the whole list is refreshed.
        outer.outer.fragment.getRecordAdapter()?.notifyDataSetChanged()
        // The item the action was opened on is updated as well, whether or not it is in the
        // adapter list.
        outer.item?.groupId = name
    }
}
