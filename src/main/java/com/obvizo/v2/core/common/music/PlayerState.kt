package com.obvizo.v2.core.common.music

/**
 * What GBSoundPlayerManager publishes: the id of the sound it holds (null before the first one)
 * and what it does with it.
 */
data class PlayerState(val playingSoundId: String?, val status: PlayerStatus)
