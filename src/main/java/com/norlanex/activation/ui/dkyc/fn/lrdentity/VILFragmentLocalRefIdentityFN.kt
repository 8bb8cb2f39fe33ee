/*
 * Captures proof-of-identity (PoI) and proof-of-address (PoA) document photos for the session's
 * LocalRefDetails, with a checkbox that reuses the PoI type and images as the PoA. Document type
 * names come from the session's app config, filtered through the presenter in holder, and fill two
 * spinners whose selections land in poiType and poaType. Camera taps launch EVCameraActivity with
 * a file key from holder, and the fragment then looks for each image at getImagePath(key),
 * redrawing thumbnails in onResume. Proceed checks that the required front images exist, copies
 * PoI files over PoA files when replicating, and stores paths, types and a GPS fix on
 * LocalRefDetails. It then locks the controls and hands back to the parent BaseClassActivation;
 * the edit icon unlocks them again.
 */
package com.norlanex.activation.ui.dkyc.fn.lrdentity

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
import androidx.fragment.app.Fragment
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.LocalRefDetails
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.base.MvpView
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.MarkerListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import org.apache.log4j.Logger
import java.io.File

/**
 * Implements the click, checkbox and marker listener interfaces itself, so one instance receives
 * every tap and every replica checkbox toggle wired in onViewCreated.
 */
class VILFragmentLocalRefIdentityFN : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MarkerListener {

    /**
     * True while the PoA mirrors the PoI; validateInputs then skips the PoA check, and saveDetails
     * copies the PoI image files onto the PoA paths.
     */
    private var replicaChecked: Boolean = false
    /**
     * Names chosen in the spinners, with poaType copied from poiType when replicating; saveDetails
     * writes them to localRefDetails as they are, null if no selection was ever reported.
     */
    private var poiType: String? = null
    private var poaType: String? = null
    private var host: NavigationListener? = null
    /**
     * Loaded from the session in initViews; onClick, onCheckedChanged and saveDetails all write to
     * it, so they need initViews to have run first.
     */
    private lateinit var localRefDetails: LocalRefDetails
    private val activationSession by lazy { ActivationSession.getInstance() }
    /**
     * Supplies the four image file keys and the document filter; it is attached to this fragment
     * in onCreate.
     */
    private var holder: ProofImagePresenter<MvpView> = ProofImagePresenter()

    /**
     * Backing list for the PoI spinner adapter, filled in initData before the adapter is built
     * over it.
     */
    private val poiNames: ArrayList<String> by lazy { arrayListOf() }

    private val poaNames: ArrayList<String> by lazy { arrayListOf() }


    companion object Factory {
        @JvmStatic
        fun getInstance() = VILFragmentLocalRefIdentityFN()
    }

    /**
     * Walks the PoA entries from appConfigData and keeps the names for which
     * holder.isDocumentEligible returns false. If appConfigData or its PoA list is null, the list
     * stays empty and an alert is shown; the spinner is still built, with no items.
     */
    private fun populatePoaNames() {
        activationSession.appConfigData?.let { it.document.poa }?.let { poa ->
            poa.forEachIndexed { _, item ->
                if (!holder.isDocumentEligible(item.hvName, item.trsName, item.name)) {
                    poaNames.add(item.name)
                }
            }
        } ?: run {
            showAlert(getString(R.string.alert), "Missing Document details")
        }

    }


    /**
     * Same walk over the PoI entries; the two lists are filled separately, so a null config raises
     * this alert once from each method.
     */
    private fun populatePoiNames() {
        activationSession.appConfigData?.let { it.document.poi }?.let { poi ->
            poi.forEachIndexed { _, item ->
                if (!holder.isDocumentEligible(item.hvName, item.trsName, item.name)) {
                    poiNames.add(item.name)
                }

            }
        } ?: run {
            showAlert(getString(R.string.alert), "Missing Document details")
        }
    }


    /**
     * Draws the stored image for docName as the view's background and reveals the matching delete
     * icon. BitmapFactory.decodeFile returns null when no file exists and createScaledBitmap then
     * throws, so the catch makes "no image yet" a no-op that leaves the view and its delete icon
     * as they were.
     */
    private fun showDocumentImage(view: ImageView?, docName: String) {
        try {
            // Scales to a fixed 400 by 400 without filtering, so the aspect ratio is not kept; a
            // 3000x4000 photo becomes a square 400x400 thumbnail.
            val bmap: Bitmap? =
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeFile(getImagePath(docName)),
                    400,
                    400,
                    false
                )
            if (bmap != null) {
                view?.setBackground(
                    BitmapDrawable(
                        resources,
                        bmap
                    )
                )
                // The view is matched by identity against the four preview views to pick which
                // delete icon to show; a view outside these four gets the image but no icon.
                if (view == requireView().findViewById<ImageView>(R.id.ivPoiDocFront)) {
                    requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).setVisibility(View.VISIBLE)
                } else if (view == requireView().findViewById<ImageView>(R.id.ivPoiDocBack)) {
                    requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).setVisibility(View.VISIBLE)
                } else if (view == requireView().findViewById<ImageView>(R.id.ivPoaDocFront)) {
                    requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).setVisibility(View.VISIBLE)
                } else if (view == requireView().findViewById<ImageView>(R.id.ivPoaDocBack)) {
                    requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).setVisibility(View.VISIBLE)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both name lists must be filled before the spinners are set up, because each adapter is
     * created over its list.
     */
    private fun initData() {
        populatePoaNames()
        populatePoiNames()
        setupPoaSpinner()
        setupPoiSpinner()
    }

    /**
     * Calls hideFnFragments on the parent with the same tag that saveDetails passes to
     * restoreFnFragment, so edit and proceed act on the same set.
     */
    private fun openParentPage() {
        val fragment: Fragment? = parentFragment
        if (fragment is BaseClassActivation) {
            fragment.hideFnFragments("local_ref_identity")
        } else {
            logger.info("Not instance of base class")
        }
    }

    /**
     * Takes the session's LocalRefDetails and then builds the spinners; the fragment view must
     * already exist because the spinner setup goes through requireView.
     */
    override fun initViews(view: View?) {
        localRefDetails = activationSession.localRefDetails
        initData()
    }

    /**
     * Confirm handler for the delete dialog, where view is the delete icon that was tapped. Each
     * branch resets that preview to the placeholder colour, deletes its image file and hides the
     * icon; cancel does nothing.
     */
    class DeleteConfirmListener(
        private val view: View?,
        private val fragment: VILFragmentLocalRefIdentityFN
    ) : ConfirmListener {
        override fun onConfirm() {

            // A when with a view subject compares with equals, which for views is identity; a view
            // not among the four icons falls through with no effect.
            when (view) {
                (fragment.requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete)) -> {

                    fragment.requireView().findViewById<ImageView>(R.id.ivPoiDocFront)
                        .setBackgroundColor(fragment.resources.getColor(R.color.image_bg_color))
                    CameraFileUtils.deleteIfExists(fragment.getImagePath(fragment.holder.getPoi1Key()))
                    fragment.requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).setVisibility(View.GONE)
                }
                (fragment.requireView().findViewById<ImageView>(R.id.ivPoiBackDelete)) -> {

                    fragment.requireView().findViewById<ImageView>(R.id.ivPoiDocBack)
                        .setBackgroundColor(fragment.resources.getColor(R.color.image_bg_color))
                    CameraFileUtils.deleteIfExists(fragment.getImagePath(fragment.holder.getPoi2Key()))
                    fragment.requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).setVisibility(View.GONE)
                }
                (fragment.requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete)) -> {

                    fragment.requireView().findViewById<ImageView>(R.id.ivPoaDocFront)
                        .setBackgroundColor(fragment.resources.getColor(R.color.image_bg_color))
                    CameraFileUtils.deleteIfExists(fragment.getImagePath(fragment.holder.getPoa1Key()))
                    fragment.requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).setVisibility(View.GONE)
                }
                (fragment.requireView().findViewById<ImageView>(R.id.ivPoaBackDelete)) -> {

                    fragment.requireView().findViewById<ImageView>(R.id.ivPoaDocBack)
                        .setBackgroundColor(fragment.resources.getColor(R.color.image_bg_color))
                    CameraFileUtils.deleteIfExists(fragment.getImagePath(fragment.holder.getPoa2Key()))
                    fragment.requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).setVisibility(View.GONE)
                }
            }


        }

        override fun onCancel() {
        }

    }

    /**
     * Only opens a two-button dialog; deletion happens solely in DeleteConfirmListener.onConfirm,
     * for the icon passed here.
     */
    fun showDeleteConfirm(view: View?) {
        CommonUtils.showTwoButtonDialog(
            context,
            getString(R.string.alert_text_delete),
            getString(R.string.alert_message_delete),
            getString(R.string.confirm),
            getString(R.string.cancel),
            DeleteConfirmListener(view, this)
        )
    }

    /**
     * Locks every capture, delete, spinner, proceed and replica control after a successful save;
     * ivEditPage is not touched, so it stays usable for reopening the page.
     */
    fun disableControls() {
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).setEnabled(false)
        requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).setEnabled(false)
        requireView().findViewById<Spinner>(R.id.spnPoaType).setEnabled(false)
        requireView().findViewById<Spinner>(R.id.spnPoiType).setEnabled(false)
        requireView().findViewById<ImageButton>(R.id.btnProceed).setEnabled(false)
        requireView().findViewById<CheckBox>(R.id.cbReplica).setEnabled(false)
    }

    /**
     * Undoes disableControls, spinners included.
     */
    fun enableControls() {
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).setEnabled(true)
        requireView().findViewById<Spinner>(R.id.spnPoaType).setEnabled(true)
        requireView().findViewById<Spinner>(R.id.spnPoiType).setEnabled(true)
        requireView().findViewById<ImageButton>(R.id.btnProceed).setEnabled(true)
        requireView().findViewById<CheckBox>(R.id.cbReplica).setEnabled(true)
    }

    /**
     * Builds an image's absolute path from the camera file document directory, a separator, the
     * key and a .png suffix; directory /d and key k give /d/k.png. Capture, preview, validation,
     * deletion and save all resolve files through this, so the keys from holder are the only link
     * between them.
     */
    fun getImagePath(fileName: String): String {
        return CameraFileUtils.getDocumentDir(baseActivity).toString() + File.separator + fileName + ".png"
    }

    /**
     * Returns the PoA side to independent capture by clearing the checkbox and flag, resetting the
     * PoA previews to the placeholder colour, and showing and enabling the PoA spinner and camera
     * buttons. Calling setChecked(false) on a checked box fires onCheckedChanged, which also
     * deletes the PoA image files.
     */
    fun resetReplicaSelection() {

        requireView().findViewById<CheckBox>(R.id.cbReplica).setChecked(false)
        replicaChecked = false
        // Clearing the background first drops the bitmap drawable before the placeholder colour is
        // applied.
        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).setBackground(null)
        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).setBackground(null)
        requireView().findViewById<ImageView>(R.id.ivPoaDocFront)
            .setBackgroundColor(resources.getColor(R.color.image_bg_color))
        requireView().findViewById<ImageView>(R.id.ivPoaDocBack)
            .setBackgroundColor(resources.getColor(R.color.image_bg_color))
            .also {
                requireView().findViewById<Spinner>(R.id.spnPoaType).setVisibility(View.VISIBLE)
                requireView().findViewById<Spinner>(R.id.spnPoaType).setEnabled(true)
                requireView().findViewById<TextView>(R.id.tvPoaLabel).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).setEnabled(true)
                requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).setEnabled(true)
            }

    }

    /**
     * Copies the form into localRefDetails and completes the step only when a usable GPS fix is
     * available. Paths are stored even for files that do not exist; only validateInputs checks
     * existence, and only for the front images.
     */
    fun saveDetails() {
        localRefDetails.poaType = poaType
        localRefDetails.poiType = poiType
        val poiFront = File(getImagePath(holder.getPoi1Key()))
        val poaFront = File(getImagePath(holder.getPoa1Key()))
        val poiBack = File(getImagePath(holder.getPoi2Key()))
        val poaBack = File(getImagePath(holder.getPoa2Key()))

        // When replicating, the PoA files on disk become copies of the PoI files; the back is
        // copied only if a PoI back was captured, since the back is optional.
        if (replicaChecked) {
            CameraFileUtils.copyFile(poiFront, poaFront)
            if (poiBack.exists())
                CameraFileUtils.copyFile(poiBack, poaBack)
        }

        localRefDetails.poiPhotoFront = poiFront.absolutePath
        localRefDetails.poiPhotoBack = poiBack.absolutePath
        localRefDetails.poaPhotoFront = poaFront.absolutePath
        localRefDetails.poaPhotoBack = poaBack.absolutePath
        // Stores localRefDetails on the session before the location is known; the coordinates
        // written below go to this same object.
        ActivationSession.getInstance().localRefDetails = localRefDetails
        val gpsTracker =
            GpsLocationTracker(baseActivity)
        // With location off, the GPS settings dialog opens and the page stays unlocked, so the
        // user must tap Proceed again afterwards.
        if (gpsTracker.isLocationEnabled) {
            gpsTracker.updateLocation()
            // A zero on either axis counts as no fix, so a reading of exactly 0.0 latitude or
            // longitude shows the location error instead of completing.
            if (gpsTracker.longitude != 0.0 && gpsTracker.latitude != 0.0) {
                localRefDetails.latitude = gpsTracker.latitude.toString()
                localRefDetails.longitude = gpsTracker.longitude.toString()
                val fragment: Fragment? = parentFragment
                // Coordinates are already on localRefDetails by this point, so a mock location
                // still leaves them stored while showing the parent's alert and not finishing.
                val baseClassActivation = fragment as BaseClassActivation?
                if (gpsTracker.isMockLocation) baseClassActivation?.showAlert(
                    getString(
                        R.string.msg_mock_location
                    )
                ) else if (fragment is BaseClassActivation) {
                    // On success the page is locked, the edit icon appears and the parent restores
                    // the fragments hidden under local_ref_identity.
                    disableControls()
                    requireView().findViewById<ImageView>(R.id.ivEditPage).setVisibility(View.VISIBLE)
                    baseClassActivation!!.restoreFnFragment("local_ref_identity")
                } else {
                    logger.info("Not instance of base class")
                }
            } else {
                showAlert(
                    getString(R.string.alert),
                    getString(R.string.error_get_location)
                )
            }

        } else {
            gpsTracker.showGpsSettingsDialog()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement NavigationListener; the cast throws
        // ClassCastException otherwise.
        host = context as NavigationListener
    }

    /**
     * Starts the camera with fileName as the image name and compression turned off. It uses
     * startActivity rather than a result call, so the captured image is picked up only when
     * onResume redraws the previews.
     */
    fun openCamera(fileName: String) {
        val intent = Intent(baseActivity, EVCameraActivity::class.java)
        intent.putExtra("imgName", fileName)
        intent.putExtra("appName", "ACT")
        intent.putExtra("needCompression", false)
        baseActivity.startActivity(intent)

    }


    /**
     * Binds the PoA spinner to poaNames and records the chosen name in poaType on each selection,
     * including the initial one a Spinner reports after its adapter is set.
     */
    fun setupPoaSpinner() {
        val adapter = ArrayAdapter(baseActivity, R.layout.spinner_custom_layout, poaNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spnPoaType).setAdapter(adapter)
        requireView().findViewById<Spinner>(R.id.spnPoaType).setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {

                poaType = parent.getItemAtPosition(position).toString()
            }

        })
    }

    /**
     * Like the PoA spinner, except that changing the PoI type while replicating first undoes the
     * replica, so the PoA does not keep the old type and images.
     */
    fun setupPoiSpinner() {
        val adapter = ArrayAdapter(baseActivity, R.layout.spinner_custom_layout, poiNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spnPoiType).setAdapter(adapter)
        requireView().findViewById<Spinner>(R.id.spnPoiType).setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked)
                    resetReplicaSelection()
                poiType = parent.getItemAtPosition(position).toString()
            }

        })
    }

    /**
     * Requires the PoI front image; when replicating that alone is enough, otherwise the PoA front
     * image is also required. Back images are never required.
     */
    fun validateInputs(): Boolean {
        if (!CameraFileUtils.fileExistsAtRoot(getImagePath(holder.getPoi1Key()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_front_image))
            return false
        }
        if (replicaChecked) return true
        if (!CameraFileUtils.fileExistsAtRoot(getImagePath(holder.getPoa1Key()))) {
            showAlert(
                getString(R.string.alert_title),
                getString(R.string.validation_poa_front)
            )
            return false
        }
        return true
    }

    /**
     * Runs on every replica checkbox change, including changes made by setChecked in code. It
     * first deletes both PoA image files and clears their previews, then takes one of three paths.
     * With a PoI front present, a checked box mirrors the PoI side into the PoA views and an
     * unchecked one returns to an independent PoA. Without a PoI front, it either undoes an active
     * replica or rejects the tick with an alert.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        CameraFileUtils.deleteIfExists(getImagePath(holder.getPoa1Key()))
        CameraFileUtils.deleteIfExists(getImagePath(holder.getPoa2Key()))
        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).setBackground(null)
        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).setBackground(null)
        if (CameraFileUtils.fileExistsAtRoot(getImagePath(holder.getPoi1Key()))) {
            if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked) {
                // Reuse the PoI document and its images as the PoA
                replicaChecked = true
                requireView().findViewById<Spinner>(R.id.spnPoaType).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tvPoaLabel).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tvPoaLabel).text = poiType
                poaType = poiType
                val poiFront = getImagePath(holder.getPoi1Key())
                val poiBack = getImagePath(holder.getPoi2Key())
                val poiFrontFile = File(poiFront)
                val poiBackFile = File(poiBack)
                // Previews are built straight from the PoI files; the PoA files themselves are
                // only created by the copy in saveDetails.
                if (poiFrontFile.exists()) {
                    val bMap = BitmapFactory.decodeFile(poiFrontFile.absolutePath)
                    val bmap =
                        Bitmap.createScaledBitmap(
                            bMap,
                            400,
                            400,
                            false
                        )
                    if (bmap != null)
                        requireView().findViewById<ImageView>(R.id.ivPoaDocFront).background =
                            BitmapDrawable(resources, bmap)
                } else requireView().findViewById<ImageView>(R.id.ivPoaDocFront)
                    .setBackgroundColor(resources.getColor(R.color.image_bg_color))

                if (poiBackFile.exists()) {
                    val bMap = BitmapFactory.decodeFile(poiBackFile.absolutePath)
                    val bmap =
                        Bitmap.createScaledBitmap(
                            bMap,
                            400,
                            400,
                            false
                        )
                    if (bmap != null)
                        requireView().findViewById<ImageView>(R.id.ivPoaDocBack).background =
                            BitmapDrawable(resources, bmap)
                } else requireView().findViewById<ImageView>(R.id.ivPoaDocBack)
                    .setBackgroundColor(resources.getColor(R.color.image_bg_color))

                requireView().findViewById<TextView>(R.id.tvPoaLabel).setEnabled(false)
                requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).setEnabled(false)
                requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).setEnabled(false)
                // Capture timestamps follow the PoI side, since the PoA images will be copies of
                // the PoI ones.
                localRefDetails.poaDateTimeFront = localRefDetails.poiDateTimeFront
                localRefDetails.poaDateTimeBack = localRefDetails.poiDateTimeBack
            } else {
                // Restores poaType from what the PoA spinner currently shows, because replicating
                // had overwritten it with poiType.
                poaType =
                    requireView().findViewById<Spinner>(R.id.spnPoaType).selectedItem.toString()
                resetReplicaSelection()
            }

        } else if (!isChecked && replicaChecked) {
            // Unchecking after the PoI front is gone still returns the PoA to an independent one.
            poaType =
                requireView().findViewById<Spinner>(R.id.spnPoaType).selectedItem?.toString()
            resetReplicaSelection()
        } else {
            showAlert(
                getString(R.string.alert_title),
                getString(R.string.err_msg_valid_poi)
            )
            // Reverts the tick, because a replica needs a PoI front image to copy.
            requireView().findViewById<CheckBox>(R.id.cbReplica).setChecked(false)
        }

    }

    /**
     * Dispatches the tap by comparing the tapped view with each control looked up in the layout.
     */
    override fun onClick(view: View?) {
        if (view == requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront)) {
            // Retaking a PoI side while replicating undoes the replica first, so the PoA does not
            // keep copies of the old image.
            if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked)
                resetReplicaSelection()
            // The timestamp is taken when the camera is launched, before any image is saved, and
            // it is overwritten on each retake.
            localRefDetails.poiDateTimeFront =
                DateTimeUtils.getInstance().currentDateTime
            openCamera(holder.getPoi1Key())
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack)) {
            localRefDetails.poaDateTimeBack = DateTimeUtils.getInstance().currentDateTime
            openCamera(holder.getPoa2Key())
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront)) {
            localRefDetails.poaDateTimeFront =
                DateTimeUtils.getInstance().currentDateTime
            openCamera(holder.getPoa1Key())
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack)) {
            if (requireView().findViewById<CheckBox>(R.id.cbReplica).isChecked)
                resetReplicaSelection()
            localRefDetails.poiDateTimeBack = DateTimeUtils.getInstance().currentDateTime
            openCamera(holder.getPoi2Key())
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete)) {
            showDeleteConfirm(view)
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoiBackDelete)) {
            showDeleteConfirm(view)
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete)) {
            showDeleteConfirm(view)
        } else if (view == requireView().findViewById<ImageView>(R.id.ivPoaBackDelete)) {
            showDeleteConfirm(view)
        } else if (view == requireView().findViewById<ImageButton>(R.id.btnProceed)) {
            // submit runs only once the required images exist; saveDetails can still stop on the
            // GPS checks.
            if (validateInputs())
                submit()
        } else if (view == requireView().findViewById<ImageView>(R.id.ivEditPage)) {
            // Unlocks the page and calls openParentPage, reversing what a successful save did.
            enableControls()
            openParentPage()
        }

    }

    /**
     * Attaches the presenter before its keys are used, then deletes all four image files so each
     * creation of the fragment starts with no captures for onResume to show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        holder.attachView(this)
        // Start without any document images left from an earlier capture
        CameraFileUtils.deleteIfExists(getImagePath(holder.getPoi1Key()))
        CameraFileUtils.deleteIfExists(getImagePath(holder.getPoi2Key()))
        CameraFileUtils.deleteIfExists(getImagePath(holder.getPoa1Key()))
        CameraFileUtils.deleteIfExists(getImagePath(holder.getPoa2Key()))

        logger = Logger.getLogger(VILFragmentLocalRefIdentityFN::class.java.simpleName)
    }

    /**
     * Redraws all four previews each time the fragment resumes, which is how a photo taken in
     * EVCameraActivity appears after returning. A missing file leaves its view as it was.
     */
    override fun onResume() {
        super.onResume()
        showDocumentImage(requireView().findViewById<ImageView>(R.id.ivPoiDocFront), holder.getPoi1Key())
        showDocumentImage(requireView().findViewById<ImageView>(R.id.ivPoiDocBack), holder.getPoi2Key())
        showDocumentImage(requireView().findViewById<ImageView>(R.id.ivPoaDocFront), holder.getPoa1Key())
        showDocumentImage(requireView().findViewById<ImageView>(R.id.ivPoaDocBack), holder.getPoa2Key())
    }

    /**
     * Wires every listener to this fragment; once the replica box listener is set here, each later
     * setChecked call that changes the box goes through onCheckedChanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CheckBox>(R.id.cbReplica).setOnCheckedChangeListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocFront).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoiCameraDocBack).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocFront).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoaCameraDocBack).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoiFrontDelete).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoiBackDelete).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoaFrontDelete).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPoaBackDelete).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnProceed).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivEditPage).setOnClickListener(this)
    }

    /**
     * Entry point for Proceed; the saving, location and navigation work all happens in
     * saveDetails.
     */
    fun submit() {
        saveDetails()
    }

    override fun onInitialize() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout that holds every view id looked up through requireView in this
        // class.
        return inflater.inflate(R.layout.vil_localref_identity_nonekyc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
