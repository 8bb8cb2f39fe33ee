/*
 * Gson type token for a nullable String-to-String HashMap.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.google.gson.reflect.TypeToken

class StringMapTypeToken: TypeToken<HashMap<String, String>?>()
