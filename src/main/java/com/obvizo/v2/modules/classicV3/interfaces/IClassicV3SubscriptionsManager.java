package com.obvizo.v2.modules.classicV3.interfaces;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

/**
 * The classicV3 module's subscriptions of the signed-in user.
 */
public interface IClassicV3SubscriptionsManager {

    /**
     * The ids of the user's subscriptions, published each time they change.
     */
    LiveData<ArrayList<String>> getUserSubscriptionsLiveData();
}
