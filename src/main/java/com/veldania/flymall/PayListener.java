/*
 * A callback with a single method, used to report a successful payment.
 */
package com.veldania.flymall;

public interface PayListener {
    public void paySuccess();
}
