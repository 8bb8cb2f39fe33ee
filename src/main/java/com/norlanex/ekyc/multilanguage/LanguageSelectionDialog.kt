/*
 * Shows a dialog of language radio buttons, preselects one, and hands the chosen two-letter code
 * to a callback. newInstance stores the callback and puts the starting code in the arguments.
 * onViewCreated registers the radio group listener, then checks the button for that argument or,
 * failing that, for the host activity's stored preference. Each check change runs
 * onCheckedChanged, which records the code in language and relabels the title and continue button.
 * Tapping continue passes language to the callback and dismisses the dialog.
 */
package com.norlanex.ekyc.multilanguage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R

class LanguageSelectionDialog : DialogFragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * Set only when the attaching context is a BaseActivity, otherwise it stays null; it is read
     * only for the preference lookup in onViewCreated.
     */
    private var activity: BaseActivity? = null
    /**
     * Code sent on continue. It starts at "en" and only onCheckedChanged overwrites it, so a code
     * that matches no radio button in checkLanguageRadio leaves it at "en".
     */
    private var language:String= "en"
    /**
     * This dialog's own receiver of the result, set through newInstance, so it goes with the
     * dialog instead of keeping its host alive.
     */
    private var mILanguageSelection: StringCallback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            (context as BaseActivity?)?.let {
                activity = it
            }

        }
    }
    /**
     * The RadioGroup calls this both for user taps and when checkLanguageRadio sets isChecked, so
     * the labels also follow the preselected language. An id outside these nine cases changes
     * nothing.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        when(checkedId)
        {
            R.id.rbEnglish ->{
                language= "en"
                // Label texts are set directly here rather than taken from resources, so each
                // shows in the picked language whatever the app's current locale is.
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "continue in english"
                requireView().findViewById<TextView>(R.id.tv_language).text ="Choose your preferred language"
            }
            R.id.rbbn ->{
                language= "bn"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "\u09ac\u09be\u0982\u09b2\u09be \u098f\u09b0 \u09b8\u09be\u09a5\u09c7 \u098f\u0997\u09bf\u09df\u09c7 \u09af\u09be\u09a8"
                requireView().findViewById<TextView>(R.id.tv_language).text ="আপনার পছন্দের ভাষা নির্বাচন করুন"
            }
            R.id.rbml ->{
                language= "ml"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 \u0d7d \u0d24\u0d41\u0d1f\u0d30\u0d41\u0d15"
                requireView().findViewById<TextView>(R.id.tv_language).text ="മലയാളം"
            }
            R.id.rbHindi ->{
                language= "hi"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "हिंदी में जारी रखें"
                requireView().findViewById<TextView>(R.id.tv_language).text ="अपनी पसंदीदा भाषा चुनें"
            }
            R.id.rbkn ->{
                language= "kn"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "ಕನ್ನಡದಲ್ಲಿ ಮುಂದುವರಿಯಿರಿ"
                requireView().findViewById<TextView>(R.id.tv_language).text ="ನಿಮ್ಮ ಆದ್ಯತೆಯ ಭಾಷೆಯನ್ನು ಆರಿಸಿ"
            }
            R.id.rbgu ->{
                language= "gu"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "ગુજરાતી માં ચાલુ રાખો"
                requireView().findViewById<TextView>(R.id.tv_language).text ="તમારી પસંદીદા ભાષા પસંદ કરો"
            }
            R.id.rbmr ->{
                language= "mr"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "मराठी मध्ये सुरू ठेवा"
                requireView().findViewById<TextView>(R.id.tv_language).text ="आपली पसंतीची भाषा निवडा"
            }
            R.id.rbta ->{
                language= "ta"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "தமிழ் யில் தொடரவும்"
                requireView().findViewById<TextView>(R.id.tv_language).text ="உங்களுக்கு விருப்பமான மொழியை தேர்வு செய்யவும்"
            }
            R.id.rbte ->{
                language= "te"
                requireView().findViewById<AppCompatButton>(R.id.btnContinue).text = "తెలుగులో కొనసాగండి"
                requireView().findViewById<TextView>(R.id.tv_language).text ="మీకు ఇష్టమైన భాషను ఎంచుకోండి"
            }

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature must be requested before the dialog's content is set, which is why it
        // happens here before the layout is returned. The transparent background lets the layout's
        // own shape show.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_fragment_language_selection, container, false)

    }
    /**
     * Maps a language code, which the parameter holds despite its name, to its radio button. A
     * code outside the nine cases checks nothing.
     */
    private fun checkLanguageRadio(amount: String){
        when(amount)
        {
            "en" ->{
                requireView().findViewById<RadioButton>(R.id.rbEnglish).isChecked = true
            }
            "bn" ->{
                requireView().findViewById<RadioButton>(R.id.rbbn).isChecked = true
            }
            "ml" ->{
                requireView().findViewById<RadioButton>(R.id.rbml).isChecked = true
            }
            "hi" ->{
                requireView().findViewById<RadioButton>(R.id.rbHindi).isChecked = true
            }
            "kn" ->{
                requireView().findViewById<RadioButton>(R.id.rbkn).isChecked = true
            }
            "gu" ->{
                requireView().findViewById<RadioButton>(R.id.rbgu).isChecked = true
            }
            "mr" ->{
                requireView().findViewById<RadioButton>(R.id.rbmr).isChecked = true
            }
            "ta" ->{
                requireView().findViewById<RadioButton>(R.id.rbta).isChecked = true
            }
            "te" ->{
                requireView().findViewById<RadioButton>(R.id.rbte).isChecked = true
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the preselection below, so checking a button runs
        // onCheckedChanged and updates language and the labels.
        requireView().findViewById<RadioGroup>(R.id.rgLanguage).setOnCheckedChangeListener(this)

        // newInstance always stores a value ("en" when given null), so the preference branch runs
        // only when the arguments are missing or the stored string fails
        // CommonUtils.isValidString.
        if (CommonUtils.isValidString(arguments?.getString("selectedLanguage"))) {
            checkLanguageRadio(arguments?.getString("selectedLanguage")!!)

        } else {
            // Fall back to the language stored in the host activity's preferences
            checkLanguageRadio(activity?.getPrefs()!!.getString("selected_lang",
                "en").toString())

        }

        requireView().findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener { view->
            onContinueClick(view)
        }

    }
 private fun onContinueClick(view:View){
     // The callback runs before dismiss. When the dialog was not built through newInstance the
     // field is null and only the dismiss happens.
     mILanguageSelection?.onMessage(language)
     dismiss()
 }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(
            iLanguageSelection: StringCallback,
            selectedLanguage: String?
        ): LanguageSelectionDialog {
            return LanguageSelectionDialog().apply {
                mILanguageSelection = iLanguageSelection
                val bundle = Bundle()
                // A null selection becomes "en" here, so newInstance(callback, null) opens with
                // the English button checked and language left at "en".
                bundle.putString("selectedLanguage", selectedLanguage ?: "en")
                arguments = bundle
            }
        }
    }
}
