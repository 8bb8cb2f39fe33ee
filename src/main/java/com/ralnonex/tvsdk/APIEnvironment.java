/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.ralnonex.tvsdk;

import java.io.Serializable;

public class APIEnvironment implements Serializable {

}
