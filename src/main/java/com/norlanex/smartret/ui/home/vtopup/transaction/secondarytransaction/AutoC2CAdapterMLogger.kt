/*
 * Supplies the lazy initializer for the paid adapter's log4j logger.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import org.apache.log4j.Logger

internal val AutoC2CAdapterMLogger = { Logger.getLogger(AutoC2CPaidAdapter::class.java) }
