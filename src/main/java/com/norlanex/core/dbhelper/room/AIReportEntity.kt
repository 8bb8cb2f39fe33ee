/*
 * Describes one row of the AIReportEntity table, which also serves as the Gson model, with each
 * field read from and written to the upper-case JSON key in its SerializedName.
 */
package com.norlanex.core.dbhelper.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Only trxnId sets a column name, so TRANS_ID is both its column and its JSON key; the other
 * columns keep their Kotlin property names, and the primary key allows one row per transaction id.
 * Data-class equality compares every property, which deleteSent in AIReportRepository relies on.
 */
@Entity(tableName = "AIReportEntity")
data class AIReportEntity(

    @PrimaryKey
    @ColumnInfo(name = "TRANS_ID") @field:SerializedName("TRANS_ID")val trxnId: String,
    @field:SerializedName("CUSTOMER_NUMBER")val customerMsisdn: String,
    @field:SerializedName("CUSTOMER_NAME")val customerName: String,
    @field:SerializedName("ETOP_NUMBER") val loginNumber: String,
    @field:SerializedName("CIRCLE_CODE")val circleCode: String,
    @field:SerializedName("CONNECTION_TYPE")val connectionType: String,
    @field:SerializedName("TYPE_OF_TRANSACTION")val typeOfTxn: String,
    @field:SerializedName("BRAND")val brand: String,
    @field:SerializedName("PARTNER_NAME")val partnerName: String,
    @field:SerializedName("SUBMISSION_STATUS")val submissionStatus: String,
    @field:SerializedName("DATE_N_TIME")val dateTime: String,
    @field:SerializedName("LIVECHECK")val liveCheck: Int,
    @field:SerializedName("SUBSCRIBERIDOCR")val ocr: Int,
    @field:SerializedName("SUBSCRIBERIDFACEMATCH")val customerFaceMatch: Int,
    @field:SerializedName("RETAILERSUBSCRIBERFACEMATCH")val retailerCustomerFaceCompare: Int,
    @field:SerializedName("FILENETSUBSCRIBERFACEMATCH")val customerPermanentFaceCompare: Int,
    @field:SerializedName("FILENETRETAILERFACEMATCH")val retailerPermanentFaceCompare: Int,
    @field:SerializedName("ID")val id: String,
    @field:SerializedName("NO_OF_AI_CALLS")val noOfAICalls: String
)
