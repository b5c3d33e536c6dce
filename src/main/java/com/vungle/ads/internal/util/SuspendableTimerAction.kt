package com.vungle.ads.internal.util

/**
 * A no-op function that does nothing.
 */
internal object SuspendableTimerAction : () -> Unit {
    private fun doNothing() {

    }

    /**
     * Has no effect, so it can fill any () -> Unit parameter.
     */
    override fun invoke() {
        this.doNothing()
    }
}
