// Stand-in for the ad SDK's internal storage: properties kept per entry name.
package com.ironsource.sdk.h;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class d {
    public final Map<String, JSONObject> entries = new HashMap<>();

    public void a(String name, JSONObject properties) {
        entries.put(name, properties);
    }
}
