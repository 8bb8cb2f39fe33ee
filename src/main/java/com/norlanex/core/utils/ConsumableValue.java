package com.norlanex.core.utils;

/**
 * A wrapper for one-time consumable values. This allows the included value to be taken
 * only once. After it&#39;s been taken, this wrapper always returns <code>null</code>.
 * <![CDATA[
 * // consume first instance
 * ConsumableValue<String> v = new ConsumableValue<String>("test");
 * v.take(); // returns "test"
 * v.take(); // returns null
 *
 *
 * ]]>
 */
public class ConsumableValue<T> {
    private boolean consumed;
    private final T value;

    public ConsumableValue( final T value ) {
        this.value = value;
    }

    /**
     * The first call returns the value even if it is null, so a null result alone does not mean
     * the value was already taken.
     */
    public final T take() {
        if ( consumed ) {
            return null;
        }
        consumed = true;
        return value;
    }
}
