/*
 * Runs the plan-selection screen for a customer recharge: it reads customer and offer data from
 * its arguments, shows a validity message, a manual amount field and a tabbed pager of offers,
 * then sends the chosen amount or offer on to a plan-details screen or a PIN dialog. Offers come
 * from two sources: the BestOfferVoda passed in, which loadOffers parses into bestOffers,
 * defaultOffers and mrpMapping, and an e-shop list fetched in the background into eShopOffersIdea,
 * after which the pager is rebuilt. Every selection path sets selectedAmount, then compares
 * existingValidityExpired with the chosen pack's validity flag to decide whether a confirmation
 * bottom sheet must come first. existingValidityExpired is filled either from the passed offers or
 * by a network validity lookup, and collected analytics are pushed when the fragment is destroyed.
 */
package com.norlanex.smartret.ui.home.vtopup.idea

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.norlanex.common.view.mfp.SupportAdapterProvider
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.smartret.R
import com.norlanex.smartret.mfp.VodaServiceFactory
import com.norlanex.smartret.model.BestOfferModel
import com.norlanex.smartret.model.BestOfferVoda
import com.norlanex.smartret.model.CurrentBalanceInterface
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.model.EShopOffersIdea
import com.norlanex.smartret.ui.NsvOfferDialogFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeDetails
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeListener
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeOfferFinder
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult
import com.norlanex.smartret.ui.home.vtopup.recharge.idea_recharge.PlanDetailsFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge.VodaRechargeDialogFragment
import com.test.learningapp.pager.OffersPagerAdapter
import org.apache.log4j.Logger

/**
 * Acts as the TextWatcher of the amount field and as the RechargeListener that receives offer
 * clicks, so both typed amounts and list picks end in onAmountSelected or onEShopOfferSelected.
 */
class RechargeOffersFragment : BaseFragment(), TextWatcher,
    RechargeListener {


    /**
     * Set in onAttach by casting to BaseActivity, so a host that is not a BaseActivity throws
     * ClassCastException there; the e-shop error callback reads isFinishing and runOnUiThread from
     * it.
     */
    private lateinit var context: Activity

    /**
     * Taken from the host in onAttach, which runs before onCreateView starts fetchEShopOffers, so
     * the service factory always gets a set value.
     */
    private lateinit var application: Application

    /**
     * Assigned only by newInstance on the instance itself, not through the arguments, and onCreate
     * never reads it.
     */
    private var custRecDetails: RechargeDetails? = null
    private var serviceValidityMsg: String? = null
    private lateinit var tvValidityMessage: TextView
    private lateinit var tvIncomingValidityMessage: TextView
    private var serviceValidityMsgColor: String? = null
    private var isServiceValidityMsgBold = false
    /**
     * Read with getDouble from the value newInstance stored with putSerializable, then shown
     * through CurrentBalanceInterface in initViews7.
     */
    private var currentBalance = 0.0
    private lateinit var currentBalanceInterface: CurrentBalanceInterface

    private var tvCustNumber: TextView? = null
    private var custNumber = ""
    private var customerCircle = ""
    private var vodaMsisdn = ""
    private var vodaCircle = ""

    /**
     * Turned true in initViews7 only when an APOP offer with a non-null type exists;
     * logRechargeAnalytics reports it as ApopShown.
     */
    private var apopShown = false
    private var eShopSelected = false
    /**
     * Reset to empty on a manual button press and set from the picked list offer, then passed as
     * the amount text of the RechargeResult built in openUpsellingForBestOffer.
     */
    private var commission = ""
    /**
     * Whole-number string of the chosen amount, e.g. 199.0 becomes "199"; it is the key looked up
     * in mrpMapping and the plan name of every RechargeResult built here.
     */
    private var selectedAmount = ""
    private var isOfferInList = false
    private lateinit var smartUser: SmartUser
    private var bestOffers: ArrayList<BestOfferModel.Bestoffer>? = null
    private var eShopOffersIdea: EShopOffersIdea? = null
    /**
     * Maps a selected amount string to an offer MRP string. It is parsed from JSON in loadOffers
     * and otherwise replaced by an empty map in onCreateView, so the non-null assertions used
     * later hold once the view exists.
     */
    private var mrpMapping: HashMap<String, String>? = null
    private var defaultOffers: ArrayList<BestOfferModel.Defaultoffers>? = null
    private var mvivaOffers: BestOfferVoda? = null
    private var apopOffer: BestOfferVoda.BestOffer? = null
    /**
     * Built for the list-click and manual paths, while pendingRechargeParams is built for the two
     * e-shop paths; keeping them apart lets the e-shop upsell read its params after a deferred
     * bottom-sheet confirmation.
     */
    private var rechargeParams: RechargeResult? = null
    private var pendingRechargeParams: RechargeResult? = null
    private lateinit var logger105: Logger

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * they are instance members, so newInstance reads them through the new fragment.
     */
    private val keyCurrentBalance = "current_balance"
    private val keyCustomerNum = "customer_num"
    private val keyCustomerCircle = "customer_circle"
    private val keyVodaMsisdn = "voda_msisdn"
    private val keyVodaCircle = "voda_circle"
    private val keyServiceValidityMsg = "serviceValidityMsg"
    private val keyServiceValidityMsgColor = "serviceValidityMsgColor"
    private val keyIsServiceValidityMsgBold = "isServiceValidityMsgBold"
    private val keyBestOfferData = "bestOfferData"


    companion object Factory {

        /**
         * Copies RechargeDetails into the argument bundle: amount as the balance, title as the
         * customer number, phoneNumber as the circle, planName as the validity message, detail as
         * the voda circle, message as the voda msisdn, offerCode as the message colour and
         * isSuccess as the bold flag. The whole BestOfferVoda is stored as one Serializable.
         */
        @JvmStatic
        fun newInstance(
            custRecDetails: RechargeDetails,
            mvivaOffers: BestOfferVoda
        ): RechargeOffersFragment {

            val fragment = RechargeOffersFragment()
            val args = Bundle()
            fragment.custRecDetails = custRecDetails
            args.putSerializable(fragment.keyCurrentBalance, custRecDetails.amount)
            args.putString(fragment.keyCustomerNum, custRecDetails.title)
            args.putString(fragment.keyCustomerCircle, custRecDetails.phoneNumber)
            args.putString(fragment.keyServiceValidityMsg, custRecDetails.planName)
            args.putString(fragment.keyVodaCircle, custRecDetails.detail)
            args.putString(fragment.keyVodaMsisdn, custRecDetails.message)
            args.putString(fragment.keyServiceValidityMsgColor, custRecDetails.offerCode)
            args.putBoolean(fragment.keyIsServiceValidityMsgBold, custRecDetails.isSuccess)
            args.putSerializable(fragment.keyBestOfferData, mvivaOffers)
            fragment.arguments = args
            return fragment

        }
    }

    /**
     * Restores state from the arguments. The number, circle and msisdn reads use non-null
     * assertions and the offers use a non-null cast, so a bundle missing any of them throws; only
     * the validity message and its colour may be absent. NSVShown is recorded as N here and
     * flipped to Y when the bottom sheet appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger105 = Logger.getLogger(RechargeOffersFragment::class.java.simpleName)
        smartUser = SmartUser.getInstance()
        if (arguments != null) {
            custNumber = arguments?.getString(keyCustomerNum)!!
            currentBalance = arguments?.getDouble(keyCurrentBalance)!!
            custNumber = arguments?.getString(keyCustomerNum)!!
            customerCircle = arguments?.getString(keyCustomerCircle)!!
            vodaCircle = arguments?.getString(keyVodaCircle)!!
            vodaMsisdn = arguments?.getString(keyVodaMsisdn)!!
            serviceValidityMsg = arguments?.getString(keyServiceValidityMsg)
            serviceValidityMsgColor = arguments?.getString(keyServiceValidityMsgColor)
            isServiceValidityMsgBold = arguments?.getBoolean(keyIsServiceValidityMsgBold)!!
            mvivaOffers = arguments?.getSerializable(keyBestOfferData) as BestOfferVoda
        }

        EventCollector.collect("LastVisitedScreen", "ViewOffers")
        EventCollector.collect("NSVShown", "N")

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context as BaseActivity
        application = this.context.application
    }

    /**
     * Binds the validity and number views and always starts the e-shop fetch; when the passed
     * offers have entries they are parsed first, so bestOffers is already filled when the pager is
     * first built.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        val _view: View = inflater.inflate(R.layout.fragment_idea_recharge, container, false)

        tvValidityMessage = _view.findViewById<View>(R.id.tvValidityMessage) as TextView
        tvIncomingValidityMessage =
            _view.findViewById<View>(R.id.tvIncomingValidityMessage) as TextView
        tvCustNumber = _view.findViewById<View>(R.id.tvCustNumber) as TextView

        if (mvivaOffers?.bestOffers == null || mvivaOffers?.bestOffers?.isEmpty() == true) {
            fetchEShopOffers(custNumber)
        } else {
            loadOffers(mvivaOffers)
            fetchEShopOffers(custNumber)
        }


        // Fills any collection loadOffers did not set with an empty one before the view is
        // returned, so the later non-null assertions in isAmountInOffers and the upsell factories
        // hold even with no offers.
        mrpMapping = mrpMapping ?: HashMap()
        defaultOffers = defaultOffers ?: ArrayList()
        bestOffers = bestOffers ?: ArrayList()

        return _view

    }


    /**
     * Wires the screen: the pager keeps seven pages alive off-screen, the host activity must
     * implement CurrentBalanceInterface or the cast throws, and the recharge button starts
     * disabled until afterTextChanged sees text. It ends by settling validity and building the
     * pager, so both steps run against a view that exists.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews7(view: View?) {
        requireView().findViewById<ViewPager>(R.id.viewpager_main_idea).offscreenPageLimit = 7
        requireView().findViewById<TextView>(R.id.tvCustNumber).text = custNumber

        currentBalanceInterface = activity as CurrentBalanceInterface
        currentBalanceInterface.setCurrentBal("\u20B9 $currentBalance")

        val btRecharge = view?.findViewById<Button>(R.id.btn_recharge) as Button
        val edAmount = view?.findViewById<EditText>(R.id.etAmount) as EditText
        edAmount.addTextChangedListener(this)

        disableRechargeButton()
        btRecharge.setOnClickListener { view1: View? ->
            CommonUtils.hideKeyboard(view, activity)

            // A lone "." is ignored; any other text is parsed with parseDoubleSafe and handled as
            // a button-origin selection, which ends in proceedRecharge rather than the list-offer
            // upsell.
            if (edAmount.text.toString() != ".") {
                commission = ""
                val amount = CommonUtils.parseDoubleSafe(edAmount.text.toString())
                if (isValidAmount(amount.toString())) {
                    onAmountSelected(amount, "btnClick", null, false)
                }
            }

        }
        // The APOP offer is only logged when its offerType is non-null; type "0" is reported as
        // RechargeNow and any other value as Info.
        apopOffer = mvivaOffers?.apopOffers
        if (apopOffer != null) {
            val type = apopOffer?.offerType
            if (type != null) {
                apopShown = true
                EventCollector.collect(
                    "APOPType",
                    if (type == "0") "RechargeNow" else "Info"
                )
            }
        }
        updateValidityStatus()
        onActionRequested()
    }

    /**
     * Replaces the pager adapter on every call, whether from initViews7 or from the e-shop fetch
     * on success or on error, so the tabs pick up eShopOffersIdea once it arrives. Exceptions are
     * caught and printed, e.g. requireView throwing IllegalStateException when a callback lands
     * after the view is gone.
     */
    override fun onActionRequested() {
        try {
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewpager_main_idea)
            viewPager.adapter = OffersPagerAdapter(childFragmentManager, this, custNumber)
            (viewPager.adapter as OffersPagerAdapter).notifyDataSetChanged()
            requireView().findViewById<TabLayout>(R.id.tabs_main_idea).setupWithViewPager(viewPager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Non-empty text enables the recharge button; empty text resets the text colour to black and
     * disables it again.
     */
    override fun afterTextChanged(s: Editable?) {
        val et = requireView().findViewById<EditText>(R.id.etAmount)
        val length = s?.length
        if (length!! > 0) {
            enableRechargeButton()
        } else {
            et.setTextColor(Color.BLACK)
            disableRechargeButton()
        }
    }



    /**
     * The preference holds a comma-separated list of circles. If the customer circle is in it,
     * e.g. "14" in "12,14", validity is fetched from the network and existingValidityExpired is
     * set in that callback; otherwise the passed message is shown, or the no-validity text, and
     * the flag comes from the passed offers, defaulting to "N".
     */
    private fun updateValidityStatus() {
        val inConsolidationCircle =
            prefs.getString("SP_IN_CONSOLIDATION_CIRCLE", "")
                .split(",")
        if (customerCircle in inConsolidationCircle) {
            fetchServiceValidity(custNumber)
        } else {
            if (CommonUtils.isValidString(serviceValidityMsg)) {
                showValidityMessage()
                existingValidityExpired = mvivaOffers?.serviceValidity?.isOGValidityExpired ?: "N"
            } else {
                tvValidityMessage.visibility = VISIBLE
                tvValidityMessage.text = getString(R.string.no_validity)
                existingValidityExpired = mvivaOffers?.serviceValidity?.isOGValidityExpired ?: "N"
            }
        }
    }


    /**
     * Holds "Y" or "N" and stays "N" until a validity source sets it, so a selection made earlier
     * never triggers the bottom sheet.
     */
    private var existingValidityExpired: String = "N"

    /**
     * True only for the pair existing "Y" and pack "N": "Y"/"N" gives true, "Y"/"Y" and any "N"
     * existing value give false. Callers pass "Y" when the pack's validity is unknown, so missing
     * data never triggers the sheet.
     */
    private fun isNsvRequired(
        existingValidityExpired: String,
        selectedPackValidity: String
    ): Boolean {
        logger105.info("existingValidityExpired $existingValidityExpired")
        logger105.info("selectedPackValidity $selectedPackValidity")
        if (existingValidityExpired == "Y" && selectedPackValidity == "N") {
            return true
        }
        return false
    }

    /**
     * Maps selectedAmount through mrpMapping, wraps the result, or "-1" when unmapped, in a probe
     * Bestoffer and searches bestOffers with indexOf, then defaultOffers with a Defaultoffers
     * probe. Both searches rely on how those models define equals.
     */
    private fun isAmountInOffers(): Boolean {
        val offerAmount = mrpMapping!![selectedAmount]
        val commissionItem = BestOfferModel().Bestoffer(
            if (CommonUtils.isValidString(offerAmount))
                offerAmount!!
            else
                "-1"
        )
        if (bestOffers!!.indexOf(commissionItem) == -1) {
            val defaultOfferItem = BestOfferModel().Defaultoffers(
                if (CommonUtils.isValidString(offerAmount))
                    offerAmount!!
                else
                    "-1"
            )
            return if (defaultOffers != null)
                defaultOffers!!.indexOf(defaultOfferItem) != -1
            else
                false
        }
        return true
    }

    // Every amount is currently accepted.
    fun isValidAmount(amount: String): Boolean {
        return true
    }


    /**
     * Shows the stored validity message and refreshes the incoming-validity line beneath it.
     */
    private fun showValidityMessage() {
        tvValidityMessage.visibility = VISIBLE
        tvValidityMessage.text = serviceValidityMsg
        updateIncomingValidityView()

    }

    private var incomingValidity: String = ""


    /**
     * incomingValidity is only filled by fetchServiceValidity, so on the non-consolidation path
     * this line stays hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun updateIncomingValidityView() {
        if (CommonUtils.isValidString(incomingValidity)) {
            tvIncomingValidityMessage.visibility = VISIBLE
            tvIncomingValidityMessage.text = "Incoming Validity: $incomingValidity"
        } else {
            tvIncomingValidityMessage.visibility = GONE
        }
    }

    /**
     * Manual-amount path: add-ons are chosen from the params' recAmount, then the plan-details
     * screen replaces the main content container under the tag "upsellingfrag", with no commission
     * item and no e-shop offer.
     */
    private fun openUpsellingFragment(inputParams: RechargeResult) {
        val custFound = inputParams.recAmount

        val addonOffers = getAddonOffers(custFound)

        // analytics
        logRechargeAnalytics("Manual", selectedAmount)

        replaceFragment(
            R.id.content_main_db,
            PlanDetailsFragment.PlanDetailsFactory.create(
                custNumber,
                isRecomm = false,
                isEShop = false,
                isOfferInList = isOfferInList,
                commissionItem = null,
                bestOffers = bestOffers!!,
                mrpMapping = mrpMapping!!,
                defaultoffers = defaultOffers!!,
                eShopOffer = null,
                rechargeResult = inputParams,
                addonOffers = addonOffers
            ),
            "upsellingfrag"
        )
    }

    /**
     * Needs pendingRechargeParams, which onEShopOfferSelected builds before it can call here
     * either directly or after the bottom sheet.
     */
    private fun openUpsellingForEShop(
        item: EShopOffersIdea.Offers.BestOffer,
        addonOffers: ArrayList<BestOfferModel.Bestoffer>
    ) {
        replaceFragment(
            R.id.content_main_db,
            PlanDetailsFragment.PlanDetailsFactory.create(
                custNumber,
                isRecomm = false,
                isEShop = true,
                isOfferInList,
                null,
                bestOffers!!,
                mrpMapping!!,
                defaultOffers!!,
                item,
                pendingRechargeParams!!,
                addonOffers
            ),
            "upsellingfrag"
        )
    }

    /**
     * List-click path: builds a fresh rechargeParams carrying the picked commission, logs APOP
     * when isRecomm is true and 121Offer otherwise, then opens plan details as recommended, with
     * add-ons picked against selectedAmount.
     */
    private fun openUpsellingForBestOffer(
        commissionItem: BestOfferModel.Bestoffer?,
        isRecomm: Boolean
    ) {
        rechargeParams = RechargeResult.RechargeResultBuilder(custNumber)
            .setSubtitle("recharge")
            .setPlanName(selectedAmount)
            .setAmountText(commission)
            .setShowIcon(true)
            .setRechargeUrl(vodaMsisdn)
            .setFooterText(vodaCircle)
            .setHasCommission(true)
            .setHeading(customerCircle)
            .setExtraInfo("RECOMMENDED")
            .build()

        val addonOffers = getAddonOffers(selectedAmount)
        val rechType = if (isRecomm) "APOP" else "121Offer"

        // analytics
        logRechargeAnalytics(rechType, selectedAmount)

        replaceFragment(
            R.id.content_main_db,
            PlanDetailsFragment.PlanDetailsFactory.create(
                custNumber,
                isRecomm = true,
                isEShop = false,
                isOfferInList,
                commissionItem,
                bestOffers!!,
                mrpMapping!!,
                defaultOffers!!,
                null,
                rechargeParams!!,
                addonOffers
            ),
            "upsellingfrag"
        )
    }

    /**
     * Success switches to the UI thread to store the offers and rebuild the pager. On error the
     * loading state is cleared, a toast is shown unless the activity is finishing, and the pager
     * is rebuilt without e-shop data.
     */
    private fun fetchEShopOffers(custNumber: String) {
        showLoading()
        VodaServiceFactory.getInstance(application).secondaryService
            .getEshopOffersIdea(custNumber, customerCircle, object : ApiCallback<EShopOffersIdea> {
                override fun onSuccess(responseModel: EShopOffersIdea) {
                    activity?.runOnUiThread {
                        hideLoading()
                        eShopOffersIdea = responseModel
                        onActionRequested()
                    }
                }

                override fun onError(errorMessage: String) {
                    hideLoading()
                    if (!context.isFinishing)
                        showToast(errorMessage)
                    context.runOnUiThread {
                        onActionRequested()
                    }
                }
            })

    }

    /**
     * Shows a non-cancelable sheet and listens for the "NsvCallBack" result on the activity's
     * fragment manager, scoped to this view's lifecycle. A later call registers a new listener for
     * the same key, replacing the previous one. listener.onDone runs only when isPackExplore is
     * false; exploring packs just records the choice and stops the recharge.
     */
    private fun showNsvBottomSheet(listener: IdeaActionCallback) {
        val bottomSheetDialogFragment: DialogFragment = NsvOfferDialogFragment()
        bottomSheetDialogFragment.setCancelable(false)
        bottomSheetDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        bottomSheetDialogFragment.show(childFragmentManager, "BottomSheetNSVIG")
        EventCollector.collect("NSVShown", "Y")
        activity?.supportFragmentManager?.setFragmentResultListener(
            "NsvCallBack",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            val isPackExplore = bundle.getBoolean("isPackExplore")
            if (!isPackExplore) {
                EventCollector.collect("CT_NSV_SELECTED", "Y")
                listener.onDone()
            } else {
                EventCollector.collect("CT_NSV_SELECTED", "N")
            }

        }
    }

    /**
     * The same scheme is sent under both PlanSelectionType and BasePlanSelectionType.
     */
    private fun logRechargeAnalytics(scheme: String, amount: String) {
        EventCollector.collect("PlanSelectionType", scheme)
        EventCollector.collect("ApopShown", if (apopShown) "Y" else "N")
        EventCollector.collect("MainRechargeMrp", amount)
        EventCollector.collect("BasePlanSelectionType", scheme)
    }

    /**
     * Uses a comma-separated preference of add-on MRPs. Each best offer whose MRP is listed and
     * differs from custFound is collected; if custFound itself is listed, the result is empty.
     * E.g. list "19,49" with offers 19, 49 and 199: custFound "199" gives [19, 49], custFound "49"
     * gives [].
     */
    private fun getAddonOffers(custFound: String): ArrayList<BestOfferModel.Bestoffer> {

        val rechargeonetimeidea =
            PrefsManager.getInstance().getString("addonRechrgeidea", "")

        val rechargeonetimeideaList = ArrayList<BestOfferModel.Bestoffer>()

        if (CommonUtils.isValidString(rechargeonetimeidea) && bestOffers != null) {
            val rechargeMrps =
                rechargeonetimeidea.split(",".toRegex()).dropLastWhile { it.isEmpty() }

            bestOffers?.forEach { offer ->
                rechargeMrps.forEach {
                    if (offer.mrp.equals(it, ignoreCase = true) &&                                   //same as offer mrp
                        !it.equals(custFound, ignoreCase = true)                                     //but not same as this offer mrp
                    ) {
                        rechargeonetimeideaList.add(offer)
                    }
                }
            }

            rechargeMrps.forEach {
                if (it.equals(custFound, ignoreCase = true)) {                                 //if this offer mrp is contains by add-ons then return empty addOns
                    rechargeonetimeideaList.clear()
                    // This only ends the current lambda call, and the list is already empty at
                    // that point.
                    return@forEach
                }
            }
        }
        return rechargeonetimeideaList
    }


    /**
     * Truncates the amount, e.g. 199.75 becomes "199", and takes the pack's validity from the
     * e-shop offer that recommendIdeaOffer pairs with it, using "Y" when there is none. A
     * "listClick" origin leads to the best-offer upsell and any other origin to proceedRecharge;
     * when the sheet is needed, that same branch waits for onDone.
     */
    private fun onAmountSelected(
        amount: Double,
        origin: String,
        commissionItem: BestOfferModel.Bestoffer?,
        isRecomm: Boolean
    ) {
        val et = requireView().findViewById<EditText>(R.id.etAmount)
        et.setTextColor(resources.getColor(R.color.colorBlack))
        selectedAmount = amount.toInt().toString()

        isOfferInList = isAmountInOffers()
        val planValidity = RechargeOfferFinder.recommendIdeaOffer(
            selectedAmount,
            getEShopOffersIdea()
        ).second?.serviceValidity

        val isPackHaveValidity =
            isNsvRequired(existingValidityExpired, planValidity ?: "Y")

        logger105.info("isPackHaveValidity $isPackHaveValidity")
        if (isPackHaveValidity) {
            showNsvBottomSheet(object : IdeaActionCallback {
                override fun onDone() {
                    if (origin.equals("listClick", true)) {
                        openUpsellingForBestOffer(commissionItem, isRecomm)
                    } else {
                        proceedRecharge(selectedAmount)
                    }
                }
            })
        } else {
            if (origin.equals("listClick", true)) {
                openUpsellingForBestOffer(commissionItem, isRecomm)
            } else {
                proceedRecharge(selectedAmount)
            }

        }

    }

    /**
     * These accessors return the fields themselves, not copies; proceedRecharge reads its offer
     * lists through them.
     */
    fun getApopOffer(): BestOfferVoda.BestOffer? {
        return apopOffer
    }

    fun getBestOffers(): ArrayList<BestOfferModel.Bestoffer>? {
        return bestOffers
    }

    fun getCustomerCircle(): String{
        return customerCircle
    }

    fun getEShopOffersIdea(): EShopOffersIdea?{
        return eShopOffersIdea
    }

    /**
     * The commission is stored before onAmountSelected so the best-offer upsell can carry it into
     * its RechargeResult.
     */
    override fun onBestOfferSelected(offerSelected: BestOfferModel.Bestoffer, isRecomm: Boolean) {
        if (isValidAmount(offerSelected.mrp)) {
            val amount = CommonUtils.parseDoubleSafe(offerSelected.mrp)
            commission = offerSelected.commission
            onAmountSelected(amount, "listClick", offerSelected, isRecomm)
        }

    }

    /**
     * Sets selectedAmount before isAmountInOffers so the lookup uses this offer's MRP. Params and
     * add-ons are built before the validity check, so the deferred onDone path reuses them;
     * validity is read from the offer itself, with "Y" when absent.
     */
    override fun onEShopOfferSelected(offer: EShopOffersIdea.Offers.BestOffer, category: String) {
        selectedAmount = offer.mrp
        isOfferInList = isAmountInOffers()

        if (isValidAmount(offer.mrp)) {
            eShopSelected = true
            pendingRechargeParams = RechargeResult.RechargeResultBuilder(custNumber)
                .setSubtitle("recharge")
                .setPlanName(offer.mrp)
                .setHeading(customerCircle)
                .setShowIcon(true)
                .setRechargeUrl(vodaMsisdn)
                .setFooterText(vodaCircle)
                .setHasCommission(true)
                .setActionLabel("eShop")
                .setExtraInfo(category)
                .build()

            val addonOffers = getAddonOffers(offer.mrp)

            // analytics
            logRechargeAnalytics("eShop", offer.mrp)

            val isPackHaveValidity =
                isNsvRequired(existingValidityExpired, offer.serviceValidity ?: "Y")
            logger105.info("isNsvRequired $isPackHaveValidity")
            if (isPackHaveValidity) {
                showNsvBottomSheet(object : IdeaActionCallback {
                    override fun onDone() {
                        openUpsellingForEShop(offer, addonOffers)
                    }
                })
            } else {
                openUpsellingForEShop(offer, addonOffers)
            }
        }

    }

    /**
     * Skips the validity check and the plan-details screen: it builds params without icon or
     * commission and opens a non-cancelable PIN dialog straight away.
     */
    fun onEShopIrOfferSelected(
        offer: EShopOffers.Offers.BestOffer,
        category: String
    ) {
        if (isValidAmount(offer.mrp)) {
            selectedAmount = offer.mrp
            eShopSelected = true
            pendingRechargeParams = RechargeResult.RechargeResultBuilder(custNumber)
                .setSubtitle("recharge")
                .setPlanName(offer.mrp)
                .setHeading(customerCircle)
                .setShowIcon(false)
                .setRechargeUrl(vodaMsisdn)
                .setFooterText(vodaCircle)
                .setHasCommission(false)
                .setActionLabel("eShop")
                .setExtraInfo(category)
                .build()

            // analytics
            logRechargeAnalytics("IR", offer.mrp)

            // mpin flow
            val d = VodaRechargeDialogFragment.newInstance(pendingRechargeParams!!)
            d.show(childFragmentManager, "DialogFrgamentIRMpin")
            d.setCancelable(false)
        }
    }

    private fun disableRechargeButton() {
        requireView().findViewById<Button>(R.id.btn_recharge).isEnabled = false
    }

    private fun enableRechargeButton() {
        requireView().findViewById<Button>(R.id.btn_recharge).isEnabled = true
    }

    /**
     * Does nothing unless the data has best offers. mrpMapping is parsed from JSON into a HashMap
     * of strings, and each best and default offer is copied into a new model, replacing any
     * earlier lists; default offers are left untouched when the data has none.
     */
    private fun loadOffers(data: BestOfferVoda?) {
        if (data != null && data.bestOffers != null && data.bestOffers.isNotEmpty()) {
            val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
            if (data.mrpMapping != null) {
                val gson = Gson()
                mrpMapping = gson.fromJson(
                    CommonUtils.nonEmptyOrEmpty(data.mrpMapping),
                    typeToken
                )
            }

            val jsonCommOffer = data.bestOffers
            bestOffers = ArrayList()
            for (jsonOffer in jsonCommOffer) {
                val offer = BestOfferModel().Bestoffer()
                offer.mrp = jsonOffer.MRP
                offer.commission = jsonOffer.commission
                offer.offerText = jsonOffer.offer_text
                bestOffers?.add(offer)
            }

            val jsonDefaultOffer = data.defaultOffers
            if (jsonDefaultOffer != null) {
                defaultOffers = ArrayList()
                for (jsonOffer in jsonDefaultOffer) {
                    val offer = BestOfferModel().Defaultoffers()
                    offer.mrp = jsonOffer.mrp
                    offer.commission = jsonOffer.commission
                    offer.productLongDesc = jsonOffer.productLongDesc
                    defaultOffers?.add(offer)
                }
            }

        }
    }

    /**
     * Strips up to three leading zeros from the circle, e.g. "007" gives "7" and "0012" gives
     * "12", and overwrites customerCircle, so later params and offer lookups use the shorter
     * value. An empty msisdn is replaced, only for this call, by the primary add-on user's number.
     */
    private fun fetchServiceValidity(custNumber: String) {
        showLoading()
        val b = baseActivity

        if (b != null && !b.isFinishing) {
            // Strip leading zeros from the circle code
            var custCircle = customerCircle
            if (customerCircle.startsWith("000")) {
                custCircle = customerCircle.removePrefix("000")
            } else if (customerCircle.startsWith("00")) {
                custCircle = customerCircle.removePrefix("00")
            } else if (customerCircle.startsWith("0")) {
                custCircle = customerCircle.removePrefix("0")
            }

            customerCircle = custCircle
            val supportListener = SupportAdapterProvider
                .getInstance(b.application)
                .createAdapter() ?: return

            var vodaMsisdn = vodaMsisdn
            if (!CommonUtils.isValidString(vodaMsisdn))
                vodaMsisdn = SmartUser.getInstance().addOnUser.msisdnPrimary
            supportListener.fetchVodaValidity(
                custCircle,
                vodaMsisdn,
                custNumber,
                "idea",
                object : ApiCallback<CustServiceValidityModel?> {
                    override fun onError(errorMessage: String) {
                        hideLoading()
                        showToast(errorMessage)
                    }

                    // The result is applied on the UI thread. A valid popup message sets the
                    // message, the expiry flag and the incoming validity; otherwise only the
                    // no-validity text is set, and the view's visibility is left unchanged.
                    override fun onSuccess(model: CustServiceValidityModel?) {
                        hideLoading()
                        if (b != null && !b.isFinishing && b != null) {
                            b.runOnUiThread {
                                if (model != null && CommonUtils.isValidString(model.popupMsg)) {
                                    serviceValidityMsg = model.popupMsg
                                    existingValidityExpired = model.isOGValidityExpired ?: "N"
                                    incomingValidity = model.incomingValidity ?: ""

                                    showValidityMessage()
                                } else if (!b.isFinishing && isAdded) {
                                    tvValidityMessage.text = getString(R.string.no_validity)
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * The amount is parsed as a whole number; text that is not a number counts as zero, which
     * shows a toast and clears the field, and "NA" is skipped. selectIdeaOffer supplies the plan
     * position and button text, preferring the plan's benefits, then the offer text, then e.g. "RS
     * 199 Recharge".
     */
    private fun proceedRecharge(amount: String) {
        var amtInDouble: Int
        try {
            amtInDouble = amount.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            amtInDouble = 0
        }
        if (amtInDouble == 0) {
            showToast("Recharge amount should be greater than zero")
            requireView().findViewById<EditText>(R.id.etAmount).text.clear()
        } else if (CommonUtils.isValidString(amount) && !amount.equals("NA", true)) {
            val (planPosition, recommendedPlan, getIdeaOffer) = RechargeOfferFinder.selectIdeaOffer(
                amount, getBestOffers(), getEShopOffersIdea()
            )

            val btnText =
                recommendedPlan?.benifits ?: getIdeaOffer?.offerText
                ?: ("RS $amtInDouble Recharge")

            rechargeParams = RechargeResult.RechargeResultBuilder(custNumber)
                .setSubtitle("recharge")
                .setPlanName(selectedAmount)
                .setMessage("Idea_Voda_Choice_Recharge")
                .setShowIcon(true)
                .setFooterText(vodaCircle)
                .setRechargeUrl(vodaMsisdn)
                .setHeading(customerCircle)
                .setHasCommission(true)
                .setButtonText(btnText)
                .setExtraInfo(planPosition)
                .build()

            openUpsellingFragment(rechargeParams!!)
        }
    }

    override fun setupActionBar() {
        baseActivity.setActionBarTitle(
            getString(R.string.plan_selection),
            ActionBarIcon.BACK
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


    /**
     * Collected events are pushed under "RechargeData" before super.onDestroy, while activity can
     * still be read.
     */
    override fun onDestroy() {
        EventCollector.pushEvents(activity, "RechargeData")
        super.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
