/*
 * Downloads a URL into a file on a single background thread and reports the outcome on the main
 * thread. download hands a runnable to the executor, and each attempt calls downloadFile.
 * downloadFile streams the HTTP response into the file and returns false on any exception. Failed
 * attempts rerun until three have been made. retryCount is instance state, reset by every download
 * call and read by the queued runnable.
 */
package com.ralnonex.tvcoresdk.internal

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class FileDownloader() {
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var retryCount = 0

    fun download(url: String, outputFile: File, callback: DownloadCallback) {
        retryCount = 0
        val result = booleanArrayOf(false)

        executor.execute(object : Runnable {
            override fun run() {
                result[0] = downloadFile(url, outputFile)
                // retryCount is 1 after the first attempt, so attempts 1 and 2 may retry and the
                // third ends the loop whatever its result.
                retryCount++

                if (!result[0] && retryCount < 3) {
                    run() // Retry
                } else {
                    // Posting to the main looper makes the callbacks run on the UI thread rather
                    // than the executor thread.
                    mainHandler.post {
                        if (result[0]) {
                            callback.onComplete(outputFile)
                        } else {
                            callback.onError()
                        }
                    }
                }
            }
        })
    }

    private fun downloadFile(url: String, file: File): Boolean {
        var connection: HttpURLConnection? = null
        var input: InputStream? = null
        var output: FileOutputStream? = null

        return try {
            val fileUrl = URL(url)
            connection = (fileUrl.openConnection() as HttpURLConnection)
            connection.connect()
            input = connection.inputStream
            output = FileOutputStream(file)

            val data = ByteArray(1024)
            var count: Int
            while (input.read(data).also { count = it } > 0) {
                output.write(data, 0, count)
            }
            true
        } catch (e: Exception) {
            // Removes a partly written file so a failure leaves no truncated output behind.
            if (file.exists()) file.delete()
            false
        } finally {
            try {
                input?.close()
                output?.close()
                connection?.disconnect()
            } catch (ignored: Exception) {
            }
        }
    }

    interface DownloadCallback {
        fun onComplete(file: File)
        fun onError()
    }
}
