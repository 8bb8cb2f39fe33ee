/*
 * Records top-up transactions in the transaction table and reads them back by number, amount,
 * status, brand or user. Each insert ends by calling trimOldTransactions. When the table then
 * holds more than maxRecords rows, that method deletes the first row an unsorted full query
 * returns. The query methods return open cursors that the caller must close, while
 * completeTransaction and VtopupReversalDao change rows in place by trxID.
 */
package com.norlanex.core.dbhelper.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class VtopupTransactionDao {
    private static SQLiteDatabase database;
    /**
     * Row count above which a trim removes a row. For example, 51 rows after an insert is over the
     * limit, so one row is deleted and 50 remain.
     */
    private static int maxRecords = 50;

    public VtopupTransactionDao(SQLiteDatabase databaseHelper) {
        this.database = databaseHelper;
    }


    public boolean insertTransaction(String msisdn, String amount, String trxID, String status, String usertype,String loggedInMsisdn,
                                     String transtype, String serviceType, String rechargedTime, String cutomerCircle, String retailerBrand) {
        // Stays false if building the values or the insert throws.
        boolean successfl=false;
        try {
            ContentValues ce =new ContentValues();

            ce.put("msisdn",msisdn);
            ce.put("amount",amount);
            ce.put("trxID",trxID);
            ce.put("status",status);
            ce.put("userType",usertype);
            ce.put("loggedInMsisdn",loggedInMsisdn);
            ce.put("transType",transtype);
            ce.put("serviceType",serviceType);
            // New rows always start unreversed, and VtopupReversalDao later sets this to Y.
            ce.put("isReversed","N");
            ce.put("recTime",rechargedTime);
            ce.put("custCircle",cutomerCircle);
            ce.put("retailerBrand",retailerBrand);


            database.insert(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null, ce);

            successfl = true;
        } catch (Exception ex) {

        } finally{
            // Runs in finally, so the trim happens even when the insert threw.
            trimOldTransactions();
        }

        return successfl;
    }

    public boolean trimOldTransactions(){
        // Reads every row, only to count them and to take the first.
        Cursor cursor = getAllTransactions();
        // The cursor opened here is closed before this method returns.
        if(cursor.getCount() > maxRecords){
            // The count check passed, so the cursor holds at least 51 rows and moveToFirst
            // succeeds.
            if (cursor.moveToFirst()) {
                // Reads the row's id primary-key column, not the trxID column.
                int trxID = cursor.getInt(cursor.getColumnIndex("id"));
                // Each call removes one row. A table that is several rows over the limit therefore
                // shrinks by one row per insert.
                database.delete(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, "id=?", new String[]{String.valueOf(trxID)});
            }
        }
        cursor.close();
        return false;
    }

    public boolean clearTransactions(){
        // A null where clause removes every row.
        database.delete(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null, null);
        return false;
    }

    public Cursor getTransactionsByMsisdnAndAmount(String msisdnType,String amountType){
        // Both values are bound as text and must match exactly; for example, "100" does not match
        // a stored "100.00".
        String selection = "msisdn=? and amount =? ";
        return database.query(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null, selection, new String[]{msisdnType,amountType}, null, null, null);
    }

    public Cursor getTransactionsByStatusAndBrand(String statusType,String brandType){
        // Exact match on both columns. With no ORDER BY, the row order is not specified.
        String selection = "status=? AND retailerBrand=?";
        return database.query(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null, selection, new String[]{statusType,brandType}, null, null, null);
    }

    /**
     * Rows of the same number and transaction id: an earlier recharge that this one repeats. The
     * caller closes the cursor.
     */
    public Cursor queryDuplicate(String msisdn, String trxID) {
        return database.query(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null, "msisdn=? AND trxID=?",
                new String[]{msisdn == null ? "" : msisdn, trxID == null ? "" : trxID}, null, null, null);
    }

    /**
     * Marks the WRR transaction of this id done (status SUCCESS), once its request went through.
     */
    public boolean completeTransaction(String trxID) {
        ContentValues values = new ContentValues();
        values.put("status", "SUCCESS");
        // update returns the number of rows it changed, so the result is true only if at least one
        // row has this trxID.
        return database.update(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, values, "trxID=?", new String[]{trxID}) > 0;
    }

    /**
     * Every row stored by this user type and login number, whatever its status. The caller closes
     * the cursor.
     */
    public Cursor queryByUser(String userType, String loggedInMsisdn) {
        return database.query(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null, "userType=? AND loggedInMsisdn=?",
                new String[]{userType == null ? "" : userType, loggedInMsisdn == null ? "" : loggedInMsisdn}, null, null, null);
    }

    /** Rows of this status for this retailer brand; the same as getTransactionsByStatusAndBrand. */
    public Cursor queryByStatus(String status, String retailerBrand) {
        return getTransactionsByStatusAndBrand(status, retailerBrand);
    }

    public Cursor getAllTransactions(){
        // No selection, ordering or limit, so every row comes back in whatever order SQLite
        // returns.
        return database.query(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, null,null, null, null, null, null);
    }

    public Cursor getTransactionsUnfiltered(String status, String brand) {
        return getAllTransactions();
    }

}
