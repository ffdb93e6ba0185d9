/*
 * Single-method callback: implementers receive each Result, so a lambda can implement it.
 */
package app.callbacks;

import results.Result;

public interface ResultCallback {
    void onResult(Result result);
}
