package com.norlanex.activation.ui.ekyc.caf.address

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.PermanentAddress
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.common.SpinnerItemAdapter
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.core.utils.TextWatcherWrapper
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import org.apache.log4j.Logger

// This excerpt is one part of the address details fragment. It covers the permanent-address
// spinners and their cascading selections, saving the permanent address, attaching the local
// address validators, and setting up the mobile fields and the address eKYC entry.
// Members used here but declared in other parts of the class:
//   private var refPincodeWatcher: TextWatcher?
//   private lateinit var mPresenter
//   private var selectedDistrict: String
//   private fun disableLocalFields()
//   private fun clearPrimaryErrors()
//   private fun updatePincodeWatcher()
//   private fun setupPrimaryListeners()
//   private fun setupReferenceListeners()
//   private fun resetViewSpacing(view: View)
//   private fun selectSpinnerItem(spinner: Spinner, value: String)
//   private fun attachValidator(text: EditText, layout: TextInputLayout?)
class AddressDetailsFragment : BaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, StateDetailsView {
    private lateinit var poa: EkycResponse.Poa
    private lateinit var spPermState: Spinner
    private lateinit var spPermDist: Spinner
    private lateinit var spPermCity: Spinner

    private var etOutstationName: EditText? = null
    private var etOutstationCity: EditText? = null
    private var etOutstationDistrict: EditText? = null
    private lateinit var etLocalRefAdd1: EditText
    private var etRefPincode: EditText? = null
    private var etRefLandmark: EditText? = null
    private lateinit var etLocalPincode: EditText
    private lateinit var etLocalLandmark: EditText
    private lateinit var etLocalCareOffName: EditText
    private lateinit var etLocalRefNote: EditText

    private var sameAddressRadio: RadioButton? = null

    private var selectedDistrict2: DistrictModel? = null
    private var permState: StateModel? = null

    private lateinit var etLocalRefAdd2: EditText
    private lateinit var etLocalRefAdd3: EditText

    private lateinit var etLocalAdd1: EditText
    private lateinit var etLocalAdd2: EditText
    private lateinit var etLocalAdd3: EditText

    // Layouts
    private var permContainer: RelativeLayout? = null
    private var localLayout: RelativeLayout? = null
    private var layoutLocal: LinearLayout? = null
    private var layoutPermanent: LinearLayout? = null

    private var addressTypeGroup: RadioGroup? = null
    private var smartUser: SmartUser? = null
    private var careOffNameLayout: TextInputLayout? = null
    private var add1Layout: TextInputLayout? = null
    private var add2Layout: TextInputLayout? = null
    private var add3Layout: TextInputLayout? = null
    private var addressLayout: TextInputLayout? = null
    private var refNameLayout: TextInputLayout? = null
    private var refContactLayout: TextInputLayout? = null
    private var refAdd1Layout: TextInputLayout? = null
    private var refAdd2Layout: TextInputLayout? = null
    private var refAdd3Layout: TextInputLayout? = null
    private var refLandmarkLayout: TextInputLayout? = null
    private var refPincodeLayout: TextInputLayout? = null
    private var localPincodeLayout: TextInputLayout? = null
    private var outposContactLayout: TextInputLayout? = null
    private var adapterLayout: Int = 0
    private var backButton2: ImageButton? = null
    private val logger42: Logger = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)
    private lateinit var activationSession: ActivationSession
    private var infoIcon: ImageView? = null
    private var customerNumber: String = ""
    private var pendingCity: String = ""
    private var gibberishRetries: Int = 3


    /**
     * This wires the permanent state, district and city spinners so each selection fills the next,
     * then loads the states from uidPincodeDetails.
     */
    private fun initPermanentSpinners() {
        val uidPincodeDetails = activationSession.uidPincodeDetails
        var cityList = listOf<String>()

        spPermState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                permState = parent.getItemAtPosition(position) as StateModel

                adapterLayout = spPermDist.width

                if (adapterLayout == 0) {
                    // The district spinner is not laid out yet; fill it once its width is known
                    spPermDist.viewTreeObserver.addOnGlobalLayoutListener(
                            PermanentDistrictLayoutListener(this@AddressDetailsFragment)
                    )
                } else {

                    if (baseActivity != null) {
                        // The district spinner offers only the eKYC district (poa.dist), whichever
                        // state is picked.
                        val distSpinnerData2 = SpinnerItemAdapter(activity,
                                listOf(poa.dist), adapterLayout)
                        spPermDist.adapter = distSpinnerData2
                    }

                }

                // The sorted set merges the cities of every district in the state, dropping
                // duplicates and sorting them. For example, districts with ["Pune", "Aundh"] and
                // ["Pune"] give ["Aundh", "Pune"]. The list is never narrowed to the selected
                // district.
                val cityItems = sortedSetOf<String>()
                permState?.districtList?.forEach { distItem: DistrictModel ->
                    logger42.info("pin distItem:: ${distItem.displayName}")
                    distItem.cityList.forEach { cityItem: String ->

                        logger42.info("pin cityItem:: $cityItem")
                        if (CommonUtils.isValidString(cityItem)) {
                            cityItems.add(cityItem)
                        }
                    }
                }

                // cityList is read later by the district listener, so a state must be selected
                // before a district or the city spinner gets an empty list.
                cityList = cityItems.toList()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spPermDist.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                selectedDistrict = parent.getItemAtPosition(position) as String

                //action on click district listener
                val citySpinnerData2 = SpinnerItemAdapter(baseActivity, cityList, adapterLayout)
                spPermCity.adapter = citySpinnerData2
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spPermCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The picked item is recorded before the selection is moved to poa.city.
                pendingCity = parent.getItemAtPosition(position) as String
                if (CommonUtils.isValidString(poa.city)) {
                    selectSpinnerItem(spPermCity, poa.city)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The state adapter is set after all three listeners, so the selection it triggers reaches
        // a listener already in place.
        val stateSpinnerData2 = SpinnerItemAdapter(baseActivity, uidPincodeDetails.stateList, adapterLayout)
        spPermState.adapter = stateSpinnerData2
    }



    /**
     * This builds the permanent address from the eKYC proof-of-address and the current spinner
     * choices, and stores it on the session.
     */
    private fun savePermanentAddress() {
        val permanentAddress = PermanentAddress()
        permanentAddress.careOfPermanent =
            CommonUtils.getBlankIfNotValid(InputSanitizer.removeEkycAddressBlockingChars(poa.careOf))
        // Text is cut to the length first and trimmed after, so trailing blanks can leave it
        // shorter than 200. The trim removes every character up to the space, control characters
        // included.
        permanentAddress.addressLine1 =
            CommonUtils.removeBlockingChars(poa.address1A).let { CommonUtils.getSubString(it, 200).trim { it <= ' ' } }
        permanentAddress.addressLine2 =
            CommonUtils.removeBlockingChars(poa.address2).let { CommonUtils.getSubString(it, 100).trim { it <= ' ' } }
        permanentAddress.addressLine3 =
            CommonUtils.removeBlockingChars(poa.address3).let { CommonUtils.getSubString(it, 100).trim { it <= ' ' } }

        permanentAddress.pinCode = CommonUtils.getBlankIfNotValid(poa.pc)
        // pendingCity stays empty until a city is picked, and then the saved city is blank.
        permanentAddress.city = pendingCity.let { CommonUtils.getSubString(it, 50).trim { it <= ' ' } }
        permanentAddress.state =
            (permState?.displayName ?: "").let { CommonUtils.getSubString(it, 50).trim { it <= ' ' } }
        permanentAddress.district = CommonUtils.getSubString(poa.dist, 50).trim { it <= ' ' }
        permanentAddress.country = CommonUtils.getBlankIfNotValid(poa.country).trim { it <= ' ' }
        permanentAddress.landMark =
            CommonUtils.getBlankIfNotValid(poa.lm).let { CommonUtils.getSubString(it, 100).trim { it <= ' ' } }

        // Country is always saved as "India", replacing the value set from poa.country.
        permanentAddress.country = "India"


        // Unlike the fields above, this keeps the raw eKYC city and state joined by "|",
        // untrimmed, e.g. "Pune|Maharashtra".
        permanentAddress.permUidaiAdd = "${poa.city}|${poa.state}"
        activationSession.permanentAddressDetails = permanentAddress

    }

    /**
     * Each text field is paired with the layout that shows its error. Fields that may be null are
     * skipped when absent.
     */
    private fun attachLocalValidators() {
        listOf(
                careOffNameLayout to etLocalCareOffName,
                add1Layout to etLocalAdd1,
                add2Layout to etLocalAdd2,
                add3Layout to etLocalAdd3,
                addressLayout to etLocalLandmark,
                localPincodeLayout to etLocalPincode
        ).forEach { (layout, field) ->
            attachValidator(field, layout)
        }

        etOutstationName?.let { attachValidator(it, refNameLayout) }
        etOutstationCity?.let { attachValidator(it, refContactLayout) }
        attachValidator(etLocalRefAdd1, refAdd1Layout)
        attachValidator(etLocalRefAdd2, refAdd2Layout)
        attachValidator(etLocalRefAdd3, refAdd3Layout)
        etRefLandmark?.let { attachValidator(it, refLandmarkLayout) }
        etRefPincode?.let { attachValidator(it, refPincodeLayout) }
        etOutstationDistrict?.let { attachValidator(it, outposContactLayout) }
    }


    private fun resetLayoutSpacing() {
        localLayout?.let { resetViewSpacing(it) }
        layoutPermanent?.let { resetViewSpacing(it) }
        updatePincodeWatcher()
        setupReferenceListeners()
    }

    private fun setupMobileFields() {
        permContainer?.let { resetViewSpacing(it) }
        layoutLocal?.let { resetViewSpacing(it) }
        etOutstationDistrict!!.letterSpacing = 0.3F
        etOutstationCity!!.letterSpacing = 0.3F
        // Both fields hold mobile numbers, limited to 10 characters to match the length that
        // triggers the submit below.
        etOutstationDistrict!!.filters = arrayOf(InputFilter.LengthFilter(10))
        etOutstationCity!!.filters = arrayOf(InputFilter.LengthFilter(10))
        etOutstationDistrict!!.addTextChangedListener(TextWatcherWrapper(etOutstationDistrict, null))
        etOutstationCity!!.addTextChangedListener(TextWatcherWrapper(etOutstationCity, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                // This fires only at exactly 10 characters. Editing the number away from 10 and
                // back submits again, and smartUser must not be null by then.
                if (s != null && s.toString().length == 10) {
                    mPresenter.submitTransfer(s.toString(), smartUser!!.userCircle, smartUser!!.cposEntityId, "ACT_LR")
                }
            }

        }))

        // Removing first keeps the watcher from being attached twice if this runs again. Removing
        // a watcher that is not attached has no effect.
        refPincodeWatcher?.let { watcher ->
            etRefPincode!!.apply {
                removeTextChangedListener(watcher)
                addTextChangedListener(watcher)
            }
        }

        setupPrimaryListeners()
        // The radio is checked only after setupPrimaryListeners, so a listener attached there sees
        // this change.
        sameAddressRadio!!.isChecked = true
    }

    private fun openAddressEkycStep() {
        clearPrimaryErrors()
        // The retry budget is reloaded from the user each time this step opens.
        gibberishRetries = smartUser!!.gibberishRetryCount
        val parentFragment = parentFragment
        // Outside a BaseClassActivation parent, only a log line is written. The local fields stay
        // enabled and no step opens.
        if (parentFragment is BaseClassActivation) {
            ActivationSession.getInstance().scrollRequired = (true)
            disableLocalFields()
            infoIcon!!.visibility = View.VISIBLE
            parentFragment.restorePreviousFragment("FragmentAddressEkyc")
        } else {
            logger.info("Not instance of base class")
        }
    }

}
