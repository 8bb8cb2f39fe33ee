/*
 * Watches the accelerometer, magnetometer and gyroscope and classifies the device as lying flat or
 * held upright facing the user. It tells an OrientationListener whenever that pair changes. When a
 * magnetic reading exists it uses pitch and roll from a rotation matrix; otherwise, in
 * gravity-only mode, it checks raw acceleration ranges. An optional countdown forces the
 * orientation the screen expects once time runs out: upright for the "selfie" tag and flat for any
 * other; reaching that orientation cancels the countdown. Sensors are registered on construction,
 * so unregisterSensors must be called to stop events and the timer.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import com.ralnonex.tvcoresdk.external.LoggerManager
import com.ralnonex.tvcoresdk.external.TVCommonUtils
import org.json.JSONObject

class TVSensorUtils(
    context: Context,
    private val tiltAngle: Int,
    private val gravityOnly: Boolean,
    private val tagEvent: String,
    private val timeoutSeconds: Int?
) : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null

    /**
     * isFlat needs pitch and roll both to lie strictly inside ±25 degrees.
     */
    private val pitchLimit = 25f
    private val rollLimit = 25f

    private var accelValues: FloatArray? = null
    private var magneticValues: FloatArray? = null
    /**
     * Holds the last state sent to the listener; starting as null makes the first computed state
     * always differ, so it is always reported.
     */
    private var isFlat: Boolean? = null
    private var isVertical: Boolean? = null

    private var timer: CountDownTimer? = null
    /**
     * Set when the countdown ends and cleared once the expected orientation is reached; while it
     * is true, onSensorChanged reports the forced state.
     */
    private var timedOut = false
    private var lastLogTime: Long? = null

    private val isSelfie: Boolean by lazy { tagEvent.equals("selfie") }

    companion object {
        private val TAG = TVSensorUtils::class.java.simpleName
    }

    interface OrientationListener {
        /**
         * @param isFlat: Device is laying down?
         * @param isVertical: Device facing user?
         */
        fun onDeviceOrientationChanged(isFlat: Boolean, isVertical: Boolean)
    }

    private var gyroscope: Sensor? = null
    private var gyroValues: FloatArray? = null
    private var listener: OrientationListener? = null
    internal fun setListener(listener: OrientationListener?) {
        this.listener = listener
    }

    internal fun getMagneticValues(): FloatArray? {
        return magneticValues
    }

    internal fun getAccelValues(): FloatArray? {
        return accelValues
    }

    internal fun getGyroValues(): FloatArray? {
        return gyroValues
    }

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        gyroscope = sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

        if (timeoutSeconds != null && timeoutSeconds > 0) {
            // A timeout of 5 gives a 5000 ms countdown; ticks are ignored and only onFinish
            // matters.
            timer = object : CountDownTimer((timeoutSeconds * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    timedOut = true
                    // The cached state is updated only when a listener exists, matching the
                    // caching rule in onSensorChanged.
                    if (listener != null) {
                        isFlat = !isSelfie
                        isVertical = isSelfie
                    }
                    listener?.onDeviceOrientationChanged(
                        !isSelfie,
                        isSelfie
                    )
                }
            }.apply { start() }
        }

        registerSensors()
    }

    /**
     * Check if have required sensors
     * @return true if can check orientation
     */
    internal fun hasRequiredSensors(): Boolean {
        // The gyroscope is never required; gravity-only mode needs just the accelerometer.
        return if (gravityOnly) {
            accelerometer != null
        } else {
            accelerometer != null && magnetometer != null
        }
    }

    internal fun registerSensors() {
        if (accelerometer != null)
            sensorManager!!.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        if (magnetometer != null)
            sensorManager!!.registerListener(
                this,
                magnetometer,
                SensorManager.SENSOR_DELAY_UI
            )
        if (gyroscope != null)
            sensorManager!!.registerListener(
                this,
                gyroscope,
                SensorManager.SENSOR_DELAY_UI
            )
    }

    internal fun unregisterSensors() {
        if (sensorManager != null) {
            // Unregistering this listener without naming a sensor removes all three registrations
            // at once.
            sensorManager?.unregisterListener(this)
        }
        timer?.cancel()
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> accelValues = event.values
            Sensor.TYPE_MAGNETIC_FIELD -> magneticValues = event.values
            Sensor.TYPE_GYROSCOPE -> {
                gyroValues = event.values
            }
            else -> return
        }

        // Magnetic or gyroscope events that arrive before any accelerometer reading end here
        // without a result.
        if (accelValues == null) {
            return
        }

        var isFlat: Boolean
        var isVertical: Boolean

        // Screen UI mode based on accelerometer and magnetometer
        if (magneticValues != null) {
            val rotationMatrix = FloatArray(9)
            SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magneticValues)
            val orientation = FloatArray(3)
            // getOrientation fills azimuth, pitch and roll in radians at indices 0, 1 and 2.
            SensorManager.getOrientation(rotationMatrix, orientation)
            val pitch = (orientation[1]) * 57.2957795f // Convert to degrees
            val roll = (orientation[2]) * 57.2957795f  // Convert to degrees
            isFlat = !(pitch >= pitchLimit || pitch <= -pitchLimit || roll >= rollLimit || roll <= -rollLimit)
            // With tiltAngle 30, pitch -45 counts as vertical and pitch -20 does not; the range
            // stops at -90.
            isVertical = pitch <= -tiltAngle && pitch >= -90f // Tilted Up from flat surface
            logSensorEvent(orientation) // Log device orientation
        }
        // Screen UI mode based on Gravity Sensor
        else {
            // Without a magnetic reading, only gravity-only mode goes on; otherwise it waits for
            // the magnetometer.
            if (!gravityOnly) {
                return
            }
            val x = accelValues!![0]
            val y = accelValues!![1]
            val z = accelValues!![2]

            // Ranges are in m/s² against gravity of about 9.8. The device is flat when gravity
            // falls on z, e.g. (0, 0.5, 9.8), and vertical when it falls on y, e.g. (0, 9.0, 2.0).
            isFlat = x in -1.5..1.5 && y > -1.5f && y < 3.0f && z > 8.5f && z < 11.0
            isVertical = x >= -1.5f && x <= 1f && y >= 8.0 && y <= 9.5f && z >= -1f && z <= 5f
            logSensorEvent(accelValues, true) // Log device orientation
        }
        // Reset timer & force done if device orientation within limit
        if ((isSelfie && isVertical) || (!isSelfie && isFlat)) {
            // Setting timer to null means that reaching the target once turns off forcing for the
            // rest of this instance's life.
            timer?.cancel()
            timer = null
            timedOut = false
        }
        if (timedOut) {
            // After a timeout, every later event reports the forced state until the expected
            // orientation is actually reached.
            isFlat = !isSelfie
            isVertical = isSelfie
        }
        // Notify listener only if orientation changed
        if (listener != null) {
            // An unchanged state sends nothing; with no listener, nothing is cached either.
            if (this.isFlat == isFlat && this.isVertical == isVertical) {
                return
            }
            this.isFlat = isFlat
            this.isVertical = isVertical
            listener!!.onDeviceOrientationChanged(isFlat, isVertical)
        }
    }

    // 10 seconds
    private val MIN_DELAY_TIME = 10L * 1000L

    private fun logSensorEvent(orientation: FloatArray?, gravity: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        // Logs at most once per 10 seconds; the first call always logs, and a call exactly 10000
        // ms later is still skipped.
        if ((lastLogTime != null) && ((currentTime - lastLogTime!!) <= MIN_DELAY_TIME)) {
            return
        }
        lastLogTime = currentTime
        val sensorState = JSONObject()
        sensorState.put("time", TVCommonUtils.toDateTime(currentTime))
        sensorState.put("isGravity", gravity)
        // With the magnetometer these are azimuth, pitch and roll in radians; in gravity mode they
        // are the raw x, y and z acceleration.
        sensorState.put(
            "x",
            orientation?.get(0)
        )
        sensorState.put(
            "y",
            orientation?.get(1)
        )
        sensorState.put(
            "z",
            orientation?.get(2)
        )
        sensorState.put("isForce", timedOut)
        // These fields hold the previously reported state, since logging runs before
        // onSensorChanged updates them.
        sensorState.put("isFlat", isFlat)
        sensorState.put("isVertical", isVertical)
        sensorState.put("screen", tagEvent)

        LoggerManager.logEvent(
            "sensor",
            "user_activity",
            sensorState
        )
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Handle sensor accuracy changes if needed
    }
}
