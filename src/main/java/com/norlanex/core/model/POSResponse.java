/*
 * Adds nothing, reusing BaseResponseModel under its own type for response binding.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

@Keep
public class POSResponse extends BaseResponseModel {
}
