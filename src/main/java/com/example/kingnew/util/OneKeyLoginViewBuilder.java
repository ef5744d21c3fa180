/*
 * Assembles the configuration for a one-key login authorization page. It creates an underlined
 * "other ways to log in" link and a grey "trial account" entry as plain TextViews, passes them
 * with click handlers into the chained configuration builder, and returns the object that builder
 * produces. The link opens the regular login screen. The trial entry is added only when logout is
 * false.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.user.aboutuser.ShanyanHelper;
import com.example.kingnew.user.aboutuser.UserLoginActivity;

import me.kingnew.zz.R;

/**
 * 一键登录布局构建器
 */
public class OneKeyLoginViewBuilder {

    /**
     * 创建一键登录布局对象
     *
     * @param context
     * @param logout 为true时不添加体验账号入口
     * @return
     */
    public static com.chuanglan.shanyan_sdk.e.a_2 createOneKeyLoginView(final Context context, boolean logout) {

        // The link uses dark opaque text at 16sp. Its RelativeLayout params center it horizontally
        // below a top margin.
        TextView textView = new TextView(context);
        textView.setText("其他方式登录");
        textView.setTextColor(0xff3a404c);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams otherLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLp.setMargins(0, com.chuanglan.shanyan_sdk.f.c_2.a(context, 280.0F), 0, 0);
        otherLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(otherLp);
        //设置一条底部横线
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // This entry uses lighter grey text on the bg_gray_com background and sits lower than the
        // link. It is padded left, top, right and bottom in that order.
        TextView experienceView = new TextView(context);
        experienceView.setText("体验账号 >>>");
        experienceView.setTextColor(0xff666666);
        experienceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        experienceView.setBackgroundResource(R.drawable.bg_gray_com);
        RelativeLayout.LayoutParams experLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        experLp.setMargins(0, com.chuanglan.shanyan_sdk.f.c_2.a(context, 446.0F), 0, 0);
        experLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        experienceView.setLayoutParams(experLp);

        experienceView.setPadding(
                com.chuanglan.shanyan_sdk.f.c_2.a(context, 20.0F), com.chuanglan.shanyan_sdk.f.c_2.a(context, 4.0F),
                com.chuanglan.shanyan_sdk.f.c_2.a(context, 18.0F), com.chuanglan.shanyan_sdk.f.c_2.a(context, 6.0F));


        // 授权页界面配置
        com.chuanglan.shanyan_sdk.e.a_2.a_3 configBuilder = new com.chuanglan.shanyan_sdk.e.a_2.a_3();
        configBuilder.a(Color.WHITE).a("")
                .b(0xff080808).b("")
                .c("ic_touxiang2").c(com.chuanglan.shanyan_sdk.f.c_2.a(context, 34.0F)).d(com.chuanglan.shanyan_sdk.f.c_2.a(context, 34.0F))
                .e(com.chuanglan.shanyan_sdk.f.c_2.a(context, 28.0F)).a(false)

                .f(0xff333333).g(com.chuanglan.shanyan_sdk.f.c_2.a(context, 52.0F))

                .l(0xff999999).k(com.chuanglan.shanyan_sdk.f.c_2.a(context, true) - com.chuanglan.shanyan_sdk.f.c_2.a(context, 56.0F))

                .d("本机号码一键登录")
                .i(context.getResources().getColor(R.color.color_white)).e("common_red_btn_bg")
                .h(com.chuanglan.shanyan_sdk.f.c_2.a(context, 72.0F))

                .a("用户协议与隐私政策", context.getString(R.string.url_usercontract_store))
                .a(0xff666666, 0xff0085d0)
                .j(30)

                // 其他方式登录入口
                .a(textView, false, false, new com.chuanglan.shanyan_sdk.d.c_2() {
                    @Override
                    public void a(Context context, View view) {
                        // 跳转登录逻辑
                        Intent loginIntent = new Intent(context, UserLoginActivity.class);
                        loginIntent.putExtra("isFromOneKeyLogin", true);
                        // CLEAR_TASK only takes effect together with NEW_TASK. Together they clear
                        // the task's existing activities so the login screen becomes its root, and
                        // NEW_TASK also lets a non-Activity context start it.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(loginIntent);
                        com.chuanglan.shanyan_sdk.a_2.a().e();
                    }
                });

        if (!logout) {
            // The handler uses the outer context captured at build time, not clickContext.
            // RepeatClickGuard.isRepeat() ignores a second tap within its 1000 ms default
            // interval, and because its state is static, any other default-key guarded call inside
            // that window also counts as the earlier tap.
            configBuilder.a(experienceView, false, false, new com.chuanglan.shanyan_sdk.d.c_2() {
                @Override
                public void a(Context clickContext, View view) {
                    // 体验账号登录
                    if (!RepeatClickGuard.isRepeat())
                        ShanyanHelper.startLogin(context);
                }
            });
        }

        // Building happens after the optional trial entry is added, so both views end up in the
        // returned configuration.
        return configBuilder.a();
    }

}
