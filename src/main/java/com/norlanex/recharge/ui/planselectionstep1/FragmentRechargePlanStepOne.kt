/*
 * Runs the first step of choosing a recharge pack. initViews sends LoadOffers to the
 * activity-scoped view model, and render() handles each returned state. The best-offer result then
 * triggers the validity and eShop requests, and the validity result fills the balance and validity
 * labels. Selection handlers write the chosen offer and MRP into the shared RechargeState
 * singleton and request upselling and add-on data. They then open RechargePackDetailFragment,
 * either directly or after the NSV sheet returns a result. List/grid switching runs through the
 * view model's live data and back into toggleOfferType.
 */
package com.norlanex.recharge.ui.planselectionstep1

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlanex.common.view.ui.customized.balloontooltip.ArrowPositionRules
import com.norlanex.common.view.ui.customized.balloontooltip.Balloon
import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.Extensions.setVisibilityWithFade
import com.norlanex.core.utils.CommonUtils.hideKeyboard
import com.norlanex.core.utils.isValidString
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper.hideView
import com.norlanex.common.view.common.ViewVisibilityHelper.showView
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.RechargePlanStepOneFragmentBinding
import com.norlanex.recharge.ui.bottomsheet.NsvOfferBottomSheet
import com.norlanex.recharge.ui.planselectionstep1.state.IrMpinRechargeFragment
import com.norlanex.recharge.ui.planselectionstep2.BenefitsBottomSheet
import com.norlanex.recharge.ui.planselectionstep2.RechargePackDetailFragment
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter.OfferTypeView
import com.norlanex.recharge.ui.recyclerviewadapter.OfferPagerAdapter
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.util.RechargeOfferUtils
import com.norlanex.recharge.util.ValidityCalculator
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.util.HashMap
import kotlin.math.roundToInt

class FragmentRechargePlanStepOne :
    PlanStepOneHiltFragment<PlanSelectionIntent, PlanSelectionState>() {
    /**
     * Both managers are created anew in each showOffers call with a non-empty list and swapped by
     * updateOfferLayoutManager; until then they are null.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private var offerAdapter: OfferAdapter? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Must be set before setupViews or showOffers reads it; initViews assigns it from the view
     * model first, and toggleOfferType flips it afterwards.
     */
    private lateinit var offerTypeView: OfferTypeView
    /**
     * Never assigned in this class, yet handleBestOffersResult and showValidity read it, so it
     * must be set from outside before those run or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var smartUser: SmartUser
    /**
     * Keys are MRP strings with no decimal part, as built in updateSelectedMrp, and values are
     * offer codes sent with FindUpselling.
     */
    private var offerMapping: HashMap<String, String> = hashMapOf()
    val logger = Logger.getLogger(FragmentRechargePlanStepOne::class.java.simpleName)
    private val TAG = "Recharge##::##"
    /**
     * Singleton shared across the recharge steps; this fragment writes bestOffer, planOffer,
     * selectedOffer, offerCode, altOffer, offerList and eShopOffers into it for later steps to
     * read.
     */
    private val mRechargeModel = RechargeState.getInstance()
    private var expiryDate = ""
    private var incomingValidity = ""
    /**
     * Defaults to "N", so isNsvRequired stays false until a validity model reports "Y".
     */
    private var ogValidityExpired = "N"
    private lateinit var bindingView: RechargePlanStepOneFragmentBinding
    /**
     * Scoped to the hosting activity, so every fragment of that activity that also uses
     * activityViewModels gets this same instance and its states.
     */
    private val viewModelVar: ViewModelRchPlanStepOne by activityViewModels()
    /**
     * Resets the map first so a mapping from an earlier offer does not survive when the new
     * mrpMapping is null or fails isValidString. The TypeToken keeps the generic type for Gson;
     * for example, a JSON string {"299":"A1"} gives offerMapping["299"] = "A1".
     */
    private fun loadMrpMapping() {
        offerMapping = hashMapOf()
        val gson = Gson()
        val mapType = object : TypeToken<HashMap<String, String>>() {}.type

        val mapping = mRechargeModel.bestOffer?.mrpMapping
        if (mapping != null && mapping.isValidString()) {
            offerMapping = gson.fromJson(mapping, mapType)
        }
    }

    /**
     * Hides the tab pager and tab row, leaving the manual-recharge layout as the visible offer
     * area.
     */
    private fun showOffersContainer() {
        bindingView.apply {
            hideView(viewpagerMain)
            hideView(llTablayout)
        }
    }

    /**
     * Empty-list state: shows the no-pack message, hides the list, the view toggle and the inline
     * manual link; showOffers binds the separate tvManualRechargeClick button instead.
     */
    private fun showNoPackFoundState() {
        bindingView.apply {
            showView(layoutManualRechargeView.tvSearchResult)
            showView(layoutManualRechargeView.llNoPackFound)
            hideView(layoutManualRechargeView.recyclerView)
            hideView(layoutManualRechargeView.tvManualRechargeClick1)
            hideView(layoutManualRechargeView.imgChangeView)
        }
    }

    private fun hideManualRechargeViews() {
        bindingView.apply {
            hideView(layoutManualRechargeView.tvSearchResult)
            hideView(layoutManualRechargeView.llNoPackFound)
            hideView(layoutManualRechargeView.recyclerView)
            hideView(layoutManualRechargeView.imgChangeView)
            hideView(layoutManualRechargeView.tvManualRechargeClick1)
        }

    }

    /**
     * Wires the amount field, dot progress bar, app bar and search icon; called once from
     * initViews after setupViews.
     */
    private fun setupManualRecharge() {
        bindingView.edtRechargeAmount.apply {
            bindingView.edtRechargeAmount.letterSpacing = 0.2f
            lifecycleScope.launch {
                requestFocus()
            }

            // The hint changes with focus: a search-amount prompt while editing, a plan-search
            // prompt otherwise.
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    bindingView.tilEdtRechargeAmount.hint = getString(R.string.text_search_amount)
                } else {
                    bindingView.tilEdtRechargeAmount.hint = getString(R.string.recharge_hint_search_for_plan)
                }
            }
        }
        bindingView.dotProgressBar.apply {
            visibility = View.GONE
            changeDotAmount(4)
            changeStartColor(ContextCompat.getColor(baseActivity, R.color.accent_brandx))
            changeEndColor(ContextCompat.getColor(baseActivity, R.color.colorDeepBlack))
        }
        bindingView.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var isToolbarVisible: Boolean = false
            private var mMaxScrollSize: Int = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // The scroll range is read once, on the first callback, with -1 as the
                // not-yet-read marker.
                if (mMaxScrollSize == -1) mMaxScrollSize = appBarLayout.getTotalScrollRange()

                // The offset runs from 0 when expanded down to minus the scroll range when
                // collapsed, so this holds the pixels left before full collapse; for a range of
                // 300 and offset -300 it is 0.
                val currentScrollPercentage: Int = (mMaxScrollSize + i)

                // Fully collapsed shows the toolbar and search icon and hides the balance row; any
                // later offset reverses this once, and the flag stops repeated fades on every
                // scroll step.
                if (currentScrollPercentage == 0) {
                    isToolbarVisible = true

                    bindingView.toolbar.setVisibilityWithFade(View.VISIBLE)

                    showView(bindingView.imgSearch)
                    bindingView.llBalance.setVisibilityWithFade(View.INVISIBLE)
                } else if (isToolbarVisible) {
                    bindingView.toolbar.setVisibilityWithFade(View.GONE)
                    hideView(bindingView.imgSearch)
                    bindingView.llBalance.setVisibilityWithFade(View.VISIBLE)
                    isToolbarVisible = false
                }
            }
        })
        bindingView.imgSearch.setOnClickListener {
            // Expanding the bar brings the amount field back into view; the offset listener shows
            // the search icon again on the next full collapse.
            bindingView.appBarLayout.setExpanded(true, true)
            hideView(bindingView.imgSearch)
        }
        bindingView.tilEdtRechargeAmount.setEndIconOnClickListener {
            bindingView.edtRechargeAmount.text?.clear()
        }
    }

    // The NSV sheet is needed when the outgoing validity has expired and the selected pack carries none
    private fun isNsvRequired(existingValidityExpired: String, selectedPackValidity: String): Boolean {
        logger.info("existingValidityExpired $existingValidityExpired")
        logger.info("selectedPackValidity $selectedPackValidity")

        // Exact, case-sensitive match: ("Y","N") gives true, while ("Y","Y"), ("N","N") or
        // ("y","N") give false. Callers pass "Y" for a null pack validity, so a missing value
        // never brings up the sheet.
        return existingValidityExpired == "Y" && selectedPackValidity == "N"
    }

    /**
     * Handles both the success and failure states. A non-null offer is stored and its MRP mapping
     * parsed; a null one sets operator and circle from the user instead. In both cases the
     * validity and eShop requests follow, so they are sent whatever the best-offer outcome.
     */
    private fun handleBestOffersResult(offer: RechargeBestOffer?) {
        if (offer != null) {
            mRechargeModel.bestOffer = offer
            mRechargeModel.planOffer = offer.apopOffers
            loadMrpMapping()
        } else {
            mRechargeModel.operator = smartUser.userCircle
            mRechargeModel.circle = smartUser.selectedBrand

        }
        callCustomerOfferValidity()
        callEshopOffersApi()

    }

    private fun handleEshopOffersResult(offers: RechargeEShopOffers?) {
        // A null result keeps any eShop offers already stored.
        if (offers != null) {
            mRechargeModel.eShopOffers = offers
        }
        viewModelVar.setOfferLoading(true)
        // The offer-loading flag is set now and again 300 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModelVar.setOfferLoading(true)
        }, 300)


    }

    /**
     * Runs after OnEshopTransform, using the validity on the transformed offer; a null
     * serviceValidity counts as "Y", so no sheet.
     */
    private fun proceedWithOffer(offer: RechargeBestOffer.BestOffer) {
        val isPackHaveValidity =
            isNsvRequired(ogValidityExpired, offer.serviceValidity ?: "Y")
        logger.info("isPackHaveValidity $isPackHaveValidity")
        if (isPackHaveValidity) {
            showNsvBottomSheet(object : NsvCallback {
                override fun onProceed() {
                    showUpsellingFragment()
                }
            })
        } else {
            showUpsellingFragment()
        }

    }

    /**
     * A null model, as the failure state may carry, shows only the no-validity text. Otherwise the
     * expiry date, incoming validity and expired flag are stored for later checks, and a missing
     * balance shows "NA" in both balance labels.
     */
    private fun showCustomerValidity(model: RechargeCustomerOfferValidityModel?) {
        var isValidShow = false
        if (model != null) {
            // A null popup message falls back to the same no-validity text as the null-model case.
            val validity: String = model.popupMsg ?: getString(R.string.recharge_no_validity)
            expiryDate = model.expiryDate ?: ""
            incomingValidity = model.incomingValidity ?: ""
            ogValidityExpired = model.isOGValidityExpired ?: "N"
            bindingView.tvBalanceShow.text = model.balance ?: "NA"
            bindingView.tvToolbarBalanceShow.text = model.balance ?: "NA"
            logger.info("$TAG Customer validity offer success $expiryDate")
            logger.info("$TAG Customer validity offer success $ogValidityExpired")
            logger.info("$TAG Customer validity incomingValidity $incomingValidity")
            isValidShow = true
            showValidity(validity)
        }
        if (!isValidShow) {
            showValidity(getString(R.string.recharge_no_validity))
        }
    }

    /**
     * Cannot be dismissed by tapping outside and is shown on the activity's fragment manager,
     * unlike the NSV sheet, which uses this fragment's child manager.
     */
    private fun showBenefitsSheet(benefits: String) {
        val bottomSheet = BenefitsBottomSheet.newInstance(benefits)
        bottomSheet.isCancelable = false
        bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        bottomSheet.show(baseActivity.supportFragmentManager, "BottomSheetViewMoreBenefits")
    }

    /**
     * Clears the previous alternative offer and add-on list first, so stale data does not stay
     * until OnUpselling and OnAddOnList arrive.
     */
    private fun updateSelectedMrp(mrp: String) {
        clearOfferTempData()
        val mrpRow = (mrp.toDouble()).toInt().toString()
        if (offerMapping.isNotEmpty()) {
            val offerCode = offerMapping[mrpRow]
            if (!offerCode.isNullOrEmpty()) {
                // FindUpselling is sent only when the mapping has a non-empty code for this MRP;
                // FindAddOnList below is always sent, with the MRP string unchanged.
                viewModelVar.sendIntent(PlanSelectionIntent.FindUpselling(offerMapping[mrpRow]!!))
            }
        }

        viewModelVar.sendIntent(PlanSelectionIntent.FindAddOnList(mrp))

    }

    private fun clearOfferTempData() {
        mRechargeModel.altOffer = null
        mRechargeModel.offerList = null
    }

    /**
     * Used when isGetAllInBucketEnabled is true; shows the incoming validity text from the
     * validity model as it is.
     */
    private fun showIncomingValidity() {
        bindingView.apply {
            if (incomingValidity.isValidString()) {
                showView(tvIncomingValidityMessage)
                showView(tvIgValidityDate)
                tvIncomingValidityMessage.text = getString(R.string.recharge_ig_validity_text)
                tvIgValidityDate.text = incomingValidity
            } else {
                hideView(tvIgValidityDate)
                hideView(tvIncomingValidityMessage)
            }
        }

    }

    /**
     * Otherwise the text is computed by ValidityCalculator from the stored expiry date, the
     * "recharge_incoming_validity_days" preference and the circle; a null circle skips the
     * calculation and hides both labels.
     */
    private fun showIncomingValidityDays(circle: String?) {
        val incomingValidityDays = prefs.getString("recharge_incoming_validity_days", "")
        val parsedIncomingValidity = if (circle != null) {
            ValidityCalculator.getIncomingValidity(expiryDate, incomingValidityDays, circle)
        } else null
        bindingView.apply {
            if (parsedIncomingValidity.isValidString()) {
                showView(tvIncomingValidityMessage)
                showView(tvIgValidityDate)
                // With a colon, the part between the first and second colon is shown as the date
                // under a fixed label: "A:B" shows "B", and "A:B:C" also shows only "B". Without a
                // colon, the whole string becomes the message.
                if (parsedIncomingValidity != null && parsedIncomingValidity.contains(":")) {
                    val incomingValidityDate =
                        parsedIncomingValidity.split(":")
                    tvIncomingValidityMessage.text = getString(R.string.recharge_ig_validity_text)
                    tvIgValidityDate.text = incomingValidityDate[1]
                } else {
                    tvIncomingValidityMessage.text = parsedIncomingValidity
                }
            } else {
                hideView(tvIgValidityDate)
                hideView(tvIncomingValidityMessage)
            }
        }

    }

    /**
     * The pager adapter must be set before setupTabs, because TabLayoutMediator.attach throws if
     * the ViewPager2 has no adapter.
     */
    private fun setupViews() {
        setupPager()
        setupTabs()
        bindingView.apply {
            layoutManualRechargeView.imgChangeView.setOnClickListener {
                // The click sends the current type, and onOfferTypeChanged flips it. For example,
                // LIST_VIEW is sent, the observer stores LIST_VIEW, and toggleOfferType switches
                // to GRID_VIEW with the grid icon.
                viewModelVar.setOfferTypeView(offerTypeView)
            }
        }
    }

    /**
     * Returns at once when the fragment has no activity. A non-empty list gets the tooltip, fresh
     * layout managers and a new adapter. An empty list shows the no-pack state and binds the
     * manual button to the fallback offer.
     */
    private fun showOffers(
        offerList: List<Any>,
        offer: RechargeBestOffer.BestOffer,
        isApopOffer: Boolean
    ) {
        val fragmentActivity = activity ?: return
        if (offerList.isNotEmpty()) {
            bindingView.apply {
                showViewToggleTooltip(
                    offerTypeView,
                    layoutManualRechargeView.imgChangeView,
                    resources.getDimension(R.dimen._1sdp) / 7
                )
                updateManualView(isApopOffer, offer)

                linearLayoutManager = LinearLayoutManager(fragmentActivity)
                gridLayoutManager = GridLayoutManager(fragmentActivity, 2)

                logger.info("OfferType : ${offerTypeView.name}")


                offerAdapter = OfferAdapter(
                    fragmentActivity,
                    offerList,
                    object : RecyclerItemCallback {
                        // Items are told apart by type: recommended best offers and eShop offers
                        // go to their own handlers, and any other item type is ignored.
                        override fun onItemSelected(data: Any) {
                            hideKeyboard(view, activity)
                            if (data is RechargeBestOffer.BestOffer) {
                                onBestOfferSelected(data, false)
                            } else if (data is RechargeEShopOffers.Offers.BestOffer) {
                                onEshopOfferSelected(data, data.type)
                            }
                        }

                        override fun onQueryChanged(offerBenefits: String) {
                            hideKeyboard(view, activity)
                            showBenefitsSheet(offerBenefits)
                        }

                    })
                // The layout manager is set before the adapter is attached, so the list first lays
                // out in the chosen mode.
                updateOfferLayoutManager(offerTypeView)


                layoutManualRechargeView.recyclerView.adapter = offerAdapter
            }
        } else {
            showNoPackFoundState()
            bindingView.layoutManualRechargeView.tvManualRechargeClick.setOnClickListener {
                onManualOfferSelected(offer)
            }
        }

    }

    /**
     * The outgoing validity is always shown; the source of the incoming text depends on the user's
     * bucket flag, with the stored operator passed as the circle.
     */
    private fun showValidity(validity: String) {

        showOgValidity(validity)
        if (smartUser.isGetAllInBucketEnabled) {
            showIncomingValidity()
        } else {
            showIncomingValidityDays(mRechargeModel.operator)
        }
    }

    private fun showOgValidity(validity: String) {
        // Same colon rule as the incoming text: "A:B" puts "B" in the date label under a fixed
        // message; otherwise the whole string is the message.
        if (validity.isValidString() && validity.contains(":")) {
            val validityDate = validity.split(":")
            bindingView.tvOgValidityMessage.text = getString(R.string.recharge_og_validity_text)
            bindingView.tvOgValidityDate.text = validityDate[1]
        } else {
            bindingView.tvOgValidityMessage.text = validity
        }
    }

    private fun updateTabFont(tab: TabLayout.Tab, typeface: Typeface) {
        // Only direct TextView children of the tab view get the typeface; other children are left
        // unchanged.
        tab.view.let { view ->
            for (i in 0 until view.childCount) {
                view.getChildAt(i).let {
                    if (it is TextView) it.typeface = typeface
                }
            }
        }
    }

    private fun setupTabs() {
        val tabList =
            resources.getStringArray(R.array.recharge_voda_recharge_offer)

        // Setting the page limit to the tab count keeps every tab page alive once created.
        bindingView.viewpagerMain.offscreenPageLimit = tabList.size
//        attach the viewpager to tablayout using the tablayoutmediator and set the tab title
        TabLayoutMediator(bindingView.tabsMain, bindingView.viewpagerMain) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        addTabListener(bindingView.tabsMain)
        // The selection listener only fires on later changes, so the tab selected at start is made
        // bold here.
        val tabData = bindingView.tabsMain.getTabAt(0)
        tabData?.let {
            val tf = ResourcesCompat.getFont(baseActivity, R.font.font_vi_bold)
            tf?.let { typeface -> updateTabFont(tabData, typeface) }
        }
    }

    private fun setupPager() {
        // Without an activity the pager gets no adapter.
        bindingView.viewpagerMain.adapter =
            if (activity != null) OfferPagerAdapter(
                activity!!,
                this
            ) else null
    }

    //  show tablayout and view pager
    private fun showTabs() {
        showView(bindingView.viewpagerMain)
        showView(bindingView.llTablayout)
    }

    /**
     * The triple holds the offer list, the fallback offer for manual recharge and the flag that
     * hides the manual link.
     */
    private fun handleOffersTriple(offers: Triple<List<Any>, RechargeBestOffer.BestOffer, Boolean>) {
        showOffersContainer()
        showOffers(offers.first, offers.second, offers.third)
    }

    private fun updateManualView(isApopOffer: Boolean, offer: RechargeBestOffer.BestOffer) {
        bindingView.apply {
            showView(layoutManualRechargeView.tvSearchResult)
            hideView(layoutManualRechargeView.llNoPackFound)
            showView(layoutManualRechargeView.recyclerView)
            showView(layoutManualRechargeView.imgChangeView)

            // When the flag is false, the inline manual link is shown and bound to the same
            // fallback offer.
            if (isApopOffer) {
                hideView(layoutManualRechargeView.tvManualRechargeClick1)

            } else {
                showView(layoutManualRechargeView.tvManualRechargeClick1)
                layoutManualRechargeView.tvManualRechargeClick1.setOnClickListener {
                    onManualOfferSelected(offer)
                }
            }
        }
    }

    /**
     * The sheet goes on the child fragment manager, while its result is read from the activity's
     * manager under "NsvCallBack". The listener is tied to viewLifecycleOwner, and setting it
     * again for the same key replaces the earlier one, so only the latest callback runs.
     */
    private fun showNsvBottomSheet(callback: NsvCallback) {
        val bottomSheet = NsvOfferBottomSheet()
        bottomSheet.isCancelable = false
        bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        bottomSheet.show(childFragmentManager, "BottomSheetNSVIG")
        EventCollector.collect("NSVShown", "Y")
        activity?.supportFragmentManager?.setFragmentResultListener(
            "NsvCallBack",
            viewLifecycleOwner
        ) { _, bundle ->
            val isPackExplore = bundle.getBoolean("isPackExplore")
            // A result without "isPackExplore" reads as false and proceeds; true records the
            // choice and leaves the user on this screen.
            if (!isPackExplore) {
                EventCollector.collect("CT_NSV_SELECTED", "Y")
                callback.onProceed()
            } else {
                EventCollector.collect("CT_NSV_SELECTED", "N")
            }
        }
    }

    /**
     * The same category is recorded under two event keys, alongside the main recharge MRP.
     */
    private fun trackPlanSelection(planCategory: String, mrp: String) {
        EventCollector.collect(
            "PlanSelectionType",
            planCategory
        )

        EventCollector.collect("MainRechargeMrp", mrp)
        EventCollector.collect(
            "BasePlanSelectionType",
            planCategory
        )
    }

    /**
     * Marks the offer "RECOMMENDED" and stores it. The validity check uses the eShop offer matched
     * to this MRP, not the selected offer; with no match it counts as "Y", so no sheet. The flag
     * picks "APOP" or "121Offer" for tracking.
     */
    fun onBestOfferSelected(selectedOffer: RechargeBestOffer.BestOffer, isRandomPackListEmpty: Boolean) {
        val mrp = selectedOffer.MRP
        mRechargeModel.offerCode = mrp
        selectedOffer.offer_category = "RECOMMENDED"
        mRechargeModel.selectedOffer = selectedOffer
        logger.info("##::## on121Selected for $mrp")
        updateSelectedMrp(mrp)
        val serviceValidity = (RechargeOfferUtils.findOfferForAmount(
            mrp, mRechargeModel.eShopOffers
        ).second as RechargeEShopOffers.Offers.BestOffer?)?.serviceValidity
        val isPackHaveValidity =
            isNsvRequired(ogValidityExpired, serviceValidity ?: "Y")
        logger.info("isPackHaveValidity $isPackHaveValidity")
        trackPlanSelection(
            if (isRandomPackListEmpty) "APOP" else "121Offer",
            mrp
        )
        if (isPackHaveValidity) {
            showNsvBottomSheet(object : NsvCallback {
                override fun onProceed() {
                    showUpsellingFragment()
                }

            })

        } else {
            showUpsellingFragment()
        }

    }

    /**
     * Does not navigate itself: the EshopTransform intent returns OnEshopTransform, and render()
     * stores that offer and calls proceedWithOffer.
     */
    fun onEshopOfferSelected(selectedOffer: RechargeEShopOffers.Offers.BestOffer, category: String) {
        val mrp = selectedOffer.mrp
        mRechargeModel.offerCode = mrp
        trackPlanSelection("eShop", mrp)
        logger.info("##::## onEshopSelected for $mrp")
        updateSelectedMrp(mrp)
        viewModelVar.sendIntent(PlanSelectionIntent.EshopTransform(selectedOffer, category))
    }

    /**
     * Skips updateSelectedMrp, so no upselling or add-on requests are sent; the OnIRTransform
     * state opens the IR MPIN sheet instead of the pack detail screen.
     */
    fun onIrOfferSelected(selectedOffer: RechargeEShopOffers.Offers.BestOffer, category: String) {
        val mrp = selectedOffer.mrp
        mRechargeModel.offerCode = mrp
        trackPlanSelection("IR", mrp)
        viewModelVar.sendIntent(PlanSelectionIntent.IRTransform(selectedOffer))
        logger.info("##::## onIRSelected for $mrp")
    }

    /**
     * Checks the validity on the offer itself, with null treated as "Y", before storing the MRP
     * selection and moving on.
     */
    fun onManualOfferSelected(offer: RechargeBestOffer.BestOffer) {
        mRechargeModel.selectedOffer = offer
        val packValidity = offer.serviceValidity ?: "Y"
        val isNsvRequired = isNsvRequired(ogValidityExpired, packValidity)
        logger.info("$TAG isNsvRequired $isNsvRequired")
        val mrp = offer.MRP
        trackPlanSelection("Manual", mrp)
        updateSelectedMrp(mrp)
        if (isNsvRequired) {
            showNsvBottomSheet(object : NsvCallback {
                override fun onProceed() {
                    showUpsellingFragment()
                }

            })

        } else {
            showUpsellingFragment()
        }
    }

    /**
     * Sizes, arrow and padding come from the sdp/ssp dimension resources, and the arrow is shifted
     * by yOffset.
     */
    private fun createBalloon(message: String, yOffset: Float): Balloon {
        return Balloon.Builder(baseActivity).setWidthRatio(0.64f)
            .setHeight(Int.MIN_VALUE).setWidth(Int.MIN_VALUE)
            .setText(message).setTextColorResource(R.color.white)
            .setTextSize(baseActivity.resources.getDimension(R.dimen._4ssp)).setArrowVisible(true)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(baseActivity.resources.getDimension(R.dimen._3sdp).roundToInt())
            .setArrowOrientationOffset(yOffset)
            .setArrowPosition(baseActivity.resources.getDimension(R.dimen._3sdp))
            .setPaddingLeft(baseActivity.resources.getDimension(R.dimen._1sdp).roundToInt())
            .setPaddingRight(baseActivity.resources.getDimension(R.dimen._1sdp).roundToInt())
            .setPaddingBottom(baseActivity.resources.getDimension(R.dimen._3sdp).roundToInt())
            .setPaddingTop(baseActivity.resources.getDimension(R.dimen._3sdp).roundToInt())
            .setMarginRight(baseActivity.resources.getDimension(R.dimen._6sdp).roundToInt())
            .setBackgroundColor(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.recharge_primary_color
                )
            )
            .setLifecycleOwner(this).build()
    }


    /**
     * The adapter is told the mode before the manager swap, and notifyDataSetChanged rebinds every
     * item in the new layout.
     */
    private fun updateOfferLayoutManager(offerTypeView: OfferTypeView) {
        offerAdapter?.setOfferTypeView(offerTypeView)
        bindingView.apply {
            if (offerTypeView == OfferTypeView.LIST_VIEW) {
                layoutManualRechargeView.recyclerView.layoutManager = linearLayoutManager
            } else {
                layoutManualRechargeView.recyclerView.layoutManager = gridLayoutManager
            }
        }

        offerAdapter?.notifyDataSetChanged()
    }

    /**
     * The value received is the type being left, because toggleOfferType flips it right away.
     */
    private fun onOfferTypeChanged(offerType: OfferTypeView) {
        offerTypeView = offerType
        toggleOfferType()
    }

    private fun toggleOfferType() {
        if (offerTypeView == OfferTypeView.LIST_VIEW) {
            offerTypeView = OfferTypeView.GRID_VIEW
            bindingView.layoutManualRechargeView.imgChangeView.setImageResource(R.drawable.icon_grid)
        } else {
            offerTypeView = OfferTypeView.LIST_VIEW
            bindingView.layoutManualRechargeView.imgChangeView.setImageResource(R.drawable.icon_list)
        }
        updateOfferLayoutManager(offerTypeView)
    }

    /**
     * Sends DismissSelection, whose result render() handles as the customer-validity states;
     * launched in lifecycleScope, so it is cancelled if the lifecycle is destroyed first.
     */
    private fun callCustomerOfferValidity() {
        logger.info("$TAG calling Validity offer API")
        lifecycleScope.launch {
            viewModelVar.sendIntent(PlanSelectionIntent.DismissSelection)
        }
    }

    // called eshop offerapi
    private fun callEshopOffersApi() {
        logger.info("$TAG calling Eshop offer API")
        lifecycleScope.launch {
            viewModelVar.sendIntent(PlanSelectionIntent.RefreshOffers)
        }
    }

    // Best offer api is called
    private fun fetchBestOffers() {
        logger.info("$TAG calling Best offer API")
        lifecycleScope.launch {
            viewModelVar.sendIntent(PlanSelectionIntent.LoadOffers)
        }

    }

    /**
     * Shown only while the "IS_SHOW_TOOLTIP" preference is true (default true); the text names the
     * other view mode, grid for list and list for grid.
     */
    fun showViewToggleTooltip(offerTypeView: OfferTypeView, imgChangeView: AppCompatImageView, yOffset: Float) {
        val showTooltip: Boolean = prefs.getBoolean("IS_SHOW_TOOLTIP", true)
        if (offerTypeView == OfferTypeView.LIST_VIEW) {
            if (showTooltip) {
                val balloon = createBalloon(getString(R.string.change_view_text_grid), yOffset)
                balloon.showAlignBottom(imgChangeView)
            }

        } else {
            if (showTooltip) {
                val balloon = createBalloon(getString(R.string.change_view_text_list), yOffset)
                balloon.showAlignBottom(imgChangeView)
            }

        }

    }

    /**
     * The view type is read before setupViews, which needs offerTypeView. A null msisdn throws
     * here. Offers are requested after the views are wired, and observing last means any value the
     * live data already holds arrives once the view lifecycle starts.
     */
    override fun initViews(view: View) {
        val result = viewModelVar.getCurrentViewType()
        offerTypeView = result.first
        bindingView.layoutManualRechargeView.imgChangeView.setImageResource(result.second)
        EventCollector.collect("LastVisitedScreen", "ViewOffers")
        EventCollector.collect("NSVShown", "N")
        bindingView.apply {
            tvCustomerNo.text = mRechargeModel.msisdn!!
            tvToolbarCustomerNo.text = mRechargeModel.msisdn!!
        }
        setupViews()
        setupManualRecharge()
        fetchBestOffers()
        observeOfferType()
    }

    /**
     * Success and failure states for each request share one handler, which treats a null payload
     * as the fallback case. Upselling and add-on states only store their data for later steps, and
     * states not listed are ignored.
     */
    override fun render(viewState: ViewState) {
        when (viewState) {
            is PlanSelectionState.Loading -> if (viewState.isLoading) showLoading() else hideLoading()
            is PlanSelectionState.ShowErrorMessage -> {
                logger.info("$TAG  ${viewState.errorMessage}")
                showToast("Error Message ${viewState.errorMessage}")
            }
            is BestOfferFailure -> {
                logger.info("$TAG Best offer API failed")
                handleBestOffersResult(viewState.rechargeBestOffer)
            }
            is BestOfferSuccess -> {
                logger.info("$TAG Best offer API success")
                handleBestOffersResult(viewState.rechargeBestOffer)
            }
            is EShopOffersSuccess -> {
                logger.info("$TAG Best eshop offer API success")
                handleEshopOffersResult(viewState.eShopOffers)
            }
            is EShopOffersFailure -> {
                logger.info("$TAG Best offer API failed")
                handleEshopOffersResult(viewState.eShopOffers)
            }
            is CustomerOfferValiditySuccess -> {
                logger.info("$TAG Customer validity offer success")
                showCustomerValidity(viewState.rechargeCustomerOfferValidityModel)
            }
            is CustomerOfferValidityFailure -> {
                logger.info("$TAG Customer validity offer API failed")
                showCustomerValidity(viewState.rechargeCustomerOfferValidityModel)
            }
            is PlanSelectionState.ShowErrorDialogue -> {
                logger.info("$TAG  ${viewState.errorMessage}")
                showAlert(viewState.errorMessage)
            }

            is PlanSelectionState.OnUpselling -> {
                logger.info("$TAG OnUpselling")
                mRechargeModel.altOffer = viewState.upselling
            }
            is PlanSelectionState.OnEshopTransform -> {
                logger.info("$TAG OnEshopTransform")
                mRechargeModel.selectedOffer = viewState.offer
                proceedWithOffer(viewState.offer)
            }
            is PlanSelectionState.OnIRTransform -> {
                logger.info("$TAG OnIRTransform")
                mRechargeModel.selectedOffer = viewState.offer
                val bottomSheet = IrMpinRechargeFragment.newInstance()
                bottomSheet.isCancelable = false
                bottomSheet.show(childFragmentManager, "DialogIRMpinRecharge")
            }
            is PlanSelectionState.OnAddOnList -> {
                logger.info("$TAG Addon List available ${viewState.addonList}")
                mRechargeModel.offerList = viewState.addonList
            }
            else -> {}
        }
    }

    override fun onInitialize2() {
        baseActivity.setActionBarTitle(
            getString(R.string.recharge_pack_detail_step1),
            ActionBarIcon.BACK
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated without attaching to the container and must exist before
        // initViews and every other binding access.
        bindingView = RechargePlanStepOneFragmentBinding.inflate(layoutInflater)
        return bindingView.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showUpsellingFragment() {
        // Replaces the content of rechargeContainer with the pack detail screen.
        replaceFragment(R.id.rechargeContainer, RechargePackDetailFragment.create(), "upsellingfrag")
    }

    private fun observeOfferType() {
        viewModelVar.getOfferTypeLiveData().observe(viewLifecycleOwner) { offerTypeViewLive ->
            onOfferTypeChanged(offerTypeViewLive)
        }
    }

    override fun getViewModel(): ViewModelRchPlanStepOne = viewModelVar

    private fun addTabListener(tabLayout: TabLayout) {
        // A selected tab gets the bold font and an unselected one the regular font; reselecting
        // changes nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.view.context.let {
                    val tf = ResourcesCompat.getFont(it, R.font.font_vi_bold)
                    tf?.let { typeface -> updateTabFont(tab, typeface) }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.view.context.let {
                    val tf = ResourcesCompat.getFont(it, R.font.font_vi_regular)
                    tf?.let { typeface -> updateTabFont(tab, typeface) }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Lets a selection handler defer navigation until the NSV sheet returns its result.
     */
    private interface NsvCallback {
        fun onProceed()
    }

    companion object {
        fun newInstance() = FragmentRechargePlanStepOne()
    }

    /**
     * Confirming closes the whole activity; cancelling leaves the screen as it is.
     */
    private fun showAlert(message: String) {
        showAlertWithListener(getString(R.string.alert),
            message,
            object : ConfirmListener {
                override fun onConfirm() {
                    activity?.finish()
                }

                override fun onCancel() {}
            })
    }
}
