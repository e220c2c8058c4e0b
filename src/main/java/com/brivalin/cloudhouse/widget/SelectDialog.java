/*
 * Builds its content in onCreate, which runs on the first show, so the names and listener passed
 * to the constructor must be ready by then. The list is filled through an ArrayAdapter, and the
 * window is then pinned to the bottom of the screen at full width.
 */
package com.brivalin.cloudhouse.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivalin.cloudhouse.R;

import java.util.List;

/**
 * Dialog at the bottom of the screen listing the given names over a 取消 entry. Tapping a name
 * reports its position to the listener and closes the dialog; 取消 only closes it.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        /**
         * position is the index of the tapped name in the list passed to the constructor.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final SelectDialogListener listener;
    private final List<String> names;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_select);
        ListView lv_select = (ListView) findViewById(R.id.lv_select);
        // ArrayAdapter uses the given list directly, and each item row layout must have a TextView
        // as its root.
        lv_select.setAdapter(new ArrayAdapter<>(getContext(), R.layout.view_dialog_select_item, names));
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dialog closes.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window gravity and size are set after the content is in place so the layout fills the
        // screen's width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
