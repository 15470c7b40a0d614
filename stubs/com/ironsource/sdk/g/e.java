// Stand-in for the ad SDK's internal error type.
package com.ironsource.sdk.g;

public class e {
}
