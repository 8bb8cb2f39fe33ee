package app.location;

import android.location.Location;

public interface LocationCallback2 {
    /**
     * Receives a Location from a location lookup.
     */
    void onLocation(Location location);
}
