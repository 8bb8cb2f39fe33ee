/*
 * Shows one chosen recharge plan and, when asked, a suggested upselling plan, lets the user pick
 * which to pay for and whether to add the chillar amount, then moves on to PIN entry.
 * Factory.create packs the customer number, offer flags, offer objects and the base RechargeResult
 * into the arguments, and onCreate unpacks them into fields. initViews7 fills the views in a fixed
 * order and wires the two radio buttons, the chillar checkbox and the proceed button. Those
 * listeners keep rewriting the shared fields chillarTotal, chillarAmount, isChillarSelected,
 * isBestOffer and rechargeParams. The proceed button then hands rechargeParams, isChillarSelected,
 * addonRechargeList and an upselling flag to MpinInputFragment.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.smartret.R
import com.norlanex.smartret.model.BestOfferVoda
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult
import com.norlanex.smartret.util.AppPermissionUtils

/**
 * Holds all screen state in mutable fields instead of a view model, so every listener reads and
 * writes the same values, and the last method to run decides what the labels and proceed button
 * show.
 */
class PlanDetailsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onCreate only when the arguments hold a non-null value. Reading it before then
     * throws, so only the isBestOffer paths may touch it.
     */
    private lateinit var selectedBestOfferVoda: BestOfferVoda.BestOffer
    /**
     * Set in onCreate only when the arguments hold a non-null value, and read only on the
     * isEShopOffer paths.
     */
    private lateinit var selectedEShopOffers: EShopOffers.Offers.BestOffer
    /**
     * The argument keys are instance fields, so Factory.create reads them from the new fragment it
     * builds, and onCreate must use the same keys to read the values back.
     */
    private val selectedBestOfferKey = "selectedBestOfferData"
    private val selectedEshopOfferKey = "selectedEshopOfferData"
    private val upsellingOfferKey = "upsellingoffer"
    private val oneToOneOfferKey = "onetooneoffer"
    private val eshopOfferKey = "eshopOffer"
    private val offerMappingKey = "OfferMApping"
    private val bestOffersKey = "bestOffersData"
    private val pinInputParamsKey = "pininputparams"
    private val msisdnKey = "msisdn"
    /**
     * Starts from the arguments, but the radio listeners flip it for default offers, so it also
     * reports whether the upselling plan is the current choice.
     */
    private var isBestOffer = false
    /**
     * Becomes true only in showChillarAmount and is reset by refreshChillarAmount and
     * updateChillarVisibility. Its value at tap time goes to MpinInputFragment.
     */
    private var isChillarSelected = false
    /**
     * Amount shown on the proceed button, truncated to a whole number there. It is nullable
     * because the default-offer paths build it through inputParams?.recAmount.
     */
    private var chillarTotal: Double? = 0.0
    /**
     * The string returned by AppPermissionUtils.getRoundUpDifference for the amount in play, shown
     * after the rupee sign in tv_chillar_amount.
     */
    private var chillarAmount = ""
    private val addonRechargeListKey = "addonrechargelist"
    /**
     * Maps a recharge amount string to the key of the suggested upselling offer.
     * bindUpsellingOffer reads it, and it must be present whenever isUpsellingOffer is true.
     */
    private lateinit var offerMapping: HashMap<String, String>
    private lateinit var bestOfferVoda: BestOfferVoda
    private var isUpsellingOffer = false
    private var upsellingAmount = ""
    private var upsellingOfferText: String? = ""
    /**
     * Raw commission text of the upselling offer, such as "5pct". It is also passed to the builder
     * as the amount text.
     */
    private var commission: String = ""
    private var shortMessage: String? = ""
    private var customerMsisdn: String = ""
    private var offerCategory: String? = ""
    private var isEShopOffer = false
    /**
     * The plan fields below are filled by buildRechargeParams, copied straight from inputParams,
     * and exist only to feed the builder.
     */
    private var planType = ""
    private var planDescription = ""
    private var planValidity = ""
    private var planCategory = ""
    private var planCode = ""
    private var hasCommission = false
    private var showIcon = false
    /**
     * Base recharge request from the arguments. It is reused as rechargeParams when the plain
     * recharge amount is chosen.
     */
    private var inputParams: RechargeResult? = null
    private var isDefaultOffer = false
    /**
     * The request that proceed forwards. It is either inputParams itself or a new RechargeResult
     * from buildRechargeParams for the upselling plan.
     */
    private var rechargeParams: RechargeResult? = null
    private var rootView: View? = null
    /**
     * Kept in a field so that initViews7 on a later view does not force the recharge radio back on
     * and can restore the upselling choice.
     */
    private var isBenefitSelected = false
    private var addonRechargeList: List<BestOfferVoda.BestOffer>? = null

    /**
     * Reads every argument into fields before any view exists, because initViews7 and the
     * listeners rely on these fields being final by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            customerMsisdn = it.getString(msisdnKey).toString()
            isBestOffer = it.getBoolean(oneToOneOfferKey)
            isUpsellingOffer = it.getBoolean(upsellingOfferKey, false)
            isEShopOffer = it.getBoolean(eshopOfferKey)
            // A plan counts as default only when it is neither best nor eShop. For example, both
            // flags false gives true, and either flag true gives false.
            isDefaultOffer = (!isBestOffer && !isEShopOffer)
            // Each serializable is null-checked, so a null offer passed to Factory.create leaves
            // the matching lateinit field unset instead of failing the cast.
            val selectedBestOfferData = it.getSerializable(selectedBestOfferKey)
            if (selectedBestOfferData != null) {
                selectedBestOfferVoda = selectedBestOfferData as BestOfferVoda.BestOffer
            }
            val offerMappingData = it.getSerializable(offerMappingKey)
            if (offerMappingData != null) {
                offerMapping = offerMappingData as HashMap<String, String>
            }
            val bestOffersData = it.getSerializable(bestOffersKey)
            if (bestOffersData != null) {
                bestOfferVoda = bestOffersData as BestOfferVoda
            }
            val selectedEshopOfferData = it.getSerializable(selectedEshopOfferKey)
            if (selectedEshopOfferData != null) {
                selectedEShopOffers = selectedEshopOfferData as EShopOffers.Offers.BestOffer
            }
            // This non-null cast requires the parcelable to be present. Factory.create always
            // supplies it.
            inputParams = it.getParcelable<Parcelable>(pinInputParamsKey) as RechargeResult
            // Factory.create always stores this key, even for an empty list, so the check only
            // matters for arguments built elsewhere.
            if (it.containsKey(addonRechargeListKey)) {
                addonRechargeList =
                    it.getSerializable(addonRechargeListKey) as ArrayList<BestOfferVoda.BestOffer>
            }
        }
        // Records this screen as the last one visited for analytics.
        EventCollector.collect("LastVisitedScreen", "PlanDetails")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToRoot false so the fragment manager attaches it. Later
        // requireView() calls resolve against this view.
        rootView = inflater.inflate(R.layout.fragment_upselling_plan_voda_temp, container, false)
        return rootView
    }

    /**
     * The title switches on isUpsellingOffer alone, independent of which plan kind is shown.
     */
    override fun onInitialize2() {
        if (isUpsellingOffer)
            baseActivity.setActionBarTitle(getString(R.string.upselling_plan), ActionBarIcon.BACK)
        else
            baseActivity.setActionBarTitle(getString(R.string.plan_details), ActionBarIcon.BACK)
    }

    /**
     * The order matters. The recharge radio is checked first so bindRechargeAmountOptions sees a
     * checked state. bindUpsellingOffer sets upsellingAmount, and refreshChillarAmount runs last
     * so it reads that value and overwrites earlier totals with the unchecked-chillar figures.
     */
    override fun initViews7(view: View?) {
        if (!isBenefitSelected) {
            requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked = true
        }
        // Best offer wins over eShop, and eShop wins over default, so exactly one headline binder
        // runs for any flag combination that onCreate can produce.
        if (isBestOffer && !isDefaultOffer) {
            bindBestOfferView(selectedBestOfferVoda, view)
        } else if (isEShopOffer) {
            bindEShopOfferView(selectedEShopOffers, view)
        } else if (isDefaultOffer) {
            bindDefaultOfferView(view)
        }
        bindRechargeAmountOptions(view)
        updateChillarVisibility(view)
        if (isUpsellingOffer) {
            bindUpsellingOffer(view)
        } else {
            // Without an upselling offer, the short-message box gets the single-plan background
            // and the main container is stretched to the display width.
            view?.findViewById<RelativeLayout>(R.id.rl_short_msg)?.setBackgroundResource(R.drawable.mask_1_newx)
            val r1: RelativeLayout = requireView().findViewById(R.id.ll_main_container)
            setLayoutFullWidth(r1)
        }
        bindChillarCheckbox(view)
        bindProceedClick(view)
        refreshChillarAmount()
    }

    /**
     * Builds the headline from the eShop MRP wrapped in bold HTML. It hides both commission views
     * and the "or" divider, because this layout shows no commission and no second plan.
     */
    private fun bindEShopOfferView(bestOffer: EShopOffers.Offers.BestOffer, view: View?) {
        view?.findViewById<TextView>(R.id.tv_selected_recharge)?.text = Html.fromHtml(
            getString(R.string.you_have_offer) + "<font><b>" +
                    selectedEShopOffers.mrp + "</b></font>"
        )
        view?.findViewById<TextView>(R.id.tv_offer_message)?.text = bestOffer.benifits
        view?.findViewById<TextView>(R.id.tv_commision)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_commision_text)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_short_msg)?.visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_or)?.visibility = View.GONE
        // hello_user_label is used as a format string, and the bolded customer number is passed in
        // as its argument.
        val labelNumber: String = getString(R.string.hello_user_label)
        val label: String = String.format(
            labelNumber, Html.fromHtml(
                "<font><b>" +
                        inputParams?.customerNumber + "</b></font>"
            )
        )
        view?.findViewById<TextView>(R.id.tv_rechange_number)?.text = label
        view?.findViewById<TextView>(R.id.tv_chillar_recharge)?.text = Html.fromHtml(
            "<font><b>chiller</b></font> recharge"
        )
        view?.findViewById<ImageView>(R.id.iv_benefit)
            ?.setImageResource(R.drawable.icon_vplay)

        view?.findViewById<RelativeLayout>(R.id.rl_short_msg)?.setBackgroundResource(R.drawable.mask_1_newx)
    }

    /**
     * Fills the headline from the best offer's short message followed by the rupee sign and MRP,
     * and the offer text from offer_text.
     */
    private fun bindBestOfferView(bestOffer: BestOfferVoda.BestOffer, view: View?) {
        view?.findViewById<TextView>(R.id.tv_short_message)?.text = selectedBestOfferVoda.shortMessage
        view?.findViewById<TextView>(R.id.tv_offer_message)?.text = selectedBestOfferVoda.offer_text
        view?.findViewById<TextView>(R.id.tv_selected_recharge)?.text =
            bestOffer.shortMessage + Html.fromHtml(
                " " + resources.getString(R.string.rupee) +
                        bestOffer.MRP + "</b></font>"
            )


        // Commission text is shown in one of two forms. "5pct" becomes "5 %", while "12" gets the
        // rupee string in front. A null commission hides the whole commission row.
        if (selectedBestOfferVoda.commission != null) {
            if (selectedBestOfferVoda.commission.contains("pct")) {
                view?.findViewById<TextView>(R.id.tv_commision)?.text =
                    selectedBestOfferVoda.commission.replace("pct", " %")
            } else {
                view?.findViewById<TextView>(R.id.tv_commision)?.text =
                    resources.getString(R.string.rupee) + selectedBestOfferVoda.commission
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_commision)?.visibility = View.GONE
        }
        val labelNumber: String = getString(R.string.hello_user_label)
        val label: String = String.format(
            labelNumber, Html.fromHtml(
                "<font><b>" +
                        inputParams?.customerNumber + "</b></font>"
            )
        )

        view?.findViewById<TextView>(R.id.tv_rechange_number)?.text = label
        view?.findViewById<TextView>(R.id.tv_chillar_recharge)?.text = Html.fromHtml(
            "<font><b>chiller</b></font> recharge"
        )
        view?.findViewById<ImageView>(R.id.iv_benefit)
            ?.setImageResource(R.drawable.icon_vplay)
    }

    /**
     * Guarded by isDefaultOffer even though initViews7 already checks it. Without that flag the
     * method changes nothing.
     */
    private fun bindDefaultOfferView(view: View?) {
        if (isDefaultOffer) {
            // The headline uses the amount typed in the base request, recAmount, because a default
            // offer has no MRP of its own.
            view?.findViewById<TextView>(R.id.tv_selected_recharge)?.text = Html.fromHtml(
                getString(R.string.you_have_offer) + "<font><b>" + resources.getString(R.string.rupee) +
                        inputParams?.recAmount + "</b></font>"
            )
            view?.findViewById<TextView>(R.id.tv_offer_message)?.text = inputParams?.buttonText
            view?.findViewById<LinearLayout>(R.id.ll_commision)?.visibility = View.GONE
            val labelNumber: String = getString(R.string.hello_user_label)
            val label: String = String.format(
                labelNumber, Html.fromHtml(
                    "<font><b>" +
                            inputParams?.customerNumber + "</b></font>"
                )
            )
            view?.findViewById<TextView>(R.id.tv_rechange_number)?.text = label
            view?.findViewById<TextView>(R.id.tv_chillar_recharge)?.text = Html.fromHtml(
                "<font><b>chillar</b></font> recharge"
            )
            view?.findViewById<ImageView>(R.id.iv_benefit)
                ?.setImageResource(R.drawable.icon_vplay)
            view?.findViewById<RelativeLayout>(R.id.rl_short_msg)
                ?.setBackgroundResource(R.drawable.mask_1_newx)
        }
    }

    /**
     * Resolves the suggested plan and fills upsellingAmount, commission, upsellingOfferText,
     * shortMessage and offerCategory, which the radio listeners and buildRechargeParams read
     * later.
     */
    private fun bindUpsellingOffer(view: View?) {
        if (isUpsellingOffer) {
            view?.findViewById<RelativeLayout>(R.id.rl_or)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.rl_upselling_offer)?.visibility =
                View.VISIBLE

            // Look up the suggested upselling offer by the mapped recharge amount, first among best offers, then default offers
            var offerAtIndex = offerMapping.get(inputParams?.recAmount)
            // A missing or invalid mapping falls back to "-1", so the probe below is built from a
            // non-null key and the `!!` holds.
            if (!CommonUtils.isValidString(offerAtIndex)) {
                offerAtIndex = "-1"
            }
            val newOffer = BestOfferVoda.BestOffer("", "", "", "", "", "", "", offerAtIndex!!, "", false)
            // The search relies on how BestOffer defines equality. The probe carries the key in
            // one field and blanks everywhere else.
            val upsellingOfferIndex = bestOfferVoda.bestOffers.indexOf(newOffer)
            // No best offer matched, so the same key is searched among the default offers. If
            // neither list matches, the fields keep their previous values.
            if (upsellingOfferIndex == -1) {
                val newDefaultOffer = BestOfferVoda.DefaultOffer(offerAtIndex, "", "", "", "", "")
                val defaultOffers = bestOfferVoda.defaultOffers
                if (defaultOffers != null) {
                    val upsellingOfferIndex = defaultOffers.indexOf(newDefaultOffer)
                    if (upsellingOfferIndex != -1) {
                        // A default-offer match takes its amount, commission and texts from the
                        // mrp, commission and product description fields, and its category from
                        // productCategory.
                        upsellingAmount = defaultOffers[upsellingOfferIndex].mrp
                        commission = defaultOffers[upsellingOfferIndex].commission
                        upsellingOfferText = defaultOffers[upsellingOfferIndex].productLongDesc
                        shortMessage = defaultOffers[upsellingOfferIndex].productShortDesc
                        offerCategory = defaultOffers[upsellingOfferIndex].productCategory
                        val r: RelativeLayout? = view?.findViewById(R.id.ll_main_container)
                        val d = ResourcesCompat.getDrawable(resources, R.drawable.mask_newx, null)
                        r?.background = d
                    } else {
                        val rr: RelativeLayout? = view?.findViewById(R.id.ll_main_container)
                        val dd = ResourcesCompat.getDrawable(resources, R.drawable.mask_newx, null)
                        rr?.background = dd
                    }
                }
            } else {
                // A best-offer match takes its amount and texts from the best offer, and its
                // category is fixed to "Offer".
                upsellingAmount = bestOfferVoda.bestOffers[upsellingOfferIndex].MRP
                commission = bestOfferVoda.bestOffers[upsellingOfferIndex].commission
                upsellingOfferText = bestOfferVoda.bestOffers[upsellingOfferIndex].offer_text
                shortMessage = bestOfferVoda.bestOffers[upsellingOfferIndex].shortMessage
                offerCategory = "Offer"
                val r: RelativeLayout? = view?.findViewById(R.id.ll_main_container)
                val d = ResourcesCompat.getDrawable(resources, R.drawable.mask_newx, null)
                r?.background = d
            }

            // Shows the upselling amount in bold after the rupee sign. With no match the amount
            // part is empty.
            view?.findViewById<TextView>(R.id.tv_upselling_benefit)?.text = Html.fromHtml(
                "Upselling recharge amount <font size=\"50\"><b>" +
                        resources.getString(R.string.rupee) + upsellingAmount + "</b></font>"
            )
            view?.findViewById<TextView>(R.id.tv_upselling_short_msg)?.text = shortMessage
            view?.findViewById<TextView>(R.id.tv_upselling_offer_message)?.text = upsellingOfferText
            // Uses the same "pct" rule as bindBestOfferView. A null or empty commission is shown
            // as the rupee string plus "0".
            if (!commission.isNullOrEmpty()) {
                if (commission.contains("pct")) {
                    val commissionRevised = commission.replace("pct", " %")
                    view?.findViewById<TextView>(R.id.tv_upsell_commision)?.text =
                        commissionRevised
                } else {
                    view?.findViewById<TextView>(R.id.tv_upsell_commision)?.text =
                        resources.getString(R.string.rupee) + commission
                }
            } else {
                view?.findViewById<TextView>(R.id.tv_upsell_commision)?.text =
                    resources.getString(R.string.rupee) + "0"
            }
        } else {
            // Used only when isUpsellingOffer is false: restores the single-plan background and
            // hides the "or" divider.
            view?.findViewById<RelativeLayout>(R.id.rl_short_msg)?.setBackgroundResource(R.drawable.mask_1_newx)
            view?.findViewById<RelativeLayout>(R.id.rl_or)?.visibility = View.GONE
        }
    }

    /**
     * Stretches the layout to the display width in pixels. The `!!` requires the fragment to be
     * attached to an activity, and requestLayout makes the new size take effect.
     */
    fun setLayoutFullWidth(layout: RelativeLayout) {
        val displaywidth: Int? = activity?.windowManager?.defaultDisplay?.width
        layout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layout.layoutParams.width = displaywidth!!
        layout.requestLayout()
    }

    /**
     * proceed_with must take one integer placeholder. The total is truncated, not rounded, so
     * 250.0 shows as 250 and 249.9 as 249.
     */
    fun updateProceedButton(chillarTotal: Double?, view: View?) {
        val enterAmount = getString(R.string.proceed_with) + " "
        val intChillarTotal = (chillarTotal?.toInt())
        val chillarTotalAmount = String.format(enterAmount, intChillarTotal)
        view?.findViewById<Button>(R.id.tv_proceed_recharge)?.isAllCaps = false
        view?.findViewById<Button>(R.id.tv_proceed_recharge)?.text = chillarTotalAmount
    }

    fun refreshChillarAmount() {
        isChillarSelected = false
        if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked) {
            // The plan amount comes from the best-offer MRP, the eShop mrp, or recAmount, in that
            // order of precedence.
            if (isBestOffer) {
                chillarTotal = selectedBestOfferVoda.MRP.toDouble()
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(selectedBestOfferVoda.MRP)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            } else {
                if (isEShopOffer) {
                    chillarTotal = selectedEShopOffers.mrp.toDouble()
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(selectedEShopOffers.mrp)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                        resources.getString(R.string.rupee) + chillarAmount
                    updateProceedButton(chillarTotal, view)
                } else if (isDefaultOffer) {
                    chillarTotal = inputParams?.recAmount?.toDouble()
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                        resources.getString(R.string.rupee) + chillarAmount
                    updateProceedButton(chillarTotal, view)
                }
            }
        } else if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
            chillarTotal = upsellingAmount.toDouble()
            chillarAmount =
                AppPermissionUtils.getRoundUpDifference(upsellingAmount)
            view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                resources.getString(R.string.rupee) + chillarAmount
            updateProceedButton(chillarTotal, view)
        }
    }

    /**
     * With chillar on, the total is the chosen plan amount plus the chillar amount computed from
     * that same amount. For example, an upselling amount of 249 with a chillar amount of 1 gives
     * 250.0.
     */
    fun showChillarAmount() {
        // The extra-benefit radio is tested first here, so when both flags are true the upselling
        // amount takes precedence over the plan amount.
        isChillarSelected = true
        if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
            chillarTotal = upsellingAmount.toDouble().plus(
                AppPermissionUtils.getRoundUpDifference(upsellingAmount)
                    .toDouble()
            )
            chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
            view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                resources.getString(R.string.rupee) + chillarAmount
            updateProceedButton(chillarTotal, view)
        } else if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked) {
            if (isBestOffer) {
                chillarTotal = (selectedBestOfferVoda.MRP.toDouble().plus(
                    AppPermissionUtils.getRoundUpDifference(selectedBestOfferVoda.MRP)
                        .toDouble()
                ))
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(selectedBestOfferVoda.MRP)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            } else if (isEShopOffer) {
                chillarTotal = selectedEShopOffers.mrp.toDouble().plus(
                    AppPermissionUtils.getRoundUpDifference(selectedEShopOffers.mrp)
                        .toDouble()
                )
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(selectedEShopOffers.mrp)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            } else if (isDefaultOffer) {
                chillarTotal = inputParams?.recAmount?.toDouble()?.plus(
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        .toDouble()
                )
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            }
        }
    }

    /**
     * Builds the request for the upselling plan. The `!!` reads require heading, errorText,
     * rechargeUrl, footerText, actionLabel, isHasCommission and isShowIcon to be non-null in
     * inputParams. Those values pass through unchanged, while upsellingAmount becomes the plan
     * name and commission the amount text.
     */
    fun buildRechargeParams() {
        planType = inputParams?.heading!!
        planDescription = inputParams?.errorText!!
        planValidity = inputParams?.rechargeUrl!!
        planCategory = inputParams?.footerText!!
        planCode = inputParams?.actionLabel!!
        hasCommission = inputParams?.isHasCommission!!
        showIcon = inputParams?.isShowIcon!!
        rechargeParams =
            RechargeResult.RechargeResultBuilder(customerMsisdn)
                .setSubtitle("recharge")
                .setPlanName(upsellingAmount)
                .setAmountText(commission)
                .setHeading(planType)
                .setErrorText(planDescription)
                .setShowIcon(showIcon)
                .setRechargeUrl(planValidity)
                .setFooterText(planCategory)
                .setHasCommission(hasCommission)
                .setActionLabel(planCode)
                .setExtraInfo("RECOMMENDED")
                .build()
    }

    /**
     * Sets the initial totals, wires both radios, and restores an upselling choice. Its totals are
     * provisional, because initViews7 calls refreshChillarAmount afterwards and that overwrites
     * them.
     */
    fun bindRechargeAmountOptions(view: View?) {
        // On first entry chillarTotal is still 0.0, so the button briefly shows 0 until the later
        // calls in this method and initViews7 set the real figure.
        if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked) {
            chillarAmount =
                AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
            view?.findViewById<TextView>(R.id.tv_chillar_amount)?.text =
                resources.getString(R.string.rupee) + chillarAmount
            updateProceedButton(chillarTotal, view)
            rechargeParams = inputParams
        }

        // The listener checks one radio and unchecks the other by hand. It ends by calling
        // showChillarAmount or refreshChillarAmount according to the checkbox, so their figures
        // are what finally stay on screen.
        view?.findViewById<RadioButton>(R.id.rb_recharge_amount)?.setOnClickListener {
            // Undoes the isBestOffer = true that the extra-benefit listener sets for default
            // offers. That happens before any code below would read selectedBestOfferVoda, which
            // is unset for a default offer.
            if (isDefaultOffer) {
                isBestOffer = false
            }

            view?.findViewById<RadioButton>(R.id.rb_extra_benefit)!!.isChecked = false
            view?.findViewById<RadioButton>(R.id.rb_recharge_amount)!!.isChecked = true
            isBenefitSelected = false
            if (isBestOffer) {
                chillarTotal = (selectedBestOfferVoda.MRP.toDouble().plus(
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        .toDouble()
                ))
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                    resources.getString(R.string.rupee) + chillarAmount
            } else {
                if (isEShopOffer) {
                    chillarTotal = (selectedEShopOffers.mrp.toDouble().plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    ))
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                        resources.getString(R.string.rupee) + chillarAmount
                } else if (isDefaultOffer) {
                    chillarTotal = (inputParams?.recAmount?.toDouble()?.plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    ))
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                        resources.getString(R.string.rupee) + chillarAmount
                }
            }
            if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked) {
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
                rechargeParams = inputParams
            }
            if (requireView().findViewById<CheckBox>(R.id.cb_chillar).isChecked) {
                showChillarAmount()
            } else {
                refreshChillarAmount()
            }
        }
        // An empty upsellingAmount means no suggested plan was resolved, so the tap is reverted
        // and the recharge radio stays as it was.
        view?.findViewById<RadioButton>(R.id.rb_extra_benefit)?.setOnClickListener {
            if (upsellingAmount.isEmpty()) {
                view?.findViewById<RadioButton>(R.id.rb_extra_benefit)!!.isChecked = false
                return@setOnClickListener
            }
            view?.findViewById<RadioButton>(R.id.rb_recharge_amount)!!.isChecked = false
            view?.findViewById<RadioButton>(R.id.rb_extra_benefit)!!.isChecked = true
            isBenefitSelected = true
            // The upselling request is rebuilt on every selection, so rechargeParams reflects the
            // current upselling fields when proceed is tapped.
            buildRechargeParams()
            // For a default offer, this flag marks the upselling plan as chosen, which makes
            // isUpsellingSelected return true.
            if (isDefaultOffer) {
                isBestOffer = true
            }
            if (isUpsellingOffer) {
                chillarTotal = upsellingAmount.toDouble().plus(
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        .toDouble()
                )
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            }
            if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
                view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            }
            if (requireView().findViewById<CheckBox>(R.id.cb_chillar).isChecked) {
                showChillarAmount()
            } else {
                refreshChillarAmount()
            }
        }
        // The `!!` requires a non-null view. This block applies the same totals as the recharge
        // listener, but only when inputParams exists.
        if (view?.findViewById<RadioButton>(R.id.rb_recharge_amount)!!.isChecked) {
            if (inputParams != null) {
                if (isBestOffer) {
                    chillarTotal = (selectedBestOfferVoda.MRP.toDouble().plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    ))
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                        resources.getString(R.string.rupee) + chillarAmount
                    updateProceedButton(chillarTotal, view)
                } else if (isEShopOffer) {
                    chillarTotal = (selectedEShopOffers.mrp.toDouble().plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    ))
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                        resources.getString(R.string.rupee) + chillarAmount
                    updateProceedButton(chillarTotal, view)
                } else if (isDefaultOffer) {
                    chillarTotal = (inputParams?.recAmount?.toDouble()?.plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    ))
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                        resources.getString(R.string.rupee) + chillarAmount
                    updateProceedButton(chillarTotal, view)
                }
            }
        }
        // Runs when a previous view left the upselling choice selected. It recomputes the
        // upselling totals and rebuilds rechargeParams so proceed forwards the upselling request
        // and not inputParams.
        if (isBenefitSelected) {
            if (isUpsellingOffer) {
                chillarTotal = (upsellingAmount.toDouble().plus(
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        .toDouble()
                ))
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                updateProceedButton(chillarTotal, view)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                    resources.getString(R.string.rupee) + chillarAmount
            }
            if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
                view?.findViewById<TextView>(R.id.tv_chillar_amount)!!.text =
                    resources.getString(R.string.rupee) + chillarAmount
                updateProceedButton(chillarTotal, view)
            }
            buildRechargeParams()
        }
    }

    /**
     * Hides the chillar row and clears isChillarSelected. For a "recharge" subtitle with a nonzero
     * round-up difference, it returns early with the same result.
     */
    fun updateChillarVisibility(view: View?) {
        if (inputParams?.subtitle == "recharge") {
            if (AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount) != "0") {
                isChillarSelected = false
                view?.findViewById<RelativeLayout>(R.id.rl_chillar_recharge)?.visibility = View.GONE
                return
            }
        }
        isChillarSelected = false
        view?.findViewById<RelativeLayout>(R.id.rl_chillar_recharge)?.visibility = View.GONE
    }

    /**
     * True when the extra-benefit radio is checked or isBestOffer is set. For example, a default
     * offer after choosing the upselling plan gives true.
     */
    private fun isUpsellingSelected(): Boolean {
        return (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked || isBestOffer)
    }

    /**
     * Logs the plan-selection events, then replaces the content container with MpinInputFragment,
     * passing the current rechargeParams, chillar choice, add-on list and upselling flag.
     */
    private fun bindProceedClick(view: View?) {
        view?.findViewById<Button>(R.id.tv_proceed_recharge)?.setOnClickListener {
            if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
                EventCollector.collect("PlanSelectionType", "UPOP")
                // Logs the recAmount of rechargeParams, or "-1" when rechargeParams or its amount
                // is null.
                EventCollector.collect(
                    "MainRechargeMrp",
                    rechargeParams?.recAmount ?: "-1"
                )
            }
            // Logged on every tap, whether or not the upselling plan was chosen.
            EventCollector.collect("UPOPShown", if (isUpsellingOffer) "Y" else "N")
            val isUpop = isUpsellingSelected()
            replaceFragment(
                R.id.content_main_db,
                MpinInputFragment.newInstanceWithVodaOffers(
                    rechargeParams,
                    isChillarSelected,
                    addonRechargeList,
                    isUpop
                ), "MpinInputFragment"
            )
        }
    }

    /**
     * Each checkbox change recomputes the totals for whichever radio is checked: checked adds the
     * chillar amount, unchecked removes it.
     */
    fun bindChillarCheckbox(view: View?) {
        view?.findViewById<CheckBox>(R.id.cb_chillar)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                refreshChillarAmount()
            } else {
                showChillarAmount()
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * Stores every input under the fragment's own keys for onCreate to read back. Null offers
         * are stored as null and skipped there, and the add-on list is copied into an ArrayList
         * because onCreate casts it to one.
         */
        fun create(
            customerMsisdn: String,
            isUpsellingOffer: Boolean,
            isBestOffer: Boolean,
            isEshopOffer: Boolean,
            selectedBvestOfferData: BestOfferVoda.BestOffer?,
            offerMapping: HashMap<String, String>,
            bestOfferVoda: BestOfferVoda?,
            inputParams: RechargeResult,
            selectedEShopOffer: EShopOffers.Offers.BestOffer?,
            addonRechargeList: List<BestOfferVoda.BestOffer>
        ): PlanDetailsFragment {
            val fragment = PlanDetailsFragment()
            val args = Bundle()
            args.putString(fragment.msisdnKey, customerMsisdn)
            args.putBoolean(fragment.upsellingOfferKey, isUpsellingOffer)
            args.putBoolean(fragment.oneToOneOfferKey, isBestOffer)
            args.putBoolean(fragment.eshopOfferKey, isEshopOffer)
            args.putSerializable(fragment.selectedBestOfferKey, selectedBvestOfferData)
            args.putSerializable(fragment.offerMappingKey, offerMapping)
            args.putSerializable(fragment.bestOffersKey, bestOfferVoda)
            args.putParcelable(fragment.pinInputParamsKey, inputParams)
            args.putSerializable(fragment.addonRechargeListKey, ArrayList(addonRechargeList))
            args.putSerializable(fragment.selectedEshopOfferKey, selectedEShopOffer)
            fragment.arguments = args
            return fragment
        }
    }
}
