/*
 * Shows the notification list by adding a MessageList fragment to its container and passes read
 * ids back to the caller. The clean button asks for confirmation before calling the fragment's
 * deleteAllNotifications. Leaving through either back button returns RESULT_OK with the fragment's
 * id list under ReadIdList. The fragment casts its host to this class for its loading calls.
 */
package com.example.kingnew.other.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

public class NewMessageActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.clean_btn)
    TextView cleanBtn;
    /**
     * Null only if initComponent found no container view; onClick and onBackPressed both check for
     * that.
     */
    private MessageList messageFragment;
    public String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        ButterKnife.bind(this);
        initComponent();
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.clean_btn:
                CommonDialog dialog = new CommonDialog();
                dialog.setContent((CharSequence) "确定清空所有数据？");
                dialog.setCancelBtnText("取消");
                dialog.setOkBtnText("确定");
                // The back key can't dismiss the dialog, so the user has to pick OK or Cancel, and
                // only OK clears the list.
                dialog.setCancelableOnBack(false);
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int requestCode, int type) {
                        if (messageFragment != null) {
                            messageFragment.deleteAllNotifications();
                        }
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int requestCode, int type) {

                    }
                });
                DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                break;
        }
    }

    /**
     * Overrides the default back handling so that leaving this screen gives RESULT_OK plus an id
     * list, which is empty when there is no fragment.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        List<Long> idList = new ArrayList<>();
        intent.putExtra("ReadIdList", (Serializable) (messageFragment != null ? messageFragment.getReadIds() : idList));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
    }

    /**
     * The fragment is added only when the layout contains the container view.
     */
    private void initComponent() {
        if (findViewById(R.id.fragment_container) != null) {
            messageFragment = MessageList.newInstance("key");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, messageFragment).commit();
        }
    }
}
