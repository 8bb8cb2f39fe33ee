/*
 * Two independent countdowns from the same start. Each getter decrements before it returns, so
 * with attempt 3 successive calls return 2, 1, 0, -1.
 */
package com.norlanex.ekyc.model;

public class BiometricRetry {
    private int pos;
    private int customer;

    public BiometricRetry(int attempt) {
        this.pos = attempt;
        this.customer = attempt;
    }

    public int getCustomer() {
        customer = customer - 1;

        return customer;
    }

    public int getPos() {
        pos = pos - 1;
        return pos;
    }
}
