/*
 * Turns the callback-based activation service calls for number pattern search, number reservation
 * and MSISDN category lookup into suspend functions that return result objects. Each function sets
 * loadingLiveData to true, calls the service through the CustomerServiceProvider singleton, and in
 * the callback sets the flag back to false before resuming the coroutine on its one chosen path.
 * An errorCode of "0", compared without case, means success. Three functions give code "9" its own
 * ErrorCode result and turn any other code into an Error reading "desc - code". searchNumberStrict
 * and fetchCategory send every non-success case through their own onError. The LiveData fields
 * hold list, selection and pending-item state that these methods do not write.
 */
package com.norlanex.activation.reservenum

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.CynPatternRequest
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.Category
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.utils.CommonUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * loadingLiveData, which every call below writes, is not declared in this class. It is reached
 * through BaseViewModel, and the loading field below is a separate object.
 */
class ReserveNumberViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Holds a list of adapter items with an error string. No method in this class posts to it, so
     * callers fill it.
     */
    val searchResult = MutableLiveData<VILMSISDNSearchResultOrError>()
    /**
     * Same type as searchResult, kept as a separate holder so a narrowed list can be shown without
     * replacing the full one.
     */
    val filteredSearchResult = MutableLiveData<VILMSISDNSearchResultOrError>()
    val loading = MutableLiveData<Boolean>()
    /**
     * The adapter item the user has chosen. Its selected flag is a var on the item itself.
     */
    val selectedItem = MutableLiveData<VILMSISDNSearchResultAdapterItem>()
    /**
     * A second item holder, separate from selectedItem. No method here sets it.
     */
    val pendingItem = MutableLiveData<VILMSISDNSearchResultAdapterItem>()

    /**
     * Suspends until requestCynPattern reports back through its callback. No cancellation handler
     * is registered, so the callback alone decides the result. The return type is inferred as
     * NumberSearchResult from the type argument.
     */
    suspend fun searchNumberFallback(request: CynPatternRequest) =
        suspendCancellableCoroutine<NumberSearchResult> { continuation ->
            loadingLiveData.postValue(true)
            CustomerServiceProvider.getInstance().activationService.requestCynPattern(
                request,
                object : ApiCallback<CposBaseResponse> {
                    override fun onSuccess(response: CposBaseResponse?) {
                        loadingLiveData.postValue(false)
                        // A null body gets a fixed apology message and no error code, so the
                        // caller cannot tell it apart by code.
                        if (response == null) {
                            continuation.resume(
                                NumberSearchResult.Error(
                                    "Sorry! Due to a technical issue, we can’t " +
                                            "complete this transaction at the moment. We apologize for this, as we try our best to " +
                                            "sort this issue. Do try again in some time"
                                )
                            )
                        } else {
                            // The second argument turns on ignoreCase, so only an errorCode equal
                            // to "0" counts as success.
                            if (response.errorCode.equals(
                                    "0",
                                    true
                                )
                            ) {
                                continuation.resume(
                                    NumberSearchResult.Success(
                                        response
                                    )
                                )
                            } else {
                                val errorCode = response.errorCode
                                // isValidString runs first, then code "9" becomes ErrorCode
                                // carrying the raw code. This lets the caller branch on it instead
                                // of showing text.
                                if (CommonUtils.isValidString(errorCode) && errorCode.equals(
                                        "9",
                                        true
                                    )
                                ) {
                                    continuation.resume(
                                        NumberSearchResult.ErrorCode(
                                            errorCode
                                        )
                                    )
                                } else {
                                    // Example: errorDesc "Invalid pattern" with errorCode "5"
                                    // gives "Invalid pattern - 5".
                                    val errorMessage = response.errorDesc + " - " +
                                            response.errorCode
                                    continuation.resume(
                                        NumberSearchResult.Error(
                                            errorMessage
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // loadingLiveData.postValue(false) runs on both callbacks before resuming, so the
                    // loading flag is reset whether the call succeeds or fails.
                    override fun onError(errorMessage: String) {
                        loadingLiveData.postValue(false)
                        continuation.resume(
                            NumberSearchResult.Error(
                                errorMessage
                            )
                        )
                    }
                })
        }

    /**
     * Uses the same mapping as searchNumberFallback, but calls the reserveNumber service with the
     * request data and wraps each outcome in ReserveNumberResult.
     */
    suspend fun reserveNumber(data: ReserveNumberRequestData) =
        suspendCancellableCoroutine<ReserveNumberResult> { continuation ->
            loadingLiveData.postValue(true)
            CustomerServiceProvider.getInstance().activationService.reserveNumber(
                data,
                object : ApiCallback<CposBaseResponse> {
                    override fun onSuccess(response: CposBaseResponse?) {
                        loadingLiveData.postValue(false)
                        if (response == null) {
                            continuation.resume(
                                ReserveNumberResult.Error(
                                    "Sorry! Due to a technical " +
                                            "issue, we can’t complete this transaction at the moment. We apologize for this, as we " +
                                            "try our best to sort this issue. Do try again in some time"
                                )
                            )
                        } else {
                            // As in the search functions, a success needs errorCode "0" without
                            // regard to case. Anything else falls to the code "9" check or the
                            // generic message.
                            if (response.errorCode.equals(
                                    "0",
                                    true
                                )
                            ) {
                                continuation.resume(
                                    ReserveNumberResult.Success(
                                        response
                                    )
                                )
                            } else {
                                val errorCode = response.errorCode
                                if (CommonUtils.isValidString(errorCode) && errorCode.equals(
                                        "9",
                                        true
                                    )
                                ) {
                                    continuation.resume(
                                        ReserveNumberResult.ErrorCode(
                                            errorCode
                                        )
                                    )
                                } else {
                                    // The message is built as errorDesc, then " - ", then
                                    // errorCode, the same format the search functions use.
                                    val errorMessage = response.errorDesc + " - " +
                                            response.errorCode
                                    continuation.resume(
                                        ReserveNumberResult.Error(
                                            errorMessage
                                        )
                                    )
                                }
                            }
                        }
                    }

                    override fun onError(errorMessage: String) {
                        loadingLiveData.postValue(false)
                        continuation.resume(
                            ReserveNumberResult.Error(
                                errorMessage
                            )
                        )
                    }
                })
        }

    /**
     * Looks up one MSISDN category by id and resolves to CategoryDataResult. Every failure passes
     * through onError, so Error is built in one place.
     */
    suspend fun fetchCategory(categoryId: String) =
        suspendCancellableCoroutine<CategoryDataResult> { continuation ->
            loadingLiveData.postValue(true)
            CustomerServiceProvider.getInstance().activationService.getMsisdnCategory(
                categoryId,
                object : ApiCallback<Category> {
                    override fun onSuccess(category: Category?) {
                        loadingLiveData.postValue(false)
                        // The safe call treats a null category and a category with a null
                        // errorCode the same way. Both become the generic failure.
                        if (category?.errorCode == null) {
                            // This calls this object's own onError, so loadingLiveData.postValue(false)
                            // runs a second time before the continuation resumes with Error.
                            onError(
                                "Sorry! Due to a technical issue, we can’t complete this transaction at " +
                                        "the moment. We apologize for this, as we try our best to sort this issue. Do try " +
                                        "again in some time."
                            )
                        } else {
                            // The smart cast from the null check above lets category be used
                            // without ?. here.
                            if (category.errorCode.equals("0", true)) {
                                continuation.resume(
                                    CategoryDataResult.Success(category)
                                )
                            } else {
                                // When CommonUtils.isValidString rejects errorDesc, the fixed text
                                // "Category details not available" is used. For example, code "3"
                                // with a rejected description gives "Category details not
                                // available - 3".
                                val category1 =
                                    if (CommonUtils.isValidString(category.errorDesc)) category.errorDesc else "Category details not available"
                                onError("$category1 - ${category.errorCode}")
                            }
                        }
                    }

                    // Reached both from direct service failures and from the failure branches of
                    // onSuccess above. It is the only place this function resumes with Error.
                    override fun onError(errorMessage: String) {
                        loadingLiveData.postValue(false)
                        continuation.resume(
                            CategoryDataResult.Error(
                                errorMessage
                            )
                        )
                    }
                })
        }

    /**
     * Follows the same branch logic as searchNumberFallback, written as a block body with an
     * explicit NumberSearchResult return type.
     */
    suspend fun searchNumber(request: CynPatternRequest): NumberSearchResult {
        return suspendCancellableCoroutine { continuation ->
            loadingLiveData.postValue(true)
            CustomerServiceProvider.getInstance().activationService.requestCynPattern(request,
                object : ApiCallback<CposBaseResponse> {
                    override fun onSuccess(response: CposBaseResponse?) {
                        loadingLiveData.postValue(false)
                        if (response == null) {
                            continuation.resume(
                                NumberSearchResult.Error(
                                    "Sorry! Due to a technical issue, we can’t " +
                                            "complete this transaction at the moment. We apologize for this, as we try our best to " +
                                            "sort this issue. Do try again in some time"
                                )
                            )
                        } else {
                            // Non-"0" codes go on to the "9" check below. Code "9" becomes
                            // ErrorCode, and any other code becomes Error text.
                            if (response.errorCode.equals("0", true)) {
                                continuation.resume(
                                    NumberSearchResult.Success(
                                        response
                                    )
                                )
                            } else {
                                val errorCode = response.errorCode
                                if (CommonUtils.isValidString(errorCode) && errorCode.equals("9", true)) {
                                    continuation.resume(NumberSearchResult.ErrorCode(errorCode))
                                } else {
                                    val errorMessage =
                                        response.errorDesc + " - " + response.errorCode
                                    continuation.resume(NumberSearchResult.Error(errorMessage))
                                }
                            }
                        }
                    }

                    override fun onError(errorMessage: String) {
                        loadingLiveData.postValue(false)
                        continuation.resume(NumberSearchResult.Error(errorMessage))
                    }
                })
        }
    }

    /**
     * Differs from searchNumber in two ways: a response with a null errorCode counts as a failure,
     * and code "9" gets no ErrorCode. Every non-"0" outcome resolves to Error.
     */
    suspend fun searchNumberStrict(request: CynPatternRequest): NumberSearchResult {
        return suspendCancellableCoroutine { continuation ->
            loadingLiveData.postValue(true)
            CustomerServiceProvider.getInstance().activationService.requestCynPattern(request,
                object : ApiCallback<CposBaseResponse> {
                    override fun onSuccess(response: CposBaseResponse?) {
                        loadingLiveData.postValue(false)
                        // The safe call folds a null response and a null errorCode into one
                        // generic failure. It also smart-casts response for the branches below.
                        if (response?.errorCode == null) {
                            onError("Sorry! Due to a technical issue, we can’t complete this transaction at " +
                                        "the moment. We apologize for this, as we try our best to sort this issue. Do try " +
                                        "again in some time.")
                        } else {
                            if (response.errorCode.equals("0", true)) {
                                continuation.resume(NumberSearchResult.Success(response))
                            } else {
                                // This goes through onError, so loadingLiveData.postValue(false) runs
                                // twice on this path as well.
                                onError(response.errorDesc + " - " + response.errorCode)
                            }
                        }
                    }

                    // The single exit for every failure in this function, whether it starts in the
                    // service or in onSuccess.
                    override fun onError(errorMessage: String) {
                        loadingLiveData.postValue(false)
                        continuation.resume(NumberSearchResult.Error(errorMessage))
                    }
                })
        }
    }

    /**
     * A single constant, not referenced anywhere in this class.
     */
    enum class ReserveNoErrorDescription {
        E_TOP_PIN_ERROR
    }
}
