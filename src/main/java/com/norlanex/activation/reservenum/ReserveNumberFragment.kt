package com.norlanex.activation.reservenum

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.norlanex.activation.R
import com.norlanex.activation.databinding.ReserveNumberBinding
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.CynPatternRequest
import com.norlanex.activation.model.VILMSISDNSearchResult
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.Category
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.CategoryDtl
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberFragment
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.MsisdnListParser
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.FileUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList
import org.apache.log4j.Logger

class ReserveNumberFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener, TextWatcher,
	View.OnClickListener {

	private var _binding: ReserveNumberBinding? = null
	private val logger: Logger = Logger.getLogger(ChoiceNumberFragment::class.java.name)

	//list of searched VILMSISDNSearchResult
	private var primeResults = ArrayList<VILMSISDNSearchResult>()

	//list of searched VILMSISDNSearchResult
	private var nonPrimeResults = ArrayList<VILMSISDNSearchResult>()

	/*selected category */
	private var selectedCategory = "Gold"

	//  Category details
	private var categoryDetails: ArrayList<CategoryDtl> = ArrayList()

	//search pattern entered by the user
	private var msisdnPattern = ""

	/**
	 * when we are adding more data to the `primeResults` and
	 * `nonPrimeResults` we need to know this is append mode
	 */
	private var appendPending: Boolean = false
	private var primeAppendPending: Boolean = false
	private val selectedNumberKey = "ReserveSelectedNumber"
	private var errorMessage = ""
	private var lastError = ""
	private var selectedType = ""
	private var premCynEnabled = false
	private var cynCircleEnabled = false

	private lateinit var reserveNumberViewModel: ReserveNumberViewModel
	private lateinit var smartUser: SmartUser

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		reserveNumberViewModel = ViewModelProvider(requireActivity()).get(ReserveNumberViewModel::class.java)
		smartUser = SmartUser.getInstance()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		_binding = ReserveNumberBinding.inflate(inflater, container, false)

		/*added to check digitalCyn circle*/
		try{
			//set circle list enabled for cyn
			val cynCircleList = prefs.getString("cynCircleList", "")
			// Entries are compared case-insensitively but untrimmed, so a space after a comma
			// stops that circle from matching.
			val splitCircleList = cynCircleList.split(",").toTypedArray()
			for (circleName in splitCircleList) {
				if (circleName.equals(smartUser.userCircle, ignoreCase = true)) {
					cynCircleEnabled = true
					break
				}
			}
			val arrPremCynCircle = prefs.getString("ACT_PREM_CYN_ENABLED_CIRCLE", "")
			val premCynCircle = arrPremCynCircle.split(",").toTypedArray()
			for (circleName in premCynCircle) {
				if (circleName.equals(smartUser.userCircle, ignoreCase = true)) {
					premCynEnabled = true
					break
				}
			}
		}catch (e:Exception){
			e.printStackTrace()
		}

		return binding.root
	}

	override fun setupActionBar() {
		/*set toolbar text*/
		baseActivity.setActionBarTitle(getString(R.string.title_reserve_a_number), ActionBarIcon.BACK)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		this._binding = null
	}

	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws
	 * NullPointerException.
	 */
	private val binding: ReserveNumberBinding
		get() = _binding!!


  override fun initViews(view: View) {
		/*set view pager adapter for pattern category tab*/
		val reserveNumberPagerAdapter = ReserveNumberPagerAdapter(childFragmentManager)
		binding.let {
			it.viewPager.adapter = reserveNumberPagerAdapter
			it.tabLayout.setupWithViewPager(binding.viewPager)

			/*initialize view*/
			it.rgPatternCategory.setOnCheckedChangeListener(this)
			it.etSearch.addTextChangedListener(this)
			it.imgSearch.setOnClickListener(this)
			it.imgSearch.setEnabled(false)

			/*select spinner item*/
			it.spinnerCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
					if (position > 0) {
						selectedCategory = categoryDetails[position - 1].categoryId
						getCategoryMsisdn(selectedCategory)
					} else {
						showToast(getString(R.string.msg_select_category))
					}
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {

				}
			}

			// Observe changes in the selected VILMSISDNSearchResult in the ViewModel
			/*item selected callback for prime*/
			this.reserveNumberViewModel.selectedItem.observe(viewLifecycleOwner) { item: VILMSISDNSearchResultAdapterItem? ->
				if (item != null) {

					/*update our items list to reflect selection state*/
					val items = markSelectedItem(item, this.nonPrimeResults)

					/*final object to flow back into adapter, this make sure it renders the view correctly*/
					this.reserveNumberViewModel.searchResult.value = VILMSISDNSearchResultOrError(items,"")

					/*only if the user as clicked on item from un-selected to selected mode*/
					if (!item.selected) {
						/*now we have to show the bottom sheet*/
						//hold the user for confirmation..
						validateAndShowNumber(item.data, true)
					}
				}
			}

			/*item selected callback for non-prime*/
			this.reserveNumberViewModel.pendingItem.observe(viewLifecycleOwner) { item: VILMSISDNSearchResultAdapterItem? ->
				if (item != null) {

					/*update our items list to reflect selection state*/
					val items = markSelectedItem(item, this.primeResults)

					/*final object to flow back into adapter, this make sure it renders the view correctly*/
					this.reserveNumberViewModel.filteredSearchResult.value = VILMSISDNSearchResultOrError(items,"")

					/*only if the user as clicked on item from un-selected to selected mode*/
					if (!item.selected) {
						/*now we have to show the bottom sheet*/

						validateAndShowNumber(item.data, false)
					}
				}
			}

			/*intercept the search mode change operation, this workflow kicks in when more data is requested*/
			this.reserveNumberViewModel.loading.observe(viewLifecycleOwner) { append: Boolean ->
				this.appendPending = append
				this.primeAppendPending = append
				// Reissues the current search with the current text; the response handlers see
				// their append flag and append instead of replacing. Each handler clears its own
				// flag when it consumes it.
				if (append) {
					/*are we in the pattern mode?*/
					if (binding.rbPattern.isChecked) {
						/*yes we are so now we have to make the API call again*/
						this.msisdnPattern = it.etSearch.text.toString().trim()
						searchPrimeMsisdn()
						searchNonPrimeMsisdn(msisdnPattern)
					}

					/*are we in the category mode?*/
					if (binding.rbCategory.isChecked) {
						/*yes we are so now we have to make the API call again*/
						getCategoryMsisdn(selectedCategory)
					}
				}
			}

			//observe UI loader
			reserveNumberViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading->
				if (isLoading) {
					showLoading()
				} else {
					hideLoading()
				}
			}
		}

			val isCYNEnabled =smartUser.isCynOptionEnable
			if(!isCYNEnabled){
				// Hides the group's second child. This depends on the button order in the layout.
				binding.rgPatternCategory.getChildAt(1).visibility = View.GONE

			}
	}

	override fun afterTextChanged(s: Editable?) {
		// Enables search for any non-empty text. Nothing here disables it again, so onClick
		// re-checks the text itself.
		if (binding.etSearch.getText().toString().equals(s.toString(), ignoreCase = true)) {
			if (s.toString().length > 0) {
				binding.imgSearch.setEnabled(true)
			}
		}
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

	override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
		// Reads the group's current checked id rather than the id argument.
		val checkedId = radioGroup!!.checkedRadioButtonId
		// Clearing before switching stops results from one mode showing in the other. This also
		// blanks selectedCategory.
		resetTabViewAndData()
		if (checkedId == R.id.rbPattern) {
			showPatternMode()
		} else if (checkedId == R.id.rbCategory) {
			showCategoryMode()
		}
	}

	override fun onClick(v: View?) {
		if (v!!.id == binding.imgSearch.id) {
			// Each tap starts a fresh search; earlier results and errors are cleared first.
			resetTabViewAndData()

			this.msisdnPattern = binding.etSearch.text.toString().trim()

			// Requires at least one digit anywhere in the text; "abc" gets the digit alert without
			// reaching isValidPattern.
			if (msisdnPattern.contains(Regex(".*\\d+.*"))) {
				if (isValidPattern(this.msisdnPattern)) {
					searchPrimeMsisdn()
					searchNonPrimeMsisdn(msisdnPattern)
				} else {
					showAlert(getString(R.string.alert_title), getString(R.string.valid_digit_pattern))
				}
			} else {
				showAlert(getString(R.string.alert_title),
					getString(R.string.valid_digit_pattern_digit))
			}
		}
	}

	/*reset the search results and messages when the view switches*/
	private fun resetTabViewAndData() {
		errorMessage = ""
		lastError = ""
		nonPrimeResults.clear()
		reserveNumberViewModel.searchResult.value = VILMSISDNSearchResultOrError(ArrayList(),"")

		primeResults.clear()
		reserveNumberViewModel.filteredSearchResult.value = VILMSISDNSearchResultOrError(ArrayList(),"")

		selectedCategory = ""
	}

	private fun validateAndShowNumber(item: VILMSISDNSearchResult, isPremium: Boolean) {
		// A brand is always required. A circle id is required only for TN circle logins.
		if (!CommonUtils.isValidString(item.custBrand)) {
			showAlert("Alert", "MSISDN brand not found")
		} else if (smartUser.isTNCircleLogin && !CommonUtils.isValidString(item.msisdncircleId)) {
			showAlert("Alert", "MSISDN circle not found")
		} else {
			/*the sheet needs to know which search mode produced the number*/
			val cynType = if (binding.rbPattern.isChecked) "Pattern" else "Category"
			// Kept so the mode survives after the sheet opens.
			selectedType = cynType
			showNumberSheet(item, isPremium, cynType)
		}
	}

	/*toggle the selection of the clicked item, every other item is shown as un-selected*/
	private fun markSelectedItem(
		item: VILMSISDNSearchResultAdapterItem,
		results: ArrayList<VILMSISDNSearchResult>
	): List<VILMSISDNSearchResultAdapterItem> {
		// Equal entries are collapsed in first-seen order. Matching is by msisdn, so the clicked
		// row gets the inverse of its old state and every other row is unselected.
		return LinkedHashSet(results).map { m ->
			if (item.data.msisdn == m.msisdn) {
				VILMSISDNSearchResultAdapterItem(m, !item.selected)
			} else {
				VILMSISDNSearchResultAdapterItem(m, false)
			}
		}
	}

	private fun showPatternMode() {
		showView(binding.trCynType)
		showView(binding.rlPattern)
		showView(binding.patternHintIcon)
		showView(binding.patternHint)
		hideView(binding.rlCategory)
	}

	private fun showCategoryMode() {
		// Clears the pattern so switching back does not reuse old text.
		binding.etSearch.text?.clear()
		/*show prime and non prime*/
		showView(binding.trCynType)
		/* show category spinner */
		showView(binding.rlCategory)
		/*hide pattern*/
		hideView(binding.rlPattern)
		/*hide pattern hint icon*/
		hideView(binding.patternHintIcon)
		/*hide pattern tips*/
		hideView(binding.patternHint)
		/*set first selected*/
		binding.spinnerCategory.setSelection(0)
		/*now check if the category details are already present*/
		needToSync()
	}

	private fun showView(view: View) {
		view.visibility = View.VISIBLE
	}

	private fun hideView(view: View) {
		view.visibility = View.GONE
	}

	private fun searchNonPrimeMsisdn(mobileNumber: String) {
		val circleId = this.smartUser.userCircle
		var msisdnPattern = mobileNumber

		val command: CynPatternRequest? = CynPatternRequest()
		command?.circleId = circleId
		command?.entOrgId = smartUser.posCode
		command?.entityTypeId = EntityUtils.resolveEntityType(smartUser.userType)
		command?.etopNumber = if (smartUser.userType.equals(
				"RET",
				ignoreCase = true
			)
		) smartUser.loginMsisdnNumber else smartUser.retailerMsisdn

		// With premium CYN enabled, this asks for digital, non-premium numbers with no category.
		// Otherwise it asks for the "CYN" category with both flags empty.
		if (premCynEnabled){
			command?.category = ""
			command?.isDigitalCYN = "Y"
			command?.isPremium = "N"
		}else {
			command?.category = "CYN"
			command?.isDigitalCYN = ""
			command?.isPremium = ""
		}
		command?.searchType = "Pattern"
		command?.msisdnPattern = msisdnPattern
		command?.requestType = "Prepaid"

		scope.launch {

			val responseOrError = reserveNumberViewModel.searchNumber(command ?: return@launch)
				when (responseOrError) {
					is NumberSearchResult.Success -> {
						val response = responseOrError.value
						// Results and errors from this search land in primeResults and
						// filteredSearchResult.
						postPrimeSearchResponse(response)
					}
					is NumberSearchResult.ErrorCode -> {
						val errorMessage = responseOrError.value
						showSearchError(errorMessage)
					}
					is NumberSearchResult.Error -> {
						val errorMessage = responseOrError.value
						val message = getErrorMessage(errorMessage)
						showSearchError(message)
					}
				}
		}
	}

	private fun showNumberSheet(
		mEntitySetItem: VILMSISDNSearchResult,
		mIsPending: Boolean,
		cynType: String
	) {
		/*bottom sheet dialog fragment view*/
		val bottomSheetDialogFragment = BottomSheetBlockNumber.newInstance()

		/*pointers for bundle object*/
		val bundleObject = Bundle()

		/*premium flag*/
		bundleObject.putBoolean("isPremium", mIsPending)

		/*search mode*/
		bundleObject.putString("cynType", cynType)

		/*selected asset*/
		bundleObject.putSerializable(selectedNumberKey, mEntitySetItem)

		/*final we have to set the object in the sheet view*/
		bottomSheetDialogFragment.arguments = bundleObject

		/*make the request cannot cancelable*/
		bottomSheetDialogFragment.isCancelable = false

		/*host to return a result to*/
		bottomSheetDialogFragment.setTargetFragment(this, 10)

		/*final set the style for the sheet*/
		bottomSheetDialogFragment.setStyle(
			DialogFragment.STYLE_NORMAL,
			R.style.DialogSlideAnim
		)

		/*now we can finally show the sheet dialog*/
		bottomSheetDialogFragment.show(baseActivity.supportFragmentManager, "ChoiceNumber")
	}

	fun getErrorMessage(errorMessage: String): String {
		return translate(errorMessage)
	}

	private fun searchPrimeMsisdn() {
		val circleId = smartUser.userCircle
		val command: CynPatternRequest? = CynPatternRequest()

		command?.category = ""
		command?.circleId = circleId
		command?.entOrgId = smartUser.posCode
		command?.entityTypeId = EntityUtils.resolveEntityType(smartUser.userType)
		command?.etopNumber = if (smartUser.userType.equals(
				"RET",
				ignoreCase = true
			)
		) smartUser.loginMsisdnNumber else smartUser.retailerMsisdn
		// Premium digital numbers are requested only when the user's circle is in both preference
		// lists.
		if(cynCircleEnabled && premCynEnabled){
			command?.isDigitalCYN  = "Y"
			command?.isPremium  = "Y"
		}else{
			command?.isDigitalCYN  = ""
			command?.isPremium  = ""
		}
		command?.searchType  = "Pattern"
		// Reads the field, not a parameter, so callers must set msisdnPattern first, as onClick
		// and the append observer do.
		command?.msisdnPattern  = msisdnPattern
		command?.requestType  = "Prepaid"
		scope.launch {
			val responseOrError = reserveNumberViewModel.searchNumberFallback(command ?: return@launch)

			when (responseOrError) {
			is NumberSearchResult.Success -> {
				val response = responseOrError.value
				// Results from this search land in nonPrimeResults and searchResult; errors go to
				// searchResult through showEmptyMessage.
				postCategoryResponse(response)
			}
			is NumberSearchResult.ErrorCode -> {
				val errorMessage = responseOrError.value
				showEmptyMessage(errorMessage)
			}
			is NumberSearchResult.Error -> {
				val errorMessage = responseOrError.value
				val reason = getErrorMessage(errorMessage)
				showEmptyMessage(reason)
			}
			}
		}
	}

	/**
	 * On success of number search. Update the message po up view with
	 * number search result. This is non-prime
	 */
	private fun postPrimeSearchResponse(response: CposBaseResponse?) {
		val activity: Activity?  = baseActivity
		// If the activity is gone or finishing, the response is dropped.
		if (activity != null && !activity.isFinishing) {
			activity.runOnUiThread {
				val mobileList = response?.mobileList
				if (CommonUtils.isValidString(mobileList) && !mobileList!!.contains("Hello")) {
					val mListResult = MsisdnListParser.parseList(mobileList)
					/*now we have the fully parsed models and our job is to eventually use the append flag and do the necessary
          stuff to make both list render in the list view*/
					if (primeAppendPending) {
						primeResults.addAll(mListResult)
						/*flip the switch back*/
						primeAppendPending = false
					} else {
						primeResults = ArrayList(mListResult)
					}
					val items: List<VILMSISDNSearchResultAdapterItem>  = LinkedHashSet(this.primeResults).map { VILMSISDNSearchResultAdapterItem(it,false) }
					reserveNumberViewModel.filteredSearchResult.value = VILMSISDNSearchResultOrError(items,"")
				} else if (CommonUtils.isValidString(mobileList)) {
					showSearchError(mobileList)
				} else {
					showSearchError(getString(R.string.message_something_went_wrong))
				}

			}
		}
	}

	private fun showSearchError(message: String?) {
		val errorMessage: String
		errorMessage =
			if (message!!.contains("Something went wrong")) getString(R.string.message_something_went_wrong) else message
		// The field keeps the mapped text, and the mapped text is what reaches the view
		// model.
		this.errorMessage = errorMessage

		reserveNumberViewModel.filteredSearchResult.value = VILMSISDNSearchResultOrError(ArrayList(),errorMessage)
	}

	private fun getCategoryMsisdn(selectedCategory: String) {
		val command: CynPatternRequest? = CynPatternRequest()
		command?.msisdnPattern  = ""
		command?.category  = selectedCategory
		command?.requestType  = "Prepaid"
		command?.searchType  = "Category"

		command?.circleId = smartUser.userCircle
		command?.entOrgId = smartUser.posCode
		command?.entityTypeId = EntityUtils.resolveEntityType(smartUser.userType)
		command?.etopNumber = if (smartUser.userType.equals(
				"RET",
				ignoreCase = true
			)
		) smartUser.loginMsisdnNumber else smartUser.retailerMsisdn
		if(cynCircleEnabled && premCynEnabled){
			command?.isDigitalCYN  = "Y"
			command?.isPremium  = "Y"
		}else{
			command?.isDigitalCYN  = ""
			command?.isPremium  = ""
		}
		scope.launch {
			val responseOrError = reserveNumberViewModel.searchNumberStrict(command ?: return@launch)

			when (responseOrError) {
			is NumberSearchResult.Success -> {
				val response = responseOrError.value
				/*handling for response and post it to ui layer*/
				postNonPrimeResponse(response)
			} is NumberSearchResult.ErrorCode -> {
				val errorMessage = responseOrError.value
				showErrorDialog(errorMessage)
			} else -> {
				showErrorDialog(getString(R.string.message_something_went_wrong))
			}
			}
		}
	}

	/**
	 * On success of number search. Update the message po up view with
	 * number search result.
	 */
	private fun postCategoryResponse(response: CposBaseResponse?) {
		val activity: Activity?  = baseActivity
		if (activity != null && !activity.isFinishing) {
			activity.runOnUiThread {
				val mobileList = response?.mobileList
				// A list containing "Hello" is treated as a server message, not numbers.
				if (CommonUtils.isValidString(mobileList) && !mobileList!!.contains("Hello")) {
					if (appendPending) {
						val result: List<VILMSISDNSearchResult> = MsisdnListParser.parseList(mobileList)
						nonPrimeResults.addAll(ArrayList(result))
						/*flip the switch back*/
						appendPending = false
					} else {
						val msisdnList: List<VILMSISDNSearchResult> = MsisdnListParser.parseList(mobileList)
						nonPrimeResults = ArrayList(msisdnList)
					}
					// Outside a CYN circle, the parsed numbers are discarded and an empty list is
					// posted along with the no-prime message.
					if(cynCircleEnabled.not()) {
						this.nonPrimeResults.clear()
						lastError = getString(R.string.no_prime_available)
					}
					val items: List<VILMSISDNSearchResultAdapterItem> = LinkedHashSet(nonPrimeResults).map { dk->VILMSISDNSearchResultAdapterItem(dk,false) }
					this.reserveNumberViewModel.searchResult.value = VILMSISDNSearchResultOrError(items, if (cynCircleEnabled) "" else lastError)

				} else {
					showEmptyMessage(getString(R.string.message_no_number_available))
				}

			}
		}
	}

	private fun showErrorMessage(message: String?) {
		showAlert(getString(R.string.error_title), message)
	}

	/**
	 * This is the handler which kicks in on result count load. This
	 * is invoked with the items we fetched from the search operation
	 * and our job is to basically take the items and update the UI
	 * accordingly.
	 */
	private fun showNonPrimeResults(items: List<VILMSISDNSearchResult>?, cynType: String?  ) {

		// An empty or null list leaves the current results untouched.
		if(items.isNullOrEmpty().not()){
			/*now we have the fully parsed models and our job is to eventually use the append flag and do the necessary
		stuff to make both list render in the list view*/
			if (this.appendPending) {
				this.nonPrimeResults.addAll(items!!.toImmutableList())
				this.appendPending = false
			} else {
				this.nonPrimeResults = ArrayList(items!!.toImmutableList())
			}
			val msisdnSearchResultAdapterItems: List<VILMSISDNSearchResultAdapterItem> = LinkedHashSet(
				this.nonPrimeResults
			).map { VILMSISDNSearchResultAdapterItem(it, false) }
			this.reserveNumberViewModel.searchResult.value = VILMSISDNSearchResultOrError(msisdnSearchResultAdapterItems, "")
		}
	}

	/**
	 * We basically call this to show an error to the UI
	 */
	private fun showEmptyMessage(error: String?) {
	/*update state pointers*/
		this.lastError = error!!
	/*update the view model as well*/
		this.reserveNumberViewModel.searchResult.value = VILMSISDNSearchResultOrError(ArrayList(),error)
	}


	private fun needToSync() {
		// Defaults to true, so the first run always fetches remotely. The cached file is read only
		// when it exists and the flag has been cleared by saveCategoryDetails.
		val isNeedSync = prefs.getBoolean("KEY_CYN_CATEGORY_DETAILS", true)
		if (FileUtils.jsonFileExists(
				baseActivity.application,
				"KEY_CYN_CATEGORY_DETAILS"
			) && !isNeedSync
		) {
			logger.info("VIL oh..oh No Need to Sync")
			val jsonString = FileUtils.readJsonFile(
				baseActivity.application,
				"KEY_CYN_CATEGORY_DETAILS"
			)
			logger.info("checkSyncNeeded: jsonString $jsonString")
			if (CommonUtils.isValidString(jsonString)) {
				// Every occurrence of the text null, including inside string values, becomes "--"
				// before parsing.
				val data = jsonString.replace(Regex("null"), "--")
				val categoryResponse = Gson().fromJson(data, Category::class.java)
				populateCategorySpinner(categoryResponse)
			}
		} else {
			//perform remote sync
			logger.info("VIL Oops Need to Sync with server")
			scope.launch {
				/*query remote*/
				val result = reserveNumberViewModel.fetchCategory(smartUser.userCircle)

				when (result) {
				is CategoryDataResult.Success -> saveCategoryDetails(result.value)
				is CategoryDataResult.Error -> showErrorDialog(result.value)
				}
			}
		}

	}

	private fun populateCategorySpinner(response: Category) {
		/*load the spinner list with the category values*/
		categoryDetails = response.categoryDtl
		val items: MutableList<String> = ArrayList()
		// The placeholder takes spinner position 0, so position p maps to categoryDetails[p - 1].
		// This is why onItemSelected subtracts one and treats 0 as no choice.
		items.add("Select Category")
		val length = categoryDetails.size
		for (index in 0 until length) {
			// A category named Gold with price 100 is listed as "Gold( Rs.100 )".
			items.add(categoryDetails[index].categoryName+"( Rs."+categoryDetails[index].categoryPrice+" )" )
		}

		// Creating adapter for spinner
		val dataAdapter: ArrayAdapter<*> = ArrayAdapter<String?>(
			requireActivity(),
			R.layout.category_spinner_item,
			items.toList()
		)
		// Drop down layout style
		dataAdapter.setDropDownViewResource(R.layout.category_spinner_item)
		// attaching data adapter to spinner
		binding.spinnerCategory.adapter = dataAdapter
	}

	/**
	 * On success of number search. Update the message po up view with
	 * number search result.
	 */
	private fun postNonPrimeResponse(response: CposBaseResponse?) {
		val activity: Activity? = baseActivity
		if (activity != null && !activity.isFinishing) {
			activity.runOnUiThread {
				val mobileList = response?.mobileList
				// Text containing "Hello" or "Dear" is shown as an error instead of being parsed.
				if (CommonUtils.isValidString(mobileList) && !mobileList!!.contains("Hello") && !mobileList.contains("Dear")) {

					val mListResult: List<VILMSISDNSearchResult> = MsisdnListParser.parseList(mobileList)
					/*now we have the fully parsed models and our job is to eventually use the append flag and do the necessary
		  stuff to make both list render in the list view*/
					showNonPrimeResults(mListResult, "Catgory")

				} else if (CommonUtils.isValidString(mobileList)) {
					showErrorMessage(mobileList)
				} else {
					showErrorMessage(getString(R.string.message_something_went_wrong))
				}

			}
		}
	}

	private fun saveCategoryDetails(categoryNo: Category?) {
		val activity = baseActivity
		if (activity != null && !activity.isFinishing) {
			activity.runOnUiThread {
				if (FileUtils.writeJsonFile(
						activity.application,
						"KEY_CYN_CATEGORY_DETAILS",
						Gson().toJson(categoryNo)
					)
				) {
					// The flag is cleared only after a successful write, so a failed write makes
					// the next category view fetch again. The spinner is filled either way.
					if (!activity.isFinishing) {
						val key: String = "KEY_CYN_CATEGORY_DETAILS"
						activity.prefs.putBoolean(key, false)
					}
				}
				// Throws if the fetch produced a null Category.
				populateCategorySpinner(categoryNo!!)
			}
		}
	}

	private fun showErrorDialog(error: String?) {
		// Any message containing this phrase is replaced by the localized generic text; null input
		// throws.
		if (error!!.contains("Something went wrong")) {
			showAlert(
				getString(R.string.error_title),
				getString(R.string.message_something_went_wrong)
			)
		} else {
			showAlert(getString(R.string.error_title), error)
		}
	}

	/**
	 * Filter string (number pattern) matcher
	 *
	 * @return boolean flag, denoting if the string is as per the rules
	 */
	private fun isValidPattern(mFilterString: String): Boolean {
		/*is this digits-only ?*/
		val digitsOnly: Boolean = TextUtils.isDigitsOnly(mFilterString)

		/*is the length at-least 3 char*/
		val atLeastLength3 = mFilterString.length >= 3 == true

		/*is this length 10 and second char not a number*/
		val tenLengthFirstCharIsNotNumber = mFilterString.length == 10 && !Character.isDigit(mFilterString[1])

		/*does the standard conditions fall flat ?*/return if (digitsOnly && atLeastLength3) true else tenLengthFirstCharIsNotNumber
	}

	companion object {
		fun newInstance(): ReserveNumberFragment {
			return ReserveNumberFragment()
		}
	}

	/**
	 * This handler must stay declared above scope: properties initialise in textual order, so
	 * moving it below would build the scope while the handler is still null.
	 */
	private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
		logger.info("CoroutineExceptionHandler:: " + exception.localizedMessage)
	}

	/**
	 * Coroutines run on the main thread, and failures are only logged. The scope is cancelled in
	 * onDestroy, not onDestroyView, so binding must not be touched after the view is gone.
	 */
	private val scope = CoroutineScope(Dispatchers.Main + exceptionHandler)

	override fun onDestroy() {
		super.onDestroy()
		scope.coroutineContext.cancel()
	}

}
