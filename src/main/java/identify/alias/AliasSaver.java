/*
 * Passes each Alias in a list to its AliasStorage with the alias's identity (run through f_2.c)
 * and tag, leaving extras unset so AliasStorage.Defaults supplies them.
 */
package identify.alias;

import K8.l_2;

import com.permutive.android.Alias;

import java.util.List;

import x1.f_2;

public final class AliasSaver {
   public final AliasStorage storage;

   public AliasSaver(AliasStorage aliasStorage) {
      l_2.f(aliasStorage, "aliasStorage");
      this.storage = aliasStorage;
   }

   public final void saveAliases(List aliases) {
      l_2.f(aliases, "aliases");
      for (Alias alias : (List<Alias>) aliases) {
         AliasStorage.Defaults.associateIdentity(storage, f_2.c(alias.getIdentity()), alias.getTag(), null, 4, null);
      }
   }
}
