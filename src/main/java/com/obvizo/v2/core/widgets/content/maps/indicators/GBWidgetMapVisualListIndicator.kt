/*
 * Binds one place to a recycled WMapVisualCell. It fills the slideshow pictures, the title, an
 * optional info line built from a template, the address, the distance and a bookmark toggle. The
 * companion WeakHashMap maps each cell to the favorite-update observer registered for it. Each
 * rebind therefore removes the previous observer from the FavoritesManager live data before it
 * attaches one for the new item. The observer reaches the cell only through a WeakReference. The
 * click listener changes the favorite state through DataManager and sets the icon at once.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import java.util.WeakHashMap

import com.obvizo.gbuikit.utils.Utils
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants
import com.obvizo.v2.core.common.utils.GBLog
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.content.FavoritesManager
import com.obvizo.v2.core.data.stats.StatsManager
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.GBWidgetUniversalGrenadineIndicator
import com.obvizo.v2.core.widgets.WidgetsSettings
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap
import com.obvizo.v2.core.widgets.content.maps.views.WMapVisualCell
import com.obvizo.v2.core.widgets.content.maps.views.WMapVisualCell.WMapVisualCellUIParameters
import com.obvizo.v2.data.Settings

class GBWidgetMapVisualListIndicator(gbItem: GBWidgetItem) : GBWidgetUniversalGrenadineIndicator<GBWidgetMap, WMapVisualCellUIParameters, WMapVisualCell>(gbItem as GBWidgetMap) {

    private val TAG = GBWidgetMapVisualListIndicator::class.simpleName

    companion object {
        /**
         * Kept in the companion so that every indicator instance shares it: a cell bound by one
         * indicator may be rebound by another, which must still find and drop the old observer.
         * Weak keys let an entry go away once its cell is collected.
         */
        private val favoriteObservers = WeakHashMap<WMapVisualCell, Observer<Any?>>()
    }

    override fun getViewCell(context: Context, parent: ViewGroup): WMapVisualCell {
        return WMapVisualCell(context)
    }

    /**
     * The super call runs first, and the method returns quietly when there is no holder or view,
     * so nothing below runs for a null viewHolder.
     */
    override fun refreshCell(viewHolder: GBRecyclerViewHolder<WMapVisualCell>?, adapter: GBBaseRecyclerAdapter<*>?, uiParameters: WMapVisualCellUIParameters, position: Int, columnPosition: Int) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition)

        val item = objectData.place

        val view: WMapVisualCell = viewHolder?.view ?: return

        // The slideshow picture limit is read per parent section, and the default bitmap is passed
        // in for when no picture is available.
        view.mSlideShowCell.setPicturesInSlideshow(objectData.place.images, Settings.getGbsettingsSectionsSlideshowLimit(uiParameters.parentWidgetSectionId), uiParameters.mDefaultBitmap)

        // Title
        if (item.isAvailableForSubscription()) {
            // Items available for subscription use the overload that also takes the title font
            // size; other items keep the cell's default sizing.
            view.mTitleView.configurePremiumItem(uiParameters.mTitleFont.getSize(), item.getTitle(), false)
        } else {
            view.mTitleView.configurePremiumItem(item.getTitle(), false)
        }

        // Infos center
        val infos = WidgetsSettings.getGbsettingsWidgetsInfosTemplate(uiParameters.mId)
        // Both the per-widget flag and a valid template are required. The template's tags are then
        // replaced from the item's fields, and an empty result also hides the subtitle.
        if (uiParameters.mInfosEnabled && Utils.isStringValid(infos)) {
            val infosComputed = item.replaceTagsInString(infos!!)

            if (Utils.isStringValid(infosComputed)) {
                view.mSubTitle.visibility = View.VISIBLE
                view.mSubTitle.setText(infosComputed)
            } else {
                view.mSubTitle.visibility = View.GONE
            }
        } else {
            view.mSubTitle.visibility = View.GONE
        }

        // Infos Bottom

        if(uiParameters.mShowAddress) {
            // Only when addresses are enabled: a valid address shows the container with a location
            // icon tinted in the text font color, and a missing address hides it.
            if (Utils.isStringValid(item.getAddress())) {
                view.mBottomInfoContainer.visibility = View.VISIBLE
                view.mBottomInfoIcon.background = UiUtils.generateSettingsColoredIconBitmap("location", uiParameters.mTextFont!!.getColor())?.let { BitmapDrawable(view.resources, it) }
                view.mBottomInfoText.setText(item.getAddress())
            } else {
                view.mBottomInfoContainer.visibility = View.GONE
            }
        }

        // Distance
        if (Utils.isStringValid(item.getDistanceString()) && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(uiParameters.mId)) {
            // Even with a distance available, subscription items that are not the full version
            // hide it.
            if (item.isAvailableForSubscription() && !item.isFullVersion) {
                view.getSlideshowBottomStartInfo().visibility = View.GONE
            } else {
                GBLog.d(TAG, item.getDistanceString())
                view.getSlideshowBottomStartInfo().visibility = View.VISIBLE
                view.getSlideshowBottomStartInfo().text = item.getDistanceString()
            }
        } else {
            GBLog.d(TAG, "NO GEOLOC")
            view.getSlideshowBottomStartInfo().visibility = View.GONE
        }

        // Runs before the toolbar check, so a cell rebound with the toolbar disabled also loses
        // the observer left by its previous item.
        favoriteObservers.remove(view)?.let { FavoritesManager.getFavoriteUpdateLiveData().removeObserver(it) }

        if (uiParameters.mShowToolbar) {
            if (DataManager.instance().isFavorite(item)) {
                view.mSlideShowCell.mTopRightActionIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap("bookmark_remove"))
            } else {
                view.mSlideShowCell.mTopRightActionIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap("bookmark_add"))
            }

            // Keeps the bookmark icon in sync with favorite changes made elsewhere
            val viewRef = WeakReference(view)
            // Captures the item of this binding and ignores the emitted value, rereading the
            // favorite state from DataManager on each update.
            val observer = Observer<Any?> {
                val cell = viewRef.get() ?: return@Observer
                if (DataManager.instance().isFavorite(item)) {
                    cell.mSlideShowCell.mTopRightActionIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap("bookmark_remove"))
                } else {
                    cell.mSlideShowCell.mTopRightActionIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap("bookmark_add"))
                }
            }
            favoriteObservers[view] = observer
            // The registration is tied to the lifecycle of the cell's context, cast to
            // LifecycleOwner, so the live data also drops it when that owner is destroyed.
            FavoritesManager.getFavoriteUpdateLiveData().observe(view.context as LifecycleOwner, observer)


            // Toggles the favorite and updates the icon right away. The stats event is tracked
            // only when a favorite is added, never on removal.
            view.mSlideShowCell.mTopRightActionContent.setOnClickListener {
                ImmersiveFeedbackManager.performFeedback(FeedbackConstants.FeedbackName.ACTIONTOOLBAR, it)

                if (DataManager.instance().isFavorite(item)) {
                    DataManager.instance().deleteFavorite(item)
                    view.mSlideShowCell.mTopRightActionIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap("bookmark_add"))
                } else {
                    DataManager.instance().addFavorite(item, uiParameters.parentWidgetSectionId)
                    StatsManager.getInstance().trackItemFavorite(item, uiParameters.parentWidgetSectionId, item.getThumbnail())
                    view.mSlideShowCell.mTopRightActionIcon.setImageBitmap(UiUtils.generateSettingsIconBitmap("bookmark_remove"))
                }
            }
        }
    }
}
