package com.obvizo.v2.core.common.music;

import com.obvizo.v2.core.data.models.content.GBSound;

/**
 * One entry of a playlist: the sound to play.
 */
public class PlayerSound {

    private final GBSound mSound;

    public PlayerSound(GBSound sound) {
        mSound = sound;
    }

    public GBSound getSound() {
        return mSound;
    }
}
