package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;

/**
 * Tile of a video highlight grid: the common highlight tile (image, avatar, title and infos over
 * it), with the video's duration on the image's top end.
 */
public class WVideoHighlightGridCell extends WCommonAvatarHighglightGridCell {

    private final TextView mDuration;

    public WVideoHighlightGridCell(Context context) {
        super(context);

        ViewGroup tile = (ViewGroup) mContent.getChildAt(0);
        mDuration = (TextView) LayoutInflater.from(context).inflate(R.layout.widget_video_duration_badge, tile, false);
        tile.addView(mDuration);
    }

    public TextView getViewTextInfos() {
        return getInfosTextView();
    }

    public TextView getViewTextDuration() {
        return mDuration;
    }

    /**
     * Parameters of the tile: the common highlight tile's (content and text alignment, author's
     * avatar).
     */
    public static class WVideoHighlightGridUIParameters extends WCommonAvatarHighlightGridUIParameters {

        @Override
        public WVideoHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
