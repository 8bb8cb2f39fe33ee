/*
 * Shows a centered alert dialog with a content text, a header image, one positive button and a
 * close button that appears only for some button titles. Callers create it through newInstance or
 * build, which pack the texts and drawable id into the fragment arguments. onCreate reads them
 * back into fields, and onViewCreated binds them to the views inflated in onCreateView, after
 * which onResume sizes the window to a fixed share of the screen. A click on either button
 * dismisses the dialog first and then runs the matching callback, which the caller sets with
 * setPositiveCallback.
 */
package com.norlanex.simexmodule.ui.shared

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R

class CustomDialogSimex : DialogFragment(), View.OnClickListener {
    private var tvContent: TextView? = null
    private var btnPositive: Button? = null
    private var ivHeader: ImageView? = null
    /**
     * These lateinit fields are filled in onCreate from the arguments, so they must not be read
     * before it runs and need the arguments to be present.
     */
    private lateinit var ivClose: ImageButton
    private lateinit var header: String
    private lateinit var content: String
    private var drawableRes: Int = 0
    private lateinit var btnTitle: String

    companion object {
        @JvmStatic
        fun newInstance(
            header: String,
            content: String,
            drawableRes: Int,
            btnPositiveTitle: String
        ): CustomDialogSimex {
            return build(header, content, drawableRes, btnPositiveTitle)
        }

        /**
         * Every value goes into the arguments Bundle rather than straight into fields, so it
         * survives the framework recreating the fragment.
         */
        fun build(
            header: String,
            content: String,
            drawableRes: Int,
            btnPositiveTitle: String,
            invoker : INavigateToRecharge2? = null ,
        ): CustomDialogSimex {
            val focusFragment = CustomDialogSimex()

            val args = Bundle()
            args.putString(KEY_HEADER, header)
            args.putString(KEY_CONTENT, content)
            args.putInt(KEY_DRAWABLE, drawableRes)
            args.putString(KEY_BUTTON_TITLE, btnPositiveTitle)
            focusFragment.arguments = args

            return focusFragment
        }



        private val KEY_HEADER: String = "header"
        private val KEY_CONTENT: String = "content"
        private val KEY_DRAWABLE: String = "drawable"
        private val KEY_BUTTON_TITLE: String = "btnTitle"


    }


    private fun bindViews(view: View) {
        tvContent = view.findViewById(R.id.tv_content_pos)
        ivHeader = view.findViewById(R.id.iv_headerViewPOS)
        btnPositive = view.findViewById(R.id.btnPositive)
        ivClose = view.findViewById(R.id.ib_cross_pos)

        view.findViewById<View>(R.id.btnPositive).setOnClickListener(this)
        view.findViewById<View>(R.id.ib_cross_pos).setOnClickListener(this)

        tvContent!!.text = content
        ivHeader!!.setBackgroundResource(drawableRes)

        // When CommonUtils.isValidString rejects the title, the button keeps the text set in the
        // layout.
        if (CommonUtils.isValidString(btnTitle))
            btnPositive!!.text = btnTitle

        // The close button is hidden by default and shown only when the title contains "Go",
        // case-sensitively, so "Go to recharge" shows it and "ok" does not.
        ivClose.visibility = View.GONE

        if (btnTitle.contains("Go"))
            ivClose.visibility = View.VISIBLE

    }

    /**
     * Both callbacks default to an empty lambda, so a click with no callback set only dismisses
     * the dialog.
     */
    private var onPositiveButtonClicked: (() -> Unit)? = {}
    private var onCrossButtonClicked: (() -> Unit)? = {}

    fun setPositiveCallback(callback: () -> Unit) {
        onPositiveButtonClicked = callback
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnPositive -> {
                // Dismissal is requested before the callback runs, and dismissAllowingStateLoss
                // lets it proceed even after the host has saved its state.
                dismissAllowingStateLoss()
                onPositiveButtonClicked?.invoke()
            }

            R.id.ib_cross_pos -> {
                dismissAllowingStateLoss()
                onCrossButtonClicked?.invoke()
            }
            else -> {

            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {


            header = getString(KEY_HEADER, "")
            content = getString(KEY_CONTENT, "")
            // These defaults apply only when a key is missing, because build always writes all
            // four.
            drawableRes = getInt(KEY_DRAWABLE, R.drawable.ic_alert)
            btnTitle = getString(KEY_BUTTON_TITLE, "ok")

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The title feature is requested before the layout is inflated, because requestFeature
        // must come before the dialog gets its content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.custom_dialog_simex, container, false)
    }


    override fun onResume() {
        super.onResume()
        val params = dialog!!.window

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        // The window takes 85% of the display width and 50% of its height, so a 1080 x 2400 px
        // display gives a 918 x 1200 px window.
        params?.setLayout((0.85 * width).toInt(), (0.50 * height).toInt())
        params?.setGravity(Gravity.CENTER)


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface INavigateToRecharge2 {
    }



}
