/*
 * Collects the extra eKYC details for a new connection on one scrollable form: how many
 * connections the customer has with other operators and how they split by operator, profession,
 * PAN or Form 16, and the FRC amount with its pay, edit and skip controls. Everything entered is
 * written into the shared ActivationSession singleton, which other screens read. The declared
 * competitor count drives a growing list of operator rows, and a running sum in competitorTotal
 * must equal that count before the form can move on. On Next, validateAndNext checks the form,
 * submitDetails saves it and navigateNext picks the following screen. The parent
 * BaseClassActivation or the attached listener handles that move, depending on the "isFrom"
 * argument.
 */
package com.norlanex.activation.ui.ekyc.caf.additional

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.TarrifPlansModel
import com.norlanex.activation.model.caf.LocalRefDetails
import com.norlanex.activation.ui.common.ActivationBasePresenter
import com.norlanex.activation.ui.common.ActivationPresenter
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.common.FrcMpinDialogFragment
import com.norlanex.activation.ui.common.frc.FrcDialogFragment
import com.norlanex.activation.ui.connectiontype.ActivationType
import com.norlanex.activation.util.ActivationUtils
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import org.apache.log4j.Logger
import java.util.regex.Pattern

/**
 * Acts as its own click listener: bindViews points the next, previous, edit-FRC, pay and edit-page
 * controls at this instance, and onClick routes them.
 */
class FragmentAdditionalEkyc : BaseFragment(), View.OnClickListener {
    private var nextButton: ImageButton? = null
    private var previousButton: Button? = null
    private var professionSpinner: Spinner? = null
    private var simNumberText: TextView? = null
    /**
     * The default profession list. onCreate replaces it for non-activation sources before any
     * adapter is built from it, and "Others" and "Select" are matched by exact text elsewhere.
     */
    private var professionOptions: ArrayList<String> =
        arrayListOf("Select", "Retired", "Service", "Self Employed", "Housewife", "Unemployed", "Others")

    private var totalCompetitorEdit: EditText? = null
    private var professionOthersEdit: TextInputEditText? = null
    private var posCodeText: TextView? = null
    /**
     * Running sum of the counts typed into the competitor rows, kept up to date by each row's
     * TextWatcher and delete button. validateAndNext compares it as text with totalCompetitor.
     */
    private var competitorTotal = 0
    /**
     * The declared competitor count exactly as typed, so "03" is kept with its leading zero and
     * will not equal a sum of 3.
     */
    private var totalCompetitor: String? = null
    private var customerTypeText: TextView? = null
    private var posAddressText: TextView? = null


    private var professionAdapter: ArrayAdapter<*>? = null
    private var prepConnView: View? = null
    private var panEdit: TextInputEditText? = null
    private var gstinEdit: EditText? = null

    /**
     * Option lists for each competitor row's spinner. Position 0, "Select", means no operator
     * chosen, and row checks test for that text.
     */
    private val operatorOptions = arrayOf("Select", "Vi", "Jio", "Airtel")

    private var scrollView: ScrollView? = null
    private var callback: NavigationListener.ScreenActionListener? = null
    /**
     * Taken once when the fragment is built. All reads and writes in this class go to this
     * instance.
     */
    private var session = ActivationSession.getInstance()


    private var msisdnText: TextView? = null

    private lateinit var skipFrcCheckBox: CheckBox
    private lateinit var labelText: TextView

    private var gstinLayout: LinearLayout? = null

    private lateinit var profOthersLayout: TextInputLayout


    private val logger = Logger.getLogger(FragmentAdditionalEkyc::class.java.simpleName)
    private var frcLayout: LinearLayout? = null

    private lateinit var msgText: TextView
    private lateinit var msgAmountText: TextView
    private lateinit var editFrcButton: ImageButton
    private lateinit var payButton: Button
    private var buttonsLayout: RelativeLayout? = null
    private var panNoVodaLayout: RelativeLayout? = null
    private var editPageImage: ImageView? = null
    private var form16Radio: RadioButton? = null
    private var panNoRadio: RadioButton? = null
    private var panRadioGroup: RadioGroup? = null
    private var panLayout: TextInputLayout? = null
    /**
     * Read from the session when the fragment is built and read again in initViews.
     */
    private var connectionType: String? = session.connectionType
    private var panLabelText: TextView? = null
    private var presenter: ActivationPresenter<Any>? = null

    /**
     * When true, rows are added regardless of the running sum, and the session's competitor string
     * is not cleared when the count changes. Nothing in this class sets it.
     */
    private var limitOverride = false
    private lateinit var competitorContainer: LinearLayout
    /**
     * Operators currently chosen across rows. It is built in setupCompetitorViews and emptied
     * whenever the declared count is retyped.
     */
    private var selectedCompetitors: ArrayList<String>? = null
    private var selectCompText: TextView? = null

    /**
     * Holds the "isFrom" argument once onAttach has run. "activation" selects the parent-driven
     * flow, and any other value uses the ScreenActionListener flow.
     */
    private var source: String = "activation"
    private var activationListener: NavigationListener? = null


    /**
     * newInstance stores the caller's origin under "isFrom", and onAttach reads it back from the
     * arguments.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(isFrom: String): FragmentAdditionalEkyc {
            val ekycFragment = FragmentAdditionalEkyc()
            val args = Bundle()
            args.putString("isFrom", isFrom)
            ekycFragment.arguments = args
            return ekycFragment
        }
    }

    override fun onInitialize() {

    }

    /**
     * The parent gets this fragment's name so it can hide the other fragments when the page is
     * reopened for editing. Without a BaseClassActivation parent, only a log line is written.
     */
    private fun notifyBaseClass() {
        val parentFrag = parentFragment
        if (parentFrag is BaseClassActivation) {
            parentFrag.hideOtherFragments("FragmentAdditionalEkyc")
        } else {
            logger.info("Not instance of base class")
        }
    }


    /**
     * Looks up every view used later, so it must run before setupCompetitorViews, setupSkipFrc or
     * any click handler touches the lateinit fields.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun bindViews(view: View) {
        scrollView = view.findViewById<View>(R.id.scrollView) as ScrollView
        totalCompetitorEdit = view.findViewById<View>(R.id.edt_toatl_competitor) as EditText
        selectCompText = view.findViewById<View>(R.id.tvselectComp) as TextView
        gstinLayout = view.findViewById<View>(R.id.llGstin) as LinearLayout
        competitorContainer = view.findViewById<View>(R.id.container) as LinearLayout
        professionOthersEdit = view.findViewById<View>(R.id.edt_profession_of_sub) as TextInputEditText
        panNoVodaLayout = view.findViewById(R.id.rl_pan_no_voda)
        panEdit = view.findViewById<View>(R.id.edt_pan_or_gir) as TextInputEditText
        panLayout = view.findViewById<View>(R.id.edt_pan_tl) as TextInputLayout
        gstinEdit = view.findViewById<View>(R.id.edt_gstin) as EditText
        simNumberText = view.findViewById<View>(R.id.txt_sim_num) as TextView
        msisdnText = view.findViewById<View>(R.id.txt_msisdn) as TextView
        customerTypeText = view.findViewById<View>(R.id.txt_customer_type) as TextView
        posCodeText = view.findViewById<View>(R.id.tvPOSCode) as TextView
        posAddressText = view.findViewById<View>(R.id.tvPOSAddress) as TextView
        editPageImage = view.findViewById<View>(R.id.ivEditPage) as ImageView
        form16Radio = view.findViewById(R.id.radio_btn_form16)
        panNoRadio = view.findViewById(R.id.radio_pan_no)
        panLabelText = view.findViewById(R.id.textview_pan)
        panRadioGroup = view.findViewById<View>(R.id.radioGroup) as RadioGroup
        editPageImage!!.setOnClickListener(this)
        val title = view.findViewById<View>(R.id.tvHeading) as TextView
        title.text = getString(R.string.heading_additional_details)
        nextButton = view.findViewById<View>(R.id.btnNext) as ImageButton
        previousButton = view.findViewById<View>(R.id.btnPrevious) as Button
        professionSpinner = view.findViewById<View>(R.id.spinner_profession_of_sub) as Spinner
        buttonsLayout = view.findViewById<View>(R.id.rlButtons) as RelativeLayout
        msgAmountText = view.findViewById<View>(R.id.tvMsgAmount) as TextView
        msgText = view.findViewById<View>(R.id.tvMsg) as TextView
        editFrcButton = view.findViewById<View>(R.id.ibEditFrc) as ImageButton
        payButton = view.findViewById<View>(R.id.btnPay) as Button
        frcLayout = view.findViewById<View>(R.id.llFrc) as LinearLayout
        profOthersLayout = view.findViewById<View>(R.id.tilProfOthers) as TextInputLayout

        nextButton!!.setOnClickListener(this)
        previousButton!!.setOnClickListener(this)
        editFrcButton.setOnClickListener(this)
        payButton.setOnClickListener(this)
        // The form opens with Form 16 selected, and the session is set to match. This way a user
        // who never touches the radio group still saves "Y".
        form16Radio?.isChecked = true
        session.setForm16("Y")
        labelText = view.findViewById(R.id.tvLabel)
        skipFrcCheckBox = view.findViewById(R.id.cbSkipFrc)
        prepConnView = view.findViewById(R.id.txtPrepConn)

        // Must follow the lookups of labelText, skipFrcCheckBox and payButton above, because
        // setupSkipFrc uses all three.
        setupSkipFrc()

        // The FRC block and its prepaid text appear only for activation types other than EKYCRV
        // and MIFI, and only when the plan amount is not "DEFAULT". Otherwise the FRC block is
        // hidden, and the prepaid text is hidden only for EKYCRV.
        if (session.activationType != ActivationType.EKYCRV && session.activationType != ActivationType.MIFI
            && session.customerFRCDetails.mrp != "DEFAULT") {
            frcLayout?.visibility = View.VISIBLE
            prepConnView?.visibility = View.VISIBLE
        } else {
            frcLayout?.visibility = View.GONE
            if (session.activationType == ActivationType.EKYCRV) {
                prepConnView?.visibility = View.GONE
            }
        }
    }

    /**
     * Ties the skip checkbox to the session and the pay button, so skipping FRC disables paying.
     * Then it lays out the pay button for whether the skip option is offered.
     */
    private fun setupSkipFrc() {
        skipFrcCheckBox.setOnCheckedChangeListener { _, isChecked ->
            session.isSkipFrc = isChecked
            payButton.isEnabled = !isChecked
        }

        val layoutParams = payButton.layoutParams as RelativeLayout.LayoutParams
        // When shouldBypassFrc returns true, the skip label and checkbox are hidden and the pay
        // button is centred. Otherwise they are shown and the pay button is right-aligned next to
        // them.
        val skipFrcDisabled: Boolean = ActivationUtils.shouldBypassFrc()

        if (skipFrcDisabled) {
            labelText.visibility = View.GONE
            skipFrcCheckBox.visibility = View.GONE
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        } else {
            labelText.visibility = View.VISIBLE
            skipFrcCheckBox.visibility = View.VISIBLE
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }

        payButton.layoutParams = layoutParams
    }

    /**
     * Sets the listeners for edit text and dropdowns.
     */
    fun setupCompetitorViews() {
        // A fresh list is made here, so this setup must run before any competitor row's spinner
        // listener can fire.
        selectedCompetitors = ArrayList()

        // Any change to the declared count throws away every existing row and restarts the running
        // sum. No earlier split can survive a new total.
        totalCompetitorEdit!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Resetting the sum to 0 matters because each row's count was added into it.
                // Leaving it would make the new total's validation compare against stale counts.
                competitorTotal = 0
                selectCompText!!.visibility = View.GONE
                if (competitorContainer.childCount > 0) {
                    competitorContainer.removeAllViews()
                    selectedCompetitors?.clear()
                }
                totalCompetitor = s.toString()
                session.totalCompetitor = totalCompetitor
                // The saved competitor string is dropped along with the rows, so navigateNext
                // cannot go on with a split built for an older count.
                if (!limitOverride) {
                    session.totalCompetitorValue = ""
                }

                // Any input that contains the digit 9, such as "9" or "19", raises an alert and
                // adds no row. The RV flow uses its own message, which shows the limit 8.
                if (!s.toString().contains("9")) {
                    if (s.isNotEmpty() && !s.toString().equals("0", ignoreCase = true)) {
                        selectCompText!!.visibility = View.VISIBLE

                        try {
                            // Counts above 8 alert instead of adding a row. For example, "10"
                            // passes the check for 9 but fails here, while "3" gets a first empty
                            // row.
                            if (s.toString().toInt() > 8) {
                                val message8 = String.format(
                                    getString(R.string.msg_eror_comp_count),
                                    8
                                )
                                showAlert(
                                    getString(R.string.alert),
                                    message8
                                )
                            } else {
                                // Passing "0" adds nothing to the sum, which is 0 after the reset
                                // above, so the first row is always inflated for a declared count
                                // from 1 to 8.
                                addCompetitorRow("0", "")
                            }
                        } catch (e: NumberFormatException) {
                            // Input that cannot be parsed as a number is only logged, and no row
                            // is added.
                            e.printStackTrace()
                        }

                    }
                } else {
                    if (session.isRv) {
                        val message8 = String.format(
                            getString(R.string.msg_eror_comp_count_rv),
                            8
                        )
                        showAlert(
                            getString(R.string.alert), message8
                        )
                    } else {
                        showAlert(
                            getString(R.string.alert), getString(R.string.msg_error_valid_comp)
                        )
                    }


                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Built from professionOptions as it stands now. That is the replaced list when onCreate
        // swapped it for a non-activation source.
        professionAdapter =
            ArrayAdapter(
                baseActivity.application,
                R.layout.layout_spinner_item,
                professionOptions
            )
        professionAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        professionSpinner!!.adapter = professionAdapter
        professionSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View, position: Int, id: Long
            ) {
                // Only the exact text "Others" reveals the free-text profession field. Every
                // selection also clears that field, so text typed for "Others" is lost if the
                // choice changes.
                val isOthers = professionOptions[position] == "Others"
                if (isOthers) profOthersLayout.visibility = View.VISIBLE
                else profOthersLayout.visibility = View.GONE
                professionOthersEdit!!.setText("")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Keeps the session's Form 16 flag, the PAN field and its label in step with the chosen
        // radio button.
        panRadioGroup!!.setOnCheckedChangeListener { group, checkedId ->
            val checkedButton = group.findViewById<View>(checkedId) as RadioButton
            // Choosing Form 16 clears and disables the PAN field. This way a PAN typed earlier is
            // not saved with a Form 16 choice, and validateAndNext skips the PAN check.
            if (form16Radio!!.isChecked) {
                session.setForm16("Y")
                panLabelText!!.text = resources.getText(R.string.edt_pan_or_gir_voda_no)
                panLayout!!.visibility = View.GONE
                panNoVodaLayout!!.visibility = View.GONE
                panEdit!!.text!!.clear()
                panEdit!!.isEnabled = false
            } else if (panNoRadio!!.isChecked) {
                panLayout!!.visibility = View.VISIBLE
                panNoVodaLayout!!.visibility = View.VISIBLE
                panLabelText!!.text = resources.getText(R.string.edt_pan_or_gir_voda)
                session.setForm16("N")
                panEdit!!.isEnabled = true
            }
        }

        selectCompText!!.visibility = View.GONE

        // Shows whether the customer is outstation or local, along with the POS code, retailer
        // address, new SIM number and customer mobile number held by the session and user
        // singletons.
        if (session.isOutstation) {
            customerTypeText!!.text = "Outstation"
        } else {
            customerTypeText!!.text = "Local"
        }
        posCodeText!!.text = CommonUtils.valueOrDash(
            SmartUser.getInstance().posCode
        )
        val posAddress = SmartUser.getInstance().posAddress
        posAddressText!!.text = ActivationUtils.formatRetailerAddress(posAddress)
        simNumberText!!.text = session.newSimNumber
        msisdnText!!.text = session.customerMobileNo
    }

    /**
     * Reads the FRC details the session already holds. A "DEFAULT" amount, matched without case,
     * shows "Base Tariff". Any other amount shows the FRC label and the amount after a rupee sign.
     */
    override fun initViews(view: View) {
        connectionType = session.connectionType
        val frcDetails = session.customerFRCDetails
        if (frcDetails != null) {
            var msrp = frcDetails.mrp

            if ("DEFAULT".equals(msrp, ignoreCase = true)) {
                msgAmountText.text = "Base Tariff"
            } else {
                msgText.text = resources.getString(R.string.frc_amount)
                msgAmountText.text = getString(R.string.rupee_symbol) + msrp
            }
        }
    }

    /**
     * Runs before onCreate, which is why onCreate can already test source.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When no "isFrom" argument is present, toString on the null result gives "null", which
        // takes the non-activation path below.
        source = arguments?.getString("isFrom").toString()
        logger.info("Is From : $source")
        // The host context must implement the listener for the chosen path, or the cast throws. An
        // "activation" source needs NavigationListener, and any other needs ScreenActionListener.
        if (source == "activation") activationListener =
            context as NavigationListener else callback =
            context as NavigationListener.ScreenActionListener
    }

    /**
     * The previous button reaches this handler too, but no branch matches its id, so tapping it
     * does nothing here.
     */
    override fun onClick(view: View) {
        when (view.id) {

            R.id.btnNext -> {
                validateAndNext()
            }

            R.id.ibEditFrc -> {
                onEditFrcClicked()
            }

            R.id.btnPay -> showMpinDialog()
            R.id.ivEditPage -> {
                onEditPageClicked()
            }
        }
    }

    /**
     * Because onAttach has set source by now, the profession list is replaced before onCreateView
     * builds the spinner adapter from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Outside the activation flow, the choices come from a comma-separated user setting. For
        // example, "Select,Farmer,Others" gives three spinner items.
        if (source != "activation") {
            val professionstr = SmartUser.getInstance().ekycRvProffession
            val profArrayList = professionstr.split(",").toMutableList() as ArrayList<String>
            professionOptions = profArrayList
        }

    }

    /**
     * Creates the presenter and attaches this view. It then binds the views and wires the
     * competitor and profession inputs before returning the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_caf_additional_ekyc, container, false)
        presenter = ActivationBasePresenter()
        presenter?.attachView(this)
        bindViews(view)
        initAdapters()
        return view
    }

    /**
     * Undoes disableFields for the edit-page flow. Every competitor row and its children are
     * re-enabled too.
     */
    fun enableFields() {
        professionSpinner!!.isEnabled = true
        totalCompetitorEdit!!.isEnabled = true
        panEdit!!.isEnabled = true
        editFrcButton.isEnabled = true
        // The pay button stays disabled while skip FRC is on, matching the checkbox listener in
        // setupSkipFrc.
        payButton.isEnabled = !session.isSkipFrc
        nextButton!!.isEnabled = true
        form16Radio?.isEnabled = true
        panNoRadio?.isEnabled = true
        skipFrcCheckBox.isEnabled = true
        setChildrenEnabled(true, competitorContainer)
    }

    /**
     * Sets up the competitor and profession views.
     */
    private fun initAdapters() {

        setupCompetitorViews()
    }

    /**
     * Reopens the saved page for editing. It unlocks the inputs and asks the parent to hide the
     * other fragments.
     */
    private fun onEditPageClicked(){
        enableFields()
        notifyBaseClass()
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction that shows the new
     * one, so only one FRC dialog exists at a time.
     */
    private fun showFrcDialog(plan: TarrifPlansModel) {
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("addition_ekyc_show_frc_dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        // When the user picks a plan, only the displayed amount is updated here. A null choice
        // leaves the amount unchanged.
        val frcDialog = FrcDialogFragment.newInstance(true, plan) { one ->
            if (one != null) {
                msgAmountText.text = getString(R.string.rupee_symbol) + one.mrp
            }
        }
        frcDialog.show(ft, "addition_ekyc_show_frc_dialog")
    }


    /**
     * Without a tariff plan in the session, the edit-FRC button does nothing.
     */
    private fun onEditFrcClicked() {
        session?.tarrifPlansModel?.let { plan ->
            showFrcDialog(plan)
        }
    }

    /**
     * The MPIN dialog has this fragment as its target with request code 1. It is shown through
     * fragmentManager and cannot be dismissed by tapping outside or pressing back.
     */
    private fun showMpinDialog() {
        val dialog = FrcMpinDialogFragment.newInstance()
        dialog.setTargetFragment(this, 1)
        dialog.show(fragmentManager!!.beginTransaction(), "mpin")
        dialog.isCancelable = false

    }

    /**
     * Reached from ActivationCallback.onConfirm. It locks the form and hands over to the parent's
     * agent declaration step. The cast requires the parent to be a BaseClassActivation.
     */
    private fun openPosDeclaration() {
        runIfActive {
            disableFields()
            (parentFragment as BaseClassActivation).showAgentDeclarationAuth()
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure: count entered, no leading zero
     * when the alternate number is "Self", rows summing to the count, each row complete, "Others"
     * text, PAN, and the RV profession. Only then does submitDetails run.
     */
    private fun validateAndNext() {
        // Total competitor count must be entered

        if (totalCompetitorEdit!!.text.toString() == "") {
            showToast(getString(R.string.msg_select_competitor))
            totalCompetitorEdit!!.requestFocus()
            return
        }
        // For a "Self" relation, any count starting with "0" is refused, which covers "0" and also
        // "03".
        if (session.altNumberRelation.equals("Self", ignoreCase = true) && totalCompetitorEdit!!.text.toString()
                .startsWith("0")
        ) {
            showAlert(
                getString(R.string.alert), getString(R.string.error_msg_competitor_connection)
            )
            return
        }
        // The typed count must equal the row sum as text. A count of "3" with rows 2 and 1 passes.
        // A count of "0" also passes, because the sum was reset to 0 and no rows exist.
        if (totalCompetitor != competitorTotal.toString()) {
            showToast(getString(R.string.msg_enter_value_correct))
            scrollToTop()
            totalCompetitorEdit!!.requestFocus()
            return
        }

        // This call also writes the operator:count string into the session when every row is
        // complete.
        if (!validateCompetitors()) {
            showToast(getString(R.string.msg_select_drop_down))
            return
        }

        // Profession validation
        if (professionSpinner!!.selectedItem == "Others") {
            if (professionOthersEdit!!.text.toString() == "") {
                showToast(getString(R.string.msg_select_profession))
                scrollToTop()
                return
            }
        }

        // A zero count has no rows, so validateCompetitors leaves the session string untouched.
        // This explicit "0" is what navigateNext later checks for.
        if (totalCompetitorEdit!!.text.toString() == "0") {
            session.totalCompetitorValue = "0"
        }

        // PAN / GIR validation
        if (!form16Radio!!.isChecked) {
            // The PAN is checked only when the PAN option is selected. With Form 16 the field is
            // disabled and left empty.
            if (!isValidPan(panEdit!!.text.toString())) {
                showToast(getString(R.string.pls_enter_pan))
                return
            }
        }

        // Outside the activation flow, leaving the profession at "Select" blocks submission. The
        // activation flow saves it as an empty profession instead.
        if (source != "activation" && professionSpinner!!.selectedItem.toString()
                .equals("Select", ignoreCase = true)
        ) {
            showToast(getString(R.string.invalid_profession_rv_ekyc_error))
            return
        }

        // Save details and move next
        submitDetails()
    }

    /**
     * Leading and trailing spaces and control characters are trimmed, then the text must be five
     * letters, four digits and one letter in either case. For example, "ABCDE1234F" matches.
     */
    private fun isValidPan(pan: String): Boolean {
        return Pattern.compile("^[A-Za-z]{5}\\d{4}[A-Za-z]$").matcher(pan.trim { it <= ' ' })
            .matches()
    }

    /**
     * Stops at the first row that lacks an operator or a count, focuses that row's count and
     * scrolls up. When every row is complete, it joins the rows into one string for the session.
     */
    private fun validateCompetitors(): Boolean {
        val totalCompValue = StringBuilder()
        val count = competitorContainer.childCount

        for (i in 0..<count) {
            val row = competitorContainer.getChildAt(i)
            val edt = row.findViewById<EditText>(R.id.edt_select_competitor)
            val spinner = row.findViewById<Spinner>(R.id.spinner_select_competitor)

            val value = edt.text.toString()
            val selected = spinner.selectedItem.toString()

            // "Select" is spinner position 0, so a row left on the default operator counts as
            // incomplete even when its count is filled.
            if (selected == "Select" || value == "") {
                showToast(getString(R.string.enter_value))
                edt.requestFocus()
                scrollToTop()
                return false
            }


            if (!selected.equals("Select", ignoreCase = true)) {
                totalCompValue.append(
                    selected + ":" + value + ","
                )
            }
        }

        // The trailing comma is dropped. For example, rows Vi 2 and Jio 1 give "Vi:2,Jio:1,",
        // which is stored as "Vi:2,Jio:1". With no rows the builder is empty, and the session
        // value keeps whatever it had.
        if (totalCompValue.length > 2) {
            val finalValue = totalCompValue.toString()
                .substring(0, totalCompValue.toString().length - 1)
            session.totalCompetitorValue = finalValue
        }

        return true
    }

    /**
     * Scrolls the form back to the top.
     */
    fun scrollToTop() {
        val accountScroll: ScrollView? = scrollView
        // Posting the scroll runs it after any pending layout, so rows just added or removed are
        // measured first.
        accountScroll!!.post(Runnable { accountScroll.fullScroll(ScrollView.FOCUS_UP) })
    }

    /**
     * Counts the rows whose spinner shows the given operator. It is called after a row's own
     * spinner already holds the value, so reaching 2 means some other row has the same operator.
     */
    private fun hasDuplicateCompetitor(selectedValue: String): Boolean {
        var count = 0
        val rowCount = competitorContainer.childCount

        for (i in 0..<rowCount) {
            val row = competitorContainer.getChildAt(i)
            val spinner = row.findViewById<Spinner>(R.id.spinner_select_competitor)

            val value = spinner.selectedItem.toString()

            if (value == selectedValue) {
                count++
                if (count >= 2) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The count is added into the running sum first, and a new row is added only if the sum is
     * still below the declared count. For example, with 3 declared and 2 entered, one more row
     * appears. With 3 declared and 3 reached, none is added.
     */
    private fun addCompetitorRow(totalComp: String, value: String) {
        // Rows created for a blank start pass "0", which leaves the sum unchanged.
        if (CommonUtils.isValidString(totalComp)) {
            competitorTotal += totalComp.toInt()
        }
        if (competitorTotal < totalCompetitor!!.toInt() || limitOverride) {
            val layoutInflater =
                activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.caf_additional_row, null)

            val operatorSpinner =
                view.findViewById<View>(R.id.spinner_select_competitor) as Spinner

            val operatorAdapter =
                ArrayAdapter(
                    baseActivity.application,
                    R.layout.layout_spinner_item,
                    operatorOptions
                )
            operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            operatorSpinner.setBackgroundResource(R.drawable.spinner_bg)
            operatorSpinner.adapter = operatorAdapter


            val operatorEdit =
                view.findViewById<View>(R.id.edt_select_competitor) as EditText
            // Focus moves to the new row's count field, so the user can type straight into the row
            // that just appeared.
            operatorEdit.requestFocus()
            // Each row's watcher keeps the running sum consistent. The old text is subtracted
            // before the change and the new text added after it, so the sum reflects every row's
            // current count.
            operatorEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                    val value = s.toString()

                    // Subtracting the previous count first means an edit such as "2" to "1" lowers
                    // the sum by 2 before onTextChanged adds 1 back.
                    if (value != "") competitorTotal -= value.toInt()

                    // If removing this row's old count leaves the sum exactly at the declared
                    // count, blank or unchosen rows are removed, since no more counts are needed.
                    if (competitorTotal == totalCompetitor!!.toInt()) {
                        removeEmptyCompetitorRows()
                    }
                }

                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                    if (s.isNotEmpty()) {
                        // The sum the rows would reach with the new value. With 3 declared, a sum
                        // of 1 and a new entry of 2, it is 3 and fits, but an entry of 5 gives 6.
                        val total = competitorTotal + s.toString().toInt()

                        // When the sum already meets the declared count, the new value is
                        // reported. It is still added to the sum while the row remains, so a later
                        // edit or delete of the row balances it.
                        if (competitorTotal >= totalCompetitor!!.toInt()) {
                            showToast(getString(R.string.err_msg_less_com_value))
                            if (view.parent != null) competitorTotal += s.toString().toInt()
                        } else if (total > totalCompetitor!!.toInt()) {
                            // An entry that pushes the sum past the declared count is alerted but
                            // still added. The later equality check in validateAndNext then fails
                            // until the row is corrected.
                            showAlert(
                                getString(R.string.alert),
                                getString(R.string.err_msg_less_com_value)
                            )
                            competitorTotal += s.toString().toInt()
                        } else {
                            // When the value fits and another row is still blank, the value is
                            // only added to the sum, so no second empty row appears. Otherwise
                            // addCompetitorRow adds it and opens a new row if the count is still
                            // not reached.
                            if (!limitOverride) {
                                if (hasBlankCompetitorRow()) competitorTotal += s.toString().toInt()
                                else addCompetitorRow(s.toString(), "")
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })


            // Track selected competitors and reject the same competitor in two rows
            operatorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    itemView: View,
                    position: Int,
                    id: Long
                ) {
                    // A new operator is recorded only if it is not "Select", not already listed
                    // and not shown in another row.
                    if (!selectedCompetitors!!.contains(
                            parent.selectedItem.toString()
                        ) && !operatorSpinner.selectedItem.toString()
                            .equals("select", ignoreCase = true)
                        && !hasDuplicateCompetitor(operatorSpinner.selectedItem.toString())
                    ) {
                        selectedCompetitors!!.add(
                            parent.selectedItem.toString()
                        )
                    } else {
                        // Choosing an operator already shown in another row resets this spinner to
                        // "Select" and alerts. Re-selecting a listed operator that is not
                        // duplicated removes it from the list.
                        if (!operatorSpinner.selectedItem.toString()
                                .equals("select", ignoreCase = true)
                        ) {
                            if (hasDuplicateCompetitor(operatorSpinner.selectedItem.toString())) {
                                operatorSpinner.setSelection(0)
                                showAlert(
                                    getString(R.string.alert),
                                    getString(R.string.error_multiple_competitor)
                                )
                                return
                            }
                            if (!selectedCompetitors!!.isEmpty() && selectedCompetitors!!.contains(
                                    parent.selectedItem.toString()
                                )
                            ) {
                                selectedCompetitors!!.remove(
                                    parent.selectedItem.toString()
                                )
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }


            val deleteBtn = view.findViewById<View>(R.id.remove) as Button
            // Deleting a row takes its count out of the sum and releases its operator. If that
            // drops the sum below the declared count, a blank row is appended before this one is
            // removed.
            deleteBtn.setOnClickListener { _ ->
                val value =
                    view.findViewById<View>(R.id.edt_select_competitor) as EditText
                val strValue = value.text.toString()

                val operatorSpinnerDelete =
                    view.findViewById<View>(R.id.spinner_select_competitor) as Spinner
                val strOperator = operatorSpinnerDelete.selectedItem.toString()

                // For example, with 3 declared and rows Vi 2 and Jio 1, deleting Jio leaves a sum
                // of 2. Because 2 is below 3, a fresh empty row is added.
                if (strValue === "" || strValue.length > 0) {
                    competitorTotal -= strValue.toInt()
                    if (strValue.isNotEmpty() && competitorTotal < totalCompetitor!!.toInt()) {
                        if (!limitOverride) addCompetitorRow("0", "")
                    }
                }

                if (selectedCompetitors!!.contains(strOperator)) selectedCompetitors!!.remove(
                    strOperator
                )

                // The row removes itself from the container it was added to, so later loops over
                // the container no longer see it.
                val parentRow = view.parent as LinearLayout
                parentRow.removeView(view)
            }

            competitorContainer.addView(view)
        }
    }

    /**
     * Used when the row counts already reach the declared total, to drop rows that no longer need
     * filling.
     */
    private fun removeEmptyCompetitorRows() {
        val rowCount = competitorContainer.childCount
        for (i in rowCount - 1 downTo 0) {
            // Rows are visited from the end, so removing one does not shift the rows still to be
            // checked. The continue skips any index with no row.
            val row = competitorContainer.getChildAt(i) ?: continue

            val edt = row.findViewById<EditText>(R.id.edt_select_competitor)
            val spinner = row.findViewById<Spinner>(R.id.spinner_select_competitor)

            val noTxt = edt.text.toString()
            val operator = spinner.selectedItem.toString()

            // A row is dropped if it lacks either an operator or a count, the same test
            // validateCompetitors uses for an incomplete row.
            if (operator == "Select" || noTxt == "") {
                (row.parent as LinearLayout).removeView(row)
            }
        }
    }

    /**
     * True as soon as any row's count field is empty. The spinner choice is not checked.
     */
    private fun hasBlankCompetitorRow(): Boolean {
        for (i in 0..<competitorContainer.childCount) {
            val edt = competitorContainer.getChildAt(i).findViewById<EditText>(R.id.edt_select_competitor)
            if (edt.text.toString() == "") return true
        }
        return false
    }

    /**
     * Walks the view tree depth first, so nested inputs inside each competitor row are switched
     * along with the row.
     */
    private fun setChildrenEnabled(enabled: Boolean, container: ViewGroup) {
        val count = container.childCount
        for (i in 0..<count) {
            val child = container.getChildAt(i)
            child.isEnabled = enabled
            if (child is ViewGroup) {
                setChildrenEnabled(enabled, child)
            }
        }
    }

    /**
     * Saves the entered details and moves to the next screen.
     */
    private fun submitDetails() {
        // Runs again to rebuild the session's operator:count string from the rows as they are at
        // submit time.
        validateCompetitors()
        // "Select" is saved as an empty profession, and the free-text field is saved as it stands
        // even when another profession is chosen.
        val profession =
            if (professionSpinner!!.selectedItem.toString()
                    .equals("Select", ignoreCase = true)
            ) "" else professionSpinner!!.selectedItem.toString()
        session.profession = profession
        session.professionOthers = professionOthersEdit!!.text.toString()
        session.setpANGIR(panEdit!!.text.toString())
        session.gstIn = gstinEdit!!.text.toString()

        // In the activation flow, nothing moves on when the session has no FRC details. A
        // "DEFAULT" plan amount moves on directly.
        if (source == "activation") {
            if (session.customerFRCDetails != null) {
                if (session.customerFRCDetails.mrp != null && session.customerFRCDetails.mrp.equals(
                        "DEFAULT", ignoreCase = true
                    )
                ) {
                    navigateNext()
                } else {
                    // Skipping FRC rewrites the plan amount to "DEFAULT" before moving on. Later
                    // code then treats it like a base-tariff plan.
                    if (session.isSkipFrc) {
                        session.customerFRCDetails.mrp = "DEFAULT"
                        navigateNext()
                    } else {
                        // Without skipping, an MPIN must already be in the session, or an error
                        // alert is shown and the screen stays.
                        if (CommonUtils.isValidString(session.frcMpin)) {
                            navigateNext()
                        } else {
                            showAlert(
                                getString(R.string.error_title), resources.getString(R.string.frc_alert)
                            )
                        }
                    }
                }
            }
        } else {
            navigateNext()
        }
    }

    /**
     * Locks every input, including each competitor row, once the form is handed to the declaration
     * step. enableFields reverses it.
     */
    private fun disableFields() {
        professionSpinner!!.isEnabled = false
        totalCompetitorEdit!!.isEnabled = false
        panEdit!!.isEnabled = false
        editFrcButton.isEnabled = false
        payButton.isEnabled = false
        nextButton!!.isEnabled = false
        form16Radio?.isEnabled = false
        panNoRadio?.isEnabled = false
        skipFrcCheckBox.isEnabled = false
        setChildrenEnabled(false, competitorContainer)
    }

    /**
     * Lets the owner hide the edit-page icon, which navigateNext otherwise shows after a
     * successful save.
     */
    fun hideEditPage() {
        editPageImage?.visibility = View.GONE
    }

    /**
     * A null parent means no confirmation is shown and the flow stops here.
     */
    private fun proceedWithCallback(baseClass: BaseClassActivation?) {
        baseClass?.showNonEditableMessage(ActivationCallback(baseClass, this))
    }

    /**
     * Holds the parent and this fragment so the confirmation dialog can resume the flow.
     * Confirming resets the mobile connection and then opens the POS declaration, while cancelling
     * changes nothing.
     */
    class ActivationCallback(
        private val baseClass: BaseClassActivation, private val fragment: FragmentAdditionalEkyc
    ) : ConfirmListener {
        override fun onConfirm() {
            baseClass.resetMobileConnection()
            fragment.openPosDeclaration()
        }

        override fun onCancel() {
        }
    }

    /**
     * Chooses the next step from two facts: whether a local reference is needed and where the
     * screen was opened from. Before that, it clears stale local-reference data and saves the
     * connection count.
     */
    fun navigateNext() {
        val allowedCircles: String =
            PrefsManager.getInstance().getString("lr_allowed_circles", "")
        // The pref holds a comma-separated circle list. For example, "C1,C2" makes a user in
        // circle "C2" match when the customer is outstation.
        val allowedCirclesList = allowedCircles.split(",")

        val baseClass = parentFragment as? BaseClassActivation

        // A local reference is needed only for an outstation customer whose user circle appears in
        // the allowed list.
        val isLocalRef =
            session.isOutstation && allowedCirclesList.contains(SmartUser.getInstance().userCircle)
        if (!isLocalRef) {
            // Clear old local reference values when no local reference is needed
            val localRefDetails: LocalRefDetails? = session.localRefDetails
            // Every stored ID type, number, photo and capture time for both ID and address proofs
            // is blanked, and the object is written back to the session.
            if (localRefDetails != null) {
                localRefDetails.setPoiDateTimeBack("")
                localRefDetails.setPoiDateTimeFront("")
                localRefDetails.setPoaDateTimeBack("")
                localRefDetails.setPoaDateTimeFront("")
                localRefDetails.setPoiPhotoFront("")
                localRefDetails.setPoiPhotoBack("")
                localRefDetails.setPoaPhotoFront("")
                localRefDetails.setPoaPhotoBack("")
                localRefDetails.setPoiNumber("")
                localRefDetails.setPoaNumber("")
                localRefDetails.setPoiType("")
                localRefDetails.setPoaType("")
                session.localRefDetails = localRefDetails
            }

        }

        // The count is saved exactly as typed, including any leading zero.
        val noOfConnections = totalCompetitorEdit!!.text.toString()

        session.setNoOfConection(noOfConnections)

        // Moving on requires a saved competitor string, either the operator:count list or the "0"
        // that validateAndNext stores for a zero count.
        if (CommonUtils.isValidString(session.totalCompetitorValue)) {
            editPageImage?.visibility = View.VISIBLE
            // Needing a local reference sends the activation flow to the parent's identity screen
            // and the other flow to onRefresh. Otherwise activation asks for confirmation, and the
            // other flow goes back.
            if (isLocalRef) {
                if (source == "activation") {
                    if (baseClass != null) {
                        baseClass.loadIdentityFragment(isLocalRef)
                    } else {
                        logger.info("Not instance of base class")

                    }
                } else {
                    callback?.onRefresh()
                }
            } else {
                if (source == "activation")
                    proceedWithCallback(baseClass)
                else
                    callback?.onBack()
            }
        } else {
            // Reached when no competitor string was saved, for example when the declared count was
            // retyped after the rows were filled.
            showToast("Please enter valid competitor details")
        }
    }


}
