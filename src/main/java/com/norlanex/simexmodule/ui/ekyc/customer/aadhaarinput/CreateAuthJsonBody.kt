/*
 * Turns a PID XML string from biometric capture into the JSON body of an eKYC request and sends
 * it. The XML is parsed by XmlParser, turned back into text and mapped by Gson onto
 * BiometricResponse, and the body is then filled from simExCustomer and smartUser. Device and
 * fingerprint blocks are added and sendEkycRequest called only when the PID response reports
 * errCode 0. Otherwise, or on any exception, an InfoDialog event goes to uiEventChannel and
 * nothing is sent.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse
import com.norlanex.simexmodule.R

/**
 * Create request body from PID received
 */
internal suspend fun CustomerAadhaarVidSimexViewModel.createAuthJsonBody(xml: String) {
    try {
        val xmlDocument = XmlParser.parse(xml)
        // Gson reads the text form of the parsed document, so BiometricResponse must match its
        // shape; a mismatch throws and lands in the catch below.
        val response = Gson().fromJson(xmlDocument.toString(), BiometricResponse::class.java)
        logger.info("jsonObject::## parsed")
        val jsonObject = JsonObject()
        jsonObject.addProperty("transaction_id", simExCustomer.communicationId)
        jsonObject.addProperty("channel_name", "SmartConnect")
        jsonObject.addProperty("transaction_type", "PREPAIDSIMEX")
        jsonObject.addProperty("transaction_sub_type", "EKYC")
        jsonObject.addProperty("BioType", smartUser.bioType)
        jsonObject.addProperty("Udc", "")
        jsonObject.addProperty("rc", "Y")
        jsonObject.addProperty("msisdn", smartUser.loginMsisdnNumber)
        jsonObject.addProperty("circleid", smartUser.userCircle)
        jsonObject.addProperty("Verifier_aadhar_no", simExCustomer.customerAdharNo)
        jsonObject.addProperty("brand", smartUser.selectedBrand)
        jsonObject.addProperty("entityType", smartUser.userType)
        jsonObject.addProperty("WhoseBiometric", "CUST_KYC")
        // Both branches set entOrgId to posCode and differ only in agentId: it is empty for a RET
        // user (case is ignored, so "ret" also counts) and sbaPosCode for any other user type.
        if (smartUser.userType.equals(
                "RET", ignoreCase = true
            )
        ) {
            jsonObject.addProperty("entOrgId", smartUser.posCode)
            jsonObject.addProperty("agentId", "")
        } else {
            jsonObject.addProperty("entOrgId", smartUser.posCode)
            jsonObject.addProperty("agentId", smartUser.sbaPosCode)
        }
        val pidData = response.pidData
        // A non-zero errCode means the capture failed: the device's errInfo is shown in a dialog
        // and the request is neither completed nor sent.
        if (pidData.resp.errCode == 0) {
            val deviceInfo = pidData.deviceInfo
            val deviceJson = JsonObject()
            deviceJson.addProperty("DpId", deviceInfo.dpId)
            deviceJson.addProperty("RdsId", deviceInfo.rdsId)
            deviceJson.addProperty("RdsVer", deviceInfo.rdsVer)
            deviceJson.addProperty("Dc", deviceInfo.dc)
            deviceJson.addProperty("Mc", deviceInfo.mc)
            deviceJson.addProperty("Mi", deviceInfo.mi)
            jsonObject.add("DeviceInfo", deviceJson)

            val fpJson = JsonObject()
            fpJson.addProperty("Skey", pidData.skey.content)
            fpJson.addProperty("Ci", pidData.skey.ci)
            fpJson.addProperty("Hmac", pidData.hmac)
            fpJson.addProperty("Data", pidData.data.content)
            fpJson.addProperty("Data_type", pidData.data.type)
            jsonObject.add("Verifier_fp_info", fpJson)
            val requestJson = jsonObject.toString()
            // The request carries the Aadhaar number and biometric block, so it is not logged in full
            logger.info("EKYC Customer request::##")
            // The DpId is stored as the customer's device model before the request is sent.
            simExCustomer.deviceModel = deviceInfo.dpId
            sendEkycRequest(requestJson)
        } else {
            uiEventChannel.send(
                AadhaarInputViewState.InfoDialog(
                    mApplication.getString(R.string.alert_title),
                    pidData.resp.errInfo
                )
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception raised while parsing or building the body ends here; the dialog falls back
        // to an empty message when localizedMessage is null.
        uiEventChannel.send(
            AadhaarInputViewState.InfoDialog(
                mApplication.getString(R.string.alert_title),
                e.localizedMessage ?: ""
            )
        )
        logger.info("##EKC SIMEX ## Customer 1 ${e.localizedMessage}")
    }
}
