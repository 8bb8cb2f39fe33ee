/*
 * Single-method listener that receives a Location.
 */
package app.location;

import android.location.Location;

public interface LocationCallback {
    void onLocation(Location location);
}
