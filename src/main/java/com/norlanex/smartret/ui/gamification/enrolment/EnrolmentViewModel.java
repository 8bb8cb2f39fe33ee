/*
 * Enrols the user in a team through a caller-supplied GamificationRepository and exposes progress,
 * result and error as LiveData for the UI to observe.
 */
package com.norlanex.smartret.ui.gamification.enrolment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository;

public class EnrolmentViewModel extends ViewModel {
    public MutableLiveData<BaseResponseModel> enrolmentResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();


    public void enrollTeam(GamificationRepository repository, String team) {
        // setValue must run on the main thread, while the callbacks below use postValue so they
        // may arrive on any thread.
        loading.setValue(true);
        repository.enrollInTeam(team, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel modelObject) {
                // The team is recorded on the shared SmartUser before observers see the result,
                // and only on success.
                SmartUser.getInstance().setTeamName(team);
                loading.postValue(false);
                enrolmentResult.postValue(modelObject);
            }

            @Override
            public void onError(String errorMsg) {
                loading.postValue(false);
                errorMessage.postValue(errorMsg);
            }
        });
    }

}
