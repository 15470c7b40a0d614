// Stand-in for the ad SDK's logger types.
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag { API, ADAPTER_API, NETWORK, NATIVE, INTERNAL }
}
