/*
 * Supplies one page of a slideshow list. getViewCell builds a full-size, centre-cropped image
 * view, and refreshCell fills it each time the page is bound: with the default thumbnail alone
 * when there is no url, or through the image loader with the thumbnail as its placeholder.
 * initCell does nothing, so all per-page work happens in refreshCell.
 */
package com.obvizo.v2.core.common.views.grenadine.visual.indicators

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.data.images.GBImageLoader

/**
 * One picture of a grenadine slideshow, as large as the slideshow: the image at url, or the
 * default thumbnail while it loads and when there is no url.
 */
class VisualGrenadineSlideshowIndicator(private val url: String? = null, private val defaultThumb: Bitmap?)
    : GBRecyclerViewIndicator<GBImageView, String, CommonListCellBaseUIParameters>(url) {

    override fun getViewCell(context: Context, parent: ViewGroup?): GBImageView =
            GBImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Centre crop fills the whole page and cuts off whatever overflows, so a picture
                // of another shape leaves no empty bands.
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

    override fun initCell(holder: GBRecyclerViewHolder<GBImageView>, uiParameters: CommonListCellBaseUIParameters?) {
    }

    override fun refreshCell(holder: GBRecyclerViewHolder<GBImageView>, adapter: GBBaseRecyclerAdapter<*>?, uiParameters: CommonListCellBaseUIParameters?, position: Int, columnPosition: Int) {
        // With no url there is nothing to load, so the loader is skipped. A null thumbnail then
        // leaves the view without an image.
        if (url == null) {
            holder.view.setImageBitmap(defaultThumb)
            return
        }
        GBImageLoader.init().url(url).displayInto(holder.view).defaultBitmap(defaultThumb).useCache().loadImage()
    }

    /**
     * Builds new parameters for the section on each call.
     */
    override fun getUIParameters(sectionId: String?): CommonListCellBaseUIParameters =
            CommonListCellBaseUIParameters().generateParameters(sectionId)
}
