/*
 * Abstract BaseFragment subtype that declares no members of its own.
 */
package com.ralnonex.tvcoresdk.external;

public abstract class BaseConfirmFragment extends BaseFragment {
}
