package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParamsHolder extends GeneratedMessageLite<ParamsHolder, ParamsHolder.Builder> implements ParamsHolderOrBuilder {
    private static final ParamsHolder DEFAULT_INSTANCE = new ParamsHolder();
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile Parser<ParamsHolder> PARSER;
    private KeyParams params_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ParamsHolder.class, DEFAULT_INSTANCE);
    }

    private ParamsHolder() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ParamsHolder();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // The lite runtime's field info: one message field, params_, number 2.
                Object[] objects = {"params_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\t", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ParamsHolder> parser = PARSER;
                if (parser == null) {
                    synchronized (ParamsHolder.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ParamsHolder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ParamsHolder defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ParamsHolder parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static void setParams(ParamsHolder paramsHolder, KeyParams keyParams) {
        paramsHolder.setParamsValue(keyParams);
    }

    private void setParamsValue(KeyParams value) {
        value.getClass();
        params_ = value;
    }

    @Override
    public final boolean hasParams() {
        return this.params_ != null;
    }

    @Override
    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        return keyParams == null ? KeyParams.getDefaultInstance() : keyParams;
    }

    public static void clearParams(ParamsHolder paramsHolder) {
        paramsHolder.clearParamsValue();
    }

    private void clearParamsValue() {
        params_ = null;
    }

    public static void mergeParams(ParamsHolder paramsHolder, KeyParams keyParams) {
        paramsHolder.mergeParamsValue(keyParams);
    }

    private void mergeParamsValue(KeyParams value) {
        value.getClass();
        KeyParams current = this.params_;
        if (current != null && current != KeyParams.getDefaultInstance()) {
            this.params_ = KeyParams.newBuilder(this.params_).mergeFrom(value).buildPartial();
        } else {
            this.params_ = value;
        }
    }

    public static Builder newBuilder(ParamsHolder paramsHolder) {
        return DEFAULT_INSTANCE.createBuilder(paramsHolder);
    }

    public static ParamsHolder parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ParamsHolder parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ParamsHolder parseFrom(CodedInputStream codedInputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ParamsHolder parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static ParamsHolder parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParamsHolder parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParamsHolder parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParamsHolder parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParamsHolder parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ParamsHolder parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ParamsHolder parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<ParamsHolder> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ParamsHolder, ParamsHolder.Builder> implements ParamsHolderOrBuilder {
        private Builder() {
            super(ParamsHolder.getDefaultInstance());
        }

        public final Builder setParams(KeyParams keyParams) {
            copyOnWrite();
            ParamsHolder.setParams(instance, keyParams);
            return this;
        }

        @Override
        public final boolean hasParams() {
            return instance.hasParams();
        }

        public final Builder setParams(KeyParams.Builder builderForValue) {
            copyOnWrite();
            ParamsHolder.setParams(instance, builderForValue.build());
            return this;
        }

        @Override
        public final KeyParams getParams() {
            return instance.getParams();
        }

        public final Builder clearParams() {
            copyOnWrite();
            ParamsHolder.clearParams(instance);
            return this;
        }

        public final Builder mergeParams(KeyParams keyParams) {
            copyOnWrite();
            ParamsHolder.mergeParams(instance, keyParams);
            return this;
        }
    }
}
