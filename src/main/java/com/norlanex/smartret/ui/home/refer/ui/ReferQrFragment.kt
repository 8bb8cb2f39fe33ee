/*
 * Builds a referral QR code for the logged-in user, shows it and lets the user share it as an
 * image. initViews7 deletes the previous QR file, builds the referral URL, and then calls
 * generateQrCode. That method encodes the URL, draws a logo in the centre, saves the PNG to the
 * per-user path and shows it in the view. shareQrImage sends that same saved file through a
 * FileProvider URI. The action field starts as "Open", becomes "Share" once sharing is tried, and
 * is reported as an event in onDestroy.
 */
package com.norlanex.smartret.ui.home.refer.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.QrCodeBottomSheetBinding
import org.apache.log4j.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ReferQrFragment : BaseFragment() {
    private val logger: Logger = Logger.getLogger(ReferQrFragment::class.java.name)
    /**
     * Set in onAttach; used only to open the QR history screen.
     */
    private var activity: ViAppReferActivity? = null
    /**
     * Reported by sendNeoGoldEvent; "Open" unless shareQrImage has run.
     */
    private var action = "Open"
    private lateinit var bindingView: QrCodeBottomSheetBinding

    companion object {
        fun newInstance(): ReferQrFragment =
            ReferQrFragment()
    }

    private fun deleteExistingQrImage() {
        if (CameraFileUtils.fileExistsAtRoot(getQrImagePath())) {
            CameraFileUtils.deleteIfExists(getQrImagePath())
            logger.info("##::## deleted exist QR Image")
        }
    }
    /**
     * The path is rebuilt on each call from the login number, so the delete, save and share steps
     * all point at the same file for the same user.
     */
    private fun getQrImagePath(): String {
        val userName = "QR_${SmartUser.getInstance().getLoginNumber()}"
        return "${CameraFileUtils.getDocumentDir(baseActivity)}${File.separator}${userName}.png"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingView = QrCodeBottomSheetBinding.inflate(inflater,container,false)
        return bindingView.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a ViAppReferActivity; with any other host this cast throws.
        activity = context as ViAppReferActivity
    }

    override fun initViews7(rootView: View) {
        // Removing the old file first means a failed generation leaves no QR file from an earlier
        // run at this path.
        deleteExistingQrImage()
        // The utm_content value is the retailer MSISDN when the user type equals "SBA" exactly
        // (case-sensitive), and the eTop number otherwise.
        val url = "https://www.operator.example/new-connection/buy-prepaid-sim-connection-online?utm_source=SmartConnect&utm_campaign=Agent&utm_content=${if(SmartUser.getInstance().getUserType().equals("SBA")) SmartUser.getInstance().getRetailerMsisdn() else EntityUtils.getEtopNo()}"
        logger.info("QR URL for NEO GOLD $url")
        generateQrCode(url)
        bindClickListeners()

    }


    override fun onInitialize2() {

    }

    @Throws(WriterException::class)
    fun generateQrCode(str: String){
        try{
            val writer = QRCodeWriter()
            // The matrix may be larger than 400x400 if the data needs more modules, so the loops
            // below read its real width and height.
            val bitMatrix: BitMatrix = writer.encode(str, BarcodeFormat.QR_CODE, 400, 400)
            val width: Int = bitMatrix.width
            val height: Int = bitMatrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // Pixels are stored row by row: for width 400, the point x=3, y=2 goes to index
                // 2*400+3 = 803.
                val offset: Int = y * width
                for (x in 0 until width) {
                    pixels[offset + x] =
                        if(bitMatrix.get(x, y)) Color.parseColor("#2f3043") else Color.WHITE
                }
            }
            val qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            // The non-null assertion throws if the drawable is missing; the catch below turns that
            // into a toast.
            val viLogo = AppCompatResources.getDrawable(requireContext(), R.drawable.vi_logo_with_sim)!!.toBitmap()
            val mergedBitmap = combineWithLogo(viLogo,qrBitmap)

            // The file is saved before it is shown, because shareQrImage reads the file and not
            // the view.
            saveQrBitmap(mergedBitmap)
            bindingView.ivScanQr.setImageBitmap(mergedBitmap)
        } catch (e: Exception) {
            // Any failure in encoding, drawing or loading the logo ends here, so no image is set.
            showToast(getString(R.string.meg_qr_not_generated))
            logger.info("##::## Exception ${e.message}")
        }
    }

    private fun combineWithLogo(logoBitmap: Bitmap, bitmap: Bitmap): Bitmap {
        // The result keeps the QR size and config, so the logo is drawn inside the code and the
        // image is not enlarged.
        val combined = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(combined)

        val qrWidth = canvas.width
        val qrHeight = canvas.height

        // Draw the QR code bitmap on the canvas
        canvas.drawBitmap(bitmap, Matrix(), null)

        // The logo is scaled to one fifth of each side: for a 400x400 code it becomes 80x80.
        val scaledOverlayBMP = Bitmap.createScaledBitmap(logoBitmap, qrWidth / 5, qrHeight / 5, true)

        // Calculate the position to center the overlay
        val left = (qrWidth - scaledOverlayBMP.width) / 2
        // For 400 and 80, left and top are (400-80)/2 = 160, which places the logo in the exact
        // centre.
        val top = (qrHeight - scaledOverlayBMP.height) / 2

        // Draw the overlay bitmap on top of the QR code at the center
        canvas.drawBitmap(scaledOverlayBMP, left.toFloat(), top.toFloat(), null)
        return combined
    }

    private fun saveQrBitmap(bitmap: Bitmap) {
        try {
            val fileOutputStream: OutputStream = FileOutputStream(getQrImagePath())
            try {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } catch (e: Exception) {
            // A failed save is only logged, so the code is still shown, but sharing has no file to
            // send.
            logger.info("##::## Exception ${e.message}")
        }
    }

    private fun bindClickListeners() {
        bindingView.ivShareIcon.setOnClickListener {
            shareQrImage()
        }
        bindingView.buttonViewQrHistory.setOnClickListener {
            // This guard stops the history screen from opening once the fragment is no longer
            // active.
            if(isFragmentActive()){
                activity?.showQrReferralFragment()
            }
        }
    }

    private fun shareQrImage() {
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        val fileUri = FileProvider.getUriForFile(
            baseActivity,
            "com.norlanex.smartret.provider",
            File(getQrImagePath())
        )
        val share = Intent(Intent.ACTION_SEND)
        // The read grant lets the app that receives the share open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_STREAM, fileUri)
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_qr_share))

        try {
            // The action is set before the chooser opens, so it stays "Share" even if no activity
            // is found.
            action = "Share"
            startActivity(Intent.createChooser(share, "Share QR"))
        } catch (e: ActivityNotFoundException) {
            logger.info("##::## Exception ${e.message}")
            showToast(getString(R.string.activity_not_available_for_share))
        }
    }

    private fun sendNeoGoldEvent() {
        val params = hashMapOf<String, Any>()
        params["action"] = action
        CommonUtils.sendEventWithUserDetails(context,"NeoGoldQR",params)
    }

    override fun onDestroy() {
        // The event goes out before super.onDestroy, using the action recorded during this
        // fragment's life.
        sendNeoGoldEvent()
        super.onDestroy()
    }

}
