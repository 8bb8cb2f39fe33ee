/*
 * Measures how responsive the network is and reports it as one of three DataStrength levels to a
 * single registered NetworkListener. Registering a listener subscribes to connectivity changes,
 * through a default network callback on API 24+ or a connectivity broadcast below it. While a
 * network is active, a CountDownTimer pings the server every 5000 ms, and apiCallback rates each
 * reply by its round-trip gap. Losing the network, or any failed ping, reports SLOW.
 * unregisterListener clears the listener, removes the subscription and stops the timer.
 */
package com.ralnonex.tvsdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.ralnonex.apisdk.ApiService
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVPingResponse

class DataStrengthUtils(
    val context: Context?
) {

    /**
     * SLOW covers both a slow ping and the case where no active network exists or the ping failed.
     */
    enum class DataStrength {
        HIGH, MEDIUM, SLOW
    }

    interface NetworkListener {
        fun onChange(strength: DataStrength)
    }

    /**
     * Null when no context was given; every network check then finds no active network and reports
     * SLOW, and registration subscribes to nothing.
     */
    private val connectivityManager: ConnectivityManager? by lazy {
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?
    }

    private val apiService: ApiService by lazy { TVApi.getInstance() }

    private var pingTimer: CountDownTimer? = null
    internal var listener: NetworkListener? = null

    /**
     * A ping is rated by receivedTime minus sentTime. For example, a gap of 650 is not under 400
     * but is under 1000, so it gives MEDIUM, and 1200 gives SLOW. A null response reports nothing.
     */
    private val apiCallback: TVCallback<TVPingResponse> by lazy {
        object : TVCallback<TVPingResponse> {
            override fun onSuccess(data: TVPingResponse?) {
                data ?: return
                val diff = data.receivedTime - data.sentTime
                when {
                    diff < 400L -> listener?.onChange(DataStrength.HIGH)
                    diff < 1000L -> listener?.onChange(DataStrength.MEDIUM)
                    else -> listener?.onChange(DataStrength.SLOW)
                }
            }

            override fun onError(errors: List<TVApiError>) {
                listener?.onChange(DataStrength.SLOW)
            }
        }
    }

    /**
     * Used only below API 24, where it re-evaluates the active network on every connectivity
     * broadcast.
     */
    private val connectionChangeReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                checkCurrentNetwork()
            }
        }
    }

    private val networkCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // This locks the same monitor as the @Synchronized timer methods, and pinging
                // starts only while a listener is registered.
                synchronized(this@DataStrengthUtils) {
                    if (listener != null) startPingTimer()
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // re-check the active network shortly after a loss
                Handler(Looper.getMainLooper()).postDelayed({
                    // The listener check skips the re-check if unregisterListener ran during the
                    // 500 ms delay.
                    if (listener != null) checkCurrentNetwork()
                }, 500L)
            }
        }
    }

    @Synchronized
    private fun startPingTimer() {
        if (pingTimer == null) {
            // A duration of Long.MAX_VALUE keeps ticks coming indefinitely, and each 5000 ms tick
            // sends one ping. The null check above stops repeated calls from starting parallel
            // timers.
            pingTimer = object : CountDownTimer(Long.MAX_VALUE, 5000L) {
                override fun onFinish() {
                    startPingTimer()
                }

                override fun onTick(tick: Long) {
                    pingServer()
                }
            }
            pingTimer!!.start()
        }
    }

    @Synchronized
    private fun stopPingTimer() {
        pingTimer?.cancel()
        // Clearing the field lets the next startPingTimer build a fresh timer.
        pingTimer = null
    }

    /**
     * With no active network, this stops pinging and reports SLOW; otherwise it makes sure pinging
     * runs. API 23+ reads activeNetwork and older versions read activeNetworkInfo.
     */
    fun checkCurrentNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager?.activeNetwork == null) {
                stopPingTimer()
                listener?.onChange(DataStrength.SLOW)
            } else {
                startPingTimer()
            }
        } else {
            if (connectivityManager?.activeNetworkInfo == null) {
                stopPingTimer()
                listener?.onChange(DataStrength.SLOW)
            } else {
                startPingTimer()
            }
        }
    }

    /**
     * Pinging does not start here; it begins once onAvailable or a broadcast-triggered
     * checkCurrentNetwork sees an active network.
     */
    fun registerListener(listener: NetworkListener) {
        this.listener = listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } else {
            context?.registerReceiver(
                connectionChangeReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    fun unregisterListener() {
        // Nulled first so that callbacks still in flight report nothing. Exceptions from
        // unregistering are only printed, so stopPingTimer below still runs.
        this.listener = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            } else {
                context?.unregisterReceiver(connectionChangeReceiver)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
        stopPingTimer()
    }

    /**
     * Sends one ping, and apiCallback delivers the rated result to the listener.
     */
    fun pingServer() {
        apiService.pingServer(apiCallback);
    }
}
