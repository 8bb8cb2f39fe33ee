/*
 * Collects a mobile number, a local or outstation choice and, for outstation, a circle, then asks
 * MNPEligibilityViewModel for a number-porting eligibility check and shows what it sends back.
 * initViews creates the view model, wires the radio group, text field and submit button, sends
 * Reset then Idle, and starts collecting the view model's effect channel. The radio handler stores
 * the choice in selectedNumberType, which submit validation and request building both read later.
 * A local submit builds the request at once. An outstation submit first sends SelectCircle, and
 * the CircleCode state that comes back triggers the request.
 */
package com.norlanex.activation.ui.mnpeligibility

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norlanex.activation.R
import com.norlanex.activation.databinding.MnpEligibilityBinding
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.IModuleCommunicator
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import java.util.Locale
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class MNPEligibilityFragment : BaseFragment(){

    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * IModuleCommunicator fails there with a ClassCastException.
     */
    private lateinit var iModuleCommunicator: IModuleCommunicator
    private lateinit var binding: MnpEligibilityBinding
    private val logger: Logger = Logger.getLogger(MNPEligibilityFragment::class.java.canonicalName)
    private lateinit var viewModel: MNPEligibilityViewModel
    private val source = "smartconnect"
    /**
     * Stays empty until a radio button is checked, and onSubmitClicked refuses to continue while
     * it is empty. It holds the button's tag and is compared against localLabel and
     * outstationLabel.
     */
    private var selectedNumberType: String = ""
    /**
     * Lazy because getString needs an attached context; the first read happens in the radio or
     * submit callbacks, which run after attach.
     */
    private val localLabel: String by lazy {
        getString(R.string.local)
    }
    private val outstationLabel: String by lazy {
        getString(R.string.outstation)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MNPEligibilityFragment {
            return MNPEligibilityFragment()
        }

        fun getTagName(): String = this::class.java.simpleName
    }

    /**
     * Shows the result dialog under request key "5001" and listens on parentFragmentManager for
     * the same key, tied to this fragment's lifecycle. Registering again on a later call replaces
     * the earlier listener for that key. An IllegalStateException from showing or registering is
     * logged, and the dialog is not shown.
     */
    private fun showResultDialog(
        msg: String,
        code: String
    ) {
        try {
            MNPEligibilityResultDialog.newInstance(
                code,
                msg,
                "5001"
            )
                .show(
                    parentFragmentManager,
                    MNPEligibilityResultDialog.factoryName
                )
            parentFragmentManager.setFragmentResultListener(
                "5001",
                this
            ) { result_listener_req_key: String, bundle: Bundle ->
                if (result_listener_req_key == "5001") {
                    // Relays the error code string the dialog returns to the host activity.
                    iModuleCommunicator.showMessage(bundle.getString("KEY_ERROR_CODE"))
                }
            }
        } catch (e: IllegalStateException) {
            logger.info("${e.message} ${MNPEligibilityFragment::class.java.simpleName}")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        iModuleCommunicator = (baseActivity as IModuleCommunicator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MnpEligibilityBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The collector runs in the view lifecycle scope, so it stops when the view is destroyed.
     */
    override fun initViews(view: View) {
        //create viewModel on this view
        viewModel = ViewModelProvider(this).get(MNPEligibilityViewModel::class.java)
        binding.rgNumberType.setOnCheckedChangeListener(this::onCheckedChanged)
        viewModel.processUserIntent(MNPEligibilityIntent.Reset)
        viewModel.processUserIntent(MNPEligibilityIntent.Idle)
        binding.btnSubmitMnpEligibilityRequest.setOnClickListener { onSubmitClicked(it) }
        subscribeViewState()
        binding.etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Hide the keyboard once a full 10-digit number is entered
                if (!s.isNullOrEmpty() && s.length == 10) {
                    CommonUtils.hideKeyboard(binding.etMobileNumber, baseActivity)
                }
            }
        })
    }

    /**
     * Unchecked children go back to normal weight, and the newly checked one is made bold and
     * passes its tag on. For example, moving from local to outstation un-bolds local, bolds
     * outstation and shows the circle field. Every child of the group is cast to RadioButton.
     */
    fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val rb = group.findViewById<RadioButton>(checkedId)
        val isChecked = rb.isChecked
        // Reset all radio buttons
        for (i in 0 until group.childCount) {
            val radioButton = group.getChildAt(i) as RadioButton
            if (!radioButton.isChecked) {
                radioButton.setTypeface(null, Typeface.NORMAL)
            }
        }
        if (isChecked) {
            rb.setTypeface(null, Typeface.BOLD)
            // The tag must be a String; only values equal to localLabel or outstationLabel change
            // the circle field, and any other value is stored without effect.
            val radioNumberType = rb.getTag() as String
            setNumberType(radioNumberType)
        }
    }

    private fun setNumberType(s: String) {
        // Store selected value
        selectedNumberType = s
        when {
            (s == localLabel) -> {
                binding.tilSelectCircle.visibility = View.GONE
                // Clearing the circle text stops a circle typed earlier from reappearing when the
                // user switches back to outstation.
                binding.etSelectCircle.text.clear()
            }
            (s == outstationLabel) -> {
                binding.tilSelectCircle.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Checks run in a fixed order: number, number type, circle (only while the circle field is
     * visible), then network. The first failure shows a message and stops, so an outstation choice
     * with an empty circle shows "please select a circle" and sends nothing.
     */
    private fun onSubmitClicked(view: View) {
        if (binding.etMobileNumber.text.isNullOrEmpty()) {
            binding.etMobileNumber.error = "Mobile number is required"
            return
        }

        // Require selected number type
        if (selectedNumberType.isEmpty()) {
            showToast("please select a number type")
            return
        }
        // If Outstation selected, require a circle selection
        if (binding.tilSelectCircle.visibility == View.VISIBLE && binding.etSelectCircle.text.isNullOrEmpty()) {
            showToast("please select a circle")
            return
        }

        // check the network connectivity before performing any operation
        if (!CommonUtils.isNetworkAvailable(baseActivity)) {
            showToast("No internet")
            return
        }

        // Local uses the logged-in user's circle directly. Outstation hands the typed circle text
        // to the view model, which answers with a CircleCode state that calls
        // submitEligibilityRequest.
        if (selectedNumberType == localLabel) {
            //call api with user circle
            submitEligibilityRequest(SmartUser.getInstance().userCircle)
        } else {
            viewModel.processUserIntent(
                MNPEligibilityIntent.SelectCircle(
                    binding.etSelectCircle.text.toString()
                )
            )
        }
    }

    private fun submitEligibilityRequest(circle: String) {
        // Arguments are positional, so their order must match the MNPEligibilityDataModel
        // constructor. The user's own circle and the target circle are separate arguments, and for
        // a local request both hold the same value.
        val mnpData = MNPEligibilityDataModel(
            SmartUser.getInstance().loginNumber,
            SmartUser.getInstance().posName,
            SmartUser.getInstance().userType.uppercase(Locale.getDefault()),
            SmartUser.getInstance().retailerMsisdn,
            SmartUser.getInstance().userCircle,
            binding.etMobileNumber.text.toString(),
            circle,
            source,
            selectedNumberType
        )
        viewModel.processUserIntent(MNPEligibilityIntent.SubmitRequest(mnpData))
    }

    override fun onInitialize() {
        // Sets the screen title with a back icon each time the fragment initializes.
        baseActivity.setActionBarTitle(baseActivity?.getString(R.string.fragment_title_MNP_eligibility), ActionBarIcon.BACK)
    }

    private fun subscribeViewState() = viewLifecycleOwner.lifecycleScope.launch {
        // Each state is handled only while isFragmentActive() is true; otherwise it is logged and
        // dropped.
        viewModel.effectChannel.receiveAsFlow().collect { state ->
                if (isFragmentActive()) {
                    when (state) {
                        is MNPEligibilityState.Progress -> {
                            //show progress
                            if (state.visible) {
                                showLoading()
                            } else {
                                hideLoading()
                            }
                        }

                        is MNPEligibilityState.CircleCode -> {
                            // circle code is available
                            submitEligibilityRequest(state.circleCode)
                        }

                        is MNPEligibilityState.CircleList -> {
                            // circle list is available
                            binding.etSelectCircle.setAdapter(
                                ArrayAdapter(
                                    baseActivity,
                                    R.layout.item_layout_circle_selection,
                                    R.id.tvCircleName, state.circleList
                                )
                            )

                        }

                        is MNPEligibilityState.Count -> {
                            // update count
                            binding.tvThresholdCount.text =
                                resources.getString(R.string.ret_threshold_left_for_today)
                                    .format(state.count)
                        }

                        is MNPEligibilityState.Error -> {
                            // show it on the pop up dialog and update heading count
                            state.message?.let { msg ->
                                state.code?.let { code ->
                                    if (isFragmentActive()) {
                                        showResultDialog(msg, code)
                                        binding.tvThresholdCount.text =
                                            resources.getString(R.string.ret_threshold_left_for_today)
                                                .format(state.count)
                                    }

                                }
                            }
                        }

                        is MNPEligibilityState.Empty -> {
                            // show the limit exhausted dialog
                            if (isFragmentActive()) {
                                // The limit-exhausted state has no message or code of its own, so
                                // it uses a string resource and the code from
                                // MNPEligibilityRepository.
                                showResultDialog(getString(R.string.limit_exhausted), MNPEligibilityRepository.getLimitExhaustedCode())
                            }
                        }
                    }
                } else {
                    // fragment is not in valid state
                    logger.info("${this@MNPEligibilityFragment.javaClass.simpleName} is not in valid state")
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
