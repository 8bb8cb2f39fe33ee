/*
 * Shows the signed-in agent's profile: name, number, photo, access-rights chips and an
 * e-verification card whose look depends on a status string. initViews wires LiveData observers
 * first, then fills fields from smartUser and asks UserDetailsViewModel for the live photo and
 * sync details. The replies come back through the observers and redraw the photo and the rights
 * chips. onStart then takes the verification status, fetched from the view model for SBA entities
 * or read from smartUser otherwise, and passes it to updateVerificationUi. Both smartUser and
 * appPreferencesHelper must be set before the view is built, since nearly every method reads them.
 */
package com.norlanex.smartret.ui.home.myprofile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.norlanex.activation.ui.manageAgent.view.AgentRightsManager
import com.norlanex.common.view.model.MyProfileAddress
import com.norlanex.common.view.model.VerificationStatusModel
import com.norlanex.core.listener.IModuleCommunicator
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.AddVerificationNavigation
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.viewmodel.DAAffidavitDownloadViewModel
import com.norlanex.ekyc.device.registration.ui.deviceregistrationdetails.DeviceRegistrationDetailsFragment
import com.norlanex.login.ui.idea.LoginActivity
import com.norlanex.login.utils.UserDetailsViewModel
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.FragmentMyProfileBinding
import com.norlanex.smartret.ui.home.HomeActivity
import com.evlatix.VerificationStatusBottomSheet

class MyProfileFragment : ProfileFragmentBase(), View.OnClickListener {

    /**
     * Must be assigned before initViews and onStart run, because both read it with no
     * initialization check.
     */
    lateinit var smartUser: SmartUser
    lateinit var appPreferencesHelper: PrefsManager

    /**
     * Copied from smartUser in loadUserDetails and later sent as the number in the agreement
     * download request.
     */
    private var loginMsisdn: String = ""
    private var posAddress: String = ""
    private var userId: String = ""
    private var userType: String = ""
    private lateinit var binding: FragmentMyProfileBinding
    private lateinit var userDetailsViewModel: UserDetailsViewModel
    private lateinit var daAffidavitDownloadViewModel: DAAffidavitDownloadViewModel
    private lateinit var moduleListener: IModuleCommunicator
    /**
     * Set in onAttach from the host context, so the host activity must be a HomeActivity.
     */
    private var homeActivity: HomeActivity? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnchngpassword -> {
                    val intent = Intent(baseActivity, LoginActivity::class.java)
                    intent.putExtra("change_password", true)
                    startActivity(intent)
            }
            R.id.btn_e_verification -> {
                openEVerification()
            }
            R.id.btn_download_agreement -> {
                // RET users send their own posCode and every other user type sends sbaPosCode; the
                // comparison ignores case.
                val posCode: String = if (smartUser.userType.equals("RET", true)) {
                    smartUser.posCode
                } else {
                    smartUser.sbaPosCode
                }

                // The transaction id and request time come from preferences and fall back to empty
                // strings when missing; the response reaches the user only through the toast wired
                // in observeViewModels.
                val trxnId = appPreferencesHelper.getString("EV_TRXN_ID", "")
                val verificationRequestTime = appPreferencesHelper.getString("SP_PROFILE_EV_DATE", "")

                daAffidavitDownloadViewModel.getGarreViaCopy(loginMsisdn, smartUser.userCircle, posCode, trxnId, verificationRequestTime)
            }
            R.id.btn_my_device_info -> {
                openDeviceInfo()
            }

        }
    }

    private fun openEVerification() {
        homeActivity?.startEVerification()
    }

    private fun openDeviceInfo() {
        // Adds the device details screen into the home activity's content container, with "true"
        // passed alongside the tag used to find it again.
        addFragment(R.id.content_main_db, DeviceRegistrationDetailsFragment.newInstance(null, false), true, "FragmentBiometricDeviceRegistrationDetails")
    }


    companion object {
        @JvmStatic
        fun newInstance() = MyProfileFragment()
    }


    override fun setupActionBar() {
        baseActivity.setActionBarTitle(getString(R.string.heading_my_profile), ActionBarIcon.HAMBURGER)
    }

    /**
     * Both view models are scoped to this fragment, so they live as long as the fragment does, not
     * just its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userDetailsViewModel = ViewModelProvider(this).get(UserDetailsViewModel::class.java)
        daAffidavitDownloadViewModel = ViewModelProvider(this).get(DAAffidavitDownloadViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyProfileBinding.inflate(inflater)
        return binding.root
    }

    /**
     * observeViewModels comes first so replies to fetchProfile have a listener. The cached photo
     * file is shown at once and shown again once the photo request succeeds.
     */
    override fun initViews(view: View) {
        observeViewModels()
        setClickListeners()
        loadUserDetails()
        populateProfileDetails()
        fetchProfile()
        setAgentPhoto(BitmapFactory.decodeFile(smartUser.agentHistoricalPhotoPath))
    }

    /**
     * The device info button is not wired here; populateProfileDetails sets its listener only when
     * biometric registration is enabled.
     */
    private fun setClickListeners() {
        binding.btnDownloadAgreement.setOnClickListener(this)
        binding.btnChangePassword.setOnClickListener(this)
        binding.btnEVerification.setOnClickListener(this)
    }

    /**
     * Every observer uses the fragment itself as lifecycle owner, and each one passes its value
     * straight to one handler method.
     */
    private fun observeViewModels() {
        userDetailsViewModel.getPhotoComparisonLiveData().observe(this) { response: BaseResponseModel ->
            handleProfileLoaded(response)
        }

        userDetailsViewModel.getLoadingLiveData().observe(this) { isLoading: Boolean -> toggleLoadingState(isLoading) }

        userDetailsViewModel.getVerificationStatusLiveData().observe(this) { verificationStatusModel: VerificationStatusModel ->
            handleVerificationStatus(
                verificationStatusModel
            )
        }

        userDetailsViewModel.getSyncStatusLiveData().observe(this) { isSyncCompleted: Boolean ->
            handleAccessRights(isSyncCompleted)
        }

        daAffidavitDownloadViewModel.loadingLiveData.observe(this) { isLoading: Boolean -> handleDownloadLoading(isLoading) }

        // Every value on this stream is shown as a toast of its exceptionMsg, whatever the outcome
        // of the download.
        daAffidavitDownloadViewModel.getResponseLiveData().observe(this) { downloadAffidavitResponseModel: BaseResponseModel -> showDaError(downloadAffidavitResponseModel) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not a HomeActivity; moduleListener is taken from
        // baseActivity the same way.
        homeActivity = context as HomeActivity?
        moduleListener = baseActivity as IModuleCommunicator
    }

    /**
     * Only code "1000" triggers a redraw; it reloads the photo from the same file path on
     * smartUser rather than using data from the response.
     */
    private fun handleProfileLoaded(response: BaseResponseModel) {
        if (response.exceptionCode == "1000") {
            setAgentPhoto(BitmapFactory.decodeFile(smartUser.agentHistoricalPhotoPath))
        }
    }

    private fun toggleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * The sync flag is not read; whenever sync status is posted, the chips are rebuilt from the
     * rights AgentRightsManager returns.
     */
    private fun handleAccessRights(it: Boolean) {
        val agentRightsManager = AgentRightsManager()
        val accessRights = agentRightsManager.getUserAccessRights()
        agentRightsManager.populateChipGroup(baseActivity, binding.cgAccessRights, accessRights)
    }


    private fun handleDownloadLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * A null bitmap leaves the profile image view as it was, but it is still passed to the home
     * activity's setProfileImage.
     */
    private fun setAgentPhoto(bitmap: Bitmap?) {
        if (bitmap != null) {
            binding.ivProfile.setImageBitmap(bitmap)
        }
        homeActivity!!.setProfileImage(bitmap)
    }

    private fun loadUserDetails() {
        userId = smartUser.userId
        userType = smartUser.userType
        loginMsisdn = smartUser.loginMsisdnNumber
        posAddress = smartUser.posAddressInSingleLine

    }

    /**
     * The PROFILE request type goes to both calls, the second by its enum name, and whether the
     * server is used for the photo depends on the user type.
     */
    private fun fetchProfile() {
        val authenticateServer = userDetailsViewModel.isEkycPhotoAvailable(smartUser.userType)
        val request = UserDetailsViewModel.REQUEST_TYPE.PROFILE
        userDetailsViewModel.fetchLiveImage(authenticateServer, request)
        userDetailsViewModel.fetchSyncEntityDetails(request.name)
    }

    /**
     * The badge shows only when the status equals "Verified" ignoring case and also passes
     * isValidString. For example, "verified" shows it, while "" or "Pending" hides both views.
     */
    private fun updateVerifiedBadge(status: String?) {
        val isValidStatus = CommonUtils.isValidString(status)
        val isVerified = status.equals("Verified", ignoreCase = true) && isValidStatus

        if (isVerified) {
            binding.tvPosStatusContent.visibility = View.VISIBLE
            binding.tvPosVerifiedStatus.visibility = View.VISIBLE
            binding.tvPosVerifiedStatus.text = getString(R.string.verified_user)
        } else {
            binding.tvPosStatusContent.visibility = View.GONE
            binding.tvPosVerifiedStatus.visibility = View.GONE
        }
    }

    /**
     * Also run again from the DA_VERIFIED branch, so every step here must be safe to repeat.
     */
    private fun populateProfileDetails() {

        // When biometric registration is off, the button is hidden and gets no click listener.
        val biometricRegEnabled = smartUser.isBiometricRegEnabled
        if(biometricRegEnabled) {
            binding.btnMyDeviceInfo.visibility = View.VISIBLE
        binding.btnMyDeviceInfo.setOnClickListener(this)

        } else {
            binding.btnMyDeviceInfo.visibility = View.GONE

        }
        val entityName = smartUser.posName
        binding.tvProfileName.text = entityName
        homeActivity?.setProfileName(entityName)
        binding.tvTsmId.text = CommonUtils.valueOrDash(smartUser.loginMsisdnNumber)
    }

    /**
     * Each branch sets visibility, text and colour for the same group of views, so a later status
     * fully replaces the look of an earlier one. Statuses not listed leave the views untouched.
     */
    private fun updateVerificationUi(status: String) {

        // Unlike the other user-type checks in this class, this one compares "RET" with exact
        // case, so any other spelling takes the SBA status.
        val dataVerificationStatus: String =
        if(smartUser.userType == "RET")  {
            smartUser.addVerificationStatus
        } else {
            smartUser.sbaVerificationStatus
        }

        when (status) {
            "SUBMISSION_PENDING" -> {
                binding.rlPosEverifySuccessView.visibility = View.GONE
                binding.rlPosEverifyRejectView.visibility = View.GONE
                binding.btnEVerification.visibility = View.VISIBLE
                binding.btnEVerification.text = resources.getString(R.string.e_verification_start_verification)
                binding.tvPosEverificationStatus.setTextColor(resources.getColor(R.color.colorCursorBlack))
                binding.tvPosEverificationStatus.text = CommonUtils.getEVerificationStatusText(status, context)
                binding.cvAddress.visibility = View.GONE
                binding.cvPosEverification.setCardBackgroundColor(resources.getColor(R.color.color_yellow_status_pending))
                updateVerifiedBadge(dataVerificationStatus)

            }

            "PV_PENDING", "A2_PENDING", "STORE_ENTITY_NOT_ALLOW", "DA_PENDING", "DA_A2_PENDING" -> {
                binding.rlPosEverifySuccessView.visibility = View.GONE
                binding.rlPosEverifyRejectView.visibility = View.GONE
                binding.btnEVerification.visibility = View.GONE
                binding.cvAddress.visibility = View.GONE
                binding.tvPosEverificationStatus.setTextColor(resources.getColor(R.color.white))
                binding.tvPosEverificationStatus.text = CommonUtils.getEVerificationStatusText(status, context)
                binding.cvPosEverification.setCardBackgroundColor(resources.getColor(R.color.color_orange_status_progress))
                // Of the five in-progress statuses, only DA_PENDING also opens the bottom sheet,
                // with the status passed as both code and message.
                if (status == "DA_PENDING") {
                    showVerificationDialog(status, status)
                }
               updateVerifiedBadge(dataVerificationStatus)
            }

            "DA_VERIFIED" -> {
                // Non-SBA entities see only the green status card; the agreement details,
                // addresses and download button are filled in only for SBA entities.
                if (EntityUtils.isNotSbaEntity()) {
                    binding.rlPosEverifySuccessView.visibility = View.GONE
                    binding.cvAddress.visibility = View.GONE
                } else {
                    binding.rlPosEverifySuccessView.visibility = View.VISIBLE
                    binding.cvAddress.visibility = View.VISIBLE
                    binding.tvGarreViaDate.text = CommonUtils.nonEmptyOrDash(appPreferencesHelper.getString("SP_PROFILE_DIGITAL_AGREEMENT_DATE", ""))

                    // SBA users hide the GST views, but the GST text is still set on the next
                    // line.
                    if (smartUser.userType.equals("SBA", true)) {
                        binding.tvGst.visibility = View.GONE
                        binding.tvGstContent.visibility = View.GONE
                    }

                    binding.tvGst.text = CommonUtils.nonEmptyOrDash(appPreferencesHelper.getString("SP_PROFILE_GSTIN_NO", ""))
                    binding.tvPanNoLower.text = CommonUtils.nonEmptyOrDash(appPreferencesHelper.getString("SP_PROFILE_PAN_NO", ""))

                    val shopAddress = appPreferencesHelper.getString("SP_PROFILE_SHOP_ADDRESS", "")
                    // Each stored address is a JSON string; formatAddress turns it into one
                    // comma-separated line before display.
                    binding.tvShopAddress.text = CommonUtils.nonEmptyOrEmpty(formatAddress(shopAddress))

                    val localAddress = appPreferencesHelper.getString("SP_PROFILE_LOCAL_ADDRESS", "")
                    binding.tvLocalShopAddress.text = CommonUtils.nonEmptyOrEmpty(formatAddress(localAddress))

                    // The download button stays visible either way; without a received agreement
                    // it is dimmed to 0.3 alpha and disabled.
                    if (appPreferencesHelper.getBoolean("SP_PROFILE_IS_DIGITAL_AGREEMENT_RECEIVED", false)) {
                        binding.btnDownloadAgreement.alpha = 1f
                        binding.btnDownloadAgreement.isEnabled = true
                    } else {
                        binding.btnDownloadAgreement.alpha = 0.3f
                        binding.btnDownloadAgreement.isEnabled = false
                    }
                }

                binding.rlPosEverifyRejectView.visibility = View.GONE
                binding.btnEVerification.visibility = View.GONE
                binding.tvPosEverificationStatus.setTextColor(resources.getColor(R.color.white))
                binding.tvPosEverificationStatus.text = CommonUtils.getEVerificationStatusText(status, context)
                binding.cvPosEverification.setCardBackgroundColor(resources.getColor(R.color.color_green_status_verified))
                // The empty string never equals "Verified", so this always hides the badge in the
                // DA_VERIFIED case.
                updateVerifiedBadge("")
                populateProfileDetails()
            }

            "PV_FAILED", "A2_FAILED", "DA_EXPIRED", "PV_EXPIRED" -> {
                binding.btnEVerification.text = resources.getString(R.string.e_verification_restart_verification)
                binding.btnEVerification.visibility = View.VISIBLE
                binding.rlPosEverifySuccessView.visibility = View.GONE
                binding.rlPosEverifyRejectView.visibility = View.VISIBLE
                binding.cvAddress.visibility = View.GONE
                binding.tvPosEverificationStatus.setTextColor(resources.getColor(R.color.white))
                binding.tvPosEverificationStatus.text = CommonUtils.getEVerificationStatusText(status, context)
                // The rejection reason comes from preferences, and a dash is shown when none is
                // stored.
                binding.tvRejectionStep.text = CommonUtils.nonEmptyOrDash(appPreferencesHelper.getString("SP_PROFILE_EV_REJECTION_REASON", ""))
                binding.cvPosEverification.setCardBackgroundColor(resources.getColor(R.color.my_profile_error_border_color))
                updateVerifiedBadge(dataVerificationStatus)
            }

            else -> {}
        }
    }

    /**
     * Parts are joined in a fixed order from house to pin code, and each part after the first is
     * added as ", " plus the value. For example, house "12", a blank street and landmark "Park"
     * give "12, Park". A blank house with street "Main" gives ", Main". When Gson yields null, the
     * result is "--".
     */
    private fun formatAddress(addressJson: String): String {
        val address = Gson().fromJson(addressJson, MyProfileAddress::class.java)
        val addressBuilder = StringBuilder()

        if (address != null) {
            if (CommonUtils.isValidString(address.houseNoBuilding)) {
                addressBuilder.append(address.houseNoBuilding)
            }

            if(CommonUtils.isValidString(address.streetAddressRoadName)) {
                addressBuilder.append(", ${"${address.streetAddressRoadName}"}")
            }

            if (CommonUtils.isValidString(address.landmark)) {
                addressBuilder.append(", ${address.landmark}")
            }

            if (CommonUtils.isValidString(address.sectorLocality)) {
                addressBuilder.append(", ${address.sectorLocality}")
            }

            if (CommonUtils.isValidString(address.villageCity)) {
                addressBuilder.append(", ${address.villageCity}")
            }

            if (CommonUtils.isValidString(address.district)) {
                addressBuilder.append(", ${address.district}")
            }

            if (CommonUtils.isValidString(address.state)) {
                addressBuilder.append(", ${address.state}")
            }

            if(CommonUtils.isValidString(address.pinCode)) {
                addressBuilder.append(", ${"${address.pinCode}"}")
            }

            return addressBuilder.toString()
        } else {
            return "--"
        }
    }

    /**
     * Chooses the same status pair as updateVerificationUi's caller in onStart, but with a
     * case-insensitive RET check.
     */
    private fun getEVerificationStatus(): String {
        return if (smartUser.userType.equals("RET", true)) {
            smartUser.eVerificationStatusPos
        } else {
            smartUser.eVerificationStatusSba
        }
    }

    /**
     * Updates nothing unless the fragment is still active. Codes "1000" and "1003", in any case,
     * both redraw from smartUser's stored status rather than from the model. Any other code hides
     * the whole verification card and shows the model's message.
     */
    private fun handleVerificationStatus(verificationStatusModel: VerificationStatusModel) {
        if (isFragmentActive) {
            if (verificationStatusModel.exceptionCode.equals("1000", true) ||
                verificationStatusModel.exceptionCode.equals("1003", true)
            ) {
                updateVerificationUi(getEVerificationStatus())
            } else {
                binding.cvPosEverification.visibility = View.GONE
                showToast(verificationStatusModel.exceptionMsg)
            }
        }
    }

    private fun showDaError(downloadAffidavitResponseModel: BaseResponseModel) {
        showToast(downloadAffidavitResponseModel.exceptionMsg)
    }

    /**
     * The bottom sheet is shown through the parent fragment manager under the tag "FG_EV_BOTTOM",
     * with MY_PROFILE as its navigation source.
     */
    private fun showVerificationDialog(status: String, statusMessage: String) {
        val verificationStatusBottomSheet =
            VerificationStatusBottomSheet.newInstance(status, statusMessage, AddVerificationNavigation.MY_PROFILE)
        verificationStatusBottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        verificationStatusBottomSheet.show(parentFragmentManager, "FG_EV_BOTTOM")
    }

    /**
     * SBA entities get a fresh status through the view model and redraw later in
     * handleVerificationStatus. All other entities redraw at once from eVerificationStatusPos.
     * This runs on every start, so returning to the screen refreshes the card.
     */
    override fun onStart() {
        super.onStart()
        if (EntityUtils.isSbaEntity()) {
            userDetailsViewModel.fetchVerificationStatus(AddVerificationNavigation.MY_PROFILE)
        } else {
            updateVerificationUi(smartUser.eVerificationStatusPos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
