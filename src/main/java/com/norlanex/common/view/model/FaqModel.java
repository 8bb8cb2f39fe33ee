package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * The FAQ list: each entry a question and its answer.
 */
@Keep
public class FaqModel extends BaseResponseModel {

    @SerializedName("faq")
    private ArrayList<FAQ> faq;

    public ArrayList<FAQ> getFaq() {
        return faq;
    }

    @Keep
    public static class FAQ {
        @SerializedName("question")
        private String question;

        @SerializedName("answer")
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
