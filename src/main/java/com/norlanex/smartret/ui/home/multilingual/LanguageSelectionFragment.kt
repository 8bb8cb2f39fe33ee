/*
 * Lets the user pick one of nine app languages from a radio group and then go on to the dashboard.
 * onCreateView inflates the layout, binds every view and registers the fragment as both the click
 * listener and the checked-change listener. initViews7 reads the views bound there, so it must run
 * after onCreateView. It checks the button for the stored "selected_lang", which fires
 * onCheckedChanged exactly as a tap would. Each checked change sends an analytics event, switches
 * the default locale and the resources configuration, stores the code and relabels the two texts.
 * Tapping the continue label replaces the current screens with a new dashboard.
 */
package com.norlanex.smartret.ui.home.multilingual

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment
import java.util.Locale

class LanguageSelectionFragment : BaseFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These views are assigned only in onCreateView. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rgLanguage: RadioGroup
    lateinit var rbEnglish: RadioButton
    lateinit var rbml: RadioButton
    lateinit var rbta: RadioButton
    lateinit var rbbn: RadioButton
    lateinit var rbgu: RadioButton
    lateinit var rbkn: RadioButton
    lateinit var rbte: RadioButton
    lateinit var rbmr: RadioButton
    lateinit var rbHindi: RadioButton
    lateinit var langTextview: TextView
    lateinit var tv_language: TextView

    /**
     * Each selection is reported with the source tag "LanguageSelection", before the locale is
     * changed.
     */
    private fun trackLanguageSelection(lang: String) {
        CommonUtils.sendLanguageSelectionEvent(lang, context, "LanguageSelection")
    }

    /**
     * Changing the configuration does not redraw views that are already inflated. That is why
     * onCheckedChanged sets the two visible labels itself.
     */
    private fun setLanguage(lang:String){
        val language = lang
        trackLanguageSelection(language)
        prefs!!.putBoolean("key_language_selector", true)
        if (prefs!!.getBoolean("key_language_selector", false)) {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    /**
     * Each branch applies a language code, stores the same code under "selected_lang" and rewrites
     * both labels. The codes here must match the cases in initViews7, or a stored choice is not
     * restored. For example, checking rbta applies and stores "ta". An id with no branch changes
     * nothing.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId){

            R.id.rbEnglish ->{
                setLanguage("en")
                // Storing the code after setLanguage makes it the value initViews7 reads on the
                // next visit.
                prefs!!.setString("selected_lang","en")
                langTextview.setText("continue in english")
                tv_language.setText("Choose your preferred language")
            }
            R.id.rbHindi ->{
                setLanguage("hi")
                prefs!!.setString("selected_lang","hi")
                langTextview.setText("हिंदी में जारी रखें")
                tv_language.setText("अपनी पसंदीदा भाषा चुनें")
            }
            R.id.rbbn ->{
                setLanguage("bn")
                prefs!!.setString("selected_lang","bn")
                langTextview.setText("বাংলা এর সাথে এগিয়ে যান")
                tv_language.setText("আপনার পছন্দের ভাষা নির্বাচন করুন")
            }
            R.id.rbgu ->{
                setLanguage("gu")
                prefs!!.setString("selected_lang","gu")
                langTextview.setText("ગુજરાતી માં ચાલુ રાખો")
                tv_language.setText("તમારી પસંદીદા ભાષા પસંદ કરો")
            }
            R.id.rbkn ->{
                setLanguage("kn")
                prefs!!.setString("selected_lang","kn")
                langTextview.setText("ಕನ್ನಡದಲ್ಲಿ ಮುಂದುವರಿಯಿರಿ")
                tv_language.setText("ನಿಮ್ಮ ಆದ್ಯತೆಯ ಭಾಷೆಯನ್ನು ಆರಿಸಿ")
            }
            R.id.rbml ->{
               setLanguage("ml")
                prefs!!.setString("selected_lang","ml")
                langTextview.setText("മലയാളം ൽ തുടരുക")
                tv_language.setText("നിങ്ങളുടെ ഇഷ്ടപ്പെട്ട ഭാഷ തിരഞ്ഞെടുക്കുക")
            }
            R.id.rbmr ->{
               setLanguage("mr")
                prefs!!.setString("selected_lang","mr")
                langTextview.setText("मराठी मध्ये सुरू ठेवा")
                tv_language.setText("आपली पसंतीची भाषा निवडा")
            }
            R.id.rbta ->{
               setLanguage("ta")
                prefs!!.setString("selected_lang","ta")
                langTextview.setText("தமிழ் யில் தொடரவும்")
                tv_language.setText("உங்களுக்கு விருப்பமான மொழியை தேர்வு செய்யவும்")
            }
            R.id.rbte ->{
              setLanguage("te")
                prefs!!.setString("selected_lang","te")
                langTextview.setText("తెలుగులో కొనసాగండి")
                tv_language.setText("మీకు ఇష్టమైన భాషను ఎంచుకోండి")
            }

        }
    }

    /**
     * The factory takes no arguments, so the fragment starts with nothing beyond what prefs hold.
     */
    companion object {
        @JvmStatic
        fun newInstance(): LanguageSelectionFragment {
            return LanguageSelectionFragment()
        }
    }

    /**
     * An empty or unknown stored value checks no button. Then no listener fires and the locale
     * stays as it is. For example, a stored "kn" checks rbkn, which reapplies Kannada and sends
     * the analytics event again.
     */
    override fun initViews7(view: View?) {
        when(prefs!!.getString("selected_lang", "")){
            "en" -> rbEnglish.isChecked = true
            "hi" -> rbHindi.isChecked = true
            "ml" -> rbml.isChecked = true
            "bn" -> rbbn.isChecked = true
            "ta" -> rbta.isChecked = true
            "gu" -> rbgu.isChecked = true
            "kn" -> rbkn.isChecked = true
            "mr" -> rbmr.isChecked = true
            "te" -> rbte.isChecked = true
        }

    }

    /**
     * Passing false for attachToRoot leaves attaching the view to the fragment framework.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_language_selection, container, false)
        langTextview = view.findViewById(R.id.btn_lang_continue) as TextView
        tv_language = view.findViewById(R.id.tv_language) as TextView
        rgLanguage = view.findViewById(R.id.rgLanguage) as RadioGroup
        rbEnglish = view.findViewById(R.id.rbEnglish) as RadioButton
        rbHindi = view.findViewById(R.id.rbHindi) as RadioButton
        rbml = view.findViewById(R.id.rbml) as RadioButton
        rbbn = view.findViewById(R.id.rbbn) as RadioButton
        rbta = view.findViewById(R.id.rbta) as RadioButton
        rbgu = view.findViewById(R.id.rbgu) as RadioButton
        rbkn = view.findViewById(R.id.rbkn) as RadioButton
        rbmr = view.findViewById(R.id.rbmr) as RadioButton
        rbte = view.findViewById(R.id.rbte) as RadioButton
        // langTextview is both the prompt label and the continue button, so its text changes with
        // each selection.
        langTextview.setOnClickListener(this)
        rgLanguage.setOnCheckedChangeListener(this)
        return view
    }

    override fun onInitialize() {
        // The title is a fixed English string and does not follow the chosen language.
        baseActivity.setActionBarTitle("Select Language", ActionBarIcon.HAMBURGER)
    }

    override fun onClick(view: View?) {
        // The continue label is the only view using this listener, so any click puts a new dashboard
        // tagged "dashboard" in content_main_db, in place of the screens opened (their back-stack
        // entries go too), as the drawer's Dashboard does.
        popFragmentBackStack()
        addFragment(R.id.content_main_db, VodaDashboardFragment.newInstance(), false, "dashboard")
    }

    /**
     * Only defers to BaseFragment, and adds no setup of its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
