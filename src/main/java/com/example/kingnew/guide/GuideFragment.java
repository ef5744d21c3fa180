/*
 * Shows one guide page: a background drawable on the root layout and a content image, both passed
 * as resource ids in the arguments. onAttach copies the ids into fields, onCreateView inflates the
 * layout and binds the views, and onViewCreated applies the ids. The arguments must therefore be
 * set before the fragment is attached.
 */
package com.example.kingnew.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * 新用户引导页
 */
public class GuideFragment extends Fragment {

    @Bind(R.id.root_cl)
    ConstraintLayout rootCl;
    @Bind(R.id.content_iv)
    ImageView contentIv;

    private int bgRes;
    private int contentRes;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Without arguments, both ids stay 0, and onViewCreated passes 0 to both setters.
        if (bundle != null) {
            bgRes = bundle.getInt("bgRes");
            contentRes = bundle.getInt("contentRes");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Runs after onCreateView has bound rootCl and contentIv, so neither is null here.
        rootCl.setBackgroundResource(bgRes);
        contentIv.setImageResource(contentRes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view is destroyed. The pager may keep this fragment and
        // later create a new view, which onCreateView binds again.
        ButterKnife.unbind(this);
    }
}
