/*
 * Builds a visual list cell from a slideshow, a title, a subtitle and a bottom info row, inflated
 * into the base cell's content area. findViews binds those views to the lateinit fields. initUI
 * first runs the base setup, then sets clipping, calls the thumb-format hook, applies RTL and the
 * edge-to-edge margins, starts the slideshow and sets fonts. The shape and shadow overrides send
 * thumbnail styling to the slideshow and its shadow container. Subclasses customise the cell
 * through applyThumbFormat and getSlideshowUIParams.
 */
package com.obvizo.v2.core.common.views.grenadine.visual.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.CommonListSlideshowCell
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ItemTitleView
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo
import com.obvizo.v2.core.common.views.cells.universal.UniversalCell
import com.obvizo.v2.core.common.views.shadow.GBVirtualShadowContainer
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow
import com.obvizo.v2.core.data.models.settings.GBSettingsShape

open class WVisualGrenadineCell<T : WVisualGrenadineCell.WVisualGrenadineCellUIParameters> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : UniversalCell<T>(context, attrs, defStyleAttr)
{
    private val ID = R.layout.widget_visual_grenadine_cell

    /**
     * ARGB hex: alpha 0x80 over black, so a roughly half-transparent dark backdrop for the
     * slideshow's corner components.
     */
    private val SLIDESHOW_COMPONENTS_BACKGROUND = Color.parseColor("#80000000")

    /**
     * Each of these is assigned in findViews; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCellContent: GBLinearLayout
    lateinit var mSlideShowCell:WVisualGrenadineSlideshow
    lateinit var mSlideShowShadowContainer:GBVirtualShadowContainer
    lateinit var mCellDescriptionContent:LinearLayout
    lateinit var mTitleView:ItemTitleView
    lateinit var mSubTitle:GBTextView
    lateinit var mBottomInfoContainer:RelativeLayout
    lateinit var mBottomInfoIcon:GBImageView
    lateinit var mBottomInfoText:GBTextView
    
    init
    {
        val inflater = LayoutInflater.from(context)
        // Inflates into the base class's cellContent, not into this view, so the layout sits
        // inside UniversalCell's own container.
        inflater.inflate(ID, cellContent, true)
    }

    override fun findViews()
    {
        mCellContent = findViewById(R.id.visual_cell_layout)

        mSlideShowCell = findViewById(R.id.visual_cell_slideshow) as WVisualGrenadineSlideshow
        mSlideShowShadowContainer = findViewById(R.id.visual_cell_slideshow_shadow_container) as GBVirtualShadowContainer

        mCellDescriptionContent = findViewById(R.id.visual_cell_infos_content)

        mTitleView = findViewById(R.id.visual_cell_title) as ItemTitleView
        mSubTitle = findViewById(R.id.visual_cell_subtitle)

        mBottomInfoContainer = findViewById(R.id.visual_cell_bottomInfo_container)

        mBottomInfoIcon = findViewById(R.id.visual_cell_bottomInfo_icon)
        mBottomInfoText = findViewById(R.id.visual_cell_bottomInfo_address)
    }

    override fun initUI(uiParameters: T)
    {
        super.initUI(uiParameters)

        // Clipping is on only when the shape covers the content and the thumbnail is not padded.
        // For example, shapeOnContent true with padding enabled gives false.
        val clipContentActive = uiParameters.shapeOnContent && !uiParameters.mThumbnailPaddingEnabled
        setShouldClipOnChild(clipContentActive)

        // Empty in this class; it runs before the RTL, margin and slideshow setup below.
        applyThumbFormat(uiParameters)

        mCellContent.setIsRtl(uiParameters.mIsRtl)

        mTitleView.initUI(uiParameters.mId)

        // Negative margins equal to contentPadding cancel the cell padding on the left, right and
        // top, so the slideshow reaches those edges. The bottom margin is left alone, keeping the
        // gap above the text.
        if(!uiParameters.mThumbnailPaddingEnabled)
        {
            val slideShowCellLayoutParams = mSlideShowCell.layoutParams as ViewGroup.MarginLayoutParams

            slideShowCellLayoutParams.leftMargin = -uiParameters.contentPadding
            slideShowCellLayoutParams.rightMargin = -uiParameters.contentPadding
            slideShowCellLayoutParams.topMargin = -uiParameters.contentPadding
        }

        // Taps inside the slideshow call performClick on the cell, so the cell's own click
        // listener handles them.
        getSlideshowView().initUI({ performClick() }, getSlideshowUIParams(uiParameters))
        // Turns off nested scrolling so the slideshow's RecyclerView does not join in the parent
        // list's scrolling.
        getSlideshowView().recyclerView.isNestedScrollingEnabled = false

        mTitleView.titleView.ellipsize = TextUtils.TruncateAt.END

        // Fonts
        mTitleView.titleView.setGBSettingsFont(uiParameters.mTitleFont)
        mSubTitle.setGBSettingsFont(uiParameters.mSubtitleFont)
        mBottomInfoText.setGBSettingsFont(uiParameters.mTextFont)
    }

    /**
     * Applies the same shape to the slideshow and to its top-right and bottom-right components,
     * the two components over the translucent backdrop.
     */
    override fun manageThumbnailShape(shape: GBSettingsShape, shapeInfo: GBBackgroundShapeInfo)
    {
        mSlideShowCell.applyShapeOnSlideshow(shape)
        mSlideShowCell.applyShapeOnTopRightComponent(shape, SLIDESHOW_COMPONENTS_BACKGROUND)
        mSlideShowCell.applyShapeOnBottomRightComponent(shape, SLIDESHOW_COMPONENTS_BACKGROUND)
    }

    override fun manageThumbnailShadow(shadow: GBSettingsShadow, shape: GBSettingsShape)
    {
        // Reset the virtual shadow before applying the settings shadow
        mSlideShowShadowContainer.setVirtualShadow(null)                                                 
        mSlideShowShadowContainer.setSettingsShadow(uiParameters.mShadow, uiParameters.mThumbnailShape)                      
    }

    /**
     * Together with getHighestViewForClipping, this bounds the clipping chain: from the slideshow
     * up to the cell itself.
     */
    override fun getDeepestViewForClipping(): WVisualGrenadineSlideshow {
        return mSlideShowCell
    }

    override fun getHighestViewForClipping(): WVisualGrenadineCell<T> {
        return this
    }

    /**
     * Default slideshow settings come from the parent widget's section id; subclasses may override
     * this to supply their own.
     */
    open fun getSlideshowUIParams(uiParams:T): CommonListSlideshowCell.CommonSlideshowCellUIParameters
    {
        return CommonListSlideshowCell.CommonSlideshowCellUIParameters().generateParameters(uiParams.parentWidgetSectionId)
    }

    open fun applyThumbFormat(uiParams:T){}

    /**
     * Exposes the inner slideshow held by the composite WVisualGrenadineSlideshow view.
     */
    fun getSlideshowView(): CommonListSlideshowCell = mSlideShowCell.mSlideshow

    fun getSlideshowBottomStartInfo(): GBTextView = mSlideShowCell.mBottomStartInfo

    /**
     * Adds no members; it exists as the bound type for T.
     */
    open class WVisualGrenadineCellUIParameters(id: String, parentWidgetSectionId:String) : UniversalWidgetUIParameters(id, parentWidgetSectionId)
}
