package com.norlanex.smartpromo.session;

import com.norlanex.core.model.SmartUser;

/**
 * What the promoter's screens share while the home is open: the retailer whose attendance OTP was
 * asked for (SmartUser's promoter retailer). The home clears it each time it builds its menu.
 */
public final class PromoSession {

    private PromoSession() {
    }

    public static void clear() {
        SmartUser.getInstance().setPromotor_retailer(null);
    }
}
