/*
 * Runs on-device verification work through one of two AI providers, picked by the isTrustVision
 * flag on the SmartUser singleton. Each public do* method returns a cold Flow. When collected, it
 * asks AIImplFactory for a provider implementation, runs one operation on Dispatchers.IO with the
 * shared AIReportRepository, and emits that single result. The same flag also picks which media
 * folder deleteImageFiles cleans, so a flag change between capture and cleanup points cleanup at
 * the other folder.
 */
package com.ai

import android.content.Context
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.apache.log4j.Logger
import java.io.File

class AIImpl(private val aiReportRepository: AIReportRepository) {
    val mLogger: Logger by lazy { Logger.getLogger(javaClass) }

    // Creates the provider-specific media directory under the app's files dir if missing.
    private fun getMediaDirectory(context: Context): String {
        // The folder is "imageDir" when isTrustVision is true and "hv" otherwise, and the flag is
        // read again on every call.
        val dir: File = File(
            context.filesDir.toString() + File.separator + if (SmartUser.getInstance()
                    .isTrustVision()
            ) "imageDir" else "hv"
        )
        if (!dir.exists()) {
            dir.mkdir()
        }

        return dir.absolutePath
    }


    /**
     * Maps the same flag to the provider type that AIImplFactory receives.
     */
    private fun getAiType(): AIType {
       return if (SmartUser.getInstance().isTrustVision()){
            AIType.TRUSTING_SOCIAL
        }else {
            AIType.HYPER_VERGE
        }
    }

    fun deleteImageFiles(context: Context) {
        // Matching is on the exact extension, so "a.JPG" or "b.jpeg" is kept.
        val formatAllowedList: MutableList<String> = mutableListOf("jpg", "png")
        val mediaDir: File = File(getMediaDirectory(context))
        if (!mediaDir.exists()) {
            return
        }

        val fileList: Array<File?>? = mediaDir.listFiles()
        // listFiles gives null when the path cannot be listed, and that is handled like an empty
        // folder.
        if (fileList.isNullOrEmpty()) {
            return
        }

        // Only top-level entries are checked, and subfolders are not entered.
        for (file: File? in fileList) {
            file?.let {
                if (formatAllowedList.contains(it.extension)) {
                    it.delete()
                    mLogger.info("Deleted File Name : " + it.name)
                }
            }
        }
    }


    /**
     * Nothing runs until collection, and each collection reads the flag again. This method emits
     * the provider's runDocumentScan result.
     */
    fun doCheckLiveliness(context: Context, aiRequestData: AIRequestData): Flow<AIHvTsResponse> = flow {
        val aiImplFactory = AIImplFactory
        val aiInterface = aiImplFactory.getImplFor(getAiType())

        emit(aiInterface.runDocumentScan(context, aiRequestData, aiReportRepository))
    }.flowOn(Dispatchers.IO)

    fun doDocumentCapture(context: Context, aiRequestData: AIRequestData): Flow<AIHvTsResponse> = flow {
        val aiImplFactory = AIImplFactory
        val aiInterface = aiImplFactory.getImplFor(getAiType())

        emit(aiInterface.runLivenessCheck(context, aiRequestData, aiReportRepository))
    }.flowOn(Dispatchers.IO)

    fun doDocumentCaptureForForeignNational(context: Context, aiRequestData: AIRequestData): Flow<AIHvTsResponse> = flow {
        val aiImplFactory = AIImplFactory
        // Always uses HYPER_VERGE whatever the flag says.
        val aiInterface = aiImplFactory.getImplFor(AIType.HYPER_VERGE)

        emit(aiInterface.runFaceCompare(context, aiRequestData, aiReportRepository))
    }.flowOn(Dispatchers.IO)

    fun doFaceMatch(context: Context, aiRequestData: AIRequestData): Flow<AIHvTsResponse> = flow {
        val aiImplFactory = AIImplFactory
        val aiInterface = aiImplFactory.getImplFor(getAiType())

        emit(aiInterface.runSelfieMatch(context, aiRequestData, aiReportRepository))
    }.flowOn(Dispatchers.IO)

    fun doFaceToFaceComparison(context: Context, aiRequestData: AIRequestData): Flow<AIHvTsResponse> = flow {
        val aiImplFactory = AIImplFactory
        val aiInterface = aiImplFactory.getImplFor(getAiType())

        emit(aiInterface.runDocumentVerify(context, aiRequestData, aiReportRepository))
    }.flowOn(Dispatchers.IO)

    /**
     * Copy behaviour and failure handling are left to CameraFileUtils.copyFile.
     */
    fun copyFile(sourceFilePath: String, destinationFilePath: String) {
        val sourceFile = File(sourceFilePath)
        val destFile = File(destinationFilePath)
        CameraFileUtils.copyFile(sourceFile, destFile)
    }
}
