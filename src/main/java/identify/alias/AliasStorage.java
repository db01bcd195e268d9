package identify.alias;

import java.util.Map;

import w8.H_2;

import x1.e_2;

/**
 * Records an identity under a tag, together with extra values.
 */
public interface AliasStorage {
   void associateIdentity(e_2 identity, String tag, Map extras);

   abstract class Defaults {
      // Bit 4 of the mask means the extras were left out and default to an empty map.
      public static void associateIdentity(AliasStorage storage, e_2 identity, String tag, Map extras, int mask, Object marker) {
         // Any non-null marker throws, so every caller passes null.
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: associateIdentity");
         }
         storage.associateIdentity(identity, tag, (mask & 4) != 0 ? H_2.h() : extras);
      }
   }
}
