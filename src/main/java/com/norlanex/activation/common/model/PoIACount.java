/*
 * Adds no members, exposing only the base response fields under a distinct type.
 */
package com.norlanex.activation.common.model;

import com.norlanex.core.model.BaseResponseModel;

public class PoIACount extends BaseResponseModel {
}
