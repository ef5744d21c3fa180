/*
 * Spinner adapter over a fixed string array whose dropdown rows also fill a linked EditText. The
 * closed spinner uses the platform simple_spinner_item layout. Each dropdown row is inflated fresh
 * from a custom layout, shows a top divider when it is first and a bottom divider when it is last,
 * and on a tap copies its text into the EditText and then forwards the click to the dropdown list.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 自定义下拉框布局，触摸选项时把文本写入输入框
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {
    private String[] items;
    private EditText editText;

    public StringSpinnerAdapter(@NonNull Context context, @NonNull String[] objects, EditText editText) {
        super(context, android.R.layout.simple_spinner_item, objects);
        // The same array given to super is kept for lookups by position in getDropDownView.
        this.items = objects;
        this.editText = editText;
        // Because getDropDownView is overridden and inflates its own layout, the resource set here
        // is not used for dropdown rows.
        setDropDownViewResource(R.layout.drop_down_item);
    }

    @Override
    public View getDropDownView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        // convertView is ignored and a new view is inflated on every call, so the dividers always
        // start from the layout's own visibility and are only ever switched on.
        View view = View.inflate(getContext(), R.layout.spinner_item_layout_ios_goodsitemadd, null);
        TextView tvLabel = (TextView)view.findViewById(R.id.spinner_label);
        View bottomLine = view.findViewById(R.id.line_view);
        View topLine = view.findViewById(R.id.line_view2);
        final String item = items[position];
        tvLabel.setText(item);
        // In a one-item array the single row is both first and last, so it shows both dividers.
        if(position==items.length-1){
            bottomLine.setVisibility(View.VISIBLE);
        }
        if(position==0){
            topLine.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on a completed tap. The cursor moves to the end of the copied text.
                editText.setText(item);
                editText.setSelection(item.length());
                // The row takes the tap, so it is passed on for the dropdown to select the entry
                // and close.
                ((AdapterView<?>) parent).performItemClick(v, position, getItemId(position));
            }
        });
        return view;
    }
}
