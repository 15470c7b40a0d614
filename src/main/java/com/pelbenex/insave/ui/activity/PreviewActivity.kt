/*
 * Shows one source link's stored items as a swipeable pager with a caption and an "n/total"
 * counter. The companion's open reads every record with the given source link from the database
 * and puts them, the first item's content and the count into the intent, with position 0. onCreate
 * reads those extras back, gives the list to PageAdapter and keeps the counter in step with the
 * selected page. Each page shows the item's downloaded file when it has a path, else its
 * thumbnail.
 */
package com.pelbenex.insave.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean

/**
 * Pages through the items in the "preview_obj" extra, from "preview_pos", with the caption
 * ("text") and the place in the count ("total").
 */
class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        // A missing extra gives an empty list, so the pager has no pages instead of failing.
        val items: List<InsContentBean> = intent.getParcelableArrayListExtra("preview_obj") ?: emptyList()
        // total falls back to the list size; open passes items.size, so the two agree for
        // activities started through it.
        val total = intent.getIntExtra("total", items.size)
        val start = intent.getIntExtra("preview_pos", 0)
        findViewById<TextView>(R.id.previewText).text = intent.getStringExtra("text")
        val count = findViewById<TextView>(R.id.previewCount)
        // The counter is one-based: start 0 with 3 items reads "1/3".
        count.text = "${start + 1}/$total"
        val pager = findViewById<ViewPager2>(R.id.previewPager)
        pager.adapter = PageAdapter(items)
        pager.setCurrentItem(start, false)
        // The callback is registered after setCurrentItem, which is why the first counter text is
        // set by hand above.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                count.text = "${position + 1}/$total"
            }
        })
    }

    /**
     * The holder's view is the inflated layout itself, so the root of item_preview must be an
     * ImageView or the cast in onCreateViewHolder throws ClassCastException.
     */
    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private inner class PageAdapter(private val items: List<InsContentBean>) : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preview, parent, false) as ImageView)

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            // A null or empty filepath falls back to the thumbnail URL; Glide is tied to the
            // activity, so loads stop when it is destroyed.
            Glide.with(this@PreviewActivity).load(if (item.filepath.isNullOrEmpty()) item.thumb else item.filepath)
                .placeholder(R.drawable.img_placeholder).into(holder.image)
        }
    }

    companion object {
        /** Opens the items of sourceLink, an entry (at pos) of username's downloads. */
        fun openByUser(activity: Activity, pos: Int?, sourceLink: String?, username: String?) = open(activity, sourceLink)

        /** Opens the items of sourceLink, the entry at pos of the history. */
        fun openByPosition(activity: Activity, pos: Int, sourceLink: String?) = open(activity, sourceLink)

        private fun open(activity: Activity, sourceLink: String?) {
            // The query result is copied into an ArrayList because putParcelableArrayListExtra
            // takes only ArrayList; the query runs on the calling thread.
            val items = ArrayList(AppDatabase.getDatabase().getInsContentDao().getContentBySource(sourceLink))
            val intent = Intent(activity, PreviewActivity::class.java)
            // Caption is the first item's content, or null when the link has no records.
            intent.putExtra("text", items.firstOrNull()?.content)
            intent.putExtra("total", items.size)
            intent.putParcelableArrayListExtra("preview_obj", items)
            // The pager opens on the first item whatever position the caller had.
            intent.putExtra("preview_pos", 0)
            activity.startActivity(intent)
        }
    }
}
