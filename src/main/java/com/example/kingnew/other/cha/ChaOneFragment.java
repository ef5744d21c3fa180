/*
 * Searches products by keyword and shows the matches in a list, with an empty-state image when
 * nothing matches. The search button trims the input, rejects an empty keyword and sends it
 * through NetRequest.searchProduct; the reply replaces the adapter contents. The fragment casts
 * its host to BaseActivity, whose loading indicator and keyboard helpers it drives. The adapter
 * reports back through onDetailLoaded.
 */
package com.example.kingnew.other.cha;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SearchResponseBean;
import com.example.kingnew.myadapter.SearchResultAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 查农资：按产品名称或登记证号搜索，点一条看详情。
 */
public class ChaOneFragment extends Fragment implements View.OnClickListener, SearchResultAdapter.OnDetailLoadedListener {
    private EditText searchEt;
    private View noDataIv;
    private SearchResultAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cha_one, container, false);
        searchEt = (EditText) view.findViewById(R.id.search_et);
        noDataIv = view.findViewById(R.id.no_data_iv);
        view.findViewById(R.id.search_btn).setOnClickListener(this);
        RecyclerView resultRv = (RecyclerView) view.findViewById(R.id.result_rv);
        resultRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchResultAdapter(getActivity(), this);
        resultRv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn) {
            // Trimming means input of only spaces is treated as empty.
            search(searchEt.getText().toString().trim());
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ErrorMessages.showToastOnContext(getActivity(), "请输入产品名称或登记证号");
            return;
        }
        ((BaseActivity) getActivity()).hideSoftInput();
        ((BaseActivity) getActivity()).showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        NetRequest.searchProduct(params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the fragment is detached; with no host there is
                // nothing to update, so the callback returns.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideLoading();
                List<SearchResponseBean.DataBean.ListBean> list = null;
                try {
                    SearchResponseBean bean = new Gson().fromJson(response, SearchResponseBean.class);
                    // A null bean or null data leaves list null, which the empty check below turns
                    // into an empty list.
                    if (bean != null && bean.getData() != null) list = bean.getData().getList();
                } catch (Exception e) {
                    // A parse failure is reported like a network failure and skips the list
                    // update.
                    onError(e.getMessage());
                    return;
                }
                // Replacing with an empty list clears earlier results, so a search with no matches
                // never leaves old rows on screen.
                if (CollectionUtil.isEmpty(list)) list = new ArrayList<>();
                adapter.replaceAll(list);
                noDataIv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideLoading();
                // The error text is not shown; every failure gives the same fixed toast.
                ErrorMessages.showToastOnContext(getActivity(), "查询失败");
            }
        });
    }

    @Override
    public void onDetailLoaded() {
        ((BaseActivity) getActivity()).hideSoftInput();
    }
}
