package com.obvizo.v2.core.common.music

import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.IOException

/**
 * The app's one sound player. It plays a playlist of sounds through MediaPlayer, from the entry
 * it is asked for, and goes on to the next entry when one ends. Its state (the sound it holds and
 * whether it plays, pauses, loads or stopped) is published through playerStateLiveData.
 */
object GBSoundPlayerManager {

    private val mPlayerStateLiveData = MutableLiveData<PlayerState>()

    val playerStateLiveData: LiveData<PlayerState>
        get() = mPlayerStateLiveData

    private var mMediaPlayer: MediaPlayer? = null
    private var mPlaylist: List<PlayerSound> = emptyList()
    private var mPlayingIndex = -1

    /**
     * Plays the playlist from the entry whose sound id is startSoundId. When that sound is the
     * one the player holds, the call pauses or resumes it instead, unless restart is set. The
     * section and widget that start it are not kept.
     */
    fun playPlaylist(sectionId: String?, widgetId: String?, playlist: List<PlayerSound>?, startSoundId: String?, restart: Boolean) {
        val state = mPlayerStateLiveData.value
        if (!restart && mMediaPlayer != null && state != null && state.playingSoundId == startSoundId) {
            when (state.status) {
                PlayerStatus.PLAYING -> {
                    mMediaPlayer?.pause()
                    publish(PlayerStatus.PAUSED)
                    return
                }
                PlayerStatus.PAUSED -> {
                    mMediaPlayer?.start()
                    publish(PlayerStatus.PLAYING)
                    return
                }
                PlayerStatus.LOADING -> return
                PlayerStatus.STOPPED -> { }
            }
        }

        val sounds = playlist ?: emptyList()
        val index = sounds.indexOfFirst { it.sound.id == startSoundId }
        if (index < 0) return

        mPlaylist = ArrayList(sounds)
        playEntry(index)
    }

    private fun playEntry(index: Int) {
        releasePlayer()
        mPlayingIndex = index
        publish(PlayerStatus.LOADING)

        val player = MediaPlayer()
        mMediaPlayer = player
        player.setOnPreparedListener {
            it.start()
            publish(PlayerStatus.PLAYING)
        }
        player.setOnCompletionListener {
            // The next entry follows; after the last one the player stops.
            if (mPlayingIndex + 1 < mPlaylist.size) {
                playEntry(mPlayingIndex + 1)
            } else {
                releasePlayer()
                publish(PlayerStatus.STOPPED)
            }
        }
        player.setOnErrorListener { _, _, _ ->
            releasePlayer()
            publish(PlayerStatus.STOPPED)
            true
        }
        try {
            player.setDataSource(mPlaylist[index].sound.streamUrl)
            player.prepareAsync()
        } catch (e: IOException) {
            releasePlayer()
            publish(PlayerStatus.STOPPED)
        }
    }

    private fun releasePlayer() {
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    private fun publish(status: PlayerStatus) {
        mPlayerStateLiveData.value = PlayerState(mPlaylist.getOrNull(mPlayingIndex)?.sound?.id, status)
    }
}
