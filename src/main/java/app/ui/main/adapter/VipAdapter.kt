/*
 * Fills each item_vip row from its plan bean, copying four texts into four views.
 */
package app.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelbenex.insave.R
import com.pelbenex.insave.model.VipBean

/** The subscription plans, one row each. */
class VipAdapter : BaseQuickAdapter<VipBean, BaseViewHolder>(R.layout.item_vip) {

    override fun convert(holder: BaseViewHolder, item: VipBean) {
        // Each setText returns the holder, so the calls chain on one holder.
        holder.setText(R.id.tvTag, item.titleTag)
            .setText(R.id.tvTitle, item.title)
            .setText(R.id.tvPrice, item.price)
            .setText(R.id.tvDes, item.des)
    }
}
