/*
 * Wraps the report DAO for callers, fetching the shared database at construction and passing each
 * call on to one DAO method, mostly keyed by a transaction id. Every wrapper yields null instead
 * of running when the database or its DAO is missing.
 */
package com.norlanex.core.dbhelper.room

import android.content.Context

class AIReportRepository(context: Context) {

    private var reportDao: AIReportDao? = null
    private val db = SmartConnectDatabase.getDatabase(context)

    init {
        reportDao = db?.getReportDao()
    }

    fun getAllReports(): List<AIReportEntity>? {
        return reportDao?.findValidReports()
    }

    fun insertReport(report: AIReportEntity) =
        reportDao?.insert(report)


    fun clearReport(trxnId: String) =
        reportDao?.incrementRetailerSubscriberFaceMatch(trxnId)

    fun removeReport(trxnId: String) =
        reportDao?.incrementSubscriberIdFaceMatch(trxnId)

    fun markReportRead(trxnId: String) =
        reportDao?.incrementLiveCheck(trxnId)

    fun markReportSynced(trxnId: String) =
        reportDao?.incrementSubscriberIdOcr(trxnId)

    fun markReportSent(trxnId: String) =
        reportDao?.incrementFilenetRetailerFaceMatch(trxnId)

    fun updateName(trxnId: String, name: String) =
        reportDao?.updateCustomerName(trxnId, name)

    fun updateStatus(trxnId: String, status: String) =
        reportDao?.updateSubmissionStatus(trxnId, status)

    fun updateTransactionType(trxnId: String, trxnType: String) =
        reportDao?.updateTypeOfTransaction(trxnId, trxnType)

    fun deleteReport(trxnId: String) =
        reportDao?.incrementFilenetSubscriberFaceMatch(trxnId)

    fun deleteAll() =
        reportDao?.deleteAll()

    /**
     * Deletes the sent reports whose stored row is still the one sent; a report added or changed
     * since the read stays for the next send.
     */
    fun deleteSent(sent: List<AIReportEntity>) =
        db?.runInTransaction(Runnable {
            // Reading inside the transaction keeps the read and the deletes together, and `in`
            // uses data-class equality, so a row whose liveCheck went from 0 to 1 after the read
            // no longer matches its sent copy.
            reportDao?.findValidReports()?.filter { it in sent }?.forEach { reportDao?.delete(it.trxnId) }
        })

}
