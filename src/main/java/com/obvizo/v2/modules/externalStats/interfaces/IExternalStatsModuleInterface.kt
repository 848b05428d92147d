/*
 * Declares what an external statistics module must provide: provider setup, tracking tied to an
 * Activity, recording of pages, events, searches, shares, location and account actions, and access
 * to a commerce statistics interface.
 */
package com.obvizo.v2.modules.externalStats.interfaces

import android.app.Activity
import android.location.Location
import com.obvizo.v2.core.data.stats.StatsManager
import java.util.HashMap

interface IExternalStatsModuleInterface {
	fun initExternalProviders()
	fun startTrackingExternalStats(activityInstance: Activity)
	fun stopTrackingExternalStats(activityInstance: Activity)
	fun trackPageView(comingFromWebTemplate: String, contentTitleForWebPage: String)
	fun trackEventExternalStats(category: String, action: String, label: String)
	fun trackEventWithCustomParams(mediaEvent: String, trackArgs: HashMap<String, String>)
	fun trackSearch(searchItem: StatsManager.SearchStatsItem)
	fun trackSharingExternalStats(sharedStat: StatsManager.SharedStatsItem)
	fun trackLocation(location: Location)
	/**
	 * A null method is allowed here and in trackLogin.
	 */
	fun trackSignUp(method: String?)
	fun trackLogin(method: String?)
	fun trackLogout()
	fun getCommerceStatsManager(): ICommerceStatsInterface
}
