package com.norlanex.simexmodule.ui.shared.msisdncustinfo

/**
 * Only logs; it sends no UI event, leaving loading to collect and catch.
 */
internal fun MsisdnCustomerInfoViewModel.completeCheckG1G2BarredStatus(){
    logger.info("##::## onCompletion checkG1G2BarredStatus")
}
