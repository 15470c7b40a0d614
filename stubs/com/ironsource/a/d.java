// Stand-in for the ad SDK's internal type held by com.ironsource.a.a.
package com.ironsource.a;

public class d {
}
