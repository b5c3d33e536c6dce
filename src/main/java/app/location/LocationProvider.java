/*
 * Supplies a Location, and the result may be null.
 */
package app.location;

import org.jetbrains.annotations.Nullable;

public interface LocationProvider {
  @Nullable Location getLocation();
}
