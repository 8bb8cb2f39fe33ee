package com.norlanex.rv.ui.myreverification.viewmodel;

/**
 * The returned string must match ViewModelRVReportList's fully qualified name exactly.
 */
public final class ViewModelRVReportListClassName {
	 /**
	    * Returns the class name of ViewModelRVReportList, used as its view model key
	    */
	 public static String getClassName() {
		 return "com.norlanex.rv.ui.myreverification.viewmodel.ViewModelRVReportList";
	 }
	
   
}
