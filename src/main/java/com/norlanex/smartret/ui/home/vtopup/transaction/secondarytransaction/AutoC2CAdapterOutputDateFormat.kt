package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import java.text.SimpleDateFormat

// Formats the parsed timestamps for display.
internal val AutoC2CAdapterOutputDateFormat = { SimpleDateFormat("dd MMMM yyyy, hh:mm a")}
