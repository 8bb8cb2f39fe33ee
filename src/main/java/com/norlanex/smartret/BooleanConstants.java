/*
 * Boxed Boolean constants: three hold true, FALSE_FLAG holds false.
 */
package com.norlanex.smartret;

public final class BooleanConstants {
	
	public static final Boolean TRUE_FLAG = true;
	
	public static final Boolean ENABLED = true;
	
	public static final Boolean ACTIVE = true;
	
	public static final Boolean FALSE_FLAG = false;
}
