/*
 * Supplies the fully qualified SimExTransactionViewModel class name as a fixed string.
 */
package com.norlanex.simexmodule.ui.transactiondetails;

public final class ViewModelClassName {
    public static String viewModelClassName(){
        return "com.norlanex.simexmodule.ui.transactiondetails.SimExTransactionViewModel";
    }


}
