package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import java.text.SimpleDateFormat

// Parses the timestamps delivered with the transactions.
internal val AutoC2CAdapterInputDateFormat = { SimpleDateFormat("dd/MM/yy HH:mm:ss") }
