/*
 * Copies each view the activity's layout needs into the matching field of the target activity, and
 * clears those fields again on unbind. bind looks up every id through the finder and casts the
 * result to the field's declared type; unbind nulls the same thirty fields. bind has to run after
 * the content view is set and before any bound field is read, which the activity does by calling
 * ButterKnife.bind right after setContentView in onCreate.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * Generic over T so the same binder also serves subclasses of the activity. The fields are
 * assigned directly, so they must stay non-private and in this package.
 */
public class GoodsoutorderreturnmesActivity$$ViewBinder<T extends GoodsoutorderreturnmesActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is handled in two steps: findRequiredView fetches the view, and castView converts it
     * to the field's type. The quoted "field '...'" string names the target field and is only used
     * to build the error text if the lookup or cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup because each view is only needed until it has been
        // assigned to its field.
        View view;
        // ButterKnife's findRequiredView throws instead of returning null when the id is absent,
        // so a layout missing any of these ids fails here rather than later in the activity.
        view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
        target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
        view = finder.findRequiredView(source, R.id.bill_type_ll, "field 'billTypeLl'");
        target.billTypeLl = finder.castView(view, R.id.bill_type_ll, "field 'billTypeLl'");
        view = finder.findRequiredView(source, R.id.topay_amount_ll, "field 'topayAmountLl'");
        target.topayAmountLl = finder.castView(view, R.id.topay_amount_ll, "field 'topayAmountLl'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
        target.goodsOutOrderNameTV = finder.castView(view, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
        view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
        target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
        view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTV'");
        target.totalAmountTV = finder.castView(view, R.id.totalAmount, "field 'totalAmountTV'");
        view = finder.findRequiredView(source, R.id.goodsOutAccount, "field 'goodsOutAccount'");
        target.goodsOutAccount = finder.castView(view, R.id.goodsOutAccount, "field 'goodsOutAccount'");
        view = finder.findRequiredView(source, R.id.goodsOutAccountll, "field 'goodsOutAccountll'");
        target.goodsOutAccountll = finder.castView(view, R.id.goodsOutAccountll, "field 'goodsOutAccountll'");
        view = finder.findRequiredView(source, R.id.offsetArrears, "field 'offsetArrearsTV'");
        target.offsetArrearsTV = finder.castView(view, R.id.offsetArrears, "field 'offsetArrearsTV'");
        view = finder.findRequiredView(source, R.id.offset_arrears_ll, "field 'offsetArrearsLl'");
        target.offsetArrearsLl = finder.castView(view, R.id.offset_arrears_ll, "field 'offsetArrearsLl'");
        view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillType'");
        // spinnerbillType is declared as a TextView in the activity, so this cast yields a
        // TextView even though the id suggests a spinner.
        target.spinnerbillType = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillType'");
        view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountTV'");
        target.actualAmountTV = finder.castView(view, R.id.actualAmount, "field 'actualAmountTV'");
        view = finder.findRequiredView(source, R.id.bill_type_tv, "field 'billTypeTv'");
        target.billTypeTv = finder.castView(view, R.id.bill_type_tv, "field 'billTypeTv'");
        view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
        target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionTV'");
        target.descriptionTV = finder.castView(view, R.id.description, "field 'descriptionTV'");
        view = finder.findRequiredView(source, R.id.orderpoeple, "field 'orderpoepleTv'");
        target.orderpoepleTv = finder.castView(view, R.id.orderpoeple, "field 'orderpoepleTv'");
        view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertimeTv'");
        target.ordertimeTv = finder.castView(view, R.id.ordertime, "field 'ordertimeTv'");
        view = finder.findRequiredView(source, R.id.returnoutorderpoeple, "field 'returnoutOrderPoepleTv'");
        target.returnoutOrderPoepleTv = finder.castView(view, R.id.returnoutorderpoeple, "field 'returnoutOrderPoepleTv'");
        view = finder.findRequiredView(source, R.id.billDate, "field 'billDateTv'");
        target.billDateTv = finder.castView(view, R.id.billDate, "field 'billDateTv'");
        view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
        target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
        view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
        target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
        view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
        target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
        view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
        target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
        view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
        target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
        view = finder.findRequiredView(source, R.id.revoke_iv, "field 'revokeIv'");
        target.revokeIv = finder.castView(view, R.id.revoke_iv, "field 'revokeIv'");
        view = finder.findRequiredView(source, R.id.revoke_btn, "field 'revokeBtn'");
        target.revokeBtn = finder.castView(view, R.id.revoke_btn, "field 'revokeBtn'");
        view = finder.findRequiredView(source, R.id.total_point_amount_tv, "field 'totalPointAmountTv'");
        target.totalPointAmountTv = finder.castView(view, R.id.total_point_amount_tv, "field 'totalPointAmountTv'");
        view = finder.findRequiredView(source, R.id.total_point_amount_ll, "field 'totalPointAmountLl'");
        target.totalPointAmountLl = finder.castView(view, R.id.total_point_amount_ll, "field 'totalPointAmountLl'");
        view = finder.findRequiredView(source, R.id.goods_rv, "field 'goodsRv'");
        // goodsRv is bound last; the activity's initComponent later gives it a layout manager and
        // an adapter, which is only possible once this assignment has happened.
        target.goodsRv = finder.castView(view, R.id.goods_rv, "field 'goodsRv'");
    }

    /**
     * Releases every view reference so the activity holds no views after unbinding. It does
     * nothing to listeners or adapters that were attached to those views.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were bound; any later read of a field then
        // sees null.
        target.printBtn = null;
        target.billTypeLl = null;
        target.topayAmountLl = null;
        target.backBtn = null;
        target.goodsOutOrderNameTV = null;
        target.goodsoutorderll = null;
        target.totalAmountTV = null;
        target.goodsOutAccount = null;
        target.goodsOutAccountll = null;
        target.offsetArrearsTV = null;
        target.offsetArrearsLl = null;
        target.spinnerbillType = null;
        target.actualAmountTV = null;
        target.billTypeTv = null;
        target.textView7 = null;
        target.descriptionTV = null;
        target.orderpoepleTv = null;
        target.ordertimeTv = null;
        target.returnoutOrderPoepleTv = null;
        target.billDateTv = null;
        target.revokeUser = null;
        target.revokeUserLl = null;
        target.revokeDate = null;
        target.revokeDateLl = null;
        target.revokeSpace = null;
        target.revokeIv = null;
        target.revokeBtn = null;
        target.totalPointAmountTv = null;
        target.totalPointAmountLl = null;
        target.goodsRv = null;
    }
}
