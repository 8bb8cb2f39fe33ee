/*
 * Backs the POS declaration screen with checks and OTP calls whose results are published through
 * LiveData. validateDeclaration runs its checks in a fixed order and posts one
 * ErrorDescriptionData to validationModel. The live-photo check and deletePosPhoto use the same
 * file path, built from the login msisdn by getAgentPhotoName and getPhotoFilePath. generateOTP
 * and verifyOTP collect repository flows in viewModelScope. Each sets loadingLiveData to true when
 * collection starts and clears it before publishing each result.
 */
package com.norlanex.rv.ui.declaration.pos.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.rv.data.ErrorDescriptionData
import com.norlanex.rv.data.RepositoryRV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ViewModelRVPosDeclaration(
    private val mApplication: Application,
    private val repositoryRV: RepositoryRV
) : BaseViewModel(mApplication) {

    val generateOtpLiveData = MutableLiveData<BaseResponseModel>()

    val validationModel = MutableLiveData<ErrorDescriptionData>()
    val otpVerify = MutableLiveData<OtpVerify>()

    fun validateDeclaration(
        isTAndCChecked: Boolean,
        strOTP: String
    ) {
        // Only the first failing check is reported. For example, with terms unchecked and an empty
        // OTP, observers see just terms_and_condition_error.
        if (!isTAndCChecked) {
            validationModel.value = ErrorDescriptionData(
                errorType = "terms_and_condition_error",
                errorMessage = "Please accept terms and condition",
                isValidateSuccessful = false
            )
        } else if (!CameraFileUtils.fileExistsAtRoot(getPhotoFilePath(getAgentPhotoName()))) {
            // Only fails if no PNG exists at the agent photo path, so a photo removed by
            // deletePosPhoto must be captured again.
            validationModel.value = ErrorDescriptionData(
                errorType = "pos_live_photo_error",
                errorMessage = "Please capture POS live photo",
                isValidateSuccessful = false
            )
        } else if (strOTP.isEmpty() || strOTP.length < 4) {
            // Any OTP shorter than four characters fails, so "123" gives otp_error while "1234"
            // passes. There is no upper limit and no digit check.
            validationModel.value = ErrorDescriptionData(
                errorType = "otp_error",
                errorMessage = "Please enter OTP",
                isValidateSuccessful = false
            )
        } else {
            // Success is signalled by isValidateSuccessful being true; errorType carries no code
            // here.
            validationModel.value = ErrorDescriptionData(
                errorType = "",
                errorMessage = "Successful",
                isValidateSuccessful = true
            )
        }
    }

    fun getAgentPhotoName(): String {
        // The login msisdn is appended with no separator, giving a name such as Img_agent followed
        // directly by the digits.
        return "Img_agent" + SmartUser.getInstance().loginMsisdnNumber
    }

    fun getPhotoFilePath(fileName: String): String {
        // Produces the document dir, a path separator, the file name and then ".png".
        return CameraFileUtils.getDocumentDir(mApplication) + File.separator + fileName + ".png"
    }


    fun deletePosPhoto() {
        CameraFileUtils.deleteIfExists(getPhotoFilePath(getAgentPhotoName()))
    }

    fun generateOTP(
        msisdn: String,
        channel: String,
        activatingMsisdn: String,
        connectionType: String,
        circle: String
    ) {
        viewModelScope.launch {
            repositoryRV.generateOtp(
                msisdn,
                channel,
                activatingMsisdn,
                connectionType,
                circle,
            )
                .onStart {
                    // flowOn(Dispatchers.Main) makes onStart and onEach run on the main thread,
                    // which allows direct LiveData.value assignment.
                    loadingLiveData.value = true
                }.onEach {
                    loadingLiveData.value = false
                    generateOtpLiveData.value = it
                }.flowOn(Dispatchers.Main)
                .collect()
        }
    }

    fun verifyOTP(msisdn: String, otp: String) {
        viewModelScope.launch {
            repositoryRV.verifyOtp(msisdn, otp)
                .onStart {
                    loadingLiveData.value = true
                }.onEach {
                    loadingLiveData.value = false
                    // Only OtpVerify results reach otpVerify; any other emitted value goes to the
                    // shared responseLiveData from the base class.
                    if (it is OtpVerify) {
                        otpVerify.value = it
                    } else
                        responseLiveData.value = it
                }.flowOn(Dispatchers.Main)
                .collect()
        }
    }

    companion object Factory {
    }
}
