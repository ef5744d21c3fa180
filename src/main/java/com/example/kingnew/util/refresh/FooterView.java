/*
 * A RelativeLayout footer for a list that shows one of six states: nothing, an end marker, an end
 * marker with an import button in two variants, a loading indicator, or a network error view. Each
 * state's view sits in a ViewStub inside list_footer and is inflated the first time that state is
 * entered, then only shown or hidden on later changes. applyState is the one place that switches
 * the views. It writes the state field before touching any view, so getState reports the last
 * request even when that request hid the view.
 */
package com.example.kingnew.util.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.kingnew.zz.R;

public class FooterView extends RelativeLayout {

    public static enum FooterState {
        Normal, TheEnd,TheEndCustomerButton,TheEndSupplierButton,Loading,NetWorkError
    }
    protected FooterState state = FooterState.Normal;
    /**
     * These stub-backed views stay null until their state is first entered, which is why every use
     * outside their own case checks for null. loadingView is the exception: init finds it, and the
     * bottom-margin methods use it.
     */
    private View loadingView,loadingLayout,endView,networkErrorView;
    private TextView loadingText;
    private ProgressBar progressBar;
    private TextView importButton;
    private OnFooterClickListener footerClickListener;

    public FooterView(Context context) {
        super(context);
        init(context);

    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors call this. It inflates list_footer into this layout so that the stubs
     * applyState looks up exist before any state change.
     */
    public void init(Context context) {
        inflate(context, R.layout.list_footer, this);
        loadingView = findViewById(R.id.loading_view);
        setOnClickListener(null);

        applyState(FooterState.Normal, true);
    }

    public FooterState getState() {
        return state;
    }
    /**
     * Always shows the target view. Use applyState with false to record a state while keeping its
     * view hidden.
     */
    public void setState(FooterState state) {
        applyState(state, true);
    }
    /**
     * Records the state first, then hides the views of the other states. With visible false the
     * target view is hidden too, so nothing shows while getState still reports the new state.
     */
    public void applyState(FooterState state, boolean visible) {
        this.state = state;
        switch (state) {
            case TheEnd:
                setOnClickListener(null);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }
                // endView is one field shared by all three end states. It is inflated from
                // whichever end stub is reached first and reused after that; a button state
                // inflates its own stub when endView has no import button.
                if(endView == null){
                    endView = ((ViewStub)findViewById(R.id.end_viewstub)).inflate();
                }else{
                    endView.setVisibility(View.VISIBLE);
                }
                endView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case TheEndCustomerButton:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }
                // Inflates again only when there is no end view yet or the current one has no
                // import_btn, which means it came from the plain end stub; the old view is hidden
                // first. A ViewStub is replaced by its inflated view, so each stub can be inflated
                // only once. After this, endView holds the button variant, and a later TheEnd
                // shows that same view.
                if(endView == null || endView.findViewById(R.id.import_btn) == null){
                    if (endView != null) {
                        endView.setVisibility(View.GONE);
                    }
                    endView = ((ViewStub)findViewById(R.id.end_button1_viewstub)).inflate();
                }else {
                    endView.setVisibility(View.VISIBLE);
                }
                // import_btn is looked up across the whole footer, not just endView. A new click
                // listener replaces the old one on every entry, and a click reaches
                // footerClickListener only when one has been set.
                importButton= (TextView) findViewById(R.id.import_btn);
                importButton.setVisibility(VISIBLE);
                importButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(footerClickListener != null)
                            footerClickListener.onFooterClick();
                    }
                });
                endView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case TheEndSupplierButton:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }
                // Uses the same check as the customer case. If endView already has an import
                // button, from either button stub, that view is reused and end_button2_viewstub is
                // not inflated.
                if(endView == null || endView.findViewById(R.id.import_btn) == null){
                    if (endView != null) {
                        endView.setVisibility(View.GONE);
                    }
                    endView = ((ViewStub)findViewById(R.id.end_button2_viewstub)).inflate();
                }else {
                    endView.setVisibility(View.VISIBLE);
                }
                importButton= (TextView) findViewById(R.id.import_btn);
                importButton.setVisibility(VISIBLE);
                importButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(footerClickListener != null)
                            footerClickListener.onFooterClick();
                    }
                });
                endView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case Loading:
                setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }
                // The progress bar and the text are looked up once, on first inflation, and kept
                // for later calls.
                if (loadingLayout == null) {
                    loadingLayout = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
                    progressBar = (ProgressBar) loadingLayout.findViewById(R.id.loading_progress);
                    loadingText = (TextView)loadingLayout.findViewById(R.id.loading_text);
                }else{
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                // With visible false the layout is hidden, yet the progress bar and text below are
                // still reset.
                loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.list_footer_loading);
                break;
            case Normal:
                // Only hides views that already exist and inflates nothing, so a footer that only
                // ever sees Normal keeps all its stubs unexpanded.
                setOnClickListener(null);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }
                break;
            // Like the two button end states, this case leaves the footer's own click listener in
            // place. TheEnd, Loading and Normal clear it. That is how the listener
            // FooterUtils.showFooter sets for NetWorkError stays active.
            case NetWorkError:
                if (loadingLayout!=null){
                    loadingLayout.setVisibility(View.GONE);
                }
                if (endView!=null){
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView==null){
                    networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub)).inflate();
                }else{
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                networkErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }
    }



    public int getBottomMargin() {
        // The params are cast to RelativeLayout.LayoutParams, so loadingView's parent must be a
        // RelativeLayout. The same holds in setBottomMargin.
        LayoutParams lp = (LayoutParams) loadingView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * margin is in pixels. Setting the params again requests a new layout.
     */
    public void setBottomMargin(int margin) {
        Log.e("===footer==","" + margin);
        LayoutParams lp = (LayoutParams) loadingView.getLayoutParams();
        lp.bottomMargin = margin;
        loadingView.setLayoutParams(lp);
    }
    /**
     * The listener set here is used only by the import button in the two button end states.
     */
    public void setOnFooterClickLitener(OnFooterClickListener listener) {
        this.footerClickListener = listener;
    }

    public static interface OnFooterClickListener {
        void onFooterClick();
    }
}
