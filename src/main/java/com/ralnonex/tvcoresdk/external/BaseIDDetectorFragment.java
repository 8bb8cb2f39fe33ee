/*
 * Abstract CoreIDDetectorFragment subtype that declares no members of its own.
 */
package com.ralnonex.tvcoresdk.external;

public abstract class BaseIDDetectorFragment extends CoreIDDetectorFragment {
}
