package com.norlanex.core.dbhelper.room

import android.content.Context

class AIReportRepository(context: Context) {

    /**
     * Stays null if getDatabase returns null, in which case every method below returns null and
     * does nothing.
     */
    private var reportDao: AIReportDao? = null

    init {
        val db = SmartConnectDatabase.getDatabase(context)
        reportDao = db?.getReportDao()
    }

    /**
     * The database is built without allowMainThreadQueries, so Room rejects these calls on the
     * main thread.
     */
    fun getAllReports(): List<AIReportEntity>? {
        return reportDao?.getAllReports()
    }

    fun insertReport(report: AIReportEntity) =
        reportDao?.insertReport(report)


    fun clearReport(trxnId: String) =
        reportDao?.clearReport(trxnId)

    fun removeReport(trxnId: String) =
        reportDao?.removeReport(trxnId)

    fun markReportRead(trxnId: String) =
        reportDao?.markReportRead(trxnId)

    fun markReportSynced(trxnId: String) =
        reportDao?.markReportSynced(trxnId)

    fun markReportSent(trxnId: String) =
        reportDao?.markReportSent(trxnId)

    fun updateName(trxnId: String, name: String) =
        reportDao?.updateName(trxnId, name)

    fun updateStatus(trxnId: String, status: String) =
        reportDao?.updateStatus(trxnId, status)

    fun updateTransactionType(trxnId: String, trxnType: String) =
        reportDao?.updateTransactionType(trxnId, trxnType)

    fun deleteReport(trxnId: String) =
        reportDao?.deleteReport(trxnId)

    fun deleteAll() =
        reportDao?.deleteAll()

}
