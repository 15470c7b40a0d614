// Stand-in for the ad SDK's internal cache owner that b$1 reports to: its storage `d`.
package com.ironsource.sdk.h;

public final class b {
    public final d d = new d();
}
