/*
 * Shows one user's saved media as a three-column grid under a header with the username and avatar
 * taken from the launching intent. The user can open an item's group in PreviewActivity or pick
 * items for batch deletion. onCreate runs initViews before setupMediaList because the database
 * query needs the username that initViews reads. Button listeners wired earlier reach the adapter
 * through safe calls, so they do nothing until it exists. Selection mode swaps the header for the
 * select bar, and the delete label follows the adapter's selected count.
 */
package com.pelbenex.insave.ui.activity

import com.app.media.listener.OnSelectionListener
import com.app.media.adapter.MediaAdapter
import com.bumptech.glide.Glide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.utils.AppUtils
import com.pelbenex.insave.utils.PremiumUtil
import com.pelbenex.insave.utils.user.SpaceItemDecoration

class ProfileActivity : BaseActivity() {
    /**
     * Grouped rows from AppUtils.getGroupList. Each item's groupList is what a click passes on to
     * the preview.
     */
    private var mediaList: List<InsContentBean>? = null
    var adapter: MediaAdapter? = null
    private var username: String? = null

    /**
     * Each of these getters calls findViewById on every access rather than caching the view.
     */
    private val listMedia: RecyclerView get() = findViewById(R.id.listMedia)
    private val del: TextView get() = findViewById(R.id.del)
    private val textViewUsername: TextView get() = findViewById(R.id.textViewUsername)
    private val profileImg: ImageView get() = findViewById(R.id.profileImg)
    private val btnBack: View get() = findViewById(R.id.btnBack)
    private val toolbar: View get() = findViewById(R.id.toolbar)
    private val select: View get() = findViewById(R.id.select)
    private val select_layout: View get() = findViewById(R.id.select_layout)
    private val layoutHeader: View get() = findViewById(R.id.layoutHeader)
    private val all: View get() = findViewById(R.id.all)
    private val done: View get() = findViewById(R.id.done)

    private fun setupMediaList() {
        mediaList = loadMediaList()
        adapter = MediaAdapter(this, mediaList)
        listMedia.layoutManager = GridLayoutManager(this, 3)
        listMedia.addItemDecoration(SpaceItemDecoration(4, false, 3))
        listMedia.adapter = adapter


        adapter?.setListener(object : OnSelectionListener {
            override fun onItemClick(bean: InsContentBean?, pos: Int, islongclick: Boolean) {
                // The whole group is sent starting at index 0, with the first entry's content as
                // the caption text. A group of three gives total 3 and preview_pos 0.
                val groupList = bean?.groupList as ArrayList

                val intent = Intent(this@ProfileActivity, PreviewActivity::class.java)
                intent.putExtra("text", groupList[0].content)
                intent.putExtra("total", groupList.size)
                intent.putParcelableArrayListExtra("preview_obj",groupList)
                intent.putExtra("preview_pos", 0)

                startActivity(intent)
            }

            override fun onItemLongClick(bean: InsContentBean?, view: View?, pos: Int) {

            }

            override fun onCountChanged() {
                val selectedCount = adapter?.selectedCount
                // With nothing selected the label reads plain delete. With two items selected, it
                // uses the batch-delete string formatted with 2.
                if (selectedCount == 0) {
                    del.text = getString(R.string.delete)
                } else {
                    del.text = getString(R.string.main_batch_delete, selectedCount)
                }
            }
        })
    }

    private fun loadMediaList(): List<InsContentBean>? {
        return AppUtils.getGroupList(
            AppDatabase.getDatabase().getInsContentDao().getContentByUser(username)
        )
    }


    private fun initViews() {
        username = intent.getStringExtra("username")
        val profileUrl = intent.getStringExtra("profile_url")

        textViewUsername.text = username

        Glide
            .with(this)
            .load(profileUrl)
            .placeholder(ContextCompat.getDrawable(this, R.drawable.img_placeholder))
            .into(profileImg)

        btnBack.setOnClickListener { onBackPressed() }

        // Elevation is 0 when the list is scrolled away from the top and 50 when it sits at the
        // top.
        if (listMedia.canScrollVertically(-1)) {
            toolbar.elevation = 0f
        } else {
            toolbar.elevation = 50f
        }

        // Entering selection mode swaps the header for the select bar and resets the delete label
        // to its plain text.
        select.setOnClickListener {
            adapter?.setSelectMode(true)
            adapter?.notifyDataSetChanged()
            select_layout.visibility = View.VISIBLE
            layoutHeader.visibility = View.GONE
            del.text = getString(R.string.delete)
        }

        all.setOnClickListener() {
            adapter?.selectAll(true)

        }

        done.setOnClickListener {
            adapter?.setSelectMode(false)
            adapter?.notifyDataSetChanged()
            select_layout.visibility = View.GONE
            layoutHeader.visibility = View.VISIBLE
        }

        del.setOnClickListener {
            // Removes the chosen items through the adapter, then leaves selection mode and
            // restores the header, the same way the done button does.
            adapter?.deleteSelected()
            adapter?.setSelectMode(false)
            adapter?.notifyDataSetChanged()
            select_layout.visibility = View.GONE
            layoutHeader.visibility = View.VISIBLE
        }

    }

    private fun checkPremium() {
        if (PremiumUtil.isPremium()) {
        }
    }

    override val contentViewResourceId: Int
        get() = R.layout.activity_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        initViews()
        setupMediaList()
        checkPremium()
    }

}
