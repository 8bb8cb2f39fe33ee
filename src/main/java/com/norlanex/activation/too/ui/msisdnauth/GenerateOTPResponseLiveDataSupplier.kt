package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.MutableLiveData

import com.norlanex.core.model.BaseResponseModel

/**
 * Supplier function that creates a new `MutableLiveData<BaseResponseModel>` for the generate OTP response
 */
private object GenerateOTPResponseLiveDataSupplier : () -> MutableLiveData<BaseResponseModel> {
  /**
   * Each call builds a fresh instance that has no value set yet.
   */
  override fun invoke(): MutableLiveData<BaseResponseModel> = MutableLiveData()
}
