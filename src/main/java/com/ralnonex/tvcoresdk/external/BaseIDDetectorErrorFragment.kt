/*
 * Shows the ID card image that failed detection beside a list of API errors, and lets the user
 * retry by going back. bindingView fills the nullable view fields from the layout, applyTheme
 * styles them from the global theme, onViewCreated sizes the mask view, and setupView puts
 * idCardBitmap and errors into the views and wires the retry button. Views are accessed with safe
 * calls, so a view missing from the layout is skipped rather than failing.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.R

open class BaseIDDetectorErrorFragment : BaseFragment() {

    protected var ivIDCard: ImageView? = null
    protected var rvErrors: RecyclerView? = null
    protected var ibTryAgain: AppCompatImageButton? = null
    protected var tvTrademark: TextView? = null
    protected var maskView: MaskView? = null
    /**
     * setupView reads this and errors only once, so assign both before it runs; later assignments
     * do not reach the image or the adapter.
     */
    open var idCardBitmap: Bitmap? = null
    open var errors: List<TVApiError>? = null

    override fun getLayoutResId(): Int {
        return R.layout.tv_fragment_id_detector_error
    }

    override fun bindingView(view: View) {
        maskView = view.findViewById(R.id.mask_view)
        rvErrors = view.findViewById(R.id.rv_errors)
        // The card image is the mask view's own ImageView, so it stays null whenever mask_view is
        // not found.
        ivIDCard = maskView?.imageView
        ibTryAgain = view.findViewById(R.id.ib_try_again)
        tvTrademark = view.findViewById(R.id.tv_trademark)
    }

    /**
     * Read from BaseTrustVisionSDK.theme on every access, so a theme change takes effect on the
     * next applyTheme call.
     */
    protected val currentScreenTheme: TVIdConfirmationTheme
        protected get() = BaseTrustVisionSDK.theme.idConfirmationTheme

    override fun applyTheme() {
        view?.setBackgroundColor(currentScreenTheme.backgroundColor)
        tvTrademark?.let { it.applyLabelStyle(currentScreenTheme.normalLabelTheme) }
        tvTrademark?.visibility = if (currentScreenTheme.showTrademark) View.VISIBLE else View.GONE
        //icon close
        closeButton?.let { it.setImage(currentScreenTheme.closeButtonImage, R.drawable.tv_ic_close) }
        relocateCloseButton(currentScreenTheme.closeButtonLocation)
    }

    private fun loadCardImage() {
        ivIDCard?.clipToOutline = true
        ivIDCard?.setImageBitmap(idCardBitmap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateConstraintMaskView(view)
    }

    private fun updateConstraintMaskView(view: View) {
        val cardType = configurationByHostApp.cardType
        val rootView = view.findViewById<ConstraintLayout>(R.id.root_view)
        val configViewRatio = configDecider.idCardMaskViewRatio
        // A configured ratio overrides card orientation; for example, a ratio of 1.5 is passed as
        // 1.5f and the orientation check is never reached.
        if (configViewRatio != null) {
            maskView?.updateConstraint(configViewRatio.toFloat(), rootView)
            return
        }
        // A null card type, or any orientation other than HORIZONTAL, gives PORTRAIT.
        val viewMode = if (cardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) MaskView.ViewMode.LANDSCAPE else MaskView.ViewMode.PORTRAIT
        maskView?.updateConstraint(viewMode, rootView)
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()
        loadCardImage()
        rvErrors?.layoutManager = LinearLayoutManager(viewContext)
        rvErrors?.adapter = ErrorListAdapter(errors)
        ibTryAgain?.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(v: View) {
                this@BaseIDDetectorErrorFragment.tvActivity?.onBackPressed()
            }
        })
    }
}
