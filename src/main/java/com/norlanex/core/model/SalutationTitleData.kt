/*
 * Holds a name, gender, chosen salutation and the list of salutations to offer; genderID is the
 * only argument callers may omit.
 */
package com.norlanex.core.model

import androidx.annotation.Keep

@Keep
data class SalutationTitleData(val name: String,
                               val gender: String,
                               val salutation: String,
                               val genderID : String = "",
                               val listOfSalutation: List<String>)
