package com.norlanex.smartpromo.model;

import com.norlanex.core.model.BaseListDialogModel;

import java.util.Calendar;

public class DateModel extends BaseListDialogModel {

    private Calendar calendar;

    /**
     * Leaves calendar null, so getCalendar returns null for objects built this way.
     */
    public DateModel() {
        super();
    }

    /**
     * Instantiates a new Date model.
     *
     * @param time the time
     */
    public DateModel(Long time) {
        // time is unboxed, so a null argument throws NullPointerException. The Calendar uses the
        // default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        this.calendar = calendar;
    }

    /**
     * Gets calendar.
     *
     * @return the calendar
     */
    public Calendar getCalendar() {
        return calendar;
    }
}
