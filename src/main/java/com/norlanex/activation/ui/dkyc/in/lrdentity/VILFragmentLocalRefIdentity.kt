/*
 * Captures front and back photos for a POI and a POA document, lets the user mark the POA as a
 * replica of the POI, and saves the types, image paths, capture times and GPS coordinates into the
 * session's LocalRefDetails. Photos are stored as .png files named by keys from the
 * ProofImagePresenter. Camera taps launch EVCameraActivity, and onResume redraws the previews from
 * whatever files exist. Proceed validates the images and then saves. Control then passes either to
 * a parent BaseClassActivation or to a ScreenActionListener, chosen by the isFrom argument read in
 * onAttach. initViews must run before any click or checkbox handler, because they all use
 * localRefDetails.
 */
package com.norlanex.activation.ui.dkyc.`in`.lrdentity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.LocalRefDetails
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.base.MvpView
import com.norlanex.activation.ui.dkyc.fn.lrdentity.ProofImagePresenter
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.MarkerListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import java.io.File
import org.apache.log4j.Logger

/**
 * The fragment is its own click and checkbox listener. onViewCreated registers it on every camera,
 * delete, proceed and edit control and on the replica checkbox.
 */
class VILFragmentLocalRefIdentity : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MarkerListener {

    /**
     * True only after ticking the replica checkbox was accepted with a POI front image present.
     * While true, validation skips the POA check and saving copies the POI files onto the POA
     * files.
     */
    private var replicaSelected: Boolean = false
    /**
     * Set from spinner selections, and poaType is also copied from poiType while the replica is
     * on. Both stay null until a selection arrives.
     */
    private var poiType: String? = null
    private var poaType: String? = null
    private var activationListener: NavigationListener? = null // ✅ for activation flow
    /**
     * Lateinit and assigned in initViews from the session, so the click, checkbox and save
     * handlers fail if they run before initViews.
     */
    private lateinit var localRefDetails: LocalRefDetails
    private var nonActivationListener: NavigationListener.ScreenActionListener? = null
    private val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }
    /**
     * Supplies the four image keys (POI front/back, POA front/back) and the isDocumentEligible
     * check used to fill the spinners.
     */
    private var fileNames: ProofImagePresenter<MvpView> = ProofImagePresenter<MvpView>()
    /**
     * Assigned in onCreate. onAttach runs earlier than that, so it logs through logger instead.
     */
    private lateinit var log: Logger
    /**
     * Backing lists handed to the spinner adapters. initData fills them before the adapters are
     * built.
     */
    private val poiNameList by lazy { ArrayList<String>() }
    private val poaNameList by lazy { ArrayList<String>() }
    /**
     * Holds "activation" until onAttach overwrites it from the isFrom argument. Any other value
     * sends navigation to nonActivationListener.
     */
    private var fromScreen = "activation"


    /**
     * Adds a configured POA name only when isDocumentEligible returns false for it. For example,
     * with three entries where only the second returns false, the spinner shows just that one
     * name. A missing config or POA list leaves the list empty and shows an alert.
     */
    private fun loadPoaNames() {
        val appConfig = activationSession.appConfigData
        if (appConfig != null && appConfig.document.poa != null) {
            val poaInfo = appConfig.document.poa
            for (i in 0 until poaInfo.size) {
                val isHVnotRequired =
                    fileNames.isDocumentEligible(poaInfo[i].hvName, poaInfo[i].trsName, poaInfo[i].name)
                if (!isHVnotRequired) poaNameList.add(poaInfo[i].name)
            }
        } else {
            showAlert(getString(R.string.alert), "Missing Document details")
        }
    }


    /**
     * Applies the same filter as loadPoaNames to the POI list. Both methods append without
     * clearing, so each call adds the names again.
     */
    private fun loadPoiNames() {
        val appConfig = activationSession.appConfigData
        if (appConfig != null && appConfig.document.poi != null) {
            val poiInfo = appConfig.document.poi
            for (i in 0 until poiInfo.size) {
                val isHVnotRequired =
                    fileNames.isDocumentEligible(poiInfo[i].hvName, poiInfo[i].trsName, poiInfo[i].name)
                if (!isHVnotRequired) poiNameList.add(poiInfo[i].name)
            }
        } else {
            showAlert(getString(R.string.alert), "Missing Document details")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isFrom: String): VILFragmentLocalRefIdentity {
            val fragment = VILFragmentLocalRefIdentity()
            val bundle = Bundle()
            bundle.putString("isFrom", isFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Decodes the key's .png, scales it to 400x400 without filtering and sets it as the view's
     * background, then shows the matching delete icon. If the file is missing or unreadable,
     * decodeFile returns null and createScaledBitmap throws. The catch absorbs that, so the
     * preview and icon stay as they were.
     */
    private fun showDocumentPreview(imageView: ImageView?, document: String) {
        try {
            val imgPath = document.let { getImagePath(it) }
            val temBitmap = BitmapFactory.decodeFile(imgPath)
            val bitmap = Bitmap.createScaledBitmap(temBitmap, 400, 400, false)
            if (bitmap != null) {
                imageView?.background = BitmapDrawable(resources, bitmap)
                // Views are matched by identity against fresh lookups. A view that is not one of
                // the four previews still gets a background but no delete icon.
                if (imageView == this.requireView().findViewById<ImageView>(R.id.ivPoiDocFront)) {
                    this.requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).visibility = View.VISIBLE
                } else if (imageView == this.requireView().findViewById<ImageView>(R.id.ivPoiDocBack)) {
                    this.requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).visibility = View.VISIBLE
                } else if (imageView == this.requireView().findViewById<ImageView>(R.id.ivPoaDocFront)) {
                    this.requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).visibility = View.VISIBLE
                } else if (imageView == this.requireView().findViewById<ImageView>(R.id.ivPoaDocBack)) {
                    this.requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val logger: Logger = Logger.getLogger(VILFragmentLocalRefIdentity::class.java.simpleName)


    /**
     * Order matters: both name lists must be filled before the spinners wrap them in adapters.
     */
    private fun initData() {
        loadPoaNames()
        loadPoiNames()
        setupPoaSpinner()
        setupPoiSpinner()
    }


    /**
     * Called after the edit icon re-enables the controls. A BaseClassActivation parent is asked to
     * hide its other fragments; any other parent only causes a log line.
     */
    private fun notifyParentDone() {
        val baseParent = parentFragment
        if (baseParent is BaseClassActivation) {
            baseParent.hideOtherFragments("local_ref_identity")
        } else {
            log.info("Not instance of base class")
        }
    }

    /**
     * Returns false when the tracker reports a mock location. Before that it either alerts through
     * the parent in the activation flow or calls onSearch otherwise. Returning true lets saving
     * continue.
     */
    private fun handleMockLocation(tracker: GpsLocationTracker): Boolean {
        if (tracker.isMockLocation) {
            if (fromScreen == "activation") {
                val parent = parentFragment as BaseClassActivation?
                parent?.showAlert(getString(R.string.msg_mock_location))
            } else {
                nonActivationListener?.onSearch()
            }
            return false
        }
        return true
    }

    /**
     * Loads the session's LocalRefDetails and fills the spinners. initData calls requireView, so
     * the view must already be inflated.
     */
    override fun initViews(view: View?) {
        localRefDetails = activationSession.localRefDetails
        initData()
    }


    /**
     * Shows a confirm dialog. On confirm, the tapped delete icon decides which preview goes back
     * to the plain background colour, which .png is removed and which icon is hidden. Cancel
     * changes nothing.
     */
    fun confirmDelete(v: View?) {
        CommonUtils.showTwoButtonDialog(context, getString(R.string.alert_text_delete), getString(R.string.alert_message_delete), getString(R.string.confirm),
            getString(R.string.cancel), object : ConfirmListener {
                override fun onConfirm() {
                    if (v == requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete)) {
                        requireView().findViewById<ImageView>(R.id.ivPoiDocFront).setBackgroundColor(resources.getColor(R.color.image_bg_color))
                        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoi1Key()))
                        requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).visibility =  View.GONE
                    } else if (v == requireView().findViewById<ImageView>(R.id.ivPoiBackDelete)) {
                        requireView().findViewById<ImageView>(R.id.ivPoiDocBack).setBackgroundColor(resources.getColor(R.color.image_bg_color))
                        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoi2Key()))
                        requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).visibility =  View.GONE
                    } else if (v == requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete)) {
                        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).setBackgroundColor(resources.getColor(R.color.image_bg_color))
                        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoa1Key()))
                        requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).visibility =  View.GONE
                    } else if (v == requireView().findViewById<ImageView>(R.id.ivPoaBackDelete)) {
                        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).setBackgroundColor(resources.getColor(R.color.image_bg_color))
                        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoa2Key()))
                        requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).visibility =  View.GONE
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Locks the four camera buttons, four delete icons, both spinners, Proceed and the replica
     * checkbox after a successful activation save. enableEditing unlocks exactly the same twelve
     * controls.
     */
    fun disableEditing() {
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).isEnabled = false
        requireView().findViewById<Spinner>(R.id.spnPoaType).isEnabled = false
        requireView().findViewById<Spinner>(R.id.spnPoiType).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.btnProceed).isEnabled = false
        requireView().findViewById<CheckBox>(R.id.cbReplica).isEnabled = false
    }

    /**
     * Called only from the edit icon, just before notifyParentDone.
     */
    fun enableEditing() {
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).isEnabled = true
        requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).isEnabled = true
        requireView().findViewById<Spinner>(R.id.spnPoaType).isEnabled = true
        requireView().findViewById<Spinner>(R.id.spnPoiType).isEnabled = true
        requireView().findViewById<ImageButton>(R.id.btnProceed).isEnabled = true
        requireView().findViewById<CheckBox>(R.id.cbReplica).isEnabled = true

    }

    /**
     * Builds the file path for a key under the camera document directory, so key K becomes
     * <documentDir>/K.png. Every preview, delete, copy and existence check goes through here, so
     * they all resolve a key to the same file.
     */
    fun getImagePath(fileName: String): String {
        return CameraFileUtils.getDocumentDir(baseActivity) + File.separator + fileName + ".png"
    }

    /**
     * Returns the POA side to independent capture: clears the flag and previews, shows the
     * spinner, hides the label and re-enables both POA camera buttons.
     */
    fun resetReplica() {
        // If the box was ticked, this fires onCheckedChanged with false. That deletes both POA
        // files and, when the POI front exists, calls resetReplica once more, this time with the
        // box already clear so no further callback fires.
        requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked = false
        this.replicaSelected = false
        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).background = null
        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).background = null
        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).setBackgroundColor(resources.getColor(R.color.image_bg_color))
        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).setBackgroundColor(resources.getColor(R.color.image_bg_color))
        requireView().findViewById<Spinner>(R.id.spnPoaType).visibility = View.VISIBLE
        requireView().findViewById<Spinner>(R.id.spnPoaType).isEnabled = true
        requireView().findViewById<TextView>(R.id.tvPoaLabel).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).isEnabled =  true
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).isEnabled = true
    }

    /**
     * Records the types and all four paths. The paths always point at the key files, even if a
     * back image was never taken. The details are stored in the session before any GPS check, so a
     * later location failure still leaves them saved.
     */
    fun saveLocalRefDetails() {
        localRefDetails.poaType = poaType
        localRefDetails.poiType = poiType

        val poi_front = File(fileNames.getPoi1Key().let { getImagePath(it) })
        val poa_front = File(fileNames.getPoa1Key().let { getImagePath(it) })
        val poi_back = File(fileNames.getPoi2Key().let { getImagePath(it) })
        val poa_back = File(fileNames.getPoa2Key().let { getImagePath(it) })
        // validateDocuments has already required the POI front, so only the back needs an
        // existence check.
        if (replicaSelected) {
            // POA is the same document as POI: copy the POI front and back images to the POA files
            CameraFileUtils.copyFile(poi_front, poa_front)
            // A missing POI back is not copied, so the POA back path may name a file that does not
            // exist.
            if (poi_back.exists()) {
                CameraFileUtils.copyFile(poi_back, poa_back)
            }

        }

        localRefDetails.poiPhotoFront = poi_front.absolutePath
        localRefDetails.poiPhotoBack = poi_back.absolutePath
        localRefDetails.poaPhotoFront = poa_front.absolutePath
        localRefDetails.poaPhotoBack = poa_back.absolutePath

        val activationSession = activationSession
        activationSession.localRefDetails = localRefDetails

        // Location is read only after the details are stored. If location is disabled, the
        // settings dialog opens and the save ends without navigating.
        val gps = GpsLocationTracker(baseActivity)

        if (gps.isLocationEnabled) {
            // A mock location stops the save here, after handleMockLocation has alerted or
            // redirected.
            if (!handleMockLocation(gps)) {
                return
            }

            val lon = gps.longitude
            val lat = gps.latitude

            // A zero in either coordinate counts as no fix. For example, lat 12.9 with lon 0.0
            // shows the location error and leaves latitude and longitude unset.
            if (lon != 0.0 && lat != 0.0) {
                localRefDetails.latitude = lat.toString()
                localRefDetails.longitude = lon.toString()

                if (fromScreen == "activation") {
                    // 🔹 Case 1: From Activation Flow
                    val parent = this.parentFragment
                    // Only a BaseClassActivation parent can take the result. Any other parent just
                    // causes a log line, and the form stays editable.
                    if (parent is BaseClassActivation) {
                        // Locks the form and reveals the edit icon so the user can reopen it. eKYC
                        // sessions then ask for confirmation before moving on; other sessions
                        // restore the parent's previous fragment.
                        disableEditing()
                        requireView().findViewById<ImageView>(R.id.ivEditPage).visibility = View.VISIBLE
                        if (activationSession.isEkyc){
                            handlePreviousDetailsNonEditable(parent)
                        }else{
                            parent.restorePreviousFragment("local_ref_identity")
                        }
                    } else {
                        log.info("Not instance of base class")
                    }

                } else {
                    // 🔹 Case 2: From other screens
                    nonActivationListener?.onBack()
                }

            } else {
                showAlert(getString(R.string.alert), getString(R.string.error_get_location))
            }
        } else {
            gps.showGpsSettingsDialog()
        }
    }

    /**
     * Launches the camera activity with the key as imgName. It does not wait for a result, so a
     * new image appears only when onResume redraws the previews.
     */
    fun openCamera(fileName: String) {
        val intent = Intent(baseActivity, EVCameraActivity::class.java)
        intent.putExtra("imgName", fileName)
        intent.putExtra("appName", "ACT")
        intent.putExtra("needCompression", false)
        baseActivity.startActivity(intent)
    }

    /**
     * Binds poaNameList to the POA spinner, and every selection overwrites poaType. With an empty
     * list no selection is reported, so poaType keeps its previous value.
     */
    fun setupPoaSpinner() {
        val poaAdapter = ArrayAdapter(baseActivity, R.layout.spinner_custom_layout, poaNameList)
        poaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spnPoaType).adapter = poaAdapter
        requireView().findViewById<Spinner>(R.id.spnPoaType).setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
               poaType = parent.getItemAtPosition(position).toString()
            }
    
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
    }

    /**
     * Works like setupPoaSpinner, except that changing the POI while the replica is ticked first
     * resets the replica, because the POA holds a copy of the old POI type and images.
     */
    fun setupPoiSpinner() {
        val poiAdapter = ArrayAdapter(baseActivity, R.layout.spinner_custom_layout, poiNameList)
        poiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spnPoiType).adapter = poiAdapter
        requireView().findViewById<Spinner>(R.id.spnPoiType).setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked) resetReplica()
                poiType = parent.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
    }

    /**
     * Requires the POI front file; with the replica on, that alone passes. Otherwise the POA front
     * must exist too. Back images are never required.
     */
    fun validateDocuments(): Boolean {

        //Validating the local POI
        if (!CameraFileUtils.fileExistsAtRoot(getImagePath(fileNames.getPoi1Key()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_front_image))
            return false
        }
        if (replicaSelected) return true

        //Validating the local POA
        return if (!CameraFileUtils.fileExistsAtRoot(getImagePath(fileNames.getPoa1Key()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_front_image))
            false
        } else true

    }

    override fun onInitialize() {
    }

    /**
     * Reads isFrom and casts the host context to the listener its flow needs. A missing argument
     * becomes the text "null" and so takes the non-activation branch. A host that lacks the
     * interface throws ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fromScreen = arguments?.getString("isFrom").toString()
        logger.info("Is From : $fromScreen")
        if (fromScreen == "activation") {
            activationListener = context as NavigationListener   // ✅ attach for activation flow
        } else {
            nonActivationListener = context as NavigationListener.ScreenActionListener
        }
    }


    /**
     * Runs on every tick change. Both POA files and previews are wiped first, so toggling either
     * way discards POA photos already taken. Ticking with a POI front present mirrors the POI
     * type, previews and capture times onto the POA and locks POA capture. Unticking restores
     * independent POA capture.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoa1Key()))
        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoa2Key()))
        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).background = null
        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).background = null
        // The replica can only be turned on once the POI front image exists.
        val isSelected = CameraFileUtils.fileExistsAtRoot(getImagePath(fileNames.getPoi1Key()))
        if (isSelected) {
            if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked) {
                replicaSelected = true
                requireView().findViewById<Spinner>(R.id.spnPoaType).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPoaLabel).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPoaLabel).text = poiType
                poaType = poiType
                val poi_front = getImagePath(fileNames.getPoi1Key())
                val poi_back = getImagePath(fileNames.getPoi2Key())
                val fPoiImage = File(poi_front)
                val fPoiinBackImage = File(poi_back)
                if (fPoiImage.exists()) {
                    val bMapPoiFrontScaled = BitmapFactory.decodeFile(fPoiImage.absolutePath)
                    val bitmap = Bitmap.createScaledBitmap(bMapPoiFrontScaled, 400, 400, false)
                    if (bitmap != null) {
                        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).background = BitmapDrawable(resources, bitmap)
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.ivPoaDocFront).setBackgroundColor(resources.getColor(R.color.image_bg_color))
                }
                if (fPoiinBackImage.exists()) {
                    val bMapPoiBackScaled = BitmapFactory.decodeFile(fPoiinBackImage.absolutePath)
                    val bitmap = Bitmap.createScaledBitmap(bMapPoiBackScaled, 400, 400, false)
                    if (bitmap != null) {
                        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).background = BitmapDrawable(resources, bitmap)
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.ivPoaDocBack).setBackgroundColor(resources.getColor(R.color.image_bg_color))
                }
                requireView().findViewById<TextView>(R.id.tvPoaLabel).isEnabled = false
                requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).isEnabled = false
                requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).isEnabled = false
                // Copy the POI capture times to the POA, as the POA replicates the POI
                localRefDetails.poaDateTimeFront = localRefDetails.poiDateTimeFront
                localRefDetails.poaDateTimeBack = localRefDetails.poiDateTimeBack
            } else {
                // Replica unchecked: take the POA type selected in the spinner
                poaType = requireView().findViewById<Spinner>(R.id.spnPoaType).getSelectedItem().toString()
                resetReplica()
            }
        } else if (!isChecked && replicaSelected) {
            // Unchecking after the POI front is gone still returns the POA to an independent one.
            poaType = requireView().findViewById<Spinner>(R.id.spnPoaType).getSelectedItem()?.toString()
            resetReplica()
        } else {
            // Ticking without a POI front shows an alert and unticks the box.
            showAlert(getString(R.string.alert_title), getString(R.string.err_msg_valid_poi))
            requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked = false
        }
    }

    /**
     * Asks the parent to show a non-editable notice. On confirm, clearing the parent's data and
     * moving to agent declaration run inside runIfActive. Cancel does nothing.
     */
    private fun handlePreviousDetailsNonEditable(baseFragment: BaseClassActivation?) {
        baseFragment?.showNonEditableMessage(object : ConfirmListener {
            override fun onConfirm() {
                runIfActive {
                    baseFragment.clearFragmentData()
                    baseFragment.showAgentDeclarationAuth()
                }
            }

            override fun onCancel() {
            }
        })
    }


    /**
     * Runs only after validateDocuments has passed; saveLocalRefDetails does all the work.
     */
    fun saveAndProceed() {
        saveLocalRefDetails()
    }

    /**
     * Dispatches by view identity. Retaking either POI photo first resets an active replica,
     * because the POA copy would no longer match. Each camera tap stamps its capture time before
     * launching the camera.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront)) {
            if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked) resetReplica()
            localRefDetails.poiDateTimeFront = DateTimeUtils.getInstance().currentDateTime
            openCamera(fileNames.getPoi1Key())
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack)) {
            localRefDetails.poaDateTimeBack = DateTimeUtils.getInstance().currentDateTime
            openCamera(fileNames.getPoa2Key())
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront)) {
            localRefDetails.poaDateTimeFront = DateTimeUtils.getInstance().currentDateTime
            openCamera(fileNames.getPoa1Key())
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack)) {
            if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked) resetReplica()
            localRefDetails.poiDateTimeBack = DateTimeUtils.getInstance().currentDateTime
            openCamera(fileNames.getPoi2Key())
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete)) {
            confirmDelete(v)
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoiBackDelete)) {
            confirmDelete(v)
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete)) {
            confirmDelete(v)
        } else if (v == requireView().findViewById<ImageView>(R.id.ivPoaBackDelete)) {
            confirmDelete(v)
        } else if (v == requireView().findViewById<ImageButton>(R.id.btnProceed)) {
            // Nothing is saved unless validateDocuments passes.
            if (validateDocuments()) saveAndProceed()
        } else if (v == requireView().findViewById<ImageView>(R.id.ivEditPage)) {
            // Edit icon: unlocks the form and lets the parent hide its other fragments.
            enableEditing()
            notifyParentDone()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vil_localref_identity_nonekyc, container, false)
    }

    /**
     * Attaches the presenter, then deletes any leftover files for all four keys, so each new
     * fragment instance starts with no images.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileNames.attachView(this)
        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoi1Key()))
        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoi2Key()))
        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoa1Key()))
        CameraFileUtils.deleteIfExists(getImagePath(fileNames.getPoa2Key()))
        log = Logger.getLogger(VILFragmentLocalRefIdentity::class.java.simpleName)
    }

    /**
     * Registers this fragment on the replica checkbox and on all ten clickable controls. The
     * spinners get their listeners through initData instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CheckBox>(R.id.cbReplica).setOnCheckedChangeListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).setOnClickListener(this)
        this.requireView().findViewById<ImageButton>(R.id.btnProceed).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivEditPage).setOnClickListener(this)
    }

    /**
     * Redraws all four previews each time the fragment resumes, which includes returning from the
     * camera activity. A missing file leaves its preview unchanged.
     */
    override fun onResume() {
        super.onResume()
        showDocumentPreview(this.requireView().findViewById(R.id.ivPoiDocFront), fileNames.getPoi1Key())
        showDocumentPreview(this.requireView().findViewById(R.id.ivPoiDocBack), fileNames.getPoi2Key())
        showDocumentPreview(this.requireView().findViewById(R.id.ivPoaDocFront), fileNames.getPoa1Key())
        showDocumentPreview(this.requireView().findViewById(R.id.ivPoaDocBack), fileNames.getPoa2Key())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
