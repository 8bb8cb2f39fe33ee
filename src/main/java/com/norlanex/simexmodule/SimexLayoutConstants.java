/*
 * Holds layout constants; DataBinderMapperImpl sizes its lookup table with LAYOUT_COUNT.
 */
package com.norlanex.simexmodule;

public class SimexLayoutConstants {

  public static final int NONE = 0;

  public static final int LAYOUT_COUNT = 6;


}
