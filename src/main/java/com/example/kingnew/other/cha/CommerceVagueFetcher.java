/*
 * Looks up a business by keyword in two network steps and reports to a listener that it holds only
 * weakly. queryByName sends the vague search, and a non-empty result list goes to onVagueResult.
 * Otherwise the same keyword goes to queryByCreditCode, whose base info becomes a single
 * search-style row for onDetailResult. Request errors, unparsable replies and a listener that has
 * been collected each end the chain with no callback.
 */
package com.example.kingnew.other.cha;

import android.text.TextUtils;

import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.javabean.JindidataDetailInfoBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.JsonUtil;

import java.lang.ref.WeakReference;

/**
 * 商户模糊搜索 +（搜不到时）企业详情 的查询，调用方只需传入关键词。
 * 流程：
 * <ol>
 * <li>按关键词走模糊搜索，有结果则返回 onVagueResult。</li>
 * <li>模糊搜索无结果时，再以同一关键词查询企业详情，将基本信息转换为 onDetailResult；
 * 详情失败则不回调。</li>
 * </ol>
 */
public class CommerceVagueFetcher {
    public static final int REQUEST_CODE = 6;
    /**
     * Weak, so a pending request does not keep the listener alive; each response handler checks it
     * before doing any work.
     */
    private WeakReference<FetchListener> listenerRef;

    public interface FetchListener {
        /** 模糊搜索返回的结果 */
        void onVagueResult(CommerceVagueBean data);

        /** 企业详情转换后的结果 */
        void onDetailResult(CommerceVagueBean.ResultBean data);
    }

    public CommerceVagueFetcher(FetchListener fetchListener) {
        listenerRef = new WeakReference<>(fetchListener);
    }

    /** 入口：按关键词模糊搜索 */
    public void queryByName(String nameOrNumber) {
        // An empty or null keyword sends nothing and produces no callback.
        if (TextUtils.isEmpty(nameOrNumber)) {
            return;
        }

        NetRequest.vagueSearchCommerce(nameOrNumber, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String msg) {
                handleVagueResponse(nameOrNumber, msg);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /** 按关键词查询企业详情 */
    public void queryByCreditCode(String creditCode) {
        // Public, so it can also be called directly with a credit code, skipping the vague search.
        if (TextUtils.isEmpty(creditCode)) {
            return;
        }

        NetRequest.getJingdongCompanyInfo(creditCode, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String msg) {
                handleDetailResponse(creditCode, msg);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void handleVagueResponse(String nameOrNumber, String msg) {
        // Checking before parsing also stops the fallback request once the listener is gone.
        if (listenerRef.get() == null) {
            return;
        }

        CommerceVagueBean data = JsonUtil.fromJson3(msg, CommerceVagueBean.class);
        // Null parse, null list and empty list all count as no result; for example, a reply with
        // an empty result list sends the same keyword on to the detail query.
        boolean hasResult = data != null && data.getResult() != null && !CollectionUtil.isEmpty(data.getResult());
        if (hasResult) {
            listenerRef.get().onVagueResult(data);
            return;
        }

        // 模糊搜索无结果时走详情接口
        queryByCreditCode(nameOrNumber);
    }

    private void handleDetailResponse(String creditCode, String msg) {
        if (listenerRef.get() == null) {
            return;
        }

        JindidataDetailInfoBean.ResultBeanX.ResultBean.BaseInfoBean base = parseBaseInfo(msg);
        // Any failure in parseBaseInfo returns null, and then no callback is made.
        if (base == null) {
            return;
        }

        CommerceVagueBean.ResultBean converted = toVagueResult(creditCode, base);
        listenerRef.get().onDetailResult(converted);
    }

    private JindidataDetailInfoBean.ResultBeanX.ResultBean.BaseInfoBean parseBaseInfo(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        JindidataDetailInfoBean bean = JsonUtil.fromJson3(msg, JindidataDetailInfoBean.class);
        if (bean == null) {
            return null;
        }
        // Only a reply whose code equals this exact string counts as success; a missing code fails
        // the equals test and yields null.
        if (!"10000".equals(bean.getCode())) {
            return null;
        }

        JindidataDetailInfoBean.ResultBeanX resultBean = bean.getResult();
        if (resultBean == null || resultBean.getResult() == null) {
            return null;
        }

        return resultBean.getResult().getBaseInfo();
    }

    private CommerceVagueBean.ResultBean toVagueResult(String nameOrNumber, JindidataDetailInfoBean.ResultBeanX.ResultBean.BaseInfoBean base) {
        CommerceVagueBean.ResultBean result = new CommerceVagueBean.ResultBean();
        // For example, base info with an empty name for keyword "abc" yields name "abc"; an empty
        // credit code or legal person becomes "" rather than null, and the legal person fills
        // operName.
        String finalName = !TextUtils.isEmpty(base.getName()) ? base.getName() : nameOrNumber;
        String creditCode = TextUtils.isEmpty(base.getCreditCode()) ? "" : base.getCreditCode();
        String legalPersonName = TextUtils.isEmpty(base.getLegalPersonName()) ? "" : base.getLegalPersonName();

        result.setName(finalName);
        result.setCreditCode(creditCode);
        result.setOperName(legalPersonName);
        return result;
    }
}
