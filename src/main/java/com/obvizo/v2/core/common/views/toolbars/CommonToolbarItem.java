package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One button of a toolbar; its type says what it does. Selected means on (a favourite kept).
 */
public class CommonToolbarItem extends FrameLayout {

    public enum ItemType {
        COMMENT, FAVORITE, SHARE
    }

    protected ItemType mType;

    public CommonToolbarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemType getType() {
        return mType;
    }
}
