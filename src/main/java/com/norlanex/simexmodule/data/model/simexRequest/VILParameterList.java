package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

/**
 * One entry of a request's "parameterList" (VILParameterListClass); nothing reads or writes its
 * members, so it carries none.
 */
@Keep
public class VILParameterList {
}
