package com.obvizo.v2.core.maps.list.fillers

import android.view.View
import com.obvizo.v2.core.data.images.GBImageLoader
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap

/**
 * Fills a visual card with a place: thumbnail, top infos, title, bottom infos. The loader fills a
 * throwaway card to measure it, the indicator the card on screen.
 */
class MapVisualCardsFiller(private val cell: VisualCardMetaCell) {

    /**
     * Returns the filled card, or null when the item holds no place. Every card is filled the same
     * way, the first one (isFirstItem) included.
     */
    fun fillCellWithInfo(item: GBWidgetItem, uiParameters: VisualCardMetaCell.VisualCardMetaCellUIParameters, isFirstItem: Boolean): View? {
        val place = (item as? GBWidgetMap)?.place ?: return null

        cell.initUI(uiParameters)
        cell.applyThumbFormat(item.specificWidth, uiParameters.mThumbFormat)

        cell.mInfosTopView.visibility = if (uiParameters.withInfoTop && uiParameters.mInfosTopEnabled) View.VISIBLE else View.GONE
        cell.mInfosTopView.text = place.replaceTagsInString(uiParameters.mInfosTopTemplate)
        if (place.isAvailableForSubscription) {
            cell.mTitleView.configurePremiumItem(uiParameters.mTitleFont.size, place.title)
        } else {
            cell.mTitleView.configurePremiumItem(place.title)
        }
        cell.mInfosBottomView.visibility = if (uiParameters.withInfoBottom && uiParameters.mInfosBottomEnabled) View.VISIBLE else View.GONE
        cell.mInfosBottomView.text = place.replaceTagsInString(uiParameters.mInfosBottomTemplate)

        GBImageLoader.init().url(place.xLargeThumbnailByDensity).displayInto(cell.mImage)
                .defaultBitmap(uiParameters.mDefaultBitmap).useCache().loadImage()
        return cell
    }
}
