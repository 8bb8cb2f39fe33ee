/*
 * Turns chart axis positions into short date labels by using each float value as an index into the
 * daily list and reformatting that entry's day.
 */
package com.norlanex.smartret.ui.gamification.graph.formater

import com.github.mikephil.charting.formatter.ValueFormatter
import com.norlanex.smartret.ui.gamification.graph.models.GraphData
import java.text.ParseException
import java.text.SimpleDateFormat

class DateAxisFormatter(private val dailyDataList: List<GraphData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var dateText = ""
        // Negative or past-the-end positions give an empty label; 2.7 is truncated to index 2.
        if (value >= 0 && dailyDataList.size > value.toInt()) {
            dateText = formatDate(dailyDataList[value.toInt()].day)
        }
        return dateText
    }

    private fun formatDate(date: String): String {
        var tempDate = date
        try {
            val parser = SimpleDateFormat("yyyy-MM-dd")
            // Both formats use the default locale, so month names follow the device language.
            val formatter = SimpleDateFormat("dd MMM")
            tempDate = formatter.format(parser.parse(date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return tempDate
    }
}
