/*
 * RvActivity hosts the re-verification flow inside one container. It starts on the MSISDN
 * authentication screen and swaps in ekyc screens, declaration dialogs and a withdraw sheet as its
 * navigator and listener callbacks fire. Its state is held in shared singletons (RvSessionStore,
 * HypervergeSession, ActivationSession) and in captured image files. clearSession wipes all of
 * them, and it runs on every path that leaves the flow: back, confirm, error, abort broadcast and
 * forced logout. setContentView must come before setupActionBar, which must come before the first
 * screen is added, so that the session is reset and the ekyc flags are stamped before any screen
 * reads them.
 */
package com.norlanex.rv.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.connectiontype.ActivationType
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.activation.ui.dkyc.`in`.lrdentity.VILFragmentLocalRefIdentity
import com.norlanex.activation.ui.ekyc.caf.additional.FragmentAdditionalEkyc
import com.norlanex.activation.ui.ekyc.caf.address.AddressDetailsFragment
import com.norlanex.activation.ui.ekyc.caf.personal.PersonalDetailsFragment
import com.norlanex.core.bottomsheet.WithdrawBottomSheet
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.listener.RetryListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.device.BiometricSdk
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.ui.idea.LoginActivity
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.ui.authentication.FragmentRVMsisdnAuthentication
import com.norlanex.rv.ui.ekyc.declaration.customer.FragmentCustomerDeclarationRVEkyc
import com.norlanex.rv.ui.ekyc.declaration.pos.PosDeclarationFragment
import com.norlanex.rv.ui.ekyc.order.FragmentRvEkycCafStatus
import com.norlanex.rv.ui.order.FragmentRVOrderGeneration
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import org.apache.log4j.Logger

@AndroidEntryPoint
class RvActivity : com.norlanex.rv.ui.Hilt_RvActivity(), RvNavigator,
    NavigationListener.ScreenActionListener {

    /**
     * Records failures to show dialogs and the forced logout.
     */
    private val logger: Logger = Logger.getLogger(RvActivity::class.java.name)
    /**
     * Stays null until registerAbortReceiver runs; onDestroy checks for null before it
     * unregisters.
     */
    private var abortReceiver: BroadcastReceiver? = null
    private lateinit var actionBarTitle: TextView
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * True when the activity is recreated from saved state. setupActionBar then skips
     * clearSession, so a configuration change does not wipe a flow that is in progress.
     */
    private var isRestoring = false

    // ------------- Lifecycle -------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // On a fresh start setupActionBar clears the session and sets the ekyc flags before the
        // first screen is added.
        super.onCreate(savedInstanceState)
        // Must come before setupActionBar, which looks up R.id.toolbar in this layout.
        setContentView(R.layout.rv_activity)

        // Has to be set before setupActionBar, which reads it.
        isRestoring = savedInstanceState != null
        setupActionBar()

        // On restore the fragment manager re-adds the saved screens, so adding the authentication
        // screen again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(
                R.id.baseContainer,
                FragmentRVMsisdnAuthentication.newInstance(),
                false,
                "FragmentRVMsisdnAuthentication"
            )
        }
        // Registered on every create, restored ones included, and paired with the unregister in
        // onDestroy.
        registerAbortReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated, so ActivationSession is reset then
        // as well. RvSessionStore is left alone in that case.
        ActivationSession.resetInstance()
        if (abortReceiver != null) unregisterAbortReceiver()
    }

    /**
     * The toolbar up arrow runs the same exit rules as the hardware back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            handleBackNavigation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // ------------- Setup -------------

    private fun setupActionBar() {
        // Removes fullscreen so the status bar shows, tinted with the brand colour set on the next
        // line.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // MATCH_PARENT in both directions with CENTER gravity lets the custom view fill the bar,
        // which keeps the title centred.
        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent because the layout params are passed to setCustomView instead.
        val actionBarView = inflater.inflate(R.layout.rv_actionbar, null)
        actionBarTitle = actionBarView.findViewById(R.id.tvActionBarTitle)
        actionBarTitle.text = getString(R.string.reverification)
        // setDisplayOptions replaces every flag, so the up arrow is switched back on below and the
        // default title stays off, leaving only the custom title and the arrow.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)

        supportActionBar!!.setCustomView(actionBarView, layoutParams)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)

        // Runs before the ekyc flags are set. clearSession calls ActivationSession.resetInstance,
        // so in the reverse order the new values would be dropped.
        if (!isRestoring) clearSession()

        // When the intent carries the ekyc marker, stamp it on activationSession;
        // for ekyc re-verification also set the activation type, connection type
        // and the user's circle.
        if (intent != null && intent.hasExtra("isEkycRv")) {
            // The default is never used, because hasExtra was checked first. An explicit false
            // only sets ekyc to false and leaves the activation type, connection type and circle
            // untouched.
            val isEkycRv = intent.getBooleanExtra("isEkycRv", false)
            ActivationSession.getInstance().setEkyc(isEkycRv)
            if (isEkycRv) {
                ActivationSession.getInstance().setActivationType(ActivationType.EKYCRV)
                ActivationSession.getInstance().setConnectionType(ConnectionType.NEW.value)
                ActivationSession.getInstance().setActivatingMsisdnCircle(
                    SmartUser.getInstance().userCircle
                )
            }
        }
    }

    // ------------- Broadcast: abort reverification -------------

    private fun registerAbortReceiver() {
        // Wipes the session and puts the authentication screen back on top without finishing the
        // activity, so the user can start over.
        abortReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                clearSession()
                showMsisdnAuthentication()
            }
        }

        // From API 33 the receiver must be flagged; the abort comes from this app's own screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The action is a plain string, so senders must use exactly the same text.
            registerReceiver(
                abortReceiver,
                IntentFilter("ACTION_TRXN_ABORT_REVERIFICATION"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                abortReceiver,
                IntentFilter("ACTION_TRXN_ABORT_REVERIFICATION")
            )
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not registered; the exception is caught so
     * onDestroy can finish.
     */
    private fun unregisterAbortReceiver() {
        try {
            unregisterReceiver(abortReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ------------- Navigation + session -------------

    // Order and CAF status screens end the flow directly; elsewhere the user
    // is asked before leaving when there is progress to lose.
    protected fun handleBackNavigation() {
        // Traced cases: with entries on the stack and the current screen being order generation,
        // the flow ends at once. With an empty stack and the authentication screen showing, no
        // email means a silent exit. With an empty stack and any other screen, the press does
        // nothing.
        val count = supportFragmentManager.backStackEntryCount
        val currentFragment = supportFragmentManager.findFragmentById(R.id.baseContainer)

        if (count > 0) {
            if (currentFragment is FragmentRVOrderGeneration ||
                currentFragment is FragmentRvEkycCafStatus) {
                clearSession()
                finish()
            } else {
                showExitConfirmation()
            }
        } else if (currentFragment is FragmentRVMsisdnAuthentication) {
            // A stored email counts as progress, so the user is asked before it is discarded.
            if (RvSessionStore.INSTANCE.getEmail() != null) {
                showExitConfirmation()
            } else {
                clearSession()
                finish()
            }
        }
    }

    /**
     * The order matters. The image URIs are read from HypervergeSession before its clearSession
     * runs, since afterwards the paths would be gone. The password image path depends on
     * SmartUser's login MSISDN.
     */
    private fun clearSession() {
        RvSessionStore.INSTANCE.clearAll()
        val session = HypervergeSession.getInstance()
        CameraFileUtils.deleteIfExists(session.getLiveImageUri())
        CameraFileUtils.deleteIfExists(session.getPoiFrontImgUri())
        CameraFileUtils.deleteIfExists(session.getPoiBackImgUri())
        session.clearSession()
        ActivationSession.resetInstance()
        CameraFileUtils.deleteIfExists(getPasswordImagePath())
    }

    private fun getPasswordImagePath(): String =
        CameraFileUtils.getDocumentDir(application).toString() +
                File.separator + "pwd" +
                SmartUser.getInstance().loginMsisdnNumber +
                ".png"

    /**
     * The abort broadcast can arrive while the activity is finishing, and adding a screen at that
     * point would serve no purpose.
     */
    private fun showMsisdnAuthentication() {
        if (!isFinishing) {
            addFragment(
                R.id.baseContainer,
                FragmentRVMsisdnAuthentication.newInstance(),
                false,
                "FragmentRVMsisdnAuthentication"
            )
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK leaves LoginActivity as the only activity in the task;
     * onPrevious then wipes the session and finishes this one.
     */
    private fun logoutToLogin() {
        if (!isFinishing) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            onPrevious()
        }
    }

    // ------------- Ui helper -------------

    override fun setActionBarTitle(title: String?, icon: ActionBarIcon?) {
        super.setActionBarTitle(title, icon)
        if (title == null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            actionBarTitle.text = ""
        }
    }

    /**
     * OK resets the sessions, deletes the images and finishes; Cancel only closes the dialog and
     * the flow carries on.
     */
    private fun showExitConfirmation() {
        CommonUtils.showTwoButtonDialog(
            this,
            getString(R.string.alert),
            getString(R.string.alert_trxn_exit_msg),
            getString(R.string.ok),
            getString(R.string.cancel),
            object : ConfirmListener {
                override fun onConfirm() {
                    ActivationSession.resetInstance()
                    clearSession()
                    finish()
                }

                override fun onCancel() {
                    // do nothing
                }
            }
        )
    }

    fun showBlockingError(message: String) {
        // Skips the dialog when the activity is not active, so the error is dropped and the flow
        // stays open.
        if (!isActivityActive) return
        showConfirmDialog(message, false, object : RetryListener {
            // Despite the callback name, acknowledging the error ends the flow: the session is
            // wiped, the back stack popped and the activity finished.
            override fun onRetry() {
                clearSession()
                popFragmentBackStack()
                finish()
            }
        })
    }

    override fun onHome() {
        if (!isFinishing) {
            // The dialog is posted to the UI thread, so this callback can be called from any
            // thread.
            runOnUiThread {
                showInvalidDeviceDialog(this, this)
            }
        }
    }

    /**
     * Each of these callbacks opens a fixed ekyc screen with the "rvEkyc" argument and its own
     * tag. onRefresh opens local reference identity, onHelp opens personal details, onNext opens
     * address and onCancelAction opens additional details.
     */
    override fun onRefresh() {
        replaceFragment(
            R.id.baseContainer,
            VILFragmentLocalRefIdentity.newInstance("rvEkyc"),
            "local_ref_identity"
        )
    }

    override fun onSearch() {
        // A mock location is treated as a blocking error, so the flow ends once the user
        // acknowledges it.
        showBlockingError(getString(R.string.msg_mock_location))
    }

    override fun onHelp() {
        replaceFragment(
            R.id.baseContainer,
            PersonalDetailsFragment.create("rvEkyc"),
            "FragmentPersonalEkyc"
        )
    }

    override fun onNext() {
        replaceFragment(
            R.id.baseContainer,
            AddressDetailsFragment.newInstance("rvEkyc"),
            "FragmentAddressEkyc"
        )
    }

    /**
     * super is not called, so the system never pops screens or closes the activity on its own;
     * handleBackNavigation makes every decision.
     */
    override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onBack() {
        handleBackNavigation()
    }

    override fun onCancelAction() {
        replaceFragment(
            R.id.baseContainer,
            FragmentAdditionalEkyc.newInstance("rvEkyc"),
            "FragmentAdditionalEkyc"
        )
    }

    /**
     * Shown as a dialog that cannot be cancelled, styled as a bottom sheet. Any failure to show
     * it, such as after the state has been saved, is logged and not thrown.
     */
    override fun goBack() {
        try {
            val fragmentCustomerDeclarationRVEkyc =
                FragmentCustomerDeclarationRVEkyc.create()
            fragmentCustomerDeclarationRVEkyc.isCancelable = false
            fragmentCustomerDeclarationRVEkyc.setStyle(
                DialogFragment.STYLE_NORMAL,
                com.norlanex.activation.R.style.Theme_Design_BottomSheetDialog
            )
            fragmentCustomerDeclarationRVEkyc.show(
                requireFragmentManager(),
                "Customer Declaration"
            )
        } catch (e: Exception) {
            logger.info("fragmentCustomerDeclarationRVEkyc : " + e.message)
        }
    }

    override fun showPosDeclaration() {
        try {
            val fragmentPosDeclarationRVEkyc = PosDeclarationFragment.newInstance()
            fragmentPosDeclarationRVEkyc.isCancelable = false
            fragmentPosDeclarationRVEkyc.setStyle(
                DialogFragment.STYLE_NORMAL,
                com.norlanex.activation.R.style.Theme_Design_BottomSheetDialog
            )
            fragmentPosDeclarationRVEkyc.show(
                requireFragmentManager(),
                "POS Declaration"
            )
        } catch (e: Exception) {
            logger.info("fragmentPosDeclarationRVEkyc : " + e.message)
        }
    }

    /**
     * Cancelling the withdrawal reopens the declaration the user came from (customer or POS).
     * Confirming abandons the whole flow through onPrevious.
     */
    override fun navigateTo(msg: String, isCustomerDeclaration: Boolean) {
        if (!isActivityActive) return
        try {
            val bottomSheet = WithdrawBottomSheet.newInstance(
                msg,
                object : WithdrawBottomSheet.WithdrawCallback {
                    override fun onWithdrawCancelled() {
                        if (isCustomerDeclaration) goBack() else showPosDeclaration()
                    }
                    override fun onWithdrawConfirmed() {
                        onPrevious()
                    }
                }
            )
            bottomSheet.isCancelable = false
            bottomSheet.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.DialogSlideAnim
            )
            // The tag includes the flag, so the customer sheet and the POS sheet never share a
            // tag.
            bottomSheet.show(requireFragmentManager(), "WithDrawBottomSheet_$isCustomerDeclaration")
        } catch (e: IllegalStateException) {
            logger.info("BaseClassActivation.openWithDrawBottomSheet " + e.message)
        }
    }

    /**
     * Ends the flow: the session singletons and image files are wiped, then the activity is
     * finished.
     */
    override fun onPrevious() {
        ActivationSession.resetInstance()
        clearSession()
        finish()
    }

    // ------------- ActivityResult: forward biometric SDK callbacks -------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with codes at or above BiometricSdk.REQUEST_CODE reach the
        // SDK; cancelled ones stop here.
        if (resultCode == RESULT_OK && requestCode >= BiometricSdk.REQUEST_CODE) {
            BiometricSdk.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The activity is passed twice. context shows the dialog and is checked for finishing;
         * logoutContext supplies strings, prefs, the logger and the logout.
         */
        private fun showInvalidDeviceDialog(
            context: Activity,
            logoutContext: RvActivity
        ) {
            CommonUtils.showPositiveDialog(
                context,
                logoutContext.getString(R.string.alert_title),
                logoutContext.getString(R.string.error_device_not_valid),
                object : ConfirmListener {
                    override fun onConfirm() {
                        logoutContext.logger.info("invalidedSession User force fully logout")
                        // On the UI thread the registration and login flags are set to false, app
                        // data and the local database are cleared, and only then does the user go
                        // to the login screen.
                        if (context != null && !context.isFinishing()) {
                            context.runOnUiThread(Runnable {
                                logoutContext.prefs.put("user_registered", false)
                                logoutContext.prefs.put("login_status", false)
                                CommonUtils.clearAppData(logoutContext.application)
                                SmartDbManager.getInstance(logoutContext.application)
                                    .helper
                                    .clearAll()
                                logoutContext.logoutToLogin()
                            })
                        }
                    }

                    override fun onCancel() {
                        //Do nothing
                    }
                })
        }
    }
}
