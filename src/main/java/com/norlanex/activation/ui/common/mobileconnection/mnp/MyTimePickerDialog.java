/*
 * Dialog that combines a date picker and a custom TimePicker (hours, minutes, seconds and AM/PM)
 * and reports the full choice to a listener when "set" is pressed. The date starts at today and is
 * kept in fields updated by the date listener. Time changes arrive through onTimeChanged. Each
 * change rewrites the dialog title with the combined value. The selectable date range is either
 * any day up to now or a short window starting today. State save and restore round-trip both
 * pickers through a Bundle.
 */
package com.norlanex.activation.ui.common.mobileconnection.mnp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.norlanex.activation.R;
import com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.mnp.TimePicker;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CircleManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
   private final OnTimeSetListener timeSetListener;
   private final TimePicker timePicker;
   private final DatePicker datePicker;
   private final Calendar calendar;
   private final DateFormat timeFormat;
   /**
    * Mirror of the picker's time, kept current by onTimeChanged so that title updates have the
    * full value.
    */
   int hour;
   int minute;
   int seconds;
   boolean is24Hour;
   String defaultAmPm;
   String amPmValue = "";
   boolean hasChanged = false;
   private int year;
   private int month;
   private int dayOfMonth;

   /**
    * Uses theme 0, which leaves AlertDialog to choose its default theme.
    */
   public MyTimePickerDialog(Context context, boolean restrictToPast, MyTimePickerDialog.OnTimeSetListener listener, int hour, int minute, int seconds, boolean is24Hour) {
      this(context, restrictToPast, 0, listener, hour, minute, seconds, is24Hour);
   }

   public MyTimePickerDialog(Context context, boolean restrictToPast, int theme, MyTimePickerDialog.OnTimeSetListener listener, int hour, int minute, int seconds, boolean is24Hour) {
      super(context, theme);
      // Window.FEATURE_NO_TITLE
      this.requestWindowFeature(1);
      this.timeSetListener = listener;
      this.hour = hour;
      this.minute = minute;
      this.seconds = seconds;
      this.is24Hour = is24Hour;
      this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
      this.calendar = Calendar.getInstance();
      // Only the set button is wired to onClick; cancel gets a null listener, so it just
      // dismisses.
      this.setButton(context.getText(R.string.time_set), this);
      this.setButton2(context.getText(R.string.cancel), (OnClickListener)null);
      // Calendar.AM_PM: 0 is AM, 1 is PM
      if (this.calendar.get(9) == 0) {
         this.defaultAmPm = "AM";
      } else if (this.calendar.get(9) == 1) {
         this.defaultAmPm = "PM";
      }

      // The initial AM/PM comes from the current clock, not from the hour argument; at 15:00 it
      // starts as "PM" even if hour is 3.
      this.amPmValue = this.defaultAmPm;
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      View view = inflater.inflate(R.layout.time_picker_dialog, (ViewGroup)null);
      this.setView(view);
      this.timePicker = (TimePicker)view.findViewById(R.id.timePicker);
      this.datePicker = (DatePicker)view.findViewById(R.id.datePicker);
      // Calendar fields YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so the date picker
      // receives it as is.
      Calendar today = Calendar.getInstance();
      this.year = today.get(1);
      this.month = today.get(2);
      this.dayOfMonth = today.get(5);
      new SimpleDateFormat("dd/MM/yyyy");
      // The title is written only when the date or time changes or state is restored, never here.
      this.datePicker.init(this.year, this.month, this.dayOfMonth, new DatePicker.OnDateChangedListener() {
         public void onDateChanged(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            MyTimePickerDialog.this.year = selectedYear;
            MyTimePickerDialog.this.month = selectedMonth;
            MyTimePickerDialog.this.dayOfMonth = selectedDay;
            MyTimePickerDialog.this.updateTitle(MyTimePickerDialog.this.hour, MyTimePickerDialog.this.minute, MyTimePickerDialog.this.seconds, MyTimePickerDialog.this.amPmValue, selectedYear, selectedMonth, selectedDay);
         }
      });
      // Either dates up to today, or from today up to 4 or 30 days ahead depending on the user's circle
      if (restrictToPast) {
         this.datePicker.setMaxDate(System.currentTimeMillis());
      } else {
         // The window depends on the logged-in user's circle, as looked up through CircleManager.
         if (!CircleManager.getInstance().hasExtendedPortingWindow(SmartUser.getInstance().getUserCircle())) {
            this.datePicker.setMinDate(System.currentTimeMillis());
            // Shifts today after its year, month and day were copied, so the initial selection
            // stays today while the max becomes today plus 4 days.
            today.add(5, 4);
            this.datePicker.setMaxDate(today.getTimeInMillis());
         } else {
            this.datePicker.setMinDate(System.currentTimeMillis());
            today.add(5, 30);
            this.datePicker.setMaxDate(today.getTimeInMillis());
         }
      }

      // Listener is attached last so that setting the initial values does not fire onTimeChanged
      // with a half-set time.
      this.timePicker.setCurrentHour(this.hour);
      this.timePicker.setCurrentMinute(this.minute);
      this.timePicker.setCurrentSecond(this.seconds);
      this.timePicker.setIs24HourView(this.is24Hour);
      this.timePicker.setAmPm(this.amPmValue);
      this.timePicker.setOnTimeChangedListener(this);
   }

   /**
    * Month is zero-based, so it is shifted by one; e.g. day 7, month index 2, hour 9, minute 5,
    * second 0, "PM" gives "7/3/<year> 09:05:00 PM".
    */
   private void updateTitle(int hour, int minute, int second, String amPm, int year, int month, int dayOfMonth) {
      this.setTitle(dayOfMonth + "/" + (month + 1) + "/" + year + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) + " " + amPm);
   }

   /**
    * Stores the new time so that a later date change can rebuild the title with it.
    */
   @Override
   public void onTimeChanged(TimePicker picker, int hour, int minute, int second, String amPm, boolean isAmPmButtonClick) {
      this.hour = hour;
      this.minute = minute;
      this.seconds = second;
      this.amPmValue = amPm;
      this.updateTitle(hour, minute, second, amPm, this.year, this.month, this.dayOfMonth);
   }

   public void onClick(DialogInterface dialog, int which) {
      if (this.timeSetListener != null) {
         this.timePicker.clearFocus();
         // The time is read fresh from the picker after clearFocus, while the date comes from
         // fields set by the date listener.
         this.timeSetListener.onTimeSet(this.timePicker, this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute(), this.timePicker.getCurrentSeconds(), this.timePicker.getmAmText(), this.year, this.month, this.dayOfMonth, this.timePicker.getIsampmBtnClick());
      }

   }

   public Bundle onSaveInstanceState() {
      // The time fields, the 12/24-hour mode and the selected date go into the bundle.
      Bundle state = super.onSaveInstanceState();
      // Time values are read from the picker rather than from the mirrored fields.
      state.putInt("hour", this.timePicker.getCurrentHour());
      state.putInt("minute", this.timePicker.getCurrentMinute());
      state.putInt("seconds", this.timePicker.getCurrentSeconds());
      state.putBoolean("is24hour", this.timePicker.is24HourView());
      state.putString("ampm", this.timePicker.getmAmText());
      state.putInt("year", this.year);
      state.putInt("month", this.month);
      state.putInt("day", this.dayOfMonth);
      return state;
   }

   public void onRestoreInstanceState(Bundle savedState) {
      super.onRestoreInstanceState(savedState);
      int savedHour = savedState.getInt("hour");
      int savedMinute = savedState.getInt("minute");
      int savedSeconds = savedState.getInt("seconds");
      String savedAmPm = savedState.getString("ampm");
      // Missing date keys fall back to the current fields; the time keys fall back to 0 or null
      // instead.
      this.year = savedState.getInt("year", this.year);
      this.month = savedState.getInt("month", this.month);
      this.dayOfMonth = savedState.getInt("day", this.dayOfMonth);
      this.datePicker.updateDate(this.year, this.month, this.dayOfMonth);
      this.hour = savedHour;
      this.minute = savedMinute;
      this.seconds = savedSeconds;
      this.amPmValue = savedAmPm;
      this.timePicker.setCurrentHour(savedHour);
      this.timePicker.setCurrentMinute(savedMinute);
      this.timePicker.setCurrentSecond(savedSeconds);
      this.timePicker.setIs24HourView(savedState.getBoolean("is24hour"));
      this.timePicker.setAmPm(savedAmPm);
      // Setting the listener again is harmless and keeps title updates active after restore; the
      // title is then rebuilt explicitly, because the setters above go through no callback path
      // here.
      this.timePicker.setOnTimeChangedListener(this);
      this.updateTitle(savedHour, savedMinute, savedSeconds, savedAmPm, this.year, this.month, this.dayOfMonth);
   }

   public interface OnTimeSetListener {
      void onTimeSet(TimePicker picker, int hour, int minute, int seconds, String amPm, int year, int month, int dayOfMonth, boolean isAmPmButtonClick);
   }
}
