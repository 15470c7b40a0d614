package com.pelbenex.insave.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** An activity whose content is the layout it names. */
abstract class BaseActivity : AppCompatActivity() {
    abstract val contentViewResourceId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewResourceId)
    }
}
