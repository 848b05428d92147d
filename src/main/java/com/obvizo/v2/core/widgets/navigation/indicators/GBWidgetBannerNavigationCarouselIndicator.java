/*
 * Binds one navigation element to a card of a carousel. refreshCell reads the element from the
 * item's navigation list data and fills the slideshow cell's title, description, background image
 * and button. It caps the text lines by the TypeView given at construction, then sets the card's
 * width from whether the element is the only one. getUIParameters builds the widget's parameters
 * and adds the first-level action button style. initCell applies parameters of that kind to the
 * cell.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

/**
 * Cell indicator used for WidgetNavigation on the Carousel Design: a card of the carousel, narrower
 * than the banner so that its neighbours show, unless it is the only one.<br/>
 */
public class GBWidgetBannerNavigationCarouselIndicator extends WidgetBaseIndicator {

    /**
     * BIG_CARROUSSEL allows two lines for the title and the description; SMALL_CARROUSSEL allows one.
     */
    public enum TypeView {
        /**
         * Gives the title and the description one line each.
         */
        SMALL_CARROUSSEL,
        BIG_CARROUSSEL
    }

    /** Part of the screen width a card takes when it has neighbours. */
    private static final float CARD_WIDTH_RATIO = 0.8f;

    /**
     * Set once by the constructor and read at every refresh. Any value but BIG_CARROUSSEL, null
     * included, gets the one-line case.
     */
    private TypeView typeView;

    public GBWidgetBannerNavigationCarouselIndicator(GBWidgetItem widgetItem, TypeView type) {
        super(widgetItem);
        this.typeView = type;
    }

    /**
     * Each call makes a new card. Its constructor sets match-parent layout params, whose width
     * refreshCell then replaces.
     */
    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        return new WBannerNavigationSlideshowCell(context);
    }

    /**
     * The view must be a WBannerNavigationSlideshowCell and the parameters a
     * WidgetCommonBaseUIParameters, or the casts throw ClassCastException.
     */
    @Override
    public void initCell(final GBRecyclerViewHolder gbRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WBannerNavigationSlideshowCell) gbRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        // The base refresh runs first, so the card's own settings below are applied after it.
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        WBannerNavigationSlideshowCell card = (WBannerNavigationSlideshowCell) gbRecyclerViewHolder.itemView;
        // Each branch below sets visibility both ways, so a reused card keeps nothing from the
        // element it showed before.
        GBLinkNavigationElement element = getObjectData().getGbLinkNavigation();

        card.getViewTextTitle().setText(element.getTitle());
        // A title that Utils.isStringNonNull rejects is set, but hidden with GONE so it takes no
        // room.
        card.getViewTextTitle().setVisibility(Utils.isStringNonNull(element.getTitle()) ? View.VISIBLE : View.GONE);
        card.getViewTextDescription().setText(element.getDescription());
        card.getViewTextDescription().setVisibility(Utils.isStringNonNull(element.getDescription()) ? View.VISIBLE : View.GONE);

        // The null check comes first so isValid is only called on an image. INVISIBLE, unlike
        // GONE, keeps the image's space, so the card keeps its size without a picture.
        if (element.getCellBackgroundImage() != null && element.getCellBackgroundImage().isValid()) {
            card.getViewImageBackground().setVisibility(View.VISIBLE);
            card.getViewImageBackground().setGBSettingsImage(element.getCellBackgroundImage(), false);
        } else {
            card.getViewImageBackground().setVisibility(View.INVISIBLE);
        }

        // A hidden button keeps the listener it was given before, but a GONE view receives no
        // taps.
        if (element.isButtonEnabled()) {
            card.getViewButton().setVisibility(View.VISIBLE);
            card.getViewButton().setText(element.getButtonTitle());
            // The button acts like a tap on the card.
            card.getViewButton().setOnClickListener(getObjectData().getClickListener());
        } else {
            card.getViewButton().setVisibility(View.GONE);
        }

        // For example, BIG_CARROUSSEL gives 2 and SMALL_CARROUSSEL gives 1, for both texts.
        int maxLines = typeView == TypeView.BIG_CARROUSSEL ? 2 : 1;
        card.getViewTextTitle().setMaxLines(maxLines);
        card.getViewTextDescription().setMaxLines(maxLines);

        // A lone card fills the banner; others leave room for their neighbours, a little apart.
        ViewGroup.LayoutParams params = card.getLayoutParams();
        // For example, on a 1080 px wide screen a card with neighbours is (int) (1080 * 0.8) = 864
        // px wide, with the side margin dimension on its left and right.
        if (getObjectData().isUnique()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            card.setWidgetMargins(0, 0, 0, 0);
        } else {
            params.width = (int) (UiUtils.getScreenWidth(card.getContext()) * CARD_WIDTH_RATIO);
            int spacing = card.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            card.setWidgetMargins(spacing, 0, spacing, 0);
        }
        // The width is changed on the card's own params object, and set back so the new size is
        // laid out.
        card.setLayoutParams(params);

        // Corners are handled after the width and margins are set.
        manageWidgetCorners(card, cellBaseUIParameters);
    }

    @Override
    public WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters getUIParameters(final String groupId) {
        // The section id (named groupId here) and the widget's own group id pick the settings.
        WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters parameters = new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters()
                .generateWidgetParameters(groupId, getObjectData().getGroupId());
        // The action button style is looked up by the widget's group id, not by the section.
        parameters.mActionButtonSettings = WidgetsSettings.getGbsettingsWidgetsWidgetsactionlevel1button(getObjectData().getGroupId());
        return parameters;
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        // Narrows the item's data to the navigation list type; other data would throw
        // ClassCastException.
        return (GBWidgetListNavigation) super.getObjectData();
    }
}
