/*
 * Single-method callback that delivers either an ID token or an error string.
 */
package com.norvolor.google.signintools;

public interface StringCallback {
    void invoke(String value);
}
