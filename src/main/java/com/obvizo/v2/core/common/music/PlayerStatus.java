package com.obvizo.v2.core.common.music;

/**
 * What the sound player is doing with its current sound.
 */
public enum PlayerStatus {
    PLAYING, PAUSED, STOPPED, LOADING
}
