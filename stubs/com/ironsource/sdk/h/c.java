// Stand-in for the ad SDK's internal cache entry: a named file.
package com.ironsource.sdk.h;

public class c {
    private final String name;

    public c(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
