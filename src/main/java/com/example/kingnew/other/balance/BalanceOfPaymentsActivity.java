/*
 * Records daily income and expense entries for the current group and store, and lists them with
 * running totals. Save and delete each send one request and then call loadRecords, so the list and
 * totals always come from the server again. The records and recordIds lists are refilled together,
 * so a list position maps to an accounting id. Every request goes through the inner Listener,
 * which hides the loading indicator, checks the response, and turns failures into toasts.
 */
package com.example.kingnew.other.balance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.about.AccountingRemindSetActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 日常收支管理：记一笔收入或支出，查看全部记录和收支合计，长按删除一笔。
 */
public class BalanceOfPaymentsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Type codes are sent on save and read on load; when loading, any type other than 1 counts as
     * expense.
     */
    private static final int TYPE_INCOME = 1;
    private static final int TYPE_EXPENSE = 2;
    private RadioGroup typeRg;
    private EditText amountEt;
    private EditText noteEt;
    private ListView recordLv;
    /**
     * Row data for the SimpleAdapter, kept index-for-index with recordIds.
     */
    private List<Map<String, Object>> records = new ArrayList<>();
    /**
     * Accounting ids in list order; the long-press delete looks up the id by row position.
     */
    private List<Long> recordIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_of_payments);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.remind_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        typeRg = (RadioGroup) findViewById(R.id.type_rg);
        amountEt = (EditText) findViewById(R.id.amount_et);
        noteEt = (EditText) findViewById(R.id.note_et);
        recordLv = (ListView) findViewById(R.id.record_lv);
        recordLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(context).setMessage("删除这笔记录？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteRecord(recordIds.get(position));
                            }
                        })
                        .setNegativeButton("取消", null).show();
                // Returning true consumes the long press.
                return true;
            }
        });
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.remind_btn:
                startActivity(new Intent(context, AccountingRemindSetActivity.class));
                break;
            case R.id.save_btn:
                saveRecord();
                break;
        }
    }

    private void loadRecords() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon("accounting", "search-accountings-new", params, new Listener() {
            @Override
            void onResult(String response) throws Exception {
                // The response body is a JSON array of accounting records.
                JSONArray array = new JSONArray(response);
                double income = 0;
                double expense = 0;
                // Both lists are cleared before refilling, so a reload after save or delete does
                // not duplicate rows.
                records.clear();
                recordIds.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject record = array.getJSONObject(i);
                    // A missing type reads as 0 and is added to expense. For example, records
                    // {type 1, 100}, {type 2, 30} and {no type, 5} give income 100 and expense 35.
                    int type = record.optInt("type");
                    // A missing amount counts as 0 and leaves the totals unchanged.
                    double amount = record.optDouble("amount", 0);
                    if (type == TYPE_INCOME) income += amount;
                    else expense += amount;
                    Map<String, Object> row = new HashMap<>();
                    row.put("title", (type == TYPE_INCOME ? "收入 " : "支出 ") + NumberFormatUtil.formatAmount(amount) + " 元");
                    row.put("detail", DateFormats.formatDateTime(record.optLong("accountingDate")) + "  " + record.optString("note"));
                    records.add(row);
                    recordIds.add(record.optLong("accountingId"));
                }
                ((TextView) findViewById(R.id.income_tv)).setText("收入合计：" + NumberFormatUtil.formatAmount(income) + " 元");
                ((TextView) findViewById(R.id.expense_tv)).setText("支出合计：" + NumberFormatUtil.formatAmount(expense) + " 元");
                // A new adapter is set on each load, so the list shows the refilled records.
                recordLv.setAdapter(new SimpleAdapter(context, records, android.R.layout.simple_list_item_2,
                        new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        });
    }

    private void saveRecord() {
        String amount = amountEt.getText().toString().trim();
        // An empty amount, or one that parses to zero or less such as "0", is rejected before any
        // request.
        if (TextUtils.isEmpty(amount) || NumberFormatUtil.toDouble(amount) <= 0) {
            showToast("请输入金额");
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        params.put("userId", AppState.userId);
        // This screen always sends accountingId 0; it has no way to edit an existing entry.
        params.put("accountingId", 0);
        // Income is the default when any other button, or none, is checked.
        params.put("type", typeRg.getCheckedRadioButtonId() == R.id.expense_rb ? TYPE_EXPENSE : TYPE_INCOME);
        // The trimmed text is sent as typed, not the parsed double.
        params.put("amount", amount);
        params.put("note", noteEt.getText().toString().trim());
        // The date is sent in whole seconds, for example 1700000000123 ms becomes 1700000000.
        params.put("accountingDate", System.currentTimeMillis() / 1000);
        NetRequest.requestCommon("accounting", "update-accounting", params, new Listener() {
            @Override
            void onResult(String response) {
                // The inputs are cleared only after success, so a failed save keeps what the user
                // typed.
                amountEt.setText(null);
                noteEt.setText(null);
                showToast("记账成功");
                loadRecords();
            }
        });
    }

    private void deleteRecord(long accountingId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("accountingId", accountingId);
        NetRequest.requestCommon("accounting", "delete-accounting", params, new Listener() {
            @Override
            void onResult(String response) {
                // After a delete, the records are reloaded so the totals drop the removed entry.
                loadRecords();
            }
        });
    }

    /**
     * Hides loading, checks the answer and hands it to onResult; errors become a toast.
     */
    private abstract class Listener implements CommonOkhttpReqListener {
        /**
         * Runs only after checkResponse passes; any exception it throws, such as a JSON parse
         * error, is sent to onError.
         */
        abstract void onResult(String response) throws Exception;

        @Override
        public void onSuccess(String response) {
            // Hides the loading indicator before parsing, so it also goes away when the response
            // is rejected.
            hideLoading();
            try {
                ServerException.checkResponse(response, context);
                onResult(response);
            } catch (ServerException e) {
                // Server-side errors show the server's message directly.
                showToast(e.getMessage());
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            hideLoading();
            // A null or unknown error falls back to the shared default message.
            showToast(ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
        }
    }
}
