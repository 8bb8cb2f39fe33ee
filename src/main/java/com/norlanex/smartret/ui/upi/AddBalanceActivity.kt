package com.norlanex.smartret.ui.upi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.smartret.R

/**
 * Adds POS balance by UPI: hosts AddBalanceFragment, hands the UPI app's answer (request 169) back
 * to it, and shows how the payment ended. A paid top-up goes on to the mystery reward.
 */
class AddBalanceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_balance)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.add_balance_container, AddBalanceFragment.newInstance(this))
                .commit()
        }
    }

    /** The fragment's title in the action bar; its back arrow leaves the screen as Back does. */
    override fun setActionBarTitle(title: String?, actionBarIcon: ActionBarIcon?) {
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(actionBarIcon == ActionBarIcon.BACK)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    @Deprecated("The fragment starts the UPI chooser through this activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 169) {
            supportFragmentManager.findFragmentById(R.id.add_balance_container)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The outcome of the payment ("1000" paid, "2055" failed, else still pending). */
    fun showTransferStatus(status: UpiTransactionStatus) {
        if (isFinishing) return
        val paid = status.upiExceptionCode == "1000"
        val title = when (status.upiExceptionCode) {
            "1000" -> R.string.payment_successful
            "2055" -> R.string.payment_failed
            else -> R.string.payment_pending
        }
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(getString(R.string.upi_status_details, status.totalAmount ?: "", status.transId ?: "",
                status.dateTime ?: ""))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (paid) {
                    startActivity(Intent(this, MysteryRewardActivity::class.java))
                }
                finish()
            }
            .show()
    }

    /** This device may not pay by UPI for the POS: say so and leave. */
    fun alertDeviceInvalid() {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(R.string.upi_device_invalid)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .show()
    }
}
