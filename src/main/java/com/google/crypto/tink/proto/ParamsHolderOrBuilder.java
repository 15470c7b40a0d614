/*
 * Reads a message's KeyParams field and whether that field is set.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public interface ParamsHolderOrBuilder extends MessageLiteOrBuilder {
    boolean hasParams();

    KeyParams getParams();
}
