/*
 * Holds the SimExCustomer and HypervergeSession shared by the onboarding screens and resets parts
 * of them when a step is redone. clearPoiImages deletes the captured identity images, both by
 * their stored URIs and by paths built from the document directory and the customer msisdn, and
 * resets the related OCR and timestamp fields. Two unbounded channels carry ViewState and
 * NavigationEvent values to a collector, filled from viewModelScope coroutines.
 */
package com.norlanex.simexmodule.storyboard

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import com.norlanex.simexmodule.util.ViewState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.io.File

class SimexMainActivityViewModel(
    private val repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val hypervergeSession: HypervergeSession,
    application: Application
) : BaseSimexViewModel(application){

    /**
     * UNLIMITED capacity means send never suspends; each sent element is delivered to one
     * receiver.
     */
    val firstIntentChannel = Channel<ViewState>(Channel.UNLIMITED)

    val secondIntentChannel = Channel<NavigationEvent>(Channel.UNLIMITED)


    fun clearVerificationData(){
        simExCustomer.customerVerificationDateTime = null
        simExCustomer.customerOtp = null
    }

    fun clearPoiImages(){
        CameraFileUtils.deleteIfExists(hypervergeSession.poiFrontImgUri)
        CameraFileUtils.deleteIfExists(hypervergeSession.poiBackImgUri)

        // For a customer whose msisdn is X, this is the document directory followed by
        // customerPoiFirstPage_X.png.
        val poiFrontImgPath = "${getStorageDirectory()}${File.separator}${getPoiFirstPageFileName()}.png"
        val poiBackImgPath = "${getStorageDirectory()}${File.separator}${getPoiSecondPageFileName()}.png"

        CameraFileUtils.deleteIfExists(poiFrontImgPath)
        CameraFileUtils.deleteIfExists(poiBackImgPath)

        hypervergeSession.ocrPoiFront = null
        hypervergeSession.ocrPoiBack = null

        hypervergeSession.poiFrontImgUri = null
        hypervergeSession.poiBackImgUri = null

        simExCustomer.custPOIFrontDateTime = null
        simExCustomer.custPOIBackDateTime = null
        // The image fields are set to the expected file paths rather than null, so they point at
        // locations where a new capture is expected.
        simExCustomer.imgPoiFirstPage = poiFrontImgPath
        simExCustomer.imgPoiSecondPage = poiBackImgPath

    }

    fun clearEkycData(){
        simExCustomer.ekycCustomerResponse = null
        simExCustomer.ekycAgentAuthResponses = null
        simExCustomer.aadhaarUidaiEkycPhotoPath = null

        simExCustomer.ekycResponse = null
    }

    private fun getStorageDirectory() = FileUtils.getDocumentPath(getApplication())

    private fun getPoiFirstPageFileName(): String{
        return "customerPoiFirstPage_${simExCustomer.msisdn}"
    }

    private fun getPoiSecondPageFileName(): String{
        return "customerPoiSecondPage_${simExCustomer.msisdn}"
    }

    /**
     * Returns the Job; the launch is cancelled when the ViewModel is cleared.
     */
    fun sendIntent(intent: ViewState) = viewModelScope.launch {
        firstIntentChannel.send(intent)
    }

    fun sendSecondaryIntent(intent: NavigationEvent) = viewModelScope.launch {
        secondIntentChannel.send(intent)
    }

}
