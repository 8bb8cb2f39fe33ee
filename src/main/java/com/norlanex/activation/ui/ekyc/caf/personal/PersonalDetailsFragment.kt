/*
 * Shows a personal-details form filled from the session's eKYC response and collects the one field
 * a user may have to type, the father or husband name. initViews binds the views, attaches a
 * watcher to the father-name field and then calls populateFromEkyc. populateFromEkyc writes the
 * split name parts back into the poi object, locks the name fields and decides which gender and
 * salutation pickers appear. Pressing Next validates the input, stores the trimmed father name in
 * the session as careOfName, locks the field and navigates. The "isFrom" argument, read in
 * onAttach, picks which listener the host must implement and which navigation path runs.
 */
package com.norlanex.activation.ui.ekyc.caf.personal

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.core.utils.ParseDocConfig
import com.norlanex.core.utils.SalutationHandler
import com.norlanex.ekyc.util.NameSplitter
import java.util.Locale

class PersonalDetailsFragment : BaseFragment(), View.OnClickListener {

    private var tvHeading: TextView? = null
    private lateinit var smartUser: SmartUser

    private lateinit var etFirstName: TextInputEditText
    private lateinit var etMiddleName: TextInputEditText
    private lateinit var etLastName: TextInputEditText
    private lateinit var etFatherName: TextInputEditText
    private lateinit var tilFatherName: TextInputLayout
    private lateinit var ivEditPage: ImageView
    private lateinit var tilFirstName: TextInputLayout
    private lateinit var tilGenderSelection: TextInputLayout
    private lateinit var tvGenderSelection: AutoCompleteTextView
    private lateinit var tvSalutationSelection: AutoCompleteTextView
    private lateinit var tilSalutationSelection: TextInputLayout

    private val activationSession = ActivationSession.getInstance()
    /**
     * Cleared by the text watcher and by onEditClicked; validateFields sets it once the
     * weak-pattern check has run, so a second Next press with unchanged text skips that check.
     */
    private var nameValidated = false
    private lateinit var btnNext: ImageButton
    /**
     * Replaced in onAttach; if no "isFrom" argument exists, toString on null yields "null", so the
     * step-callback branch is taken.
     */
    private var fromScreen = "activation"
    /**
     * Only one of this and stepCallback is assigned, depending on fromScreen.
     */
    private var navigationListener: NavigationListener?= null
    private var stepCallback: NavigationListener.ScreenActionListener? = null

    /**
     * The watcher is attached before the fields are filled, so setText on the father field fires
     * it, clearing its error and nameValidated.
     */
    override fun initViews(view: View) {
        CommonUtils.hideKeyboard(view,context)

        etFirstName = view.findViewById(R.id.tv_first_name)
        etMiddleName = view.findViewById(R.id.tv_middle_name)
        etLastName = view.findViewById(R.id.tv_last_name)
        etFatherName = view.findViewById(R.id.tv_father_husband_name)
        tilFatherName =    view.findViewById(R.id.til_father_husband_name)

        tilFirstName =  view.findViewById(R.id.til_first_name)
        tilGenderSelection =  view.findViewById(R.id.til_gender_selection)
        tilSalutationSelection = view.findViewById(R.id.til_salutation_selection)

        tvGenderSelection =   view.findViewById(R.id.tv_gender_selection)
        tvSalutationSelection =view.findViewById(R.id.tv_salutation_selection)
        ivEditPage =  view.findViewById(R.id.ivEditPage)
        btnNext =view.findViewById(R.id.btnNext)
        tvHeading= view.findViewById(R.id.tvHeading)
        tvHeading!!.text = getString(R.string.heading_personal_details)
        ivEditPage.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        smartUser = SmartUser.getInstance()
        setupNameWatcher()
        populateFromEkyc()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_personal_caf_nonekyc, container, false)
    }

    companion object {
        @JvmStatic
        fun create(isFrom:String): PersonalDetailsFragment {
            val fragment = PersonalDetailsFragment()
            val args = Bundle()
            args.putString("isFrom", isFrom)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fromScreen = arguments?.getString("isFrom").toString()
        if (fromScreen == "activation") {
            // The cast throws ClassCastException if the host does not implement the listener that
            // matches fromScreen.
            navigationListener = context as com.norlanex.core.listener.NavigationListener
        }else{
            stepCallback = context as com.norlanex.core.listener.NavigationListener.ScreenActionListener
        }
    }
    /**
     * Only the edit icon and btnNext register this listener, so any other id is treated as Next.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ivEditPage) {
            onEditClicked()
        } else {

             // If the name is empty once blocked characters are removed (for example " " or only
             // blocked symbols), the error is shown and nothing is saved.
             if (InputSanitizer.removeFatherNameBlockingChars(etFatherName.text.toString()).isNullOrEmpty()) {
                tilFatherName.error = resources.getString(R.string.enter_valid_father_name)
                enableField(etFatherName)
                etFatherName.requestFocus()
            }  else {
                if (validateFields()) {
                    saveAndProceed()
                }
            }
        }
    }

    private fun setupNameWatcher() {
        addFieldWatcher(etFatherName, tilFatherName)

    }

    /**
     * Only afterTextChanged acts: any edit drops the earlier validation result and the shown
     * error.
     */
    private fun addFieldWatcher(editText: TextInputEditText, inputLayout: TextInputLayout) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                nameValidated = false
                inputLayout.error = null
            }
        })
    }
    /**
     * The split parts are written back into the shared poi object, so later readers of the session
     * see the same first, middle and last names.
     */
    private fun populateFromEkyc() {
        val responseData = activationSession.ekycCustomerResponse
        val poi = responseData?.poi
        val poa = responseData?.poa

        val splitNames = NameSplitter.splitName(poi?.name)

        for ((key, value) in splitNames) {
            when {
                // An fName entry resets middle to "" and last to "."; if the map yields fName
                // after mName or lName, those values are overwritten.
                key.equals("fName", ignoreCase = true) -> {
                    poi?.firstName=value
                    poi?.middleName=""
                    poi?.lastName="."
                }
                key.equals("mName", ignoreCase = true) -> {
                    poi?.middleName=value
                }
                 key.equals("lName", ignoreCase = true) -> {
                    poi?.lastName=value
                }
            }
        }
        etFirstName.setText(poi?.firstName)
        disableField(etFirstName)

        val headerMiddleName = if (CommonUtils.isValidString(poi?.middleName)) {
            poi?.middleName
        } else {
            ""
        }
        etMiddleName.setText(headerMiddleName)
        disableField(etMiddleName)

        // A missing last name is shown as "." so the field is never blank, matching the default
        // set above.
        val headerLastName = if (CommonUtils.isValidString(poi?.lastName)) {
            poi?.lastName
        } else {
            "."
        }

        etLastName.setText(headerLastName)
        disableField(etLastName)
        // A care-of value from the address data is locked in place; without one the field is
        // opened and the error shown at once, prompting input.
        if (CommonUtils.isValidString(poa?.careOf)) {
            etFatherName.setText(poa?.careOf)
            disableField(etFatherName)
        } else {
            enableField(etFatherName)
            tilFatherName.error = resources.getString(R.string.enter_valid_father_name)
        }

        var gender = poi?.gender ?: ""
        val lowerCasePoiGender = gender.lowercase(Locale.ROOT)

        // Any gender starting with m or f in any case, such as "Male" or "F", gets its salutation
        // from config, and both pickers are hidden; the first-name box then takes weight 1 to fill
        // the row.
        if (lowerCasePoiGender.startsWith("m") || gender.lowercase(Locale.ROOT).startsWith("f")) {
            activationSession.salutation = ParseDocConfig.getSalutationForGender(activationSession.appConfigData, gender)
            tilGenderSelection.visibility = View.GONE
            tilSalutationSelection.visibility = View.GONE
            tilFirstName.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
        } else if (gender.equals("Transgender", ignoreCase = true) || gender.equals("Others", ignoreCase = true)) {
            tilGenderSelection.visibility = View.GONE
            setupSalutationSpinner(gender, false)
        }else{
            // Any other value, including an empty one, shows both pickers, and the chosen gender
            // is written into poi.gender.
            setupSalutationSpinner(gender, true)
        }
    }

    private fun disableField(et: TextInputEditText){
        et.isEnabled = false
    }

    private fun enableField(et: TextInputEditText){
        et.isEnabled = true
    }

    /**
     * Also locks the father-name field, so after saving it can be edited only after the edit icon
     * is pressed.
     */
    private fun disableNextButton() {
        disableField(etFatherName)
        btnNext.isEnabled = false
    }

    private fun enableNextButton() {
        val poa = activationSession.ekycCustomerResponse.poa
        // The father's name stays locked when it came from the eKYC address data
        if (!CommonUtils.isValidString(poa?.careOf)) {
            enableField(etFatherName)
        }
        btnNext.isEnabled = true
    }

    /**
     * Reopens the form, forces the weak-pattern check to run again on the next save, and asks the
     * parent to hide its other fragments.
     */
    private fun onEditClicked() {
        nameValidated = false
        enableNextButton()
        notifyParentStepDone()
    }

    private fun saveAndProceed() {
        // Trimmed before storing, so surrounding spaces never reach careOfName.
        activationSession.careOfName = etFatherName.text.toString().trim()
        disableNextButton()
        returnToReview()
    }

    /**
     * Navigation after the details are saved:
     *   - Activation flow: restore the previous fragment via BaseClassActivation
     *   - Other flows: advance via stepCallback
     */
    private fun returnToReview() {
        // In the activation flow with a parent that is not a BaseClassActivation, nothing happens
        // after saving.
        if (fromScreen == "activation") {
            val parent = parentFragment
            if (parent is BaseClassActivation) {
                // The edit icon is shown again so the user can reopen the form from the review
                // screen.
                ivEditPage.visibility = View.VISIBLE
                parent.restorePreviousFragment("FragmentPersonalEkyc")
            }
        } else {
            stepCallback?.onNext()
        }
    }

    /**
     * Checks run in order (salutation, then gender, then father name); the first failure stops the
     * method and returns false.
     */
    private fun validateFields(): Boolean {
        if (!CommonUtils.isValidString(activationSession.salutation)) {
            showAlert(
                getString(R.string.alert),
                getString(R.string.enter_valid_salutation)
            )
            return false
        }
        if (!CommonUtils.isValidString(activationSession.ekycCustomerResponse.poi.gender)) {
            showAlert(getString(R.string.alert), getString(R.string.enter_valid_gender))
            return false
        }

        if (!nameValidated) {
            val fatherNameStr = etFatherName.text.toString()
            // The trim predicate strips spaces and control characters, any char up to ' ', from
            // both ends before the check.
            if (CommonUtils.hasWeakPattern(fatherNameStr.trim { it <= ' ' })) {
                tilFatherName.error = getString(R.string.err_msg_for_name_field)
                // Marked done even though the check failed, so pressing Next again without editing
                // passes validation while the error stays shown.
                nameValidated = true
                return false
            }
            nameValidated = true
        }
        return true
    }

   /**
    * updateGender false leaves poi.gender untouched while still letting the salutation be chosen.
    */
   private fun setupSalutationSpinner(gender: String, updateGender:Boolean) {

        val handler = SalutationHandler(
            currentGender = gender,
            tvGenderSelection = tvGenderSelection,
            tvSalutationSelection = tvSalutationSelection,
            appConfigData = activationSession.appConfigData
        )

        handler.setListener(object : SalutationHandler.SalutationListener {

            override fun onGenderSelected(genderName: String, position: Int) {
                // The picked gender goes into the shared session response, which validateFields
                // reads next.
                if (updateGender) activationSession.ekycCustomerResponse.poi.gender = genderName
            }

            override fun onSalutationSelected(salutationName: String, position: Int) {
                activationSession.salutation = salutationName
            }
        })
        handler.setup()

    }
    fun hideEditIcon() {
            ivEditPage.visibility  = View.GONE
    }
    /**
     * Only a BaseClassActivation parent is told to hide its other fragments; any other parent just
     * gets a log line.
     */
    private fun notifyParentStepDone() {
        val parent = parentFragment
        if (parent is BaseClassActivation) {
            parent.hideOtherFragments("FragmentPersonalEkyc")
        } else {
            logger.info("Not instance of base class")
        }
    }

    override fun onInitialize() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
