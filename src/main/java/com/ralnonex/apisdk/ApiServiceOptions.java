/*
 * Holds per-service settings for the API client, built through the nested Builder and then fixed.
 * The constructor copies every builder value into final fields, so changing a builder after
 * build() leaves options already built untouched. TVApi.createApiService reads the X-Request-Id
 * flag, and TVOkHttpCallback reads the retry limit, the retry-logging flag and the transaction-id
 * requirement.
 */
package com.ralnonex.apisdk;

public class ApiServiceOptions {
    /**
     * Starts from these defaults: no X-Request-Id generation, a 30 s connect timeout, 60 s
     * read/write and multipart timeouts, retry logging on, up to 5 retries and no transaction id
     * required. Each setter returns the builder for chaining and accepts any value without range
     * checks, so zero or negative numbers pass through as given.
     */
    public static class Builder {
        /**
         * This field is public, like needToSendLogWhenRetry and maxRetry, so these three can also
         * be assigned directly without their setters.
         */
        public boolean shouldGenerateXRequestId = false;
        private int connectionTimeoutSecond = 30;
        private int normalReadWriteTimeoutSecond = 60;
        private int multiplePartTimeoutSecond = 60;
        public boolean needToSendLogWhenRetry = true;
        /**
         * TVOkHttpCallback passes this value to its backoff policy together with the network error
         * type whenever a network failure occurs.
         */
        public int maxRetry = 5;
        /**
         * When true, TVOkHttpCallback emits retry log events only once TVApi holds a transaction
         * id.
         */
        private boolean needTransactionId = false;

        public ApiServiceOptions build() {
            return new ApiServiceOptions(this);
        }

        public Builder setShouldGenerateXRequestId(boolean shouldGenerateXRequestId) {
            this.shouldGenerateXRequestId = shouldGenerateXRequestId;
            return this;
        }

        public Builder setConnectionTimeoutSecond(int connectionTimeoutSecond) {
            this.connectionTimeoutSecond = connectionTimeoutSecond;
            return this;
        }

        public Builder setNormalReadWriteTimeoutSecond(int normalReadWriteTimeoutSecond) {
            this.normalReadWriteTimeoutSecond = normalReadWriteTimeoutSecond;
            return this;
        }

        public Builder setMultiplePartTimeoutSecond(int multiplePartTimeoutSecond) {
            this.multiplePartTimeoutSecond = multiplePartTimeoutSecond;
            return this;
        }

        public Builder setNeedToSendLogWhenRetry(boolean needToSendLogWhenRetry) {
            this.needToSendLogWhenRetry = needToSendLogWhenRetry;
            return this;
        }

        public Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public Builder setNeedTransactionId(boolean needTransactionId) {
            this.needTransactionId = needTransactionId;
            return this;
        }
    }

    private final boolean generateXRequestId;
    private final int connectionTimeoutSecond;
    private final int normalReadWriteTimeoutSecond;
    private final int multiplePartTimeoutSecond;
    private final boolean needToSendLogWhenRetry;
    private final int maxRetry;
    private final boolean needTransactionId;

    public ApiServiceOptions(Builder builder) {
        this.generateXRequestId = builder.shouldGenerateXRequestId;
        this.connectionTimeoutSecond = builder.connectionTimeoutSecond;
        this.normalReadWriteTimeoutSecond = builder.normalReadWriteTimeoutSecond;
        this.multiplePartTimeoutSecond = builder.multiplePartTimeoutSecond;
        this.needToSendLogWhenRetry = builder.needToSendLogWhenRetry;
        this.maxRetry = builder.maxRetry;
        this.needTransactionId = builder.needTransactionId;
    }

    public boolean isShouldGenerateXRequestId() {
        return generateXRequestId;
    }

    public int getConnectionTimeoutSecond() {
        return connectionTimeoutSecond;
    }

    public int getNormalReadWriteTimeoutSecond() {
        return normalReadWriteTimeoutSecond;
    }

    public int getMultiplePartTimeoutSecond() {
        return multiplePartTimeoutSecond;
    }

    public boolean isNeedToSendLogWhenRetry() {
        return needToSendLogWhenRetry;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isNeedTransactionId() {
        return needTransactionId;
    }
}
