/*
 * Lets the user pair a Bluetooth receipt printer, switch receipt printing on or off and pick a
 * paper width. onCreate binds the views, attaches listeners and sets the toggle. initPrinterViews
 * then builds two Bluetooth helpers over the same device list, status text and search button, and
 * fills a three-cell width grid. A toggle change is saved the moment it happens, while the width
 * stays in selected_size until saveSettingsAndFinish. The back key, btnback and the OK button all
 * reach that method, which stores the width, releases the helpers and returns the printer address
 * to the caller.
 */
package com.example.kingnew.user.print;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.BillTypeAdapter.BillTypeSelectListener;
import com.example.kingnew.user.bluetooth.BluetoothButtonListener;
import com.example.kingnew.user.bluetooth.BluetoothDeviceManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.permission.PermissionCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import app.view.RecyclerViewWithMaxHeight;
import sytenor.watcher.SimpleTextWatcher;

public class PrintConnectionActivity extends BaseActivity implements BillTypeSelectListener {

    /**
     * Index into the width list built in initPrinterViews (0 = 58mm, 1 = 76mm, 2 = 80mm). It is
     * overwritten from AppState.printPaperSize on start.
     */
    private int selected_size = 1;
    /**
     * Holds the three width cells; initPrinterViews appends to it and hands it to sizeAdapter.
     */
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.unbondDevices)
    RecyclerViewWithMaxHeight unbondDevices;
    @Bind(R.id.searchDevices)
    Button searchDevices;
    @Bind(R.id.bond_device)
    TextView bondDevice;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.print_list)
    RecyclerView printList;
    private BillTypeAdapter sizeAdapter;
    private BluetoothDeviceManager bondedDeviceManager = null;
    private BluetoothButtonListener unbondedDeviceSearcher = null;
    /**
     * Read from the "backToMain" extra; it sets the OK label and decides whether OK restarts
     * MainActivity.
     */
    private boolean backToMain;

    /**
     * Stores "isprint" and mirrors it into AppState.receiptPrintEnabled. Because bindListeners runs first,
     * a later setChecked also reaches here when it changes the toggle.
     */
    private CompoundButton.OnCheckedChangeListener printSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // analytics event for the print switch
            MobclickAgent.onEvent(context, "100601");
            SharedPreferences printPrefs = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
            SharedPreferences.Editor editor = printPrefs.edit();
            editor.putBoolean("isprint", isChecked);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, unlike the commit used on the settings screen.
            editor.apply();
            AppState.receiptPrintEnabled = isChecked;
        }
    };

    private SimpleTextWatcher bondDeviceWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // bondDevice is handed to both Bluetooth helpers as their status view, so any text
            // they put there enables OK and an emptied view disables it again.
            if (!TextUtils.isEmpty(editable)) {
                btnOk.setEnabled(true);
            } else {
                btnOk.setEnabled(false);
            }
        }
    };

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches reach saveSettingsAndFinish (the else branch through onBackPressed), which
            // saves the width and sets the "connection" result.
            if (backToMain) {
                Intent intent = new Intent(context, MainActivity.class);
                // With CLEAR_TOP, any activities above an existing MainActivity in the task are
                // finished, so the user does not land on top of the screens that led here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                saveSettingsAndFinish();
            } else {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_connection);
        // Must come before every other step, because all @Bind fields stay null until bind runs.
        ButterKnife.bind(this);
        // Listeners go on before initToggleAndLog sets the toggle and before the helpers are
        // built, so a changed initial toggle state is persisted and status text written during
        // setup already drives the OK button.
        bindListeners();
        initToggleAndLog();
        initPrinterViews();
    }

    /**
     * On grant, reruns initPrinterViews so the helpers and search start again with coarse location
     * available; on denial only a permission-denied toast appears and nothing is retried.
     */
    private void requestLocationPermission() {

        String[] ACCESS_COARSE_LOCATION = {
                Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(ACCESS_COARSE_LOCATION, new PermissionCallback() {
            @Override
            public void onGranted() {
                initPrinterViews();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessages
                        .showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    private void initPrinterViews() {
        // Defaults to false, so a caller that omits the extra gets the plain confirm label and a
        // button that just finishes with the result.
        backToMain = getIntent().getBooleanExtra("backToMain", false);
        String btnText = backToMain ? "确定并回到首页" : "确定";
        btnOk.setText(btnText);
        unbondedDeviceSearcher = new BluetoothButtonListener(this, unbondDevices,
                bondDevice, searchDevices, this);
        unbondedDeviceSearcher.setButton(searchDevices);
        bondedDeviceManager = new BluetoothDeviceManager(this, unbondDevices,
                bondDevice, searchDevices);
        bondedDeviceManager.setStatusView(bondDevice);
        searchDevices.setOnClickListener(unbondedDeviceSearcher);
        // With Bluetooth already on, the search starts at once. Otherwise enableBluetooth is asked
        // to turn it on, and the search resumes in onActivityResult when request code 1 comes back
        // with RESULT_OK.
        if (bondedDeviceManager.isEnabled()) {
            unbondedDeviceSearcher.searchWithPermission();
        } else {
            bondedDeviceManager.enableBluetooth(this);
        }
        // A printPaperSize outside 0..2 leaves no width marked as selected.
        selected_size = AppState.printPaperSize;
        // The toggle already matches AppState.receiptPrintEnabled after initToggleAndLog, so this
        // normally fires no change event.
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        List<String> sizes = new ArrayList<>();
        sizes.add("58mm");
        sizes.add("76mm");
        sizes.add("80mm");
        BillTypeBean item;
        // Example: with printPaperSize 2, only the 80mm cell is built as selected.
        for (int i = 0; i < sizes.size(); i++) {
            if (i == selected_size) {
                item = new BillTypeBean(sizes.get(i), true);
            } else {
                item = new BillTypeBean(sizes.get(i), false);
            }
            billTypes.add(item);
        }
        // Three columns for three widths puts every choice in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        printList.setLayoutManager(gridLayoutManager);
        sizeAdapter = new BillTypeAdapter(context);
        sizeAdapter.setBillTypeSelectListener(this);
        sizeAdapter.replaceAll(billTypes);
        printList.setAdapter(sizeAdapter);
    }

    /**
     * super is never called here. saveSettingsAndFinish saves the state and finishes instead.
     */
    @Override
    public void onBackPressed() {
        saveSettingsAndFinish();
    }

    /**
     * Takes the same exit path as the back key; its View parameter lets it act as a click handler.
     */
    public void btnback(View view) {
        saveSettingsAndFinish();
    }

    public void saveSettingsAndFinish() {
        // The width picked on this screen reaches AppState and the "printsize" preference only
        // here.
        AppState.printPaperSize = selected_size;
        savePrintSize(AppState.printPaperSize);
        // The helpers are released only while the adapter reports Bluetooth as enabled.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {

            if (null != bondedDeviceManager) {
                bondedDeviceManager.release();
            }
            if (null != unbondedDeviceSearcher && unbondedDeviceSearcher.manager != null) {
                unbondedDeviceSearcher.manager.release();
            }
        }
        // When printerAddress is empty no result is set, so the caller gets the default RESULT_CANCELED.
        if (!TextUtils.isEmpty(AppState.printerAddress)) {
            Intent intent = new Intent();
            intent.putExtra("connection", AppState.printerAddress);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the search idle.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            unbondedDeviceSearcher.searchWithPermission();
        }
    }

    private void bindListeners() {
        printtogglebtn.setOnCheckedChangeListener(printSwitchListener);
        bondDevice.addTextChangedListener(bondDeviceWatcher);
        btnOk.setOnClickListener(okClickListener);
    }

    private void initToggleAndLog() {
        // This fires printSwitchListener only when the stored flag differs from the toggle's
        // initial state in the layout.
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        // PrintSetupActivity passes "printset" as true, which selects the first analytics event;
        // any other caller gets the second.
        boolean fromSetup = getIntent().getBooleanExtra("printset", false);
        if (fromSetup) {
            MobclickAgent.onEvent(context, "100301");
        } else {
            MobclickAgent.onEvent(context, "100401");
        }
    }

    private void savePrintSize(int size) {

        SharedPreferences printPrefs = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = printPrefs.edit();
        editor.putInt("printsize", size);
        editor.apply();
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean bean) {
        // Only the index is kept; it is persisted when the screen is left through
        // saveSettingsAndFinish.
        selected_size = position;
    }
}
