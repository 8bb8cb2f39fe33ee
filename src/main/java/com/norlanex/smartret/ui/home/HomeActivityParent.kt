/*
 * Publishes the app's dynamic launcher shortcuts each time a home screen is created. onCreate
 * posts setupShortcuts to the main dispatcher. If EntityUtils.isNotSbaEntity() holds, that step
 * clears every dynamic shortcut. Otherwise it reads the shortcut_data.json asset, keeps the
 * entries for the SmartUser's user type and publishes the active ones. Each published shortcut
 * opens LoginActivity in a fresh task, carrying its action id as FEATURE_KEY, with an icon chosen
 * by that id.
 */
package com.norlanex.smartret.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.login.ui.idea.LoginActivity
import com.norlanex.smartret.R
import com.norlanex.smartret.model.shortcut.AppShortcutData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class HomeActivityParent : BaseActivity() {

    private fun setupShortcuts() {
        // Both branches start by clearing dynamic shortcuts, so shortcuts from an earlier run are
        // not carried over.
        if (EntityUtils.isNotSbaEntity())
            ShortcutManagerCompat.removeAllDynamicShortcuts(this)
        else {
            val shortcuts = loadShortcutsForUser()
            publishShortcuts(shortcuts)
        }
    }

    /**
     * The singleton is fetched on first use, in loadShortcutsForUser.
     */
    private val smartUser: SmartUser by lazy { SmartUser.getInstance() }

    private fun createLoginIntent(feature: String): Intent {
        val loginIntent = Intent(Intent.ACTION_VIEW, null, this, LoginActivity::class.java)
        loginIntent.putExtra("FEATURE_KEY", feature)
        // CLEAR_TASK together with NEW_TASK drops any existing task, so a shortcut always starts
        // from a new login screen.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        return loginIntent
    }

    /**
     * Entries are split by isActive: active ones are built and added, and inactive ids are
     * collected for removal.
     */
    private fun publishShortcuts(shortcuts: List<AppShortcutData>) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(this)
        val disabledIds = mutableListOf<String>()
        val activeList = mutableListOf<ShortcutInfoCompat>()
        shortcuts.forEach {
            if (it.isActive) {
                activeList += ShortcutInfoCompat.Builder(this, it.actionId)
                    .apply {
                        setShortLabel(it.shortLabel)
                        setLongLabel(it.longLabel)
                        setRank(it.rank)
                        setIcon(loadShortcutIcon(it.actionId))
                        setIntent(createLoginIntent(it.actionId))
                    }.build()
            } else {
                disabledIds += it.actionId
            }
        }
        ShortcutManagerCompat.addDynamicShortcuts(this, activeList)
        ShortcutManagerCompat.removeDynamicShortcuts(this, disabledIds)
    }

    /**
     * Unknown ids fall back to the default icon. SIMEX and RESERVE_NUMBER share one drawable.
     */
    private fun loadShortcutIcon(actionId: String): IconCompat {
        val iconId = when (actionId) {
            "ALL_TRANSACTIONS" -> R.drawable.icon_report_listlayer
            "GOB_DASHBOARD" -> R.drawable.icon_gob_dashboard_listlayer
            "MNP" -> R.drawable.icon_mnp_listlayer
            "SIMEX" -> R.drawable.icon_simactivate_listlayer
            "RESERVE_NUMBER" -> R.drawable.icon_simactivate_listlayer
            else -> R.drawable.icon_shortcut_default_listlayer
        }
        return IconCompat.createWithResource(this, iconId)
    }

    private fun loadShortcutsForUser(): List<AppShortcutData> {
        val shortcutJson = CommonUtils.readAssetFile(application, "shortcut_data.json")
        // The TypeToken keeps the element type, so Gson builds AppShortcutData objects rather than
        // generic maps.
        val shortcutList = Gson().fromJson<List<AppShortcutData>>(shortcutJson, object : TypeToken<List<AppShortcutData>>() {}.type)
        val filtered = ArrayList<AppShortcutData>()
        // Keep shortcuts meant for the current user type or for every user type
        shortcutList.forEach {
            // For example, "retailer" matches a user type of "RETAILER", and an empty userType
            // matches every user.
            if (it.userType.equals(smartUser.userType, ignoreCase = true) || it.userType.isEmpty())
                filtered += it
        }
        return filtered
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because Dispatchers.Main posts the block, shortcut setup runs on the main thread after
        // onCreate returns.
        CoroutineScope(Dispatchers.Main).launch {
            setupShortcuts()
        }
    }
}
