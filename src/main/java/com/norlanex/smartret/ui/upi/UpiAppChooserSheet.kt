package com.norlanex.smartret.ui.upi

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlanex.smartret.databinding.UpiIntentChooserBottomSheetBinding
import org.apache.log4j.Logger

class UpiAppChooserSheet : BottomSheetDialogFragment(),
    AppChooserAdapter.AppSelectionCallback {

    private val logger : Logger = Logger.getLogger(UpiAppChooserSheet::class.java.simpleName)
    private lateinit var binding : UpiIntentChooserBottomSheetBinding
    private var deepLinkUrl:String = ""

    companion object{
        fun newInstance(deepLink:String): UpiAppChooserSheet {
            val sheet : UpiAppChooserSheet = UpiAppChooserSheet()
            val args = Bundle()
            // This key must match the one read in onCreate, and keeping the link in the arguments
            // lets it survive fragment recreation.
            args.putString("DEEP_LINK_URL",deepLink)
            sheet.arguments = args
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deepLinkUrl = it.getString("DEEP_LINK_URL").toString()
        }
    }

    private fun populateUpiApps() {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            action = Intent.ACTION_VIEW
            data = Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .build()
        }

        // Fetch intent apps from package manager.
        val allUpiActivities: MutableList<ResolveInfo> = requireActivity().packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_RESOLVED_FILTER)

        logger.info("##:## Installed app size from resolver ${allUpiActivities.size}")

        if (allUpiActivities.isNotEmpty()) {
            // Moves the first entry whose package name contains the given string to index 0 so it
            // shows first in the grid. The break is needed because removeAt shifts the later
            // indices while the loop bound was fixed when the loop started.
            for(i in 0 until allUpiActivities.size) {
                if(allUpiActivities[i].activityInfo.packageName.contains("net.one97.paytm")) {
                    val resolveInfo = allUpiActivities.removeAt(i) // Remove the matching item
                    allUpiActivities.add(0,resolveInfo) // add item at 0th position in the list.
                    break
                }
            }
            val adapter = AppChooserAdapter(allUpiActivities,deepLinkUrl,this)
            val layoutManager = GridLayoutManager(activity,4,GridLayoutManager.VERTICAL,false)
            binding.rvIntentList.run {
                this.layoutManager = layoutManager
                this.adapter = adapter
            }
        } else {
            logger.info("##:## No App found to handle upi")
        }

        // The cancel button is wired in both branches, so the sheet can still be closed when no
        // UPI app is found.
        binding.btnCancel.setOnClickListener {
            this@UpiAppChooserSheet.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UpiIntentChooserBottomSheetBinding.inflate(layoutInflater)
        populateUpiApps()
        return binding.rootView
    }

    override fun onAppSelected(intent: Intent) {
        try {
            // Request code 169 reaches the host activity's onActivityResult, not this fragment,
            // and dismiss runs only if the launch did not throw.
            activity?.startActivityForResult(intent,169)
            this.dismiss()
        } catch (e : ActivityNotFoundException) {
            logger.info("No Activity found to open url")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
