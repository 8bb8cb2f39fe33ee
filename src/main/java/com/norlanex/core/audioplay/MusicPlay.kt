/*
 * Plays one audio asset through MediaPlayer and ties its lifetime to a LifecycleOwner. The
 * constructor registers the object as an observer and opens the asset descriptor. play lazily
 * builds and prepares the player, starts it, and starts a one-second countdown that reports
 * remaining time to the listener. Lifecycle pause and resume only stop and restart that countdown.
 * Destroy releases the player and closes the descriptor, after which play returns without doing
 * anything.
 */
package com.norlanex.core.audioplay

import android.app.Application
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import org.apache.log4j.Logger

class MusicPlay(applicationContext: Application, lifecycleOwner: LifecycleOwner, fileName: String, callbackMusic: AudioPlayListener) : LifecycleEventObserver {

    private var mediaPlayer: MediaPlayer? = null
    private var assetFileDescriptor: AssetFileDescriptor?
    private var progressTimer: CountDownTimer? = null
    private val fileName: String
    private val callback: AudioPlayListener
    private val logger = Logger.getLogger(MusicPlay::class.java.canonicalName)

    private fun onPlayerCompletion(mp: MediaPlayer?) {
        progressTimer?.cancel()
        callback.onComplete()
    }

    /**
     * Does nothing unless a player exists and is playing. Each start cancels the previous timer
     * and counts down the full track duration, not the remaining part.
     */
    private fun startProgressTimer() {
        val mediaPlayerOK = mediaPlayer ?: return
        if (mediaPlayerOK.isPlaying) {
            val millisInFuture = mediaPlayerOK.duration.toLong()
            val countDownInterval: Long = 1000
            progressTimer?.cancel()
            progressTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    mediaPlayer?.run {
                        // Formats minutes within the hour and seconds within the minute, so 125000
                        // ms gives 02:05 and hours are dropped.
                        val hms: String = String.format(
                            "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(
                                            millisUntilFinished
                                        )
                                    ),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(
                                            millisUntilFinished
                                        )
                                    )
                        )
                        callback.onError(hms)
                    }
                }

                override fun onFinish() {}
            }.start()
        }
    }

    init {
        this.fileName = fileName
        this.callback = callbackMusic
        lifecycleOwner.lifecycle.addObserver(this)
        // openFd throws if the asset cannot be opened as a descriptor, which makes construction
        // itself fail rather than play.
        assetFileDescriptor = applicationContext.assets?.openFd(this.fileName)

    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                logger.info("Music Play Pause")
                progressTimer?.cancel()
            }
            Lifecycle.Event.ON_RESUME -> {
                if (mediaPlayer != null) {
                    logger.info("Music Play Resume")
                    startProgressTimer()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                release()
                assetFileDescriptor?.close()
                assetFileDescriptor = null
            }
            else -> {}
        }
    }

    fun play() {
        try {

            if (assetFileDescriptor == null) {
                return
            }

            // The player is created and prepared synchronously only on the first play; later calls
            // just start the existing one.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.setDataSource(
                    assetFileDescriptor!!.fileDescriptor,
                    assetFileDescriptor!!.startOffset,
                    assetFileDescriptor!!.length
                )
                mediaPlayer!!.prepare()
                mediaPlayer!!.setOnCompletionListener { mp -> onPlayerCompletion(mp) }
            }
            logger.info("Music Play Start")

            mediaPlayer?.start()
            startProgressTimer()

        } catch (ex: Exception) {
            // Any failure while building or starting the player is reported as completion, so the
            // caller proceeds as if playback ended.
            logger.info("Music Play ##::" + ex.message)
            callback.onComplete()
        }
    }

    /**
     * Nulls the player so a later play builds a new one from the descriptor, as long as the
     * descriptor is still open.
     */
    fun release() {
        logger.info("Music Play Release")
        progressTimer?.cancel()
        mediaPlayer?.run {
            if (isPlaying) stop()
            release()
            mediaPlayer = null
        }
    }

    /**
     * False when no player exists, for example before the first play or after release.
     */
    fun isPlaying() = mediaPlayer?.run { isPlaying == true } ?: false

}
