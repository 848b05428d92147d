package com.obvizo.v2.core.common.routes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.activities.ItemDetailActivity;
import com.obvizo.v2.core.maps.detail.activities.MapsDetailActivity;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intents of the detail screens. Every item type opens the one detail screen,
 * ItemDetailActivity: it pages over the list it is given and opens at the tapped position. The
 * list is the one the tap came from, so it may hold items of other types; each page shows its
 * own item.
 */
public class NavigationAndDetailsFactory {

    private NavigationAndDetailsFactory() {
    }

    public static Intent createArticleDetailIntent(String sectionId, List<?> items, int position, Context context) {
        return createItemDetailIntent(context, sectionId, items, position);
    }

    public static Intent createVideoDetailIntent(String sectionId, List<?> items, int position, Context context) {
        return createItemDetailIntent(context, sectionId, items, position);
    }

    public static Intent createPhotoDetailIntent(String sectionId, List<?> items, int position, Context context) {
        return createItemDetailIntent(context, sectionId, items, position);
    }

    /**
     * The place detail: MapsDetailActivity pages over the places of items and opens at the one
     * at position.
     */
    public static Intent createMapDetailIntent(String sectionId, List<?> items, int position, Context context) {
        Intent intent = new Intent(context, MapsDetailActivity.class);
        intent.putExtra(DetailSwipeActivity.EXTRA_SECTION_ID, sectionId);
        intent.putExtra(DetailSwipeActivity.EXTRA_ITEMS, new ArrayList<>(items));
        intent.putExtra(DetailSwipeActivity.EXTRA_POSITION, position);
        return intent;
    }

    public static Intent createEventDetailIntent(String sectionId, List<?> items, int position, Context context) {
        return createItemDetailIntent(context, sectionId, items, position);
    }

    public static Intent createUserDetailIntent(String sectionId, List<?> items, int position, Activity activity) {
        return createItemDetailIntent(activity, sectionId, items, position);
    }

    /**
     * The sound detail. The service, the content id and the widget (or list) id name the
     * playlist of a player; the plain detail screen has no player and pages over the sounds only.
     */
    public static Intent createSoundDetailIntent(String sectionId, List<?> items, int position, Context context,
                                                 SettingsConstants.Service service, int contentId, String listId) {
        return createItemDetailIntent(context, sectionId, items, position);
    }

    /**
     * The detail of items.get(position), whatever its class (a user, a live...): the detail
     * screen shows each item by its class.
     */
    public static Intent createDetailActivityIntentToDisplayItem(Context context, String sectionId, List<?> items, int position) {
        return createItemDetailIntent(context, sectionId, items, position);
    }

    private static Intent createItemDetailIntent(Context context, String sectionId, List<?> items, int position) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra(ItemDetailActivity.EXTRA_SECTION_ID, sectionId);
        // GBItem is Serializable: the list travels whole.
        intent.putExtra(ItemDetailActivity.EXTRA_ITEMS, new ArrayList<>(items));
        intent.putExtra(ItemDetailActivity.EXTRA_POSITION, position);
        return intent;
    }
}
