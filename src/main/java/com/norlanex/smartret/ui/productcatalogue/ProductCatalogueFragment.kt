/*
 * Shows telecom recharge offers for a chosen circle, grouped by category, and lets the user switch
 * category or filter the list by MRP text. Picking a circle asks OffersViewModel to fetch offers,
 * and offersLiveData then passes the response through onOffersChanged to bindOffers. bindOffers
 * fills offersByCategory, and the category spinner reads from that shared map. showOffers builds a
 * new adapter for each list it shows. Four layout panels (search bar, list, no-product,
 * nothing-to-show) are switched as a set. initViews attaches the observers and listeners only
 * after the circle spinner and RecyclerView are prepared.
 */
package com.norlanex.smartret.ui.productcatalogue

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper.showMessage
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.ui.productcatalogue.adapter.ProductCatalogueAdapter
import com.norlanex.smartret.ui.productcatalogue.interface_.ProductCatalogueListener
import com.norlanex.smartret.ui.productcatalogue.models.CircleData
import com.norlanex.smartret.ui.productcatalogue.viewmodels.OffersViewModel
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView

class ProductCatalogueFragment : BaseFragment() {

    private lateinit var productCatalogueViewModel: OffersViewModel
    /**
     * Each of these getters runs findViewById on every access, and requireView throws when the
     * fragment has no view.
     */
    private val llSearch: View get() = requireView().findViewById(R.id.llSearch)
    private val llRecyclerView: View get() = requireView().findViewById(R.id.llRecyclerView)
    private val llNoProductAvailable: View get() = requireView().findViewById(R.id.llNoProductAvailable)
    private val llNothingToShow: View get() = requireView().findViewById(R.id.llNothingToShow)
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
    private val spCategory: Spinner get() = requireView().findViewById(R.id.spCategory)
    private val spCircle: Spinner get() = requireView().findViewById(R.id.spCircle)
    private val edtSearchMRP: EditText get() = requireView().findViewById(R.id.edtSearchMRP)
    /**
     * Category name to offers in that category; bindOffers writes it and the category spinner
     * reads it, so its keys must match getCategoryNames exactly.
     */
    private val offersByCategory = HashMap<String, List<EShopOffers.Offers.BestOffer>>()
    /**
     * Stays null until the first non-empty list is shown, so typing in the search box before that
     * filters nothing.
     */
    private var offersAdapter: ProductCatalogueAdapter? = null


    /**
     * The order here is the spinner order, and each string is also the lookup key into
     * offersByCategory.
     */
    private fun getCategoryNames(): List<String> {
        return listOf(
            "all",
            "unlimited",
            "all rounder",
            "internet",
            "talktime",
            "first recharge",
            "plan voucher",
            "sms"
        )
    }

    private fun getCircleList(): List<CircleData> {
        val map: MutableMap<String, String> = HashMap()
        map["Mumbai"] = "0001"
        map["Delhi"] = "0017"
        map["Kolkata"] = "0006"
        map["Rajasthan"] = "0008"
        map["Haryana"] = "0018"
        map["Karnataka"] = "0004"
        map["Gujarat"] = "0002"
        map["UP East"] = "0020"
        map["West Bengal"] = "0007"
        map["Assam"] = "0013"
        map["North East"] = "0014"
        map["Chennai"] = "0005"
        map["Tamil Nadu"] = "0010"
        map["UP West"] = "0021"
        map["Kerala"] = "0011"
        map["Maharashtra and Goa"] = "0009"
        map["Punjab"] = "0019"
        map["Bihar"] = "0016"
        map["Odisha"] = "0012"
        map["Andhra Pradesh"] = "0003"
        map["Himachal Pradesh"] = "0022"
        map["Jammu and kashmir"] = "0023"
        map["Madhya Pradesh"] = "0015"
        // Iteration follows the HashMap's order rather than the order written above, so the
        // spinner entries after the placeholder appear in hash order.
        val immutableMap = map.toMap()
        val list: MutableList<CircleData> = ArrayList()
        // The placeholder stays at position 0, and the circle listener treats position 0 as "no
        // circle chosen" instead of fetching.
        list.add(CircleData("select circle", "0"))
        for ((circleName, circleCode) in immutableMap) {
            list.add(CircleData(circleName, circleCode))
        }

        return list
    }

    /**
     * A null or empty list shows only the nothing-to-show panel and keeps the previous adapter.
     */
    private fun showOffers(offersList: List<EShopOffers.Offers.BestOffer>?) {
        if (offersList.isNullOrEmpty()) {
            llSearch.visibility = View.GONE
            llRecyclerView.visibility = View.GONE
            llNoProductAvailable.visibility = View.GONE
            llNothingToShow.visibility = View.VISIBLE
            return
        }

        showResults()
        // The list is copied, so the adapter's filtering cannot change the lists stored in
        // offersByCategory.
        offersAdapter = ProductCatalogueAdapter(offersList.toMutableList(), object : ProductCatalogueListener {
            // The adapter calls back here to switch between the no-product panel and the result
            // list.
            override fun onPrimaryAction() {
                showNoProducts()
            }

            override fun onSecondaryAction() {
                showResults()
            }
        })
        recyclerView.adapter = offersAdapter
    }

    private fun bindOffers(offers: EShopOffers?) {
        if (offers == null) return
        // A response without an offers block leaves the previous map and list untouched.
        val bestOffers = offers.offers ?: return

        val allOffers: MutableList<EShopOffers.Offers.BestOffer> = ArrayList<EShopOffers.Offers.BestOffer>()
        offersByCategory.clear()
        // "all" is bound to allOffers from the start, so a response with no non-empty category
        // still maps "all" to an empty list, and selecting it shows the nothing-to-show panel.
        offersByCategory["all"] = allOffers

        bestOffers.unlimited?.let { list ->
            if (list.isNotEmpty()) {
                // map runs only for its side effect, tagging each offer with its category; the
                // same objects go into both the category list and "all", so they carry that tag in
                // both.
                bestOffers.unlimited?.map {
                    it.type = "unlimited"
                }
                // Categories that are null or empty never get a key, so choosing them in the
                // spinner falls to showNoProducts. For example, with 3 unlimited and 2 sms offers,
                // the keys are "all" (5), "unlimited" and "sms".
                offersByCategory["unlimited"] = list.toList()
                allOffers.addAll(list)
            }
        }

        bestOffers.all_rounder?.let { list ->
            if (list.isNotEmpty()) {
                bestOffers.all_rounder?.map {
                    it.type = "all rounder"
                }
                offersByCategory["all rounder"] = list.toList()
                allOffers.addAll(list)
            }
        }

        bestOffers.internetPack?.let { list ->
            if (list.isNotEmpty()) {
                bestOffers.internetPack?.map {
                    it.type = "internet"
                }
                offersByCategory["internet"] = list.toList()
                allOffers.addAll(list)
            }
        }

        bestOffers.talktimePack?.let { list ->
            if (list.isNotEmpty()) {
                bestOffers.talktimePack?.map {
                    it.type = "talktime"
                }
                offersByCategory["talktime"] = list.toList()
                allOffers.addAll(list)
            }
        }

        bestOffers.firstRecharge?.let { list ->
            if (list.isNotEmpty()) {
                bestOffers.firstRecharge?.map {
                    it.type = "first recharge"
                }
                offersByCategory["first recharge"] = list.toList()
                allOffers.addAll(list)
            }
        }

        bestOffers.plan_voucher?.let { list ->
            if (list.isNotEmpty()) {
                bestOffers.plan_voucher?.map {
                    it.type = "plan voucher"
                }
                offersByCategory["plan voucher"] = list.toList()
                allOffers.addAll(list)
            }
        }

        bestOffers.sms?.let { list ->
            if (list.isNotEmpty()) {
                bestOffers.sms?.map {
                    it.type = "sms"
                }
                offersByCategory["sms"] = list.toList()
                allOffers.addAll(list)
            }
        }

        if (allOffers.isNotEmpty()) {
            offersByCategory["all"] = allOffers
        }

        // The category spinner is rebuilt on every successful response.
        setupCategorySpinner()
        // Shows the combined list under every category it received, in the fixed order above.
        showOffers(allOffers)
    }

    private fun setupCategorySpinner() {
        activity?.let {
            CommonUtils.setupSpinner(
                it,
                spCategory,
                getCategoryNames()
            )
        }
    }

    private fun setupCircleSpinner() {
        val circleList = getCircleList()
        baseActivity?.let {
            CommonUtils.setupSpinner(
                it,
                spCircle,
                circleList
            )
        }

        // Preselect the circle the user belongs to
        val sims = circleList.find {
            // Both codes pass through the same parser, so "0017" and a user circle of "17" compare
            // equal when they parse to the same number.
            CommonUtils.parseIntOrZero(it.circleCode) == CommonUtils.parseIntOrZero(SmartUser.getInstance().userCircle)
        }
        val simPos = sims?.let {
            circleList.indexOf(it)
        }

        // With no match, the spinner stays on the placeholder at position 0.
        simPos?.let {
            spCircle.setSelection(simPos)
        }
    }


    private fun setupListeners() {
        edtSearchMRP.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                // A single character shows the minimum-length message and skips filtering. Empty
                // text and two or more characters go to the filter, so clearing the box filters
                // with "".
                if (s.toString().isNotEmpty() && s.toString().length < 2) {
                    if (s.toString().length == 1) {
                        val errorMessage = activity?.getString(R.string.enter_min_2_digits)
                        errorMessage?.let { this@ProductCatalogueFragment.showMessage(it) }
                    }
                    return
                }
                offersAdapter?.filter?.filter(s.toString())
            }


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // The selected item's toString is the key, so the spinner items must render exactly as the
        // keys used in bindOffers.
        spCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                CommonUtils.hideKeyboard(spCategory, baseActivity)
                if (parent == null) return

                val selectedCategory = parent.getItemAtPosition(position).toString()

                if (offersByCategory.containsKey(selectedCategory)) {
                    offersByCategory[selectedCategory]?.let {
                        showOffers(it)
                    }
                    // Clearing the text runs afterTextChanged with "", which filters the freshly
                    // created adapter with an empty query.
                    edtSearchMRP.setText("")
                } else {
                    showNoProducts()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        spCircle.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (parent == null) return
                // The cast requires the circle spinner to hold CircleData items, as set up by
                // setupCircleSpinner.
                val circle = parent.getItemAtPosition(position) as CircleData

                if (position == 0) {
                    llSearch.visibility = View.GONE
                    llRecyclerView.visibility = View.GONE
                    llNoProductAvailable.visibility = View.GONE
                    llNothingToShow.visibility = View.VISIBLE
                } else {
                    val circleId = circle.circleCode
                    // The fetch result comes back asynchronously through offersLiveData to
                    // onOffersChanged.
                    productCatalogueViewModel.fetchOffers("", circleId, baseActivity)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun observeViewModel() {
        // Observed with the fragment as lifecycle owner, so updates are delivered only while it is
        // at least started.
        productCatalogueViewModel.loadingLiveData.observe(this) {
            onLoadingChanged(it)
        }

        productCatalogueViewModel.errorLiveData.observe(this) {
            onErrorMessage(it)
        }

        productCatalogueViewModel.offersLiveData.observe(this) {
            onOffersChanged(it)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onOffersChanged(offers: EShopOffers?) {
        if(offers == null) return

        // Only a code that resolves to "success" (any case) binds offers. Any other result
        // switches to the nothing-to-show panel and shows no message here.
        val craftedMessage = ErrorMessageResolver.getErrorMessage(offers.exceptionCode, baseActivity)
        if (!craftedMessage.equals("success", ignoreCase = true)) {
            llSearch.visibility = View.GONE
            llNoProductAvailable.visibility = View.GONE
            llNothingToShow.visibility = View.VISIBLE
            llRecyclerView.visibility = View.GONE
        }
        else {
            bindOffers(offers)
        }
    }

    private fun onErrorMessage(message: String) {
        showToast(message)
    }

    private fun showNoProducts() {
        // Visibility changes are skipped when isFragmentActive is false, so callbacks that arrive
        // after the fragment is no longer active do not touch the view.
        if (isFragmentActive()) {
            llNoProductAvailable.visibility = View.VISIBLE
            llNothingToShow.visibility = View.GONE
            llRecyclerView.visibility = View.GONE
            llSearch.visibility = View.VISIBLE
        }
    }

    private fun showResults() {
        if (isFragmentActive()) {
            llNoProductAvailable.visibility = View.GONE
            llNothingToShow.visibility = View.GONE
            llSearch.visibility = View.VISIBLE
            llRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The order matters: spinners and the RecyclerView must exist before observers and listeners
     * start driving them.
     */
    override fun initViews(view: View?) {
        if (isFragmentActive()) {
            setupCircleSpinner()

            baseActivity?.let {
                recyclerView.layoutManager = LinearLayoutManager(it)
                val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL)
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(it, R.drawable.vertical_divider)!!)
                recyclerView.addItemDecoration(dividerItemDecoration)
            }

            observeViewModel()
            setupListeners()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the offers state lasts as long as the fragment instance.
        productCatalogueViewModel = ViewModelProviders.of(this).get(OffersViewModel::class.java)
    }

    override fun onInitialize() {
        baseActivity.setActionBarTitle(
            activity?.getString(R.string.product_catalogue),
            ActionBarIcon.HAMBURGER
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_product_catalogue, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Factory used to create the fragment with no arguments.
     */
    companion object {
        @JvmStatic
        fun create(): ProductCatalogueFragment {
            return ProductCatalogueFragment()
        }
    }
}
