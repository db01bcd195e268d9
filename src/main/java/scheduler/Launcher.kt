package scheduler

/**
 * Told by [TokenScheduler] to start the action scheduled for a token; the second argument is the
 * number of attempts the action may take.
 */
interface Launcher {
    fun launch(token: Token, attempts: Int)
}
