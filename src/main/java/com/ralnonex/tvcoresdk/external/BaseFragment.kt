/*
 * Provides the shared lifecycle for SDK screens hosted by a BaseTrustVisionActivity: on attach it
 * keeps the activity, on view creation it inflates the subclass layout, binds views, wires the
 * close button and runs setupView, and any throwable there is handed to the activity's
 * unexpected-exception handler. Session, configuration and settings resolver are read from
 * TVSessionState when the fragment is constructed. Navigation and error reporting are delegated to
 * the activity, with next-step and finish checks posted to its UI thread. A main-thread handler is
 * shared with subclasses and emptied on destroy.
 */
package com.ralnonex.tvcoresdk.external

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.TVClientSettingsResolver
import com.ralnonex.tvcoresdk.internal.TVSessionState
import okhttp3.Call

@Keep
abstract class BaseFragment :
    Fragment(),
    BaseView {
    companion object {
        const val TV_THEME_CHANGED_EVENT = "TV_THEME_CHANGED_EVENT"

        private val TAG: String = BaseFragment::class.java.simpleName
    }

    /**
     * Null until onViewCreated looks up btn_close; a layout without that id leaves it null, and
     * the close-button helpers then do nothing.
     */
    protected var closeButton: AppCompatImageButton? = null

    override val fragmentMainHandler = Handler(Looper.getMainLooper())

    protected val tvAppState: TVSessionState = TVSessionState

    /**
     * These values are read once from the shared state at construction.
     */
    protected var configurationByHostApp: TVSDKConfiguration = tvAppState.configuration

    protected var configurationByLocal: LocalClientConfig = tvAppState.localConfig

    protected var configurationByServer: TVClientSettings? = BaseTrustVisionSDK.configurationByServer

    /**
     * Consulted by subclasses for feature flags such as the liveness time limit, capture-button
     * behaviour and selfie video upload.
     */
    internal var configDecider: TVClientSettingsResolver = tvAppState.events

    private var mApiCalls: List<Call>? = null

    /**
     * Set in onAttach; the navigation helpers use safe calls, so they do nothing while it is null.
     */
    var tvActivity: BaseTrustVisionActivity? = null

    protected val session: DetectionSession = tvAppState.session

    private fun setCloseButton() {
        closeButton?.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(view: View) {
                onClickCloseButton()
            }
        })
    }

    protected open fun addFragment(fragment: Fragment) {
        tvActivity?.commitAddFragment(fragment)
    }

    protected abstract fun applyTheme()

    protected abstract fun bindingView(view: View)

    protected open fun clearFragments() {
        tvActivity?.clearFragments()
    }

    protected open fun disableCloseButton() {
        closeButton?.isEnabled = false
        // Alpha 130 out of 255 draws the disabled icon at about 51% opacity; enableCloseButton
        // restores 255.
        closeButton?.imageAlpha = 130
    }

    protected open fun enableCloseButton() {
        closeButton?.isEnabled = true
        closeButton?.imageAlpha = 255
    }

    protected abstract fun getLayoutResId(): Int

    override val viewContext: Context?
        get() = context

    override fun moveToNextStep() {
        // doNext is posted to the activity's UI thread, so it runs there whichever thread calls
        // this.
        this@BaseFragment.tvActivity?.runOnUiThread {
            this@BaseFragment.tvActivity?.doNext()
        }
    }

    override fun onAPIErrors(apiError: TVApiError) {
        // The error is stored on the session before checkFinish is posted, so it is already set
        // when the activity checks whether to finish.
        val detectionError = TVDetectionError(apiError)
        session.error = detectionError
        this@BaseFragment.tvActivity?.runOnUiThread {
            this@BaseFragment.tvActivity?.checkFinish()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the host is not a BaseTrustVisionActivity; the activity's apiCalls
        // list is captured at attach time.
        tvActivity = activity as BaseTrustVisionActivity?
        mApiCalls = tvActivity!!.apiCalls
    }

    open fun onBackFromStack() {

    }

    open fun onBackPressed() {
        tvActivity?.handleBackPressed()
    }

    protected open fun onClickCloseButton() {
        tvActivity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, so nothing
        // posted by this fragment or its subclasses runs after destroy.
        fragmentMainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            // Views are bound before setupView so subclass setup can use them; a failure anywhere
            // in this chain goes to the activity instead of propagating.
            bindingView(view)
            closeButton = view.findViewById(R.id.btn_close)
            setCloseButton()
            setupView()
        } catch (e: Throwable) {
            tvActivity?.handleUnexpectedException(e)
        }
    }

    /**
     * TOP_RIGHT re-anchors the button to its parent's end with a 10-pixel margin, for
     * ConstraintLayout and RelativeLayout parents only; any other parent is left unchanged. NONE
     * hides it with INVISIBLE, which keeps its layout space.
     */
    protected fun relocateCloseButton(buttonLocation: ButtonLocation) {
        when (buttonLocation) {
            ButtonLocation.TOP_RIGHT -> {

                if (closeButton?.parent is ConstraintLayout) {
                    val constraintLayout = closeButton!!.parent as ConstraintLayout

                    val constraintSet = ConstraintSet()

                    constraintSet.clone(constraintLayout)

                    // Clearing both start and left keeps the button from being centred between an
                    // old left anchor and the new end constraint.
                    constraintSet.clear(closeButton!!.id, ConstraintSet.START)
                    constraintSet.clear(closeButton!!.id, ConstraintSet.LEFT)

                    constraintSet.connect(
                        closeButton!!.id, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END, 10
                    )
                    constraintSet.applyTo(constraintLayout);
                } else if (closeButton?.parent is RelativeLayout) {
                    val layoutParams: RelativeLayout.LayoutParams =
                        closeButton!!.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.marginEnd = 10
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed rules.
                    closeButton?.layoutParams = layoutParams
                }
            }
            ButtonLocation.NONE -> {
                closeButton?.visibility = View.INVISIBLE
            }
            else -> {
                //do nothing
            }
        }
    }

    protected open fun replaceAddFragment(fragment: Fragment) {
        tvActivity?.commitReplaceAddToBackStackFragment(fragment)
    }

    protected open fun replaceFragment(fragment: Fragment) {
        tvActivity?.commitReplaceFragment(fragment)
    }

    @Throws(TVEmptyException::class)
    protected open fun setupView() {
        applyTheme()
    }
}
