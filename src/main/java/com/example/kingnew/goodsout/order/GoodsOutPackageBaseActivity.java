/*
 * Abstract base for a screen that shows one goods package passed in as a JSON string, listing its
 * items and letting subclasses add editing. startForResult puts the mode and the JSON into the
 * intent. onCreate then binds views, parses the JSON into packageData, goodsList, packagePrice and
 * packageQuantity, builds the item list, installs listeners and fills the header, in that order.
 * Subclasses override the @CallSuper hooks plus increaseCount, decreaseCount and confirm.
 * onViewClicked routes every bound click to one of those or to a slide-out dismissal.
 */
package com.example.kingnew.goodsout.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myadapter.PackageEditAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.RecyclerViewHelper;

public abstract class GoodsOutPackageBaseActivity extends BaseActivity {
    @Bind(R.id.goods_package_name_tv)
    TextView goodsPackageNameTv;
    @Bind(R.id.collapse_tv)
    TextView collapseTv;
    @Bind(R.id.goods_package_item_rv)
    RecyclerView goodsPackageItemRv;
    @Bind(R.id.package_out_return_tv)
    TextView packageOutReturnTv;
    @Bind(R.id.package_quantity_tv)
    TextView packageQuantityTv;
    @Bind(R.id.package_decrease_tv)
    TextView packageDecreaseTv;
    @Bind(R.id.package_count_et)
    EditText packageCountEt;
    @Bind(R.id.package_increase_tv)
    TextView packageIncreaseTv;
    @Bind(R.id.package_count_edit_rl)
    RelativeLayout packageCountEditRl;
    @Bind(R.id.package_count_tv)
    TextView packageCountTv;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.btn_ll)
    LinearLayout btnLl;
    @Bind(R.id.content_ll)
    LinearLayout contentLl;
    @Bind(R.id.package_out_return_price_et)
    EditText packageOutReturnPriceEt;
    @Bind(R.id.total_amount_tv)
    TextView totalAmountTv;
    @Bind(R.id.top_space_1)
    View topSpace1;
    @Bind(R.id.top_space_2)
    View topSpace2;
    @Bind(R.id.title_ll)
    LinearLayout titleLl;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.collapse_space)
    Space collapseSpace;
    @Bind(R.id.title_space_left)
    Space titleSpaceLeft;
    @Bind(R.id.title_space_right)
    Space titleSpaceRight;
    /**
     * Parsed root of the "data" extra. Subclasses read their display values from it and
     * submitPackage writes the edited result back into it.
     */
    protected JSONObject packageData;
    /**
     * Holds the very JSONObject elements of the package's item array, so a put on one of these
     * objects also changes the array inside packageData.
     */
    protected List<JSONObject> goodsList;
    protected double packagePrice;
    /**
     * Number of sets. Starts as the parsed "packageQuantity" and is then changed by subclasses as
     * the user edits the count.
     */
    protected int packageQuantity;
    /**
     * Copy of the quantity as it was read from the intent, kept apart from later edits to
     * packageQuantity.
     */
    protected int originalQuantity;
    protected double totalAmount;
    /**
     * Value of the "flag" extra, 0 if absent, handed to the item adapter.
     */
    protected int mode;
    protected PackageEditAdapter goodsAdapter;

    /**
     * The extra keys "flag" and "data" must match the ones read in readPackageFromIntent. The slide-in
     * animation pairs with the slide-out in onBackPressed.
     */
    public static void startForResult(Activity activity, int mode, int reqCode, String packageData, Class<? extends GoodsOutPackageBaseActivity> clz) {
        Intent intent = new Intent(activity, clz);
        intent.putExtra("flag", mode);
        intent.putExtra("data", packageData);
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on this order. ButterKnife must bind before any hook touches a
        // view, parsing must come before initComponent hands goodsList to the adapter, and
        // showPackageInfo comes last because it reads the parsed fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_out_package_edit);
        ButterKnife.bind(this);
        readPackageFromIntent();
        initComponent();
        setupListeners();
        showPackageInfo();
    }

    @CallSuper
    protected void readPackageFromIntent() {
        Intent intent = getIntent();
        mode = intent.getIntExtra("flag", 0);
        String str = intent.getStringExtra("data");
        // The list is created before parsing, so it is empty rather than null when the JSON cannot
        // be parsed.
        goodsList = new ArrayList<>();
        try {
            packageData = new JSONObject(str);
            // Item arrays may be stored under "goodsItems" or "goods"; "goodsItems" wins when both
            // keys are present.
            String key = packageData.has("goodsItems") ? "goodsItems" : "goods";
            JSONArray goodsArray = packageData.getJSONArray(key);

            for (int i = 0; i < goodsArray.length(); i++) {
                goodsList.add(goodsArray.getJSONObject(i));
            }
            // optDouble yields NaN when "packagePrice" is absent, while getInt on the next line
            // throws if "packageQuantity" is absent.
            packagePrice = packageData.optDouble("packagePrice");
            packageQuantity = packageData.getInt("packageQuantity");
            // If getInt throws, this copy is skipped and both quantities stay at their default of
            // 0, while items already added to goodsList remain.
            originalQuantity = packageQuantity;
        } catch (JSONException e) {
            // A parse failure is only printed; the activity goes on with whatever fields were set
            // before the exception.
            e.printStackTrace();
        }
    }

    @CallSuper
    protected void initComponent() {
        goodsAdapter = new PackageEditAdapter(mode);
        // The RecyclerView gets a linear layout and this adapter, and then the parsed items are
        // loaded into it.
        RecyclerViewHelper.setLinearLayout(goodsPackageItemRv, goodsAdapter);
        goodsAdapter.replaceAll(goodsList);
    }

    @CallSuper
    protected void setupListeners() {
    }

    /**
     * Collapsed shows the collapse text with its spacer and hides both title spacers. Expanded
     * does the opposite, so exactly one of the two groups is visible.
     */
    protected void setCollapsed(boolean collapsed) {
        collapseTv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        collapseSpace.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        titleSpaceLeft.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        titleSpaceRight.setVisibility(collapsed ? View.GONE : View.VISIBLE);
    }

    @CallSuper
    protected void showPackageInfo() {
        // optString gives an empty string when "packageName" is missing, so the title is blank
        // rather than failing.
        goodsPackageNameTv.setText(packageData.optString("packageName"));
    }

    /**
     * No-op by default; only screens with a count editor override this and decreaseCount.
     */
    protected void increaseCount() {
    }

    protected void decreaseCount() {
    }

    @OnClick({R.id.collapse_tv, R.id.package_decrease_tv, R.id.confirm_btn, R.id.cancel_btn, R.id.top_space_1, R.id.top_space_2, R.id.package_increase_tv})
    public void onViewClicked(View view) {
        // collapse, cancel and both top spaces all dismiss, the minus and plus views change the
        // count, and confirm defers to the subclass's confirm.
        switch (view.getId()) {
            case R.id.collapse_tv:
            case R.id.cancel_btn:
            case R.id.top_space_1:
            case R.id.top_space_2:
                onBackPressed();
                break;
            case R.id.package_decrease_tv:
                decreaseCount();
                break;
            case R.id.package_increase_tv:
                increaseCount();
                break;
            case R.id.confirm_btn:
                confirm();
                break;
        }
    }

    @CallSuper
    protected void confirm() {
        // The default confirm only closes without setting a result. Subclasses set one first and
        // then call this.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-out replaces the default exit animation,
        // pairing with the slide-in used in startForResult.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void initStatusBar() {
        // The status bar uses a translucent black color so it matches the dimmed area around the
        // sheet.
        setStatusBarColor(R.color.black_70_tranparent);
    }
}
