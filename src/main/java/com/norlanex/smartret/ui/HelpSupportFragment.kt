/*
 * Shows the help-and-support screen: shortcut rows for FAQs, training videos, MNP eligibility and
 * a store-locator web page, plus a contact list fed by HelpSupporterViewModel. When the view is
 * created, it either asks the view model to fetch supporter data or, once a cached copy exists and
 * the preference flag is false, rebuilds the list from the JSON file saved under
 * KEY_DIST_NUMBER_NEW. A fetch with exception code 1000 is written to that file, the flag is
 * cleared and the list is reloaded from the file, so later visits skip the fetch. Adapter item
 * clicks open the dialer, a messaging app or SMS for the contact's number.
 */
package com.norlanex.smartret.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norlanex.activation.ui.mnpeligibility.MNPEligibilityFragment
import com.norlanex.common.view.ui.home.help.HelpFragment
import com.norlanex.common.view.util.WebUrlActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.ConsumableValue
import com.norlanex.core.utils.FileUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.HelpSupporterModel
import com.norlanex.smartret.model.ParentMsisdnModel
import com.norlanex.smartret.ui.home.trainingVideos.TrainingVideosFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HelpSupportFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: HelpSupporterViewModel by viewModels()
    /**
     * Each of these getters calls requireView and findViewById on every access, so they work only
     * while the fragment's view exists.
     */
    private val llStoreLocator: View get() = requireView().findViewById(R.id.llStoreLocator)
    private val llTraningVideos: View get() = requireView().findViewById(R.id.llTraningVideos)
    private val llFAQ: View get() = requireView().findViewById(R.id.llFAQ)
    private val llMnpEligibility: View get() = requireView().findViewById(R.id.llMnpEligibility)
    private val rvSupportContactList: RecyclerView get() = requireView().findViewById(R.id.rvSupportContactList)
    private val tvViewAll: TextView get() = requireView().findViewById(R.id.tvViewAll)

    override fun setUp(mView: View) {
        llStoreLocator.setOnClickListener(this)
        llTraningVideos.setOnClickListener(this)
        llFAQ.setOnClickListener(this)
        observeViewModel()
        rvSupportContactList.apply {
            // The list itself does not scroll vertically.
            layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            adapter = helpAndSupporterAdapter
        }
        tvViewAll.setOnClickListener(this)
        llMnpEligibility.setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.llFAQ -> addFragment(
                R.id.content_main_db,
                HelpFragment.newInstance("FAQs"),
                true,
                "faq"
            )
            R.id.llTraningVideos -> addFragment(
                R.id.content_main_db,
                TrainingVideosFragment.newInstance(),
                true,
                "trainvideo"
            )
            R.id.llStoreLocator -> openStoreLocator()
            R.id.llMnpEligibility -> addFragment(
                R.id.content_main_db,
                MNPEligibilityFragment.newInstance(),
                true,
                MNPEligibilityFragment.getTagName()
            )
            // Expands to the full list and hides the link; onSupporterListResult and
            // onResponseHideViewAll can also hide it.
            R.id.tvViewAll ->{
                viewModel.showAllSupporters()
                tvViewAll.visibility = View.GONE
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no cached file, or with the flag still true, the view model fetch runs; otherwise
        // the cached list is shown as a preview right away.
        if (hasPermission("KEY_DIST_NUMBER_NEW")) {
            viewModel.fetchParentMsisdn()
        } else {
            loadSavedParentMsisdn()
            viewModel.showPreviewSupporters()
        }
    }

    override fun onInitialize2() {
        baseActivity.setActionBarTitle("help & support", ActionBarIcon.BACK)
    }

    private val helpAndSupporterAdapter: HelpSupporterAdapter by lazy {
        HelpSupporterAdapter(::helpAndSupportAdapterItemClick)
    }

    private fun helpAndSupportAdapterItemClick(eventType: String, model: HelpSupporterModel) {
        handleEvent(eventType, model)
    }

    private fun handleEvent(eventType: String, model: HelpSupporterModel) {
        when (eventType) {
            "EVENT_TYPE_CALL" -> {
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call.
                val callIntent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${model.contactNo}")
                }
                startActivity(callIntent)
            }
            "EVENT_TYPE_WHATSAPP" -> {
                try {
                    val smsNumber = model.contactNo //phone number
                    val sendIntent = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.parse("smsto:$smsNumber?body=")
                    )
                    // Restricting the intent to one package makes startActivity throw when that
                    // app is not installed, and the catch turns that into a toast.
                    sendIntent.setPackage("com.whatsapp")
                    startActivity(sendIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("it may be you don't have whats app")
                }
            }
            "EVENT_TYPE_MESSAGE" -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SENDTO
                intent.data = Uri.parse("smsto:${model.contactNo}")
                // Does nothing when no app can handle smsto.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    private fun observeViewModel() {
        // Loading and parent-number results are observed with the fragment as owner, while the
        // list and response streams use the view's lifecycle owner.
        viewModel.loadingLiveData.observe(this, ::onLoadingChanged)
        viewModel.parentMsisdnLiveData.observe(this, ::onDistributorResult)
        viewModel.helpSupportersLiveData.observe(viewLifecycleOwner, ::onSupporterListResult)
        viewModel.responseLiveData.observe(viewLifecycleOwner, ::onResponseHideViewAll)
    }

    // True when the stored flag allows it or no cached file exists yet.
    private fun hasPermission(code: String): Boolean {
        val hasPermission = prefs.getBoolean(code, true)
        return if (FileUtils.jsonFileExists(baseActivity.application, code)) {
            hasPermission
        } else {
            true
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun onResponseHideViewAll(model: BaseResponseModel){
        tvViewAll.visibility = View.GONE
    }

    private fun onDistributorResult(parentMsisdnModel: ParentMsisdnModel?) {
        // Only exception code 1000 counts as success; a null model or any other code leaves the
        // cache and flag untouched.
        if (parentMsisdnModel != null && parentMsisdnModel.exceptionCode == "1000") {
            baseActivity?.run {
                if (!isFinishing) {
                    val fileSaved = FileUtils.writeJsonFile(
                        application,
                        "KEY_DIST_NUMBER_NEW",
                        Gson().toJson(parentMsisdnModel)
                    )
                    // Clearing the flag after the file is written makes hasPermission return false
                    // on later visits, so onViewCreated takes the cached path.
                    if (fileSaved && !isFinishing) {
                        prefs.putBoolean("KEY_DIST_NUMBER_NEW", false)
                        loadSavedParentMsisdn()
                        viewModel.showPreviewSupporters()
                    }
                }
            }
        }
    }

    private fun onSupporterListResult(event: ConsumableValue<List<HelpSupporterModel>>) {
        // Acts only when take() returns a list; an empty list also hides the view-all link.
        event.take()?.let {
            helpAndSupporterAdapter.updateList(it)
            if (it.isEmpty()) {
                tvViewAll.visibility = View.GONE
            }
        }
    }

    private fun loadSavedParentMsisdn() {
        val jsonString = FileUtils.readJsonFile(
            baseActivity.application,
            "KEY_DIST_NUMBER_NEW"
        )
        // The file holds the Gson form of the model written in onDistributorResult, so the list
        // comes back already sorted; the cast relies on Gson building List fields as ArrayList.
        val parentMsisdnModel = Gson().fromJson(jsonString, ParentMsisdnModel::class.java)
        viewModel.setHelpSupporters(parentMsisdnModel.helpSupporterList as ArrayList)
    }

    private fun openStoreLocator() {
        // WebUrlActivity receives the page address and a localized title through the url and title
        // extras.
        val webUrlIntent = Intent(baseActivity, WebUrlActivity::class.java).apply {
            putExtra("url", "https://stores.myvi.in/")
            putExtra("title", resources.getString(R.string.locate_store))
        }
        baseActivity.startActivity(webUrlIntent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_help_support, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(openFrom: String): HelpSupportFragment {
            return HelpSupportFragment()
        }
    }
}
