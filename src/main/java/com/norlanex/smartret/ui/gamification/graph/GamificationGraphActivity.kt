/*
 * Shows a scoreboard of runs from a dashboard response cached as JSON in preferences, drawing
 * either a cumulative line chart or a daily bar chart with a breakdown panel for one day. onCreate
 * calls setupActionBar before it parses the JSON into gamificationResponse and calls updateCharts,
 * because updateCharts reads the radio buttons that setupActionBar initialises to decide which
 * list to draw. Each tab switch runs updateCharts again on the same parsed response. Tapping a
 * chart point maps the entry's x value back to a list index and passes that GraphData to
 * bindDayData, which fills the same text views updateCharts fills for the last entry.
 */
package com.norlanex.smartret.ui.gamification.graph

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.graph.formater.DateAxisFormatter
import com.norlanex.smartret.ui.gamification.graph.formater.IntegerValueFormatter
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.graph.models.GraphData
import com.norlanex.smartret.ui.gamification.graph.models.GraphRunDetails
import com.norlanex.smartret.ui.gamification.transactionsummary.GamificationTransactionSummaryActivity
import com.norlanex.smartret.ui.gamification.widget.tooltip.Tooltip
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Activity to show Gamification Data
 */
class GamificationGraphActivity : BaseActivity() {
  private lateinit var toolbar: Toolbar
  /**
   * Each view property is a getter that calls findViewById on every access, so none of them may be
   * read before setContentView in onCreate.
   */
  private val chartLine: com.github.mikephil.charting.charts.LineChart get() = findViewById(R.id.chartLine)
  private val chartBar: com.github.mikephil.charting.charts.BarChart get() = findViewById(R.id.chartBar)
  private val llGraphDetails: View get() = findViewById(R.id.llGraphDetails)
  private val tvPremiumCyn: TextView get() = findViewById(R.id.tvPremiumCyn)
  private val tvNewActivation: TextView get() = findViewById(R.id.tvNewActivation)
  private val tvMNPActivation: TextView get() = findViewById(R.id.tvMNPActivation)
  private val tvFrcAmount: TextView get() = findViewById(R.id.tvFrcAmount)
  private val tvFirstActivationFTD: TextView get() = findViewById(R.id.tvFirstActivationFTD)
  private val tvProgressTotal: TextView get() = findViewById(R.id.tvProgressTotal)
  private val tvTotalRun: TextView get() = findViewById(R.id.tvTotalRun)
  private val tvConvertedRuns: TextView get() = findViewById(R.id.tvConvertedRuns)
  private val tvBalance: TextView get() = findViewById(R.id.tvBalance)
  private val tvDate: TextView get() = findViewById(R.id.tvDate)
  private val tvScore: TextView get() = findViewById(R.id.tvScore)
  private val tvScoreDiffernce: TextView get() = findViewById(R.id.tvScoreDiffernce)
  private val radioGroup: android.widget.RadioGroup get() = findViewById(R.id.radioGroup)
  private val radioBtnCumulative: android.widget.RadioButton get() = findViewById(R.id.radioBtnCumulative)
  private val radioBtnDaily: android.widget.RadioButton get() = findViewById(R.id.radioBtnDaily)
  private val imgTotalRunInfo: View get() = findViewById(R.id.imgTotalRunInfo)
  private val imgRunUsedInfo: View get() = findViewById(R.id.imgRunUsedInfo)
  private val imgBalanceInfo: View get() = findViewById(R.id.imgBalanceInfo)

  /**
   * Set once in onCreate and read by updateCharts on every tab switch; its lists are passed to the
   * chart methods directly, not copied.
   */
  private var gamificationResponse: GamificationGraphResponse? = null

  private lateinit var actionBarView: View
  /**
   * Both maxima are filled by bindRunDetails from the run details and stay zero when those details
   * are absent.
   */
  private var maxDailyRuns: Int = 0
  private var maxCumulativeRuns: Int = 0

  /**
   * method to return formatted date
   */
  private fun formatDate(date: String): String {
    // The input must match yyyy-MM-dd; the output is the day number, a comma and the short month
    // name in the default locale.
    try {
      val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
      val newDate = simpleDateFormat.parse(date)
      val sdf = SimpleDateFormat("dd, MMM")
      return sdf.format(newDate)
    } catch (e: ParseException) {
      e.printStackTrace()
    }

    // Reached only when parsing fails, so an unparseable day is shown exactly as it arrived.
    return date
  }

  /**
   * draws the cumulative line chart
   */
  private fun showCumulativeChart(graphData: MutableList<GraphData>) {

    // The insert modifies the caller's list, which is the response's own cumulative list, so on
    // later tab switches it already holds two entries and is not padded again.
    if (graphData.size == 1) {
      // pad a single entry with a leading zero entry
      graphData.add(0, GraphData("0", "0", "0", "0",
          "0", "0", "0", "0",
          "0"))
    }

    // Entries are created with x equal to their list index, so e.x converted to Int indexes
    // straight back into graphData, including the inserted zero entry.
    chartLine.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onValueSelected(e: Entry?, h: Highlight?) {
        bindDayData(graphData[e?.getX()!!.toInt()])
      }

      override fun onNothingSelected() {
      }
    })

    // no description text
    chartLine.getDescription().setEnabled(false);

    // enable touch gestures
    chartLine.setTouchEnabled(true);

    // set the deceleration friction coef for smoother dragging
    chartLine.setDragDecelerationFrictionCoef(0.9f);

    // enable dragging
    chartLine.setDragEnabled(true);

    // enable scaling and dragging
    chartLine.setScaleEnabled(true);
    chartLine.setDrawGridBackground(false);
    chartLine.setPinchZoom(false);

    // transparent background, no scaling on either axis
    chartLine.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    // Both scale directions are turned off, so together with the visible range set below the user
    // can only drag sideways through the dates.
    chartLine.setScaleYEnabled(false);
    chartLine.setScaleXEnabled(false);

    val xAxis = chartLine.getXAxis()
    xAxis.setPosition(XAxisPosition.BOTTOM)
    xAxis.setDrawAxisLine(false)
    xAxis.setDrawGridLines(true)
    xAxis.setGranularity(1f)
    // One label is requested per entry; granularity 1 keeps labels on whole indices, which
    // DateAxisFormatter turns into dates from the same list.
    xAxis.setLabelCount(graphData.size)

    xAxis.setTextColor(ContextCompat.getColor(this, R.color.voilet_gamification))
    xAxis.setGridColor(ContextCompat.getColor(this, R.color.voilet_gamification))

    xAxis.setValueFormatter(DateAxisFormatter(graphData))

    val custom = IntegerValueFormatter()

    val leftAxis = chartLine.getAxisLeft()
    leftAxis.setDrawAxisLine(false)
    leftAxis.setDrawGridLines(true)
    leftAxis.setDrawLabels(false)
    // The left axis is hidden and the data set is tied to the right axis, so only the right axis
    // supplies the scale and labels.
    leftAxis.isEnabled = false
    leftAxis.gridColor = ContextCompat.getColor(this, R.color.voilet_gamification)

    val rightAxis = chartLine.getAxisRight()
    rightAxis.setLabelCount(8, false)
    rightAxis.setValueFormatter(custom)
    rightAxis.spaceTop = 15f
    // Scores are drawn from zero upward, with 15 percent extra space above the highest value.
    rightAxis.axisMinimum = 0f
    rightAxis.textColor = ContextCompat.getColor(this, R.color.voilet_gamification)
    rightAxis.gridColor = ContextCompat.getColor(this, R.color.voilet_gamification)
    rightAxis.setDrawAxisLine(false)
    rightAxis.setGranularityEnabled(true)
    rightAxis.setDrawGridLines(false)

    val lineLegend = chartLine.getLegend()
    lineLegend.setEnabled(false)

    val values = java.util.ArrayList<Entry>()

    // Entries with a null scoreForDay are skipped, but x stays the list index i, so the index
    // mapping used on selection still holds when gaps exist.
    for (i in 0 until graphData.size) {


      val value = graphData[i].scoreForDay

      if (value != null) {
        values.add(Entry(i.toFloat(), value.toFloat()))
      }
    }

    // create a dataset and give it a type
    val set1 = LineDataSet(values, "")
    set1.axisDependency = YAxis.AxisDependency.RIGHT
    set1.color = ContextCompat.getColor(this, R.color.orange_gamification)
    set1.setCircleColor(ContextCompat.getColor(this, R.color.orange_gamification))
    set1.lineWidth = 2f
    set1.circleRadius = 3f
    set1.setFillColor(ContextCompat.getColor(this, R.color.orange_gamification))
    set1.setDrawCircleHole(false)
    set1.setDrawCircles(false)
    set1.setDrawValues(false)
    set1.setFillColor(ContextCompat.getColor(this, R.color.orange_gamification))
    // Fill alpha is on a 0 to 255 scale, so 5 gives a barely tinted area under the line.
    set1.setFillAlpha(5)
    set1.setHighLightColor(ContextCompat.getColor(this, R.color.orange_gamification))
    set1.setDrawHorizontalHighlightIndicator(true)
    set1.setDrawVerticalHighlightIndicator(true)
    // Selecting a point draws dashed crosshair lines, 5 units on and 5 off, in the line colour.
    set1.enableDashedHighlightLine(5f, 5f, 0f)
    set1.setDrawFilled(true)


    val data = LineData(set1)

    data.setValueTextColor(ContextCompat.getColor(this, R.color.voilet_gamification))
    data.setValueTextSize(5f)


    chartLine.setData(data)
    // At most 6 x units are visible; moving to graphData.size scrolls to the right end, so with 10
    // entries roughly the last six are in view.
    chartLine.setVisibleXRangeMaximum(6f)
    chartLine.moveViewToX(graphData.size.toFloat());
    chartLine?.invalidate()
  }

  /**
   * draws the daily bar chart
   */
  private fun showDailyChart(graphData: MutableList<GraphData>) {

    // Same index mapping as the line chart: bar x equals the list position, so the tapped bar's
    // GraphData is bound.
    chartBar.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onValueSelected(e: Entry?, h: Highlight?) {
        bindDayData(graphData[e?.getX()!!.toInt()])
      }

      override fun onNothingSelected() {
      }
    })

    chartBar.setDrawBarShadow(false)
    chartBar.setDrawValueAboveBar(false)
    chartBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
    chartBar.description.isEnabled = false

    // if more than 60 entries are displayed in the chart, no values will be
    // drawn
    chartBar.setMaxVisibleValueCount(60)

    // scaling can now only be done on x- and y-axis separately
    chartBar.setPinchZoom(false)

    chartBar.setDrawGridBackground(false)
    // All scaling is disabled, so the bar chart can only be dragged horizontally within the
    // seven-unit window set below.
    chartBar.setScaleEnabled(false)

    val xAxis = chartBar.getXAxis()
    xAxis.setPosition(XAxisPosition.BOTTOM)
    xAxis.setDrawAxisLine(false)
    xAxis.setDrawGridLines(true)
    xAxis.setGranularity(1f)
    xAxis.setLabelCount(graphData.size)

    xAxis.setTextColor(ContextCompat.getColor(this, R.color.voilet_gamification))
    xAxis.setGridColor(ContextCompat.getColor(this, R.color.voilet_gamification))
    xAxis.setValueFormatter(DateAxisFormatter(graphData))

    val custom = IntegerValueFormatter()

    val leftAxis = chartBar.getAxisLeft()

    leftAxis.setDrawAxisLine(false)
    leftAxis.setDrawGridLines(true)
    leftAxis.setDrawLabels(false)
    leftAxis.isEnabled = false
    leftAxis.gridColor = ContextCompat.getColor(this, R.color.voilet_gamification)
    // Both axes start at zero so bars grow from a common baseline even though only the right axis
    // is drawn.
    leftAxis.axisMinimum = 0f

    val rightAxis = chartBar.getAxisRight()
    rightAxis.setLabelCount(8, false)
    rightAxis.setValueFormatter(custom)
    rightAxis.axisMinimum = 0f
    rightAxis.textColor = ContextCompat.getColor(this, R.color.voilet_gamification)
    rightAxis.gridColor = ContextCompat.getColor(this, R.color.voilet_gamification)
    rightAxis.setDrawAxisLine(false)
    rightAxis.setGranularityEnabled(true)
    rightAxis.setDrawGridLines(false)


    val l = chartBar.getLegend()
    l.setEnabled(false)

    val values = java.util.ArrayList<BarEntry>()

    // As with the line chart, null daily scores leave a gap at index i rather than shifting later
    // bars left.
    for (i in 0 until graphData.size) {

      val value = graphData[i].scoreForDay
      if (value != null) {
        values.add(BarEntry(i.toFloat(), value.toFloat()))
      }
    }

    // create a dataset and give it a type
    val set1 = BarDataSet(values, "")

    // All three colours are the same, so every bar is drawn orange whatever colour cycling the
    // data set applies.
    set1.setColors(ContextCompat.getColor(this, R.color.orange_gamification),
        ContextCompat.getColor(this, R.color.orange_gamification),
        ContextCompat.getColor(this, R.color.orange_gamification))
    set1.setDrawIcons(false)
    set1.setHighlightEnabled(true)
    set1.setDrawValues(false)
    val dataSets = ArrayList<BarDataSet>()
    dataSets.add(set1)
    val data = BarData(dataSets)
    data.setValueTextSize(5f)
    // Bar width is a fraction of one x unit, so 0.2 leaves wide gaps between consecutive days.
    data.barWidth = 0.2f
    chartBar.data = data
    (chartBar.data as BarData).setDrawValues(true)



    // Up to 7 days are visible at once, and the view starts scrolled to the latest entry.
    chartBar.setVisibleXRangeMaximum(7f)
    chartBar.moveViewToX(graphData.size.toFloat());
    chartBar.invalidate()

  }

  /**
   * binds the response data to the selected chart
   */
  private fun updateCharts() {

    // Nothing is drawn when the response is null; each list is handled only when non-null and only
    // when its own radio button is checked, so one call draws one chart at most.
    gamificationResponse?.run {

      // bind run details
      runDetails?.apply {
        bindRunDetails(this)
      }

      //bind cumulative chart data
      cumulativeDataList?.apply {

        if (radioBtnCumulative.isChecked) {
          if (this.isNotEmpty()) {
            llGraphDetails.visibility = View.VISIBLE
            // The chart is drawn before the panel is bound; the padding entry goes in at index 0,
            // so the last element is still the newest real day.
            showCumulativeChart(this as MutableList<GraphData>)
            bindDayData(this[this.size - 1])
          } else {

            // With an empty list the breakdown values are reset to zero and the details panel is
            // made INVISIBLE, keeping its space in the layout.
            tvNewActivation.text = "0"
            tvMNPActivation.text = "0"
            tvProgressTotal.text = "0"
            tvFrcAmount.text = "0"
            tvPremiumCyn.text = "0"
            tvFirstActivationFTD.text = "0"

            llGraphDetails.visibility = View.INVISIBLE
            chartLine.setNoDataText("No Data Found")
            chartLine.setNoDataTextColor(ContextCompat.getColor(this@GamificationGraphActivity, R.color.colorAccent))
          }
        }

      }

      //bind daily chart data
      dailyDataList?.apply {
        if (radioBtnDaily.isChecked) {
          if (this.isNotEmpty()) {
            llGraphDetails.visibility = View.VISIBLE
            // The daily path binds the panel first; it does not pad, so a single day is drawn as a
            // single bar.
            bindDayData((this[this.size - 1]))
            showDailyChart(this as MutableList<GraphData>)
          } else {

            tvNewActivation.text = "0"
            tvMNPActivation.text = "0"
            tvProgressTotal.text = "0"
            tvFrcAmount.text = "0"
            tvPremiumCyn.text = "0"
            tvFirstActivationFTD.text = "0"


            llGraphDetails.visibility = View.INVISIBLE
            chartBar.setNoDataText("No Data Found")
            chartBar.setNoDataTextColor(ContextCompat.getColor(this@GamificationGraphActivity, R.color.colorAccent))
          }
        }

      }

    }

  }

  /**
   * method to set click listeners on info icons
   */
  private fun setInfoClickListeners() {
    // Each info icon opens a tooltip anchored to itself with a fixed explanation text.
    imgTotalRunInfo.setOnClickListener { v: View? ->
      showTooltip(v!!, "This represents total runs\n scored by you till today 00 hrs")
    }

    imgRunUsedInfo.setOnClickListener { v: View? ->
      showTooltip(v!!, "This represents the runs\n used by you in rewards")
    }

    imgBalanceInfo.setOnClickListener { v: View? ->
      showTooltip(imgBalanceInfo, "This represents the balance runs\n available for converting to rewards")

    }
  }

  /**
   * method to bind run details
   */
  private fun bindRunDetails(details: GraphRunDetails) {
    // Missing totals are shown as "0" rather than leaving the previous text in place.
    tvTotalRun.text = details.total ?: "0"
    tvConvertedRuns.text = details.redeemed ?: "0"
    tvBalance.text = details.balance ?: "0"

    maxCumulativeRuns = CommonUtils.parseIntOrZero(details.maxRunCumulativeData)
    maxDailyRuns = CommonUtils.parseIntOrZero(details.maxRunDailyData)

  }

  /**
   * method bind day data
   */
  private fun bindDayData(data: GraphData) {

    // A day string that does not parse is displayed unchanged by formatDate.
    tvDate.text = formatDate(data.day)

    tvScore.text = data.scoreForDay

    // Only a difference above zero takes the green branch and gets a "+" prefix, so "5" shows as
    // "+5" with an up arrow; "0" and "-3" both show red with a down arrow and their text as
    // received.
    if (CommonUtils.parseIntOrZero(data.scoreDifference) > 0) {
      tvScoreDiffernce.setTextColor(ContextCompat
          .getColor(this, R.color.green_gamification))
      tvScoreDiffernce.text = "+" + data.scoreDifference

      tvScoreDiffernce.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
          .ic_graph_green_up_arrow, 0)

    } else {
      tvScoreDiffernce.setTextColor(ContextCompat
          .getColor(this, R.color.red_color))

      tvScoreDiffernce.text = data.scoreDifference
      tvScoreDiffernce.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
          .ic_graph_red_down_arrow, 0)
    }

    // Each breakdown field falls back to "0" when CommonUtils.isValidString rejects it, so a stale
    // value from a previously selected day is always overwritten.
    tvMNPActivation.text = if (CommonUtils.isValidString(data.scoreMNP)) data.scoreMNP else "0"
    tvNewActivation.text = if (CommonUtils.isValidString(data.scoreNEW)) data.scoreNEW else "0"
    tvFrcAmount.text = if (CommonUtils.isValidString(data.frcScore)) data.frcScore else "0"
    tvPremiumCyn.text = if (CommonUtils.isValidString(data.premiumCynScore)) data.premiumCynScore else "0"
    tvFirstActivationFTD.text = if (CommonUtils.isValidString(data.actPerDayScore)) data.actPerDayScore else "0"
  }

  /**
   * init support action bar
   */
  private fun setupActionBar() {
    // Leaves full-screen mode so the status bar is visible and can take the scoreboard colour.
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)

    toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)

    val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
        ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER)

    // The custom title bar is inflated with a null parent and attached through setCustomView with
    // the match-parent, centred layout params built above.
    actionBarView = LayoutInflater.from(this).inflate(R.layout.gamification_graph_actionbar, null)

    val tvActionBarTitle = actionBarView.findViewById<TextView>(R.id.tv_actionbar_title)
    val tvTransactionSummary = actionBarView.findViewById<TextView>(R.id.tvTransactionSummary)

    tvActionBarTitle.text = getString(R.string.scoreboard)

    supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
    supportActionBar!!.setCustomView(actionBarView, layoutParams)
    supportActionBar!!.setDisplayShowCustomEnabled(true)
    supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
    // The existing paint flags are kept and the underline flag is added, so the summary link keeps
    // its other text settings.
    tvTransactionSummary.paintFlags = tvTransactionSummary.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG;

    // The default tab is set before the radio group listener is attached, so no change callback
    // fires here and onCreate must call updateCharts itself.
    radioBtnCumulative.isChecked = true

    tvTransactionSummary.setOnClickListener {
      startActivity(Intent(this, GamificationTransactionSummaryActivity::class.java))
    }

    // Switching tabs swaps which chart is visible, bolds the selected label and redraws from the
    // stored response.
    radioGroup.setOnCheckedChangeListener { _, checkedId ->

      val boldTypeFace: Typeface? = ResourcesCompat.getFont(this, R.font.roobert_bold)
      val mediumTypeFace: Typeface? = ResourcesCompat.getFont(this, R.font.roobert_medium)


      if (checkedId == R.id.radioBtnCumulative) {
        chartBar.visibility = View.GONE
        chartLine.visibility = View.VISIBLE

        radioBtnCumulative.typeface = boldTypeFace
        radioBtnDaily.typeface = mediumTypeFace

        updateCharts()

      } else {
        chartBar.visibility = View.VISIBLE
        chartLine.visibility = View.GONE

        radioBtnCumulative.typeface = mediumTypeFace
        radioBtnDaily.typeface = boldTypeFace

        updateCharts()
      }

    }
  }

  /**
   * The tooltip opens below its anchor view.
   */
  @SuppressLint("NewApi")
  private fun showTooltip(v: View, tips: String) {
    Tooltip.Builder(this)
        .anchor(v)
        .text(tips)
        .gravity(Gravity.BOTTOM)
        .build()
        .show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_gamification_graph)
    setupActionBar()

    // data as json string
    val gamificationResponseJson = prefs.getString("GAMIFICATION_DASHBOARD", "{}")

    // parse data
    gamificationResponse = Gson().fromJson(gamificationResponseJson, GamificationGraphResponse::class.java)

    // update charts using data
    updateCharts()

    // Info listeners are attached after the first draw; they depend only on the views, not on the
    // parsed data.
    setInfoClickListeners()
  }

  /**
   * On Back Press
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar's home item simply finishes this activity; every other item goes to the default
    // handling.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

}
