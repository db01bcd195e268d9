package scheduler

/**
 * What [TokenScheduler] schedules and cancels; equal tokens name the same pending action.
 */
data class Token(val id: String)
