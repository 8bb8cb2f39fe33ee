/*
 * Shows a dialog for one gamification badge, locked or unlocked, built from the arguments that
 * newInstance packs into a Bundle. initViews reads those arguments and fills in the badge's score,
 * lock and unlock messages, helmet image and Lottie animation. It then calls updateShareSection,
 * which either plays the animation and binds the texts when it ends (unlocked) or binds them at
 * once (locked). The action button's label decides whether a tap opens RedeemptionFragment.
 * Tapping the share text draws a certificate layout into a bitmap, saves it to the media store and
 * sends it through a chooser.
 */
package com.norlanex.smartret.ui.gamification.badges

import android.animation.Animator
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.norlanex.core.base.BaseDialogFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.ui.gamification.redeemption.RedeemptionFragment

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Dialog fragment that is also its own click listener, registered only on the share text view of
 * an unlocked badge.
 */
class BadgeFragment : BaseDialogFragment(),View.OnClickListener {

    /**
     * Set from the arguments in initViews, and also used as the saved image's title and the share
     * text.
     */
    private lateinit var badgeName: String
    /**
     * These three are set only by the initViews branch matching badgeName; reading them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var badgeScore: String
    private lateinit var scoreMessage: String
    private lateinit var lockMessage: String
    /**
     * Read from the arguments; it drives the helmet image, the messages, the animation, the rupee
     * symbols and the button label.
     */
    private var unlocked: Boolean = false
    /**
     * Lottie raw resource for the badge; stays 0 if badgeName matches no branch in initViews.
     */
    private var rawResId: Int?=0
    /**
     * The three counts come from the arguments and are read only by createCertificateBitmap to
     * pick the certificate's category word.
     */
    private var actCount: Int?=0
    private var mnpCount: Int?=0
    private var totalRunCount: Int?=0


    /**
     * Argument keys shared by newInstance, which reaches them through the getters, and initViews,
     * which reads the private fields directly; both paths use the same strings.
     */
    companion object Factory {
        private var badgeSelectedKey = "badgeSelected"
        private var valueKey = "value"
        private var actKey = "act"
        private var mnpKey = "mnp"
        private var totalRunKey = "totalrun"

        fun getActKey(): String {
            return actKey
        }

        fun getValueKey(): String {
            return valueKey
        }

        fun getMnpKey(): String {
            return mnpKey
        }

        fun getBadgeSelectedKey(): String {
            return badgeSelectedKey
        }

        fun getTotalRunKey(): String {
            return totalRunKey
        }

        /**
         * Builds the fragment with its arguments; initViews reads every value back under the same
         * keys, so a fragment made without this has null arguments and gets none of its fields
         * set.
         */
        fun newInstance(
            selectedBadge: String,
            value: Boolean,
            act: Int,
            mnp: Int,
            totalRun: Int
        ): BadgeFragment {
            val bundle = Bundle()
            val badgeFragment = BadgeFragment()
            bundle.putString(getBadgeSelectedKey(), selectedBadge)
            bundle.putBoolean(getValueKey(), value)
            bundle.putInt(getActKey(), act)
            bundle.putInt(getMnpKey(), mnp)
            bundle.putInt(getTotalRunKey(), totalRun)
            badgeFragment.arguments = bundle
            return badgeFragment
        }

    }

    /**
     * Renders a detached view into a square bitmap. The same EXACTLY 900 spec is used for width
     * and height, so the view measures 900 by 900 and the ARGB_8888 bitmap needs 900 × 900 × 4 =
     * 3,240,000 bytes.
     */
    private fun viewToBitmap(view: View): Bitmap {
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, widthSpec)
        val size = view.measuredWidth
        val viewBitmap = Bitmap.createBitmap(
            size,
            size,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(viewBitmap)
        // Fills the canvas with transparency so any area the view does not paint stays see-through
        // in the PNG.
        canvas.drawColor(Color.TRANSPARENT)
        // An inflated view that was never attached has had no layout pass; without this call it
        // would draw at zero size.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return viewBitmap
    }

    /**
     * Writes the bitmap as a PNG into the DCIM collection and returns its content URI. On Q and
     * later the row is inserted as pending, filled, and only then released, so other apps never
     * see a partly written file.
     */
    private fun saveBitmapToMediaStore(bitmap: Bitmap): Uri {
        val imageName = badgeName
        var fos: OutputStream? = null
        var imageUri: Uri? = null
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // RELATIVE_PATH, IS_PENDING and this DATE_TAKEN handling are added only on Q and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                put(MediaStore.Images.Media.IS_PENDING, true)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            }
        }
        // Throws NullPointerException if the fragment has no base activity at this point.
        val resolver = baseActivity!!.contentResolver
        try {
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (imageUri != null) {
                fos = resolver.openOutputStream(imageUri)
                if (fos == null) throw IOException("Failed to get output stream.")
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw IOException("Failed to save bitmap.")
                }
            } else {
                throw IOException("Failed to create new MediaStore record.")
            }
        } catch (e: IOException) {
            if (imageUri != null) {
                resolver.delete(imageUri, null, null)
            }
            throw IOException(e)
        } finally {
            // Closes the stream on both the success and failure paths, and before IS_PENDING is
            // cleared below, so the data is complete when the image becomes visible.
            fos?.close()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clears the earlier values so the update changes only the pending flag.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
            resolver.update(imageUri!!, contentValues, null, null)
        }
        // Non-null here, because every path that left imageUri null threw above.
        return imageUri!!
    }

    /**
     * Picks the storage path by API level: the MediaStore insert with a pending flag on Q and
     * later, the insertImage call before that.
     */
    private fun saveBitmapToUri(bitmap: Bitmap): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToMediaStore(bitmap)
        } else {
            insertBitmapLegacy(baseActivity!!, bitmap)
        }
    }

    /**
     * Decides the label for the three cash badges. Each name maps to a preferences flag, and any
     * other name falls back to the Superstar flag. When the flag is false, the method appends a
     * redeem hint to the score message and returns the lowercased redeem string. The click handler
     * in initViews compares the button text against that exact lowercased string.
     */
    private fun getActionLabel(): String? {
        val awesomeText = when (badgeName) {
            "Superstar" -> {
                "sp_badge_superstar"
            }
            "Stalwart" -> {
                "sp_badge_stalwart"
            }
            "Champion" -> {
                "sp_badge_champion"
            }
            else -> {
                "sp_badge_superstar"
            }

        }
        // An unset flag reads as false, so a badge whose flag was never written gets the redeem
        // label.
        val awesomeLabel = if(PrefsManager.getInstance().getBoolean(awesomeText,false)){
            getString(R.string.awesome_text).lowercase()
        }else{
            // Appends to whatever text the view holds. bindBadgeViews sets that text just before
            // calling this, so each bind adds the hint once rather than stacking it.
            requireView().findViewById<TextView>(R.id.tvBadgeScoreMessage)?.append(", redeem your cashback now")
            getString(R.string.redeem_now).lowercase()
        }

        return awesomeLabel
    }

    /**
     * Pre-Q path: insertImage stores the bitmap with badgeName as its title and no description,
     * and its returned URL string is parsed into a Uri.
     */
    private fun insertBitmapLegacy(context: Context, bitmap: Bitmap): Uri {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return Uri.parse(
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, badgeName, null)
        )
    }

    /**
     * Hides the badge card and plays the animation once (repeatCount 0). When it ends, the card
     * comes back, the animation view hides and the texts are bound. For unlocked badges the name,
     * message and button label therefore appear only after the animation.
     */
    private fun playLottieAnimation(rawResId: Int) {
        requireView().findViewById<CardView>(R.id.card_parent).visibility= GONE
        ViewVisibilityHelper.show(requireView().findViewById(R.id.lottieAnimationView))
        val lottieAnimationView = requireView().findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        lottieAnimationView?.let {
            it.setAnimation(rawResId)
            it.repeatCount = 0
            it.playAnimation()
        }
        lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // If the dialog was dismissed before the animation ended, requireView throws
                // IllegalStateException; the catch keeps that from escaping the animator callback.
                try {
                    requireView().findViewById<CardView>(R.id.card_parent).visibility= VISIBLE
                    ViewVisibilityHelper.hide(requireView().findViewById(R.id.lottieAnimationView))
                    bindBadgeViews()
                } catch (e: Exception) {
                    e.toString()
                }

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Unlocked badges show the share row, wire its click and bind their views through the
     * animation's end callback. Locked badges bind immediately. rawResId starts at 0 and is only
     * assigned non-null values, so the let block always runs.
     */
    private fun updateShareSection() {
        if (unlocked == true) {
            requireView().findViewById<RelativeLayout>(R.id.rl_share).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.tvShareBadgeInfo).setOnClickListener(this)
            rawResId?.let { playLottieAnimation(it) }
        } else {
            bindBadgeViews()
        }
    }

    /**
     * Fills the badge texts and chooses the button label: locked gives go_play, and the three cash
     * badges get getActionLabel. Any other unlocked badge gets awesome_text, not lowercased. For
     * example, an unlocked Champion whose sp_badge_champion flag is false shows the message plus
     * the redeem hint, and a lowercased redeem label that opens redemption on tap.
     */
    private fun bindBadgeViews() {
        requireView().findViewById<TextView>(R.id.tvBadgeName)?.text = badgeName
        requireView().findViewById<TextView>(R.id.tvBadgeScoreMessage)?.text = scoreMessage
        // The badge background image shows only for unlocked badges.
        requireView().findViewById<AppCompatImageView>(R.id.iv_bg_badge).visibility = if (unlocked == true) VISIBLE else GONE
        val label = when {
            unlocked != true -> getString(R.string.go_play)
            badgeName == "Superstar" || badgeName == "Stalwart" || badgeName == "Champion" -> getActionLabel().orEmpty()
            else -> getString(R.string.awesome_text)
        }
        requireView().findViewById<Button>(R.id.btn_enrollemnt).text = label
    }

    /**
     * Only the three cash badges toggle the rupee symbols, showing the unlocked symbol or the
     * locked one; every other badge leaves both as the layout defines them.
     */
    private fun updateRupeeSymbols() {
        if (badgeName == "Superstar" || badgeName == "Stalwart" || badgeName == "Champion") {
            if (unlocked == true) {
                ViewVisibilityHelper.show(requireView().findViewById(R.id.ivRupeesSymbolUnlockBadge))
                ViewVisibilityHelper.hide(requireView().findViewById(R.id.ivRupeesSymbolLockBadge))
            } else {
                ViewVisibilityHelper.hide(requireView().findViewById(R.id.ivRupeesSymbolUnlockBadge))
                ViewVisibilityHelper.show(requireView().findViewById(R.id.ivRupeesSymbolLockBadge))
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Compares against the share text's id, the only view this listener is set on.
            if (v.id == requireView().findViewById<TextView>(R.id.tvShareBadgeInfo).id) {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, badgeName)
                    // The certificate is rendered and saved on the calling thread before the
                    // chooser opens; createCertificateBitmap never returns null, so the !! does
                    // not fire. With no activity the stream extra is null.
                    putExtra(
                        Intent.EXTRA_STREAM, if (activity != null) saveBitmapToUri(
                            createCertificateBitmap()!!
                        ) else null
                    )
                    type = "image/*"
                    // Lets the app picked in the chooser read the content URI passed as the
                    // stream.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(intent, "Gamification Badge"))
                // Captures the activity now so the delayed check tests the same instance that
                // launched the chooser.
                val previousActivity: Activity? = baseActivity
                if (previousActivity != null) {
                    // Close the popup shortly after the share chooser has been opened
                    Handler().postDelayed({
                        if (previousActivity != null && !previousActivity.isFinishing && isAdded
                        ) {
                            dismiss()
                        }
                    }, 2000)
                }
            }
        }
    }


    /**
     * Builds the shareable certificate. The category word comes from the first nonzero count, in
     * the order act, then mnp, then total runs. For example act=0, mnp=3, totalRun=50 gives "MNP";
     * all zero gives null, which is still passed as the fourth format argument.
     */
    private fun createCertificateBitmap(): Bitmap? {
        val layoutToShow = when {
            actCount != 0 -> "Normal"
            mnpCount != 0 -> "MNP"
            totalRunCount != 0 -> "All"
            else -> null
        }
        // Inflated with no parent, so the certificate is never attached to the screen and must be
        // measured and laid out by viewToBitmap.
        val  view =
            LayoutInflater.from(context).inflate(R.layout.gamification_certificate_layout, null)
        // Format arguments, in order: the user's posName, the badge name, its score, and the
        // category word.
        val certificateText=String.format(resources.getString(R.string.str_certification), SmartUser.getInstance().posName,badgeName,badgeScore,layoutToShow)
        view.findViewById<ImageView>(R.id.iv_parent).setBackgroundResource(R.drawable.ic_bg_gamification_certificate)
        // Reuses the drawable currently on the dialog's helmet image, so the certificate shows the
        // same locked or unlocked art as the dialog.
        view.findViewById<AppCompatImageView>(R.id.iv_selected_badge_cert).setImageDrawable(requireView().findViewById<AppCompatImageView>(R.id.iv_helmet).drawable)
        view.findViewById<TextView>(R.id.tv_info_badge_cert).text = certificateText
        // rootView of a view with no parent is the view itself.
        val viewBitmap = viewToBitmap(view.rootView)

        return viewBitmap
    }


    /**
     * Reads the arguments, then runs the badgeName branch that fills every field, and only after
     * that calls the helpers that read those fields. Moving updateShareSection above the branch
     * would make it read unset lateinit fields.
     */
    override fun initViews(view: View) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)

        arguments?.apply {
            badgeName = getString(badgeSelectedKey)!!
            unlocked = getBoolean(valueKey, false)
            actCount = getInt(actKey, 0)
            mnpCount = getInt(mnpKey, 0)
            totalRunCount = getInt(totalRunKey, 0)
        }
        // Keeps the team name's first word, then joins the rest with underscores in place of
        // spaces. "North Zone East" becomes "North" + "Zone_East" = "NorthZone_East". A name with
        // no space gets "" from substringAfter and stays as it is.
        val beatTeamName =
            SmartUser.getInstance().teamName.substringBefore(" ") + SmartUser.getInstance().teamName.substringAfter(
                " ", ""
            ).replace(" ", "_", false)

        // Each branch sets the score used for redemption and on the certificate, the lock message,
        // the helmet drawable for the lock state, the score message and the animation. An unlocked
        // badge's message uses msg_unlock_badge with the team name; a locked one reuses the lock
        // message. A name matching no branch leaves the lateinit fields unset.
        when (badgeName) {
            "Opener" -> {
                badgeScore = "20"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "20 total runs")
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_opener else R.drawable.ic_badge_locked_opener)
                scoreMessage = when {
                    unlocked == true -> String.format(
                        getString(R.string.msg_unlock_badge),
                        beatTeamName,
                        "total 20 runs"
                    )
                    else -> lockMessage
                }
                rawResId = R.raw.opener
            }
            "Powered Up" -> {
                badgeScore = "20"
                lockMessage = String.format(
                    getString(R.string.msg_lock_badge),
                    "20 runs in New/CYN activations"
                )
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_powered_up else R.drawable.ic_badge_locked_powered_up)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(
                        getString(R.string.msg_unlock_badge),
                        beatTeamName,
                        "20 runs in New/CYN activations"
                    )
                }
                rawResId = R.raw.powered_up
            }
            "Hit man" -> {
                badgeScore = "20"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "20 runs in MNP")
                scoreMessage = when {
                    unlocked == true -> String.format(
                        getString(R.string.msg_unlock_badge),
                        beatTeamName,
                        "20 runs in MNP"
                    )
                    else -> lockMessage
                }
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.icon_unlock_hitman else R.drawable.ic_badge_locked_hit_man)
                rawResId = R.raw.hit_man
            }
            "Big Hitter" -> {
                badgeScore = "50"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "50 runs in MNP")
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(
                        getString(R.string.msg_unlock_badge),
                        beatTeamName,
                        "50 runs in MNP"
                    )
                }
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_big_hitter else R.drawable.ic_badge_locked_hitter)
                rawResId = R.raw.big_hitter
            }
            "Striker" -> {
                badgeScore = "50"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "50 total runs")
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(
                        getString(R.string.msg_unlock_badge),
                        beatTeamName,
                        "total 50 runs"
                    )
                }
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_striker else R.drawable.ic_badge_locked_stricker)
                rawResId = R.raw.striker
            }
            "Hard Hitter" -> {
                badgeScore = "50"
                lockMessage = String.format(
                    getString(R.string.msg_lock_badge),
                    "50 runs in New/CYN activations"
                )
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(
                        getString(R.string.msg_unlock_badge),
                        beatTeamName,
                        "50 runs in New/CYN activations"
                    )
                }
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_hard_hitter else R.drawable.ic_badge_locked_hard_hitter)
                rawResId = R.raw.hard_hitter
            }
            "Terminator" -> {
                badgeScore = "100"
                lockMessage = String.format(
                    getString(R.string.msg_lock_badge),
                    "100 runs in New/CYN activations"
                )
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.icon_unlock_terminator else R.drawable.ic_badge_locked_terminator)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(getString(R.string.msg_unlock_badge),beatTeamName,"100 runs in New/CYN activations")
                }
                rawResId = R.raw.terminator
            }
            "Centurian" -> {
                badgeScore = "100"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "100 total runs")
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.icon_unlock_centurian else R.drawable.ic_badge_locked_centurian)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(getString(R.string.msg_unlock_badge),beatTeamName,"total 100 runs")
                }
                rawResId = R.raw.centurian
            }
            "Stalwart" -> {
                badgeScore = "1500"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "1500 total runs")
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_stalwart else R.drawable.ic_badge_locked_stalwart)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(getString(R.string.msg_unlock_badge),beatTeamName,"total 1500 runs")
                }
                rawResId = R.raw.stalwart
            }
            "Champion" -> {
                badgeScore = "1000"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "1000 total runs")
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_champion else R.drawable.ic_badge_locked_champion)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(getString(R.string.msg_unlock_badge),beatTeamName,"total 1000 runs")
                }
                rawResId = R.raw.champion
            }
            "Superstar" -> {
                badgeScore = "500"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "500 total runs")
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_superstar else R.drawable.ic_badge_locked_superstar)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(getString(R.string.msg_unlock_badge),beatTeamName,"total 500 runs")
                }
                rawResId = R.raw.superstar
            }
            "Veteran" -> {
                badgeScore = "100"
                lockMessage =
                    String.format(getString(R.string.msg_lock_badge), "100 runs in MNP")
                requireView().findViewById<AppCompatImageView>(R.id.iv_helmet)
                    .setImageResource(if (unlocked == true) R.drawable.ic_icon_unlock_veteran else R.drawable.ic_badge_locked_veteran)
                scoreMessage = when {
                    unlocked != true -> lockMessage
                    else -> String.format(getString(R.string.msg_unlock_badge),beatTeamName,"100 runs in MNP")
                }
                rawResId = R.raw.veteran
            }
        }
        // Runs after the branch above, since both helpers read the fields it set.
        updateShareSection()
        updateRupeeSymbols()
        // Only the exact lowercased redeem label opens RedeemptionFragment with the badge's score
        // and name, shown on the parent manager as non-cancelable. Every other label simply
        // dismisses, and the dialog is dismissed after the redemption sheet is shown too.
        requireView().findViewById<Button>(R.id.btn_enrollemnt)?.setOnClickListener {

            val buttonText = requireView().findViewById<Button>(R.id.btn_enrollemnt)?.text.toString()
            if (buttonText == getString(R.string.redeem_now).lowercase()) {

                val redeemptionFragment =
                    RedeemptionFragment.newInstance("badges", badgeScore, badgeName)
                redeemptionFragment.isCancelable = false
                redeemptionFragment.show(parentFragmentManager,"RedeemptionBottomSheetFromBadgePopUp")

            }
            dialog?.dismiss()
        }
        // The close icon dismisses without any other action.
        requireView().findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Left empty; all setup is done in initViews.
     */
    override fun onInitialize() {

    }

    /**
     * Every requireView lookup in this class searches the badge layout inflated here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_badge, container)
}
