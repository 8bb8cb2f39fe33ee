/*
 * Shows the selected recharge offer and an optional alternative offer as two cards with radio
 * buttons, and moves on to the MPIN step when proceed is tapped. Both offers come from the
 * RechargeState singleton. initViews binds the card views, wires the listeners and fills each card
 * through bindOfferCard, then stores each offer as its radio button's tag. Tapping a radio button
 * copies the tagged offer back into the store's selectedOffer, so the store, not the view, carries
 * the choice forward. Info icons open BenefitsBottomSheet with the offer text, and analytics
 * events record whether the alternative offer was shown and chosen.
 */
package com.norlanex.recharge.ui.planselectionstep2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.RechargePackDetailFragmentBinding
import com.norlanex.recharge.databinding.RechargePackItemBinding
import com.norlanex.recharge.ui.planselectionstep3.FragmentRechargeMpin
import com.norlanex.recharge.util.RechargeTextUtils

class RechargePackDetailFragment : BaseFragment() {

    private lateinit var upsellingRechargeBindingView: RechargePackItemBinding
    private lateinit var normalRechargeBindingView: RechargePackItemBinding

    /**
     * Shared store: this fragment reads selectedOffer and altOffer from it and writes
     * selectedOffer and lastOffer back.
     */
    private val bestOfferStore = RechargeState.getInstance()
    private lateinit var bindingView: RechargePackDetailFragmentBinding

    companion object {
        fun create(): RechargePackDetailFragment {
            return RechargePackDetailFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = RechargePackDetailFragmentBinding.inflate(layoutInflater)
        return bindingView.root
    }

    /**
     * Fills one card from an offer: the price is the rupee symbol string plus the formatted MRP, a
     * commission row appears only for RECOMMENDED offers, and the title and detail lines depend on
     * the category through bindOfferLine.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOfferCard(
        offer: RechargeBestOffer.BestOffer,
        commonRechargeBindingView: RechargePackItemBinding
    ) {
        commonRechargeBindingView.tvRechargePrice.text = resources.getString(R.string.recharge_rupees_symbol) +
                RechargeTextUtils.formatWholeAmount(offer.MRP)


        val commission = offer.commission
        if (CommonUtils.isValidString(offer.offer_category) && (offer.offer_category == "RECOMMENDED")) {
            ViewVisibilityHelper.show(commonRechargeBindingView.llCommission)
            // A commission that parses to 0.0, such as "0.00", is handled like a missing one: the
            // row is hidden and hideDivider is called on the card divider.
            if (CommonUtils.isValidString(commission) && CommonUtils.parseDoubleSafe(commission) != 0.0) {
                commonRechargeBindingView.tvCommission.text =
                    resources.getString(R.string.recharge_rupees_symbol) + " " + offer.commission
            } else {
                ViewVisibilityHelper.hide(commonRechargeBindingView.llCommission)
                ViewVisibilityHelper.hideDivider(commonRechargeBindingView.viewDivider)
            }
        } else {
            ViewVisibilityHelper.hide(commonRechargeBindingView.llCommission)
            ViewVisibilityHelper.hideDivider(commonRechargeBindingView.viewDivider)
        }

// Category-based title and plan details visibility
        when (offer.offer_category) {
            "INTERNATIONAL ROAMING" -> {
                // For roaming, tvDataPerDay and llPlanDetails get no line, so bindOfferLine hides
                // them and the divider; the short description gets no promotion title and is
                // hidden as well.
                commonRechargeBindingView.tvDataTitle.text = resources.getString(R.string.recharge_data)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvSMSPerDay, offer.smsLine)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvDataPerDay, null, commonRechargeBindingView.llPlanDetails)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvShortDescription)
            }

            "SMS" -> {
                // SMS offers put smsLine in the main detail slot tvDataPerDay, while tvSMSPerDay
                // gets no line and is hidden.
                commonRechargeBindingView.tvDataTitle.text = resources.getString(R.string.recharge_sms)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvSMSPerDay)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvDataPerDay, offer.smsLine, commonRechargeBindingView.llPlanDetails)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvShortDescription, offer.promotionTitle)
            }

            "TALKTIME" -> {
                // Talktime offers put talktimeLine in the main slot, and bindOfferLine prefixes it
                // with the rupee symbol because the category is TALKTIME.
                commonRechargeBindingView.tvDataTitle.text = resources.getString(R.string.recharge_talktime)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvSMSPerDay, offer.smsLine)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvDataPerDay, offer.talktimeLine, commonRechargeBindingView.llPlanDetails)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvShortDescription, offer.promotionTitle)
            }

            else -> {
                // Every other category, RECOMMENDED included, shows dataLine as the main detail.
                commonRechargeBindingView.tvDataTitle.text = resources.getString(R.string.recharge_data)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvSMSPerDay, offer.smsLine)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvDataPerDay, offer.dataLine, commonRechargeBindingView.llPlanDetails)
                baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvShortDescription, offer.promotionTitle)
            }
        }

// Independent fields
        baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvCallBenefits, offer.voiceLine)
        baseActivity.bindOfferLine(offer.offer_category, commonRechargeBindingView, commonRechargeBindingView.tvDaysValidity, offer.validity)

    }

    /**
     * Binds only when the store reports a selected offer; otherwise the normal card keeps its
     * layout defaults.
     */
    private fun bindNormalOffer() {
        when (bestOfferStore.hasSelectedOffer()) {
            true -> {
                val offer = bestOfferStore.selectedOffer
                bindOfferCard(offer, normalRechargeBindingView)
            }

            false -> {

            }
        }
    }

    private fun bindUpsellingOffer() {
        // altOffer is nullable: with an offer, the upselling section is shown and UPOPShown is
        // logged as Y along with its MRP; without one, the section is hidden and N is logged.
        val offer = bestOfferStore.altOffer
        offer?.let {
            ViewVisibilityHelper.show(bindingView.llRechargeUpselling)
            bindOfferCard(it, upsellingRechargeBindingView)
            EventCollector.collect("UPOPShown", "Y")
            EventCollector.collect("UPOPMrp", it.MRP)
        } ?: run {
            ViewVisibilityHelper.hide(bindingView.llRechargeUpselling)
            EventCollector.collect("UPOPShown", "N")
        }
    }

    private fun bindClickListeners() {
        normalRechargeBindingView.radioBtn.setOnClickListener {
            onNormalPlanClick(this, it)
        }

        upsellingRechargeBindingView.radioBtn.setOnClickListener {
            onUpsellingPlanClick(this, it)
        }

        normalRechargeBindingView.imgInfo.setOnClickListener {
            onNormalViewMoreClick(this, it)
        }

        upsellingRechargeBindingView.imgInfo.setOnClickListener {
            onUpsellingViewMoreClick(this, it)
        }

        bindingView.btnProceedToPay.setOnClickListener {
            onContinueClick(this, it)
        }
    }

    private fun onNormalViewMoreClick(context: RechargePackDetailFragment, view: View) {
        // Reads the offer from the radio button tag set by tagOffers, so this handler depends on
        // initViews having finished tagging.
        val offer = context.normalRechargeBindingView.radioBtn.tag as RechargeBestOffer.BestOffer
        offer.let {
            showBenefitsSheet(it.offer_text)
        }
    }

    private fun onUpsellingViewMoreClick(context: RechargePackDetailFragment, view: View) {
        // Unlike the normal card, this reads altOffer from the store rather than from the tag, and
        // asserts that it is non-null.
        context.bestOfferStore.altOffer!!.let {
            showBenefitsSheet(it.offer_text)
        }
    }

    private fun showBenefitsSheet(benefits: String) {
        val sheet = BenefitsBottomSheet.newInstance(benefits)
        sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        sheet.show(baseActivity.supportFragmentManager, "BottomSheetViewMoreBenefits")
    }

    /**
     * Puts each offer object on its radio button so the click handlers can recover it; when
     * altOffer is null, the upselling tag is null.
     */
    private fun tagOffers() {
        normalRechargeBindingView.radioBtn.tag = bestOfferStore.selectedOffer
        upsellingRechargeBindingView.radioBtn.tag = bestOfferStore.altOffer
    }

    // Shows the line in the view (and extraView), or hides them when the line is empty or "NA".
    private fun BaseActivity.bindOfferLine(
        offerCategory: String,
        bindingView: RechargePackItemBinding,
        view: View,
        line: String? = null,
        extraView: View? = null
    ) {
        // A line counts as present only if it passes isValidString and is not exactly "NA"; only
        // then are the view and extraView shown and the text set.
        if (CommonUtils.isValidString(line) && !line.equals("NA")) {
            ViewVisibilityHelper.show(view)
            if (extraView != null) {
                ViewVisibilityHelper.show(extraView)
            }
            if (view is TextView) {
                // Validity gets a unit suffix: "30" becomes "30 days validity" and "1" becomes "1
                // day validity", while "28 days" fails to parse and is shown unchanged.
                if (view == bindingView.tvDaysValidity) {
                    try {
                        if (Integer.parseInt(line) > 1) {
                            view.text = line + " days validity"
                        } else {
                            view.text = line + " day validity"
                        }
                    } catch (e: Exception) {
                        view.text = line
                    }
                } else if (view == bindingView.tvDataPerDay) {
                    // Talktime amounts in the main slot are formatted and prefixed with the rupee
                    // symbol; other categories show the line as given.
                    if (offerCategory == "TALKTIME") {
                        view.text = getString(R.string.recharge_rupees_symbol) +
                                ViewVisibilityHelper.formatAmount(line!!)
                    } else {
                        view.text = line
                    }
                } else {
                    view.text = line
                }
            }
        } else {
            // A missing main detail line also hides the card divider, so a card without its main
            // detail shows no divider.
            if (view is TextView && view == bindingView.tvDataPerDay) {
                ViewVisibilityHelper.hideDivider(bindingView.viewDivider)
            }
            ViewVisibilityHelper.hide(view)
            if (extraView != null) {
                ViewVisibilityHelper.hide(extraView)
            }
        }
    }

    /**
     * Both radio buttons are set by hand so that exactly one is checked, and the tapped button's
     * tag becomes selectedOffer in the shared store.
     */
    private fun onNormalPlanClick(context: RechargePackDetailFragment, view: View) {
        context.normalRechargeBindingView.radioBtn.isChecked = true
        context.bindingView.layoutUpsellingRechargePackDetail.radioBtn.isChecked = false

        val offer = view.tag as RechargeBestOffer.BestOffer
        context.bestOfferStore.selectedOffer = offer
    }

    /**
     * After this, the store's selectedOffer is the tagged alternative offer, which the continue
     * handler and later screens read.
     */
    private fun onUpsellingPlanClick(context: RechargePackDetailFragment, view: View) {
        context.normalRechargeBindingView.radioBtn.isChecked = false
        context.bindingView.layoutUpsellingRechargePackDetail.radioBtn.isChecked = true

        val offer = view.tag as RechargeBestOffer.BestOffer
        context.bestOfferStore.selectedOffer = offer
    }

    private fun onContinueClick(context: RechargePackDetailFragment, view: View) {
        // The UPOP events fire only when the upselling radio is checked; MainRechargeMrp then logs
        // the MRP of selectedOffer, which the upselling click has set to the alternative offer.
        if (context.upsellingRechargeBindingView.radioBtn.isChecked) {
            EventCollector.collect("PlanSelectionType", "UPOP")
            EventCollector.collect("MainRechargeMrp", context.bestOfferStore.selectedOffer.MRP)
        }
        openMpinScreen()
    }

    private fun openMpinScreen() {
        // lastOffer is cleared before the MPIN fragment replaces this one in rechargeContainer.
        bestOfferStore.lastOffer = null
        replaceFragment(
            R.id.rechargeContainer,
            FragmentRechargeMpin.create(),
            "mpinfrag"
        )
    }

    /**
     * Order matters: the card bindings are assigned first because every later step uses them, the
     * normal radio starts checked as the default choice, and tagOffers runs last so the tags hold
     * the offers the click handlers cast.
     */
    override fun initViews(view: View) {
        EventCollector.collect("LastVisitedScreen", "PlanDetails")
        normalRechargeBindingView = bindingView.layoutRechargePackDetail
        upsellingRechargeBindingView = bindingView.layoutUpsellingRechargePackDetail
        normalRechargeBindingView.radioBtn.isChecked = true
        bindClickListeners()
        bindNormalOffer()
        bindUpsellingOffer()
        tagOffers()
    }

    /**
     * Sets the action bar to the step 2 title with a back icon.
     */
    override fun onInitialize2() {
        baseActivity.setActionBarTitle(
            getString(R.string.recharge_pack_detail_step2),
            ActionBarIcon.BACK
        )
    }

}
