/*
 * Stacks two full-size children in one frame: a label of white initials on an oval of
 * DEFAULT_AVATAR_COLOR, and above it an image view clipped round. setAvatarUI always refreshes the
 * initials first. It then either loads the picture into the image view, which covers the label, or
 * clears and hides the image view so the disc shows. getInitials builds the label text from the
 * name.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;

/**
 * The round avatar of an item's author: the author's picture, or by default the initials of the
 * author's name on a plain disc.
 */
public class AuthorDefaultAvatarView extends FrameLayout {

    private static final int DEFAULT_AVATAR_COLOR = 0xFF607D8B;

    private final GBImageView mImage;
    private final TextView mInitials;

    public AuthorDefaultAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(DEFAULT_AVATAR_COLOR);
        mInitials = new TextView(context);
        mInitials.setGravity(Gravity.CENTER);
        mInitials.setTextColor(Color.WHITE);
        mInitials.setBackground(disc);
        addView(mInitials, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImage = new GBImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A round shape on all four corners; setClipToOutline below cuts the picture to it, so it
        // covers the disc exactly.
        mImage.setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(context, new GBUIShape(GBUIShape.ShapeType.ROUND, 0), true, true, true, true));
        mImage.setClipToOutline(true);
        // Added after the label, so it draws on top of it.
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the picture at avatarUrl, or the initials of authorName when there is none.
     */
    public void setAvatarUI(String avatarUrl, String authorName) {
        mInitials.setText(getInitials(authorName));
        if (Utils.isStringValid(avatarUrl)) {
            mImage.setVisibility(VISIBLE);
            GBImageLoader.Companion.init().url(avatarUrl).displayInto(mImage).useCache().loadImage();
        } else {
            // Dropping the drawable clears a picture from an earlier call, as when the view is
            // reused for an author with no avatar.
            mImage.setImageDrawable(null);
            mImage.setVisibility(GONE);
        }
    }

    /**
     * The first letter of the first two words: "Claire Martin" gives "CM".
     */
    private static String getInitials(String name) {
        // A name that fails the check gives empty text, so only the bare disc shows.
        if (!Utils.isStringValid(name)) return "";
        StringBuilder initials = new StringBuilder();
        // Trimming first keeps the split from starting with an empty word: " anna  lee " splits to
        // "anna" and "lee", giving "AL".
        for (String word : name.trim().split("\\s+")) {
            // Stops at two letters; a one-word name gives a single letter.
            if (initials.length() == 2) break;
            initials.append(Character.toUpperCase(word.charAt(0)));
        }
        return initials.toString();
    }
}
