/*
 * Supplies a new AIImpl for each call, wrapping the given report repository, and hands out objects
 * obtained through getInstance.
 */
package com.norlanex.simexmodule.data.di

import com.ai.AIImpl
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.simexmodule.data.model.SimExCustomer

 class SimexServiceModule {

    fun provideAiImpl(
        aiReportRepository: AIReportRepository
    )=
        AIImpl(aiReportRepository)

    /**
     * Returns whatever getInstance gives rather than constructing a session.
     */
    fun provideHypervergeSession(): HypervergeSession =
        HypervergeSession.getInstance()

    fun provideSimExCustomer(): SimExCustomer = SimExCustomer.getInstance()

}
