/*
 * Callbacks for choosing a transaction, passed with its position and three strings, and for retry
 * and cancel actions.
 */
package com.norlanex.activation.listener;

import com.norlanex.activation.model.MyActivationsModel;

public interface MyActivationsListener {
	void onTransactionSelected(MyActivationsModel.Transaction transaction, int position, String skip,
			String status, String description);

	void onRetry();

	void onCancel();
}
