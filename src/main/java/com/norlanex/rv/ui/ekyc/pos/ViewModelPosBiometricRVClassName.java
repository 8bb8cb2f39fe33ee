package com.norlanex.rv.ui.ekyc.pos;

/**
 * The returned string must match ViewModelPosBiometricRV's fully qualified name exactly.
 */
public final class ViewModelPosBiometricRVClassName {
	 /**
	    * Returns the class name of ViewModelPosBiometricRV, used as its view model key
	    */
	 public static String getClassName() {
		 return "com.norlanex.rv.ui.ekyc.pos.ViewModelPosBiometricRV";
	 }
	
   
}
