/*
 * Computes exponential retry delays, capped at 3000 ms, and counts attempts for one error type at
 * a time. canRetry stays false until update sets a positive maximum, since maxAttempts starts at
 * 0.
 */
package com.ralnonex.apisdk;

public class BackoffPolicy {
	public static final int DEFAULT_INITIAL_DELAY_MS = 500;

	public static final float DEFAULT_BACKOFF_FACTOR = 1.5f;

	public final static float MAX_DELAY_MS = 3000.0f; // 3 seconds

	private float backoffFactor;
	private int initialDelay;

	public int attempt = 0;

	private ErrorType lastErrorType;

	private int maxAttempts;

	public BackoffPolicy() {
		initialDelay = DEFAULT_INITIAL_DELAY_MS;
		backoffFactor = DEFAULT_BACKOFF_FACTOR;
	}

	public BackoffPolicy(
			int initialRetryDelay,
			float retryBackoffFactor
	) {
		this.initialDelay = initialRetryDelay;
		this.backoffFactor = retryBackoffFactor;
	}

	/**
	 * Get the delay before retrying in milliseconds.
	 */
	public int nextDelay() {
		// Delay is initialDelay times factor to the power attempt minus 1, so with defaults
		// attempts 1 to 5 give 500, 750, 1125, 1687 and 2531 ms, and attempt 6 is capped at 3000.
		return (int) Math.min(
				MAX_DELAY_MS,
				Math.max(
						0.0,
						initialDelay * Math.pow(backoffFactor, (attempt - 1))
				)
		);
	}

	public enum ErrorType {NETWORK, INTERNAL_SERVER}

	public void update(ErrorType errorType, int maxAttempts) {
		// The count resets only when the error type changes.
		if (lastErrorType != errorType) {
			this.maxAttempts = maxAttempts;
			this.lastErrorType = errorType;
			this.attempt = 0;
		}
	}

	public boolean canRetry() {
		return attempt < maxAttempts;
	}
}
