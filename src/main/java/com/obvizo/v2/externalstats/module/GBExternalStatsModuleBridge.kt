/*
 * Collects the stats providers of the analytics modules that are activated when the bridge is
 * built, then passes each tracking call to all of them in the order they were added. The commerce
 * managers of the Facebook, Firebase and AppsFlyer modules are merged into one
 * CommerceStatsManager, returned by getCommerceStatsManager. Module activation is read once in
 * init for the provider list, so later activation changes do not alter which providers receive
 * broadcasts. initFirebaseProvider and updateTrackingConsent instead check activation on every
 * call and go straight to the module bridges.
 */
package com.obvizo.v2.externalstats.module

import android.app.Activity
import android.location.Location

import com.obvizo.v2.core.data.stats.StatsManager
import com.obvizo.v2.externalstats.core.providers.AbsBaseStatsProvider
import com.obvizo.v2.externalstats.module.appsflyerstats.AppsFlyerStatsModuleManager
import com.obvizo.v2.externalstats.module.appsflyerstats.interfaces.IAppsFlyerStatsModuleInterface
import com.obvizo.v2.externalstats.module.countlystats.CountlyStatsModuleManager
import com.obvizo.v2.externalstats.module.countlystats.interfaces.ICountlyStatsModuleInterface
import com.obvizo.v2.externalstats.module.facebookstats.FacebookStatsModuleManager
import com.obvizo.v2.externalstats.module.facebookstats.interfaces.IFacebookStatsModuleInterface
import com.obvizo.v2.externalstats.module.firebasestats.FirebaseStatsModuleManager
import com.obvizo.v2.externalstats.module.firebasestats.interfaces.IFirebaseStatsModuleInterface
import com.obvizo.v2.externalstats.module.implementations.CommerceStatsManager
import com.obvizo.v2.externalstats.module.smartprofilestats.SmartProfileStatsModuleManager
import com.obvizo.v2.externalstats.module.smartprofilestats.interfaces.ISmartProfileStatsModuleInterface
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface
import com.obvizo.v2.modules.externalStats.interfaces.IExternalStatsModuleInterface

import java.util.ArrayList
import java.util.HashMap

class GBExternalStatsModuleBridge : IExternalStatsModuleInterface {

    /**
     * Filled only in init, in the order Facebook, SmartProfile, Firebase, Countly, AppsFlyer,
     * which is the order every broadcast method visits providers; with no module activated it
     * stays empty and every track call does nothing.
     */
    private var mProviders = ArrayList<AbsBaseStatsProvider>()
    /**
     * Only the Facebook, Firebase and AppsFlyer modules contribute commerce managers; SmartProfile
     * and Countly add none.
     */
    private val mCommerceStatsManager: ICommerceStatsInterface

    /**
     * Each block casts the module's bridgeImplementation to its interface, so a bridge of another
     * type makes the cast throw ClassCastException and construction fails.
     */
    init {
        val list = arrayListOf<ICommerceStatsInterface>()

        if (FacebookStatsModuleManager.isModuleActivated()) {
            mProviders.add((FacebookStatsModuleManager.bridgeImplementation as IFacebookStatsModuleInterface).facebookStatsManager)
            list.add((FacebookStatsModuleManager.bridgeImplementation as IFacebookStatsModuleInterface).facebookCommerceStatsManager)
        }

        if (SmartProfileStatsModuleManager.isModuleActivated()) {
            mProviders.add((SmartProfileStatsModuleManager.bridgeImplementation as ISmartProfileStatsModuleInterface).smartProfileStatsManager)
        }

        if (FirebaseStatsModuleManager.isModuleActivated()) {
            mProviders.add((FirebaseStatsModuleManager.bridgeImplementation as IFirebaseStatsModuleInterface).firebaseStatsManager)
            list.add((FirebaseStatsModuleManager.bridgeImplementation as IFirebaseStatsModuleInterface).firebaseCommerceStatsManager)
        }

        if (CountlyStatsModuleManager.isModuleActivated()) {
            mProviders.add((CountlyStatsModuleManager.bridgeImplementation as ICountlyStatsModuleInterface).countlyStatsManager)
        }

        if (AppsFlyerStatsModuleManager.isModuleActivated()) {
            mProviders.add((AppsFlyerStatsModuleManager.bridgeImplementation as IAppsFlyerStatsModuleInterface).appsFlyerStatsManager)
            list.add((AppsFlyerStatsModuleManager.bridgeImplementation as IAppsFlyerStatsModuleInterface).appsFlyerCommerceStatsManager)
        }

        // Built even when the list is empty, so getCommerceStatsManager always has an object to
        // return.
        mCommerceStatsManager = CommerceStatsManager(list)
    }

    /**
     * Initialises each collected provider in list order, using the same list the tracking methods
     * iterate.
     */
    override fun initExternalProviders() {
        for (provider in mProviders)
            provider.initProvider()
    }

    /**
     * The same Activity is passed to every provider; stopTrackingExternalStats sends the matching
     * stop call to the same providers.
     */
    override fun startTrackingExternalStats(activity: Activity) {
        for (provider in mProviders)
            provider.startTrackingStats(activity)
    }

    override fun stopTrackingExternalStats(activity: Activity) {
        for (provider in mProviders)
            provider.stopTrackingStats(activity)
    }

    override fun trackSharingExternalStats(item: StatsManager.SharedStatsItem) {
        for (provider in mProviders)
            provider.trackSharing(item)
    }

    override fun trackEventExternalStats(title: String, action: String, label: String) {
        for (provider in mProviders)
            provider.trackEvent(title, action, label)
    }

    override fun trackEventWithCustomParams(mediaEvent: String, item: HashMap<String, String>) {
        for (provider in mProviders)
            provider.trackEventWithCustomParams(mediaEvent, item)
    }

    override fun trackPageView(pageName: String, contentTitle: String) {
        for (provider in mProviders)
            provider.trackPageView(pageName, contentTitle)
    }

    override fun trackLocation(location: Location) {
        for (provider in mProviders)
            provider.trackLocation(location)
    }

    /**
     * A null method is passed through unchanged, and each provider decides how to handle it.
     */
    override fun trackLogin(method: String?) {
        for (provider in mProviders)
            provider.trackLogin(method)
    }

    override fun trackSearch(searchItem: StatsManager.SearchStatsItem) {
        for (provider in mProviders)
            provider.trackSearch(searchItem)
    }

    override fun trackSignUp(method: String?) {
        for (provider in mProviders)
            provider.trackSignUp(method)
    }

    override fun getCommerceStatsManager(): ICommerceStatsInterface {
        return mCommerceStatsManager
    }

    override fun trackLogout() {
        for (provider in mProviders)
            provider.trackLogout()
    }

    /**
     * Touches only the Firebase module bridge rather than its provider in mProviders, and does
     * nothing when that module is not activated at call time.
     */
    fun initFirebaseProvider() {
        if (FirebaseStatsModuleManager.isModuleActivated()) {
            (FirebaseStatsModuleManager.bridgeImplementation as IFirebaseStatsModuleInterface).initFirebaseProvider()
        }
    }

    /**
     * Consent reaches only the Firebase and AppsFlyer bridges; for example, with only AppsFlyer
     * activated, updateTrackingConsent(false) is delivered to AppsFlyer alone, and the Facebook,
     * SmartProfile and Countly providers are never told.
     */
    fun updateTrackingConsent(consent: Boolean) {
        if (FirebaseStatsModuleManager.isModuleActivated()) {
            (FirebaseStatsModuleManager.bridgeImplementation as IFirebaseStatsModuleInterface).updateTrackingConsent(consent)
        }
        if (AppsFlyerStatsModuleManager.isModuleActivated()) {
            (AppsFlyerStatsModuleManager.bridgeImplementation as IAppsFlyerStatsModuleInterface).updateTrackingConsent(consent)
        }
    }
}
