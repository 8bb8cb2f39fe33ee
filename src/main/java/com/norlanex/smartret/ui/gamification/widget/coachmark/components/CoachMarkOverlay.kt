/*
 * Draws a dimmed layer over the whole view with a transparent cut-out around a target view or a
 * fixed rectangle, and places an info text, an optional tooltip, a skip button and a bottom layout
 * as children around that cut-out. All settings live in a shared Builder, which the overlay keeps
 * as mBuilder and reads on every pass. Each onDraw builds an offscreen bitmap, fills it with the
 * background colour, erases the highlight shape, copies the result to the screen, and then lays
 * out the info view and tooltip. The layoutPending flag controls when the tooltip may be added.
 * invalidate() and an overlay click both set it back to true.
 */
package com.norlanex.smartret.ui.gamification.widget.coachmark.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.DimenUtils
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Gravity
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.GravityTextView
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Shape
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.ShapeType
import kotlin.math.roundToInt
import android.view.Gravity as ViewGravity

/**
 * Lint's ViewConstructor warning is suppressed because the view only has a (Context, Builder)
 * constructor, so it can only be created in code, normally through Builder.build().
 */
@SuppressLint("ViewConstructor")
class CoachMarkOverlay(context: Context, builder: Builder) : FrameLayout(context) {
    /**
     * Assigned in setupOverlay during init, so it is always set once construction ends. The same
     * Builder instance is shared with the caller, and any later change to it appears on the next
     * draw.
     */
    lateinit var mBuilder: Builder

    /**
     * Recreated at the current view size on every onDraw, so earlier contents never carry over.
     */
    private var bitmap: Bitmap? = null
    /**
     * Draws into bitmap, not onto the screen. It is a different object from the Canvas that onDraw
     * receives.
     */
    private var canvas: Canvas? = null
    /**
     * Stays null until layoutInfoView runs with an info builder. A null parent is the signal that
     * lets layoutInfoView build and add it.
     */
    private var infoView: CoachMarkInfo? = null
    /**
     * Set by addSkipButton. setSkipButton positions it.
     */
    private var skipButton: CoachMarkSkipButton? = null
    /**
     * Set by addBottomLayout, which the constructor calls with tab 0.
     */
    private var bottomLayout: CustomBottomLayout? = null
    /**
     * Rebuilt whenever the info view is rebuilt, but only attached while layoutPending is true.
     */
    private var toolTip: CoachMarkInfoToolTip? = null

    // Drawing
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * setupOverlay gives this paint a transparent colour and SRC_OUT. With SRC_OUT, the result
     * keeps the source alpha times one minus the destination alpha. The source alpha is zero, so
     * every pixel it covers becomes fully transparent, which cuts the hole.
     */
    private val clearPaint = Paint()

    // State
    private var layoutPending = true
    /**
     * Reused on every layoutInfoView pass. It holds the target's global visible rect, or the
     * builder's coordinates, with no margins or inner padding applied.
     */
    private val targetRect = Rect()

    init {
        setupOverlay(builder)
    }

    /**
     * Clears the info and tooltip builders on the shared Builder. The next layoutInfoView then
     * finds no info builder and adds nothing new. Views that are already attached stay in place.
     */
    fun resetBuilderContent() {
        mBuilder.setInfoBuilder(null)
        mBuilder.setToolTipBuilder(null)
    }

    /**
     * Needs a width and height above zero, because Bitmap.createBitmap rejects zero sizes. onDraw
     * normally runs after layout has given the view a size.
     */
    private fun drawOverlayBitmap() {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)

        fillPaint.color = mBuilder.getBackgroundColor()
        // Alpha is applied after the colour, so it replaces the colour's own alpha. The default
        // 220 of 255 lets a little of the screen show through.
        fillPaint.alpha = mBuilder.getAlpha()
        canvas?.drawRect(Rect(0, 0, width, height), fillPaint)
    }

    /**
     * Builds the highlight rect, then erases its shape from the overlay bitmap. Margins push each
     * edge outward. Inner padding is added to all four sides, so left and top move in while right
     * and bottom move out. For example, target (100,200,300,260), margins 10 and padding 5 give
     * (90,190,310,270), then (95,195,315,275).
     */
    private fun drawHighlight() {
        val highlightRect = Rect()

        // A target view takes precedence over fixed coordinates. Its global visible rect is drawn
        // into the bitmap without any further offset.
        if (mBuilder.getTargetView() != null) {
            mBuilder.getTargetView()?.getGlobalVisibleRect(highlightRect)
        } else {
            highlightRect.set(mBuilder.getCoordinates())
        }
        highlightRect.left -= mBuilder.getMargins().left
        highlightRect.top -= mBuilder.getMargins().top
        highlightRect.right += mBuilder.getMargins().right
        highlightRect.bottom += mBuilder.getMargins().bottom

        highlightRect.left += mBuilder.getInnerPadding().left
        highlightRect.top += mBuilder.getInnerPadding().top
        highlightRect.right += mBuilder.getInnerPadding().right
        highlightRect.bottom += mBuilder.getInnerPadding().bottom


        // BOX and any shape other than CIRCLE draw a rounded rect with cornerRadius on both axes.
        when (mBuilder.getShape()) {
            Shape.BOX -> {
                canvas?.drawRoundRect(
                    RectF(highlightRect),
                    mBuilder.getCornerRadius(),
                    mBuilder.getCornerRadius(),
                    clearPaint
                )
            }

            Shape.CIRCLE -> {
                // A negative radius means "derive it from the rect". A zero radius, which is the
                // Builder's default, is used as is.
                var radius = mBuilder.getRadius()
                when (mBuilder.getShapeType()) {
                    ShapeType.INSIDE -> {
                        // INSIDE uses half the height, with integer division before the
                        // conversion. For a 220x80 rect this gives 40.
                        if (radius < 0)
                            radius = (highlightRect.height() / 2).toFloat()
                    }

                    ShapeType.OUTSIDE -> {
                        // OUTSIDE uses half the width, with integer division. For a 215-wide rect
                        // this gives 107, not 107.5.
                        if (radius < 0) radius =
                            (highlightRect.width() / (2)).toFloat()
                    }

                    else -> {}
                }
                // START centres the circle on the rect's left edge and END on its right edge.
                // CENTER and any other gravity use the rect's centre. The vertical centre is the
                // same in every case.
                when (mBuilder.getGravity()) {
                    Gravity.START -> canvas?.drawCircle(
                        highlightRect.left.toFloat(),
                        highlightRect.exactCenterY(),
                        radius,
                        clearPaint
                    )

                    Gravity.CENTER -> canvas?.drawCircle(
                        highlightRect.exactCenterX(),
                        highlightRect.exactCenterY(),
                        radius,
                        clearPaint
                    )

                    Gravity.END -> canvas?.drawCircle(
                        highlightRect.right.toFloat(),
                        highlightRect.exactCenterY(),
                        radius,
                        clearPaint
                    )

                    else -> {
                        canvas?.drawCircle(
                            highlightRect.exactCenterX(),
                            highlightRect.exactCenterY(),
                            radius,
                            clearPaint
                        )
                    }
                }
            }

            else -> {
                canvas?.drawRoundRect(
                    RectF(highlightRect), mBuilder.getCornerRadius(),
                    mBuilder.getCornerRadius(), clearPaint
                )
            }
        }
    }

    /**
     * Runs from init, before any drawing. It stores the builder, prepares the erasing paint, wires
     * the click handler and adds the bottom layout.
     */
    private fun setupOverlay(builder: Builder) {
        // FrameLayout skips onDraw by default. Without this call, the overlay bitmap would never
        // be drawn.
        this.setWillNotDraw(false)
        this.mBuilder = builder

        clearPaint.color = Color.TRANSPARENT
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        // The whole overlay is clickable. handleOverlayClick does something only when the builder
        // has a listener.
        setOnClickListener { handleOverlayClick(this@CoachMarkOverlay, it) }
        // The bottom layout is created during construction with tab 0 selected, so a bottom layout
        // builder must already be set before build().
        addBottomLayout(0)
    }


    /**
     * Called from onDraw after the overlay is painted. It resolves the target the same way
     * drawHighlight does, but without margins or inner padding, and places the info view and
     * tooltip relative to it.
     */
    private fun layoutInfoView() {
        if (mBuilder.getTargetView() != null) {
            mBuilder.getTargetView()?.getGlobalVisibleRect(targetRect)
        } else {
            targetRect.set(mBuilder.getCoordinates())
        }

        // Add CoachMarkInfo once: it stays a child until the next step's removeAllViews, so a
        // later draw adds no second one.
        val infoBuilder = mBuilder.getInfoBuilder()
        infoBuilder?.takeIf { infoView?.parent == null }?.let {
            infoView = mBuilder.buildInfo()

            // FROM_HTML_MODE_COMPACT needs API 24 (N). Older versions use the single-argument
            // form.
            infoView?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(it.text, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(it.text)
            }
            // Measuring with UNSPECIFIED gives the text's natural size. infoViewHeight is what the
            // above-target layout uses to lift the info view over the tooltip.
            infoView?.measure(
                MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED
            )
            val infoViewWidth = infoView?.measuredWidth ?: 0
            val infoViewHeight = infoView?.measuredHeight ?: 0


            // The info builder's width and height are passed straight into the FrameLayout
            // LayoutParams.
            val width = it.width
            val height = it.height
            val lp = LayoutParams(width, height)
            // Null when no tooltip builder is set. The ?: run branch below then positions the info
            // view against the target alone.
            toolTip = mBuilder.buildToolTip()

            // The inner lambda ignores the tooltip argument, so it inside this block still means
            // the info builder.
            toolTip?.let { _ ->
                val lpToolTip = LayoutParams(
                    mBuilder.getToolTipBuilder()!!.width,
                    mBuilder.getToolTipBuilder()!!.height
                )

                // Calculate position
                when (it.gravity) {
                    // With the TRIANGLE shape, the tooltip goes below the target and the info view
                    // goes directly below the tooltip. For example, if toPx(8) rounds to 16, the
                    // target bottom is 500, margins.bottom is 0 and the tooltip is 40x30 around
                    // centreX 540, then the tooltip top is 516, its left is 520, and the info top
                    // is 546.
                    Gravity.BOTTOM -> {
                        val shape = mBuilder.getToolTipBuilder()?.shape

                        if (shape == Shape.TRIANGLE) {
                            lpToolTip.topMargin = targetRect.bottom + DimenUtils.toPx(
                                context,
                                8
                            ).roundToInt() + mBuilder.getMargins().bottom
                            // Both leftMargin and marginStart get the same value, so the position
                            // matches whichever margin FrameLayout resolves.
                            lpToolTip.leftMargin =
                                targetRect.centerX() - mBuilder.getToolTipBuilder()!!
                                    .width / 2
                            lpToolTip.marginStart =
                                targetRect
                                    .centerX() - mBuilder.getToolTipBuilder()!!.width / 2
                            lp.topMargin =
                                lpToolTip.topMargin + mBuilder.getToolTipBuilder()!!.height
                        } else {
                            // Other shapes use only half the tooltip builder's height and skip
                            // margins.bottom. The info view's top then sits at the tooltip top
                            // plus that half height.
                            lpToolTip.width = mBuilder.getToolTipBuilder()!!.width
                            lpToolTip.height = mBuilder.getToolTipBuilder()!!.height / 2
                            lpToolTip.topMargin =
                                targetRect.bottom + DimenUtils.toPx(context, 8)
                                    .roundToInt()

                            lpToolTip.leftMargin =
                                targetRect.centerX() - mBuilder.getToolTipBuilder()!!
                                    .width / 2
                            lpToolTip.marginStart =
                                targetRect
                                    .centerX() - mBuilder.getToolTipBuilder()!!.width / 2
                            lp.topMargin =
                                lpToolTip.topMargin + mBuilder.getToolTipBuilder()!!.height / 2

                        }
                        // The tooltip is added only while layoutPending is true, and the flag is
                        // cleared at once. Later passes in the same cycle therefore add no second
                        // tooltip, until invalidate() or an overlay click sets it again.
                        if (layoutPending) {
                            toolTip?.layoutParams = lpToolTip
                            addView(toolTip)
                            layoutPending = false
                        }

                    }

                    else -> {
                        // Any gravity other than BOTTOM places the tooltip above the target. The
                        // info view's top margin is the tooltip's top minus the info view's
                        // measured height.
                        val shape = mBuilder.getToolTipBuilder()?.shape
                        if (shape == Shape.TRIANGLE) {
                            // Above the target, the tooltip's bottom edge sits 8dp above the
                            // target top.
                            lpToolTip.topMargin = targetRect.top - DimenUtils.toPx(
                                context,
                                8
                            ).roundToInt() - mBuilder.getToolTipBuilder()!!.height
                            lpToolTip.leftMargin =
                                targetRect.centerX() - mBuilder
                                    .getToolTipBuilder()!!.width / 2
                            lpToolTip.marginStart =
                                (targetRect.centerX() - mBuilder.getToolTipBuilder()!!.width / 2)
                            lp.topMargin =
                                lpToolTip.topMargin - infoViewHeight
                        } else {
                            // The height is halved first, so the subtraction below uses that
                            // halved value. For example, target top 600, 8 rounding to 16 and
                            // builder height 60 give a tooltip top of 600 - 16 - 30 = 554.
                            lpToolTip.width = mBuilder.getToolTipBuilder()!!.width
                            lpToolTip.height = mBuilder.getToolTipBuilder()!!.height / 2
                            lpToolTip.topMargin = targetRect.top - DimenUtils.toPx(
                                context,
                                8
                            ).roundToInt() - lpToolTip.height

                            lpToolTip.leftMargin =
                                targetRect.centerX() - mBuilder.getToolTipBuilder()!!
                                    .width / 2
                            lpToolTip.marginStart =
                                targetRect
                                    .centerX() - mBuilder.getToolTipBuilder()!!.width / 2
                            lp.topMargin =
                                lpToolTip.topMargin - infoViewHeight

                        }
                        if (layoutPending) {
                            toolTip?.layoutParams = lpToolTip
                            addView(toolTip)
                            layoutPending = false
                        }
                    }
                }

                // When the info is not dismissible, only the horizontal margins are set. No
                // gravity is set, so FrameLayout places the view at its default top-start
                // position.
                if (it.isNotDismissible()) {
                    lp.marginStart = it.margin.left
                    lp.marginEnd = it.margin.right
                    lp.leftMargin = it.margin.left
                    lp.rightMargin = it.margin.right
                } else {
                    // Set container styles
                    when (it.textGravity) {
                        GravityTextView.START -> {
                            lp.gravity = ViewGravity.START
                            lp.marginStart = it.margin.left
                            lp.marginEnd = it.margin.right
                            lp.leftMargin = it.margin.left
                            lp.rightMargin = it.margin.right
                        }

                        GravityTextView.END -> {
                            lp.gravity = ViewGravity.END
                            lp.marginStart = it.margin.left
                            lp.marginEnd = it.margin.right
                            lp.leftMargin = it.margin.left
                            lp.rightMargin = it.margin.right
                        }

                        GravityTextView.CENTER -> {
                            lp.gravity = ViewGravity.CENTER_HORIZONTAL
                            lp.marginStart = it.margin.left
                            lp.marginEnd = it.margin.right
                            lp.leftMargin = it.margin.left
                            lp.rightMargin = it.margin.right
                        }

                        // Anchors the info view to the end edge, with an end margin of the
                        // target's right edge plus 8 converted. For example, target right 300 with
                        // 8 rounding to 16 gives 316, which is measured from the overlay's right
                        // side.
                        GravityTextView.CENTER_RIGHT -> {
                            lp.gravity = ViewGravity.END
                            lp.rightMargin = targetRect.right + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()
                            lp.marginEnd = targetRect.right + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()

                            lp.leftMargin = DimenUtils.toPx(context, 8).roundToInt()
                            lp.marginStart = DimenUtils.toPx(context, 8).roundToInt()
                        }

                        // Anchors the info view to the start edge, with the target's left edge
                        // plus 8 as the start margin and a fixed 8 on the end side.
                        GravityTextView.CENTER_LEFT -> {
                            lp.gravity = ViewGravity.START
                            lp.leftMargin = targetRect.left + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()
                            lp.marginStart = targetRect.left + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()

                            lp.rightMargin = DimenUtils.toPx(context, 8).roundToInt()
                            lp.marginEnd = DimenUtils.toPx(context, 8).roundToInt()
                        }

                        else -> {}
                    }
                }

            } ?: run {
                // Handle null toolTip
                when (it.gravity) {
                    // The let block ends in a Unit-valued if, so this branch runs only when
                    // toolTip is null. TOP places the info view above the target. For example,
                    // target top 600, 20 rounding to 40, measured height 120 and margins.top 0
                    // give a top margin of 440.
                    Gravity.TOP -> {
                        lp.topMargin =
                            targetRect.top - (DimenUtils.toPx(context, 20)
                                .roundToInt() + infoView?.measuredHeight!! + mBuilder.getMargins().top)

                    }

                    // BOTTOM places the info view 8 converted plus margins.bottom below the
                    // target. Any other gravity leaves the top margin at 0.
                    Gravity.BOTTOM -> {
                        lp.topMargin = targetRect.bottom + DimenUtils.toPx(
                            context, 8
                        ).roundToInt() + mBuilder.getMargins().bottom
                        "${targetRect.bottom}---${targetRect.top}"
                    }

                    else -> {}
                }
                // Uses the same margin and gravity rules as the tooltip branch, because without a
                // tooltip only the vertical placement differs.
                if (it.isNotDismissible()) {
                    lp.marginStart = it.margin.left
                    lp.marginEnd = it.margin.right
                    lp.leftMargin = it.margin.left
                    lp.rightMargin = it.margin.right
                } else {
                    // Set container styles
                    when (it.textGravity) {

                        GravityTextView.START -> {
                            lp.gravity = ViewGravity.START
                            lp.marginStart = it.margin.left
                            lp.marginEnd = it.margin.right
                            lp.leftMargin = it.margin.left
                            lp.rightMargin = it.margin.right
                        }

                        GravityTextView.END -> {
                            lp.gravity = ViewGravity.END
                            lp.marginStart = it.margin.left
                            lp.marginEnd = it.margin.right
                            lp.leftMargin = it.margin.left
                            lp.rightMargin = it.margin.right
                        }

                        GravityTextView.CENTER -> {
                            lp.gravity = ViewGravity.CENTER_HORIZONTAL
                            lp.marginStart = it.margin.left
                            lp.marginEnd = it.margin.right
                            lp.leftMargin = it.margin.left
                            lp.rightMargin = it.margin.right
                        }

                        GravityTextView.CENTER_RIGHT -> {
                            lp.gravity = ViewGravity.END
                            lp.rightMargin = targetRect.right + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()
                            lp.marginEnd = targetRect.right + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()

                            lp.leftMargin = DimenUtils.toPx(context, 8).roundToInt()
                            lp.marginStart = DimenUtils.toPx(context, 8).roundToInt()
                        }

                        GravityTextView.CENTER_LEFT -> {
                            lp.gravity = ViewGravity.START
                            lp.leftMargin = targetRect.left + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()
                            lp.marginStart = targetRect.left + DimenUtils.toPx(
                                context, 8
                            ).roundToInt()

                            lp.rightMargin = DimenUtils.toPx(context, 8).roundToInt()
                            lp.marginEnd = DimenUtils.toPx(context, 8).roundToInt()
                        }

                        else -> {}
                    }
                }
            }

            // Apply padding
            infoView?.let {
                // Padding comes from the info builder captured before the let. Once addView has
                // run, the info view has a parent, so later draws skip this whole block.
                it.layoutParams = lp
                it.setPadding(
                    infoBuilder.padding.left,
                    infoBuilder.padding.top,
                    infoBuilder.padding.right,
                    infoBuilder.padding.bottom
                )
                addView(it)
            }
        }
    }

    /**
     * The bottom layout spans the full width at the bottom-start corner. The bottom margin of 110
     * is raw pixels and is not passed through DimenUtils.
     */
    private fun layoutBottomLayout() {
        bottomLayout?.let {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Position at bottom start corner
            params.gravity = ViewGravity.START or ViewGravity.BOTTOM
            params.bottomMargin = 110
            bottomLayout?.layoutParams = params
        }
    }

    @SuppressLint("PrivateResource")
    fun addBottomLayout(tabPosition: Int) {
        mBuilder.getBottomLayoutBuilder()?.setSelectedTab(tabPosition)
        mBuilder.getBottomLayoutBuilder()?.setOverlay(this)

        bottomLayout = mBuilder.buildBottomLayout()
        addView(bottomLayout)
        layoutBottomLayout()

    }

    /**
     * Adds the button only when one was built and it is not already a child. It then wires the
     * click to the skip builder's listener and applies the top-start position.
     */
    fun addSkipButton() {
        skipButton = mBuilder.buildSkipButton()
        if (skipButton != null && skipButton?.let { indexOfChild(it) } == -1) {
            addView(skipButton)
            // Add click listener to the skip button
            skipButton?.setOnClickListener { handleSkipClick(this@CoachMarkOverlay, it) }
            setSkipButton()
        }
    }

    /**
     * Resets layoutPending so that the next layoutInfoView pass may attach a tooltip again.
     */
    override fun invalidate() {
        layoutPending = true
        super.invalidate()
    }

    /**
     * Supplied through Builder.setListener and called from handleOverlayClick with this overlay.
     */
    interface OnOverlayClickListener {
        fun onOverlayClicked(overlay: CoachMarkOverlay)
    }

    /**
     * The order matters. The bitmap must be filled and cut before it is copied to the view's
     * canvas, and children are placed only afterwards.
     */
    override fun onDraw(canvas: Canvas?) {
        drawOverlayBitmap()
        drawHighlight()
        bitmap?.let { bitmap ->
            // Only draw if we have a valid canvas
            canvas?.drawBitmap(bitmap, 0f, 0f, null)
        }
        layoutInfoView()
        super.onDraw(canvas)
    }


    /**
     * Places the skip button at top-start. Its left margin is the skip builder's padding.left, and
     * its top margin is padding.top plus the status bar height. If that lookup throws, the
     * exception is printed and topMargin stays 0, but the params are still applied. The local name
     * overlay refers to the skip button.
     */
    fun setSkipButton() {
        skipButton?.let { overlay ->
            val skipButtonParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = ViewGravity.START or ViewGravity.TOP

                // Needs a skip button builder, which is present whenever skipButton was built from
                // it.
                mBuilder.getSkipButtonBuilder()!!.padding.left.let {
                    leftMargin = it
                    marginStart = it
                }
                try {
                    mBuilder.getSkipButtonBuilder()!!.padding.top.let {
                        topMargin = it + DimenUtils.statusBarHeight(overlay.context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            overlay.layoutParams = skipButtonParams
        }

    }

    /**
     * Adds the overlay to root, so its layout params come from root's defaults for a new child.
     */
    fun attachTo(root: ViewGroup) {
        root.addView(this)
    }

    /**
     * Holds every setting the overlay reads while drawing and laying out. The defaults are black
     * at alpha 220, corner radius 12, BOX shape, CENTER gravity and OUTSIDE shape type.
     */
    class Builder(private val mContext: Context) {
        private var backgroundColor: Int = Color.BLACK
        private var alpha: Int = 220
        private var cornerRadius: Float = 12f
        private var radius: Float = 0f
        private var shape: Shape = Shape.BOX
        private var innerPadding = Rect()
        private var margins = Rect()

        /**
         * Defaults to -1. It is only stored and returned here.
         */
        internal var offset: Int = -1
        private var gravity: Gravity = Gravity.CENTER
        internal var listener: OnOverlayClickListener? = null
        internal var targetView: View? = null
        private var shapeType: ShapeType = ShapeType.OUTSIDE
        internal var infoBuilder: CoachMarkInfo.Builder? = null
        internal var toolTipBuilder: CoachMarkInfoToolTip.Builder? = null
        internal var skipButtonBuilder: CoachMarkSkipButton.Builder? = null
        internal var bottomLayoutBuilder: CustomBottomLayout.Builder? = null

        /**
         * Used only when targetView is null.
         */
        internal var coordinates = Rect()


        fun getOffset(): Int {
            return offset
        }

        fun setOffset(offset: Int): Builder {
            this.offset = offset
            return this
        }

        fun setListener(listener: OnOverlayClickListener) = apply { this.listener = listener }
        /**
         * Copies the values, so later changes to the caller's Rect do not affect the overlay.
         */
        fun setCoordinates(coordinates: Rect) = apply {
            this.coordinates.set(coordinates)
        }

        fun getListener(): OnOverlayClickListener? = listener
        fun getBackgroundColor(): Int = backgroundColor
        fun getAlpha(): Int = alpha
        fun getCoordinates(): Rect = coordinates
        fun getTargetView(): View? = targetView
        fun getRadius(): Float = radius
        fun getCornerRadius(): Float = cornerRadius
        fun getGravity(): Gravity = gravity
        fun getInnerPadding(): Rect = innerPadding
        fun getMargins(): Rect = margins
        fun getShape(): Shape = shape
        fun getShapeType(): ShapeType = shapeType

        // Info related methods

        fun getInfoBuilder(): CoachMarkInfo.Builder? {
            return infoBuilder
        }

        fun setInfoBuilder(builder: CoachMarkInfo.Builder?): Builder {
            this.infoBuilder = builder
            return this
        }

        fun buildInfo(): CoachMarkInfo? {
            return infoBuilder?.build()
        }

        // Tooltip related methods
        fun getToolTipBuilder(): CoachMarkInfoToolTip.Builder? {
            return toolTipBuilder
        }

        fun setToolTipBuilder(builder: CoachMarkInfoToolTip.Builder?): Builder {
            this.toolTipBuilder = builder
            return this
        }

        fun buildToolTip(): CoachMarkInfoToolTip? {
            return toolTipBuilder?.build()
        }

        //SkipBuilder
        fun getSkipButtonBuilder(): CoachMarkSkipButton.Builder? {
            return skipButtonBuilder
        }

        fun buildSkipButton(): CoachMarkSkipButton? {
            return skipButtonBuilder?.build()
        }

        fun getBottomLayoutBuilder(): CustomBottomLayout.Builder? {
            return bottomLayoutBuilder
        }

        fun setBottomLayoutBuilder(builder: CustomBottomLayout.Builder?): Builder {
            this.bottomLayoutBuilder = builder
            return this
        }

        fun buildBottomLayout(): CustomBottomLayout? {
            // Calls create() on the bottom layout builder, where the other builders call build().
            return bottomLayoutBuilder?.create()
        }



        /**
         * Each side goes through DimenUtils.toPx and is rounded. For example, if toPx scales by 2,
         * a margin of 4 becomes 8.
         */
        fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = apply {
            margins.left = DimenUtils.toPx(mContext, left).roundToInt()
            margins.top = DimenUtils.toPx(mContext, top).roundToInt()
            margins.right = DimenUtils.toPx(mContext, right).roundToInt()
            margins.bottom = DimenUtils.toPx(mContext, bottom).roundToInt()
        }

        fun setTargetView(view: View?) = apply {
            this.targetView = view
        }

        /**
         * The overlay keeps this same Builder instance rather than a copy of its values.
         */
        fun build(): CoachMarkOverlay {
            return CoachMarkOverlay(mContext, this)
        }
    }

    companion object {
        /**
         * Runs only when a listener is set. The listener is called first, then layoutPending is
         * set, so the next draw may re-add a tooltip. With no listener, a click does nothing.
         */
        private fun handleOverlayClick(overlay: CoachMarkOverlay, view: View) {
            overlay.mBuilder.getListener()?.run {
                onOverlayClicked(overlay)
                overlay.layoutPending = true
            }
        }

        /**
         * Forwards the skip click to the skip builder's listener with the overlay itself. If
         * either the builder or its listener is null, nothing happens.
         */
        private fun handleSkipClick(overlay: CoachMarkOverlay, view: View) {
            overlay.mBuilder.getSkipButtonBuilder()?.listener?.onClick(overlay)
        }
    }
}
