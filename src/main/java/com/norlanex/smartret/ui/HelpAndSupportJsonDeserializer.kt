/*
 * Turns the help-and-support JSON object into a ParentMsisdnModel whose helpSupporterList is
 * ordered for display. Every top-level value that is itself an object with string name and
 * contactNo fields becomes a HelpSupporterModel, ranked by the private Supporter enum. A
 * distributor row is then added from DISTRIBUTOR_MSISDN, and a helpline row from HELPLINENUMBER,
 * unless such rows already exist. The list is sorted with PriorityComparator and stored together
 * with the remaining flags and exception fields, while readString and readBoolean turn missing or
 * mistyped fields into null instead of throwing.
 */
package com.norlanex.smartret.ui

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.norlanex.smartret.model.HelpSupporterModel
import com.norlanex.smartret.model.ParentMsisdnModel
import java.lang.reflect.Type
import java.util.Locale

class HelpAndSupportJsonDeserializer : JsonDeserializer<ParentMsisdnModel> {

    /**
     * Ranks the known supporter keys; a lower priority sorts first, so helpline comes first and
     * zsm last.
     */
    private enum class Supporter(val priority: Int) {
        helpline(0),
        dealer(1),
        dse(2),
        distributor(3),
        tsx(4),
        asm(5),
        zsm(6);

        companion object {
            /**
             * Linear, case-insensitive match against the constant names; an unknown key gives
             * null, which the caller maps to priority -1.
             */
            fun findByName(name: String): Supporter? {
                for (supporter in Supporter.values()) {
                    if (supporter.name.equals(name, ignoreCase = true)) {
                        return supporter
                    }
                }
                return null
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ParentMsisdnModel {
        // The cast sits outside the try, so a null or non-object element throws out of deserialize
        // instead of producing a default model.
        val jsonObject = json as JsonObject

        val list = arrayListOf<HelpSupporterModel>()
        val distModel = ParentMsisdnModel()
        try {
            with(jsonObject) {
                val parentMsisdn = readString("DISTRIBUTOR_MSISDN")
                val helpLineNumber = readString("HELPLINENUMBER")
                val autoRead = readBoolean("autoRead")
                val exceptionCode = readString("exception_code")
                val exceptionMsg = readString("exception_msg")
                val isSuccess = readBoolean("success")
                val distributorEntry: MutableSet<MutableMap.MutableEntry<String, JsonElement>> = entrySet()
                // The isJsonObject check skips scalar fields such as DISTRIBUTOR_MSISDN; only
                // nested objects are treated as supporters, visited in the JSON's own key order.
                for (map in distributorEntry) {
                    val key = map.key
                    val value = map.value
                    if (value.isJsonObject) {
                        val distModelJsonObject = value.asJsonObject
                        val name = distModelJsonObject.readString("name")
                        val contactNo = distModelJsonObject.readString("contactNo")
                        if (name != null && contactNo != null) {
                            val supporterModel = HelpSupporterModel(name, contactNo, key)
                            // Unknown keys get -1 and so sort ahead of helpline. Example: keys
                            // DEALER, ASM and other get 1, 5 and -1, giving the order other,
                            // DEALER, ASM.
                            supporterModel.PRIORITY =
                                Supporter.findByName(key.lowercase(Locale.getDefault()))?.priority
                                    ?: -1
                            list.add(supporterModel)
                        }
                    }
                }
                val supporterType = Supporter.distributor.name
                // The fallback distributor row is added only when no entry already has type
                // distributor, so a nested distributor object wins over DISTRIBUTOR_MSISDN.
                if (parentMsisdn != null && parentMsisdn.isNotEmpty()) {
                    val supporter = list.find { it.supporterType.equals(supporterType, true) }
                    if (supporter == null) {
                        list.add(
                            HelpSupporterModel(supporterType, parentMsisdn, "")
                                .apply { PRIORITY = Supporter.distributor.priority })
                    }
                }

                if (helpLineNumber != null && helpLineNumber.isNotEmpty()) {
                    val helpLineType = Supporter.helpline.name
                    val pos = list.find { it.supporterType.equals(helpLineType, true) }
                    if (pos == null) {
                        list.add(
                            HelpSupporterModel("dealer helpline", helpLineNumber, "").apply {
                                PRIORITY = Supporter.helpline.priority
                            })
                    }
                }
                distModel.run {
                    // sortedWith is stable, so rows with equal priority keep their insertion
                    // order.
                    this.helpSupporterList = list.sortedWith(PriorityComparator())
                    this.parentMsisdn = parentMsisdn
                    this.helpLineNumber = helpLineNumber
                    this.isAutoRead = autoRead ?: false
                    success = isSuccess
                    this.exceptionCode = exceptionCode
                    this.exceptionMsg = exceptionMsg
                }
            }
        } catch (e: Exception) {
            // Any exception leaves distModel with whatever was set before it failed, and that
            // model is still returned.
            e.printStackTrace()
        }
        return distModel
    }

    /**
     * Gives null when the key is absent (get returns null), the value is JSON null or it is not a
     * primitive; a string primitive is parsed, so anything other than true, ignoring case, reads
     * as false.
     */
    private fun JsonObject.readBoolean(key: String) = try {
        get(key).asBoolean
    } catch (e: Exception) {
        null
    }

    /**
     * A number comes back as its text; an absent key, JSON null or a nested object gives null.
     */
    private fun JsonObject.readString(key: String) = try {
        get(key).asString
    } catch (e: Exception) {
        null
    }

}
