package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

/**
 * Stand-in for the month date picker of the cn.aigestudio.datepicker library (not served by any
 * registry), built on the framework's CalendarView. The user picks a day in the calendar and
 * confirms with 确定; the listener gets that day as "yyyy-M-d" (month and day without leading
 * zeros). 取消 hands the listener an empty string.
 */
public class DatePicker extends LinearLayout {

    private final CalendarView calendarView;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("");
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(calendarView.getDate());
                pick(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the month of year and month (1-based); today is selected when it lies in that month,
     * otherwise the first day of it.
     */
    public void setDate(int year, int month) {
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        if (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1) {
            c.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        }
        calendarView.setDate(c.getTimeInMillis(), false, true);
    }

    /** SINGLE is the only mode: one day is picked. */
    public void setMode(DPMode mode) {
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void pick(String date) {
        if (listener != null) {
            listener.onDatePicked(date);
        }
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
