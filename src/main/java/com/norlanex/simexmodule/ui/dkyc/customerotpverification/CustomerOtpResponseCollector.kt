/*
 * Turns each result from the OTP request flow into UI state. A success is checked through the view
 * model's resolveMessage and then starts the resend countdown, sends an idle effect or shows the
 * resolved message. A failure shows its error text and re-enables resend.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

/** Collector that maps API results to UI effects via [vm.messageChannel]. */
class CustomerOtpResponseCollector(
    private val vm: CustomerOtpViewModel
) : FlowCollector<Result2<BaseResponseModel>> {

    override suspend fun emit(value: Result2<BaseResponseModel>) {
        when (value) {
            is Result2.Success<BaseResponseModel> -> {
                val model = value.value
                if (model != null) {
                    val exceptionCode = model.exceptionCode
                    val message = vm.resolveMessage(exceptionCode, vm.mApplication)

                    // Branches are tried in order, so exception code "6" yields Idle only when its
                    // resolved message is not "success".
                    when {
                        message.equals("success", ignoreCase = true) -> {
                            vm.countDownClock()
                            vm.progressVisible.emit(true)
                        }

                        exceptionCode == "6" -> {
                            vm.messageChannel.send(CustomerOtpEffect.Idle)
                        }

                        else -> {
                            vm.messageChannel.send(
                                CustomerOtpEffect.ShowMessage(
                                    vm.resolveMessage(
                                        exceptionCode,
                                        vm.mApplication
                                    )
                                )
                            )
                        }
                    }
                } else {
                    // A success that carries no model is reported with the generic data-validation
                    // message.
                    vm.messageChannel.send(
                        CustomerOtpEffect.ShowMessage(
                            vm.mApplication.resources.getString(R.string.message_data_validation)
                        )
                    )

                }
            }

            is Result2.Failure -> {
                // A null failure message becomes the text "null" through toString.
                vm.messageChannel.send(CustomerOtpEffect.ShowMessage(value.message.toString()))
                // Resend is enabled at once, without waiting for the countdown.
                vm.resendEnabled.emit(true)
            }

            else -> {}
        }
    }
}
