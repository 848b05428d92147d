/*
 * Builds a horizontal list cell that holds an image slideshow above a content area, with the whole
 * cell sized to a share of the screen width. The constructor inflates the layout into the cell
 * content and finds both child views, and initUI must run afterwards to size and configure them
 * from the UI parameters. The slideshow height follows from its width and the chosen thumbnail
 * format, and subclasses can switch each ratio on or off through the hasThumbRatio hooks. Shape
 * and shadow settings are passed on to the slideshow, which is also the deepest view used for
 * clipping.
 */
package com.obvizo.v2.core.common.views.grenadine.visual.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvizo.v2.R
import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.setTopMargin
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.CommonListSlideshowCell
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo
import com.obvizo.v2.core.common.views.cells.universal.UniversalCell
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow
import com.obvizo.v2.core.data.models.settings.GBSettingsShape
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.data.SettingsConstants

abstract class WVisualGrenadineCell2<T : WVisualGrenadineCell2.WVisualGrenadineCell2UIParameters> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : UniversalCell<T>(context, attrs, defStyleAttr) {
    private val ID = R.layout.widget_visual_grenadine_cell2
    var mSlideshow: WVisualGrenadineSlideshow2
    var mContentContainer: GBLinearLayout

    init{
        LayoutInflater.from(context).inflate(ID, getCellContent(), true)
        mSlideshow = findViewById(R.id.visual_cell_slideshow)
        mContentContainer = findViewById(R.id.visual_cell_content_container)
    }

    override fun initUI(uiParameters: T) {
        super.initUI(uiParameters)

        layoutParams.width = getCellWidth()
        setPadding(0, 0, 0, 0)
        // Clipping on the child is only turned on when the content carries a shape and thumbnail
        // padding is off, since only then does the slideshow reach the cell edges.
        setShouldClipOnChild(uiParameters.getShapeOnContent() && !uiParameters.mThumbnailPaddingEnabled)

        with(mContentContainer) {
            setIsRtl(uiParameters.mIsRtl)
            setTopMargin(uiParameters.contentSpacing)
        }

        with(mSlideshow) {
            applyThumbFormat(uiParameters)

            // edge to edge slideshow when thumbnail padding is disabled
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // A margin of minus contentPadding on the left, right and top cancels the cell's
            // padding, so with a padding of 16 the slideshow starts 16 pixels further out on each
            // of those sides.
            if (!uiParameters.mThumbnailPaddingEnabled) {
                val negativeMargin = -uiParameters.contentPadding
                params.leftMargin = negativeMargin
                params.rightMargin = negativeMargin
                params.topMargin = negativeMargin
            }

            setIsRtl(uiParameters.mIsRtl)

            with(mSlideshow) {
                // Taps on the slideshow are forwarded to the cell's own performClick, so the
                // slideshow and the rest of the cell behave as one click target.
                initUI({ this@WVisualGrenadineCell2.performClick() }, getSlideshowUIParams(uiParameters))
                recyclerView.isNestedScrollingEnabled = false
            }
        }
    }

    override fun getDeepestViewForClipping(): WVisualGrenadineSlideshow2 = mSlideshow

    override fun getHighestViewForClipping(): WVisualGrenadineCell2<T> = this

    override fun manageThumbnailShape(shape: GBSettingsShape, shapeInfo: GBBackgroundShapeInfo) {
        // apply shape on slideshow
        mSlideshow.setSettingsShape(shape)
    }

    override fun manageThumbnailShadow(shadow: GBSettingsShadow, shape: GBSettingsShape) {
        // apply shadow to slideshow
        mSlideshow.apply {
            // resetShadow is called before the new shadow is set, so the new setting is applied to
            // the slideshow after its shadow has been reset.
            resetShadow()
            setSettingsShadow(shadow, shape)
        }
    }

    open fun applyThumbFormat(uiParams: T) {

        // The width passed in is true for edge to edge, so with padding off the slideshow uses the
        // full cell width.
        val slideshowWidth = getSlideShowWidth(!uiParams.mThumbnailPaddingEnabled)

        val params = mSlideshow.layoutParams

        when (uiParams.mThumbFormat) {
            // For example, a width of 660 gives a height of 660 / 1.33 = 496.2, which is truncated
            // to 496; when the ratio hook returns false the thumbnail is square.
            SettingsConstants.ThumbFormat.RATIO_43 -> params.height = if(hasThumbRatio43()) (slideshowWidth / 1.33).toInt() else slideshowWidth
            SettingsConstants.ThumbFormat.GOLDEN_RATIO -> params.height = if(hasThumbRatioGolden()) (slideshowWidth / 1.618).toInt() else slideshowWidth
            // hasThumbRatio169 returns false here, so WIDE gives a square thumbnail unless a
            // subclass overrides the hook.
            SettingsConstants.ThumbFormat.WIDE -> params.height = if(hasThumbRatio169()) (slideshowWidth / 1.78).toInt() else slideshowWidth
            else -> params.height = slideshowWidth
        }
        mSlideshow.layoutParams = params
    }

    /**
     * The cell is 70% of the screen width minus the side margins, so a 1080 pixel screen with
     * margins of 16 gives 756 - 32 = 724.
     */
    open fun getCellWidth(): Int = (UiUtils.getScreenWidth(context) * 0.7 - uiParameters.mMarginLeft - uiParameters.mMarginRight).toInt()

    protected open fun getSlideShowWidth(isEdgeToEdge: Boolean): Int =
            if (isEdgeToEdge) getCellWidth() else getCellWidth() - uiParameters.contentPadding * 2

    open fun getSlideshowUIParams(uiParams: T): CommonListSlideshowCell.CommonSlideshowCellUIParameters =
            CommonListSlideshowCell.CommonSlideshowCellUIParameters().generateParameters(uiParams.parentWidgetSectionId)

    open protected fun hasThumbRatio169(): Boolean {
        return false
    }

    open protected fun hasThumbRatio43(): Boolean {
        return true
    }

    open protected fun hasThumbRatioGolden(): Boolean {
        return  true
    }

    open class WVisualGrenadineCell2UIParameters : UniversalWidgetUIParameters {

        constructor(id: String, parentWidgetSectionId: String) : super(id, parentWidgetSectionId) {
            // Thumbnail padding and the shape on the thumbnail are read from the widget settings
            // for this id when the parameters are built.
            mThumbnailPaddingEnabled = WidgetsSettings.getGbsettingsWidgetsThumbnailpaddingenabled(id)
            setShapeOnThumbnail(WidgetsSettings.getGbsettingsWidgetsShapeonthumbnail(id))
        }
    }

}
