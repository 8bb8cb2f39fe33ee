/*
 * Keeps an optional MediaPlayer in step with a lifecycle owner: pause events pause playback and
 * swap the pause control for the play control, and destroy events stop and release the player.
 * Every path tolerates a null player or null views.
 */
package com.norlanex.core.delegation

import android.media.MediaPlayer
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import org.apache.log4j.Logger

class PlayEkycDeclarationHandlerImpl : LifecycleEventObserver {

    private val logger: Logger = Logger.getLogger(PlayEkycDeclarationHandlerImpl::class.java.canonicalName)

    private var mediaPlayer: MediaPlayer? = null

    private var playView: LinearLayoutCompat? = null
    private var pauseView: LinearLayoutCompat? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pausePlayback()
            // Passes false, so the controls keep their current visibility after release.
            Lifecycle.Event.ON_DESTROY -> releasePlayer(false)
            else -> {}
        }
    }

    fun pausePlayback() {
        // run yields null when there is no player, so comparing with true covers both a missing
        // and a stopped player.
        if (mediaPlayer?.run { isPlaying } == true) {
            mediaPlayer?.also { mp ->
                pauseView?.visibility = View.GONE
                playView?.visibility = View.VISIBLE
                mp.pause()
            }
        }
    }

    // Stops and frees the player; when isReset is set, the play control is shown again
    fun releasePlayer(isReset: Boolean) {
        mediaPlayer?.run {
            if (isPlaying)
                stop()
            release()
            // Clearing the field makes later pause or release calls do nothing, since a released
            // player cannot be used again.
            mediaPlayer = null

            if (isReset) {
                playView?.visibility = View.VISIBLE
                pauseView?.visibility = View.GONE
            }
        }
    }
}
