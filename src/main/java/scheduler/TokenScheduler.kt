package scheduler

import scheduler.Launcher
import scheduler.Token
import scheduler.RunnableScheduler
import java.util.concurrent.TimeUnit

/**
 * A [TokenScheduler] notifies a [Launcher] about a token once [delayMillis] has passed since the
 * token was scheduled, unless the token is cancelled before that.
 *
 * @param [runnableScheduler] the internal runtime scheduler
 * @param [launcher] the [Launcher] that will be informed to initiate a scheduled action
 */
class TokenScheduler @JvmOverloads constructor(
    val runnableScheduler: RunnableScheduler,
    val launcher: Launcher,
    val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Object()
    private val pending: MutableMap<Token, Runnable> = mutableMapOf()

    /**
     * Removing the entry under the lock hands the runnable to one caller only, so concurrent
     * cancels remove it from the scheduler at most once. A token that is not pending is ignored.
     */
    fun cancel(token: Token) {
        val existing = synchronized(lock) {
            pending.remove(token)
        }
        if (existing != null) {
            runnableScheduler.remove(existing)
        }
    }

    fun schedule(token: Token) {
        val runnable = Runnable { launcher.launch(token, 3) }
        // The entry is stored before posting, so a cancel that follows this call can find the
        // runnable.
        val previous = synchronized(lock) {
            pending.put(token, runnable)
        }
        if (previous != null) {
            runnableScheduler.remove(previous)
        }
        runnableScheduler.postDelayed(
            delayMillis = delayMillis,
            runnable = runnable
        )
    }
}
