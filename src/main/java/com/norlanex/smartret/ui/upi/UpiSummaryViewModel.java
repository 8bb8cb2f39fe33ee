/*
 * Exposes transaction-history results to the UI by calling the repository with a callback and
 * posting whatever comes back, success or error, into the summary LiveData. Observers always
 * receive a TransactionSummaryModel. On error it carries the message.
 */
package com.norlanex.smartret.ui.upi;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.utils.ApiResponseLiveData;

public class UpiSummaryViewModel extends AndroidViewModel {

    /**
     * Declared as MutableLiveData but created as ApiResponseLiveData. Each fetchSummary call posts
     * into this same instance.
     */
    MutableLiveData<TransactionSummaryModel> summary = new ApiResponseLiveData<>();
    private UpiRepository repository = new UpiRepository();
    /**
     * The stored context is the Application, which lives as long as the process, so holding it
     * here does not keep an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public UpiSummaryViewModel(Application application) {
        super(application);
        this.context = application;
    }

    public void fetchSummary(String customerMobile, String circleCode,
                             String imei, String sbaNumber) {
        repository.getTransactionSummary(customerMobile, circleCode, imei, sbaNumber, new ApiCallback<TransactionSummaryModel>() {
            @Override
            public void onError(String exceptionMsg) {
                // A new model is built on error. It carries only the message, not any data from a
                // previous summary.
                TransactionSummaryModel model = new TransactionSummaryModel();
                model.setExceptionMsg(exceptionMsg);
                summary.postValue(model);
            }

            @Override
            public void onSuccess(TransactionSummaryModel summaryModel) {
                summary.postValue(summaryModel);
            }
        });
    }
}
