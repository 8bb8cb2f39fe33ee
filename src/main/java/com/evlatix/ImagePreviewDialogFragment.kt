/*
 * Shows an image file full screen as a dialog, with a close icon. newInstance puts the path into
 * the fragment arguments, and onCreate reads it back and applies a full-screen theme. onCreateView
 * makes the window untitled with a translucent overlay and inflates the binding. initViews uses
 * that binding to load the image, so it has to run after onCreateView.
 */
package com.evlatix

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.norlanex.core.base.BaseDialogFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.Extensions.setImageSrcFromPath
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.databinding.FullScreenImageBinding

class ImagePreviewDialogFragment : BaseDialogFragment() {

    /**
     * Stays empty when no path argument is supplied, which makes loadImage skip decoding.
     */
    private var imagePath: String = ""
    private lateinit var bindingView: FullScreenImageBinding
    companion object {
        fun newInstance(imagePath: String): ImagePreviewDialogFragment {
            val fragment = ImagePreviewDialogFragment()
            val bundle = Bundle()
            bundle.putString("imagePath", imagePath)
            // Arguments survive fragment recreation, so onCreate recovers the path after a
            // configuration change.
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun loadImage(){
        // Decodes only when the path is valid and the file exists; the callbacks are empty, so a
        // decode error leaves the view blank.
        if (CommonUtils.isValidString(imagePath) && CameraFileUtils.fileExistsAtRoot(imagePath)) {
            bindingView.imgView.setImageSrcFromPath(
                imagePath,
                object : Extensions.DecodeCallback {
                    override fun onSuccess() {
                    }
                    override fun onError() {
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called in onCreate, before the dialog is built, or the style has no effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        arguments?.let {
            imagePath = it.getString("imagePath", "")
        }
    }

    override fun initViews(view: View) {
        loadImage()
        bindingView.imgCross.setOnClickListener{
            // Works even after the host has saved its state.
            dismissAllowingStateLoss()
        }

    }

    override fun onInitialize() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features have to be requested before the content is added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.transparent_overlay
                )
            )
        )
        bindingView = FullScreenImageBinding.inflate(layoutInflater)
        return bindingView.root
    }

}
