/*
 * Connects each view field of AttendRankingsActivity to its widget in the given source, and later
 * clears those fields. bind repeats one two-step pattern for every field: finder.findRequiredView
 * looks the view up by resource id, then finder.castView converts it to the field's declared type.
 * The quoted field description is used in the failure message if either step fails. The activity
 * calls ButterKnife.bind(this) after setContentView, which runs this bind method. unbind sets the
 * same fields back to null, so the activity must not use its views after that.
 */
package com.example.kingnew.other.attend;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class AttendRankingsActivity$$ViewBinder<T extends AttendRankingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: if an id is missing from the layout, findRequiredView throws, binding
   * stops, and the fields after it stay unset. Each pair of lines is independent, so their order
   * carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup; only the cast result is kept in the
    // target's field.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // The cast type is inferred from the target field. Changing a field's declared type in the
    // activity changes what this line casts to, and a widget of a different type under that id
    // fails here.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_ll, "field 'actionbarLl'");
    target.actionbarLl = finder.castView(view, R.id.actionbar_ll, "field 'actionbarLl'");
    view = finder.findRequiredView(source, R.id.speed_rank_rv, "field 'speedRankRv'");
    target.speedRankRv = finder.castView(view, R.id.speed_rank_rv, "field 'speedRankRv'");
    view = finder.findRequiredView(source, R.id.see_more_tv, "field 'seeMoreTv'");
    target.seeMoreTv = finder.castView(view, R.id.see_more_tv, "field 'seeMoreTv'");
    view = finder.findRequiredView(source, R.id.rank_no_tv, "field 'rankNoTv'");
    target.rankNoTv = finder.castView(view, R.id.rank_no_tv, "field 'rankNoTv'");
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'portraitIv'");
    target.portraitIv = finder.castView(view, R.id.portrait_iv, "field 'portraitIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.continous_attend_tv, "field 'continousAttendTv'");
    target.continousAttendTv = finder.castView(view, R.id.continous_attend_tv, "field 'continousAttendTv'");
    view = finder.findRequiredView(source, R.id.total_attend_tv, "field 'totalAttendTv'");
    target.totalAttendTv = finder.castView(view, R.id.total_attend_tv, "field 'totalAttendTv'");
    view = finder.findRequiredView(source, R.id.rank_no_iv, "field 'rankNoIv'");
    target.rankNoIv = finder.castView(view, R.id.rank_no_iv, "field 'rankNoIv'");
    view = finder.findRequiredView(source, R.id.total_rank_rv, "field 'totalRankRv'");
    target.totalRankRv = finder.castView(view, R.id.total_rank_rv, "field 'totalRankRv'");
    view = finder.findRequiredView(source, R.id.self_portrait_iv, "field 'selfPortraitIv'");
    target.selfPortraitIv = finder.castView(view, R.id.self_portrait_iv, "field 'selfPortraitIv'");
    view = finder.findRequiredView(source, R.id.speed_rank_empty_tv, "field 'speedRankEmptyTv'");
    target.speedRankEmptyTv = finder.castView(view, R.id.speed_rank_empty_tv, "field 'speedRankEmptyTv'");
    view = finder.findRequiredView(source, R.id.total_rank_empty_tv, "field 'totalRankEmptyTv'");
    target.totalRankEmptyTv = finder.castView(view, R.id.total_rank_empty_tv, "field 'totalRankEmptyTv'");
    view = finder.findRequiredView(source, R.id.scroll_view_with_recyler, "field 'scrollViewWithRecyler'");
    target.scrollViewWithRecyler = finder.castView(view, R.id.scroll_view_with_recyler, "field 'scrollViewWithRecyler'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.rank_by_continous_tv, "field 'rankByContinousTv'");
    target.rankByContinousTv = finder.castView(view, R.id.rank_by_continous_tv, "field 'rankByContinousTv'");
    // This result goes into a field the activity declares as ImageView, so the widget under
    // rank_by_total_tv must be an image view.
    view = finder.findRequiredView(source, R.id.rank_by_total_tv, "field 'rankByTotalTv'");
    target.rankByTotalTv = finder.castView(view, R.id.rank_by_total_tv, "field 'rankByTotalTv'");
    view = finder.findRequiredView(source, R.id.rank_by_continous_iv, "field 'rankByContinousIv'");
    target.rankByContinousIv = finder.castView(view, R.id.rank_by_continous_iv, "field 'rankByContinousIv'");
    view = finder.findRequiredView(source, R.id.rank_by_total_iv, "field 'rankByTotalIv'");
    target.rankByTotalIv = finder.castView(view, R.id.rank_by_total_iv, "field 'rankByTotalIv'");
    view = finder.findRequiredView(source, R.id.self_attend_rank_tv, "field 'selfAttendRankTv'");
    target.selfAttendRankTv = finder.castView(view, R.id.self_attend_rank_tv, "field 'selfAttendRankTv'");
    view = finder.findRequiredView(source, R.id.self_attend_time_tv, "field 'selfAttendTimeTv'");
    target.selfAttendTimeTv = finder.castView(view, R.id.self_attend_time_tv, "field 'selfAttendTimeTv'");
    view = finder.findRequiredView(source, R.id.rank_no_attend_tv, "field 'rankNoAttendTv'");
    target.rankNoAttendTv = finder.castView(view, R.id.rank_no_attend_tv, "field 'rankNoAttendTv'");
    view = finder.findRequiredView(source, R.id.history_list_btn, "field 'historyListBtn'");
    target.historyListBtn = finder.castView(view, R.id.history_list_btn, "field 'historyListBtn'");
    view = finder.findRequiredView(source, R.id.month_list_btn, "field 'monthListBtn'");
    target.monthListBtn = finder.castView(view, R.id.month_list_btn, "field 'monthListBtn'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding references
   * to its views. Listeners the activity put on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.actionbarLl = null;
    target.speedRankRv = null;
    target.seeMoreTv = null;
    target.rankNoTv = null;
    target.portraitIv = null;
    target.userNameTv = null;
    target.continousAttendTv = null;
    target.totalAttendTv = null;
    target.rankNoIv = null;
    target.totalRankRv = null;
    target.selfPortraitIv = null;
    target.speedRankEmptyTv = null;
    target.totalRankEmptyTv = null;
    target.scrollViewWithRecyler = null;
    target.ptrFrameLayout = null;
    target.rankByContinousTv = null;
    target.rankByTotalTv = null;
    target.rankByContinousIv = null;
    target.rankByTotalIv = null;
    target.selfAttendRankTv = null;
    target.selfAttendTimeTv = null;
    target.rankNoAttendTv = null;
    target.historyListBtn = null;
    target.monthListBtn = null;
  }
}
