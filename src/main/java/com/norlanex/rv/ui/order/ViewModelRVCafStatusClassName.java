package com.norlanex.rv.ui.order;

/**
 * The returned string must match ViewModelRVCafStatus's fully qualified name exactly.
 */
public final class ViewModelRVCafStatusClassName {
	 /**
	    * Returns the class name of ViewModelRVCafStatus, used as its view model key
	    */
	 public static String getClassName() {
		 return "com.norlanex.rv.ui.order.ViewModelRVCafStatus";
	 }
	
   
}
