package com.obvizo.v2.core.restricted.premiumstickers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obvizo.v2.R;

/**
 * The sticker of a detail whose item is kept for subscribers: the premium badge.
 */
public class PremiumStickerView extends AppCompatImageView {

    public PremiumStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.premium_badge);
    }
}
