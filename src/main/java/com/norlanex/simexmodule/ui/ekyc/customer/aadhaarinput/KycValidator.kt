/*
 * Decides whether a customer's stored name and date of birth agree with the name and date of birth
 * in the eKYC identity response. It returns the literal "success" or a localized error string.
 * getValidationMessage first refreshes all name and date fields from the SimExCustomer singleton
 * through loadCustomerData, then applies one of three rule sets. A loose photo-match check runs
 * when the Hyperverge session reports a historical photo match, a prefix-based check runs for eKYC
 * activations, and a stricter date-then-first-then-last-name check runs otherwise. The private
 * helpers share those refreshed fields, so they only hold meaningful values after loadCustomerData
 * has run within the same call.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import android.content.Context
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.util.NameSplitter
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import org.apache.log4j.Logger

class KycValidator {

    /**
     * Used only to resolve the localized error strings through getString.
     */
    private lateinit var context: Context
    private val logger = Logger.getLogger(KycValidator::class.java.simpleName)

    private val logPrefix = "##::##"

    /**
     * Fetched once when the validator is built; its name and date fields are read from it again on
     * every loadCustomerData call.
     */
    private val customer = SimExCustomer.getInstance()

    /**
     * Set by loadCustomerData on each getValidationMessage call, and reading any of these lateinit
     * fields before that throws UninitializedPropertyAccessException; system values come from the
     * customer record, uid values from the eKYC POI data.
     */
    private lateinit var systemFirstName: String
    private lateinit var systemMiddleName: String
    private lateinit var systemLastName: String
    private lateinit var systemFullName: String
    private lateinit var systemDob: String
    private lateinit var uidFirstName: String
    private lateinit var uidMiddleName: String
    private lateinit var uidLastName: String
    private lateinit var uidFullName: String
    private lateinit var uidDob: String
    private val hypervergeSession: HypervergeSession

    fun getValidationMessage(): String {
        loadCustomerData()
        logger.info("${logPrefix} isValid act type ${customer.activationType}")
        logger.info("${logPrefix} isValid isAIErrorSimex ${hypervergeSession.isAIErrorSimex}")
        val ekycActivation = customer.isActivationTypeEkyc()
        // Only this exact, case-sensitive AI error text selects the photo-match rules, ahead of
        // the activation type; any other text goes to the eKYC or DKYC rules.
        val finalMessage = if (hypervergeSession.isAIErrorSimex.equals("historical photo matched")) {
            validatePhotoMatch()
        } else {
            if (ekycActivation) {
                validateEkycPhoto()
            } else {
                validateDkycPhotoMismatch()
            }
        }
        logger.info("${logPrefix} isValid finalMessage $finalMessage")
        return finalMessage
    }

    /**
     * Passes if the names match in either direction or the dates of birth match; name matching is
     * a case-insensitive substring test, so system first name "Ravi" inside UID full name "Ravi
     * Shankar Rao" is enough even when every other part differs.
     */
    private fun validatePhotoMatch(): String {
        logger.info("$logPrefix doPhotoMatchValidation")
        val isUidContainsSystemFLName =
            containsName(uidFullName, systemFirstName) || containsName(
                uidFullName, systemLastName
            )
        // The UID last name is tested with contains directly, guarded by CommonUtils.isValidString
        // instead of the empty check inside containsName.
        val isSystemContainsUidFLName =
            containsName(systemFullName, uidFirstName) ||
                    if (CommonUtils.isValidString(uidLastName)) systemFullName.contains(
                        uidLastName,
                        true
                    ) else false
        logger.info("$logPrefix doPhotoMatchValidation isUidContainsSystemFLName $isUidContainsSystemFLName")
        logger.info("$logPrefix doPhotoMatchValidation isSystemContainsUidFLName $isSystemContainsUidFLName")
        val nameMatch: Boolean = isUidContainsSystemFLName.or(
            isSystemContainsUidFLName
        )
        val dobMatch: Boolean = isDobMatches()
        val message: String
        // One match in either name direction or on the date of birth is enough for success here.
        if (nameMatch.or(dobMatch)) {
            message = "success"
        } else if (isUidContainsSystemFLName.not().or(isSystemContainsUidFLName.not())) {
            logger.info("${logPrefix} doPhotoMatchValidation name not matched")
            message = context.getString(R.string.error_kyc_name_simex)
        } else {
            logger.info("${logPrefix} doPhotoMatchValidation dob not matched")
            message = context.getString(R.string.error_kyc_dob_simex)
        }
        logger.info("${logPrefix} doPhotoMatchValidation message $message")
        return message
    }

    /**
     * Also takes the shared HypervergeSession, whose AI error text is read on each
     * getValidationMessage call.
     */
    constructor(mContext: Context) {
        context = mContext
        hypervergeSession = HypervergeSession.getInstance()
    }

    /**
     * Checks shape only: the whole string must be two digits, slash, two digits, slash, four
     * digits, so "01/02/1990" passes while "1/2/1990" or "01-02-1990" fail; day and month values
     * are not range checked.
     */
    private fun isValidDobFormat(inputDate: String): Boolean {
        val dateRegex = "\\d{2}/\\d{2}/\\d{4}".toRegex()
        return dateRegex.matches(inputDate)
    }

    /**
     * After the shape check the two dates must be equal as strings, so the same date written in
     * another format counts as a mismatch.
     */
    private fun isDobMatches(): Boolean {
        logger.info("$logPrefix isDobMatches.")
        val isDobMatch: Boolean = if (isValidDobFormat(uidDob)) {
            systemDob == (uidDob)
        } else {
            false
        }
        logger.info("$logPrefix isDobMatches.$isDobMatch")
        return isDobMatch
    }

    /**
     * Both names need at least three characters; the parameters shadow the fields of the same
     * name, and validateDkycLastName passes last names through them.
     */
    private fun hasValidNameLengths(systemFirstName: String, uidFirstName: String): Boolean {
        val minCharLength = 3
        return (systemFirstName.length >= minCharLength) && uidFirstName.length >= minCharLength
    }

    /**
     * Case-insensitive prefix test in which an empty part never matches, so a missing UID name
     * part cannot pass; callers pass the system name first, e.g. system "Sureshkumar" with UID
     * part "Suresh" gives true.
     */
    private fun startsWithName(name: String, part: String): Boolean {
        return part.isNotEmpty() && name.startsWith(part, true)
    }

    /**
     * Same rule as startsWithName, but the part may appear anywhere in the name.
     */
    private fun containsName(name: String, part: String): Boolean {
        return part.isNotEmpty() && name.contains(part, true)
    }

    /**
     * Runs only after the first name has passed. With both last names at least three characters it
     * accepts a substring match in either direction; otherwise the system last name must begin
     * with some UID name part, e.g. system "Rao" against UID parts "Ravi", "", "Rao" passes
     * through the last part.
     */
    private fun validateDkycLastName(): String {
        logger.info("${logPrefix} doDkycLastNameValidation")
        val message: String
        if (hasValidNameLengths(systemLastName, uidLastName)) {
            val isFullNameContainSystemLastName =
                uidFullName.contains(systemLastName, true)
                    .or(systemFullName.contains(uidLastName, true))
            logger.info("doDkycPhotoNotMatchOrMissingValidation isLastNameMatch $isFullNameContainSystemLastName")
            message = if (isFullNameContainSystemLastName) {
                "success"
            } else {
                context.getString(R.string.error_kyc_name_simex)
            }
        } else {
            val isFullNameStartsWithSystemLastName =
                startsWithName(systemLastName, uidFirstName)
                    .or(startsWithName(systemLastName, uidMiddleName))
                    .or(startsWithName(systemLastName, uidLastName))
            message = if (isFullNameStartsWithSystemLastName) {
                "success"
            } else {
                context.getString(R.string.error_kyc_name_simex)
            }
        }
        logger.info("${logPrefix} doDkycLastNameValidation isValid result $message")
        return message
    }

    /**
     * The checks run in order: date of birth, then presence of a UID first and last name, then the
     * first name, then validateDkycLastName; the first step that fails decides which error string
     * is returned.
     */
    private fun validateDkycPhotoMismatch(): String {
        logger.info("doDkycPhotoNotMatchOrMissingValidation")
        val message: String
        if (isDobMatches()) {
            logger.info("doDkycPhotoNotMatchOrMissingValidation dob matched")
            // A UID name without a first or last part is reported as an invalid UID name rather
            // than as a name mismatch.
            val isAdharNameInvalid = uidFirstName.isEmpty().or(uidLastName.isEmpty())
            logger.info("doDkycPhotoNotMatchOrMissingValidation isAdharNameInvalid $isAdharNameInvalid")
            if (isAdharNameInvalid) {
                logger.info("doDkycPhotoNotMatchOrMissingValidation uid name is not valid")
                message = context.getString(R.string.error_kyc_name_invalid_uid_simex)
            } else if (hasValidNameLengths(systemFirstName, uidFirstName)) {
                logger.info(("doDkycPhotoNotMatchOrMissingValidation systemFirstName ,uidFirstName having 3 valid char"))
                val isFullNameContainSystemFirstName =
                    uidFullName.contains(systemFirstName, true)
                        .or(systemFullName.contains(uidFirstName, true))
                logger.info("doDkycPhotoNotMatchOrMissingValidation isFirstNameMatch $isFullNameContainSystemFirstName")
                message = if (isFullNameContainSystemFirstName) {
                    validateDkycLastName()
                } else {
                    context.getString(R.string.error_kyc_name_simex)
                }
            } else {
                logger.info("doDkycPhotoNotMatchOrMissingValidation systemFirstName ,uidFirstName not having 3 valid char")
                val isFullNameStartsWithSystemFirstName =
                    startsWithName(systemFirstName, uidFirstName)
                        .or(startsWithName(systemFirstName, uidMiddleName))
                        .or(startsWithName(systemFirstName, uidLastName))
                message = if (isFullNameStartsWithSystemFirstName) {
                    validateDkycLastName()
                } else {
                    context.getString(R.string.error_kyc_name_simex)
                }
            }
        } else {
            logger.info("doDkycPhotoNotMatchOrMissingValidation dob not matched")
            message = context.getString(R.string.error_kyc_dob_simex)
        }
        logger.info("doDkycPhotoNotMatchOrMissingValidation message $message")
        return message
    }

    /**
     * After the dates match, any UID name part that is a prefix of the system first or last name
     * is enough. Failing that, isEkycNameMatch needs the whole UID name to begin with the whole
     * system name.
     */
    private fun validateEkycPhoto(): String {
        logger.info("$logPrefix doEkycPhotoNotMatchOrMissingValidation")
        val dobMatch = isDobMatches()
        val message: String
        if (dobMatch) {
            logger.info("$logPrefix doEkycPhotoNotMatchOrMissingValidation DOB matched")
            val isFullNameContainSystemFirstName =
                startsWithName(systemFirstName, uidFirstName)
                    .or(startsWithName(systemFirstName, uidMiddleName))
                    .or(startsWithName(systemFirstName, uidLastName))
            logger.info("$logPrefix doEkycPhotoNotMatchOrMissingValidation isSystemFirstNameMatch $isFullNameContainSystemFirstName")
            val isFullNameContainSystemLastName =
                startsWithName(systemLastName, uidFirstName)
                    .or(startsWithName(systemLastName, uidMiddleName))
                    .or(startsWithName(systemLastName, uidLastName))
            logger.info("$logPrefix doEkycPhotoNotMatchOrMissingValidation isSystemLastNameMatch $isFullNameContainSystemLastName")
            if (isFullNameContainSystemFirstName || isFullNameContainSystemLastName) {
                message = "success"
            } else if (isEkycNameMatch()) {
                message = "success"
                logger.info("$logPrefix doEkycPhotoNotMatchOrMissingValidation name not matched")
            } else {
                message = context.getString(R.string.error_kyc_name_simex)
            }
        } else {
            // This path uses its own date error resource, unlike the photo-match and DKYC paths.
            message = context.getString(R.string.error_simex_dob_not_matched)
        }
        logger.info("$logPrefix doPhotoMatchValidation message $message")
        return message
    }

    /**
     * Null system names become empty strings, so the later comparisons and the empty-part guards
     * in startsWithName and containsName work on plain strings.
     */
    private fun loadCustomerData() {
        logger.info("$logPrefix prepaidInitialData started")
        systemFirstName = if (customer.firstName != null) customer.firstName else ""
        systemMiddleName = if (customer.middleName != null) customer.middleName else ""
        systemLastName = if (customer.lastName != null) customer.lastName else ""

        ///Ekyc Name Validation

        systemDob = customer.dob
        // NameSplitter's result is read by the keys fName, mName and lName, and a missing key
        // becomes an empty string.
        val customerEkyc = customer.ekycCustomerResponse
        val nameResult = NameSplitter.splitName(customerEkyc.poi?.name)
        uidFirstName = nameResult["fName"] ?: ""
        uidMiddleName = nameResult["mName"] ?: ""
        uidLastName = nameResult["lName"] ?: ""
        uidFullName = customerEkyc.poi.name
        uidDob = customerEkyc.poi.dob
        // Must run after the UID names are set, because it may copy uidLastName, and before
        // systemFullName is built so that the replaced last name is included.
        updateInvalidLastName()

        // Skipping an empty middle name avoids a double space, and trim drops the edge space left
        // by an empty first or last name, e.g. first "" and last "Kumar" gives "Kumar".
        if ((systemMiddleName.isEmpty())) {
            logger.info("combined middleName not valid")
            systemFullName = "$systemFirstName $systemLastName".trim()
        } else {
            logger.info("combined middleName is valid")
            systemFullName = "$systemFirstName $systemMiddleName $systemLastName".trim()
        }

        logger.info("${logPrefix} prepaidInitialData systemFirstName $systemFirstName")
        logger.info("${logPrefix} prepaidInitialData systemMiddleName $systemMiddleName")
        logger.info("${logPrefix} prepaidInitialData systemLastName $systemLastName")
        logger.info("${logPrefix} prepaidInitialData systemFullName $systemFullName")
        logger.info("${logPrefix} prepaidInitialData systemDob $systemDob")
        logger.info("${logPrefix} prepaidInitialData uidFirstName $uidFirstName")
        logger.info("${logPrefix} prepaidInitialData uidLastName $uidLastName")
        logger.info("${logPrefix} prepaidInitialData uidFullName $uidFullName")
        logger.info("${logPrefix} prepaidInitialData uidDob $uidDob")
    }

    /**
     * A system last name of exactly "." is replaced with the UID last name, which leaves it empty
     * when the UID name has no last name.
     */
    private fun updateInvalidLastName() {
        logger.info("${logPrefix} updateLastNameIfInvalid")
        // Only the exact single-dot value is replaced; an empty or any other last name is left as
        // it is.
        if (systemLastName == ".") {
            logger.info("${logPrefix} updateLastNameIfInvalid last name is invalid")
            systemLastName = uidLastName

            return
        }
        logger.info("${logPrefix} updateLastNameIfInvalid no ned to update")
    }

    /**
     * Case-insensitive prefix test on the whole names, so extra trailing UID words are allowed but
     * extra leading ones are not; an empty systemFullName is a prefix of every UID name and
     * therefore matches.
     */
    private fun isEkycNameMatch(): Boolean {
        logger.info("$logPrefix doEkycPhotoNotMatchOrMissingValidationCombine")
        val isNameMatch = uidFullName.startsWith(systemFullName, true)
        logger.info("combined isNameMatch $isNameMatch")
        if (isNameMatch) {
            logger.info("SIMEX combined Name match")
        } else {
            logger.info("SIMEX Name not valid")
        }
        return isNameMatch
    }
}
