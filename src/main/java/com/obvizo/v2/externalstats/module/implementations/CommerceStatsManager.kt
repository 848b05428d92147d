package com.obvizo.v2.externalstats.module.implementations

import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The commerce side of the external stats: holds the commerce managers of the active providers.
 * No commerce event is defined yet (see ICommerceStatsInterface).
 */
class CommerceStatsManager(private val mManagers: ArrayList<ICommerceStatsInterface>) : ICommerceStatsInterface
