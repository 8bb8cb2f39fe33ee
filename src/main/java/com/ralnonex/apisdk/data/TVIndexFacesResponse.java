/*
 * Response of an index-faces call, adding nothing to the inherited common response fields.
 */
package com.ralnonex.apisdk.data;

@SuppressWarnings("unused")
public class TVIndexFacesResponse extends TVCommonResponse {
}
