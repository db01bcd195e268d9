/*
 * Sends stored aliases, plus identities from alias providers whose tag matches one of them, to the
 * identify API and keeps the user id the API returns. Aliases come from the dao. publishAliases
 * publishes each non-empty list in turn and hands each request to the network error handler's
 * retryWhenConnected. loadAliases identifies once and yields the aliases that were sent. Both go
 * through identify, which builds an IdentifyBody from the current user id and the numbered alias
 * identities, turns the response or error into a result, stores a returned id and logs the
 * outcome. userIdStorage is the shared state: its id goes into every request and is replaced by
 * each id the API returns.
 */
package identify.alias;

import app.network.NetworkErrorHandler;
import app.storage.ApiLoggingKt;
import app.storage.FlowableLoggingKt;
import app.storage.HttpErrors;
import com.permutive.android.identify.api.IdentifyApi;
import com.permutive.android.identify.api.model.AliasIdentity;
import com.permutive.android.identify.api.model.IdentifyBody;
import com.permutive.android.identify.api.model.IdentifyResponse;
import com.squareup.moshi.JsonAdapter;

import db.AliasDao;

import entity.AliasEntity;

import logging.Logger;

import provider.AliasProvider;

import K8.l_2;
import K8.m_2;

import T7.E_2;

import v8.k_2;

import w8.p_2;
import w8.q_2;
import w8.x_2;

import x1.b_2;
import x1.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class IdentityPublisher {
   public final IdentifyApi api;
   /**
    * AliasProvider instances; matchingProviders only takes those whose tag matches a stored alias
    * and turns them into entries.
    */
   public final List aliasProviders;
   /**
    * Read for each identify request and overwritten by storeUserId when a response carries a user
    * id.
    */
   public final UserIdStorage userIdStorage;
   /**
    * Given to HttpErrors.mapError in toFailure when the identify call fails.
    */
   public final JsonAdapter errorAdapter;
   /**
    * Source of the AliasEntity lists for both publishAliases and loadAliases.
    */
   public final AliasDao dao;
   public final NetworkErrorHandler networkErrorHandler;
   public final Logger logger;

   public IdentityPublisher(IdentifyApi api, List aliasProviders, UserIdStorage userIdStorage, JsonAdapter errorAdapter, AliasDao dao, NetworkErrorHandler networkErrorHandler, Logger logger) {
      l_2.f(api, "api");
      l_2.f(aliasProviders, "aliasProviders");
      l_2.f(userIdStorage, "userIdStorage");
      l_2.f(errorAdapter, "errorAdapter");
      l_2.f(dao, "dao");
      l_2.f(networkErrorHandler, "networkErrorHandler");
      l_2.f(logger, "logger");
      this.api = api;
      this.aliasProviders = aliasProviders;
      this.userIdStorage = userIdStorage;
      this.errorAdapter = errorAdapter;
      this.dao = dao;
      this.networkErrorHandler = networkErrorHandler;
      this.logger = logger;
   }

   /**
    * Last step chained in identify. A result holding a user id is logged at debug level through
    * AliasPublishedMessage. A result holding a Throwable is logged as an error with
    * PublishErrorMessage. Any other result type throws k_2.
    */
   public static final void logPublishResult(IdentityPublisher publisher, x1.a_2 result) {
      l_2.f(publisher, "this$0");
      if (result instanceof x1.a_2.c_2) {
         String userId = (String) ((x1.a_2.c_2) result).d();
         final class AliasPublishedMessage extends m_2 implements J8.a_2 {
            public AliasPublishedMessage() {
               super(0);
            }

            @Override
            public final String a() {
               return l_2.n("Alias published: ", userId);
            }
         }
         Logger.Defaults.debug(publisher.logger, null, new AliasPublishedMessage(), 1, null);
      } else {
         if (!(result instanceof x1.a_2.b_2)) {
            throw new k_2();
         }
         Throwable error = (Throwable) ((x1.a_2.b_2) result).d();
         publisher.logger.error(error, PublishErrorMessage.INSTANCE);
      }
   }

   /**
    * The response id becomes the user id that storeUserId and logPublishResult receive.
    */
   public static final x1.a_2 toSuccess(IdentifyResponse it) {
      l_2.f(it, "it");
      return x1.a_2.a.b(it.getId());
   }

   /**
    * A failed call's Throwable is replaced by whatever HttpErrors.mapError derives with
    * errorAdapter, wrapped as a result, so later steps see it as a value.
    */
   public static final x1.a_2 toFailure(IdentityPublisher publisher, Throwable it) {
      l_2.f(publisher, "this$0");
      l_2.f(it, "it");
      return x1.a_2.a.a(HttpErrors.mapError(it, publisher.errorAdapter));
   }

   /**
    * Only a user-id result changes state: it is logged and written to userIdStorage, so the next
    * identify sends it. A Throwable result is unpacked but left alone here, because
    * logPublishResult logs it.
    */
   public static final void storeUserId(IdentityPublisher publisher, x1.a_2 result) {
      l_2.f(publisher, "this$0");
      if (result instanceof x1.a_2.c_2) {
         String userId = (String) ((x1.a_2.c_2) result).d();
         final class IdentifiedAliasMessage extends m_2 implements J8.a_2 {
            public IdentifiedAliasMessage() {
               super(0);
            }

            @Override
            public final String a() {
               return l_2.n("Identified alias: ", userId);
            }
         }
         Logger.Defaults.debug(publisher.logger, null, new IdentifiedAliasMessage(), 1, null);
         publisher.userIdStorage.setUserId(userId);
      } else {
         if (!(result instanceof x1.a_2.b_2)) {
            throw new k_2();
         }
         Throwable error = (Throwable) ((x1.a_2.b_2) result).d();
      }
   }

   /**
    * Predicate used by publishAliases; false for an empty list, true otherwise.
    */
   public static final boolean isNotEmpty(List it) {
      l_2.f(it, "it");
      return !((Collection) it).isEmpty();
   }

   /**
    * Runs once per alias list in publishAliases: identifies with the currently stored user id and
    * passes networkErrorHandler.retryWhenConnected() to the resulting call.
    */
   public static final E_2 publish(IdentityPublisher publisher, List aliases) {
      l_2.f(publisher, "this$0");
      l_2.f(aliases, "aliases");
      return publisher.identify(publisher.userIdStorage.getUserId(), aliases).e(publisher.networkErrorHandler.retryWhenConnected());
   }

   /**
    * Used by loadAliases. An empty list gives a value built from p_2.k() without calling the API.
    * Any other list is identified and its result mapped through aliasesOrEmpty.
    */
   public static final E_2 identifyIfAny(IdentityPublisher publisher, List aliases) {
      l_2.f(publisher, "this$0");
      l_2.f(aliases, "aliases");
      return aliases.isEmpty() ? T7.A_2.u(p_2.k())
            : publisher.identify(publisher.userIdStorage.getUserId(), aliases).v(result -> aliasesOrEmpty(aliases, (x1.a_2) result));
   }

   /**
    * StoredAliases maps a returned user id back to the list that was sent, and EmptyAliases is the
    * alternative given to b_2.b. For example, sending two aliases and getting an id back yields
    * those same two aliases.
    */
   public static final List aliasesOrEmpty(List aliases, x1.a_2 it) {
      l_2.f(aliases, "$aliases");
      l_2.f(it, "it");
      final class StoredAliases extends m_2 implements J8.l_2 {
         public StoredAliases() {
            super(1);
         }

         /**
          * The user id is ignored; only the captured aliases are returned.
          */
         public final List c(String userId) {
            l_2.f(userId, "it");
            return aliases;
         }

         @Override
         public Object invoke(Object o) {
            return c((String) o);
         }
      }
      return (List) b_2.b(it.a(new StoredAliases()), EmptyAliases.INSTANCE);
   }

   /**
    * loadAliases' error handler: the Throwable is discarded and p_2.k() is returned in its place.
    */
   public static final List emptyOnError(Throwable it) {
      l_2.f(it, "it");
      return p_2.k();
   }

   /**
    * Copies each AliasEntity's tag and identity into an AliasEntry, keeping list order, so dao
    * rows and provider values share one type.
    */
   public final List toAliasEntries(List list) {
      Iterable iterable = (Iterable) list;
      ArrayList entries = new ArrayList<>(q_2.t(iterable, 10));
      for (AliasEntity entity : (Iterable<AliasEntity>) iterable) {
         entries.add(new AliasEntry(entity.getTag(), entity.getIdentity()));
      }
      return entries;
   }

   // Stored aliases come first, then those of matching providers; each is numbered by its position.
   public final List toAliasIdentities(List list) {
      Iterable iterable = (Iterable) x_2.W((Collection) toAliasEntries(list), (Iterable) matchingProviders(list));
      ArrayList identities = new ArrayList<>(q_2.t(iterable, 10));
      // Each element's position becomes its AliasIdentity index. With two stored aliases and one
      // matching provider, the provider's identity gets index 2.
      int index = 0;
      for (Object o : iterable) {
         int next = index + 1;
         if (index < 0) {
            p_2.s();
         }
         AliasEntry entry = (AliasEntry) o;
         String tag = entry.getTag();
         String identity = entry.getIdentity();
         // AliasIdentity takes identity before tag, the reverse of AliasEntry's argument order.
         identities.add(new AliasIdentity(identity, tag, index));
         index = next;
      }
      return identities;
   }

   /**
    * Shared request path for publish and identifyIfAny. Failures are logged with
    * IdentifyFailureMessage and "setting identity", and successes with IdentifiedMessage.
    * toSuccess or toFailure then turns the response or error into a result, and storeUserId is
    * chained before logPublishResult.
    */
   public final T7.A_2 identify(String userId, List aliases) {
      // toAliasIdentities receives the raw AliasEntity list; the entries from matching providers
      // are added inside it.
      T7.A_2 request = api.identify(new IdentifyBody(userId, toAliasIdentities(aliases))).e(NetworkErrorHandler.Defaults.logError(networkErrorHandler, false, new IdentifyFailureMessage(userId, aliases), 1, null));
      l_2.e(request, "userId: String,\n        \u2026Id, aliases: $aliases\" })");
      T7.A_2 result = ApiLoggingKt.logOnSuccess(ApiLoggingKt.logOnError(request, logger, "setting identity"), logger, new IdentifiedMessage(aliases))
            .v(response -> toSuccess((IdentifyResponse) response))
            .y(error -> toFailure(this, (Throwable) error))
            .j(outcome -> storeUserId(this, (x1.a_2) outcome))
            .j(outcome -> logPublishResult(this, (x1.a_2) outcome));
      l_2.e(result, "userId: String,\n        \u2026          )\n            }");
      return result;
   }

   /**
    * ProviderMatcher, built for the given aliases, and then ProviderToEntry are applied to
    * aliasProviders, and the outcome is collected as a list of AliasEntry.
    */
   public final List matchingProviders(List list) {
      return R8.m_2.v(R8.m_2.s(R8.m_2.k(x_2.D((Iterable) aliasProviders), new ProviderMatcher(list)), ProviderToEntry.INSTANCE));
   }

   /**
    * The dao's alias lists, with initial handed to S, pass through isNotEmpty so empty lists are
    * dropped. Each remaining list goes through publish with concatMapSingle, so one request waits
    * for the one before it. ignoreElements leaves only completion or error in the returned
    * completable.
    */
   public final T7.b_2 publishAliases(List initial) {
      l_2.f(initial, "initial");
      T7.i_2 aliases = dao.aliases().S(initial).j().R(1L).t(list -> isNotEmpty((List) list));
      l_2.e(aliases, "dao.aliases()\n          \u2026ilter { it.isNotEmpty() }");
      T7.b_2 completable = FlowableLoggingKt.logOnError(aliases, logger, "Attempting to publish aliases").c0()
            .concatMapSingle(list -> publish(this, (List) list)).ignoreElements();
      l_2.e(completable, "dao.aliases()\n          \u2026        .ignoreElements()");
      return completable;
   }

   /**
    * One-shot variant: the dao's alias list goes through identifyIfAny, p_2.k() is handed to u,
    * and any error is replaced through emptyOnError.
    */
   public final T7.A_2 loadAliases() {
      T7.A_2 result = dao.aliases().C(list -> identifyIfAny(this, (List) list)).u(p_2.k())
            .y(error -> emptyOnError((Throwable) error));
      l_2.e(result, "dao.aliases()\n          \u2026rorReturn { emptyList() }");
      return result;
   }

   /**
    * Common pair of tag and identity that dao aliases and provider values are merged into before
    * numbering.
    */
   public static final class AliasEntry {
      public final String tag;
      public final String identity;

      public AliasEntry(String tag, String identity) {
         l_2.f(tag, "tag");
         l_2.f(identity, "identity");
         this.tag = tag;
         this.identity = identity;
      }

      public final String getIdentity() {
         return identity;
      }

      public final String getTag() {
         return tag;
      }

      /**
       * Compares tag and identity only; hashCode uses the same two fields, so equal entries hash
       * alike.
       */
      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof AliasEntry)) {
            return false;
         }
         AliasEntry other = (AliasEntry) o;
         if (!l_2.a(tag, other.tag)) {
            return false;
         }
         if (!l_2.a(identity, other.identity)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return tag.hashCode() * 31 + identity.hashCode();
      }

      @Override
      public String toString() {
         return "AliasEntry(tag=" + tag + ", identity=" + identity + ")";
      }
   }

   /**
    * Log text for a failed identify, holding the user id and aliases captured when identify was
    * called.
    */
   public static final class IdentifyFailureMessage extends m_2 implements J8.a_2 {
      public final String userId;
      public final List aliases;

      public IdentifyFailureMessage(String userId, List aliases) {
         super(0);
         this.userId = userId;
         this.aliases = aliases;
      }

      @Override
      public final String a() {
         return "Cannot identify aliases (userId: " + userId + ", aliases: " + String.valueOf(aliases);
      }
   }

   public static final class IdentifiedMessage extends m_2 implements J8.l_2 {
      public final List aliases;

      public IdentifiedMessage(List aliases) {
         super(1);
         this.aliases = aliases;
      }

      /**
       * The response argument is unused; the text comes from the aliases given at construction,
       * with TagSelector reducing each AliasEntity to its tag.
       */
      public final String c(IdentifyResponse response) {
         return l_2.n("Identified user with aliases: ",
               x_2.S((Iterable) aliases, ", ", null, null, 0, null, TagSelector.INSTANCE, 30, null));
      }

      @Override
      public Object invoke(Object o) {
         return c((IdentifyResponse) o);
      }

      public static final class TagSelector extends m_2 implements J8.l_2 {
         public static final TagSelector INSTANCE = new TagSelector();

         public TagSelector() {
            super(1);
         }

         public final CharSequence c(AliasEntity it) {
            l_2.f(it, "it");
            return it.getTag();
         }

         @Override
         public Object invoke(Object o) {
            return c((AliasEntity) o);
         }
      }
   }

   /**
    * Shared message for the Throwable branch of logPublishResult.
    */
   public static final class PublishErrorMessage extends m_2 implements J8.a_2 {
      public static final PublishErrorMessage INSTANCE = new PublishErrorMessage();

      public PublishErrorMessage() {
         super(0);
      }

      @Override
      public final String a() {
         return "Error publishing alias";
      }
   }

   // Keeps a provider only if one of the given aliases has the same tag.
   public static final class ProviderMatcher extends m_2 implements J8.l_2 {
      public final List aliases;

      public ProviderMatcher(List aliases) {
         super(1);
         this.aliases = aliases;
      }

      /**
       * An empty collection skips the loop and returns false. Otherwise the iterator is walked
       * until an alias tag matches the provider's tag, returning true, or it runs out, returning
       * false. For example, aliases tagged a and b with provider tag b give true.
       */
      public final Boolean c(AliasProvider provider) {
         l_2.f(provider, "provider");
         Iterable iterable = (Iterable) aliases;
         boolean isCollection = iterable instanceof Collection;
         boolean matched = false;
         if (!isCollection || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();
            do {
               if (!iterator.hasNext()) {
                  return matched;
               }
            } while (!l_2.a(((AliasEntity) iterator.next()).getTag(), provider.getTag()));
            matched = true;
         }
         return matched;
      }

      @Override
      public Object invoke(Object o) {
         return c((AliasProvider) o);
      }
   }

   // Turns a provider into an entry, or null when it has no identity.
   public static final class ProviderToEntry extends m_2 implements J8.l_2 {
      public static final ProviderToEntry INSTANCE = new ProviderToEntry();

      public ProviderToEntry() {
         super(1);
      }

      public final AliasEntry c(AliasProvider provider) {
         l_2.f(provider, "provider");
         // f_2.c wraps the provider's identity, EntryFactory pairs that identity with the
         // provider's tag, and the value from e() is cast to AliasEntry.
         return (AliasEntry) f_2.c(provider.getIdentity()).c(new EntryFactory(provider)).e();
      }

      @Override
      public Object invoke(Object o) {
         return c((AliasProvider) o);
      }

      public static final class EntryFactory extends m_2 implements J8.l_2 {
         /**
          * Kept so its tag can be paired with the identity string handed to c.
          */
         public final AliasProvider provider;

         public EntryFactory(AliasProvider provider) {
            super(1);
            this.provider = provider;
         }

         public final AliasEntry c(String it) {
            l_2.f(it, "it");
            return new AliasEntry(provider.getTag(), it);
         }

         @Override
         public Object invoke(Object o) {
            return c((String) o);
         }
      }
   }

   /**
    * Alternative passed to b_2.b in aliasesOrEmpty; supplies p_2.k().
    */
   public static final class EmptyAliases extends m_2 implements J8.a_2 {
      public static final EmptyAliases INSTANCE = new EmptyAliases();

      public EmptyAliases() {
         super(0);
      }

      @Override
      public final List a() {
         return p_2.k();
      }
   }
}
