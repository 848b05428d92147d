/*
 * Builds a user list row by inflating its layout into the base cell's content container, and binds
 * the title, distance, address, address container and profile image in findViews. initUI applies
 * the widget's title font to the name and its subtitle font to both the distance and the address.
 * Callers fill each view through the getters.
 */
package com.obvizo.v2.core.widgets.content.users.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Classic user row: the profile photo beside the name, the distance and the address line.
 */
public class WUsersListClassicCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_users_list_classic_cell;

    private GBTextView  mTitle;
    private GBTextView  mDistance;
    private GBTextView  mAddress;
    /**
     * This is kept apart from the address text so that a caller can show or hide the whole address
     * line as a unit.
     */
    private View        mAddressContainer;
    private ImageView   mImageProfile;

    public WUsersListClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(R.id.cell_title);
        mDistance = findViewById(R.id.cell_distance);
        mAddress = findViewById(R.id.cell_address);
        mAddressContainer = findViewById(R.id.cell_address_container);
        mImageProfile = findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        // The distance and the address share the subtitle font, so they always render alike.
        mDistance.setGBSettingsFont(params.mSubtitleFont);
        mAddress.setGBSettingsFont(params.mSubtitleFont);
    }

    public TextView getViewTextTitle() {
        return mTitle;
    }

    public TextView getViewTextDistance() {
        return mDistance;
    }

    public TextView getViewTextAddress() {
        return mAddress;
    }

    /**
     * This returns the address line's container rather than the text, for callers that hide the
     * line when there is no address.
     */
    public View getViewAddressContainer() {
        return mAddressContainer;
    }

    public ImageView getViewImageProfile() {
        return mImageProfile;
    }

    /**
     * Parameters of the classic user rows: the widget's.
     */
    public static class WUsersListClassicCellUIParameters extends WidgetCommonBaseUIParameters {

        @Override
        public WUsersListClassicCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // Only the base parameters are filled. The override narrows the return type so that a
            // chained call keeps this class.
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
