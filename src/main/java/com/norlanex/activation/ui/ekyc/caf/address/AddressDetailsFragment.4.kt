package com.norlanex.activation.ui.ekyc.caf.address

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.SpinnerItemAdapter
import com.norlanex.activation.ui.common.StateDetailsPresenter
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.AddressGibberishErrorType
import com.norlanex.ekyc.model.ekycAuth.EkycResponse

/**
 * Collects a primary and a reference address as three text lines each, plus cascading state,
 * district and city spinners for each address. The listeners below keep each lower spinner's list
 * in step with the level above it.
 */
class AddressDetailsFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, StateDetailsView {

    private var add1Layout: TextInputLayout? = null
    private var add2Layout: TextInputLayout? = null
    private var add3Layout: TextInputLayout? = null
    private var pincodeLayout: TextInputLayout? = null
    private var refAdd1Layout: TextInputLayout? = null
    private var refAdd2Layout: TextInputLayout? = null
    private var refAdd3Layout: TextInputLayout? = null

    private var selectedDistrict: DistrictModel? = null
    private var localStateDetails: StateWiseDetailsModelVil? = null

    private lateinit var etLocalRefAdd1: EditText
    private lateinit var etLocalAdd1: EditText
    private lateinit var etLocalRefAdd2: EditText
    private lateinit var etLocalRefAdd3: EditText
    private lateinit var etLocalAdd2: EditText
    private lateinit var etLocalAdd3: EditText

    private var stateSpinner: Spinner? = null
    private var citySpinner: Spinner? = null
    private var districtSpinner: Spinner? = null

    private lateinit var etLocalPincode: EditText
    private var btnContinue: Button? = null
    private var backButton: ImageButton? = null

    private var smartUser: SmartUser? = null
    private var activationSession: ActivationSession? = null
    private var ekycResponse: EkycResponse? = null
    private var presenter: StateDetailsPresenter<StateDetailsView>? = null

    private var localStateSpinner: Spinner? = null
    private var localDistSpinner: Spinner? = null
    private var localCitySpinner: Spinner? = null
    private var poa: EkycResponse.Poa? = null
    private var localDistrictName = ""
    private var pendingCity: String? = ""

    /**
     * Clears the line errors of both the primary and reference addresses, but not the pincode
     * error. The layouts must already be bound, or the !! calls throw.
     */
    private fun clearPrimaryErrors() {
        add1Layout!!.error = null
        add2Layout!!.error = null
        add3Layout!!.error = null
        refAdd1Layout!!.error = null
        refAdd2Layout!!.error = null
        refAdd3Layout!!.error = null
    }

    /**
     * Removing before adding keeps exactly one copy of permPincodeWatcher attached, however often
     * this runs. Otherwise each pincode edit would fire the watcher once per earlier call.
     */
    private fun updatePincodeWatcher() {
        etLocalPincode.removeTextChangedListener(permPincodeWatcher)
        etLocalPincode.addTextChangedListener(permPincodeWatcher)
    }

    /**
     * Picks the first item whose text matches value, ignoring case. For example, "pune" selects
     * "Pune". With no match or a null value, the selection and pendingCity are left unchanged.
     */
    private fun selectSpinnerItem(spinner: Spinner, value: String?) {
        val count = spinner.count
        for (i in 0 until count) {
            if (spinner.getItemAtPosition(i).toString().equals(value, ignoreCase = true)) {
                spinner.setSelection(i)
                // Set only on a successful match, whichever spinner was passed in.
                pendingCity = value
                break
            }
        }
    }

    private fun showPrimaryAddressErrors(errors: List<AddressGibberishErrorType>) {
        for (i in errors.indices) {
            clearCurrentFocus()
            when {
                errors[i] === AddressGibberishErrorType.ADD1_DUPLICATE -> {
                    add1Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_DUPLICATE -> {
                    add2Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD3_DUPLICATE -> {
                    add3Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalAdd3.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_SAME -> {
                    add3Layout!!.error = null
                    add2Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    add1Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    etLocalAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD3_SAME -> {
                    add2Layout!!.error = null
                    add3Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    add1Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    etLocalAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_ADD3_SAME -> {
                    add1Layout!!.error = null
                    add3Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    add2Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    etLocalAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_ADD3_SAME -> {
                    add3Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    add2Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    add1Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    etLocalAdd1.requestFocus()
                }
            }
        }
    }

    /**
     * Same mapping and ordering as showPrimaryAddressErrors, applied to the reference address
     * fields and layouts.
     */
    private fun showReferenceAddressErrors(errors: List<AddressGibberishErrorType>) {
        for (i in errors.indices) {
            clearCurrentFocus()
            when {
                errors[i] === AddressGibberishErrorType.ADD1_DUPLICATE -> {
                    refAdd1Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalRefAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_DUPLICATE -> {
                    refAdd2Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalRefAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD3_DUPLICATE -> {
                    refAdd3Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalRefAdd3.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_SAME -> {
                    refAdd3Layout!!.error = null
                    refAdd2Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    refAdd1Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    etLocalRefAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD3_SAME -> {
                    refAdd2Layout!!.error = null
                    refAdd3Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    refAdd1Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    etLocalRefAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_ADD3_SAME -> {
                    refAdd1Layout!!.error = null
                    refAdd3Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    refAdd2Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    etLocalRefAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_ADD3_SAME -> {
                    refAdd3Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    refAdd2Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    refAdd1Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    etLocalRefAdd1.requestFocus()
                }
            }
        }
    }

    /**
     * Wires the primary cascade. A state choice rebuilds the district list, and a district choice
     * rebuilds the city list. This keeps the lower spinners from offering entries belonging to a
     * previous choice.
     */
    private fun setupPrimaryListeners() {
        stateSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The state spinner's adapter must hold StateModel items, or this cast throws.
                presentStateModel = parent.getItemAtPosition(position) as StateModel
                setDropdownWidth(presentDistrictSpinnerView!!.width)

                // Width is 0 until the spinner is laid out; build the adapter once layout is done
                if (addressType == 0) {
                    // Only addressType 0 waits for layout. Other types build the district adapter
                    // at once, using whatever width was read above.
                    presentDistrictSpinnerView!!.viewTreeObserver.addOnGlobalLayoutListener(
                        PresentDistrictLayoutListener()
                    )
                } else {
                    // With no host activity the district list is not rebuilt and keeps its
                    // previous entries.
                    if (baseActivity != null) {
                        val districtAdapter = SpinnerItemAdapter(
                            activity, presentStateModel!!.districtList,
                            addressType
                        )
                        presentDistrictSpinnerView!!.setAdapter(districtAdapter)
                    }
                }
            }
        }

        districtSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Items here must be DistrictModel, and the district's cityList feeds the city
                // adapter directly.
                presentDistrictModel = parent.getItemAtPosition(position) as DistrictModel

                val cityAdapter = SpinnerItemAdapter(
                    baseActivity, presentDistrictModel!!.cityList,
                    addressType
                )
                presentCitySpinnerView!!.setAdapter(cityAdapter)
            }
        }

        citySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // City items are plain Strings. The chosen one is stored for the primary address
                // as is.
                presentCity = parent.getItemAtPosition(position) as String
            }
        }
    }

    /**
     * Mirror of setupPrimaryListeners for the reference address. It writes only the local* fields,
     * so the two cascades never share a selection.
     */
    private fun setupReferenceListeners() {
        localStateSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                localStateModel = parent.getItemAtPosition(position) as StateModel
                setDropdownWidth(localDistrictSpinnerView!!.width)

                // Width is 0 until the spinner is laid out; build the adapter once layout is done
                if (addressType == 0) {
                    // Deferred to layout for addressType 0, as in the primary cascade, using
                    // CurrentDistrictLayoutListener.
                    localDistrictSpinnerView!!.viewTreeObserver.addOnGlobalLayoutListener(
                        CurrentDistrictLayoutListener()
                    )
                } else {
                    if (baseActivity != null) {
                        val districtAdapter = SpinnerItemAdapter(
                            activity, localStateModel!!.districtList,
                            addressType
                        )
                        localDistrictSpinnerView!!.setAdapter(districtAdapter)
                    }
                }
            }
        }

        localDistSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Items must be DistrictModel. A new district replaces the reference city list
                // with its own cities.
                localDistrictModel = parent.getItemAtPosition(position) as DistrictModel

                val cityAdapter = SpinnerItemAdapter(
                    baseActivity, localDistrictModel!!.cityList,
                    addressType
                )
                localCitySpinnerView!!.setAdapter(cityAdapter)
            }
        }

        localCitySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // City items are plain Strings, stored for the reference address.
                localCity = parent.getItemAtPosition(position) as String
            }
        }
    }

}
