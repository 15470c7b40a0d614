// Stand-in for the ad SDK's internal entry listener interface.
package com.ironsource.sdk.k;

public interface c {
    void a(com.ironsource.sdk.h.c entry);

    void a(com.ironsource.sdk.h.c entry, com.ironsource.sdk.g.e error);
}
