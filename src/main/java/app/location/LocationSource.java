/*
 * A marker type for location sources; NullLocation is its singleton implementation with no
 * members.
 */
package app.location;

import org.jetbrains.annotations.NotNull;

public interface LocationSource {

  final class NullLocation implements LocationSource {
    @NotNull public static final NullLocation INSTANCE = new NullLocation();

    private NullLocation() {}
  }
}
