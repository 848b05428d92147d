package com.obvizo.v2.core.articles.list.fillers

import android.view.View
import com.obvizo.v2.core.data.images.GBImageLoader
import com.obvizo.v2.core.data.models.content.GBArticle
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell
import com.obvizo.v2.core.widgets.GBWidgetItem

/**
 * Fills a visual card with an article: thumbnail, top infos, title, bottom infos. The loader fills
 * a throwaway card to measure it, the indicator the card on screen.
 */
class ArticleVisualCardsFiller(private val cell: VisualCardMetaCell) {

    /**
     * Returns the filled card, or null when the item holds no article. Every card is filled the
     * same way, the first one (isFirstItem) included.
     */
    fun fillCellWithInfo(item: GBWidgetItem, uiParameters: VisualCardMetaCell.VisualCardMetaCellUIParameters, isFirstItem: Boolean): View? {
        val article = item.gbData as? GBArticle ?: return null

        cell.initUI(uiParameters)
        cell.applyThumbFormat(item.specificWidth, uiParameters.mThumbFormat)

        cell.mInfosTopView.visibility = if (uiParameters.withInfoTop && uiParameters.mInfosTopEnabled) View.VISIBLE else View.GONE
        cell.mInfosTopView.text = article.replaceTagsInString(uiParameters.mInfosTopTemplate)
        if (article.isAvailableForSubscription) {
            cell.mTitleView.configurePremiumItem(uiParameters.mTitleFont.size, article.title)
        } else {
            cell.mTitleView.configurePremiumItem(article.title)
        }
        cell.mInfosBottomView.visibility = if (uiParameters.withInfoBottom && uiParameters.mInfosBottomEnabled) View.VISIBLE else View.GONE
        cell.mInfosBottomView.text = article.replaceTagsInString(uiParameters.mInfosBottomTemplate)

        GBImageLoader.init().url(article.largeThumbnailByDensity).displayInto(cell.mImage)
                .defaultBitmap(uiParameters.mDefaultBitmap).useCache().loadImage()
        return cell
    }
}
