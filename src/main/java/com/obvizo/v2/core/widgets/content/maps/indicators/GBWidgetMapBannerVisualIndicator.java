/*
 * Binds a GBWidgetMap's place to a WMapBannerVisualCell. refreshCell sets the title, uses the
 * address as the subtitle, shows the distance, and loads the image with a default bitmap. initCell
 * applies the UI parameters, stretches the content to the screen width when both top and bottom
 * borders are set, and then sets the widget padding from the dynamic gutter and the item's border
 * and padding flags. getUIParameters returns the parameters stored on the item instead of
 * generating them from settings.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerVisualCell;

public class GBWidgetMapBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetMapBannerVisualIndicator(GBWidgetItem item) {
        super(item);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The base refresh runs first, and the fields below are filled after it.
        super.refreshCell(viewHolder, adapter, uiParams, position, columnPosition);

        WMapBannerVisualCell cell = (WMapBannerVisualCell) viewHolder.itemView;
        final GBMaps place = getObjectData().getPlace();

        if (place.isAvailableForSubscription()) {
            // The configured title font size is passed as it is, with no fallback for zero.
            cell.mItemTitleView.configurePremiumItem(uiParams.mTitleFont.getSize(), place.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(place.getTitle());
        }

        // The address always fills the subtitle, since there is no show-infos toggle in this cell.
        cell.mSubtitle.setText(place.getAddress());

        // The distance needs a valid string and distance enabled for the group. Subscription
        // places without the full version also hide it. INVISIBLE keeps the space, so the layout
        // does not shift.
        if (Utils.isStringValid(place.getDistanceString()) && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {
            if (place.isAvailableForSubscription() && !place.isFullVersion()) {
                cell.mDistance.setVisibility(View.INVISIBLE);
            } else {
                cell.mDistance.setVisibility(View.VISIBLE);
                cell.mDistance.setText(place.getDistanceString());
            }
        } else {
            cell.mDistance.setVisibility(View.INVISIBLE);
        }

        // Uses uiParams.mDefaultBitmap as the default bitmap for the image, along with the cache
        // and a fade-in plugin.
        GBImageLoader.Companion.init()
                .url(place.getXLargeThumbnailByDensity())
                .displayInto(cell.mImage)
                .defaultBitmap(uiParams.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParams) {
        WMapBannerVisualCell cell = (WMapBannerVisualCell) viewHolder.itemView;
        cell.initUI((WMapBannerVisualCell.UIParameters) uiParams);

        // The gutter is computed once here and reused for all four padding values below.
        final int margin = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);
        // Stretch the cell content to the whole screen width when both top and bottom borders are set
        if (widgetItem.getShowBorderTop() && widgetItem.getShowBorderBottom()) {
            int widthScreen = UiUtils.getScreenWidth(cell.getContext());

            // The inner content is set to MATCH_PARENT. The widget content is then set to the
            // exact screen width in pixels, so a 1080 px wide screen gives a width of 1080.
            FrameLayout.LayoutParams paramsCell = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            paramsCell.width = FrameLayout.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(paramsCell);
            cell.invalidate();

            paramsCell = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            paramsCell.width = widthScreen;
            cell.getWidgetContent().setLayoutParams(paramsCell);
            cell.invalidate();
        }

        // The first value is the margin only when the top border is shown. The second is the
        // margin when the item applies top padding, the third is always the margin, and the fourth
        // is the margin when it applies bottom padding. For example, a margin of 16 with a top
        // border and no padding flags gives 16, 0, 16, 0.
        cell.setWidgetPadding(widgetItem.getShowBorderTop() ? margin : 0,
                getObjectData().getShouldApplyPaddingTop() ? margin : 0,
                margin,
                getObjectData().getShouldApplyPaddingBottom() ? margin : 0);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String id) {
        // Returns the parameters already held on the widget item instead of building new ones from
        // the id and group.
        return getObjectData().getWidgetUiParameters();
    }
}
