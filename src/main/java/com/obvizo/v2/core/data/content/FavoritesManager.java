package com.obvizo.v2.core.data.content;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * The favourites, kept on the device: the id of each favourite item with the section it was
 * added from. Each change is published (the item id) to the favourite update LiveData.
 */
public class FavoritesManager {

    private static final String PREFERENCES_NAME = "favorites";

    private static final MutableLiveData<String> sFavoriteUpdateLiveData = new MutableLiveData<>();

    public static LiveData<String> getFavoriteUpdateLiveData() {
        return sFavoriteUpdateLiveData;
    }

    static void addFavorite(GBItem item, String sectionId) {
        getPreferences().edit().putString(item.getId(), sectionId).apply();
        sFavoriteUpdateLiveData.postValue(item.getId());
    }

    static void deleteFavorite(GBItem item) {
        getPreferences().edit().remove(item.getId()).apply();
        sFavoriteUpdateLiveData.postValue(item.getId());
    }

    static boolean isFavorite(GBItem item) {
        return item.getId() != null && getPreferences().contains(item.getId());
    }

    private static SharedPreferences getPreferences() {
        return GBApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
