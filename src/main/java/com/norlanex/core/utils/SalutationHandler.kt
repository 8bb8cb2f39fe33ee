/*
 * Drives two linked dropdowns. The gender field lists the names of the titles read from the app
 * config. Choosing a gender loads that title's salutations into the second field and prefills its
 * default salutation. Both choices are reported through SalutationListener, so setListener has to
 * run before setup, or a gender known in advance is selected without being reported.
 */
package com.norlanex.core.utils

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.SalutationTitleData

/**
 * Fills the gender and salutation pickers from the circle's settings (ParseDocConfig): the
 * salutations offered follow the chosen gender, and each choice goes to the listener.
 */
class SalutationHandler(
    private val currentGender: String?,
    private val tvGenderSelection: AutoCompleteTextView,
    private val tvSalutationSelection: AutoCompleteTextView,
    private val appConfigData: AppConfigData?
) {

    /**
     * Receives each gender and salutation choice, whether the user clicked it or setup or
     * selectGender made it.
     */
    interface SalutationListener {
        fun onGenderSelected(genderName: String, position: Int)
        fun onSalutationSelected(salutationName: String, position: Int)
    }

    private var listener: SalutationListener? = null
    /**
     * Read once at construction; the gender dropdown rows and the indexes passed to selectGender
     * both refer to this list.
     */
    private val titles: List<SalutationTitleData> = ParseDocConfig.getTitles(appConfigData)

    fun setListener(listener: SalutationListener) {
        this.listener = listener
    }

    /** Offers the genders; a gender already known (eKYC, OCR) is chosen at once. */
    fun setup() {
        val context = tvGenderSelection.context
        tvGenderSelection.setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, titles.map { it.name }))
        // The dropdown can be filtered by typing, so the clicked row's text is looked up by name
        // in titles instead of using the row position as the index.
        tvGenderSelection.setOnItemClickListener { parent, _, position, _ -> selectGender(titles.indexOfFirst { it.name == parent.getItemAtPosition(position) }) }
        // The position passed on is the row in the possibly filtered dropdown, not necessarily the
        // index in the title's salutation list.
        tvSalutationSelection.setOnItemClickListener { parent, _, position, _ ->
            listener?.onSalutationSelected(parent.getItemAtPosition(position).toString(), position)
        }
        val known = ParseDocConfig.getTitleForGender(appConfigData, currentGender)
        if (known != null) {
            // Passing false sets the text without filtering the dropdown on it.
            tvGenderSelection.setText(known.name, false)
            selectGender(titles.indexOf(known))
        }
    }

    private fun selectGender(position: Int) {
        val title = titles[position]
        // A title without salutations leaves the second dropdown empty.
        val salutations = title.listOfSalutation ?: emptyList()
        tvSalutationSelection.setAdapter(ArrayAdapter(tvSalutationSelection.context, android.R.layout.simple_dropdown_item_1line, salutations))
        tvSalutationSelection.setText(title.salutation ?: "", false)
        // The position is the index in titles, for example 1 when the second title is chosen.
        listener?.onGenderSelected(title.name, position)
        if (!title.salutation.isNullOrEmpty()) {
            // The default salutation is reported with its index in the list, which is -1 when the
            // list does not hold it.
            listener?.onSalutationSelected(title.salutation, salutations.indexOf(title.salutation))
        }
    }
}
