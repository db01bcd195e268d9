/*
 * Keeps one latest fetch time tied to a user id in a KeyedValue, stored as a (userId, date) pair.
 */
package app.events;

import app.storage.KeyedValue;

import java.util.Date;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import x1.f_2;

public final class FetchTimeRepository implements FetchTimeStore {

    public final KeyedValue latestFetchedEventTimeRepository;

    public FetchTimeRepository(KeyedValue latestFetchedEventTimeRepository) {
        Intrinsics.f(latestFetchedEventTimeRepository, "latestFetchedEventTimeRepository");
        this.latestFetchedEventTimeRepository = latestFetchedEventTimeRepository;
    }

    /**
     * The stored pair goes through UserIdMatcher for userId and then DateExtractor, so only a pair
     * saved for this user yields its date.
     */
    @Override
    public Date getFetchTime(String userId) {
        Intrinsics.f(userId, "userId");
        return (Date)f_2.c(this.latestFetchedEventTimeRepository.get())
                .a(new UserIdMatcher(userId))
                .c(DateExtractor.INSTANCE)
                .e();
    }

    @Override
    public void setFetchTime(String userId, Date fetchTime) {
        Intrinsics.f(userId, "userId");
        // A null fetchTime stores null in place of a pair.
        this.latestFetchedEventTimeRepository.setValue(fetchTime == null ? null : new Pair(userId, fetchTime));
    }
}
