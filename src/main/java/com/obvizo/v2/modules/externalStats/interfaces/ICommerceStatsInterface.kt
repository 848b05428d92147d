package com.obvizo.v2.modules.externalStats.interfaces

/**
 * Commerce events of an external stats provider (purchases); the app sends none yet.
 */
interface ICommerceStatsInterface
