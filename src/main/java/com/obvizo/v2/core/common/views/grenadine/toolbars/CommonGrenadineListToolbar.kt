/*
 * Shows a list toolbar with a comment item and a bookmark item. The constructor inflates the
 * layout and looks up both items. One of the two initUI overloads must then run to decide, from
 * the section's settings, which items stay visible. The flags set there keep later
 * showCommentButton calls from re-showing a disabled comment item, and they also drive
 * hasItemsShown. Click listeners are passed straight through to each item view.
 */
package com.obvizo.v2.core.common.views.grenadine.toolbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.obvizo.v2.R
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class CommonGrenadineListToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AbstractToolbar(context, attrs, defStyle)
{
    private val ID = R.layout.common_grenadine_list_toolbar

    private var mItemsContainer: GBLinearLayout
    private var mCommentItemView: CommonGrenadineListToolbarItem
    private var mBookmarkItemView: CommonGrenadineListToolbarItem
    
    private var mCommentsEnabled = false
    private var mBookmarksEnabled = false
    
    init
    {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated children become children of this toolbar, which
        // lets the findViewById lookups below find them.
        inflater.inflate(ID, this, true)
        
        mItemsContainer = findViewById(R.id.toolbar_items_list)
        mCommentItemView = findViewById(R.id.toolbar_comment_item)
        mBookmarkItemView = findViewById(R.id.toolbar_bookmark_item)
    }

    fun initUI(sectionId: String, isRTL: Boolean, actionIconColor: Int, actionIconSelectedColor: Int)
    {
        // Only RTL and the two colors are overridden here; commentsEnabled and bookmarksEnabled
        // are still read from the settings for sectionId.
        val uiParams = CommonGrenadineListToolbarUIParams(sectionId).apply { 
            this.isRTL = isRTL        
            this.actionIconColor = actionIconColor
            this.actionIconSelectedColor = actionIconSelectedColor
        }
        initUI(uiParams)
    }
    
    fun initUI(uiParams: CommonGrenadineListToolbarUIParams)
    {
        mItemsContainer.setIsRtl(uiParams.isRTL)
        
        val actionIconColor = uiParams.actionIconColor
        val actionIconSelectedColor = uiParams.actionIconSelectedColor
        
        // Comments button
        mCommentsEnabled = uiParams.commentsEnabled
        if(mCommentsEnabled)
        {
            mCommentItemView.initUI("comment", "comment", CommonToolbarItem.ItemType.COMMENT, actionIconColor, actionIconSelectedColor)            
        }
        else
        {
            // GONE rather than INVISIBLE, so a disabled item takes no room in the container.
            mCommentItemView.visibility = View.GONE
        }
        
        // Bookmarks button
        mBookmarksEnabled = Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK) && uiParams.bookmarksEnabled
        if(mBookmarksEnabled)
        {
            mBookmarkItemView.initUI("bookmark_add", "bookmark_remove", CommonToolbarItem.ItemType.FAVORITE, actionIconColor, actionIconSelectedColor)
        }
            else{
                mBookmarkItemView.visibility = View.GONE
            }
    }

    fun setCommentListener(listener: (CommonToolbarItem) -> Unit) {
        mCommentItemView.setToolbarListener(listener)
    }


    fun setBookmarkListener(listener: (CommonToolbarItem) -> Unit) {
        mBookmarkItemView.setToolbarListener(listener)
    }
    
    /**
     * Does nothing when comments were disabled in initUI, so a disabled button never reappears.
     * Hiding also resets the badge and disables the item, so showCommentButton(false, 5) leaves a
     * hidden item with badge 0.
     */
    override fun showCommentButton(showButton: Boolean, numComments: Int)
    {
        if(mCommentsEnabled)
        {
            mCommentItemView.visibility = if(showButton) View.VISIBLE else View.GONE
            mCommentItemView.setBadgeNumber(if(showButton) numComments else 0)
            mCommentItemView.isEnabled = showButton
        }
    }

    override fun setFavoriteSelected(isSelected: Boolean)
    {
        // Unlike showCommentButton, this is not gated by mBookmarksEnabled.
        mBookmarkItemView.isSelected = isSelected
    }
    
    /**
     * False until initUI has run, since both flags start false.
     */
    fun hasItemsShown() = mCommentsEnabled || mBookmarksEnabled 

    /**
     * Every field is read from Settings for sectionId at construction. isRTL and the colors can be
     * overwritten afterwards, but the two enabled flags are fixed.
     */
    open class CommonGrenadineListToolbarUIParams(private val sectionId: String)
    {
        var isRTL = Settings.getGbsettingsSectionsIsrtl(sectionId)
        var actionIconColor = Settings.getGbsettingsSectionsActionIconColor(sectionId)
        var actionIconSelectedColor = Settings.getGbsettingsSectionsActionIconSelectedColor(sectionId)
        val commentsEnabled = Settings.getGbsettingsSectionDetailsToolbarButtonEnabled(sectionId, "iconComments")
        val bookmarksEnabled = Settings.getGbsettingsSectionDetailsToolbarButtonEnabled(sectionId, "iconFavoris")
    }

}
