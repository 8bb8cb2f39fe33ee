/*
 * Shows the details of a chosen recharge plan and lets the user pick either the base recharge
 * amount or an upselling "extra benefit" amount, optionally with a chillar add-on, then hands a
 * RechargeResult to MpinInputFragment. The factory create packs the customer number, three mode
 * flags, the offer lists, an amount-to-offer-id mapping and the caller's RechargeResult into the
 * arguments, and onCreate unpacks them into fields. initViews7 binds one of three modes (best
 * offer, e-shop offer or normal) plus the upselling block, then wires the radio buttons, the
 * cb_chillar checkbox and the proceed button. Every one of these paths writes the shared fields
 * payableAmount, chillarAmount, chillerSelected and mpinInputFragParams, and refreshes the proceed
 * label. onProceedClick reads those fields to build the next screen.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.idea_recharge

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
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
import com.norlanex.smartret.model.BestOfferModel
import com.norlanex.smartret.model.EShopOffersIdea
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult
import com.norlanex.smartret.util.AppPermissionUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps the user's choice in mutable fields, not in the views. The listeners, the restore path and
 * onProceedClick stay consistent only while each path updates payableAmount, chillarAmount and
 * mpinInputFragParams together.
 */
class PlanDetailsFragment : BaseFragment() {

    private var rootView: View? = null
    /**
     * Read from the isOfferInList argument. It decides whether the upselling block is shown, which
     * action bar title is used, and the "UPOPShown" event value.
     */
    private var isUpselling: Boolean = false
    /**
     * Assigned on every onCreate that has arguments. Maps a recharge amount string
     * (inputParams.recAmount) to an offer id, which bindUpsellingOffer looks up first in
     * offerBundle and then in defaultOffer.
     */
    private lateinit var offerMapping: HashMap<String, String>
    private var offerMessage: String = ""
    /**
     * hasCommission and showIcon are copied from inputParams by buildRechargeParams. commission
     * comes from the matched upselling offer and stays empty when none matched.
     */
    private var hasCommission: Boolean = false
    private var showIcon: Boolean = false
    private var commission: String = ""
    /**
     * Set true by an extra-benefit click. It lives on the fragment, not the view, so it survives a
     * view rebuild: initViews7 then skips the default radio check and setupRechargeOptions
     * restores the upselling amounts.
     */
    private var extraBenefitSelected: Boolean = false
    /**
     * Passed on unchanged to MpinInputFragment when proceeding.
     */
    private var addonOffer: ArrayList<BestOfferModel.Bestoffer>? = null
    private var upsellingAmount: String = ""
    /**
     * Both lateinit offers are assigned only when their argument is non-null. Only e-shop-mode or
     * best-offer-mode code reads them.
     */
    private lateinit var selectedEShopOffers: EShopOffersIdea.Offers.BestOffer
    private lateinit var selected121Offer: BestOfferModel.Bestoffer
    /**
     * chillarAmount holds the last round-up difference string shown in tv_chillar_amount.
     * chillerSelected is set true only by applyRechargeAmountWithChillar, is cleared by
     * applyRechargeAmount and hideChillarSection, and is passed to MpinInputFragment.
     */
    private var chillarAmount: String = ""
    private var chillerSelected: Boolean = false
    /**
     * isNormalOffer is derived in onCreate as neither best nor e-shop. If both other flags arrive
     * true, every branch in this class tests isBestOffering first, so best-offer mode wins.
     */
    private var isEShopOffer = false
    private var isBestOffering = false
    private var isNormalOffer = false
    /**
     * inputParams is the caller's RechargeResult. mpinInputFragParams is what gets handed on:
     * either inputParams itself after a recharge-amount choice, or a new result from
     * buildRechargeParams after an extra-benefit choice.
     */
    private var inputParams: RechargeResult? = null
    private var mpinInputFragParams: RechargeResult? = null
    /**
     * Searched in this order by bindUpsellingOffer. offerBundle stays null when the caller passed
     * no best-offer list.
     */
    private var offerBundle: ArrayList<BestOfferModel.Bestoffer>? = null
    private var defaultOffer: ArrayList<BestOfferModel.Defaultoffers>? = null
    private var msisdn: String = ""
    private var productCode: String = ""
    private var serviceType: String = ""
    private var circleId: String = ""
    /**
     * Nullable because most assignments use ?. chains. A null amount reaches updateProceedButton
     * as is.
     */
    private var payableAmount: Double? = 0.0

    /**
     * Argument keys shared by create and onCreate. create reads them through the instance it is
     * building, so both sides always use the same strings.
     */
    private val keyUpselling = "upsellingoffer"
    private val keyBestOffer = "onetooneoffer"
    private val keyOfferMapping = "OfferMApping"
    private val keyPinInputParams = "pininputparams"
    private val keyCustMsisdn = "msisdn"
    private val keyMpinDialog = "mpindialog"
    private val keySelectedEShopOffer = "selectedEshopOfferData"
    private val keyEshopOffer = "eshopOffer"
    private val keyAddonOffer = "addonrechargelistidea"
    private val keyBestOfferMaster = "kEY_SELECTED_121_OFFER"

    companion object PlanDetailsFactory {
        /**
         * bestOffers, commissionItem and eShopOffer may be null, and each is stored as null. A
         * null eShopOffer leaves selectedEShopOffers uninitialised, in the same way as a null
         * commissionItem. The other arguments are non-null, which onCreate's unchecked casts rely
         * on.
         */
        fun create(customerMsisdn: String, isRecomm: Boolean, isEShop: Boolean, isOfferInList: Boolean, commissionItem: BestOfferModel.Bestoffer?, bestOffers: ArrayList<BestOfferModel.Bestoffer>?, mrpMapping: HashMap<String, String>, defaultoffers: ArrayList<BestOfferModel.Defaultoffers>, eShopOffer: EShopOffersIdea.Offers.BestOffer?, rechargeResult: RechargeResult, addonOffers: ArrayList<BestOfferModel.Bestoffer>): PlanDetailsFragment {

            val planDetailsFragment = PlanDetailsFragment()
            val args = Bundle()
            args.putString(planDetailsFragment.keyCustMsisdn, customerMsisdn)
            // The isRecomm argument is what turns on best-offer mode. It is stored
            // under keyBestOffer and read back into isBestOffering.
            args.putBoolean(planDetailsFragment.keyBestOffer, isRecomm)
            args.putBoolean(planDetailsFragment.keyEshopOffer, isEShop)
            // isOfferInList becomes isUpselling on the fragment side.
            args.putBoolean(planDetailsFragment.keyUpselling, isOfferInList)
            // A null commissionItem is stored as-is. onCreate then leaves selected121Offer
            // uninitialised, and any best-offer code path reading it throws
            // UninitializedPropertyAccessException.
            args.putSerializable(planDetailsFragment.keyBestOfferMaster, commissionItem)
            // The offer and default lists use literal keys, not key fields. onCreate repeats the
            // same literals.
            args.putSerializable("offerList", bestOffers)
            args.putSerializable(planDetailsFragment.keyOfferMapping, mrpMapping)
            args.putSerializable("defaultList", defaultoffers)
            args.putSerializable(planDetailsFragment.keySelectedEShopOffer, eShopOffer)
            args.putParcelable(planDetailsFragment.keyPinInputParams, rechargeResult)
            // ArrayList(addonOffers) stores a new list in the Bundle, so later changes to the
            // caller's list are not seen.
            args.putSerializable(planDetailsFragment.keyAddonOffer, ArrayList(addonOffers))
            planDetailsFragment.arguments = args
            return planDetailsFragment
        }
    }

    /**
     * Runs in a fixed order. The mode binding comes first. The upselling binding fills
     * upsellingAmount before setupRechargeOptions reads it. The listeners are wired next.
     * applyRechargeAmount runs last, so the radio state decides the final amount and label.
     * Example in normal mode with recAmount "199" and a difference of "1": setupRechargeOptions
     * sets payableAmount to 200.0, then applyRechargeAmount resets it to 199.0.
     */
    override fun initViews7(view: View?) {
        // In normal mode isBestOffering only marks an extra-benefit choice, so the view is bound as
        // normal mode.
        if (isNormalOffer) {
            isBestOffering = false
        }
        // Only a first-time or recharge-amount view gets the default check. After an extra-benefit
        // choice it is left unset here.
        if (!extraBenefitSelected) {
            requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked = true
        }

        if (isBestOffering) {
            bindBestOffer(view)
        } else if (isEShopOffer) {
            bindEShopOffer(selectedEShopOffers, view)
        } else if (isNormalOffer) {
            bindInputParamsOffer(view)
        }

        // Without upselling, the main container is widened to the display width in pixels and
        // given the plain mask background.
        if (isUpselling) {
            bindUpsellingOffer(view)
        } else {
            view?.findViewById<RelativeLayout>(R.id.rl_short_msg)
                ?.setBackgroundResource(R.drawable.mask_1_newx)
            val screenLayout = requireView().findViewById<RelativeLayout>(R.id.ll_main_container)
            setLayoutFullWidth(screenLayout)
        }

        setupRechargeOptions(view)
        hideChillarSection(view)
        setupChillarCheckBox(view)
        setupProceedButton(view)

        applyRechargeAmount()
    }

    /**
     * The title follows the same isUpselling flag that decides whether the upselling block is
     * bound.
     */
    override fun onInitialize2() {
        if (isUpselling) {
            baseActivity.setActionBarTitle(getString(R.string.upselling_plan), ActionBarIcon.BACK)
        } else {
            baseActivity.setActionBarTitle(getString(R.string.plan_details), ActionBarIcon.BACK)
        }
    }

    /**
     * Shows the best offer's MRP with the rupee sign, its offer text and its commission. With no
     * commission, the whole ll_main_container is hidden rather than showing an empty value.
     */
    private fun bindBestOffer(view: View?) {

        view?.findViewById<TextView>(R.id.tv_selected_recharge)?.text = Html.fromHtml(
            "You have offer for <font><b>" + resources.getString(R.string.rupee) + selected121Offer.mrp + "</b></font>"
        )
        view?.findViewById<TextView>(R.id.tv_offer_message)
            ?.setText(selected121Offer.offerText)
        if (selected121Offer.commission != null) {
            view?.findViewById<TextView>(R.id.tv_commision)
                ?.setText(resources.getString(R.string.rupee) + selected121Offer.commission)
        } else {
            view?.findViewById<RelativeLayout>(R.id.ll_main_container)?.visibility = View.GONE
        }

        var userNumberText =
            String.format(getString(R.string.hello_user_label), Html.fromHtml("<font><b>${inputParams?.customerNumber}</b></font>"))
        view?.findViewById<TextView>(R.id.tv_rechange_number)?.text = userNumberText
        view?.findViewById<TextView>(R.id.tv_chillar_recharge)?.text =
            Html.fromHtml("<font><b>chillar</b></font> recharge")

        view?.findViewById<ImageView>(R.id.iv_benefit)?.setImageResource(R.drawable.icon_vplay)
    }

    /**
     * The MRP is read from the selectedEShopOffers field, while the benefits text comes from the
     * parameter. initViews7 passes that same field, so both describe one offer. The commission
     * views and the "or" separator are hidden, and the short-message strip is shown.
     */
    private fun bindEShopOffer(eShopOffersRes: EShopOffersIdea.Offers.BestOffer, view: View?) {
        view?.findViewById<TextView>(R.id.tv_selected_recharge)?.text = Html.fromHtml(
            getString(R.string.you_have_offer) + "<font><b>" + selectedEShopOffers.mrp + "</b></font>"
        )
        view?.findViewById<TextView>(R.id.tv_offer_message)
            ?.setText(eShopOffersRes.benifits)
        view?.findViewById<TextView>(R.id.tv_commision)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_commision_text)?.visibility = View.GONE
        this.view?.findViewById<RelativeLayout>(R.id.rl_short_msg)?.visibility = View.VISIBLE
        this.view?.findViewById<RelativeLayout>(R.id.rl_or)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_rechange_number)?.text = String.format(
            getString(R.string.hello_user_label),
            Html.fromHtml("<font><b>${inputParams?.customerNumber}</b></font>")
        )
        view?.findViewById<TextView>(R.id.tv_chillar_recharge)?.text =
            Html.fromHtml("<font><b>chiller</b></font> recharge")
        view?.findViewById<ImageView>(R.id.iv_benefit)?.setImageResource(R.drawable.icon_vplay)
        view?.findViewById<RelativeLayout>(R.id.rl_short_msg)
            ?.setBackgroundResource(R.drawable.mask_1_newx)
    }

    /**
     * Shows the caller's recharge amount and button text and hides the commission row. The
     * isNormalOffer guard repeats the check made in initViews7.
     */
    private fun bindInputParamsOffer(view: View?) {
        if (isNormalOffer) {
            view?.findViewById<TextView>(R.id.tv_selected_recharge)?.text = Html.fromHtml(
                "You have offer for <font><b>" + resources.getString(R.string.rupee) + inputParams?.recAmount + "</b></font>"
            )
            view?.findViewById<TextView>(R.id.tv_offer_message)?.setText(inputParams?.buttonText)
            view?.findViewById<LinearLayout>(R.id.ll_commision)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_rechange_number)?.setText(
                String.format(
                    getString(R.string.hello_user_label),
                    Html.fromHtml("<font><b>${inputParams?.customerNumber}</b></font>")
                )
            )
            view?.findViewById<TextView>(R.id.tv_chillar_recharge)?.text =
                Html.fromHtml("<font><b>chiller</b></font> recharge")
            view?.findViewById<ImageView>(R.id.iv_benefit)?.setImageResource(R.drawable.icon_vplay)
            view?.findViewById<RelativeLayout>(R.id.rl_short_msg)
                ?.setBackgroundResource(R.drawable.mask_1_newx)
        }
    }

    /**
     * The amount is cut to an Int before formatting, so 199.0 shows as 199 and 199.5 also shows as
     * 199.
     */
    private fun updateProceedButton(amount: Double?, view: View?) {
        val proceedWith = amount?.toInt()
        val newInputs = String.format(getString(R.string.proceed_with), proceedWith)
        view?.findViewById<Button>(R.id.tv_proceed_recharge)?.isAllCaps = false
        view?.findViewById<Button>(R.id.tv_proceed_recharge)?.text = newInputs
    }

    /**
     * Uses the plain amount without the add-on. The recharge-amount option takes the mode's MRP,
     * for example mrp "149" gives payableAmount 149.0 and label 149. The extra-benefit option
     * takes upsellingAmount. chillarAmount is still recomputed and displayed. If neither option is
     * checked, only chillerSelected changes.
     */
    private fun applyRechargeAmount() {
        chillerSelected = false
        if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked)
            when {
                isBestOffering -> {
                    payableAmount = selected121Offer.mrp?.toDouble()
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(selected121Offer.mrp)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)
                        ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                    updateProceedButton(payableAmount, view)
                }
                isEShopOffer -> {
                    payableAmount = selectedEShopOffers.mrp.toDouble()
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(selectedEShopOffers.mrp)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)
                        ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                    updateProceedButton(payableAmount, view)
                }
                isNormalOffer -> {
                    payableAmount = inputParams?.recAmount?.toDouble()
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)
                        ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                    updateProceedButton(payableAmount, view)
                }
            }
        else if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
            // Throws NumberFormatException if no upselling offer was matched and upsellingAmount
            // is empty.
            payableAmount = upsellingAmount.toDouble()
            chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
            view?.findViewById<TextView>(R.id.tv_chillar_amount)
                ?.setText(resources.getString(R.string.rupee) + chillarAmount)
            updateProceedButton(payableAmount, view)
        }
    }

    /**
     * Adds the round-up difference to the chosen amount, checking extra benefit before recharge
     * amount. Example: an MRP of "199" with a difference string of "1" gives payableAmount 200.0
     * and a label of 200.
     */
    private fun applyRechargeAmountWithChillar() {
        chillerSelected = true
        if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
            payableAmount =
                upsellingAmount.toDouble() + AppPermissionUtils.getRoundUpDifference(
                    upsellingAmount
                ).toDouble()
            chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
            view?.findViewById<TextView>(R.id.tv_chillar_amount)
                ?.setText(resources.getString(R.string.rupee) + chillarAmount)
            updateProceedButton(payableAmount, view)
        } else if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked) {
            when {
                isBestOffering -> {

                    // The ?. chain leaves payableAmount null for a null MRP instead of throwing.
                    payableAmount =
                        selected121Offer.mrp?.toDouble()?.plus(
                            AppPermissionUtils.getRoundUpDifference(selected121Offer.mrp)
                                .toDouble()
                        )
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(selected121Offer.mrp)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)
                        ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                    updateProceedButton(payableAmount, view)
                }
                isEShopOffer -> {
                    payableAmount =
                        selectedEShopOffers.mrp.toDouble() + AppPermissionUtils.getRoundUpDifference(
                            selectedEShopOffers.mrp
                        ).toDouble()
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(selectedEShopOffers.mrp)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)
                        ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                    updateProceedButton(payableAmount, view)
                }
                isNormalOffer -> {
                    payableAmount =
                        inputParams?.recAmount?.toDouble()?.plus(
                            AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                                .toDouble()
                        )
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view?.findViewById<TextView>(R.id.tv_chillar_amount)
                        ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                    updateProceedButton(payableAmount, view)
                }
            }
        }
    }

    /**
     * The !! reads throw NullPointerException if inputParams or any of these five values is null.
     * The builder gets productCode as heading, the caller's heading as recharge URL and footerText
     * as footer. It also gets upsellingAmount as plan name, commission as amount text, a
     * "recharge" subtitle and "RECOMMENDED" extra info. The result replaces mpinInputFragParams.
     */
    private fun buildRechargeParams() {
        productCode = inputParams?.productCode!!
        serviceType = inputParams?.heading!!
        circleId = inputParams?.footerText!!
        hasCommission = inputParams?.hasCommission!!
        showIcon = inputParams?.showIcon!!
        mpinInputFragParams = RechargeResult.RechargeResultBuilder(
            msisdn
        ).setSubtitle("recharge")
            .setPlanName(upsellingAmount)
            .setAmountText(commission)
            .setShowIcon(showIcon)
            .setRechargeUrl(serviceType)
            .setFooterText(circleId)
            .setHasCommission(hasCommission)
            .setHeading(productCode)
            .setExtraInfo("RECOMMENDED")
            .build()
    }

    /**
     * Does three things: pre-fills amounts when the recharge option is checked, installs the two
     * option click listeners, and restores an earlier extra-benefit choice. The !! on the first
     * lookup throws when view is null.
     */
    private fun setupRechargeOptions(view: View?) {
        if (view?.findViewById<RadioButton>(R.id.rb_recharge_amount)!!.isChecked) {

            inputParams?.let {
                // Choosing the recharge amount hands the caller's RechargeResult on unchanged.
                mpinInputFragParams = it
                when {
                    isBestOffering -> {
                        payableAmount = selected121Offer.mrp?.toDouble()?.plus(
                            AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                                .toDouble()
                        )
                        chillarAmount = AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        view?.findViewById<TextView>(R.id.tv_chillar_amount)
                            ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                        updateProceedButton(payableAmount, view)
                    }
                    isEShopOffer -> {
                        payableAmount = selectedEShopOffers.mrp.toDouble()
                            .plus(
                                AppPermissionUtils.getRoundUpDifference(
                                    inputParams?.recAmount
                                ).toDouble()
                            )
                        chillarAmount = AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        view?.findViewById<TextView>(R.id.tv_chillar_amount)!!
                            .setText(resources.getString(R.string.rupee) + chillarAmount)
                        updateProceedButton(payableAmount, view)
                    }
                    isNormalOffer -> {
                        payableAmount = it.recAmount?.toDouble()?.plus(
                            AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                                .toDouble()
                        )
                        chillarAmount = AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                        view?.findViewById<TextView>(R.id.tv_chillar_amount)
                            ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                        updateProceedButton(payableAmount, view)
                    }
                }
            }
        }

        // Each click handler computes interim amounts, then ends with applyRechargeAmount or
        // applyRechargeAmountWithChillar according to cb_chillar. That final call decides the
        // payableAmount and label that stick.
        view.findViewById<RadioButton>(R.id.rb_recharge_amount)?.setOnClickListener {

            // Undoes the isBestOffering flag that an extra-benefit click sets in normal mode. This
            // makes isChillarOrExtraSelected report false again.
            if (isNormalOffer) {
                isBestOffering = false
            }

            // Unchecks the other option by hand so that one option stays selected.
            view.findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked = false
            view.findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked =
                true
            extraBenefitSelected = false

            when {
                isBestOffering -> {
                    payableAmount = selected121Offer.mrp?.toDouble()?.plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    )
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                }
                isEShopOffer -> {
                    payableAmount = selectedEShopOffers.mrp.toDouble()
                        .plus(
                            AppPermissionUtils.getRoundUpDifference(
                                inputParams?.recAmount
                            ).toDouble()
                        )
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                    view.findViewById<TextView>(R.id.tv_chillar_amount)
                        .setText(resources.getString(R.string.rupee) + chillarAmount)
                }
                isNormalOffer -> {
                    payableAmount = inputParams?.recAmount?.toDouble()?.plus(
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                            .toDouble()
                    )
                    chillarAmount =
                        AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                }
            }

            if (requireView().findViewById<RadioButton>(R.id.rb_recharge_amount).isChecked) {
                view.findViewById<TextView>(R.id.tv_chillar_amount)
                    ?.setText(resources.getString(R.string.rupee) + chillarAmount)

                // Points mpinInputFragParams back at the caller's RechargeResult, dropping any
                // result built by buildRechargeParams on an earlier extra-benefit click.
                mpinInputFragParams = inputParams
                updateProceedButton(payableAmount, view)
            }

            if (requireView().findViewById<CheckBox>(R.id.cb_chillar).isChecked) {
                applyRechargeAmountWithChillar()
            } else {
                applyRechargeAmount()
            }
        }

        // With upselling, the interim amount is upsellingAmount plus its difference. In normal
        // mode without upselling, it is the caller's recAmount. The best and e-shop modes without
        // upselling keep their earlier amounts until the closing apply call.
        view.findViewById<RadioButton>(R.id.rb_extra_benefit)?.setOnClickListener {
            view?.findViewById<RadioButton>(R.id.rb_recharge_amount)!!.isChecked = false
            view?.findViewById<RadioButton>(R.id.rb_extra_benefit)!!.isChecked = true
            extraBenefitSelected = true

            if (isUpselling) {
                payableAmount =
                    upsellingAmount.toDouble() + AppPermissionUtils.getRoundUpDifference(
                        upsellingAmount
                    ).toDouble()
                chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)
                    ?.setText(resources.getString(R.string.rupee) + chillarAmount)
            } else if (isNormalOffer) {
                payableAmount = inputParams?.recAmount?.toDouble()
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                view?.findViewById<TextView>(R.id.tv_chillar_amount)
                    ?.setText(resources.getString(R.string.rupee) + chillarAmount)
            }

            if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {

                view?.findViewById<TextView>(R.id.tv_chillar_amount)
                    ?.setText(resources.getString(R.string.rupee) + chillarAmount)
                // Builds the extra-benefit RechargeResult that onProceedClick will pass on.
                buildRechargeParams()
                updateProceedButton(payableAmount, view)
                if (isNormalOffer) {
                    // In normal mode this flag marks that extra benefit was chosen.
                    // isChillarOrExtraSelected reads it, and the recharge click clears it.
                    isBestOffering = true
                }
            }

            if (requireView().findViewById<CheckBox>(R.id.cb_chillar).isChecked) {
                applyRechargeAmountWithChillar()
            } else {
                applyRechargeAmount()
            }
        }

        // Restore the upselling selection when the view is rebuilt
        if (extraBenefitSelected) {
            if (isUpselling) {
                payableAmount =
                    upsellingAmount.toDouble() + AppPermissionUtils.getRoundUpDifference(
                        upsellingAmount
                    ).toDouble()
                chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
                view.findViewById<TextView>(R.id.tv_chillar_amount)
                    ?.setText(resources.getString(R.string.rupee) + chillarAmount)
            } else if (isNormalOffer) {
                payableAmount = inputParams?.recAmount?.toDouble()
                chillarAmount =
                    AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount)
                view.findViewById<TextView>(R.id.tv_chillar_amount)
                    ?.setText(resources.getString(R.string.rupee) + chillarAmount)
            }
            // Rebuilds the extra-benefit RechargeResult so a restored view proceeds with the
            // upselling plan, not the caller's parameters.
            buildRechargeParams()
            updateProceedButton(payableAmount, view)
        }
    }

    /**
     * Whatever the subtitle and difference are, the chillar row ends up hidden and chillerSelected
     * false.
     */
    private fun hideChillarSection(view: View?) {
        if (inputParams?.subtitle == "recharge" && AppPermissionUtils.getRoundUpDifference(inputParams?.recAmount) != "0") {
            chillerSelected = false
            view?.findViewById<RelativeLayout>(R.id.rl_chillar_recharge)?.visibility =
                View.GONE
        } else {
            chillerSelected = false
            view?.findViewById<RelativeLayout>(R.id.rl_chillar_recharge)?.visibility =
                View.GONE
        }
    }

    /**
     * Looks up the upselling offer for the caller's amount. The mapped id is used when
     * CommonUtils.isValidString accepts it, otherwise "-1". A probe offer carrying that id is
     * found with indexOf, which compares by equals, first in offerBundle and then in defaultOffer.
     * A match fills upsellingAmount, commission, offerMessage and payableAmount.
     */
    private fun bindUpsellingOffer(view: View?) {
        if (isUpselling) {
            view?.findViewById<RelativeLayout>(R.id.rl_or)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.rl_upselling_offer)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.rl_upselling_offer)?.visibility = View.VISIBLE

            var mapppingDefaultOfferId = offerMapping[inputParams?.recAmount]

            val mappingOfferBundle = if (CommonUtils.isValidString(mapppingDefaultOfferId)) {
                mapppingDefaultOfferId
            } else {
                "-1"
            }

            // A probe object built only to be compared against list entries.
            val offerMap = BestOfferModel().Bestoffer(mappingOfferBundle)
            var offerIndex = if (this.offerBundle != null) {
                offerBundle?.indexOf(offerMap) ?: -1
            } else {
                -1
            }

            if (offerIndex == -1) {
                val defaultOfferMap = BestOfferModel().Defaultoffers(mappingOfferBundle)
                if (defaultOffer != null) {
                    offerIndex = defaultOffer?.indexOf(defaultOfferMap)!!
                    if (offerIndex != -1) {
                        // These !! reads throw if the matched default offer has a null MRP,
                        // commission or description.
                        upsellingAmount = defaultOffer?.get(offerIndex)?.mrp!!
                        commission = defaultOffer?.get(offerIndex)?.commission!!
                        offerMessage = defaultOffer?.get(offerIndex)?.productLongDesc!!
                        payableAmount = upsellingAmount.toDouble()
                        chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
                        view?.findViewById<RelativeLayout>(R.id.ll_main_container)?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.mask_newx, null)
                    } else {
                        view?.findViewById<RelativeLayout>(R.id.ll_main_container)?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.mask_newx, null)
                    }
                }
            } else {
                // When defaultOffer is null and offerBundle has no match, upsellingAmount keeps
                // its earlier value and the container background is left as is.
                val offerBundle = offerBundle
                upsellingAmount = offerBundle?.get(offerIndex)?.mrp!!
                commission = offerBundle?.get(offerIndex)?.commission!!
                offerMessage = offerBundle?.get(offerIndex)?.offerText!!
                payableAmount = upsellingAmount.toDouble()
                chillarAmount = AppPermissionUtils.getRoundUpDifference(upsellingAmount)
                view?.findViewById<RelativeLayout>(R.id.ll_main_container)?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.mask_newx, null)
            }
            view?.findViewById<TextView>(R.id.tv_upselling_benefit)?.text = Html.fromHtml(
                "Upselling recharge amount <font><b>" + resources.getString(R.string.rupee) + upsellingAmount + "</b></font>"
            )
            view?.findViewById<TextView>(R.id.tv_upselling_offer_message)
                ?.setText(offerMessage)
            view?.findViewById<ImageView>(R.id.iv_benefit_upselling)
                ?.setImageResource(R.drawable.icon_vplay)
            if (commission.isNotEmpty()) {
                view?.findViewById<TextView>(R.id.tv_upsell_commision)
                    ?.setText(resources.getString(R.string.rupee) + commission)
            } else {
                // An empty commission shows "0" without the rupee sign.
                view?.findViewById<TextView>(R.id.tv_upsell_commision)?.setText("0")
            }
            // With no mapped upselling amount, the extra-benefit option is not offered.
            if (upsellingAmount.isEmpty()) {
                view?.findViewById<RelativeLayout>(R.id.rl_or)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.rl_upselling_offer)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<RelativeLayout>(R.id.ll_main_container)
                ?.setBackgroundResource(R.drawable.mask_1_newx)
            view?.findViewById<RelativeLayout>(R.id.rl_upselling_offer)?.visibility = View.GONE
        }
    }

    /**
     * Sets the layout's width to the display width in pixels and its height to wrap content.
     * width!! throws when the fragment has no activity.
     */
    fun setLayoutFullWidth(layout: RelativeLayout) {
        val display = activity?.windowManager?.defaultDisplay
        var width: Int? = null
        width = display?.width

        layout.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        layout.layoutParams.width = width!!
        layout.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { arguments ->

            msisdn = "${arguments.getString(keyCustMsisdn)}"

            isBestOffering = arguments.getBoolean(keyBestOffer, false)

            isEShopOffer = arguments.getBoolean(keyEshopOffer, false)

            isUpselling = arguments.getBoolean(keyUpselling, false)

            isNormalOffer = !isBestOffering && !isEShopOffer

            // getSerializable is called twice, once to test and once to cast. Skipping the
            // assignment on null leaves the lateinit unset.
            if (arguments.getSerializable(keyBestOfferMaster) != null) {
                selected121Offer =
                    arguments.getSerializable(keyBestOfferMaster) as BestOfferModel.Bestoffer
            }

            // These casts have no ?, so a missing mapping, default list, RechargeResult or addon
            // list makes onCreate throw. create always supplies all four.
            offerMapping = arguments.getSerializable(keyOfferMapping) as HashMap<String, String>
            defaultOffer =
                arguments.getSerializable("defaultList") as ArrayList<BestOfferModel.Defaultoffers>
            if (arguments.getSerializable("offerList") != null) {
                offerBundle =
                    arguments.getSerializable("offerList") as ArrayList<BestOfferModel.Bestoffer>
            }
            if (arguments.getSerializable(keySelectedEShopOffer) != null) {
                selectedEShopOffers =
                    arguments.getSerializable(keySelectedEShopOffer) as EShopOffersIdea.Offers.BestOffer
            }
            inputParams = arguments.getParcelable<Parcelable>(keyPinInputParams) as RechargeResult
            addonOffer =
                arguments.getSerializable(keyAddonOffer) as ArrayList<BestOfferModel.Bestoffer>
        }
        // Records this screen as the last one visited each time the fragment is created.
        EventCollector.collect("LastVisitedScreen", "PlanDetails")
    }

    /**
     * Inflates the shared layout. initViews7 finds every widget it binds in this layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_upselling_plan_voda_temp, container, false)
        return rootView
    }

    /**
     * True when the extra-benefit option is checked or isBestOffering is set. In normal mode the
     * flag is set only after an extra-benefit click. Passed as the last argument to
     * MpinInputFragment.
     */
    private fun isChillarOrExtraSelected(): Boolean {
        return requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked
                || isBestOffering
    }

    private fun setupChillarCheckBox(view: View?) {
        view?.findViewById<CheckBox>(R.id.cb_chillar)?.setOnCheckedChangeListener { buttonView, isChecked ->
            onChillarCheckedChange(buttonView, isChecked)
        }
    }

    /**
     * Checking the box adds the round-up difference and sets chillerSelected. Unchecking it
     * returns to the plain amount.
     */
    private fun onChillarCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            applyRechargeAmount()
        } else {
            applyRechargeAmountWithChillar()
        }
    }

    private fun setupProceedButton(view: View?) {
        view?.findViewById<Button>(R.id.tv_proceed_recharge)?.setOnClickListener {
            onProceedClick(it)
        }
    }

    /**
     * The two plan-selection events are logged only for an extra-benefit choice. A null recAmount
     * is logged as "-1". The next screen is built from mpinInputFragParams, chillerSelected,
     * addonOffer and isChillarOrExtraSelected as they stand at the click.
     */
    private fun onProceedClick(view: View) {
        if (requireView().findViewById<RadioButton>(R.id.rb_extra_benefit).isChecked) {
            EventCollector.collect("PlanSelectionType", "UPOP")
            EventCollector.collect("MainRechargeMrp", mpinInputFragParams?.recAmount ?: "-1")
        }
        EventCollector.collect("UPOPShown", if (isUpselling) "Y" else "N")


        replaceFragment(
            R.id.content_main_db,
            MpinInputFragment.newInstanceWithIdeaOffers(
                mpinInputFragParams,
                chillerSelected,
                addonOffer,
                isChillarOrExtraSelected()
            ),
            "MpinInputFragment"
        )
    }

    /**
     * Only defers to BaseFragment. Selection fields are not reset, so they carry over to the next
     * view this fragment creates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
