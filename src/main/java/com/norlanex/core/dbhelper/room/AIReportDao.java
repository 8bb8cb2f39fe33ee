package com.norlanex.core.dbhelper.room;

import java.util.List;

/**
 * The AI-check counters of each transaction (table AIReportEntity), implemented by
 * AIReportDaoImpl.
 */
public interface AIReportDao {
    void insert(AIReportEntity aiReportEntity);

    void incrementSubscriberIdOcr(String trxnId);

    void incrementLiveCheck(String trxnId);

    void updateCustomerName(String trxnId, String customerName);

    void incrementSubscriberIdFaceMatch(String trxnId);

    void incrementRetailerSubscriberFaceMatch(String trxnId);

    void incrementFilenetSubscriberFaceMatch(String trxnId);

    void incrementFilenetRetailerFaceMatch(String trxnId);

    void updateSubmissionStatus(String trxnId, String submissionStatus);

    void updateTypeOfTransaction(String trxnId, String typeOfTxn);

    void deleteAll();

    void delete(String trxnId);

    List<AIReportEntity> findValidReports();
}
