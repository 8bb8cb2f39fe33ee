/*
 * Shows a point-of-sale agreement screen that fills its text lines from stored preferences and
 * asks for an Aadhaar number before signing. Addresses come from JSON strings parsed with Gson;
 * the signatory name, circle and current date come from other stored values. The consent checkbox
 * is enabled only after the user scrolls to the bottom of the agreement. The sign button is
 * enabled only when that box is checked and the two input fields join into a valid 12-digit
 * number; tapping it opens an OTP bottom sheet with that number. onCreateView must run before
 * initViews, because both bindings are lateinit and every listener reads them.
 */
package com.garrevia.agreement

import android.graphics.Typeface
import com.norlanex.core.base.BaseFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.garrevia.otpbottomsheet.DAOtpBottomSheet
import com.google.gson.Gson
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.common.view.model.MyProfileAddress
import com.norlanex.common.view.model.PosEkycAddress
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.AadhaarUtils
import com.norlanex.core.utils.CircleManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.Extensions.applyTypefaceToSpans
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.AadhaarNumberInputBinding
import com.norlanex.ekyc.databinding.FragmentPosConsentBinding
import com.norlanex.ekyc.util.enable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class DAPosConsentFragment : BaseFragment() {

    /**
     * Holds the pending delayed bottom-of-scroll check, so each new scroll event can cancel the
     * previous one.
     */
    private var scrollJob: Job? = null
    private lateinit var bindingView: FragmentPosConsentBinding

    private lateinit var adharViewBinding: AadhaarNumberInputBinding

    var appPreferencesHelper: PrefsManager = PrefsManager.getInstance()

    var gson : Gson = Gson()

    var smartUser: SmartUser = SmartUser.getInstance()

    private val logger = Logger.getLogger("javaClass")

    /**
     * Opens the OTP sheet with the joined Aadhaar digits, and only while the fragment is active.
     */
    private fun showOtpBottomSheet() {
        if(isFragmentActive()){
            try {
                val bottomSheet = DAOtpBottomSheet.newInstance(aadhaarNumber = getAadhaarNumber())

                // show commits a fragment transaction, which throws IllegalStateException if state
                // is already saved; the exception is logged and no sheet appears.
                bottomSheet.show(
                    childFragmentManager,
                    "GarreViaOtpBottomSheet"
                )
            }catch (e: IllegalStateException){
                logger.info("Exception : " + e.localizedMessage)
            }
        }
    }

    private fun setupListeners() {

        // The checked state is read from the view rather than the lambda argument; both give the
        // same value here.
        bindingView.consentCheckBox.setOnCheckedChangeListener { _, _ ->
            updateConsentCheckbox(bindingView.consentCheckBox.isChecked)
        }

        bindingView.signAgreementButton.setOnClickListener {
            showOtpBottomSheet()
        }

        // Focus only restyles the first field's frame and header; it does not validate.
        adharViewBinding.adharNumber8DigitInput.setOnFocusChangeListener { _, isFocused ->
            updateAadhaarFocusStyle(isFocused)
        }

        // Only afterTextChanged does any work, so validation runs once the edit has been applied.
        adharViewBinding.adharNumber8DigitInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                onAadhaarTextChanged(editable)
            }
        })

        // This listener is the only route that enables the consent checkbox, and it removes itself
        // once the bottom is reached.
        bindingView.posConsentScrollView.setOnScrollChangeListener { scrollView: NestedScrollView, _, scrollY: Int, _, _ ->
            handleScrollViewListener(scrollView, scrollY)
        }
    }


    override fun initViews(view: View) {
        // Must be assigned before setupListeners, which attaches listeners to views in this nested
        // binding.
        adharViewBinding = bindingView.layoutAdhar

        setupListeners()
        // The last four digits must be in place before the user types the first part, because
        // validation joins both fields.
        populateMaskedAadhaar()
        populateConsentDetails()
    }

    /**
     * Inflates the layout and keeps the binding that initViews and all helpers use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        bindingView = FragmentPosConsentBinding.inflate(layoutInflater)
        return bindingView.root
    }

    // -----------------------------------------------------------
    // Helper Functions
    // -----------------------------------------------------------

    private fun handleScrollViewListener(scrollView: NestedScrollView, scrollY: Int) {
        // Cancelling first makes a burst of scroll events result in one check, 300 ms after the
        // last event.
        scrollJob?.cancel()
        // Runs in the view lifecycle scope, so a pending check is cancelled when the view is
        // destroyed.
        scrollJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            // The user has reached the bottom when the last child's bottom equals the visible height plus scrollY.
            if (scrollView.getChildAt(scrollView.childCount - 1).bottom - (scrollView.height + scrollY) == 0) {
                // For example, a last child whose bottom is 2400 in a 1600-high view needs scrollY
                // 800 to give 0 and enable the box; at scrollY 799 the difference is 1 and nothing
                // changes.
                bindingView.consentCheckBox.enable()
                val typedValue = ContextCompat.getColor(getBaseActivity(), R.color.colorDeepBlack)
                bindingView.consentCheckBox.setTextColor(typedValue)
                // The explicit cast picks the listener-interface overload; once the listener is
                // cleared the box stays enabled for the rest of this view.
                scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            }
        }
    }

    /**
     * Checked text is shown bold and unchecked text regular, then the sign button is recomputed
     * from both conditions.
     */
    private fun updateConsentCheckbox(isChecked: Boolean) {
        val fontResId = if (isChecked) R.font.vi_bold else R.font.vi_regular
        bindingView.consentCheckBox.typeface =
            ResourcesCompat.getFont(getBaseActivity(), fontResId)
        updateSubmitButton()
    }

    private fun isAadhaarValid(): Boolean {
        val typedValue = getAadhaarNumber()
        // The length is checked after spaces are stripped, so only 12 digits in total can reach
        // AadhaarUtils.
        return typedValue.length == 12 && AadhaarUtils.isValidAadhaar(typedValue)
    }

    /**
     * Validates once the first field holds exactly nine characters, counted before
     * getAadhaarNumber strips spaces; at any other length the error is cleared and the button is
     * disabled.
     */
    private fun onAadhaarTextChanged(editable: Editable?) {
        if (editable != null && editable.length == 9) {
            with(Extensions) { adharViewBinding.last4DigitInput.hideKeyboard() }

            // For nine characters plus the four prefilled digits, an invalid total shows the
            // wrong-number message and leaves the button disabled.
            if (isAadhaarValid()) {
                showAadhaarError(null)
                // This line has to follow showAadhaarError, because that call always disables the
                // button; the button is then enabled only if consent is already checked.
                bindingView.signAgreementButton.isEnabled = bindingView.consentCheckBox.isChecked
            } else {
                showAadhaarError(getString(R.string.digital_agreement_aadhaar_number_entered_is_wrong))
            }

        } else {
            showAadhaarError(null)
        }
    }

    /**
     * Focus swaps the frame between the theme and grey strokes and the header between bold black
     * and regular grey, replacing any red error frame that was shown.
     */
    private fun updateAadhaarFocusStyle(hasFocus: Boolean) {
        if (hasFocus) {
            adharViewBinding.adharLayout.background =
                ContextCompat.getDrawable(getBaseActivity(), R.drawable.edit_text_bg_app_theme_stroke)

            adharViewBinding.headerTitleText.setTextColor(
                ContextCompat.getColor(getBaseActivity(), R.color.colorDeepBlack)
            )

            adharViewBinding.headerTitleText.typeface =
                ResourcesCompat.getFont(getBaseActivity(), R.font.vi_bold)

        } else {
            adharViewBinding.adharLayout.background =
                ContextCompat.getDrawable(getBaseActivity(), R.drawable.edit_text_bg_grey_stroke)

            adharViewBinding.headerTitleText.setTextColor(
                ContextCompat.getColor(getBaseActivity(), R.color.colorDeepGrey)
            )

            adharViewBinding.headerTitleText.typeface =
                ResourcesCompat.getFont(getBaseActivity(), R.font.vi_regular)
        }
    }

    /**
     * Puts the last four digits of the stored masked number into the second field; without a
     * usable stored value the screen cannot continue.
     */
    private fun populateMaskedAadhaar() {
        val maskedAdharNumber = appPreferencesHelper.getString(
            "SP_EV_MASKED_ADHAR",
            AppConstants.DEFAULT
        )
        logger.info("maskedAdharNumber : $maskedAdharNumber")
        if (CommonUtils.isValidString(maskedAdharNumber)) {
            // For a masked value ending in 1234, only "1234" is shown.
            val result = maskedAdharNumber.takeLast(4)
            logger.info("last 4 digit of adhar number : $result")
            adharViewBinding.last4DigitInput.setText(result)
        } else {
            // showFinish is true, so pressing OK closes the hosting activity.
            showAlertDialog(
                showFinish = true,
                title = getString(R.string.alert_title),
                iconRes = R.drawable.ic_alert,
                message = getString(R.string.message_data_validation)
            )
        }
    }

    /**
     * Sets the action bar title with a back icon through the base activity.
     */
    override fun onInitialize() {
        getBaseActivity()?.setActionBarTitle(
            getString(R.string.digital_agreement_point_of_sale_agreement), ActionBarIcon.BACK
        )
    }

    /**
     * Joins the first field and the last-four field, then removes spaces, so a first field of
     * "1234 5678" plus "9012" gives "123456789012".
     */
    private fun getAadhaarNumber(): String {
        val aadharBuilder = StringBuilder()
        aadharBuilder.append(adharViewBinding.adharNumber8DigitInput.text)
        aadharBuilder.append(adharViewBinding.last4DigitInput.text)
        return aadharBuilder.toString().replace(" ", "").trim()
    }

    /**
     * Used when the checkbox changes; text edits enable the button directly in
     * onAadhaarTextChanged.
     */
    private fun updateSubmitButton() {
        bindingView.signAgreementButton.isEnabled = bindingView.consentCheckBox.isChecked && isAadhaarValid()
    }

    /**
     * Populate consent details
     */
    private fun populateConsentDetails() {
        // Each missing preference falls back to "{}", which Gson parses into an object with unset
        // fields, so the text helpers use safe calls.
        val posEkycAddress = gson.fromJson(
            appPreferencesHelper.getString("SP_POS_EKYC_ADDRESS", "{}"),
            PosEkycAddress::class.java
        )

        val profileAddressObjectShop = gson.fromJson(
            appPreferencesHelper.getString("SP_PROFILE_SHOP_ADDRESS", "{}"),
            MyProfileAddress::class.java
        )

        val profileAddressObjectLocal = gson.fromJson(
            appPreferencesHelper.getString("SP_PROFILE_LOCAL_ADDRESS", "{}"),
            MyProfileAddress::class.java
        )

        // Each line passes its full text and its own label to applyTypefaceToSpans together with a
        // NORMAL style derived from the bold font.
        val downTypeface = ResourcesCompat.getFont(getBaseActivity(), R.font.vi_bold)
        val combineDownTypeface = Typeface.create(downTypeface, Typeface.NORMAL)

        // Signatory name line
        bindingView.signatoryNameText.applyTypefaceToSpans(
            combineDownTypeface,
            signatoryNameText(), *arrayOf(getBaseActivity().getString(R.string.da_vil_signatory_name_text))
        )

        // Service area line
        bindingView.serviceAreaNameText.applyTypefaceToSpans(
            combineDownTypeface,
            serviceAreaText(), *arrayOf(getBaseActivity().getString(R.string.da_vil_service_area_text))
        )

        // Consent date line
        bindingView.otpDateText.applyTypefaceToSpans(
            combineDownTypeface,
            getDateText(), *arrayOf(getBaseActivity().getString(R.string.da_vil_date_text))
        )

        // PoS name line
        bindingView.posNameText.applyTypefaceToSpans(
            combineDownTypeface,
            posNameText(posEkycAddress), *arrayOf(getBaseActivity().getString(R.string.da_vil_pos_name_text))
        )

        // PoS signatory name line
        bindingView.posSignatoryNameText.applyTypefaceToSpans(
            combineDownTypeface,
            signatoryNameForPos(posEkycAddress), *arrayOf(getBaseActivity().getString(R.string.da_vil_signatory_name_text))
        )

        // PoS address line
        bindingView.posAddressText.applyTypefaceToSpans(
            combineDownTypeface,
            posAddressText(posEkycAddress), *arrayOf(getBaseActivity().getString(R.string.da_vil_pos_address_text))
        )

        // Permanent address line
        bindingView.posPermanentAddressText.applyTypefaceToSpans(
            combineDownTypeface,
            permanentAddressText(posEkycAddress), *arrayOf(getBaseActivity().getString(R.string.da_vil_permanent_address_text))
        )

         // Local address line
        bindingView.posLocalAddressText.applyTypefaceToSpans(
            combineDownTypeface,
            localAddressText(profileAddressObjectShop, profileAddressObjectLocal), *arrayOf(getBaseActivity().getString(R.string.da_vil_local_address_text))
        )


        // The date line built for the OTP section is built again here for the PoS section, from
        // the same current date.
        bindingView.posDateText.applyTypefaceToSpans(
            combineDownTypeface,
            getDateText(), *arrayOf(getBaseActivity().getString(R.string.da_vil_date_text))
        )
    }

    /**
     * Label followed by the date from DateUtils in the slash day-month-year format.
     */
    private fun getDateText() = "${getBaseActivity().getString(R.string.da_vil_date_text)} ${DateUtils.formatLoginTime(DateUtils.slashDmyFormat)}"

    /**
     * Uses the name from the eKYC address; the plain signatory line uses the stored signatory name
     * instead.
     */
    private fun signatoryNameForPos(posEkycAddress: PosEkycAddress?) = getBaseActivity().getString(R.string.da_vil_signatory_name_text) + " ${posEkycAddress?.uidaiPOSName}"

    private fun signatoryNameText() =
        "${getBaseActivity().getString(R.string.da_vil_signatory_name_text)} ${appPreferencesHelper.getString("SP_EV_SIGNATORY_NAME", "")}"

    private fun serviceAreaText(): String {
        val circleName = CircleManager.instance.getCircleName(smartUser.userCircle)
        return "${getBaseActivity().getString(R.string.da_vil_service_area_text)} $circleName"
    }

    /**
     * For user type RET, in any letter case, the line gives the shop name, a line break and the
     * proprietor; for every other type it gives the person and the relation field.
     */
    private fun posNameText(posEkycAddress: PosEkycAddress?): String {
        var text = "${getBaseActivity().getString(R.string.da_vil_pos_name_text)} "
        val name = "Mr./Ms./Mrs." +  posEkycAddress?.uidaiPOSName
        text += if (smartUser.userType.equals("RET", true)) {
            smartUser.posName + ", \npartner/ proprietor " + name
        } else {
            // For example, name A and relation field B give "Mr./Ms./Mrs.A S/o / W/o/  D/o / C/o
            // B".
            name + " " + "S/o / W/o/  D/o / C/o" + " " + posEkycAddress?.posFatherSpouseName
        }
        return text
    }

    /**
     * Only user type SBA, compared without regard to case, adds the care-of shop and proprietor
     * text; every other type gets the label and a trailing space.
     */
    private fun posAddressText(posEkycAddress: PosEkycAddress?): String {
        var text = "${getBaseActivity().getString(R.string.da_vil_pos_address_text)} "

        if(smartUser.userType.equals("SBA", true)){
            text +=  "C/o " + smartUser.posName + " \npartner/ proprietor Mr./Ms./Mrs." + posEkycAddress?.uidaiPOSName
        }
        return text
    }

    /**
     * The permanent address always comes from the eKYC record, whatever the user type.
     */
    private fun permanentAddressText(posEkycAddress: PosEkycAddress?): String {
        var text = getBaseActivity().getString(R.string.da_vil_permanent_address_text)

        val address = buildAddress(
            posEkycAddress?.address1, posEkycAddress?.address2,
            posEkycAddress?.address3, posEkycAddress?.landmark,
            posEkycAddress?.village, posEkycAddress?.district,
            posEkycAddress?.state, posEkycAddress?.pincode
        )
       return text + " " +address
    }

    private fun localAddressText(profileAddressObjectShop: MyProfileAddress?,
                                 profileAddressObjectLocal: MyProfileAddress?): String {
        var text = getBaseActivity().getString(R.string.da_vil_local_address_text)

        // This comparison is case-sensitive, unlike posNameText, so only exact "RET" uses the shop
        // address; every other value, including "ret", uses the local address.
        val address = if(smartUser.userType == "RET"){
            buildAddress(
                profileAddressObjectShop?.houseNoBuilding, profileAddressObjectShop?.streetAddressRoadName,
                profileAddressObjectShop?.sectorLocality, profileAddressObjectShop?.landmark,
                profileAddressObjectShop?.villageCity, profileAddressObjectShop?.district,
                profileAddressObjectShop?.state, profileAddressObjectShop?.pinCode
            )
        }else{
            buildAddress(
                profileAddressObjectLocal?.houseNoBuilding, profileAddressObjectLocal?.streetAddressRoadName,
                profileAddressObjectLocal?.sectorLocality, profileAddressObjectLocal?.landmark,
                profileAddressObjectLocal?.villageCity, profileAddressObjectLocal?.district,
                profileAddressObjectLocal?.state, profileAddressObjectLocal?.pinCode
            )
        }

        return text + " " +address
    }

    /**
     * Joins the non-blank parts with ", ", so line1 "12", landmark "Near Park" and pin "400001"
     * give "12, Near Park, 400001". A missing line1 leaves a leading ", ".
     */
    private fun buildAddress(
        line1: String?,
        line2: String?,
        line3: String?,
        landmark: String?,
        village: String?,
        city: String?,
        state: String?,
        pin: String?
    ): String {
        return buildString {
            if (CommonUtils.isValidString(line1)) append(line1)
            if (CommonUtils.isValidString(line2)) append(", $line2")
            // Landmark is written before line3, which differs from the parameter order.
            if (CommonUtils.isValidString(landmark)) append(", $landmark")
            if (CommonUtils.isValidString(line3)) append(", $line3")
            if (CommonUtils.isValidString(village)) append(", $village")
            if (CommonUtils.isValidString(city)) append(", $city")
            if (CommonUtils.isValidString(state)) append(", $state")
            if (CommonUtils.isValidString(pin)) append(", $pin")
        }
    }

    //--------------------------------UI --------------------------------------
    private fun showAadhaarError(message: String?) {
        // A non-blank message gives the red frame, red header and a visible error; null or blank
        // restores the theme frame and hides the error.
        if (CommonUtils.isValidString(message)) {
            adharViewBinding.adharLayout.background =
                ContextCompat.getDrawable(getBaseActivity(), R.drawable.edit_text_bg_red_stroke)
            adharViewBinding.headerTitleText.setTextColor(
                ContextCompat.getColor(getBaseActivity(), R.color.pos_verification_asterix_Color)
            )
            adharViewBinding.errorText.setTextColor(
                ContextCompat.getColor(getBaseActivity(), R.color.pos_verification_asterix_Color)
            )

            ViewVisibilityHelper.show(adharViewBinding.errorText)
            adharViewBinding.errorText.text = message
        } else {
            adharViewBinding.adharLayout.background =
                ContextCompat.getDrawable(
                    getBaseActivity(),
                    R.drawable.edit_text_bg_app_theme_stroke
                )
            adharViewBinding.headerTitleText.setTextColor(
                ContextCompat.getColor(getBaseActivity(), R.color.colorDeepBlack)
            )
            adharViewBinding.errorText.setTextColor(
                ContextCompat.getColor(getBaseActivity(), R.color.colorDeepBlack)
            )
            ViewVisibilityHelper.hide(adharViewBinding.errorText)
            adharViewBinding.errorText.text = ""
        }

        // Always disables the sign button; callers that should enable it must do so after this
        // call.
        bindingView.signAgreementButton.isEnabled = false
    }

    /**
     * Does nothing if the fragment is no longer active, so no dialog is attached to a finished
     * screen.
     */
    private fun showAlertDialog(
        showFinish: Boolean,
        title: String,
        @DrawableRes iconRes: Int,
        message: String,
        okText: String = getString(R.string.okay)
    ) {
        if (!isFragmentActive())
            return

        ErrorDialog.showDialog(
            getBaseActivity(),
            title,
            message,
            iconRes,
            okText,
            false,
            AlertCallback(showFinish, this)
        )

    }

    /**
     * A nested, not inner, class; it holds the fragment through its constructor.
     */
    class AlertCallback(private val showFinish: Boolean,
                        private val fragment: DAPosConsentFragment) : ErrorDialog.DialogCallback {
        override fun onPositiveClick() {
            // Finishes the activity only for dialogs opened with showFinish; closing the dialog
            // does nothing.
            if (showFinish) fragment.getBaseActivity().finish()
        }

        override fun onCloseClick() {}
    }

    /**
     * Builds a fragment with no arguments; all data comes from preferences and singletons.
     */
    companion object Factory {
        fun create(): DAPosConsentFragment {
            return DAPosConsentFragment()
        }
    }
}
