/*
 * Shows a scanning screen built from the current session's first selfie and its front card image,
 * with an animated bar moving over them. bindingView caches the views, and setupView, which
 * unwraps them with !!, relies on it having run first. The card image's aspect ratio is set at
 * runtime from the host app's card orientation through a ConstraintSet on the image group.
 * Subclasses can extend binding and setup and must call super.
 */
package com.ralnonex.tvcoresdk.external

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.R

@Keep
open class BaseScanningFragment : BaseFragment() {
    private var ivSelfie: ImageView? = null
    private var ivIdCard: ImageView? = null
    private var groupImage: ConstraintLayout? = null
    private var scanningRange: LinearLayout? = null
    private var ivScanningBar: ImageView? = null

    @CallSuper
    override fun bindingView(view: View) {
        ivSelfie = view.findViewById(R.id.iv_selfie)
        ivIdCard = view.findViewById(R.id.iv_id_card)
        groupImage = view.findViewById(R.id.group_image)
        scanningRange = view.findViewById(R.id.scanning_range)
        ivScanningBar = view.findViewById(R.id.scanning_bar)
    }

    /**
     * Has no theming of its own; it stays a super-call point for subclasses.
     */
    @CallSuper
    open override fun applyTheme() {
    }

    @CallSuper
    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()

        // clipToOutline clips the bitmap to the view's outline shape; when there is no selfie
        // list, no first entry or no frontal image, the view keeps its layout content.
        ivSelfie!!.clipToOutline = true
        session.selfieImages?.firstOrNull()?.frontalImage?.image ?.let {
            ivSelfie!!.setImageBitmap(
                TVGraphicsUtils.flipFacingBitmap(
                    it
                )
            )
        }
        // The ConstraintSet is cloned from groupImage so that only the card's dimension ratio
        // changes and all other constraints stay as laid out.
        val constraintSet = ConstraintSet()
        constraintSet.clone(groupImage)
        val cardType = configurationByHostApp.cardType
        // Horizontal cards get a 3:2 ratio; every other case, including a null cardType, gets 2:3.
        if (cardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) {
            constraintSet.setDimensionRatio(ivIdCard!!.id, "W, 3:2");
        } else {
            constraintSet.setDimensionRatio(ivIdCard!!.id, "W, 2:3");
        }
        constraintSet.applyTo(groupImage)
        // Asks for a new layout pass so the new ratio takes effect.
        groupImage!!.requestLayout()

        ivIdCard!!.clipToOutline = true
        session.frontCardImage?.image ?.let {
            ivIdCard!!.setImageBitmap(it)
        }
        val anim = AnimationUtils.loadAnimation(viewContext, R.anim.tv_scanning_anim)
        // The bar is made visible before its animation starts.
        ivScanningBar!!.visibility = View.VISIBLE
        ivScanningBar!!.startAnimation(anim)
    }

    @Keep
    override fun getLayoutResId(): Int {
        return R.layout.tv_fragment_scanning
    }
}
