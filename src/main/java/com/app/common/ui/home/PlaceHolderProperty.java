/*
 * Wraps one HomeFragment so its placeHolder value can be read and replaced through a Kotlin
 * property reference, with get and set passing straight to the fragment's static accessors.
 */
package com.app.common.ui.home;

import com.bumptech.glide.RequestBuilder;

import com.pelbenex.insave.ui.fragment.HomeFragment;

import kotlin.Metadata;
import kotlin.jvm.internal.MutablePropertyReference0Impl;

import org.jetbrains.annotations.Nullable;

// Bound reference to the placeHolder property of a HomeFragment.
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class PlaceHolderProperty extends MutablePropertyReference0Impl {
    public PlaceHolderProperty(HomeFragment homeFragment) {
        super(homeFragment, HomeFragment.class, "placeHolder", "getPlaceHolder()Lcom/bumptech/glide/RequestBuilder;", 0);
    }

    @Override
    @Nullable
    public Object get() {
        return HomeFragment.getPlaceHolder((HomeFragment) receiver);
    }

    @Override
    public void set(@Nullable Object obj) {
        // The cast throws ClassCastException if the value is not a RequestBuilder; null passes
        // through unchanged.
        HomeFragment.setPlaceHolder((HomeFragment) receiver, (RequestBuilder) obj);
    }
}
