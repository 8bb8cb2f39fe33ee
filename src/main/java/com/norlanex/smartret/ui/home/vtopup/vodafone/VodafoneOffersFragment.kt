/*
 * Shows Vodafone recharge offers for one customer and sends a typed amount or a picked offer on to
 * a plan-details screen or a recharge dialog. The companion factory packs the arguments, onCreate
 * reads them, onCreateView binds the text views, and initViews parses the MRP mapping, wires the
 * amount field and button, and requests the customer's validity. onResume rebuilds the offer pager
 * with this fragment as its listener. The validity reply sets ogValidityExpired, which the manual,
 * APOP and eShop paths compare with the pack's service validity to decide whether the
 * no-service-validity sheet must come first; events are collected throughout and pushed in
 * onDestroy.
 */
package com.norlanex.smartret.ui.home.vtopup.vodafone

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.common.view.mfp.SupportAdapterProvider
import com.norlanex.smartret.R
import com.norlanex.smartret.model.BestOfferVoda
import com.norlanex.smartret.model.CurrentBalanceInterface
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.ui.NsvOfferDialogFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeListener
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeOfferFinder
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult
import com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge.PlanDetailsFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge.VodaRechargeDialogFragment
import com.norlanex.smartret.ui.home.vtopup.vodafone.pager.OfferPagerAdapter
import com.norlanex.smartret.util.RechargeOrchestrator
import org.apache.log4j.Logger

/**
 * Serves as the TextWatcher of the amount field and as the RechargeListener passed to
 * OfferPagerAdapter; selectApopOffer and selectEShopOffer are its listener overrides.
 */
class VodafoneOffersFragment : BaseFragment(), TextWatcher, RechargeListener {

    private lateinit var validityMessageView: TextView
    private lateinit var customerNoView: TextView
    /**
     * Set only in onCreate with a non-null cast, so newInstance must be given a non-null bestOffer
     * or onCreate throws.
     */
    private lateinit var bestOfferVoda: BestOfferVoda
    private var eShopOffers: EShopOffers? = null
    private var apopOffer: BestOfferVoda.BestOffer? = null
    /**
     * Built by the APOP, eShop and IR paths; showApopUpselling and showEShopUpselling force-unwrap
     * it, so it must be built before either runs.
     */
    private var pinParams: RechargeResult? = null
    private var eShopFlow = false
    private var offerSelected = false
    /**
     * Maps MRP strings to offer codes parsed from mrpMapping; isOfferAvailable looks up
     * selectedAmount here. It starts empty in initViews.
     */
    private lateinit var offerMapping: HashMap<String, String>
    private lateinit var incomingValidityView: TextView
    private var currentBalance = 0.0
    private lateinit var currentBalanceInterface: CurrentBalanceInterface

    /**
     * Argument keys shared by newInstance and onCreate; as instance vals, the factory reads them
     * through the fragment it creates.
     */
    private val balanceKey = "current_balance"
    private val custNumKey = "customer_num"
    private val bestOfferKey = "bestOfferData"
    private val eShopOffersKey = "eShopOffers"
    private val circleKey = "circle"
    private val vodaMsisdnKey = "voda_ret_msisdn"
    private val vodaCircleKey ="voda_ret_circle"

    private var customerNo = ""
    private var offerEligible = false
    private var mobileNumber = ""
    private var vodaMsisdn=""
    private var vodaCircle = ""
    private var selectedAmount = ""
    private var commission = ""
    private var commissionCategory = ""
    private var expiryDate = ""
    /**
     * Compared with "Y" in isValidityExpired; it stays "N" when the validity call fails or brings
     * no popup message, so no NSV sheet is shown then.
     */
    private var ogValidityExpired = "N"
    private var incomingValidity = ""
    /**
     * Reset in onCreate, set in initViews when the APOP offer has an offer type, and reported as
     * ApopShown by logPlanSelection.
     */
    private var apopShown: Boolean = false

    /**
     * A subclass keeps the HashMap<String, String> type arguments at runtime so Gson can build a
     * typed map despite erasure.
     */
    class StringMapTypeToken : TypeToken<HashMap<String, String>>()

    override fun initViews(view: View?) {
        requireView().findViewById<ViewPager>(R.id.viewpager_main).offscreenPageLimit = 7
        customerNoView.text = customerNo
        offerMapping = hashMapOf()
        val gson = Gson()
        val type = StringMapTypeToken().type

        /**
         * Without a mapping offerMapping stays empty, and isOfferAvailable then always probes with
         * the code "-1".
         */
        if (bestOfferVoda.mrpMapping != null) {
            offerMapping = gson.fromJson(
                CommonUtils.nonEmptyOrEmpty(bestOfferVoda.mrpMapping),
                type
            )
        }

        apopOffer = bestOfferVoda.apopOffers
        apopOffer?.let {
            if (it.offerType != null) {
                apopShown = true
                // An offerType of "0" is logged as RechargeNow; any other non-null value is logged
                // as Info.
                EventCollector.collect("APOPType", if (it.offerType == "0") "RechargeNow" else "Info")
            }
        }

        /**
         * The host activity must implement CurrentBalanceInterface; otherwise this cast throws
         * ClassCastException.
         */
        currentBalanceInterface = activity as CurrentBalanceInterface
        currentBalanceInterface.setCurrentBal("\u20b9 $currentBalance")

        /**
         * A null view makes these casts throw, so initViews needs the inflated root.
         */
        val btnRecharge = view?.findViewById<View>(R.id.btn_recharge) as Button
        val etRechargeAmount = view?.findViewById<View>(R.id.etAmount) as EditText
        etRechargeAmount.addTextChangedListener(this)

        btnRecharge.setOnClickListener {
            CommonUtils.hideKeyboard(view, activity)
            val rechargeAmount = etRechargeAmount.text.toString()

            if (rechargeAmount.isNotEmpty()) {
                // Non-numeric or out-of-Int-range text such as "99999999999" becomes 0 and is
                // rejected the same way as a typed "0".
                val amount = try { rechargeAmount.toInt() } catch (e: Throwable) {
                    e.printStackTrace()
                    0
                }

                if (amount == 0) {
                    showToast(getString(R.string.recharge_amount_not_valid))
                    etRechargeAmount.text.clear()
                } else {
                    // Only the second element of the finder's result is used; a missing offer
                    // counts as validity "Y", which never asks for the NSV sheet.
                    val bestOffer = RechargeOfferFinder.recommendVodaOffer(rechargeAmount, getEShopOffers()).second
                    val offerValidityExpired = bestOffer?.serviceValidity ?: "Y"
                    // For example, ogValidityExpired "Y" and pack validity "N" show the sheet
                    // first; any other pair recharges at once.
                    val isNsvRequired = isValidityExpired(ogValidityExpired, offerValidityExpired)
                    logger.info("isNsvRequired $isNsvRequired")

                    if (isNsvRequired) {
                        showNsvDialog(object : TopUpCallback {
                            override fun onTopUpComplete() {
                                processRecharge(rechargeAmount)
                            }
                        })
                    } else {
                        processRecharge(rechargeAmount)
                    }
                }
            } else {
                showToast(getString(R.string.pls_enter_valid_amount))
            }
        }

        /**
         * Validity is requested on every initViews, and the button stays disabled until
         * afterTextChanged sees text.
         */
        fetchCustomerValidity(customerNo)
        disableRechargeButton()
    }

    override fun setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.plan_selection), ActionBarIcon.BACK)
    }

    /**
     * Runs on every resume: a fresh adapter replaces the old one and refreshes its offers, then
     * the tabs are bound to the pager so they follow the new pages.
     */
    override fun onActionRequested() {
        val pagerAdapter = OfferPagerAdapter(childFragmentManager, this, customerNo)
        requireView().findViewById<ViewPager>(R.id.viewpager_main).adapter = pagerAdapter
        (requireView().findViewById<ViewPager>(R.id.viewpager_main).adapter as OfferPagerAdapter).refreshOffers()
        requireView().findViewById<TabLayout>(R.id.tabs_main)
            .setupWithViewPager(requireView().findViewById(R.id.viewpager_main))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // An empty field resets the text color to black and disables the button; any text enables
        // it.
        if (s!!.isNotEmpty()) {
            enableRechargeButton()
        } else {
            requireView().findViewById<EditText>(R.id.etAmount).setTextColor(Color.BLACK)
            disableRechargeButton()
        }
    }

    /**
     * String arguments go through toString, so a missing key gives the text "null" rather than a
     * Kotlin null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger = Logger.getLogger(VodafoneOffersFragment::class.java.simpleName)
        arguments?.let {
            currentBalance = it.getDouble(balanceKey)
            customerNo = it.getString(custNumKey).toString()
            // mobileNumber is filled from the circle argument; fetchCustomerValidity later strips
            // its leading zeros and the builders pass it as heading.
            mobileNumber = it.getString(circleKey).toString()
            vodaMsisdn = it.getString(vodaMsisdnKey).toString()
            vodaCircle = it.getString(vodaCircleKey).toString()
            bestOfferVoda = it.getSerializable(bestOfferKey) as BestOfferVoda
            // The soft cast leaves eShopOffers null when the argument is absent, unlike the hard
            // cast for bestOfferVoda.
            eShopOffers = it.getSerializable(eShopOffersKey) as? EShopOffers
        }

        apopShown = false
        EventCollector.collect("LastVisitedScreen", "ViewOffers")
        // NSVShown starts as "N" for each creation; showNsvDialog overwrites it with "Y".
        EventCollector.collect("NSVShown", "N")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.layout_cross_brand_recharge, container, false)
        validityMessageView = rootView.findViewById(R.id.tvValidityMessage)
        customerNoView = rootView.findViewById(R.id.tvcustomerNo)
        incomingValidityView = rootView.findViewById(R.id.tvIncomingValidityMessage)
        return rootView
    }

    override fun onDestroy() {
        // Collected events are pushed under "RechargeData" before super.onDestroy, while activity
        // can still be read.
        EventCollector.pushEvents(activity, "RechargeData")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here also refreshes offers when this fragment resumes after another screen.
        onActionRequested()
    }

    fun fetchCustomerValidity(custNum: String) {
        showLoading()
        val activity = getBaseActivity()
        if (activity == null || activity.isFinishing) return

        // Drops the leading zero prefix of the circle code
        mobileNumber = when {
            // Longer prefixes are tested first so "000" isn't cut to "00"; e.g. "0012" becomes
            // "12", and "0000" becomes "0" because only up to three zeros go.
            mobileNumber.startsWith("000") -> mobileNumber.removePrefix("000")
            mobileNumber.startsWith("00") -> mobileNumber.removePrefix("00")
            mobileNumber.startsWith("0") -> mobileNumber.removePrefix("0")
            else -> mobileNumber
        }

        val supportListener = SupportAdapterProvider.getInstance(activity.application).createAdapter()
        // vodaMsisdn is sent when CommonUtils accepts it; otherwise the primary MSISDN of the
        // SmartUser add-on user is used.
        supportListener?.fetchVodaValidity(mobileNumber,
            if (CommonUtils.isValidString(vodaMsisdn)) vodaMsisdn else SmartUser.getInstance().addOnUser.msisdnPrimary,
            custNum, "voda", object : ApiCallback<CustServiceValidityModel?> {
                override fun onSuccess(model: CustServiceValidityModel?) {
                    // Both callback branches hide the loading indicator shown at the top of this
                    // method.
                    hideLoading()
                    activity?.let {
                        if (!it.isFinishing) {
                            // handleValidity writes TextViews, so it is posted to the UI thread
                            // and given the fragment and activity explicitly.
                            it.runOnUiThread { handleValidity(model, this@VodafoneOffersFragment, it) }
                        }
                    }
                }

                override fun onError(errorMessage: String) {
                    hideLoading()
                    showToast(errorMessage)
                }
            })
    }

    /**
     * A null model or invalid popupMsg shows the no_validity text only while the fragment is still
     * added; otherwise the expiry date, OG flag (default "N") and incoming validity are stored
     * before the popup message is shown.
     */
    private fun handleValidity(model: CustServiceValidityModel?, fragment: VodafoneOffersFragment, activity: BaseActivity) {
        if (model == null || !CommonUtils.isValidString(model.popupMsg)) {
            if (!activity.isFinishing && fragment.isAdded) {
                fragment.validityMessageView.text = fragment.getString(R.string.no_validity)
            }
        } else {
            fragment.apply {
                expiryDate = model.expiryDate ?: ""
                ogValidityExpired = model.isOGValidityExpired ?: "N"
                incomingValidity = model.incomingValidity ?: ""
                showValidityMessage(model.popupMsg)
            }
        }
    }

    private fun showValidityMessage(message: String) {
        validityMessageView.visibility = View.VISIBLE
        validityMessageView.text = message
        updateIncomingValidityView()
    }

    @SuppressLint("SetTextI18n")
    private fun updateIncomingValidityView() {
        if (CommonUtils.isValidString(incomingValidity)) {
            incomingValidityView.visibility = View.VISIBLE
            // The text is built by concatenation, which the SetTextI18n suppression allows.
            incomingValidityView.text = "Incoming Validity: $incomingValidity"
        } else {
            incomingValidityView.visibility = View.GONE
        }
    }

    /**
     * Returns true only for ("Y", "N"); for example ("Y", "Y") and ("N", "N") both give false.
     */
    private fun isValidityExpired(existingValidityExpired: String, selectedPackValidity: String): Boolean {
        logger.info("existingValidityExpired $existingValidityExpired")
        logger.info("selectedPackValidity $selectedPackValidity")
        return existingValidityExpired == "Y" && selectedPackValidity == "N"
    }

    private fun logPlanSelection(planSelectionType: String, mrp: String) {
        // PlanSelectionType and BasePlanSelectionType receive the same value.
        EventCollector.collect("PlanSelectionType", planSelectionType)
        EventCollector.collect("ApopShown", if (apopShown) "Y" else "N")
        EventCollector.collect("MainRechargeMrp", mrp)
        EventCollector.collect("BasePlanSelectionType", planSelectionType)
    }

    /**
     * Selection state is stored before the validity check: isOfferAvailable reads selectedAmount,
     * and showApopUpselling later reads commission and commissionCategory.
     */
    override fun selectApopOffer(offer: BestOfferVoda.BestOffer, isComplaintApop: Boolean) {
        if (isAmountValid(offer.MRP)) {
            offerSelected = true
            selectedAmount = offer.MRP
            commission = offer.commission
            commissionCategory = offer.commission_category
            offerEligible = isOfferAvailable()

            val bestOfferResult = RechargeOfferFinder.recommendVodaOffer(offer.MRP, getEShopOffers()).second
            val serviceValidity = bestOfferResult?.serviceValidity ?: "Y"
            val isPackHaveValidity = isValidityExpired(ogValidityExpired, serviceValidity)
            logger.info("isPackHaveValidity $isPackHaveValidity")

            if (isPackHaveValidity) {
                showNsvDialog(object : TopUpCallback {
                    override fun onTopUpComplete() {
                        showApopUpselling(offer, isComplaintApop)
                    }
                })
            } else {
                showApopUpselling(offer, isComplaintApop)
            }
        }
    }

    // Shows the no-service-validity sheet; the callback runs unless the user chose to explore packs
    private fun showNsvDialog(callback: TopUpCallback) {
        val childFragmentManager = childFragmentManager
        val nsvOfferDialogFragment = NsvOfferDialogFragment()
        // Not cancelable, so the sheet is left only through its own actions.
        nsvOfferDialogFragment.isCancelable = false
        nsvOfferDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        nsvOfferDialogFragment.show(childFragmentManager, "BottomSheetNSVIG")
        EventCollector.collect("NSVShown", "Y")

        activity?.let {
            // Registered on the activity's fragment manager under "NsvCallBack" and tied to this
            // view's lifecycle; a new registration for the same key replaces the old one, so only
            // the latest callback runs.
            it.supportFragmentManager?.setFragmentResultListener("NsvCallBack", viewLifecycleOwner) { _, bundle ->
                if (!bundle.getBoolean("isPackExplore")) {
                    EventCollector.collect("CT_NSV_SELECTED", "Y")
                    callback.onTopUpComplete()
                } else {
                    EventCollector.collect("CT_NSV_SELECTED", "N")
                }
            }
        }
    }

    private fun showApopUpselling(offer: BestOfferVoda.BestOffer, isComplaintApop: Boolean) {
        // Carries the APOP selection: selectedAmount, commission and commissionCategory from
        // selectApopOffer, the customer and Vodafone identifiers, action label "segmented" and
        // extra info "RECOMMENDED".
        pinParams = RechargeResult.RechargeResultBuilder(customerNo)
            .setSubtitle("recharge")
            .setPlanName(selectedAmount)
            .setAmountText(commission)
            .setHeading(mobileNumber)
            .setErrorText(commissionCategory)
            .setShowIcon(false)
            .setRechargeUrl(vodaMsisdn)
            .setTitle(vodaCircle)
            .setHasCommission(false)
            .setActionLabel("segmented")
            .setExtraInfo("RECOMMENDED")
            .build()

        val addonOffers = buildAddOnOffers(offer.MRP)
        // Logged as "APOP" when isComplaintApop is true and as "121Offer" otherwise.
        logPlanSelection(if (isComplaintApop) "APOP" else "121Offer", offer.MRP)
        replaceFragment(
            R.id.content_main_db,
            PlanDetailsFragment.Factory.create(
                customerNo, offerEligible, true, false, offer, offerMapping,bestOfferVoda,pinParams!!,null, addonOffers),
            "upsellingfrag"
        )
    }

    /**
     * Depends on the pinParams that selectEShopOffer built before calling here.
     */
    private fun showEShopUpselling(offer: EShopOffers.Offers.BestOffer, addonOffers: List<BestOfferVoda.BestOffer>) {
        replaceFragment(
            R.id.content_main_db,
            PlanDetailsFragment.Factory.create(
                customerNo, offerEligible, false, true, null, offerMapping, bestOfferVoda,pinParams!!,offer, addonOffers),
            "upsellingfrag"
        )
    }

    /**
     * Returns bestOffers whose MRP appears in the comma list stored under "addonRechrgevoda",
     * leaving out the chosen MRP. For example, list "49,99", offers 49, 99 and 199, and mrp "199"
     * give [49, 99]; mrp "99" gives an empty list. An offer is added once for each matching code,
     * so a code listed twice adds its offer twice.
     */
    private fun buildAddOnOffers(mrp: String): List<BestOfferVoda.BestOffer> {
        val addonOffers = mutableListOf<BestOfferVoda.BestOffer>()
        val addonRechargeVoda = PrefsManager.getInstance().getString("addonRechrgevoda", "")

        // A missing preference or null bestOffers yields an empty list.
        if (!CommonUtils.isValidString(addonRechargeVoda) || getBestOfferVoda().bestOffers == null) return addonOffers

        // Trailing empty items from a trailing comma are dropped, e.g. "49,99," gives ["49",
        // "99"]; empty items in the middle remain.
        val addonMrpCodes = addonRechargeVoda.split(",").dropLastWhile { it.isEmpty() }

        getBestOfferVoda().bestOffers.forEach { offer ->
            addonMrpCodes.forEach { addon ->
                if (addon.equals(offer.MRP, ignoreCase = true) && !addon.equals(mrp, ignoreCase = true)) {
                    addonOffers.add(offer)
                }
            }
        }

        // The selected plan is itself an add-on: no add-ons are offered
        addonMrpCodes.forEach { addon ->
            if (addon.equals(mrp, ignoreCase = true)) {
                addonOffers.clear()
            }
        }

        return addonOffers
    }

    fun startRechargeForAmount(amount: String) {
        selectedAmount = amount
        offerEligible = isOfferAvailable()

        // A blank amount or "NA" ends here, after selectedAmount and offerEligible have already
        // been updated.
        if (CommonUtils.isValidString(amount) && !amount.equals("NA", ignoreCase = true)) {
            val rechargeOfferFinderResult = RechargeOfferFinder.selectVodaOffer(amount, getBestOfferVoda().bestOffers, getEShopOffers())
            val actionLabel = rechargeOfferFinderResult.first

            val eShopOfferResult = rechargeOfferFinderResult.second
            val bestOfferResult = rechargeOfferFinderResult.third
            // Button text prefers the eShop benefits, then the best offer's text, then "RS
            // <amount> Recharge".
            val buttonText = eShopOfferResult?.benifits  ?: bestOfferResult?.offer_text  ?: "RS $amount Recharge"


            val rechargeParams = RechargeResult.RechargeResultBuilder(customerNo)
                .setSubtitle("recharge")
                .setPlanName(selectedAmount)
                .setHeading(mobileNumber)
                .setShowIcon(false)
                .setRechargeUrl(vodaMsisdn)
                .setTitle(vodaCircle)
                .setMessage("Voda_Choice_Recharge")
                .setActionLabel("choice")
                .setHasCommission(false)
                .setButtonText(buttonText)
                .setExtraInfo(actionLabel)
                .build()

            // The amount gets a ".0" suffix, e.g. "149" becomes "149.0", before add-on matching;
            // the other paths pass the offer MRP unchanged.
            val addonOffers = buildAddOnOffers("$amount.0")
            logPlanSelection("Manual", amount)
            replaceFragment(
                R.id.content_main_db,
                PlanDetailsFragment.Factory.create(customerNo, offerEligible, false, false, null, offerMapping, bestOfferVoda,rechargeParams,null, addonOffers),
                "upsellingfrag"
            )
        }
    }

    /**
     * Finds the offer code for selectedAmount (missing or invalid gives "-1") and returns true if
     * a BestOffer probe with that code is in bestOffers, or else a DefaultOffer probe is in
     * defaultOffers. indexOf uses the equals of those classes, so the blank fields of the probes
     * match only as that equals allows. A null bestOffers returns false even when defaultOffers
     * hold the code.
     */
    private fun isOfferAvailable(): Boolean{

        return if(getBestOfferVoda().bestOffers != null){
            val offerCode = offerMapping.get(selectedAmount)?.takeIf { CommonUtils.isValidString(it) } ?: "-1"
           if( getBestOfferVoda().bestOffers.indexOf(BestOfferVoda.BestOffer("","","","","","","",offerCode,"",false)) == -1){
                val defaultOffers = getBestOfferVoda().defaultOffers
                if( defaultOffers != null && defaultOffers.indexOf(BestOfferVoda.DefaultOffer(offerCode,"","","","","")) != -1){
                    true
                }else{
                    false
                }
           }else{
                true
           }
        }else{
            false
        }

    }

    override fun selectEShopOffer(offer: EShopOffers.Offers.BestOffer, category: String) {
        if (isAmountValid(offer.mrp)) {
            selectedAmount = offer.mrp
            offerEligible = isOfferAvailable()
            eShopFlow = true
            pinParams = RechargeResult.RechargeResultBuilder(customerNo)
                .setSubtitle("recharge")
                .setPlanName(offer.mrp)
                .setHeading(mobileNumber)
                .setShowIcon(false)
                .setRechargeUrl(vodaMsisdn)
                .setTitle(vodaCircle)
                .setHasCommission(false)
                .setActionLabel("eShop")
                .setExtraInfo(category)
                .build()

            // Add-ons are built and the selection is logged before the NSV decision, so they are
            // recorded even when the user explores packs.
            val addOnOffers = buildAddOnOffers(offer.mrp)
            logPlanSelection("eShop", offer.mrp)

            val existingValidityExpired = ogValidityExpired
            // Unlike the manual and APOP paths, the pack validity comes from the offer itself and
            // not from RechargeOfferFinder; null counts as "Y".
            val selectedPackValidity = offer.serviceValidity ?: "Y"
            val isNsvRequired = isValidityExpired(existingValidityExpired, selectedPackValidity)
            logger.info("isNsvRequired $isNsvRequired")

            if (isNsvRequired) {
                showNsvDialog(object : TopUpCallback {
                    override fun onTopUpComplete() {
                        showEShopUpselling(offer, addOnOffers)
                    }
                })
            } else {
                showEShopUpselling(offer, addOnOffers)
            }
        }
    }

    /**
     * The IR path skips the NSV check and doesn't update offerEligible; it opens the recharge
     * dialog at once in the child fragment manager.
     */
    fun showIrMpinDialog(offer: EShopOffers.Offers.BestOffer, category: String) {
        if (isAmountValid(offer.mrp)) {
            selectedAmount = offer.mrp
            eShopFlow = true
            pinParams = RechargeResult.RechargeResultBuilder(customerNo)
                .setSubtitle("recharge")
                .setPlanName(offer.mrp)
                .setHeading(mobileNumber)
                .setShowIcon(false)
                .setRechargeUrl(vodaMsisdn)
                .setTitle(vodaCircle)
                .setHasCommission(false)
                .setActionLabel("eShop")
                .setExtraInfo(category)
                .build()

            logPlanSelection("IR", offer.mrp)
            val vodaRechargeDialogFragment = VodaRechargeDialogFragment.newInstance(pinParams!!)
            vodaRechargeDialogFragment.show(childFragmentManager, "DialogFrgamentIRMpin")
            // Cancelable is set to false after show; the dialog is built from pinParams, which was
            // set just above.
            vodaRechargeDialogFragment.setCancelable(false)
        }
    }

    private fun enableRechargeButton() {
        requireView().findViewById<Button>(R.id.btn_recharge).isEnabled = true
    }
    private fun disableRechargeButton(){
        requireView().findViewById<Button>(R.id.btn_recharge).isEnabled = false

    }

    fun isAmountValid(amount: String): Boolean{
        return true
    }
    fun getApopOffer(): BestOfferVoda.BestOffer?{
        return apopOffer
    }

    fun getBestOfferVoda(): BestOfferVoda {
        return bestOfferVoda
    }


    fun getMobileNumber(): String{
        return mobileNumber
    }

    fun getEShopOffers(): EShopOffers? {
        return eShopOffers
    }
    /**
     * When updateOfferData reports amount "-1" the typed amount is recharged; otherwise
     * runOfferUpdate gets the new offer's name and category, onConfirm recharges with the new
     * amount and onCancel with the typed one.
     */
    private fun processRecharge(amount: String) {
        if (isAmountValid(amount)) {
            val orchestrator = RechargeOrchestrator()
            val newOffer = orchestrator.updateOfferData(mobileNumber, "SmartUser.getInstance().newOffer", amount)

            if (newOffer.amount.equals("-1", ignoreCase = true)) {
                startRechargeForAmount(amount)
            } else {
                orchestrator.runOfferUpdate(getBaseActivity(), newOffer.offerName,
                    newOffer.offerCategory, object : RechargeOrchestrator.RechargeCallback {
                    override fun onConfirm() {
                        startRechargeForAmount(newOffer.amount)
                    }

                    override fun onCancel() {
                        startRechargeForAmount(amount)
                    }
                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            currentBalance: Double,
            custNum: String,
            custcircle: String,
            bestOffer: BestOfferVoda?,
            newOfferApi: EShopOffers?,
            vodaMsisdn: String,
            vodaCircle: String
        ):VodafoneOffersFragment{
            // The key values come from the fragment being built, and that same fragment is
            // returned with the arguments attached.
            val fragment = VodafoneOffersFragment()
            val args = Bundle()
            args.putDouble(fragment.balanceKey, currentBalance)
            args.putString(fragment.custNumKey, custNum)
            args.putString(fragment.vodaMsisdnKey,vodaMsisdn)
            args.putString(fragment.vodaCircleKey,vodaCircle)
            args.putSerializable(fragment.bestOfferKey, bestOffer)
            args.putSerializable(fragment.eShopOffersKey, newOfferApi)
            args.putSerializable(fragment.circleKey, custcircle)
            fragment.arguments = args

            return fragment
        }
    }
}
