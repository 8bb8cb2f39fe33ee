package com.norlanex.activation.ui.ekyc.caf.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.activation.ui.dkyc.`in`.caf.address.sanitizeDigits
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils

@SuppressLint("StringFormatInvalid")
class AddressDetailsFragment : BaseFragment(), View.OnClickListener, StateDetailsView,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    private lateinit var smartUser: SmartUser
    private lateinit var activationSession: ActivationSession

    private var adapterLayout: Int = 0
    private var validatedAddress: Boolean = false
    private lateinit var etLocalCareOffName: EditText
    private lateinit var etLocalAdd1: EditText
    private lateinit var etLocalAdd2: EditText
    private lateinit var etLocalAdd3: EditText
    private lateinit var etLocalLandmark: EditText
    private lateinit var etLocalRefAdd1: EditText
    private lateinit var etLocalRefAdd2: EditText
    private lateinit var etLocalRefAdd3: EditText
    private var refLandmarkEdit: EditText? = null
    private var refAddress1Layout: TextInputLayout? = null
    private var refAddress2Layout: TextInputLayout? = null
    private var refAddress3Layout: TextInputLayout? = null
    private var refLandmarkLayout: TextInputLayout? = null
    private var refNameEdit: EditText? = null
    private var refNameLayout: TextInputLayout? = null
    private var outStationDistrictEdit: EditText? = null
    private var outStationCityEdit: EditText? = null
    private var localAddressNameLayout: TextInputLayout? = null
    private var add1Layout: TextInputLayout? = null
    private var add2Layout: TextInputLayout? = null
    private var add3Layout: TextInputLayout? = null
    private var landmarkLayout: TextInputLayout? = null
    private lateinit var cbSameAsPermanenet: CheckBox
    private var sameAddReferenceCheckBox: CheckBox? = null
    private lateinit var backButton: ImageButton

    private fun notifyParentFragment() {
        val parentFragment = parentFragment
        // The tag is passed only when this fragment sits under a BaseClassActivation parent.
        // Anywhere else, the call only logs.
        if (parentFragment is BaseClassActivation) {
            parentFragment.hideOtherFragments("FragmentAddressEkyc")
        } else {
            logger.info("Not instance of base class")
        }
    }

    /**
     * Clears the login flags, the stored user data and the local database, then relaunches.
     */
    private fun clearSessionAndRelaunch() {
        // Both flags are reset before the session and database are wiped, and relaunch comes last,
        // so the new start finds everything cleared.
        baseActivity.preferenceHelper.putBoolean("user_registered", false)
        baseActivity.preferenceHelper.putBoolean("login_status", false)
        CommonUtils.clearUserSession(baseActivity.application)
        SmartDbManager.getInstance(baseActivity.application).getDatabaseHelper().deleteAllData()
        relaunchApp(activity)
    }

    private fun validateAddressFields(): Boolean {
        // Validation runs only once; later calls report success
        if (validatedAddress) {
            return true
        }
        var isValid: Boolean

        // Error check for local address
        if (cbSameAsPermanenet.isChecked.not()) {
            // Local address lines are checked only when they are not copied from the permanent
            // address; otherwise this block passes.
            isValid = true
            // Each failing field calls requestFocus, so the last failing field in this method's
            // order ends up with focus, not the first.
            if (CommonUtils.hasWeakCharacterPattern(etLocalCareOffName.text.toString().trim { it <= ' ' })) {
                // The !! here requires the layouts to be bound before this method runs, or it
                // throws.
                localAddressNameLayout!!.error = resources.getString(R.string.err_msg_for_name_field)
                etLocalCareOffName.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakCharacterPattern(etLocalAdd1.text.toString().trim { it <= ' ' })) {
                add1Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalAdd1.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakCharacterPattern(etLocalAdd2.text.toString().trim { it <= ' ' })) {
                add2Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalAdd2.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakCharacterPattern(etLocalAdd3.text.toString().trim { it <= ' ' })) {
                add3Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalAdd3.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakCharacterPattern(etLocalLandmark.text.toString().trim { it <= ' ' })) {
                landmarkLayout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalLandmark.requestFocus()
                isValid = false
            }
        } else {
            isValid = true
        }

        // Error validation for reference address
        if (activationSession.isOutstation) {
            // The reference name is checked even when the reference address copies the local one;
            // only the address lines and landmark are skipped then.
            if (CommonUtils.hasWeakCharacterPattern(refNameEdit!!.text.toString().trim { it <= ' ' })) {
                refNameLayout!!.error = resources.getString(R.string.err_msg_for_name_field)
                refNameEdit!!.requestFocus()
                isValid = false
            }
            if (sameAddReferenceCheckBox!!.isChecked.not()) {
                if (CommonUtils.hasWeakCharacterPattern(etLocalRefAdd1.text.toString().trim { it <= ' ' })) {
                    refAddress1Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                    etLocalRefAdd1.requestFocus()
                    isValid = false
                }
                if (CommonUtils.hasWeakCharacterPattern(etLocalRefAdd2.text.toString().trim { it <= ' ' })) {
                    refAddress2Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                    etLocalRefAdd2.requestFocus()
                    isValid = false
                }
                if (CommonUtils.hasWeakCharacterPattern(etLocalRefAdd3.text.toString().trim { it <= ' ' })) {
                    refAddress3Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                    etLocalRefAdd3.requestFocus()
                    isValid = false
                }
                if (CommonUtils.hasWeakCharacterPattern(refLandmarkEdit!!.text.toString().trim { it <= ' ' })) {
                    refLandmarkLayout!!.error =
                        resources.getString(R.string.err_msg_for_address_field)
                    refLandmarkEdit!!.requestFocus()
                    isValid = false
                }
            }
        }

        // From here on, later calls return true at the early exit whatever the fields hold.
        validatedAddress = true
        return isValid
    }

    private fun handleSpeechResult(requestCode: Int, data: Intent?, resultCode: Int) {
        // A cancelled recognizer, a null intent or missing results all show the same generic
        // toast. An OK result with an unlisted request code changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
            when (requestCode) {
                RESULT_FROM_MIC_LOCAL_ADD_ONE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    // Only the first candidate is used. An empty result list throws here.
                    val recognizedText: String = result[0]
                    etLocalAdd1.setText(recognizedText)
                }
                RESULT_FROM_MIC_LOCAL_ADD_TWO -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalAdd2.setText(recognizedText)
                }
                RESULT_FROM_MIC_LOCAL_ADD_THREE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalAdd3.setText(recognizedText)
                }
                RESULT_FROM_MIC_LOCAL_LANDMARK -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalLandmark.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_ADD_ONE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalRefAdd1.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_ADD_TWO -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalRefAdd2.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_ADD_THREE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalRefAdd3.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_CARE_OF_NAME -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    refNameEdit!!.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_LANDMARK -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    refLandmarkEdit!!.setText(recognizedText)
                }
                RESULT_FROM_MIC_OUT_CITY -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    // City and district alone go through sanitizeDigits; the other fields take the
                    // recognized text as it is.
                    outStationCityEdit!!.setText(recognizedText.sanitizeDigits())
                }
                RESULT_FROM_MIC_OUT_DISTRICT -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    outStationDistrictEdit!!.setText(recognizedText.sanitizeDigits())
                }
            }

        } else {
            showToast(resources.getString(R.string.message_something_went_wrong))
        }
    }

    companion object {
        /**
         * Kept in the companion, so one listener is shared by every instance of this fragment.
         */
        private var navigationListener: NavigationListener? = null

        /**
         * Each code ties one mic prompt to one field in handleSpeechResult, so the values must
         * stay distinct. Request codes started from a fragment also have to fit in the lower 16
         * bits.
         */
        private const val RESULT_FROM_MIC_LOCAL_ADD_ONE = 404
        private const val RESULT_FROM_MIC_LOCAL_ADD_TWO = 405
        private const val RESULT_FROM_MIC_LOCAL_ADD_THREE = 406
        private const val RESULT_FROM_MIC_LOCAL_LANDMARK = 407
        private const val RESULT_FROM_MIC_REFERENCE_ADD_ONE = 408
        private const val RESULT_FROM_MIC_REFERENCE_ADD_TWO = 409
        private const val RESULT_FROM_MIC_REFERENCE_ADD_THREE = 410
        private const val RESULT_FROM_MIC_REFERENCE_CARE_OF_NAME = 411
        private const val RESULT_FROM_MIC_REFERENCE_LANDMARK = 412
        private const val RESULT_FROM_MIC_OUT_CITY = 414
        private const val RESULT_FROM_MIC_OUT_DISTRICT = 415

        fun newInstance(isFrom: String): AddressDetailsFragment {
            val fragment = AddressDetailsFragment()
            val bundle = Bundle()
            // Stored in arguments rather than a field so the value survives when the system
            // recreates the fragment.
            bundle.putString("isFrom", isFrom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
