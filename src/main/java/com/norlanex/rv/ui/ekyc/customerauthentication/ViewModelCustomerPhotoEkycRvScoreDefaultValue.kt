/*
 * A factory that supplies the default score as the string "0" on each call.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal object ViewModelCustomerPhotoEkycRvScoreDefaultValue : () -> String {
    override fun invoke(): String = "0"
}
