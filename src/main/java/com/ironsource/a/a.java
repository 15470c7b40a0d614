package com.ironsource.a;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Built from a_2; fields are copied from the builder at construction.
 */
public final class a {
    public String LkcXAp;
    public boolean b;
    public String petopVU7o;
    public d xwnhw28;
    public boolean t8yzRq = false;
    public ArrayList<Pair<String, String>> v0GTWB;

    public a(a_2 builder) {
        this.LkcXAp = builder.LkcXAp;
        this.b = builder.b;
        this.petopVU7o = builder.c;
        this.xwnhw28 = builder.d;
        this.t8yzRq = builder.e;
        // A new list is made, so later changes to the builder's list do not reach this object. If
        // f was set to null, v0GTWB stays null.
        if (builder.f != null) {
            this.v0GTWB = new ArrayList<>(builder.f);
        }

    }

    public static final class a_2 {
        public String LkcXAp = "";
        public boolean b = false;
        public String c = "POST";
        public d d;
        public boolean e = false;
        public ArrayList<Pair<String, String>> f = new ArrayList<>();

        /**
         * A null or empty url leaves LkcXAp at its default.
         */
        public a_2(String url) {
            if (url != null && !url.isEmpty()) {
                this.LkcXAp = url;
            }

        }
    }
}
