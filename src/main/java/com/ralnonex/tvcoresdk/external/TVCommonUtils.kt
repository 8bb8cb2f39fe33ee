/*
 * Gathers stateless helpers used across the SDK: name text cleanup, timestamp formatting, SHA-256
 * digests, device and network lookups, and JSON-to-collection conversion. encrypt and decrypt form
 * a pair: both build their cipher through createCipher and carry ciphertext as lowercase hex
 * through toHex and decodeHex, so text from encrypt decodes only with the same secret. The hash
 * and crypto helpers log failures and return an empty string or null instead of throwing, while
 * jsonToList and jsonToMap call each other to walk nested JSON.
 */
package com.ralnonex.tvcoresdk.external

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.format.Formatter
import android.webkit.MimeTypeMap

import com.ralnonex.apisdk.utils.Log

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.sql.Date
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object TVCommonUtils {

  private val TAG = TVCommonUtils::class.java.simpleName

  private const val GCM_TAG_LENGTH = 16

  @JvmStatic
  fun <I> getLastItem(list: List<I>?): I? {
    if (list != null && list.isNotEmpty()) {
      return list[list.size - 1]
    }
    return null
  }

  /**
   * Uppercases only the first character of each space-separated word and leaves the rest as is; an
   * empty piece from a double space becomes a lone space, so "  ann  lee " gives "Ann  Lee" with
   * the inner gap kept.
   */
  fun capitalize(text: String): String {
    val pieceName = text.trim { it <= ' ' }.split(" ").map {
      if (it.isEmpty()) " " else "${Character.toUpperCase(it[0])}${it.substring(1)} "
    }.fold("") { acc, s -> acc + s }
    return pieceName.trim { it <= ' ' }
  }

  fun normalizeFatherName(text: String): String {
    // Drops every word that contains S/O, W/O or D/O anywhere, so "S/O A B" becomes "A B".
    val pieceName = text.trim { it <= ' ' }.split(" ").filterNot {
      it.contains("S/O") || it.contains("W/O") || it.contains("D/O")
    }.map {
      "$it "
    }.fold("") { acc, s -> acc + s }
    return pieceName.trim { it <= ' ' }
  }

  fun toDateTime(timestamp: Long): String {
    // Formats in UTC with milliseconds and a literal Z, so 0 gives 1970-01-01T00:00:00.000Z; a new
    // formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(Date(timestamp))
  }

  fun isPassportCard(cardType: String?) = "vn.passport".equals(cardType, ignoreCase = true)

  fun logFrameV(tag: String?, message: String?) {}

  fun logFrameI(tag: String?, message: String?) {}

  fun logFrameW(tag: String?, message: String?) {}

  fun logFrameD(tag: String?, message: String?) {}

  fun logFrameE(tag: String?, message: String?) {}

  @JvmStatic
  fun calculateHashSHA256(data: ByteArray?): String? {
    if (data == null) return null
    return try {
      val md = MessageDigest.getInstance("SHA-256")
      md.update(data)
      md.digest().joinToString(separator = "") { byte -> "%02x".format(byte) }
    } catch (ex: NoSuchAlgorithmException) {
      Log.e(TAG, ex.message, ex)
      ""
    }
  }

  internal fun encrypt(bytes: ByteArray, secretBytes: ByteArray): String {
    return try {
      val cipher = createCipher(Cipher.ENCRYPT_MODE, secretBytes)
      val data = cipher.doFinal(bytes)
      data.toHex()
    } catch (e: Exception) {
      Log.e(TAG, "encrypt", e)
      ""
    }
  }

  /**
   * Bad hex, a wrong key or a failed GCM tag check all end in the catch and give null.
   */
  internal fun decrypt(encryptedContent: String?, secretBytes: ByteArray): String? {
    if (encryptedContent == null) {
      return null
    }

    return try {
      val cipher = createCipher(Cipher.DECRYPT_MODE, secretBytes)
      val data = cipher.doFinal(decodeHex(encryptedContent))
      String(data, charset("UTF-8"))
    } catch (e: Exception) {
      Log.e(TAG, "decrypt", e)
      null
    }
  }

  // AES-GCM with a 128-bit tag and an all-zero 12-byte IV
  @Throws(
      NoSuchAlgorithmException::class,
      NoSuchPaddingException::class,
      InvalidKeyException::class,
      InvalidAlgorithmParameterException::class
  )
  /**
   * The secret must be 16, 24 or 32 bytes, or init throws InvalidKeyException.
   */
  private fun createCipher(mode: Int, secret: ByteArray): Cipher {
    val secretKey: SecretKey = SecretKeySpec(secret, "AES")
    val spec = GCMParameterSpec(128, ByteArray(12))
    val aes = Cipher.getInstance("AES/GCM/NoPadding")
    aes.init(mode, secretKey, spec)
    return aes
  }

  fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

  /**
   * Reverses toHex, so "0fff" gives [15, -1]; an odd length throws IllegalStateException and
   * non-hex pairs throw NumberFormatException.
   */
  fun decodeHex(stringHex: String): ByteArray {
    check(stringHex.length % 2 == 0) { "Must have an even length" }
    return stringHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
  }

  fun durationToPresentMs(begin: Long): Long = System.currentTimeMillis() - begin

  /**
   * Integer division truncates, so 2500 ms elapsed gives 2.
   */
  fun durationToPresentSecond(begin: Long): Long = (System.currentTimeMillis() - begin) / 1000

  @SuppressLint("HardwareIds")
  fun getDeviceId(context: Context?): String? {
    return context?.let {
      Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
    }
  }

  /**
   * Uses the device's default locale and time zone, unlike the fixed UTC of toDateTime.
   */
  fun createDateFormat(pattern: String): DateFormat {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    formatter.timeZone = TimeZone.getDefault()
    return formatter
  }

  fun getIpAddress(context: Context?): String? {
    context ?: return null
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    // On API 23 and later this returns the active network's link address list as rendered by
    // toString, with prefix lengths; older devices get the Wi-Fi IPv4 address in dotted form.
    return if (connectivityManager is ConnectivityManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      connectivityManager.getLinkProperties(connectivityManager.activeNetwork)?.linkAddresses.toString()
    } else {
      val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
      Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
    }
  }

  fun getMimeType(url: String?): String? {
    var type: String? = null
    // The result is null when the map knows no type for the extension.
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
    if (extension != null) {
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
    Log.d(TAG, "#getMimeType : $type")
    return type
  }

  fun traceCurrentMethod() {}

  @Throws(JSONException::class)
  fun jsonToList(array: JSONArray): List<Any> {
    val list = ArrayList<Any>()
    // JSONObject.NULL and primitives are added unchanged; only nested arrays and objects are
    // converted, recursively.
    for (i in 0 until array.length()) {
      var value = array[i]
      if (value is JSONArray) {
        value = jsonToList(value)
      } else if (value is JSONObject) {
        value = jsonToMap(value)
      }
      list.add(value)
    }
    return list
  }

  @Throws(JSONException::class)
  fun jsonToMap(`object`: JSONObject): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    for (key in `object`.keys()) {
      var value = `object`[key]
      if (value is JSONArray) {
        value = jsonToList(value)
      } else if (value is JSONObject) {
        value = jsonToMap(value)
      }
      map[key] = value
    }
    return map
  }
}
