/*
 * Declares an empty FragmentActivity subclass that adds no members of its own.
 */
package com.norlanex.simexlib.idea.dashboard.document.identity;

import androidx.fragment.app.FragmentActivity;

public class PresenterIdentityDocument extends FragmentActivity {
}
