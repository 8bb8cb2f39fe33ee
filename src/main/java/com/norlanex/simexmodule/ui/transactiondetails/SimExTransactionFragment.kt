/*
 * Shows a week of transaction reports as a strip of date radio buttons above a list, one day at a
 * time. initViews builds seven dates going back from the user's login time and asks the view model
 * for the report over that range. The transactionData observer stores the result as a map keyed by
 * date string and clicks the first radio button. That click runs the check-change listener, which
 * looks up the chosen date in the map and either gives its rows to TransactionAdapter or shows the
 * no-entity message.
 */
package com.norlanex.simexmodule.ui.transactiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.DateUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.TransSummaryModel
import com.norlanex.simexmodule.databinding.FragmentSimexTransactionLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class SimExTransactionFragment : BaseHiltFragment() {

    private lateinit var simExTransactionViewModel: SimExTransactionViewModel
    private lateinit var binding: FragmentSimexTransactionLayoutBinding
    /**
     * Filled only by the transactionData observer; until then getTransactionsForDate returns null.
     */
    private lateinit var transactionSummaryMap: HashMap<String, ArrayList<TransSummaryModel.DataArray>>
    private lateinit var simExTransactionAdapter: TransactionAdapter
    /**
     * Seven entries, where index i is the day i days before login and also that day's radio button
     * id.
     */
    private lateinit var userSelectionDateList: ArrayList<SimExTransactionDateModel>

    override fun onInitialize() {}

    companion object {
        @JvmStatic
        fun newInstance() = SimExTransactionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData last as long as the
        // fragment.
        simExTransactionViewModel = ViewModelProvider(this)[SimExTransactionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSimexTransactionLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews(view: View) {
        observeViewModel()
        setupRecyclerView()
        userSelectionDateList = createDateList()
        // Index 0 is the login day and index 6 is six days earlier, so startDate is the newer end
        // of the range and endDate the older one.
        val startDate = userSelectionDateList.firstOrNull()?.date ?: ""
        val endDate = userSelectionDateList.lastOrNull()?.date ?: ""
        simExTransactionViewModel.getSimExTransactionReport(startDate, endDate, userSelectionDateList)
        addDateRadioButtons(userSelectionDateList)
        // Both an empty day and a day missing from the map get the message with isFilter true,
        // which keeps the date strip visible so another day can be picked.
        binding.rgType.setOnCheckedChangeListener { group, _ ->
            val selectedModel = getSelectedDateModel(group)
            val list = selectedModel?.let { getTransactionsForDate(it.date) }
            if (selectedModel != null) {
                if (list == null || list.isEmpty()) {
                    setContentState(
                        false,
                        true,
                        getString(R.string.message_no_entity_found)
                    )
                } else {
                    simExTransactionAdapter.setDataList(list)
                    setContentState(true, true, "")
                }
            }
        }
    }

    private fun observeViewModel() {
        simExTransactionViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading)
              showLoading() else
                  hideLoading()
        }
        simExTransactionViewModel.transactionData.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                transactionSummaryMap = response
                // The date strip is shown here, but the list is filled only after the click below
                // runs the check-change listener.
                setContentState(true, false, "")
                // Select the first date so its transactions are shown
                binding.rgType.getChildAt(0).performClick()
            } else {
                // With isFilter false, the date strip is hidden too.
                setContentState(false, false, getString(R.string.no_data_found))
            }
        }
        // The view shows the error as message and code joined by a dash.
        simExTransactionViewModel.getResponseLiveData().observe(viewLifecycleOwner) { error ->
            setContentState(false, false, error.exceptionMsg + "-" + error.exceptionCode)
        }
    }

    private fun createDateList(): ArrayList<SimExTransactionDateModel> {
        val dates = ArrayList<SimExTransactionDateModel>()
        // Runs for i = 0 to 6, which gives the seven days.
        for (i in 0..6) {
            // Each pass makes a new Calendar reset to the login time, so the subtraction below is
            // always measured from login and never adds up across passes.
            val cal = Calendar.getInstance()
            cal.timeInMillis = SmartUser.getInstance().loginTime
            cal.add(Calendar.DATE, -i)
            // Two strings per day: one in the dash date format, used as the lookup text, and a
            // short day-month label for the button.
            val dateActual = SimpleDateFormat(DateUtils.DASH_DATE_MONTH_FORMAT, Locale.getDefault()).format(
                cal.timeInMillis
            )

            val displayDate = SimpleDateFormat(DateUtils.shortDayMonthFormat, Locale.getDefault()).format(
                cal.timeInMillis
            )
            dates.add(SimExTransactionDateModel(i, displayDate, dateActual))
        }
        return dates
    }

    private fun addDateRadioButtons(dates: ArrayList<SimExTransactionDateModel>) {
        for (date in dates) {
            val layoutInflater = LayoutInflater.from(binding.rgType.context)
            val radioButton = layoutInflater.inflate(
                R.layout.simex_trnx_date_radio_button,
                binding.rgType,
                false
            ) as RadioButton
            // The button id is the model's id, which lets getSelectedDateModel map a checked
            // button back to its model.
            radioButton.text = date.displayDate
            radioButton.id = date.id
            binding.rgType.addView(radioButton)
        }
    }

    private fun getSelectedDateModel(textView: RadioGroup): SimExTransactionDateModel? {
        val selectedDateId = textView.checkedRadioButtonId
        // RadioGroup reports -1 when nothing is checked, so there is no model to return.
        if (selectedDateId == -1) {
            return null
        }
        val radioButton = textView.findViewById<RadioButton>(selectedDateId)
        return userSelectionDateList.firstOrNull { it.id == radioButton.id }
    }

    private fun setContentState(
        isDataFound: Boolean,
        isFilter: Boolean,
        dataNotFound: String
    ) {
        // isDataFound shows the date strip and list and hides the message, and dataNotFound is
        // ignored in that case.
        if (isDataFound) {
            binding.hsvTransaction.visibility = View.VISIBLE
            binding.rvTrnxSimex.visibility = View.VISIBLE
            binding.tvDataFound.visibility = View.GONE
        } else {
            binding.hsvTransaction.visibility = if (isFilter) View.VISIBLE else View.GONE
            binding.rvTrnxSimex.visibility = View.GONE
            binding.tvDataFound.visibility = View.VISIBLE
            binding.tvDataFound.text = dataNotFound
        }
    }

    private fun setupRecyclerView() {
        // Starts with a null list, so the item count is 0 until setDataList is called.
        simExTransactionAdapter = TransactionAdapter(null)
        val layoutManager = LinearLayoutManager(activity)
        binding.rvTrnxSimex.layoutManager = layoutManager
        binding.rvTrnxSimex.adapter = simExTransactionAdapter
    }

    private fun getTransactionsForDate(date: String): ArrayList<TransSummaryModel.DataArray>? {
        // Reading a lateinit property before it is assigned throws, so this guard covers clicks
        // made before any report arrives.
        if (!::transactionSummaryMap.isInitialized) return null
        return transactionSummaryMap[date]
    }
}
