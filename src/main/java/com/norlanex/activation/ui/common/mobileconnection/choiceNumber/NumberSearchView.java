/*
 * Contract that the number search screen fulfils on top of MvpView, so whatever drives the flow
 * can hand it request results and ask it to show feedback. Besides the response callbacks, it
 * offers several ways to surface text: an error dialog, an alert, a snackbar, a titled message and
 * a confirmation with custom button labels. It also offers a few requests back to the screen, such
 * as repeating a pattern search or updating a premium block. formatNumber is its only member that
 * returns a value.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.core.base.MvpView;

/**
 * View side of the number search flow. Each on...Response method receives the CposBaseResponse of
 * one request.
 */
public interface NumberSearchView extends MvpView {

    void showErrorDialog(String error);

    String formatNumber(String number);

    void onSearchResponse(CposBaseResponse response);

    void onReserveResponse(CposBaseResponse response);

    void onPlanResponse(CposBaseResponse response);

    void onActivationResponse(CposBaseResponse response);

    void repeatPatternSearch();

    void onValidateResponse(CposBaseResponse response);

    void onSimResponse(CposBaseResponse response);

    void showConfirmation(String title, String message, String positiveText, String negativeText);

    void onNumberBlockResponse(CposBaseResponse response);

    void onAddOnResponse(CposBaseResponse response);

    void onContractResponse(CposBaseResponse response);

    void showSnackMessage(String message);

    void showAlert(String failureText);

    void onOrderResponse(CposBaseResponse response);

    void onCheckoutResponse(CposBaseResponse response);

    void showTitledMessage(String title, String msg);

    void requestPremiumBlockUpdate();

    void onCategoryLoaded(Category categoryList);
}
