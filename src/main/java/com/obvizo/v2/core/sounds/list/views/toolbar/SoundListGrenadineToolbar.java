/*
 * A GBLinearLayout holding one 32 dp favourite item. initUI shows or hides the whole toolbar by
 * the section's setting and colours the item. setSound, called on each bind, stores the sound and
 * section and sets the item's state from the stored favourites. A tap goes to toggleFavorite,
 * which adds or removes the stored sound and then reads the state back.
 */
package com.obvizo.v2.core.sounds.list.views.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout;
import com.obvizo.v2.core.common.views.grenadine.toolbars.CommonGrenadineListToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.sounds.list.views.SoundListGrenadineCell;

import kotlin.Unit;

/**
 * The toolbar of a sound cell: a favourite toggle for the cell's sound, in the section's action
 * colours; hidden when the section shows no toolbar.
 */
public class SoundListGrenadineToolbar extends GBLinearLayout {

    private final CommonGrenadineListToolbarItem mFavoriteItem;
    private GBSound mSound;
    private String mSectionId;

    public SoundListGrenadineToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFavoriteItem = new CommonGrenadineListToolbarItem(context, null);
        int size = UiUtils.convertDpToPixel(32);
        addView(mFavoriteItem, new LayoutParams(size, size));
        // The item's listener is a Kotlin function, so it returns Unit.INSTANCE.
        mFavoriteItem.setToolbarListener(item -> {
            toggleFavorite(item);
            return Unit.INSTANCE;
        });
    }

    public void initUI(SoundListGrenadineCell.SoundGrenadineCellUIParameters uiParams) {
        setVisibility(uiParams.getMShowToolbar() ? VISIBLE : GONE);
        setIsRtl(uiParams.mIsRtl);
        mFavoriteItem.initUI("bookmark_add", "bookmark_remove", CommonToolbarItem.ItemType.FAVORITE,
                uiParams.getMActionIconColor().toInt(), uiParams.getMActionIconSelectedColor().toInt());
    }

    /**
     * The sound whose favourite the toggle shows and changes.
     */
    public void setSound(GBSound sound, String sectionId) {
        mSound = sound;
        mSectionId = sectionId;
        // The selected state is read from the stored favourites on each bind, so a reused cell
        // shows the new sound's state.
        mFavoriteItem.setSelected(DataManager.instance().isFavorite(sound));
    }

    private void toggleFavorite(CommonToolbarItem item) {
        // Taps before setSound has given a sound are ignored.
        if (mSound == null) return;
        ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.ACTIONTOOLBAR, item);
        // The item's current state decides: a selected item removes the favourite, and an
        // unselected one adds it. Stats are tracked only when a favourite is added.
        if (item.isSelected()) {
            DataManager.instance().deleteFavorite(mSound);
        } else {
            DataManager.instance().addFavorite(mSound, mSectionId);
            StatsManager.getInstance().trackItemFavorite(mSound, mSectionId, mSound.getLargeThumbnailByDensity());
        }
        // The state is read back from the stored favourites instead of being flipped, so the item
        // shows what was actually stored.
        item.setSelected(DataManager.instance().isFavorite(mSound));
    }
}
