/*
 * Copies each non-empty user id from UserIdStorage into stored events through
 * EventDao.updateUserId. syncUserId builds that chain and drops the ids from its result, so
 * callers observe only completion or error.
 */
package app.events;

import app.common.RxUtils;
import app.db.EventDao;
import app.user.UserIdStorage;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UserIdSyncer {

    public final UserIdStorage userIdStorage;
    public final EventDao eventDao;

    public UserIdSyncer(UserIdStorage userIdStorage, EventDao eventDao) {
        Intrinsics.f(userIdStorage, "userIdStorage");
        Intrinsics.f(eventDao, "eventDao");
        this.userIdStorage = userIdStorage;
        this.eventDao = eventDao;
    }

    public final T7.b_2 syncUserId() {
        T7.b_2 completable = RxUtils.filterNotEmpty(userIdStorage.getUserIdObservable())
                .map(it -> extractUserId((Pair)it))
               .doOnNext(userId -> saveUserId(this,(String) userId))
                .subscribeOn(r8.a_2.c())
                .ignoreElements();
        Intrinsics.e(completable, "userIdStorage.userIdObse\u2026        .ignoreElements()");
        return completable;
    }

    /**
     * Takes the id string from the pair through c().
     */
    public static final String extractUserId(Pair it) {
        Intrinsics.f(it, "it");
        return (String)it.c();
    }

    /**
     * Receives the syncer as an argument because it is the static target of the doOnNext lambda.
     * Each arriving id is written to stored events through updateUserId.
     */
    public static final void saveUserId(UserIdSyncer syncer, String userId) {
        Intrinsics.f(syncer, "this$0");
        EventDao dao = syncer.eventDao;
        Intrinsics.e(userId, "it");
        dao.updateUserId(userId);
    }
}
