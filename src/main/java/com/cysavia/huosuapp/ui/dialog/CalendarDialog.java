/*
 * Builds a calendar dialog for picking a day and keeps the current choice in chosenMillis, as the
 * first millisecond of that day in the device's time zone. showCommitDialog closes any earlier
 * dialog, sets the earliest day from the benefit's bstart and wires the buttons. Confirm passes
 * chosenMillis in seconds to ok(), while the cancel button and the back key call cancel(). Every
 * path then drops the listener, so each listener gets at most one call.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CalendarView;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.BenefitBean;

import java.util.Calendar;

/**
 * Calendar for picking the date a benefit is applied for. Days before the benefit's start (bstart)
 * can't be picked. The chosen day goes to the listener as the seconds of its first moment.
 */
public class CalendarDialog {

    private Dialog calendarDialog;

    /**
     * Null once the dialog has ended by any path, so later clicks reach no listener.
     */
    private ConfirmDialogListener mlistener;

    /**
     * The day picked so far, in milliseconds.
     */
    private long chosenMillis;

    public interface ConfirmDialogListener {
        /**
         * @param t the chosen day, in seconds
         */
        void ok(long t);

        void cancel();
    }

    public void showCommitDialog(Context context, ConfirmDialogListener listener, BenefitBean benefitBean) {
        // Only one dialog at a time: an earlier one is closed and its listener dropped without
        // being called.
        dismiss();
        mlistener = listener;
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_calendar, null);
        calendarDialog = new Dialog(context);
        calendarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarDialog.setContentView(dialogview);

        CalendarView calendarView = (CalendarView) dialogview.findViewById(R.id.calendar_view);
        TextView btok = (TextView) dialogview.findViewById(R.id.confirm_tv);
        TextView btcancel = (TextView) dialogview.findViewById(R.id.cancel_tv);

        if (benefitBean != null && benefitBean.getData() != null && benefitBean.getData().getBstart() > 0) {
            // bstart is in seconds; the cast to long comes before the multiplication because any
            // value above 2,147,483 would overflow int once multiplied by 1000.
            long start = startOfDay((long) benefitBean.getData().getBstart() * 1000);
            calendarView.setMinDate(start);
            // If the calendar opens on a day before the start, it is moved to the start.
            if (calendarView.getDate() < start) {
                calendarView.setDate(start);
            }
        }
        // Set here because the change listener fires only when the user picks another day;
        // confirming straight away returns the day shown.
        chosenMillis = startOfDay(calendarView.getDate());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                // clear() zeroes the time fields, so the result is the day's start, as in
                // startOfDay; month is 0-based both here and in Calendar.
                day.clear();
                day.set(year, month, dayOfMonth);
                chosenMillis = day.getTimeInMillis();
            }
        });

        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), which clears it.
                if (mlistener != null) {
                    // A day start is a whole second, so the integer division loses nothing.
                    mlistener.ok(chosenMillis / 1000);
                }
                dismiss();
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.cancel();
                }
                dismiss();
            }
        });
        // Closing with the back key counts as cancel.
        calendarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mlistener != null) {
                    mlistener.cancel();
                }
                mlistener = null;
            }
        });
        calendarDialog.show();
    }

    public void dismiss() {
        if (calendarDialog != null) {
            calendarDialog.dismiss();
            calendarDialog = null;
            mlistener = null;
        }
    }

    /**
     * Drops the time of day in the default time zone: 15:42:10.500 becomes 00:00:00.000 on the
     * same day.
     */
    private static long startOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
