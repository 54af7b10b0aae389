/*
 * Reads the picked date and time from the picker, stores zero-padded parts on the activity and
 * shows them as a date line plus a formatted time.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.DialogHolder;

class CreateActTimeSelectedListener implements DialogInterface.OnClickListener {

    final CreateActActivity activity;

    /**
     * Dialog builder whose getters supply the chosen values; it must still hold the selection when
     * the button is pressed.
     */
    final DialogHolder.AlertDialogBuilder picker;

    CreateActTimeSelectedListener(CreateActActivity activity, DialogHolder.AlertDialogBuilder picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StringBuilder value = new StringBuilder();
        int hour = picker.getHour();
        int minute = picker.getMinute();
        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDay();

        // activity.date receives the hour and activity.time the minute; both are padded to two
        // digits.
        if (hour < 10) {
            activity.date = "0" + hour;
        } else {
            activity.date = String.valueOf(hour);
        }
        if (minute < 10) {
            activity.time = "0" + minute;
        } else {
            activity.time = String.valueOf(minute);
        }

        // The year is stored unpadded; month and day are padded to two digits.
        activity.year = String.valueOf(year);
        if (month < 10) {
            activity.month = "0" + month;
        } else {
            activity.month = String.valueOf(month);
        }
        if (day < 10) {
            activity.day = "0" + day;
        } else {
            activity.day = String.valueOf(day);
        }

        // Example: month 3, day 7, hour 9, minute 5 give "<year>-03-07 " followed by
        // act_time_content formatted with "09" and "05".
        value.append(activity.year).append("-").append(activity.month).append("-").append(activity.day).append(" ")
                .append(String.format(activity.getResources().getString(R.string.act_time_content),
                        activity.date, activity.time));
        activity.timeView.setText(value.toString());
    }
}
