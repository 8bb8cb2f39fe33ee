/*
 * Plays raw sound resources through a single MediaPlayer, if enabled at construction. Each new
 * sound resets the player, loads the resource and starts playback once asynchronous preparation
 * finishes. After release, playSound does nothing.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.media.MediaPlayer
import java.io.IOException

class SoundPlayer(private val context: Context, private val enabled: Boolean) {
    private var mediaPlayer: MediaPlayer? = MediaPlayer()
    private var lastSoundId = 0
    fun release() {
        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    fun playSound(soundId: Int) {
        if (!enabled)
            return
        if (mediaPlayer != null) {
            // A request for the sound that is already playing is ignored instead of restarting it.
            if (mediaPlayer!!.isPlaying && lastSoundId == soundId) return
            mediaPlayer!!.reset()
            try {
                val afd = context.resources.openRawResourceFd(soundId)
                afd.use {
                    mediaPlayer!!.setDataSource(
                        it.fileDescriptor,
                        it.startOffset,
                        it.length
                    )
                }
                // start is deferred to the prepared callback because prepareAsync returns before
                // the player is ready.
                mediaPlayer!!.setOnPreparedListener { mediaPlayer!!.start() }
                mediaPlayer!!.prepareAsync()
                // Only set once loading succeeded; after an IOException the previous id is kept.
                lastSoundId = soundId
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
