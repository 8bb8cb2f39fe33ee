/*
 * A compound view that shows hour, minute and second wheels and an AM/PM button, and reports the
 * chosen time to one OnTimeChangedListener. Each wheel's change listener stores the new value in
 * the matching current field and then notifies. Each setter stores its value, positions the
 * matching wheel and notifies as well. After setCurrentHour, currentHour holds an hour of the day,
 * but after a wheel move or a button press it holds the wheel's shown value. Save and restore
 * carry only the hour and minute.
 */
package com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.mnp;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.norlanex.activation.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class TimePicker extends FrameLayout {

    /**
     * Installed by the constructor before its set calls, so the notifications those calls fire
     * have a target before any caller registers a listener.
     */
    private static final OnTimeChangedListener NO_OP_LISTENER = new OnTimeChangedListener() {
        public void onTimeChanged(TimePicker timePicker, int hour, int minute, int seconds, String AmPm, boolean isAmPmBtnClick) {
        }
    };
    /**
     * Pads values below 10 with a zero, e.g. 7 becomes "07". It is used on the minute and second
     * wheels, and on the hour wheel only in 24-hour mode.
     */
    public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter() {
        public String format(int value) {
            return String.format("%02d", value);
        }
    };
    private final Button amPmButton;
    private final String amText;
    /**
     * The AM/PM label handed to the listener. It is still empty while the constructor's set calls
     * notify, because the calendar's AM/PM is read only after them.
     */
    private String amPmText = "";
    private final NumberPicker hourPicker;
    private int currentHour = 0;
    private int currentMinute = 0;
    private int currentSecond = 0;
    /**
     * Starts false, so the constructor sets the hour wheel up for 1 to 12 with a visible AM/PM
     * button.
     */
    private Boolean is24HourView = Boolean.FALSE;
    /**
     * Becomes true after an hour wheel move or a button press. Besides those, only
     * setIsampmBtnClick changes it.
     */
    private boolean isAmPmBtnClick = false;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    private OnTimeChangedListener onTimeChangedListener;
    private final String pmText;

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker timePicker, int hour, int minute, int seconds, String amPm, boolean isAmPmBtnClick);
    }

    /**
     * Parcels the hour, then the minute. writeToParcel and the Parcel constructor must keep the
     * same order, or restored values swap.
     */
    private static class SavedState extends BaseSavedState {
        /**
         * Parcelable requires this field so the framework can rebuild the state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private final int hour;
        private final int minute;

        public int getHour() {
            return this.hour;
        }

        public int getMinute() {
            return this.minute;
        }

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            this.hour = hour;
            this.minute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            this.hour = in.readInt();
            this.minute = in.readInt();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
        }
    }

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: every wheel and the button are looked up before updateHourRange and the
     * set calls, because those touch the views.
     */
    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker_widget, this, true);
        this.hourPicker = (NumberPicker) findViewById(R.id.hour);
        this.hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
                TimePicker.this.currentHour = newVal;
                // An hour change also raises the flag reported with every later notification.
                TimePicker.this.isAmPmBtnClick = true;
                TimePicker.this.setIsampmBtnClick(TimePicker.this.isAmPmBtnClick);
                TimePicker.this.notifyTimeChanged();
            }
        });
        this.minutePicker = (NumberPicker) findViewById(R.id.minute);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setFormatter(TWO_DIGIT_FORMATTER);
        this.minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
                TimePicker.this.currentMinute = newVal;
                TimePicker.this.notifyTimeChanged();
            }
        });
        this.secondPicker = (NumberPicker) findViewById(R.id.seconds);
        this.secondPicker.setMinValue(0);
        this.secondPicker.setMaxValue(59);
        this.secondPicker.setFormatter(TWO_DIGIT_FORMATTER);
        this.secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
                TimePicker.this.currentSecond = newVal;
                TimePicker.this.notifyTimeChanged();
            }
        });
        this.amPmButton = (Button) findViewById(R.id.amPm);
        // The range is set before setCurrentHour, so the value is placed on the 1 to 12 wheel
        // rather than a default range.
        updateHourRange();
        Calendar calendar = Calendar.getInstance();
        setOnTimeChangedListener(NO_OP_LISTENER);
        // Seeds the wheels with the current time. For example, at 15:07:42 the wheels show 3, 07
        // and 42.
        setCurrentHour(Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        setCurrentMinute(Integer.valueOf(calendar.get(Calendar.MINUTE)));
        setCurrentSecond(Integer.valueOf(calendar.get(Calendar.SECOND)));
        int currentHourInt = this.currentHour;
        // The English strings "AM" and "PM", whatever the device's language, which the toggle below
        // matches.
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.ENGLISH);
        String[] amPmStrings = dateFormatSymbols.getAmPmStrings();
        this.amText = amPmStrings[0];
        this.pmText = amPmStrings[1];
        // Calendar.AM_PM is 0 for AM and 1 for PM. The button starts with the fixed text "AM" or
        // "PM".
        if (calendar.get(Calendar.AM_PM) == 0) {
            this.amPmText = "AM";
        } else if (calendar.get(Calendar.AM_PM) == 1) {
            this.amPmText = "PM";
        }
        this.amPmButton.setText(this.amPmText);
        setAmPm(this.amPmText);
        setIsampmBtnClick(this.isAmPmBtnClick);
        // Flips the label between AM and PM on each press. The English labels it sets match the
        // "am" and "pm" checks on the next press.
        this.amPmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TimePicker.this.requestFocus();
                if (TimePicker.this.amPmButton.getText().toString().equalsIgnoreCase("am")) {
                    TimePicker.this.amPmButton.setText(TimePicker.this.pmText);
                    TimePicker.this.amPmText = TimePicker.this.amPmButton.getText().toString();
                    TimePicker.this.setAmPm(TimePicker.this.amPmText);
                } else if (TimePicker.this.amPmButton.getText().toString().equalsIgnoreCase("pm")) {
                    TimePicker.this.amPmButton.setText(TimePicker.this.amText);
                    TimePicker.this.amPmText = TimePicker.this.amPmButton.getText().toString();
                    TimePicker.this.setAmPm(TimePicker.this.amPmText);
                }
                // As after an hour wheel change, the hour is the wheel's 12-hour value, read with
                // the button's text.
                TimePicker.this.currentHour = TimePicker.this.hourPicker.getValue();
                TimePicker.this.isAmPmBtnClick = true;
                TimePicker.this.notifyTimeChanged();
            }
        });
        // isEnabled already reflects any enabled value from the attributes. Calling
        // setEnabled(false) passes a disabled state down to the wheels and the button.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    public boolean is24HourView() {
        return this.is24HourView;
    }

    /**
     * 24-hour mode shows 0 to 23 padded to two digits and hides the button. 12-hour mode shows
     * plain 1 to 12 and shows the button.
     */
    private void updateHourRange() {
        if (this.is24HourView) {
            this.hourPicker.setMinValue(0);
            this.hourPicker.setMaxValue(23);
            this.hourPicker.setFormatter(TWO_DIGIT_FORMATTER);
            this.amPmButton.setVisibility(View.GONE);
            return;
        }
        this.hourPicker.setMinValue(1);
        this.hourPicker.setMaxValue(12);
        this.hourPicker.setFormatter(null);
        this.amPmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Takes an hour of the day. updateHourPicker maps it onto the wheel and then notifies.
     */
    public void setCurrentHour(Integer currentHour) {
        this.currentHour = currentHour;
        updateHourPicker();
    }

    /**
     * Only records the label and returns it. The button's text is left unchanged.
     */
    public String setAmPm(String amPmText) {
        this.amPmText = amPmText;
        return amPmText;
    }

    public void setCurrentMinute(Integer currentMinute) {
        this.currentMinute = currentMinute;
        updateMinutePicker();
    }

    public void setCurrentSecond(Integer currentSecond) {
        this.currentSecond = currentSecond;
        updateSecondPicker();
    }

    public Integer getCurrentHour() {
        return this.currentHour;
    }

    public Integer getCurrentMinute() {
        return this.currentMinute;
    }

    public Integer getCurrentSeconds() {
        return this.currentSecond;
    }

    public boolean getIsampmBtnClick() {
        return this.isAmPmBtnClick;
    }

    public String getmAmText() {
        return this.amPmText;
    }

    /**
     * When the mode changes, the range is rebuilt first, then currentHour is shown again in the
     * new mode.
     */
    public void setIs24HourView(Boolean is24HourView) {
        if (this.is24HourView != is24HourView) {
            this.is24HourView = is24HourView;
            updateHourRange();
            updateHourPicker();
        }
    }

    public void setIsampmBtnClick(boolean isAmPmBtnClick) {
        this.isAmPmBtnClick = isAmPmBtnClick;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    /**
     * Sends the whole current state, including the AM/PM label and flag, to the registered
     * listener.
     */
    private void notifyTimeChanged() {
        this.onTimeChangedListener.onTimeChanged(this, getCurrentHour().intValue(), getCurrentMinute().intValue(), getCurrentSeconds().intValue(), getmAmText(), getIsampmBtnClick());
    }

    /**
     * Uses the hour wheel's baseline so this view lines up with text in baseline-aligned layouts.
     */
    public int getBaseline() {
        return this.hourPicker.getBaseline();
    }

    /**
     * The cast expects the state made by onSaveInstanceState. The set calls move the hour and
     * minute wheels and notify, while seconds and the AM/PM label keep their current values.
     */
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentHour(Integer.valueOf(ss.getHour()));
        setCurrentMinute(Integer.valueOf(ss.getMinute()));
    }

    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), this.currentHour, this.currentMinute);
    }

    private void updateHourPicker() {
        // A programmatic setValue does not fire the wheel's change listener, so the listener is
        // called directly afterwards. In 12-hour mode an hour of the day (0 to 23) is shown on the
        // 1 to 12 wheel, for example 15 as 3 and 0 as 12.
        this.hourPicker.setValue(this.is24HourView ? this.currentHour : (this.currentHour + 11) % 12 + 1);
        notifyTimeChanged();
    }

    private void updateMinutePicker() {
        this.minutePicker.setValue(this.currentMinute);
        // Sends the same values notifyTimeChanged would, after moving the minute wheel.
        this.onTimeChangedListener.onTimeChanged(this, getCurrentHour().intValue(), getCurrentMinute().intValue(), getCurrentSeconds().intValue(), getmAmText(), getIsampmBtnClick());
    }

    private void updateSecondPicker() {
        this.secondPicker.setValue(this.currentSecond);
        this.onTimeChangedListener.onTimeChanged(this, getCurrentHour().intValue(), getCurrentMinute().intValue(), getCurrentSeconds().intValue(), getmAmText(), getIsampmBtnClick());
    }

    /**
     * Passes the state to the hour and minute wheels and the AM/PM button as well as this layout.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.minutePicker.setEnabled(enabled);
        this.hourPicker.setEnabled(enabled);
        this.amPmButton.setEnabled(enabled);
    }
}
