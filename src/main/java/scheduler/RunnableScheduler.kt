package scheduler

/**
 * Runs a [Runnable] after a delay, and takes back one that has not run yet.
 */
interface RunnableScheduler {
    fun postDelayed(delayMillis: Long, runnable: Runnable)

    fun remove(runnable: Runnable)
}
