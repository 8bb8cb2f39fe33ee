/*
 * Shows the secondary transactions in two pager tabs, "auto C2C" and "others", each backed by a
 * child fragment. On every resume the view model is asked for fresh details. A delivered model is
 * copied into three local lists that are pushed to the child fragments. A response emission shows
 * a toast and pushes emptied lists instead, while the loading emission toggles the progress
 * indicator. The three lists and both child fragments are created in initViews7 and reused in
 * place afterwards.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.SecondaryTransactionsBinding
import com.norlanex.smartret.model.AutoC2CTrans
import com.norlanex.smartret.model.OtherTrans
import com.norlanex.smartret.model.SecondaryTransactionModel
import com.norlanex.smartret.viewmodel.ViewModelSecondaryTransaction
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentSecondaryTransactions : Hilt_FragmentSecondaryTransactions() {

	/**
	 * Scoped to this fragment through viewModels(), so it lives as long as this fragment instance.
	 */
	private val viewModel: ViewModelSecondaryTransaction by viewModels()
	private lateinit var binding: SecondaryTransactionsBinding
	/**
	 * These three lists are created once in initViews7 and then cleared and refilled in place; the
	 * same list objects are handed to the child fragments on every update.
	 */
	private lateinit var autoC2cPaidTransactionList: ArrayList<AutoC2CTrans>
	private lateinit var autoC2cPendingtransactionList: ArrayList<AutoC2CTrans>
	private lateinit var otherTransactionList: ArrayList<OtherTrans>
	/**
	 * Latest model from transactionLiveData; it stays null until the first emission, and
	 * populateLists reads it.
	 */
	private var secondaryTransactionModel: SecondaryTransactionModel? = null

	// Fragments
	private lateinit var fragmentAutoC2CTrans: SecondaryTransactionFragment
	/**
	 * Both child fragments are created in setupViewPager and are only assigned after that has run.
	 */
	private lateinit var fragmentOtherTrans: FragmentOtherTrans

	companion object {
		@JvmStatic
		fun newInstance(): FragmentSecondaryTransactions {
			return FragmentSecondaryTransactions()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Observers are registered in onCreate with the fragment itself as lifecycle owner, so
		// they are set up once per instance, before any view exists.
		observeViewModel()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View?
	{
		// Inflate the layout for this fragment
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_secondary_transactions, container, false)
		return binding.root
	}

	private fun observeViewModel() {
		viewModel.loadingLiveData.observe(this) {
			handleLoading(it)
		}
		viewModel.getResponseLiveData().observe(this) {
			handleResponse(it)
		}
		viewModel.transactionLiveData.observe(this) {
			handleTransactionModel(it)
		}
	}

	private fun handleLoading(loading: Boolean) {
		if (loading)
			showLoading()
		else
			hideLoading()
	}

	/**
	 * An exception code is translated and shown when present, otherwise a fixed message is shown;
	 * in both cases the tabs are then given empty lists.
	 */
	private fun handleResponse(model: BaseResponseModel) {
		if (model.exceptionCode != null)
			showToast(translate(model.exceptionCode))
		else
			showToast("Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time")
		// update pagers
		clearLists()
		updateFragments()
	}

	private fun handleTransactionModel(model: SecondaryTransactionModel) {
		// get data into local structures
		secondaryTransactionModel = model
		populateLists()
	}

	private fun clearLists() {
		autoC2cPendingtransactionList.clear()
		autoC2cPaidTransactionList.clear()
		otherTransactionList.clear()
	}

	/**
	 * Rebuilds all three lists from the stored model, and a null group leaves its list empty. For
	 * example, 3 paid, null pending and an empty others list give sizes 3, 0 and 0.
	 */
	private fun populateLists() {
		// Set the auto C2C pending and paid lists
		clearLists()
		secondaryTransactionModel?.let { model ->
			model.paidC2CTransactions?.let {
				autoC2cPaidTransactionList.addAll(it)
			}
			model.pendingC2CTransactions?.let {
				autoC2cPendingtransactionList.addAll(it)
			}
			// Set other transactions list
			model.otherTransactions?.let {
				if (it.isNotEmpty())
					otherTransactionList.addAll(it)
			}
		}
		// update pagers
		updateFragments()
	}

	private fun setupViewPager() {
		// The child fragment manager is used because the pages are nested inside this fragment.
		val adapter = SecondaryTransactionPagerAdapter(childFragmentManager)
		fragmentAutoC2CTrans = SecondaryTransactionFragment.newInstance()
		fragmentOtherTrans = FragmentOtherTrans.newInstance()

		// setup the fragment
		adapter.addFragment(fragmentAutoC2CTrans, "auto C2C")
		// Tabs follow the order of addFragment calls, and setupWithViewPager takes the tab titles
		// from the adapter.
		adapter.addFragment(fragmentOtherTrans, "others")

		// Set the adapter
		binding.viewPager.adapter = adapter
		binding.transactionsTabs.setupWithViewPager(binding.viewPager)
	}
	
	/**
	 * Pushes the current lists to both child fragments; the isInitialized checks skip the lists
	 * that initViews7 has not yet created.
	 */
	private fun updateFragments() {
		// update fragments
		if (this::autoC2cPendingtransactionList.isInitialized && this::autoC2cPaidTransactionList.isInitialized) {
			fragmentAutoC2CTrans.updateLists(autoC2cPendingtransactionList, autoC2cPaidTransactionList)
			// set other transaction list
			fragmentOtherTrans.setTransactions(otherTransactionList)
		}
		
		// update other trans
		if (this::otherTransactionList.isInitialized)
			fragmentOtherTrans.setTransactions(otherTransactionList)
	}

	override fun onInitialize2() {}

	override fun initViews7(view: View?) {
		autoC2cPaidTransactionList = ArrayList()
		autoC2cPendingtransactionList = ArrayList()
		otherTransactionList = ArrayList()
		// The lists are created before the pager so that any later update has targets to fill.
		setupViewPager()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, so returning to this screen refetches the data.
		viewModel.getSecondaryTransactionDetails()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
