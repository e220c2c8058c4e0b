// Stand-in for codbking's DatePickDialog (com.codbking.widget): picks a year, month and day around the current year.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {

    private int yearLimit = 10;
    private CharSequence title = "";
    private String messageFormat = "yyyy-MM-dd";
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private TextView tvMessage;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** Years offered: the current year and yearLimit years on either side of it. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** The picker shows year, month and day, the only type there is. */
    public void setType(DateType type) {
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar now = Calendar.getInstance();
        yearPicker = picker(now.get(Calendar.YEAR) - yearLimit, now.get(Calendar.YEAR) + yearLimit, now.get(Calendar.YEAR));
        monthPicker = picker(1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = picker(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvMessage = new TextView(getContext());
        tvMessage.setGravity(Gravity.CENTER);
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);
        Button btnCancel = new Button(getContext());
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(v -> dismiss());
        Button btnSure = new Button(getContext());
        btnSure.setText("确定");
        btnSure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(getSelectDate());
            }
        });
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnSure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(wheels);
        root.addView(buttons);
        setContentView(root);
        showMessage();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (p != dayPicker) {
                Calendar month = Calendar.getInstance();
                month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            showMessage();
            if (onChangeLisener != null) {
                onChangeLisener.onChanged(getSelectDate());
            }
        });
        return picker;
    }

    private void showMessage() {
        tvMessage.setText(new SimpleDateFormat(messageFormat).format(getSelectDate()));
    }

    /** The chosen day at the current time of day. */
    private Date getSelectDate() {
        Calendar date = Calendar.getInstance();
        date.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return date.getTime();
    }
}
