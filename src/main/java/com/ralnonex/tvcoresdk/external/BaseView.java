package com.ralnonex.tvcoresdk.external;

import android.content.Context;
import android.os.Handler;

import com.ralnonex.apisdk.data.TVApiError;

/**
 * What every screen view gives the flow: API error handling, its context, its main Handler and
 * moving to the next step.
 */
public interface BaseView {
	void onAPIErrors(TVApiError tvApiError);

	Context getViewContext();

	Handler getFragmentMainHandler();

	void moveToNextStep();
}
