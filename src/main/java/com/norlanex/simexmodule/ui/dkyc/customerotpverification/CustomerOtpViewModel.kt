/*
 * Backs a customer OTP screen by holding view state (message, visibility, resend text, progress,
 * text colour) in StateFlows that the screen binds to. User intents are sent into an unlimited
 * channel that a coroutine started in init drains through CustomerOtpIntentCollector, and one-off
 * messages go out through messageChannel as CustomerOtpEffect values. Submitting an alternate
 * number validates it, builds a payload and asks the repository for an OTP, while verifyOtp runs a
 * verification flow. Each repository flow passes through start, catch and completion hooks and
 * then a collector that receives this ViewModel. A CountDownTimer kept in countDownTimer drives
 * the resend countdown and is cancelled in onCleared.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import android.app.Application
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.model.SmartUser
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.resitory.SimexDkycRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class CustomerOtpViewModel(
    internal val mApplication: Application,
    repositoryProvider: SimexRepositoryProvider,
    internal val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser
) : BaseSimexViewModel(mApplication) {

    /**
     * Kept private and exposed read-only as otpFlow; setBasicText fills it with the formatted
     * prompt that contains the entered alternate number.
     */
    private val mutableOtp = MutableStateFlow("")
    val otpFlow: StateFlow<String> = mutableOtp.asStateFlow()
    val messageText = MutableStateFlow("")
    /**
     * Holds View visibility constants so layouts can bind them directly; the error and resend rows
     * start hidden.
     */
    val errorVisibility = MutableStateFlow(View.GONE)
    val resendVisibility = MutableStateFlow(View.GONE)
    val liveMessage = MutableLiveData<String>()
    val resendEnabled = MutableStateFlow(false)
    val progressVisible = MutableStateFlow(false)
    val resendText = MutableStateFlow("")
    private val repository: SimexDkycRepositoryImpl = repositoryProvider.simexDkycRepository
    /**
     * Keeps the timer that countDownClock started so onCleared can cancel it.
     */
    internal var countDownTimer: CountDownTimer? = null

    internal val logger = Logger.getLogger(this::class.java.simpleName)
    private val exceptionHandler = CustomerOtpExceptionHandler(CoroutineExceptionHandler)
    /**
     * A ColorStateList with one empty state set applies its single colour in every view state. The
     * lazy delegate resolves the colour resource on first use, which for normalColor is the
     * construction of otpTextColor.
     */
    private val normalColor by lazy {
        ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(ContextCompat.getColor(mApplication, R.color.colorDeepBlack))
        )
    }
    private val errorColor by lazy {
        ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(ContextCompat.getColor(mApplication, R.color.error_brandx))
        )
    }
    val otpTextColor = MutableStateFlow(normalColor)
    /**
     * UNLIMITED capacity means send never suspends, so processUserIntent returns at once and
     * intents are handled in the order sent.
     */
    private val intentChannel = Channel<CustomerOtpIntent>(Channel.UNLIMITED)
    val messageChannel = Channel<CustomerOtpEffect>(Channel.UNLIMITED)

    /**
     * Both calls only launch coroutines in viewModelScope, so their work runs after construction
     * ends.
     */
    init {
        setBasicText()
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // This collect does not finish while the channel stays open, so the coroutine lives
            // until viewModelScope is cancelled.
            intentChannel.receiveAsFlow().collect(
                CustomerOtpIntentCollector(this@CustomerOtpViewModel)
            )
        }
    }

    private fun setBasicText() = viewModelScope.launch {
        mutableOtp.emit(
            String.format(
                mApplication.resources.getString(R.string.simex_otp_bottom_sheet_enter_otp_sent_to_reference_number),
                simExCustomer.getuserEnteredAlternateNo()
            )
        )
        resendText.emit(
            mApplication.resources.getString(R.string.simex_otp_bottom_sheet_resend_otp)
        )
    }

    /**
     * The catch operator handles only upstream failures; an exception thrown inside the collector
     * reaches exceptionHandler instead.
     */
    internal fun verifyOtp(mobileNumber: String, otp: String) = viewModelScope.launch(exceptionHandler) {
        repository.verifyOtp(mobileNumber, otp, false)
            .onStart { verifyOtpOnStart() }
            .catch { verifyOtpOnCatch(it) }
            .onCompletion { verifyOtpOnCompletion() }
            .collect(CustomerOtpVerifyCollector(this@CustomerOtpViewModel, mobileNumber, otp))
    }

    /**
     * Shows the resend row with the countdown label and disables it before the timer starts.
     */
    internal fun countDownClock() = viewModelScope.launch {
        resendVisibility.emit(View.VISIBLE)
        resendText.emit(mApplication.resources.getString(R.string.resend_in))
        resendEnabled.emit(false)
        countDownTimer = CountDownClock(this@CustomerOtpViewModel).start()
    }

    internal suspend fun submitAlternateNo() {
        val alternateNo = simExCustomer.getuserEnteredAlternateNo()
        // The enhancement flag is read from the SmartUser singleton, not from the injected
        // smartUser.
        if (SmartUser.getInstance().isSimexEnhancmentEnable()) {
            validateEnhancedAlternateNo(alternateNo)
        } else {
            validateAlternateNo(alternateNo)
        }
    }

    private suspend fun validateEnhancedAlternateNo(alternateNo: String) {
        // A number passes when it has at least 10 characters and differs from both the login
        // MSISDN and the customer's mobile number; characters are not checked.
        if (alternateNo.length >= 10) {
            if (alternateNo != SmartUser.getInstance().getLoginMsisdnNumber() && alternateNo != simExCustomer.getCustomerMobileNo()) {
                val originalAltNo = simExCustomer.getCustomerOriginalAltNo()
                // Numbers are sent pipe-separated: entered number, then original alternate number and/or MSISDN
                val msgToSend =
                    if (originalAltNo != null && originalAltNo.trim().isNotEmpty()) {
                        // With entered number A, stored original B and MSISDN M, the payload is
                        // "A|M" when B equals A, else "A|B|M"; with no non-blank original it is
                        // "A|" plus the customer number to send.
                        if (originalAltNo == alternateNo) {
                            "$alternateNo|${simExCustomer.getMsisdn()}"
                        } else {
                            "$alternateNo|$originalAltNo|${simExCustomer.getMsisdn()}"
                        }

                    } else {
                        "$alternateNo|${SmartUser.getInstance().getCustomerNoNeedToSend()}"
                    }
                generateOtp(msgToSend)
            } else {
                // A rejected number is reported as a ShowMessage effect and no OTP is requested.
                messageChannel.send(
                    CustomerOtpEffect.ShowMessage(
                        mApplication.resources.getString(R.string.error_alternate_no)
                    )
                )
            }

        } else {
            messageChannel.send(
                CustomerOtpEffect.ShowMessage(
                    mApplication.resources.getString(R.string.msg_enter_valid_msisdn_otp)
                )
            )
        }
    }

    /**
     * Same rules as the enhanced path, but the bare number is sent as the OTP target.
     */
    private suspend fun validateAlternateNo(alternateNo: String) {
        if (alternateNo.length >= 10) {
            if (alternateNo != SmartUser.getInstance().getLoginMsisdnNumber() && alternateNo != simExCustomer.getCustomerMobileNo()) {
                generateOtp(alternateNo)
            } else {
                messageChannel.send(
                    CustomerOtpEffect.ShowMessage(
                        mApplication.resources.getString(R.string.error_alternate_no)
                    )
                )
            }

        } else {
            messageChannel.send(
                CustomerOtpEffect.ShowMessage(
                    mApplication.resources.getString(R.string.msg_enter_valid_msisdn_otp)
                )
            )
        }
    }

    /**
     * Shows the error row and turns the OTP text to the error colour; resetErrorInOtp reverses
     * both.
     */
    internal fun errorInVerifyOtpResponse() = viewModelScope.launch {
        errorVisibility.emit(View.VISIBLE)
        otpTextColor.emit(errorColor)
    }

    private fun generateOtp(
        alternateNo: String
    ) = viewModelScope.launch {
        // A null contract type is sent as an empty string, and the customer number comes from the
        // injected smartUser.
        repository.generateOtp(
            alternateNo,
            "customer",
            simExCustomer.getContractType() ?: "",
            smartUser.getCustomerNoNeedToSend()
        ).onStart { generateOtpStart(this@CustomerOtpViewModel) }
            .catch { generateOtpCatch(this@CustomerOtpViewModel, it) }
            .onCompletion { generateOtpFailure(this@CustomerOtpViewModel) }
            .collect(CustomerOtpResponseCollector(this@CustomerOtpViewModel))
    }

    /**
     * Stops the countdown so its callbacks do not keep firing after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }

    /**
     * Launching lets callers hand over intents without suspending.
     */
    fun processUserIntent(intent: CustomerOtpIntent) = viewModelScope.launch {
        intentChannel.send(intent)
    }

    fun resetErrorInOtp() = viewModelScope.launch {
        errorVisibility.emit(View.GONE)
        otpTextColor.emit(normalColor)
    }

}
