/*
 * Replacement for the discreet-app-rate library's retry policy (not served): after how many
 * launches AppRate shows its prompt, the first time and again after it was hidden without an
 * answer ("remind me later").
 */
package fr.nicolaspomepuy.discreetapprate;

public enum RetryPolicy {

    /** First after initialLaunchCount launches, then every initialLaunchCount launches more. */
    INCREMENTAL;

    int launchesBeforeShowing(int timesShown, int initialLaunchCount) {
        return initialLaunchCount * (timesShown + 1);
    }
}
