/*
 * Reads phone contacts once READ_CONTACTS is granted; if permission is denied the screen closes.
 * It keeps one normalized number per name in phones and lists the names sorted by full pinyin,
 * with sticky letter headers and a side letter bar that jumps to a section. A tap either returns
 * that contact at once or, in group mode, toggles it in selectedNames. The import button sends all
 * selected contacts in one add-customers-with-app request. On success it posts
 * UPDATE_CUSTOMER_LIST and closes with RESULT_OK.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.LetterIndexAdapter;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.pinyin.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机通讯录：isgroup 为 false 时点选一人返回 username、telphone；为 true 时可多选，批量建为客户后返回 RESULT_OK。
 * cellPhoneOnly 时只列出手机号码。
 */
public class CustomerTongXunListActivity extends BaseActivity {

    private boolean isGroup;
    private boolean cellPhoneOnly;
    /** 姓名 -> 号码，同名联系人取第一个号码 */
    private Map<String, String> phones = new LinkedHashMap<>();
    /**
     * The set keeps insertion order, so the import request lists contacts in the order they were
     * picked.
     */
    private Set<String> selectedNames = new LinkedHashSet<>();
    private LetterIndexAdapter adapter;
    private LinearLayoutManager layoutManager;
    private QuickIndexBar quickIndexBar;
    private Button importBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tongxun_list);
        isGroup = getIntent().getBooleanExtra("isgroup", false);
        cellPhoneOnly = getIntent().getBooleanExtra("cellPhoneOnly", false);
        importBtn = (Button) findViewById(R.id.import_btn);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quick_index_bar);
        RecyclerView contactsRv = (RecyclerView) findViewById(R.id.contacts_rv);
        layoutManager = new LinearLayoutManager(context);
        contactsRv.setLayoutManager(layoutManager);
        adapter = new LetterIndexAdapter(context);
        adapter.setOnItemViewClickListener(new LetterIndexAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                onContactClick(name);
            }
        });
        contactsRv.setAdapter(adapter);
        contactsRv.addItemDecoration(new StickyHeaderDecoration(adapter));
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.QuickIndexBarLetterListener() {
            @Override
            public void onLetterChange(String letter) {
                // A position of -1 leaves the list where it is.
                int position = adapter.getLetterPosition(letter.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onLetterRelease() {
            }
        });
        if (isGroup) {
            ((TextView) findViewById(R.id.title_tv)).setText("批量导入客户");
            importBtn.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        importBtn.setOnClickListener(this);

        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, new PermissionCallback() {
            @Override
            public void onGranted() {
                loadContacts();
            }

            @Override
            public void onDenied(List<String> list) {
                showToast("没有读取通讯录的权限");
                finish();
            }
        });
    }

    private void loadContacts() {
        // The query returns one row per phone number, so a contact with several numbers shows up
        // on several rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    continue;
                }
                // Whitespace and hyphens are stripped and a leading +86 is removed. For example,
                // "+86 123-4567" becomes "+861234567" and then "1234567".
                number = number.replaceAll("[\\s-]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                // For each name, the first number that passes the filter is kept. Under
                // cellPhoneOnly, if a name's first number fails isPhoneNumber, a later number for
                // that name can still be stored.
                if ((!cellPhoneOnly || NumberFormatUtil.isPhoneNumber(number)) && !phones.containsKey(name)) {
                    phones.put(name, number);
                }
            }
            cursor.close();
        }
        List<HanziAndSpellBean> contacts = new ArrayList<>();
        for (String name : phones.keySet()) {
            // A name whose upper-cased spelling is empty or does not start with A to Z gets a
            // leading #, so an empty spelling becomes just "#". Because # comes before A in
            // character order, these names sort ahead of every lettered section.
            String spell = PinyinUtil.getFullSpell(name).toUpperCase();
            if (spell.isEmpty() || spell.charAt(0) < 'A' || spell.charAt(0) > 'Z') {
                spell = "#" + spell;
            }
            contacts.add(new HanziAndSpellBean(name, spell));
        }
        Collections.sort(contacts, new Comparator<HanziAndSpellBean>() {
            @Override
            public int compare(HanziAndSpellBean a, HanziAndSpellBean b) {
                // Plain string order on the full spelling, so contacts are also ordered within
                // each letter section.
                return a.getSpell().compareTo(b.getSpell());
            }
        });
        adapter.replaceAll(contacts);
        // The side-bar letters are read from the adapter after it holds the sorted data; a null
        // result keeps the bar's current letters.
        if (adapter.getLetters() != null) {
            quickIndexBar.setLetters(adapter.getLetters());
        }
        findViewById(R.id.no_data_tv).setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onContactClick(String name) {
        if (!isGroup) {
            Intent data = new Intent();
            data.putExtra("username", name);
            data.putExtra("telphone", phones.get(name));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // remove returns true only when the name was already selected, so a second tap undoes the
        // first.
        if (selectedNames.remove(name)) {
            showToast("已取消 " + name);
        } else {
            selectedNames.add(name);
            showToast("已选择 " + name);
        }
        // The button shows the count, for example 导入(3) after three picks.
        importBtn.setText(selectedNames.isEmpty() ? "导入" : "导入(" + selectedNames.size() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.import_btn:
                importCustomers();
                break;
        }
    }

    /**
     * 选中的联系人批量建为本店客户：user/add-customers-with-app
     */
    private void importCustomers() {
        // This check keeps an empty request from ever being sent.
        if (selectedNames.isEmpty()) {
            showToast("请先选择联系人");
            return;
        }
        JSONArray customers = new JSONArray();
        try {
            for (String name : selectedNames) {
                JSONObject customer = new JSONObject();
                customer.put("name", name);
                // The phone number is sent under the key screenName.
                customer.put("screenName", phones.get(name));
                customers.put(customer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Disabled while the request is in flight, so a second tap cannot send the same customers
        // again; both callbacks re-enable it.
        importBtn.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("storeId", AppState.storeId);
        params.put("appId", AppState.appId);
        params.put("customers", customers.toString());
        NetRequest.requestCommon("user", "add-customers-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                importBtn.setEnabled(true);
                try {
                    ServerException.checkResponse(response, context);
                    showToast("导入成功");
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
                    setResult(RESULT_OK);
                    finish();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                importBtn.setEnabled(true);
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "导入失败"));
            }
        });
    }
}
