/*
 * Wraps a shared slideshow list in a relative layout that also holds a bottom info label and a top
 * right action icon. The constructor inflates the layout into this view and finds the parts, and
 * the shape methods then clip each part to an outline built from shape settings.
 * setPicturesInSlideshow turns photos into slideshow indicators, and the overridden
 * setLayoutParams copies this view's size onto the inner recycler view, so the two stay the same
 * size.
 */
package com.obvizo.v2.core.common.views.grenadine.visual.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.R
import com.obvizo.v2.core.common.views.CommonListSlideshowCell
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.grenadine.visual.indicators.VisualGrenadineSlideshowIndicator
import com.obvizo.v2.core.data.models.content.GBItemPhoto
import com.obvizo.v2.core.data.models.settings.GBSettingsShape
import com.obvizo.v2.core.data.models.settings.GBUISettingsHelper

class WVisualGrenadineSlideshow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val ID = R.layout.widget_visual_grenadine_slideshow
    val mSlideshowContent: RelativeLayout
    val mSlideshow: CommonListSlideshowCell
    val mBottomStartInfo: GBTextView
    val mTopRightActionContent: RelativeLayout
    val  mTopRightActionIcon: GBImageView

    init{
        LayoutInflater.from(context).inflate(ID, this, true)

        mSlideshowContent = findViewById(R.id.visual_grenadine_slideshow_content) as RelativeLayout
        mSlideshow = findViewById(R.id.visual_grenadine_slideshow) as CommonListSlideshowCell
        mBottomStartInfo = findViewById(R.id.visual_grenadine_slideshow_bottomInfo_text) as GBTextView
        mTopRightActionContent = findViewById(R.id.visual_grenadine_slideshow_topRight_content) as RelativeLayout
        mTopRightActionIcon = findViewById(R.id.visual_grenadine_slideshow_topRight_icon) as GBImageView

        // The inner slideshow is kept left to right whatever the layout direction of its parent.
        mSlideshow.layoutDirection = LAYOUT_DIRECTION_LTR
    }


    //region Shapes management

    fun applyShapeOnSlideshow(gbSettingsShape: GBSettingsShape) {
        // The settings shape is turned into a UI shape, and an outline provider built from it
        // clips the slideshow content when clipToOutline is on.
        val shape = GBUISettingsHelper.buildGBUIShape(gbSettingsShape)

        mSlideshowContent.let {
            it.clipToOutline = true
            it.outlineProvider = GBUiUtils.createShapeOutlineProvider(context, shape)
        }
    }


    fun applyShapeOnTopRightComponent(gbSettingsShape: GBSettingsShape, backgroundColor: Int) {
        val shape = GBUISettingsHelper.buildGBUIShape(gbSettingsShape)

        mTopRightActionContent.let {
            it.clipToOutline = true
            it.outlineProvider = GBUiUtils.createShapeOutlineProvider(context, shape)
            // Clipping to the outline also cuts the solid background color to the same shape.
            it.setBackgroundColor(backgroundColor)
        }
    }


    fun applyShapeOnBottomRightComponent(gbSettingsShape: GBSettingsShape, backgroundColor: Int) {
        val shape = GBUISettingsHelper.buildGBUIShape(gbSettingsShape)

        // This method shapes and colors the bottom info text view.
        mBottomStartInfo.let {
            it.clipToOutline = true
            it.outlineProvider = GBUiUtils.createShapeOutlineProvider(context, shape)
            it.setBackgroundColor(backgroundColor)
        }
    }

    //endregion

    fun setPicturesInSlideshow(images: List<GBItemPhoto>,
                               slideshowLimit: Int,
                               defaultThumb: Bitmap?) {

        val indicators = ArrayList<GBRecyclerViewIndicator<*, *, *>>()
        val nbPictures = images.size
        // A limit of 0 means no limit: with 5 images a limit of 0 or 8 binds 5 pictures, while a
        // limit of 3 binds 3.
        val nbPicturesToBind = if (slideshowLimit == 0 || slideshowLimit >= nbPictures) nbPictures else slideshowLimit
        for (i in 0..nbPicturesToBind - 1) {
            indicators.add(VisualGrenadineSlideshowIndicator(images[i].url, defaultThumb))
        }
        // prevent display issue if no picture
        if(indicators.isNullOrEmpty()) indicators.add(VisualGrenadineSlideshowIndicator(defaultThumb = defaultThumb))

        mSlideshow.addIndicators(indicators)
        // The dot index is reset after the new indicators are added, so the dots do not keep a
        // position from an earlier set of pictures.
        mSlideshow.recyclerIndicatorDots.resetIndex()
    }


    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // set the same params on slideshow to be added by parent view easilly
        mSlideshow.recyclerView.apply {
            val layoutParams = layoutParams
            // With null params the recycler view keeps its own size, but its existing params are
            // still set on it again.
            params?.let {
                layoutParams.width = it.width
                layoutParams.height = it.height
            }
            this.layoutParams = layoutParams
        }
    }

}
