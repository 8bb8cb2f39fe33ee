/*
 * Alert dialog that pairs a DatePicker with a TimePicker offering seconds and AM/PM. Changes to
 * either picker rebuild the title from the current date and time. The positive button passes the
 * full selection to a TimeSetListener. minDateFlag, and for other cases the user's circle, decide
 * which dates can be chosen. The date fields and the picker's time are saved to a Bundle and
 * restored from it under the shared key constants.
 */
package com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.mnp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.norlanex.activation.R;
import com.norlanex.core.model.SmartUser;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        TimePicker.OnTimeChangedListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both sides must use
     * the same names.
     */
    private static final String HOUR = "hour";

    private static final String MINUTE = "minute";

    private static final String SECONDS = "seconds";

    private static final String IS_24_HOUR = "is24hour";

    private static final String AM_PM = "ampm";

    private static final String YEAR = "year";

    private static final String MONTH = "month";

    private static final String DAY_OF_MONTH = "dayOfMonth";

    private final TimePicker timePicker;

    private final TimeSetListener listener;

    private final Calendar calendar;

    private final DatePicker datePicker;

    boolean is24HourView;

    int initialHour;

    int initialMinute;

    int initialSecond;

    String defaultAmPm;

    /**
     * Starts empty and is overwritten with defaultAmPm in the constructor.
     */
    String amPm = "";

    /**
     * The selected date, with a 0-based month as DatePicker reports it; it is written by the date
     * listener and by restore, and read by the title, the callback and the save.
     */
    private int year;

    private int month;

    private int dayOfMonth;

    /**
     * Passes theme 0, which makes AlertDialog use its default theme.
     */
    public MyTimePickerDialog(Context context, boolean minDateFlag, TimeSetListener callBack,
                              int hourOfDay, int minute, int second, boolean is24HourView) {
        this(context, minDateFlag, 0, callBack, hourOfDay, minute, second, is24HourView);
    }

    public MyTimePickerDialog(Context context,
                              boolean minDateFlag,//boolean flag for setMinDate
                              int theme,
                              TimeSetListener listener,
                              int hourOfDay,
                              int minute,
                              int second,
                              boolean is24HourView) {
        super(context, theme);

        // Called in the constructor so the feature is requested before the dialog builds its
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.listener = listener;
        this.initialHour = hourOfDay;
        this.initialMinute = minute;
        this.initialSecond = second;
        this.is24HourView = is24HourView;

        DateFormat.getTimeFormat(context);

        calendar = Calendar.getInstance();


        // The positive button routes to this class's onClick; the cancel button has no listener,
        // so it only dismisses the dialog.
        setButton(context.getText(R.string.time_set), this);
        setButton2(context.getText(R.string.cancel), (OnClickListener) null);
        // set to current time
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            // The AM/PM marker comes from the current clock, not from hourOfDay: at 14:05 it is
            // "PM" whatever initial hour was passed.
            defaultAmPm = "AM";
        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
            defaultAmPm = "PM";
        amPm = defaultAmPm;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the AlertDialog hosts the view through setView.
        View view = inflater.inflate(R.layout.time_picker_dialog, null);
        setView(view);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        //date picker
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        // c holds the current moment; it seeds the picker's date and is later shifted to compute
        // the maximum date.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat daformate = new SimpleDateFormat("dd/MM/yyyy");
        datePicker.init(year, month, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // The qualified this is needed because the listener parameters shadow the fields
                // of the same name.
                MyTimePickerDialog.this.year = year;
                MyTimePickerDialog.this.month = monthOfYear;
                MyTimePickerDialog.this.dayOfMonth = dayOfMonth;
                // The title is rebuilt with the picker's current time.
                updateTitle(timePicker.getCurrentHour(), timePicker.getCurrentMinute(),
                        timePicker.getCurrentSeconds(), timePicker.getmAmText(), year, monthOfYear, dayOfMonth);
            }
        });

        //condition for max,min date of datePicker
        if (minDateFlag) {
            //will set MaxDate
            datePicker.setMaxDate(System.currentTimeMillis());
        } else {
            //Will set Mindate
            if (SmartUser.getInstance().getUserCircle().equals("23")) {
                // Circle "23" allows dates from now to 29 days ahead; every other circle allows 14
                // days. When minDateFlag is true, the upper bound is now and no lower bound is
                // set.
                datePicker.setMinDate(System.currentTimeMillis());
                // c still holds the current time from construction, so adding 29 days, for example
                // from day 1, caps the picker at day 30.
                c.add(Calendar.DATE, 29);
                datePicker.setMaxDate(c.getTimeInMillis());
            } else {
                datePicker.setMinDate(System.currentTimeMillis());
                c.add(Calendar.DATE, 14);
                datePicker.setMaxDate(c.getTimeInMillis());
            }
        }

        // The time picker starts from the constructor values. The title is not set here; it is
        // first written on a date or time change, or on restore.
        timePicker.setCurrentHour(initialHour);
        timePicker.setCurrentMinute(initialMinute);
        timePicker.setCurrentSecond(initialSecond);
        timePicker.setIs24HourView(this.is24HourView);
        timePicker.setAmPm(amPm);
        timePicker.setOnTimeChangedListener(this);
    }

    /**
     * The date is unpadded, with the month shifted to 1-based, while the time fields are
     * zero-padded. Day 5, month 0, 9:07:03 and "AM" give "5/1/<year> 09:07:03 AM".
     */
    private void updateTitle(int hour, int minute, int second, String ampm, int year, int month, int day) {
        String dateStr = day + "/" + (month + 1) + "/" + year;
        String timeStr = String.format("%02d", hour) + ":"
                + String.format("%02d", minute) + ":"
                + String.format("%02d", second) + " " + ampm;
        setTitle(dateStr +" "+ timeStr);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second,
                              String amPm, boolean isampmBtnClick) {
        // Combines the new time with the stored date; the AM/PM-button flag is not used here.
        updateTitle(hourOfDay, minute, second, amPm, year, month, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing when no listener was given. Otherwise it reports the time read from the
        // picker together with the date held in the fields.
        if (listener != null) {
            timePicker.clearFocus();
            listener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute(), timePicker.getCurrentSeconds(),
                    timePicker.getmAmText(), year, month, dayOfMonth, timePicker.getIsampmBtnClick());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The date and time are restored; the keys must match onSaveInstanceState.
        year = savedInstanceState.getInt(YEAR, year);
        month = savedInstanceState.getInt(MONTH, month);
        dayOfMonth = savedInstanceState.getInt(DAY_OF_MONTH, dayOfMonth);
        datePicker.updateDate(year, month, dayOfMonth);
        // Missing time keys read as 0, and a missing AM/PM key reads as null.
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        int seconds = savedInstanceState.getInt(SECONDS);
        String ampm = savedInstanceState.getString(AM_PM);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setCurrentSecond(seconds);
        timePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        timePicker.setAmPm(ampm);
        timePicker.setOnTimeChangedListener(this);
        // Rebuilds the title right away, since the restored values may not reach onTimeChanged.
        updateTitle(hour, minute, seconds, ampm, year, month, dayOfMonth);
    }

    /**
     * The call back which clicked done
     */
    public interface TimeSetListener {
        /**
         * The month is 0-based as DatePicker supplies it, so add 1 before showing it; dayOfMonth
         * is 1-based.
         */
        public void onTimeSet(TimePicker view, int hour, int minute, int second,
                              String amText, int year, int month, int dayOfMonth, boolean isampmBtnClick);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The time is read back from the picker, since its fields are not updated after
        // construction, while the date comes from the tracked fields.
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, timePicker.getCurrentHour());
        state.putInt(MINUTE, timePicker.getCurrentMinute());
        state.putInt(SECONDS, timePicker.getCurrentSeconds());
        state.putBoolean(IS_24_HOUR, timePicker.is24HourView());
        state.putString(AM_PM, timePicker.getmAmText());
        state.putInt(YEAR, year);
        state.putInt(MONTH, month);
        state.putInt(DAY_OF_MONTH, dayOfMonth);
        return state;
    }
}
