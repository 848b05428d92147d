/*
 * Builds one polaroid page of the banner. The constructor inflates the layout into mContent, and
 * findViews keeps references to its views. initUI uses a single gutter value both as the frame
 * around the photo and as the gap above the infos. It makes the photo square with the rule-based
 * shape and styles the title and fonts. Getters hand the views out for binding. The nested
 * parameters add the text and avatar flags, read per widget id.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One page of the polaroid photo banner, as wide as the banner: the square photo in a frame, over
 * the author's avatar, the title, the infos and the text.
 */
public class WPhotoBannerPolaroidCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_photo_banner_polaroid_cell;

    private GBImageView             mImage;
    private ViewGroup               mInfosContainer;
    private GBTextView              mTitle;
    private GBTextView              mSubtitle;
    private GBTextView              mInfos;
    private AuthorDefaultAvatarView mAuthorAvatar;

    public WPhotoBannerPolaroidCell(Context context) {
        super(context);

        // The layout is attached inside mContent, the content view provided by the base cell.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
        mInfosContainer = findViewById(R.id.cell_infos_container);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mInfos = findViewById(R.id.cell_body);
        mAuthorAvatar = findViewById(R.id.cell_author_avatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One gutter value serves as both the frame width and the gap between the photo and the
        // infos.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        // The cell's background shows around the photo: the polaroid's frame.
        mContent.setPadding(padding, padding, padding, padding);
        // Top padding only: it separates the infos block from the photo, while the side frame
        // already comes from mContent.
        mInfosContainer.setPadding(0, padding, 0, 0);

        // The photo's height follows its width. Its shape uses the rules for content placed below
        // the image.
        mImage.setSquareSizeEnabled(true);
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        // The title is cut with an ellipsis after two lines, at size 22 in setTextSize's default
        // unit.
        mTitle.setMaxLines(2);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextSize(22);
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        // The body view takes the text font.
        mInfos.setGBSettingsFont(params.mTextFont);
    }

    public GBTextView getViewTextTitle() {
        return mTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public GBTextView getViewTextInfos() {
        return mInfos;
    }

    public GBImageView getViewImagePhoto() {
        return mImage;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return mAuthorAvatar;
    }

    /**
     * Parameters of the polaroid photo banner: the widget's, plus whether the text and the
     * author's avatar show.
     */
    public static class WPhotoBannerPolaroidCellUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Both flags stay false until generateWidgetParameters reads them for the widget id.
         */
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        @Override
        public WPhotoBannerPolaroidCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // Base fields are filled first, then the two flags, and the method returns this for
            // chaining.
            super.generateWidgetParameters(sectionId, widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            return this;
        }
    }
}
