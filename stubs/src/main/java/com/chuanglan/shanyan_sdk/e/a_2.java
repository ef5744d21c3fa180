// Stand-in for the Chuanglan Shanyan one-key login SDK (not served by any registry; its own names are not known, so the code's names are kept): the login page's look; no page is shown here, so the settings are not kept.
package com.chuanglan.shanyan_sdk.e;

import android.view.View;

import com.chuanglan.shanyan_sdk.d.c_2;

public class a_2 {

    /** Builder: nav colour a(int), nav text a(String), nav text colour b(int), back icon b(String), logo c(String)/c(int) width/d(int) height/e(int) offset/a(boolean) hidden, number colour f(int)/offset g(int), slogan colour l(int)/offset k(int), button text d(String)/colour i(int)/background e(String)/offset h(int), privacy a(String,String)/a(int,int)/offset j(int), added view a(View,boolean,boolean,c_2). */
    public static class a_3 {
        public a_3 a(int v) { return this; }
        public a_3 a(String v) { return this; }
        public a_3 a(boolean v) { return this; }
        public a_3 a(String name, String url) { return this; }
        public a_3 a(int baseColor, int linkColor) { return this; }
        public a_3 a(View view, boolean finish, boolean inTitle, c_2 listener) { return this; }
        public a_3 b(int v) { return this; }
        public a_3 b(String v) { return this; }
        public a_3 c(int v) { return this; }
        public a_3 c(String v) { return this; }
        public a_3 d(int v) { return this; }
        public a_3 d(String v) { return this; }
        public a_3 e(int v) { return this; }
        public a_3 e(String v) { return this; }
        public a_3 f(int v) { return this; }
        public a_3 g(int v) { return this; }
        public a_3 h(int v) { return this; }
        public a_3 i(int v) { return this; }
        public a_3 j(int v) { return this; }
        public a_3 k(int v) { return this; }
        public a_3 l(int v) { return this; }

        public a_2 a() { return new a_2(); }
    }
}
