/*
 * Gives screens lifecycle-scoped access to the post-to-pre repository. It delegates status lookups
 * and request submission to the repository and returns the single-delivery events it produces.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.norlanex.activation.model.PostToPreResponseModel;
import com.norlanex.activation.ui.common.mobileconnection.SingleLiveEvent;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.repo.PostToPreRepository;

import org.json.JSONObject;

public class PostToPreViewModel extends AndroidViewModel {

    PostToPreRepository repository = null;
    private final Application application;

    /**
     * One repository is created per ViewModel. The Application is kept so status lookups use the
     * application context rather than a screen's context.
     */
    public PostToPreViewModel(Application application) {
        super(application);
        repository = new PostToPreRepository();
        this.application = application;
    }

    public SingleLiveEvent<PostToPreTransactionStatusModel> getTransactionStatus(String msisdn, String transactionId, String status) {
        return repository.fetchTransactionStatus(application,msisdn, transactionId, status);
    }

    /**
     * Unlike status lookups, submission uses the context passed in by the caller.
     */
    public SingleLiveEvent<PostToPreResponseModel> getPostToPreResponse(JSONObject requestObject, Context context) {
        return repository.submitPostToPreRequest( requestObject, context);
    }
    

}
