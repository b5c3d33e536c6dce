/*
 * Keeps one process-wide atomic flag and a shared callback that clears it whenever any result
 * event arrives.
 */
package com.inmobi.media

import java.util.concurrent.atomic.AtomicBoolean

class ResultEvent

class SyncStateHolder {
    companion object {
        @JvmField
        val flag = AtomicBoolean()
    }

    class FlagResetCallback : (ResultEvent) -> Unit {
        companion object {
            @JvmField
            val instance = FlagResetCallback()
        }

        override fun invoke(resultEvent: ResultEvent) {
            // The event's contents are ignored; every delivery resets the flag.
            flag.set(false)
        }
    }
}
