/*
 * Static setters that copy the injected SmartUser and RvSessionStore straight into the fragment's
 * fields.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication;

import com.norlanex.core.model.SmartUser;
import com.norlanex.rv.data.RvSessionStore;

/**
 * Assigns injected values to the fields of {@link FragmentCustomerPhotoEkycRv}.
 */
public final class PhotoEkycFragmentInjections {
  /**
   * Writes the field directly, so smartUser and rvSession must stay non-private.
   */
  public static void injectSmartUser(final FragmentCustomerPhotoEkycRv originatingElementInstance,
      final SmartUser smartUser) {
    originatingElementInstance.smartUser = smartUser;
  }

  public static void injectDataStore(final FragmentCustomerPhotoEkycRv originatingElementInstance,
      final RvSessionStore rvSession) {
    originatingElementInstance.rvSession = rvSession;
  }
}
