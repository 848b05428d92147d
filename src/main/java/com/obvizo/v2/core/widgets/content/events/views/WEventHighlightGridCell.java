package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;

/**
 * Tile of an event highlight grid: the common highlight tile (image, title and infos), filled
 * with the event.
 */
public class WEventHighlightGridCell extends WCommonAvatarHighglightGridCell {

    public WEventHighlightGridCell(Context context) {
        super(context);
    }
}
