/*
 * Shows a bottom sheet with a header, body text, an icon, one action button and a cross to close
 * it. newInstance packs the four values into arguments, onCreate reads them back into fields and
 * sets the theme, and initViews then copies those fields into the views it finds. Either click
 * dismisses the sheet and then runs the callback set through setPositiveCallback or
 * setCrossCallback.
 */
package com.norlanex.core.custom.dialogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norlanex.core.R
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.utils.CommonUtils

class CustomBottomSheetDialogFragment : BaseBottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(
            header: String?,
            content: String?,
            iconResId: Int,
            actionBtnTitle: String
        ): CustomBottomSheetDialogFragment {

            // These keys must match the ones read in onCreate; the callbacks are not stored here,
            // so a sheet the system recreates falls back to the no-op defaults.
            val args = Bundle()
            args.putString("header", header)
            args.putString("content", content)
            args.putInt("drawable", iconResId)
            args.putString("btnTitle", actionBtnTitle)

            val fragment = CustomBottomSheetDialogFragment()
            fragment.arguments = args

            return fragment
        }

    }

    /**
     * Set only in onCreate when arguments exist; a sheet made without newInstance leaves them
     * unset, and initViews then throws on reading header.
     */
    private lateinit var header: String
    private lateinit var content: String
    private var iconResId: Int = 0
    private lateinit var actionButtonTitle: String

    private var headerView: TextView? = null
    private var contentView: TextView? = null
    private var actionButton: Button? = null

    private var iconView: ImageView? = null
    private var closeView: ImageView? = null

    // No-op by default; replaced through the setters below
    private var onPositiveButtonClicked: (() -> Unit)? = {}
    private var onCrossButtonClicked: (() -> Unit)? = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_custom_bottom_sheet_dialog, container, false)
    }

    override fun initViews(view: View?) {
        headerView = view?.findViewById(R.id.tv_header)
        contentView = view?.findViewById(R.id.tv_content)
        iconView = view?.findViewById(R.id.iv_header)
        actionButton = view?.findViewById(R.id.btnOk)
        closeView = view?.findViewById(R.id.ivCross);
        actionButton?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
        headerView?.text = header
        contentView?.text = content
        iconView?.setBackgroundResource(iconResId)
        if (CommonUtils.isValidString(actionButtonTitle)) {
            actionButton?.text = actionButtonTitle
        }

    }

    /**
     * Dismissal comes first in both branches, and clicks on any other view are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btnOk) {
            dismissAllowingStateLoss()
            onPositiveButtonClicked?.invoke()//Invoking positive button click callback
        } else if (v.id == R.id.ivCross) {
            dismissAllowingStateLoss()
            onCrossButtonClicked?.invoke()//Invoking cross click callback
        }
    }

    override fun onInitialize() {

    }

    fun setCrossCallback(callback: () -> Unit) {
        this.onCrossButtonClicked = callback
    }

    fun setPositiveCallback(callback: () -> Unit) {
        this.onPositiveButtonClicked = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Bundle.getString returns the default when the stored value is null as well, so
            // newInstance(null, ...) gives an empty header rather than null.
            header = args.getString("header", "")
            content = args.getString("content", "")
            // newInstance always writes this key, so ic_alert applies only to arguments built some
            // other way.
            iconResId = args.getInt("drawable", R.drawable.ic_alert)
            actionButtonTitle = args.getString("btnTitle", "Okay")
        }
        // The theme must be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
}
