/*
 * Every change to the hidden input, whether typed or made through setNumber or clearNumber, passes
 * through one TextWatcher. That watcher rewrites all four cells and notifies the listener, so the
 * input's text is the only state and the cells only mirror it. Switching visibility swaps the
 * cells' transformation method and leaves the input alone, so getNumber always returns the real
 * digits.
 */
package com.brivalin.grid_num;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of four single-digit cells over one hidden input (R.id.inputView): what is typed shows one
 * digit per cell. Tapping the row focuses the input. Styled by the gridnumberView attributes, with
 * the GridNumberView style as their defaults.
 */
public class GridNumView extends LinearLayout implements NumberView {

    public interface OnNumberChangedListener {
        void onTextChanged(String s);

        /** Called once every cell holds a digit. */
        void onInputFinish(String s);
    }

    /**
     * Sets the number of cells, the input's length cap and the length at which onInputFinish
     * fires.
     */
    private static final int NUMBER_LENGTH = 4;

    private final EditText inputView;
    private final TextView[] cells = new TextView[NUMBER_LENGTH];
    /**
     * True when the cells show digits, false when they are masked.
     */
    private boolean numberVisibility;
    private OnNumberChangedListener listener;

    public GridNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attributes set in the layout win. Any not set come from the GridNumberView style, and
        // the fallback passed to each getter below applies only if that style lacks the attribute
        // too.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridnumberView, 0, R.style.GridNumberView);
        int textColor = a.getColor(R.styleable.gridnumberView_gnvTextColor, 0xFF333333);
        // 0 keeps the cell layout's own text size, as the check in the loop shows.
        float textSize = a.getDimension(R.styleable.gridnumberView_gnvTextSize, 0);
        int lineColor = a.getColor(R.styleable.gridnumberView_gnvLineColor, 0xFF999999);
        int gridColor = a.getColor(R.styleable.gridnumberView_gnvGridColor, 0xFFFFFFFF);
        int lineWidth = a.getDimensionPixelSize(R.styleable.gridnumberView_gnvLineWidth, 1);
        // A transformation value of 1 masks the digits; any other value shows them.
        boolean password = a.getInt(R.styleable.gridnumberView_gnvTransformation, 0) == 1;
        a.recycle();

        // Draws one outline around the whole row: gridColor fill with a lineWidth stroke in
        // lineColor.
        GradientDrawable background = new GradientDrawable();
        background.setColor(gridColor);
        background.setStroke(lineWidth, lineColor);
        setBackgroundDrawable(background);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout's views, the hidden input among them, first, so the dividers and
        // cells are appended after them.
        inflater.inflate(R.layout.gridnumberview, this);
        inputView = (EditText) findViewById(R.id.inputView);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER_LENGTH)});
        for (int i = 0; i < NUMBER_LENGTH; i++) {
            if (i > 0) {
                // Inflated against this parent but not attached, so it gets LinearLayout params
                // whose width can be set before addView. The i > 0 check gives three dividers
                // between four cells.
                View divider = inflater.inflate(R.layout.divider, this, false);
                divider.getLayoutParams().width = lineWidth;
                divider.setBackgroundColor(lineColor);
                addView(divider);
            }
            cells[i] = (TextView) inflater.inflate(R.layout.textview, this, false);
            cells[i].setTextColor(textColor);
            if (textSize > 0) {
                cells[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            addView(cells[i]);
        }
        // Must come after the loop, because it walks the cells array.
        setNumberVisibility(!password);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites every cell on each change: "12" gives 1, 2 and two empty cells.
                String number = s.toString();
                for (int i = 0; i < NUMBER_LENGTH; i++) {
                    cells[i].setText(i < number.length() ? number.substring(i, i + 1) : "");
                }
                if (listener != null) {
                    listener.onTextChanged(number);
                    // Fires on each change that leaves four digits. Deleting one and retyping it,
                    // or calling setNumber with four or more digits, fires it again.
                    if (number.length() == NUMBER_LENGTH) {
                        listener.onInputFinish(number);
                    }
                }
            }
        });
        // Focuses the hidden input before asking for the soft keyboard, which is requested for
        // that input.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void clearNumber() {
        // Goes through the watcher, which clears every cell and reports an empty string to any
        // listener.
        inputView.setText("");
    }

    @Override
    public void toggleNumberVisibility() {
        setNumberVisibility(!numberVisibility);
    }

    @Override
    public void setNumberVisibility(boolean numberVisibility) {
        this.numberVisibility = numberVisibility;
        for (TextView cell : cells) {
            // Only the cells are masked; the input's own text is left as it is.
            cell.setTransformationMethod(numberVisibility ? null : PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public String getNumber() {
        return inputView.getText().toString();
    }

    /** Digits past the fourth are dropped; further typing goes on after the last one. */
    @Override
    public void setNumber(String number) {
        inputView.setText(number);
        // Puts the cursor after the last digit kept.
        inputView.setSelection(inputView.length());
    }

    @Override
    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        this.listener = listener;
    }
}
