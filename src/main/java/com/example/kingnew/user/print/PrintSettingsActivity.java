/*
 * Lets the user switch receipt printing on or off and choose a paper width, without any Bluetooth
 * handling. onCreate binds views and attaches the toggle listener. initComponent then loads the
 * stored toggle and width from AppState and fills a three-column width grid. A toggle change is
 * written straight away, while the chosen width is held in selected_size and saved when either the
 * back or the save button is pressed.
 */
package com.example.kingnew.user.print;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.BillTypeAdapter.BillTypeSelectListener;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

public class PrintSettingsActivity extends BaseActivity implements BillTypeSelectListener {


    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.savebtn)
    Button savebtn;
    @Bind(R.id.print_list)
    RecyclerView printList;
    /**
     * Created once in initComponent and filled with the three width cells from billTypes.
     */
    private BillTypeAdapter sizeAdapter;
    /**
     * Index into the width list (0 = 58mm, 1 = 76mm, 2 = 80mm), loaded from AppState.printPaperSize.
     */
    private int selected_size = 1;
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();
    /**
     * Uses the same "isprint" key and AppState.receiptPrintEnabled as the pairing screen, so a change on
     * one screen sets the other's initial toggle state.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // analytics event for the print switch
            MobclickAgent.onEvent(context, "100501");
            SharedPreferences printPrefs = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
            SharedPreferences.Editor editor = printPrefs.edit();
            editor.putBoolean("isprint", isChecked);
            // commit writes to disk synchronously on the main thread before returning, unlike the
            // apply used by the pairing screen.
            editor.commit();
            AppState.receiptPrintEnabled = isChecked;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_settings);
        ButterKnife.bind(this);
        // The listener is attached before initComponent sets the toggle, so a stored flag that
        // differs from the layout's default is written back through it.
        setSwitchListener();
        initComponent();
    }

    @Override
    @OnClick({R.id.id_btnback, R.id.savebtn})
    public void onClick(View view) {
        // Back and save store the width in exactly the same way, and save only adds a success
        // toast, so leaving with the back button does not discard a width choice.
        switch (view.getId()) {
            case R.id.id_btnback:
                AppState.printPaperSize = selected_size;
                savePrintSize(AppState.printPaperSize);
                finish();
                break;
            case R.id.savebtn:
                AppState.printPaperSize = selected_size;
                savePrintSize(AppState.printPaperSize);
                ErrorMessages.showToastOnContext(this, "保存成功");
                finish();
                break;
            default:
                break;
        }
    }

    private void setSwitchListener() {
        printtogglebtn.setOnCheckedChangeListener(switchListener);
    }

    private void initComponent() {
        selected_size = AppState.printPaperSize;
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        List<String> sizes = new ArrayList<>();
        sizes.add("58mm");
        sizes.add("76mm");
        sizes.add("80mm");
        BillTypeBean item;
        // Example: with printPaperSize 0, only the 58mm cell is built as selected.
        for (int i = 0; i < sizes.size(); i++) {
            if (i == selected_size) {
                item = new BillTypeBean(sizes.get(i), true);
            } else {
                item = new BillTypeBean(sizes.get(i), false);
            }
            billTypes.add(item);
        }
        // A span of three places the three width cells side by side in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        printList.setLayoutManager(gridLayoutManager);
        sizeAdapter = new BillTypeAdapter(context);
        sizeAdapter.setBillTypeSelectListener(this);
        sizeAdapter.replaceAll(billTypes);
        printList.setAdapter(sizeAdapter);
    }

    private void savePrintSize(int size) {
        SharedPreferences printPrefs = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = printPrefs.edit();
        editor.putInt("printsize", size);
        editor.commit();
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean bean) {
        // Only the index is remembered here; the back or save button persists it.
        selected_size=position;
    }
}
