package com.ironsource.a;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Built from a_2; fields are copied from the builder at construction.
 */
public final class a {
    public String a;
    public boolean b;
    public String c;
    public d d;
    public boolean e = false;
    public ArrayList<Pair<String, String>> f;

    public a(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        // A new list is made, so later changes to the builder's list do not reach this object. If
        // the builder's f was set to null, this f stays null.
        if (builder.f != null) {
            this.f = new ArrayList<>(builder.f);
        }

    }

    public static final class a_2 {
        public String a = "";
        public boolean b = false;
        public String c = "POST";
        public d d;
        public boolean e = false;
        public ArrayList<Pair<String, String>> f = new ArrayList<>();

        /**
         * A null or empty url leaves a at its default.
         */
        public a_2(String url) {
            if (url != null && !url.isEmpty()) {
                this.a = url;
            }

        }
    }
}
