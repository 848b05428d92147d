package com.obvizo.v2.externalstats.module.implementations

import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The commerce side of the external stats: holds the commerce managers of the active providers,
 * to which each commerce event goes.
 */
class CommerceStatsManager(private val mManagers: ArrayList<ICommerceStatsInterface>) : ICommerceStatsInterface
