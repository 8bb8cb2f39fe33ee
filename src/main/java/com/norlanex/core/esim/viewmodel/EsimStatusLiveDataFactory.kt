/*
 * Creates a new MutableLiveData for EsimQrCodeStatus results, empty until a value is set, on every
 * invocation.
 */
package com.norlanex.core.esim.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.EsimQrCodeStatus

internal object EsimStatusLiveDataFactory : () -> MutableLiveData<EsimQrCodeStatus> {
    override fun invoke(): MutableLiveData<EsimQrCodeStatus> = MutableLiveData()
}
