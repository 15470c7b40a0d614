/*
 * Wraps another callback: the one-argument call is forwarded, then the entry's name is stored in
 * the owner's d with the current millisecond time as lastReferencedTime, while the error call is
 * only forwarded.
 */
package com.ironsource.sdk.h;

import org.json.JSONObject;

public final class b$1 implements com.ironsource.sdk.k.c {
    private b storage;
    private com.ironsource.sdk.k.c listener;

    public b$1(b owner, com.ironsource.sdk.k.c callback) {
        storage = owner;
        listener = callback;
    }

    @Override
    public final void a(c entry) {
        listener.a(entry);
        // Any exception from building or storing the timestamp is printed and swallowed, so the
        // listener, already notified, sees no failure.
        try {
            // Records when the entry was last used
            JSONObject props = new JSONObject() {{
                put ("lastReferencedTime", System.currentTimeMillis());
            }};

            storage.d.a(entry.getName(), props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(c entry, com.ironsource.sdk.g.e error) {
        listener.a(entry, error);
    }
}
