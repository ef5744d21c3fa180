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
 * Spinner adapter that writes the tapped entry into a linked EditText. Entry 0 means "type your
 * own".
 */
public class SpinnerInputAdapter extends ArrayAdapter<String> {
    private EditText editText;
    private String[] items;

    public SpinnerInputAdapter(@NonNull Context context, @NonNull String[] items, EditText editText) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.items = items;
        this.editText = editText;
        this.setDropDownViewResource(R.layout.drop_down_item);
    }

    @Override
    public View getDropDownView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {

        // A fresh view is inflated every time and convertView is ignored.
        View v = View.inflate(getContext(), R.layout.spinner_item_layout_ios_goodsitemadd, null);

        TextView label = (TextView) v.findViewById(R.id.spinner_label);

        View lineView = v.findViewById(R.id.line_view);
        View lineView2 = v.findViewById(R.id.line_view2);

        final String labelStr = items[position];

        label.setText(labelStr);
        // The last row shows the bottom line and the first row shows the top line. With a single
        // item, both are shown.
        if (position == items.length - 1) {
            lineView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            lineView2.setVisibility(View.VISIBLE);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on a completed tap. Entry 0 clears the field and
                // focuses it. Any other entry fills the field and puts the cursor at the end.
                if (position != 0) {
                    editText.setText(labelStr);
                    editText.setSelection(labelStr.length());
                } else {
                    editText.setText("");
                    editText.requestFocus();
                }
                // The row takes the tap, so it is passed on for the spinner to select the entry
                // and close the drop-down.
                ((AdapterView<?>) parent).performItemClick(v, position, getItemId(position));
            }
        });

        return v;
    }


}
