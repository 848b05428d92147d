package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the toolbars of the lists and details: a comment button with its count and a favourite
 * toggle.
 */
public abstract class AbstractToolbar extends FrameLayout {

    public AbstractToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void showCommentButton(boolean showButton, int numComments);

    public abstract void setFavoriteSelected(boolean isSelected);

    /**
     * Told of a tap on a button of the toolbar.
     */
    public interface CommonToolbarListener {
        void notifyToolbarButtonClicked(CommonToolbarItem commonToolbarItem);
    }
}
