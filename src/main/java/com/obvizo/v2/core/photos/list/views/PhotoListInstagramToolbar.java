/*
 * Lays out a horizontal row of three toolbar items inside an AbstractToolbar, in the order
 * favourite, comment, share. Each item is 40 dp square with 8 dp padding. Every item's click goes
 * through one lambda to the listener most recently given to refreshListener, so the items are
 * wired once while the listener can be swapped on each bind. initUI sets the layout direction and
 * each item's icons, type and colours. The comment badge is set through setCommentsNumber or
 * showCommentButton.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.grenadine.toolbars.CommonGrenadineListToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;

import kotlin.Unit;

/**
 * The toolbar under a photo of the Instagram-like list: favourite, comments (with their count)
 * and share buttons, in the section's action colours. Taps go to the listener given last.
 */
public class PhotoListInstagramToolbar extends AbstractToolbar {

    private final CommonGrenadineListToolbarItem mFavoriteItem;
    private final CommonGrenadineListToolbarItem mCommentItem;
    private final CommonGrenadineListToolbarItem mShareItem;
    private CommonToolbarListener mListener;

    public PhotoListInstagramToolbar(Context context) {
        // No attributes and no default style, because the toolbar is only created in code.
        super(context, null, 0);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The order of these calls is the order of the items, left to right in LTR; initUI's RTL
        // direction is inherited by the row and reverses it.
        mFavoriteItem = addItem(items);
        mCommentItem = addItem(items);
        mShareItem = addItem(items);
    }

    private CommonGrenadineListToolbarItem addItem(LinearLayout items) {
        CommonGrenadineListToolbarItem item = new CommonGrenadineListToolbarItem(getContext(), null);
        // Size and padding are both converted from dp, so 8 dp on each side leaves a 24 dp area
        // inside the 40 dp item.
        int size = UiUtils.convertDpToPixel(40);
        int padding = UiUtils.convertDpToPixel(8);
        item.setPadding(padding, padding, padding, padding);
        items.addView(item, new LinearLayout.LayoutParams(size, size));
        // mListener is read at click time, not when the lambda is made, so a listener set later
        // still receives clicks. Clicks before any listener is set are dropped. Unit.INSTANCE is
        // returned because the item's listener is a Kotlin function returning Unit.
        item.setToolbarListener(clicked -> {
            if (mListener != null) mListener.notifyToolbarButtonClicked(clicked);
            return Unit.INSTANCE;
        });
        return item;
    }

    public void initUI(int actionIconColor, int actionIconSelectedColor, boolean isRtl) {
        setLayoutDirection(isRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        // Only the favourite gets two different icon names, and it is the only item whose selected
        // state this class changes, through setFavoriteSelected.
        mFavoriteItem.initUI("bookmark_add", "bookmark_remove", CommonToolbarItem.ItemType.FAVORITE, actionIconColor, actionIconSelectedColor);
        mCommentItem.initUI("comment", "comment", CommonToolbarItem.ItemType.COMMENT, actionIconColor, actionIconSelectedColor);
        mShareItem.initUI("share", "share", CommonToolbarItem.ItemType.SHARE, actionIconColor, actionIconSelectedColor);
    }

    public void refreshListener(CommonToolbarListener listener) {
        mListener = listener;
    }

    public void setCommentsNumber(int commentsNumber) {
        // Changes only the badge and leaves the button's visibility as it is, unlike
        // showCommentButton.
        mCommentItem.setBadgeNumber(commentsNumber);
    }

    @Override
    public void showCommentButton(boolean showButton, int numComments) {
        mCommentItem.setVisibility(showButton ? View.VISIBLE : View.GONE);
        // A hidden button's badge is set to 0, so showCommentButton(false, 5) leaves badge 0
        // rather than 5.
        mCommentItem.setBadgeNumber(showButton ? numComments : 0);
    }

    @Override
    public void setFavoriteSelected(boolean isSelected) {
        mFavoriteItem.setSelected(isSelected);
    }

    public CommonGrenadineListToolbarItem getFavoriteItem() {
        return mFavoriteItem;
    }

    public CommonGrenadineListToolbarItem getCommentItem() {
        return mCommentItem;
    }

    public CommonGrenadineListToolbarItem getShareItem() {
        return mShareItem;
    }
}
