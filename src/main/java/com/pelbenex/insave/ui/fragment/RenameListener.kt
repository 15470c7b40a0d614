package com.pelbenex.insave.ui.fragment

import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.widget.RenamePop

/**
 * Receives a new name from RenamePop, writes it to the database for the item's username, and
 * mirrors it into the matching adapter rows and the item's groupId.
 */
class RenameListener(val actions: ItemActionListener) : RenamePop.OnRenameListener {
    override fun onRename(name: String) {
        AppDatabase.getDatabase().getInsContentDao().rename(name, actions.item.username)
        // Rows are matched by username rather than by identity, so every row of that user gets the
        // new groupId. notifyDataSetChanged then redraws the whole list.
        if (actions.parseListener.fragment.getRecordAdapter()?.data != null) {
            for (index in actions.parseListener.fragment.getRecordAdapter()!!.data.indices) {
                if (actions.parseListener.fragment.getRecordAdapter()!!.data.get(index)!!.username ==
                        actions.item.username
                ) {
                    actions.parseListener.fragment.getRecordAdapter()!!.data.get(index)!!.groupId = name
                }
            }
        }
        actions.parseListener.fragment.getRecordAdapter()?.notifyDataSetChanged()
        actions.item.groupId = name
    }
}
