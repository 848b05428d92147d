/*
 * The page inflates its layout, binds its views in findViews and, in initUI, fills the banner,
 * sets the image height to 3/4 of the screen width, pads the text block with the widget gutter and
 * aligns it. Two body views exist, one under the avatar and one beside it; which one shows is left
 * to the code that fills the page. Only the title, the infos and the body under the avatar take
 * the horizontal alignment. The parameters add the text and avatar flags and the content gravity.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * One page of the minimal banner, as wide as the banner: a 4:3 image, then the title, the infos
 * and the text, aligned as the widget's contentAlign says. The text stands beside the author's
 * avatar or under it.
 */
public class WArticleBannerMinimalCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_article_banner_minimal_cell;

    /**
     * Public so the filling code can write into them; set in findViews.
     */
    public ItemTitleView            mItemTitleView;
    public GBTextView               mSubtitle;
    public GBTextView               mBody;
    /**
     * Takes the text font but, unlike mBody, no alignment.
     */
    public GBTextView               mBodyNextToAvatar;
    public GBImageView              mImage;
    public AuthorDefaultAvatarView  mAuthorAvatarView;
    /**
     * Carries the gutter padding and the content gravity.
     */
    private LinearLayout            mContainer;

    public WArticleBannerMinimalCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mContainer = findViewById(R.id.cell_linear_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mBody = findViewById(R.id.cell_body);
        mBodyNextToAvatar = findViewById(R.id.cell_body_next_to_avatar);
        mImage = findViewById(R.id.cell_image);
        mAuthorAvatarView = findViewById(R.id.cell_author_avatar);
    }

    /**
     * An overload, not an override: only callers holding a UIParameters reach it, while calls
     * through the base type run the base method alone.
     */
    public void initUI(UIParameters params) {
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 4:3 image from the screen width, e.g. 1080 px wide gives 810 px high. Multiplying before
        // dividing keeps the whole product, e.g. 1081 gives 810.
        mImage.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) * 3 / 4;
        mImage.requestLayout();

        // Gutter from the widget's common gutter, of the NORMAL type.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        // No top padding, so the title sits right under the image.
        mContainer.setPadding(padding, 0, padding, padding);
        // The full gravity, vertical part included, on the block.
        mContainer.setGravity(params.mContentAlignGravity);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // Set before the settings font, so a font that carries a size replaces 26.
        mItemTitleView.getTitleView().setTextSize(26);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        // The mask keeps only the horizontal bits, e.g. TOP | CENTER_HORIZONTAL gives
        // CENTER_HORIZONTAL; the vertical part stays on the container.
        mItemTitleView.getTitleView().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mSubtitle.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mBody.setGBSettingsFont(params.mTextFont);
        mBody.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mBodyNextToAvatar.setGBSettingsFont(params.mTextFont);
    }

    /**
     * Parameters of the minimal banner: the widget's, plus whether the text and the author's
     * avatar show and how the content is aligned (a Gravity, top start by default).
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public boolean mShowText;
        public boolean mEnableAuthorAvatar;
        /**
         * Also the settings fallback below, so both defaults match.
         */
        public int mContentAlignGravity = Gravity.TOP | Gravity.START;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.TOP | Gravity.START);
            return this;
        }
    }
}
