/*
 * Shows a month-by-month transaction summary as one or two calendar grids, with coloured markers
 * on days that have scores. On start it reads a cached JSON summary from preferences. If the error
 * resolver returns "success" for it, the calendars are drawn from it directly. Otherwise the view
 * model loads the summary, and the observers bind the result, or show an empty current-month
 * calendar on error. populateCalendars reads the "MM-yyyy" keys of the first two month entries,
 * sets the labels and gives each grid a CalendarAdapter; a tap on a day opens
 * GamificationSummaryDialog with that day's scores.
 */
package com.norlanex.smartret.ui.gamification.transactionsummary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.gamification.GamificationTransactionSummaryModel;
import com.norlanex.smartret.ui.gamification.repository.MfpGamificationImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The inner CalendarAdapter reads this activity's state (currentMonth, the month labels,
 * monthNames) and calls its runOnUiThread and fragment manager, which is why the adapter is a
 * non-static inner class.
 */
public class GamificationTransactionSummaryActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    View actionBarView;
    RelativeLayout month1Layout, month2Layout;
    /**
     * Reassigned for every grid that is built, so after a two-month bind it refers to the second
     * month's adapter; each grid keeps its own adapter through setAdapter.
     */
    private GamificationTransactionSummaryActivity.CalendarAdapter calendarAdapter;
    private TextView actionBarTitle;
    private GamificationSummaryViewModel viewModel;

    /**
     * Current month as 1 to 12, set in onCreate. The adapter compares it with its own month to
     * decide whether the "Today" cell is highlighted, and showEmptyCalendar uses it for its label
     * and grid.
     */
    @SuppressLint("NewApi")
    private int currentMonth;
    private Calendar nextMonthCalendar;
    /**
     * Device year; it is used when a month key has no four-digit year and for the empty calendar.
     */
    @SuppressLint("NewApi")
    private int currentYear;
    private Calendar currentCalendar;

    /**
     * Raw lists holding MonthDatum entries. An adapter stores the same list reference it is given,
     * so clearing these in populateCalendars also empties the list an earlier adapter reads.
     */
    private ArrayList firstMonthData = new ArrayList();
    private ArrayList secondMonthData = new ArrayList();
    /**
     * Set in the adapter's click handler from the day number and the month label, e.g. 14 and
     * "March 2025" give "14 March 2025".
     */
    private String selectedDateLabel;

    private String selectedMonthLabel;

    /**
     * Score strings of the tapped day, each "0" unless the matching day entry holds a valid
     * string; they are passed straight to the dialog.
     */
    private String selectedNewScore;
    private String selectedCynScore;
    private String selectedFrcScore;
    private String selectedMnpScore;
    private String selectedActPerDayScore;

    private GridView calendarGrid1, calendarGrid2;
    /**
     * Month keys of the first two month entries, expected as "MM-yyyy"; their month part chooses
     * the label and the grid month.
     */
    private String firstMonthKey;
    private String secondMonthKey;
    private TextView month1Label;
    private TextView month2Label;
    /**
     * Index 0 is January, so 1-based month numbers are reduced by one before lookup;
     * CalendarAdapter also takes the month name inside each cell string from here.
     */
    final String[] monthNames = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};

    /**
     * Registers three observers tied to this activity's lifecycle. It runs at the end of onCreate
     * because the callbacks write to month1Label and the grids.
     */
    private void observeViewModel() {
        viewModel.loadingLiveData.observe(this, (Boolean isLoading) -> {
            // A null loading value is treated as not loading, so the indicator is hidden.
            if (isLoading != null) {
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            } else {
                hideLoading();
            }
        });

        viewModel.summaryLiveData.observe(this, model -> onModelReceived(model));

        // A failed load shows the message and falls back to the current month with no scores,
        // hiding the second month.
        viewModel.errorLiveData.observe(this, (String message) -> {
            showAlert(getString(R.string.alert), message);
            showEmptyCalendar();
        });
    }

    /**
     * The second month's layout is shown before populating because populateCalendars hides it
     * again only when there is exactly one month. A null model, null list or empty list gives the
     * empty calendar.
     */
    private void bindModel(GamificationTransactionSummaryModel model) {

        if (model != null && model.getMonthData() != null && model.getMonthData().size() > 0) {
            month2Layout.setVisibility(View.VISIBLE);
            populateCalendars(model);
        } else {
            showEmptyCalendar();
        }
    }

    /**
     * Fills one or two calendars from the first two month entries. Any exception while parsing,
     * such as a month key whose first part is not a number, is caught at the end and replaced by
     * the empty calendar.
     */
    @SuppressLint("SetTextI18n")
    private void populateCalendars(GamificationTransactionSummaryModel model) {

        // Defaults used if the keys cannot be read; both years start at currentYear.
        int currentMonth1 = 0, currentMonth2 = 0, year1 = currentYear, year2 = currentYear;
        try {
            if (model.getMonthData() != null) {
                int size = model.getMonthData().size();
                firstMonthData.clear();
                secondMonthData.clear();
                // With two or more entries only indices 0 and 1 are read, so entries beyond the
                // second are never shown.
                if (size > 1) {
                    // Each pass reads the same two entries, so the labels and month numbers end up
                    // the same as after a single pass.
                    for (int i = 0; i < size; i++) {
                        firstMonthKey = CommonUtils.valueOrDash(model.getMonthData().get(0).getMonth());
                        // firstMonthData and secondMonthData are fields, cleared at the start of
                        // every call and appended to here. Readers only use element 0, so the
                        // first entry added in this call is the one that is shown.
                        firstMonthData.add(model.getMonthData().get(0));
                        secondMonthKey = CommonUtils.valueOrDash(model.getMonthData().get(1).getMonth());
                        secondMonthData.add(model.getMonthData().get(1));
                        // Fallback month numbers: the current month for the second grid and the
                        // one before it for the first. They are replaced below whenever both keys
                        // are non-null.
                        currentMonth2 = currentMonth;
                        currentMonth1 = currentMonth2 - 1;
                        if (firstMonthKey != null && secondMonthKey != null) {
                            String FirstMotnh = firstMonthKey.split("-")[0];
                            String SecondMotnh = secondMonthKey.split("-")[0];
                            // Example: key "11-2025" gives 11 here, and yearOf gives 2025.
                            currentMonth1 = Integer.parseInt(FirstMotnh);
                            currentMonth2 = Integer.parseInt(SecondMotnh);
                            year1 = yearOf(firstMonthKey);
                            year2 = yearOf(secondMonthKey);
                        }
                        // Each label pairs its month with the year of its own month key.
                        for (int k = 0; k < monthNames.length; k++) {
                            // For currentMonth1 = 11, k = 10 matches and month1Label becomes
                            // "November 2025".
                            if (k == currentMonth1 - 1) {
                                month1Label.setText(monthNames[k] + " " + year1);
                            }
                            if (k == currentMonth2 - 1) {
                                month2Label.setText(monthNames[k] + " " + year2);
                            }
                        }
                    }
                } else if (size == 1) {
                    // A single month hides the second layout, so only calendarGrid1 and
                    // month1Label are visible.
                    month2Layout.setVisibility(View.GONE);
                    for (int i = 0; i < size; i++) {
                        firstMonthKey = CommonUtils.valueOrDash(model.getMonthData().get(0).getMonth());
                        firstMonthData.add(model.getMonthData().get(0));
                        currentMonth1 = currentMonth - 1;
                        if (firstMonthKey != null) {
                            String FirstMotnh = firstMonthKey.split("-")[0];
                            currentMonth1 = Integer.parseInt(FirstMotnh);
                            year1 = yearOf(firstMonthKey);
                        }
                        // currentMonth2 is one less than the key's month, so k == currentMonth2
                        // below picks monthNames[currentMonth1 - 1]; key "03-2025" gives k = 2 and
                        // "March 2025".
                        currentMonth2 = currentMonth1 - 1;
                        for (int k = 0; k < monthNames.length; k++) {
                            if (k == currentMonth2) {
                                month1Label.setText(monthNames[k] + " " + year1);
                            }
                            // month2Label gets the preceding month's name with currentYear, e.g.
                            // "February" for "03-2025", while its layout stays hidden.
                            if (k == currentMonth2 - 1) {
                                month2Label.setText(monthNames[k] + " " + currentYear);
                            }
                        }

                    }
                }
                // The second adapter is built only when two months were received. With a single
                // month its layout stays hidden.
                calendarAdapter = new CalendarAdapter(getApplicationContext(), R.id.calendar_day_gridcell, currentMonth1, year1, firstMonthData, 1);
                calendarAdapter.notifyDataSetChanged();
                // setAdapter makes the grid call getView for each visible cell, which is where the
                // score toggles are drawn; mode 1 ties this grid to month1Label for taps.
                calendarGrid1.setAdapter(calendarAdapter);

                if (size > 1) {
                    // Mode 2 makes taps on this grid read month2Label.
                    calendarAdapter = new CalendarAdapter(getApplicationContext(), R.id.calendar_day_gridcell, currentMonth2, year2, secondMonthData, 2);
                    calendarAdapter.notifyDataSetChanged();
                    calendarGrid2.setAdapter(calendarAdapter);
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure replaces partial output with the current-month empty calendar.
            showEmptyCalendar();
        }
    }

    /**
     * The year of a month key ("MM-yyyy", e.g. "12-2025"); a key without a four-digit year gives
     * currentYear.
     */
    private int yearOf(String monthKey) {
        // Example: "03" splits into one part and returns currentYear; "03-25" fails the four-digit
        // match and also returns currentYear.
        String[] parts = monthKey.split("-");
        return parts.length > 1 && parts[1].matches("\\d{4}") ? Integer.parseInt(parts[1]) : currentYear;
    }

    /**
     * Draws the current month in mode 0, so no toggles are applied and day taps open nothing; the
     * second month is hidden.
     */
    private void showEmptyCalendar() {
        for (int k = 0; k < monthNames.length; k++) {
            if (k == currentMonth - 1) {
                month1Label.setText(monthNames[k] + " " + currentYear);
            }

        }
        // firstMonthData is passed as it stands; in mode 0 the adapter never reads it.
        calendarAdapter = new CalendarAdapter(getApplicationContext(), R.id.calendar_day_gridcell, currentMonth, currentYear, firstMonthData, 0);
        calendarAdapter.notifyDataSetChanged();
        calendarGrid1.setAdapter(calendarAdapter);
        month2Layout.setVisibility(View.GONE);
    }

    /**
     * Replaces the toolbar content with a centred custom view inflated from the dashboard action
     * bar layout, hiding its tvRupeesWon view and setting a fixed white title.
     */
    private void setupActionBar() {
        // Clearing the fullscreen flag lets the status bar show, with the colour set on the next
        // line.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.secondary_brandx_l9));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBarView = mInflater.inflate(R.layout.gamification_dashboard_actionbar, null);
        actionBarTitle = actionBarView.findViewById(R.id.tv_actionbar_title);
        View viewById = actionBarView.findViewById(R.id.tvRupeesWon);
        viewById.setVisibility(View.GONE);
        actionBarTitle.setText("Transaction Summary");
        actionBarTitle.setTextColor(Color.parseColor("#ffffff"));
        ActionBar actionBar = getSupportActionBar();
        // DISPLAY_SHOW_CUSTOM as the only option hides the default title, leaving the inflated
        // view as the bar's content.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon);
        actionBar.setCustomView(actionBarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }


    /**
     * The content view must be set before any findViewById, and the observers are registered last
     * because their callbacks use the labels and grids found here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification_transaction_summary);
        viewModel = new ViewModelProvider(this).get(GamificationSummaryViewModel.class);
        setupActionBar();
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        nextMonthCalendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH counts from 0, so one is added to get 1 for January, matching the month
        // keys.
        currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        nextMonthCalendar.add(Calendar.MONTH, 1);
        currentYear = currentCalendar.get(Calendar.YEAR);
        month1Layout = (RelativeLayout) findViewById(R.id.rlListMonth1);
        month1Layout.setOnClickListener(this);
        month2Layout = (RelativeLayout) findViewById(R.id.rlListMonth2);
        month2Layout.setOnClickListener(this);
        month1Label = (TextView) findViewById(R.id.tvMonth1);
        calendarGrid1 = (GridView) findViewById(R.id.gvCalendar1);
        month2Label = (TextView) findViewById(R.id.tvMonth2);
        calendarGrid2 = (GridView) findViewById(R.id.gvCalendar2);
        observeViewModel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the activity; the event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the activity becomes visible, so the cached summary is re-read and the grids
     * are rebuilt each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A missing preference gives "{}", which Gson turns into a model with no JSON fields
        // filled. The resolver then decides from its exception code whether the cache is used.
        String responseObject = getPrefs().getString("GAMIFICATION_TRXN_SUMMARY", "{}");
        Gson gson = new Gson();
        GamificationTransactionSummaryModel ResponseModel = gson.fromJson(responseObject,GamificationTransactionSummaryModel.class);
        String errorFoundTxnSummary = ErrorMessageResolver.getErrorMessage(ResponseModel.getExceptionCode(), this);

        // Only the exact string "success" uses the cache; the check below repeats bindModel's
        // logic inline.
        if ("success".equals(errorFoundTxnSummary)) {

            if (ResponseModel.getMonthData() != null && ResponseModel.getMonthData().size() > 0) {
                month2Layout.setVisibility(View.VISIBLE);
                populateCalendars(ResponseModel);
            } else {
                showEmptyCalendar();
            }


        } else {

            // Otherwise the summary is requested for the logged-in number; the result arrives
            // through the observers registered in onCreate.
            MfpGamificationImpl mfpAuthentication = new MfpGamificationImpl(getApplication(), ClusterRequestHelper.refreshInstance());
            viewModel.loadSummary(mfpAuthentication, SmartUser.getInstance().getLoginMsisdnNumber());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setActionBarTitle(String aTitle, ActionBarIcon icon) {
        super.setActionBarTitle(aTitle, icon);
    }

    /**
     * LiveData calls observers on the main thread, and runOnUiThread runs its action at once when
     * already on that thread, so binding happens synchronously here.
     */
    private void onModelReceived(GamificationTransactionSummaryModel model) {
        runOnUiThread(() -> bindModel(model));
    }

    /**
     * Draws one month as a grid. The constructor encodes every cell as a string up front; getView
     * decodes and styles a cell and, in modes 1 and 2, adds score toggles. Mode 0 is the empty
     * calendar.
     */
    public class CalendarAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Index 0 is January; buildCells raises February's 28 to 29 in leap years.
         */
        private final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        private final Context context;
        private final List<String> cells;
        /**
         * Day of the month of the device date when the adapter is built; buildCells marks that day
         * number as "Today" in whatever month it draws.
         */
        private int today;
        private int dayOfWeek;
        private int daysInMonth;
        /**
         * Split parts of the cell being drawn. getView writes them and applyDayToggles reads them,
         * so applyDayToggles relies on getView having just set them.
         */
        String[] dayParts;
        /**
         * Views of the row currently being drawn; each getView call overwrites them before
         * applyDayToggles uses them.
         */
        private Button dayButton;
        private ImageView mnpToggle, actToggle, actPerDayToggle, cynToggle, frcToggle;
        /**
         * The activity's list, same reference; only element 0 is read, as a MonthDatum.
         */
        private ArrayList monthData = new ArrayList();
        /**
         * mode is 0 for the empty calendar, 1 for the first grid and 2 for the second; month is
         * 1-based.
         */
        int mode = 0, month;

        /**
         * Cells are built once here and never rebuilt, so showing another month needs a new
         * adapter.
         */
        public CalendarAdapter(Context context, int textViewResourceId, int month, int year, ArrayList monthData, int mode) {
            this.context = context;
            this.cells = new ArrayList();
            this.monthData = monthData;
            this.mode = mode;
            this.month = month;
            Calendar instance = Calendar.getInstance();
            setToday(instance.get(Calendar.DAY_OF_MONTH));
            setDayOfWeek(instance.get(Calendar.DAY_OF_WEEK));
            buildCells(month, year);
        }

        // Each cell is encoded as "day-type-monthName-year".
        private void buildCells(int month, int year) {
            // month is 1-based while daysPerMonth and monthNames are 0-based, hence the minus one.
            this.daysInMonth = getDaysInMonth(month - 1);
            GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month - 1, 1);
            int daysInPreviousMonth, nextMonth = 0, pastMonth = 0, nextYear = 0, pastYear = 0;

            // December: the previous month is index 10 (November), and the next is index 0 in the
            // following year.
            if (month - 1 == 11) {
                pastMonth = month - 2;
                daysInPreviousMonth = getDaysInMonth(pastMonth);
                nextMonth = 0;
                nextYear = year + 1;
                pastYear = year;
            } else if (month - 1 == 0) {
                pastMonth = 11;
                daysInPreviousMonth = getDaysInMonth(pastMonth);
                nextMonth = 1;
                nextYear = year;
                pastYear = year - 1;
            } else {
                // Any other month: the neighbours are the adjacent indices in the same year; for
                // March (3) they are 1 (February) and 3 (April).
                pastMonth = (month - 1) - 1;
                daysInPreviousMonth = getDaysInMonth(pastMonth);
                nextMonth = (month - 1) + 1;
                nextYear = year;
                pastYear = year;
            }
            // DAY_OF_WEEK is 1 for Sunday, so this is the number of leading cells in a
            // Sunday-first week: 0 when the month starts on Sunday, 6 when it starts on Saturday.
            int firstDayOfMonth = gregorianCalendar.get(Calendar.DAY_OF_WEEK) - 1;

            // In a leap year a day is added to February when February is drawn, or to the
            // previous-month count when March is drawn.
            if (gregorianCalendar.isLeapYear(gregorianCalendar.get(Calendar.YEAR))) {
                if (month == 2) {
                    this.daysInMonth += 1;
                } else if (month == 3) {
                    daysInPreviousMonth += 1;
                }
            }

            int j;
            // Leading cells count up to the previous month's last day. Example: March 2025 starts
            // on Saturday, so firstDayOfMonth is 6 and February has 28 days, giving 23 to 28.
            for (j = 0; j < firstDayOfMonth; ++j) {
                this.cells.add(String.valueOf(daysInPreviousMonth - firstDayOfMonth + 1 + j) + "-" + "PastORNextMonthDays" + "-" + this.getMonthName(pastMonth) + "-" + pastYear);

            }
            for (j = 1; j <= this.daysInMonth; ++j) {
                // Only the day number is compared, not the month or year; getView decides whether
                // to highlight the cell.
                if (j == getToday()) {
                    this.cells.add(String.valueOf(j) + "-" + "Today" + "-" + this.getMonthName(month - 1) + "-" + year);
                } else {
                    this.cells.add(String.valueOf(j) + "-" + "CurrentMonthDays" + "-" + this.getMonthName(month - 1) + "-" + year);
                }
            }

            // cells.size() is re-evaluated after each add, so the loop adds 7 minus the remainder
            // and stops when the last row is full. For March 2025, 6 + 31 = 37 leaves remainder 2,
            // and five cells make 42. A remainder of 0 adds nothing.
            for (j = 0; j < this.cells.size() % 7; ++j) {
                this.cells.add((j + 1) + "-" + "PastORNextMonthDays" + "-" + this.getMonthName(nextMonth) + "-" + nextYear);
            }
        }

        /**
         * Finds the entry of monthData.get(0) whose day matches this cell's day number. For cells
         * of the drawn month, it colours each toggle whose score is above zero and hides each
         * whose score is zero or unparsable. Days with no entry keep the toggles as inflated. Any
         * exception, such as an empty list or a non-numeric day, is swallowed and stops the
         * styling at that point.
         */
        private void applyDayToggles(String dayValue) {
            int newScore = 0;
            int mnpScore = 0;
            int frcScore = 0;
            int actPerDayScore = 0;
            int cynScore = 0;
            try {
                for (int d = 0; d < ((GamificationTransactionSummaryModel.MonthDatum) monthData.get(0)).getDayWiseDetails().size(); d++) {
                    String Day = ((GamificationTransactionSummaryModel.MonthDatum) monthData.get(0)).getDayWiseDetails().get(d).getDay();
                    List<GamificationTransactionSummaryModel.DayWiseDetail> iterator = ((GamificationTransactionSummaryModel.MonthDatum) monthData.get(0)).getDayWiseDetails();
                    // Both sides are parsed as numbers, so "05" and "5" match.
                    if (Integer.parseInt(Day) == Integer.parseInt(dayValue)) {
                        if (CommonUtils.isValidString(iterator.get(d).getMnpScore())) {
                            mnpScore = CommonUtils.parseIntOrZero(iterator.get(d).getMnpScore());
                        }
                        if (CommonUtils.isValidString(iterator.get(d).getNewScore())) {
                            newScore = CommonUtils.parseIntOrZero(iterator.get(d).getNewScore());
                        }
                        if (CommonUtils.isValidString(iterator.get(d).getFrcScore())) {
                            frcScore = CommonUtils.parseIntOrZero(iterator.get(d).getFrcScore());
                        }
                        if (CommonUtils.isValidString(iterator.get(d).getActPerDayScore())) {
                            actPerDayScore = CommonUtils.parseIntOrZero(iterator.get(d).getActPerDayScore());
                        }
                        if (CommonUtils.isValidString(iterator.get(d).getPremiumCynScore())) {
                            cynScore = CommonUtils.parseIntOrZero(iterator.get(d).getPremiumCynScore());
                        }
                        // Leading and trailing cells share day numbers with the drawn month, so
                        // only the drawn month's cells get toggles.
                        if (dayParts[1].equals("Today") || dayParts[1].equals("CurrentMonthDays")) {
                            if (mnpScore > 0) {
                                mnpToggle.setBackground(context.getDrawable(R.drawable.circle_toggle_green));
                            } else {
                                mnpToggle.setVisibility(View.GONE);
                            }
                            if (newScore > 0) {
                                actToggle.setBackground(context.getDrawable(R.drawable.circle_toggle_red));
                            } else {
                                actToggle.setVisibility(View.GONE);
                            }
                            if (frcScore > 0) {
                                frcToggle.setBackground(context.getDrawable(R.drawable.circle_toggle_yellow));
                            } else {
                                frcToggle.setVisibility(View.GONE);
                            }
                            if (actPerDayScore > 0) {
                                actPerDayToggle.setBackground(context.getDrawable(R.drawable.circle_toggle_dagger));
                            } else {
                                actPerDayToggle.setVisibility(View.GONE);
                            }
                            if (cynScore > 0) {
                                cynToggle.setBackground(context.getDrawable(R.drawable.circle_toggle_orange));
                            } else {
                                cynToggle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }

        /**
         * Inflates a new row for every position without reusing convertView, hence the ViewHolder
         * suppression, then decodes the cell string and styles the button.
         */
        @SuppressLint({"ViewHolder", "UseCompatLoadingForDrawables"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.grid_cell, parent, false);
            dayButton = row.findViewById(R.id.calendar_day_gridcell);
            mnpToggle = row.findViewById(R.id.ivMNPToggle);
            actToggle = row.findViewById(R.id.ivACTToggle);
            frcToggle = row.findViewById(R.id.ivFRCToggle);
            actPerDayToggle = row.findViewById(R.id.ivACTPerDayToggle);
            cynToggle = row.findViewById(R.id.ivCYNToggle);

            dayButton.setOnClickListener(this);
            // Parts are day, type, month name and year, e.g.
            // "23-PastORNextMonthDays-February-2025".
            String[] dayColor = this.cells.get(position).split("-");
            dayParts = dayColor;
            String dayValue = dayColor[0];
            String MonthValue = dayColor[2];
            String YearValue = dayColor[3];

            dayButton.setText(dayValue);
            // The tag drops the type, e.g. "14-March-2025".
            dayButton.setTag(String.valueOf(dayValue) + "-" + MonthValue + "-" + YearValue);

            if (dayParts[1].equals("PastORNextMonthDays")) {
                // Disabled buttons get no clicks, so only the drawn month's days open the dialog.
                dayButton.setEnabled(false);
                dayButton.setTextColor(Color.parseColor("#7E797A86"));
            }
            if (dayParts[1].equals("CurrentMonthDays")) {
                dayButton.setTextColor(Color.parseColor("#797a86"));
            }
            if (dayParts[1].equals("Today")) {
                // Because "Today" is assigned by day number alone, the highlight is limited to the
                // grid whose month equals the current month. Elsewhere that cell gets no colour or
                // background change.
                if (month == currentMonth) {
                    dayButton.setTextColor(Color.parseColor("#2f3043"));
                    dayButton.setBackground(context.getDrawable(R.drawable.circle_toogle_lightgrey));
                }
            }

            // Modes 1 and 2 both draw toggles; mode 0 skips them, so its month data is never read.
            if (this.mode == 1) {
                applyDayToggles(dayValue);
            }
            if (this.mode == 2) {
                applyDayToggles(dayValue);
            }
            return row;
        }


        /**
         * Only day buttons register this listener, in getView. The click arrives on the main
         * thread, so runOnUiThread runs the action at once, and exceptions inside it, such as an
         * empty month list, reach the catch below and are ignored.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.calendar_day_gridcell) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mode != 0) {
                                if (mode == 1)
                                    selectedMonthLabel = month1Label.getText().toString();
                                if (mode == 2)
                                    selectedMonthLabel = month2Label.getText().toString();

                                int dayPressed = Integer.parseInt(((Button) view).getText().toString());
                                // Scores stay "0" when no entry matches or a value is invalid;
                                // matching values are passed on as raw strings, unparsed.
                                String newScore = "0";
                                String mnpScore = "0";
                                String frcScore = "0";
                                String actPerDayScore = "0";
                                String cynScore = "0";
                                for (int d = 0; d < ((GamificationTransactionSummaryModel.MonthDatum) monthData.get(0)).getDayWiseDetails().size(); d++) {
                                    String Day = ((GamificationTransactionSummaryModel.MonthDatum) monthData.get(0)).getDayWiseDetails().get(d).getDay();
                                    List<GamificationTransactionSummaryModel.DayWiseDetail> iterator = ((GamificationTransactionSummaryModel.MonthDatum) monthData.get(0)).getDayWiseDetails();
                                    if (Integer.parseInt(Day) == dayPressed) {
                                        if (CommonUtils.isValidString(iterator.get(d).getMnpScore())) {
                                            mnpScore = iterator.get(d).getMnpScore();
                                        }
                                        if (CommonUtils.isValidString(iterator.get(d).getNewScore())) {
                                            newScore = iterator.get(d).getNewScore();
                                        }
                                        if (CommonUtils.isValidString(iterator.get(d).getFrcScore())) {
                                            frcScore = iterator.get(d).getFrcScore();
                                        }
                                        if (CommonUtils.isValidString(iterator.get(d).getActPerDayScore())) {
                                            actPerDayScore = iterator.get(d).getActPerDayScore();
                                        }
                                        if (CommonUtils.isValidString(iterator.get(d).getPremiumCynScore())) {
                                            cynScore = iterator.get(d).getPremiumCynScore();
                                        }
                                    }
                                }
                                // e.g. 14 and "March 2025" give "14 March 2025".
                                selectedDateLabel = dayPressed + " " + selectedMonthLabel;
                                selectedMnpScore = mnpScore;
                                selectedNewScore = newScore;
                                selectedFrcScore = frcScore;
                                selectedActPerDayScore = actPerDayScore;
                                selectedCynScore = cynScore;

                                // Opens the dialog with the date label and the five scores, added
                                // in a new fragment transaction under the tag
                                // "FragmentGamicationSummary".
                                GamificationSummaryDialog.newInstance(selectedDateLabel, selectedNewScore, selectedMnpScore, selectedFrcScore, selectedActPerDayScore, selectedCynScore).show(getSupportFragmentManager().beginTransaction(), "FragmentGamicationSummary");

                            }

                        }
                    });
                } catch (Exception ex) {

                }
            }
        }

        /**
         * month is a 0-based index; 12 or a negative value throws.
         */
        private String getMonthName(int month) {
            return monthNames[month];
        }

        /**
         * Same 0-based index; February returns 28 here.
         */
        private int getDaysInMonth(int month) {
            return daysPerMonth[month];
        }

        private void setToday(int today) {
            this.today = today;
        }

        public int getToday() {
            return today;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        /**
         * Returns the encoded cell string, not a day number.
         */
        @Override
        public String getItem(int position) {
            return cells.get(position);
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the cells never change after construction.
            return position;
        }
    }

}
