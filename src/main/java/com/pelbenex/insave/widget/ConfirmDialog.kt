package com.pelbenex.insave.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelbenex.insave.R

/**
 * Asks the user to confirm an action: the message, then Cancel and the confirm button. Either button
 * closes the dialog after telling the listener.
 */
class ConfirmDialog(context: Context, message: CharSequence, listener: ConfirmDialogListener?) :
    Dialog(context, R.style.DialogStyle) {

    interface ConfirmDialogListener {
        fun onConfirm(view: View?)

        fun onCancel(view: View?)
    }

    init {
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tvConfirmMessage).text = message
        findViewById<View>(R.id.confirmCancel).setOnClickListener {
            listener?.onCancel(it)
            dismiss()
        }
        findViewById<View>(R.id.confirmOk).setOnClickListener {
            listener?.onConfirm(it)
            dismiss()
        }
    }
}
