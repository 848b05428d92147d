/*
 * Inflates the photo_list_instagram_cell layout into a vertical row that fills the list's width,
 * looks up its parts once in the constructor, and puts a PhotoListInstagramToolbar into the
 * toolbar container. initUI applies a PhotoListInstagramCellUIParams, built from the section's
 * settings by its generateParameters, to the border, the text direction and the toolbar colours.
 * Code outside fills the image, title and infos through the getters. showToolbar and hideToolbar
 * fade the toolbar container over 200 ms, or switch it at once when not animated.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.SettingsRulesUtils;
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2;
import com.obvizo.v2.data.Settings;

/**
 * A row of the Instagram-like photo list: the photo over the row's width, its title and an infos
 * line, and a toolbar that the row shows or hides (sliding in and out when animated).
 */
public class PhotoListInstagramCell extends LinearLayout {

    /**
     * Length of each toolbar fade in milliseconds, shared by showing and hiding.
     */
    private static final long TOOLBAR_ANIMATION_MS = 200;

    private final View mTopSpace;
    private final GBBackgroundViewV2 mFrame;
    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView mDateView;
    private final FrameLayout mToolbarContainer;
    private final PhotoListInstagramToolbar mToolbarView;
    private PhotoListInstagramCellUIParams mUIParams = new PhotoListInstagramCellUIParams();

    public PhotoListInstagramCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams because the cell is used directly as a list row: full width,
        // with its height set by its content.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.photo_list_instagram_cell, this, true);
        mTopSpace = findViewById(R.id.photo_instagram_top_space);
        mFrame = findViewById(R.id.photo_instagram_frame);
        mIconView = findViewById(R.id.photo_instagram_image);
        mTitleView = findViewById(R.id.photo_instagram_title);
        mDateView = findViewById(R.id.photo_instagram_infos);
        mToolbarContainer = findViewById(R.id.photo_instagram_toolbar_container);
        // The toolbar is created in code, so the layout only provides an empty container for it.
        mToolbarView = new PhotoListInstagramToolbar(context);
        mToolbarContainer.addView(mToolbarView);
    }

    public void initUI(PhotoListInstagramCellUIParams uiParams) {
        mUIParams = uiParams;
        mFrame.setBorderColor(uiParams.mBorderColor);
        mFrame.setBorderSize(uiParams.mBorderSize);
        // Title and infos take the same direction from mIsRtl, and the toolbar receives the same
        // flag for its layout direction.
        mTitleView.setTextDirection(uiParams.mIsRtl ? TEXT_DIRECTION_RTL : TEXT_DIRECTION_LTR);
        mDateView.setTextDirection(uiParams.mIsRtl ? TEXT_DIRECTION_RTL : TEXT_DIRECTION_LTR);
        mToolbarView.initUI(uiParams.mActionIconColor, uiParams.mActionIconSelectedColor, uiParams.mIsRtl);
    }

    /**
     * The space above the row, between it and the row before.
     */
    public void showTopSpace(boolean show) {
        mTopSpace.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Which sides of the row draw the section's border.
     */
    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        mFrame.setBorderSides(left, top, right, bottom);
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getDateView() {
        return mDateView;
    }

    public PhotoListInstagramToolbar getToolbarView() {
        return mToolbarView;
    }

    public void showToolbar(boolean animated) {
        // Cancelling first stops a running hide. Its end action does not run on cancel, so it
        // cannot set GONE after this show.
        mToolbarContainer.animate().cancel();
        mToolbarContainer.setVisibility(VISIBLE);
        if (animated) {
            // Starting from alpha 0 makes the fade run from fully clear to opaque over the 200 ms.
            mToolbarContainer.setAlpha(0f);
            mToolbarContainer.animate().alpha(1f).setDuration(TOOLBAR_ANIMATION_MS).start();
        } else {
            // Alpha is reset to 1 because an earlier animated hide leaves the container at alpha
            // 0, or a cancelled hide leaves it partway.
            mToolbarContainer.setAlpha(1f);
        }
    }

    public void hideToolbar(boolean animated) {
        mToolbarContainer.animate().cancel();
        if (animated) {
            // Visibility changes to GONE only when the fade ends, so the fade stays visible. Alpha
            // is left at 0, which showToolbar resets.
            mToolbarContainer.animate().alpha(0f).setDuration(TOOLBAR_ANIMATION_MS)
                    .withEndAction(() -> mToolbarContainer.setVisibility(GONE)).start();
        } else {
            // Alpha is left as it is here; showToolbar always sets it again.
            mToolbarContainer.setVisibility(GONE);
        }
    }

    /**
     * The section's values, with its border and action colours.
     */
    public static class PhotoListInstagramCellUIParams extends CommonListCellBaseUIParameters {

        /**
         * Action colours as int colours, passed to the toolbar's items through initUI.
         */
        public int mActionIconColor;
        public int mActionIconSelectedColor;

        @Override
        public PhotoListInstagramCellUIParams generateParameters(String sectionId) {
            // The base values are generated first, and the lines after it then set the section's
            // own text direction, border and action colours on top.
            super.generateParameters(sectionId);
            mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
            mBorderColor = Settings.getGbsettingsSectionsBorderColor(sectionId);
            mBorderSize = Settings.getGbsettingsSectionsBorderSize(sectionId, true);
            mActionIconColor = Settings.getGbsettingsSectionsActionIconColor(sectionId);
            mActionIconSelectedColor = Settings.getGbsettingsSectionsActionIconSelectedColor(sectionId);
            // Default thumbnail built from the section's thumb background setting.
            mDefaultBitmap = SettingsRulesUtils.INSTANCE.generateDefaultThumb(Settings.getGbsettingsSectionsThumbBackground(sectionId));
            // Returns itself so creating and filling the parameters can be chained.
            return this;
        }
    }
}
