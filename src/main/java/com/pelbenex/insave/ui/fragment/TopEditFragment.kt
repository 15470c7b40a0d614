/*
 * Holds a URL entry field with paste, search and download buttons, and hands the entered text to
 * the rest of the app by posting a CheckUrlEvent on the default EventBus. Paste copies the first
 * clipboard item's text into the field. Search posts whenever the field is non-empty, while
 * download also requires activeAccount and otherwise opens the login popup. The fragment registers
 * as a login listener once its view exists and unregisters in onDestroy, so onLogin and onLogout
 * keep activeAccount in step with AccountHelper.
 */
package com.pelbenex.insave.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.AccountBean
import com.pelbenex.insave.event.CheckUrlEvent
import com.pelbenex.insave.utils.AccountHelper
import com.pelbenex.insave.utils.LoginManager
import com.pelbenex.insave.utils.toast
import com.pelbenex.insave.widget.LoginPop

import org.greenrobot.eventbus.EventBus

class TopEditFragment : Fragment(R.layout.fragment_top_edit), View.OnClickListener, LoginManager.LoginListener {
  private var clipboard: ClipboardManager? = null
  var activeAccount: AccountBean? = null
  var loginPop: LoginPop? = null
  /**
   * Each access runs findViewById through requireView, so these getters throw if used before
   * onViewCreated or after the view is destroyed.
   */
  private val textViewPaste: View get() = requireView().findViewById(R.id.textViewPaste)
  private val btnSearch: View get() = requireView().findViewById(R.id.btnSearch)
  private val iv_download: View get() = requireView().findViewById(R.id.iv_download)
  private val editTextUrl: EditText get() = requireView().findViewById(R.id.editTextUrl)

  private fun initViews() {
    textViewPaste.setOnClickListener(this)
    btnSearch.setOnClickListener(this)
    iv_download.setOnClickListener(this)
    LoginManager.getInstance().addLoginListener(this)
    clipboard =
      activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  }

  private fun showLoginPopup() {
    // The popup is created once and reused on later clicks, but both animations are reloaded on
    // every show.
    if (loginPop == null) {
      loginPop = LoginPop(activity!!)
    }
    val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.login_fade_in)
    val fadeOut = AnimationUtils.loadAnimation(activity, R.anim.login_fade_out)
    loginPop?.setShowAnimation(fadeIn)
    loginPop?.setDismissAnimation(fadeOut)
    loginPop?.showPopupWindow()
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.textViewPaste -> {
        val clipboardManager = clipboard
        if (clipboardManager != null) {
          val clipData = clipboardManager.primaryClip
          // Only item 0 is read; an empty clipboard or a non-text item gives null and falls
          // through to the toast.
          val text = clipData?.getItemAt(0)?.text
          val pastedText = text?.toString()
          if (pastedText != null) {
            editTextUrl.setText(pastedText)
            return
          }
        }
        activity?.toast(("There is nothing in clipboard"))
      }

      // With no account, the URL is ignored entirely and only the login popup appears.
      R.id.iv_download -> if (activeAccount == null) {
        showLoginPopup()
      } else {
        if (editTextUrl.text
            .isEmpty()
        ) {
          context?.toast(("Paste Url"))
          return
        }
        if (editTextUrl.text != null) {
          EventBus.getDefault().post(
            CheckUrlEvent(
              editTextUrl.text.toString()
            )
          )
        }
      }

      // Unlike download, search posts without any login check.
      R.id.btnSearch -> {
        if (editTextUrl.text
            .isEmpty()
        ) {
          context?.toast(("Paste Url"))
        } else if (editTextUrl.text != null) {
          EventBus.getDefault().post(
            CheckUrlEvent(
              editTextUrl.text.toString()
            )
          )
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    LoginManager.getInstance().removeLoginListener(this)
  }

  override fun onLogin() {
    // The account is re-read from AccountHelper, since the callback carries no data.
    activeAccount = AccountHelper.getCurrentAccount()
  }

  override fun onLogout() {
    activeAccount = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Set before registering the listener, so a user already logged in is seen without waiting for
    // onLogin.
    activeAccount = AccountHelper.getCurrentAccount()
    initViews()
  }
}
