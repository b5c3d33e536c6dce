/*
 * A callback that carries no data, only the signal that a result arrived.
 */
package com.common.route.privacy;

public interface UmpResultListener {
    void onResult();
}
