// Stand-in for the ad SDK's impression data (not rebuilt): nothing creates one here.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
