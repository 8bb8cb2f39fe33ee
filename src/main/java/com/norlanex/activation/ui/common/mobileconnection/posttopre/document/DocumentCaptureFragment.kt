/*
 * Captures a photo of an authorization letter and passes its file path to the activation session.
 * The image always lives at one fixed path, the document directory plus authletter.png, and
 * onCreate deletes any file left there. The camera icon opens EVCameraActivity only after a
 * usable, non-mock location is found, and onResume redraws the preview from that file. Delete
 * clears the file and preview after confirmation. Proceed checks that the file exists, stores its
 * absolute path in the session and asks a parent BaseClassActivation to show the next step.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.document

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import java.io.File

class DocumentCaptureFragment : BaseFragment() {

    private var cameraImage: ImageView? = null
    private var letterImage: ImageView? = null
    private var letterDeleteImage: ImageView? = null
    private var rootView: View? = null
    private var proceedButton : ImageButton? = null
    /**
     * Set in initViews; while it is still null, the ?. call in handleProceedClick skips storing
     * the path.
     */
    private var session: ActivationSession? = null


    companion object {
        @JvmStatic
        fun newInstance(): DocumentCaptureFragment {
            return DocumentCaptureFragment()
        }

    }

    override fun initViews(view: View) {
        session = ActivationSession.getInstance()
    }

    override fun onInitialize() {

    }

    /**
     * handleProceedClick dispatches on the view id, so any view other than btnProceed that uses
     * this listener does nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        handleProceedClick(view)
    }




    private fun handleProceedClick(view: View) {
        when (view.id) {

            R.id.btnProceed -> {
                if (isLetterCaptured()) {
                    // Rebuilds the same path that isLetterCaptured just checked; the absolute form
                    // is what the session keeps.
                    var file = File(getImagePath(getDocumentKey()))
                    session?.setPost2PreAuthletterImageName(file.absolutePath)
                    proceed()
                }

            }

        }
    }


    /**
     * Decodes the file and, if that works, sets a 400x400 copy as the view background (stretched,
     * no filtering) and shows the camera and delete icons; a missing or undecodable file leaves
     * every view as it was, and exceptions are only printed.
     */
    private fun showCapturedImage(view: ImageView?, fileName: String) {

        var path = getImagePath(fileName)


        try {
            val myBitmap = BitmapFactory.decodeFile(path)
            if (myBitmap != null) {
                var bm = Bitmap.createScaledBitmap(myBitmap, 400, 400, false)
                if (bm != null) {
                    view?.setBackground(BitmapDrawable(resources, bm))
                    cameraImage?.visibility = View.VISIBLE
                    letterDeleteImage?.visibility = View.VISIBLE

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Returns a fix only if GPS is on, a location is obtained with nonzero latitude and longitude,
     * and it is not mocked; otherwise it alerts or opens the GPS settings dialog and returns null,
     * so a reading at exactly 0.0 latitude counts as missing.
     */
    private fun fetchValidLocation(): Location? {

        val gpsLocation = GpsLocationTracker(baseActivity)
        if (gpsLocation.isLocationEnabled()) {
            val gpsLoc = gpsLocation.updateLocation()
            if (gpsLoc == null || gpsLocation.getLongitude() == 0.0 || gpsLocation.getLatitude() == 0.0) {
                showAlert(getString(R.string.error_title), getString(R.string.error_get_location))
                return null
            } else if (gpsLocation.isMockLocation()) {
                // The mock-location alert is routed through the parent, so it appears only when
                // the parent is a BaseClassActivation.
                parentFragment?.let {
                    if (it is BaseClassActivation) {
                        it.showAlert(getString(R.string.msg_mock_location))
                    }
                }

                return null

            } else {
                return gpsLoc
            }
        } else {
            gpsLocation.showGpsSettingsDialog()
            return null
        }
    }

    /**
     * Called from onCreateView after inflation; the camera icon starts capture, the delete icon
     * asks for confirmation and Proceed goes through clickListener.
     */
    private fun bindViews(view: View) {
        cameraImage = view.findViewById(R.id.iv_camera)
        letterImage = view.findViewById(R.id.iv_authorization_letter)
        letterDeleteImage = view.findViewById(R.id.ivauthLetterDelete)
        proceedButton = view.findViewById(R.id.btnProceed)

        cameraImage?.setOnClickListener { view -> onCameraClick(view) }
        letterDeleteImage?.setOnClickListener { view -> onDeleteClick(view) }
        proceedButton?.setOnClickListener(clickListener)
    }

    private fun onCameraClick(view: View) {
        // The location only gates the camera; its value is not passed on.
        fetchValidLocation()?.let {

            openCamera(getDocumentKey())
        }

    }

    /**
     * Moving on depends on the parent fragment's type; any other parent only gets a log line.
     */
    private fun proceedToNextStep() {
        val parent = parentFragment
        if (parent is BaseClassActivation) {
            parent.showEkycNumEmailValidation()
        } else {
            logger.info("Not instance of base class")
        }
    }

    /**
     * Passes the bare key as imgName with the fixed app tag ACT; getImagePath adds the directory
     * and .png to the same key when the file is read back.
     */
    private fun openCamera(fileName: String){
        val intent = Intent(baseActivity, EVCameraActivity::class.java)
        intent.putExtra("imgName",fileName)
        intent.putExtra("appName", "ACT")
        baseActivity.startActivity(intent)
    }

    private fun isLetterCaptured(): Boolean {

        // A missing file shows an alert and blocks Proceed.
        if (!CameraFileUtils.fileExistsAtRoot(getImagePath(getDocumentKey()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.capture_auth_letter))
            return false
        } else {
            return true
        }
    }

    private fun getDocumentKey() = "authletter"

    /**
     * Example: key authletter gives the document directory, a separator, then authletter.png.
     */
    fun getImagePath(fileName: String): String {
        return CameraFileUtils.getDocumentDir(baseActivity) + File.separator + fileName + ".png"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clears any earlier capture, so each new instance starts with no letter and Proceed stays
        // blocked until a fresh photo exists.
        CameraFileUtils.deleteIfExists(getImagePath(getDocumentKey()))
        super.onCreate(savedInstanceState)
    }
 

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.fragment_post_to_pre_document_capture, container, false)
        rootView = view

        // Initialise your views here
        bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the camera activity, so a newly written
        // file shows up without a result callback.
        showCapturedImage(letterImage, getDocumentKey())
    }

    private fun onDeleteClick(view: View) {
        showDeleteConfirmation()

    }

    private fun showDeleteConfirmation() {
        CommonUtils.showPositiveDialog(context, "Delete", "Are you Sure you want to delete?", object : ConfirmListener {

            override fun onConfirm() {

                // Resets the preview to the placeholder color and removes the file so
                // isLetterCaptured fails again; only the delete icon is hidden.
                getLetterImage()?.setBackgroundColor(resources.getColor(R.color.image_bg_color))
                CameraFileUtils.deleteIfExists(getImagePath(getDocumentKey()))
                getDeleteImage()?.visibility = View.GONE
            }

            override fun onCancel() {

            }

        })
    }

    fun getLetterImage(): ImageView? {
        return letterImage
    }


    fun getDeleteImage() = letterDeleteImage

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reached from handleProceedClick only after the letter path is stored in the session.
     */
    fun proceed() {
        proceedToNextStep()
    }

}
