/*
 * Shows a list of apps that can open a link, one row per ResolveInfo with its label and icon, and
 * turns a tap into an intent for that app. onCreateViewHolder inflates the row layout,
 * onBindViewHolder fills it from appList by position and sets the click handler, and
 * launchDeepLink builds the intent from the shared deepLink string. The intent is not started
 * here; it goes to AppSelectionCallback, whose implementer decides what to do with it.
 */
package com.norlanex.smartret.ui.upi

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norlanex.smartret.R

import org.apache.log4j.Logger

class AppChooserAdapter(
    private val appList: List<ResolveInfo>,
    private val deepLink: String,
    private val appSelectionCallback: AppSelectionCallback
) : RecyclerView.Adapter<AppChooserAdapter.AppViewHolder>() {

    private val logger = Logger.getLogger(AppChooserAdapter::class.java.simpleName)

    private fun launchDeepLink(appInfo: ResolveInfo, mContext: Context, view: View) {
        logger.info("##:## packageName: " + appInfo.activityInfo.packageName)
        logger.info("##:##  AppName: " + appInfo.loadLabel(mContext.packageManager))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(deepLink)
        // Setting the package limits the view intent to the tapped app, so Android does not offer
        // the other handlers of the same link again.
        intent.setPackage(appInfo.activityInfo.packageName)
        appSelectionCallback.onAppSelected(intent)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val appInfo = appList[position]
        val context = holder.itemView.context
        holder.appNameView.text = appInfo.loadLabel(context.packageManager)
        holder.appIconView.setImageDrawable(appInfo.loadIcon(context.packageManager))
        holder.itemView.setOnClickListener { view -> launchDeepLink(appInfo, context, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.upi_intent_chooser_item, parent, false)
        return AppViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val appNameView: TextView = itemView.findViewById<View>(R.id.tv_app_name) as TextView
        val appIconView: ImageView = itemView.findViewById<View>(R.id.iv_app_icon) as ImageView
    }


    /**
     * The owner of the adapter implements this to receive the finished intent for the chosen app.
     */
    interface AppSelectionCallback {
        fun onAppSelected(intent: Intent)
    }
}
