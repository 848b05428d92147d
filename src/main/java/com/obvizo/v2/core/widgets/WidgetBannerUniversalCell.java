package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.core.common.cell_parameters.UniversalWidgetUIParameters;
import com.obvizo.v2.core.common.cell_parameters.helpers.UniversalWidgetUIParametersHelper;

/**
 * Cell of the universal banners (117): the banner cell, whose nested list of cards may also centre
 * a card that is alone in it.
 */
public class WidgetBannerUniversalCell extends WidgetBannerCell {

    private boolean mShouldCenterSingleItem = false;

    public WidgetBannerUniversalCell(Context context) {
        super(context);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int width = view.getLayoutParams() == null ? 0 : view.getLayoutParams().width;
                if (mShouldCenterSingleItem && state.getItemCount() == 1 && width > 0) {
                    int free = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - width;
                    outRect.left = Math.max(0, free / 2);
                }
            }
        });
    }

    public void setShouldCenterSingleItem(boolean shouldCenterSingleItem) {
        mShouldCenterSingleItem = shouldCenterSingleItem;
        mRecyclerView.invalidateItemDecorations();
    }

    /**
     * The banner's universal parameters, read from the settings of the widget it belongs to.
     */
    public static class WidgetBannerUniversalCellUIParameters extends UniversalWidgetUIParameters {

        public WidgetBannerUniversalCellUIParameters(String groupId, UniversalWidgetUIParametersHelper helper) {
            super(groupId, helper);
        }
    }
}
