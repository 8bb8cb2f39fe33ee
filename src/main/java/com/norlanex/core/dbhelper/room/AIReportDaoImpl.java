/*
 * Stores and reads AIReportEntity rows in a Room database, where each row carries descriptive
 * strings plus six integer counters that callers raise one step at a time. The constructor builds
 * one insertion adapter and eleven reusable update or delete statements, all tied to the same
 * RoomDatabase. Rows enter through insert, change through the increment and update methods keyed
 * on TRANS_ID, and leave through delete or deleteAll. Each write runs in its own transaction, or
 * joins the caller's transaction if one is open. findValidReports reads back only the rows whose
 * first two counters show activity, rebuilding a fresh AIReportEntity for each one.
 */
package com.norlanex.core.dbhelper.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Beyond the database handle, the only state is the prepared statements, and each method borrows a
 * statement only for the length of a single call.
 */
public final class AIReportDaoImpl implements AIReportDao {
  /**
   * Every statement and adapter below is compiled against this database, and every transaction in
   * the methods runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for one entity; insert is its only user in this class.
   */
  private final EntityInsertionAdapter<AIReportEntity> __insertionAdapterOfAIReportEntity;

  /**
   * Each SharedSQLiteStatement field below wraps one fixed SQL string. acquire hands out a cached
   * compiled copy when it is free, or a new one otherwise, so every method must pair acquire with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscriberIdOcrStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomerNameStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLiveCheckStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscriberIdFaceMatchStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRetailerSubscriberFaceMatchStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFilenetSubscriberFaceMatchStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFilenetRetailerFaceMatchStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSubmissionStatusStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeOfTransactionStatement;

  /**
   * Has no placeholders, so deleteAll acquires it and runs it without binding anything.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AIReportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAIReportEntity = new EntityInsertionAdapter<AIReportEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that clashes with an existing key or unique constraint be skipped
        // silently, so insert never overwrites a row whose counters have already been raised. The
        // 19 placeholders are positional and follow this column order exactly, which bind below
        // must match.
        return "INSERT OR IGNORE INTO `AIReportEntity` (`TRANS_ID`,`CUSTOMER_NUMBER`,`CUSTOMER_NAME`,`ETOP_NUMBER`,`CIRCLE_CODE`,`CONNECTION_TYPE`,`TYPE_OF_TRANSACTION`,`BRAND`,`PARTNER_NAME`,`SUBMISSION_STATUS`,`DATE_N_TIME`,`LIVECHECK`,`SUBSCRIBERIDOCR`,`SUBSCRIBERIDFACEMATCH`,`RETAILERSUBSCRIBERFACEMATCH`,`FILENETSUBSCRIBERFACEMATCH`,`FILENETRETAILERFACEMATCH`,`ID`,`NO_OF_AI_CALLS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AIReportEntity value) {
        // bindString does not accept null, so each nullable string field is bound as SQL NULL
        // instead; this same pattern repeats for every String column.
        if (value.getTrxnId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTrxnId());
        }
        if (value.getCustomerMsisdn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerMsisdn());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerName());
        }
        if (value.getLoginNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLoginNumber());
        }
        if (value.getCircleCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCircleCode());
        }
        if (value.getConnectionType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getConnectionType());
        }
        if (value.getTypeOfTxn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeOfTxn());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBrand());
        }
        if (value.getPartnerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPartnerName());
        }
        if (value.getSubmissionStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubmissionStatus());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateTime());
        }
        // Positions 12 to 17 are the six counters, bound with bindLong from int getters, so an
        // inserted row always holds a number in them and never NULL. An entity built with zeros
        // starts every counter at 0.
        stmt.bindLong(12, value.getLiveCheck());
        stmt.bindLong(13, value.getOcr());
        stmt.bindLong(14, value.getCustomerFaceMatch());
        stmt.bindLong(15, value.getRetailerCustomerFaceCompare());
        stmt.bindLong(16, value.getCustomerPermanentFaceCompare());
        stmt.bindLong(17, value.getRetailerPermanentFaceCompare());
        // ID and NO_OF_AI_CALLS take positions 18 and 19, the last two names in the column list;
        // reordering either list without the other would store values in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
        if (value.getNoOfAICalls() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNoOfAICalls());
        }
      }
    };
    this.__preparedStmtOfUpdateSubscriberIdOcrStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The addition happens inside SQLite, so no value is read into Java first, and every row
        // whose TRANS_ID matches gains exactly one. For example, a stored 2 becomes 3, and an id
        // that matches no row changes nothing and raises no error.
        final String _query = "Update AIReportEntity set SUBSCRIBERIDOCR = SUBSCRIBERIDOCR+1 where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomerNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new name and placeholder 2 is the id, which is the reverse of the
        // argument order in updateCustomerName.
        final String _query = "Update AIReportEntity set CUSTOMER_NAME = ? where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLiveCheckStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same in-database increment as the OCR counter, applied to LIVECHECK, one of the two
        // counters that findValidReports filters on.
        final String _query = "Update AIReportEntity set LIVECHECK = LIVECHECK+1 where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubscriberIdFaceMatchStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update AIReportEntity set SUBSCRIBERIDFACEMATCH = SUBSCRIBERIDFACEMATCH+1 where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRetailerSubscriberFaceMatchStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update AIReportEntity set RETAILERSUBSCRIBERFACEMATCH = RETAILERSUBSCRIBERFACEMATCH+1 where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFilenetSubscriberFaceMatchStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update AIReportEntity set FILENETSUBSCRIBERFACEMATCH = FILENETSUBSCRIBERFACEMATCH+1 where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFilenetRetailerFaceMatchStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update AIReportEntity set FILENETRETAILERFACEMATCH = FILENETRETAILERFACEMATCH+1 where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubmissionStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites the column rather than adding to it; like the name update, the value comes
        // first and the id second.
        final String _query = "Update AIReportEntity set SUBMISSION_STATUS = ? where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeOfTransactionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update AIReportEntity set TYPE_OF_TRANSACTION = ? where TRANS_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "Delete from AIReportEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose TRANS_ID equals the bound id; an id with no rows leaves the
        // table unchanged.
        final String _query = "Delete from AIReportEntity where TRANS_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AIReportEntity aiReportEntity) {
    // Room's guard against running this blocking call inside a coroutine-based transaction,
    // checked before any database work starts.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back. A duplicate row is not an error here, because OR IGNORE drops it without
    // throwing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAIReportEntity.insert(aiReportEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementSubscriberIdOcr(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled UPDATE; it is given back only in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscriberIdOcrStatement.acquire();
    // A null id is bound as NULL, and because TRANS_ID = NULL is never true in SQL, the update
    // then touches no rows.
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is closed first, committing or rolling back, and the statement is released
      // afterwards in the same finally block, so it returns to the cache even when the update
      // throws.
      __db.endTransaction();
      __preparedStmtOfUpdateSubscriberIdOcrStatement.release(_stmt);
    }
  }

  /**
   * Runs the same acquire, bind, transaction and release sequence as incrementSubscriberIdOcr on
   * LIVECHECK. For example, a row at 0 reads 1 afterwards and then meets the first condition in
   * findValidReports.
   */
  @Override
  public void incrementLiveCheck(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLiveCheckStatement.acquire();
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLiveCheckStatement.release(_stmt);
    }
  }

  /**
   * Writes NULL when customerName is null. The arguments are bound by position, name at 1 and id
   * at 2, matching the SQL rather than the parameter order.
   */
  @Override
  public void updateCustomerName(final String trxnId, final String customerName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomerNameStatement.acquire();
    if (customerName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, customerName);
    }
    if (trxnId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCustomerNameStatement.release(_stmt);
    }
  }

  /**
   * Raises SUBSCRIBERIDFACEMATCH by one. findValidReports returns this counter but never filters
   * on it, so raising it alone does not make a row valid.
   */
  @Override
  public void incrementSubscriberIdFaceMatch(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscriberIdFaceMatchStatement.acquire();
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSubscriberIdFaceMatchStatement.release(_stmt);
    }
  }

  /**
   * Raises RETAILERSUBSCRIBERFACEMATCH by one for the matching rows, using the same transaction
   * and release pattern as the other counters.
   */
  @Override
  public void incrementRetailerSubscriberFaceMatch(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRetailerSubscriberFaceMatchStatement.acquire();
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRetailerSubscriberFaceMatchStatement.release(_stmt);
    }
  }

  /**
   * Raises the fifth counter column (position 16 in insert) by one for rows with the given
   * TRANS_ID.
   */
  @Override
  public void incrementFilenetSubscriberFaceMatch(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilenetSubscriberFaceMatchStatement.acquire();
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFilenetSubscriberFaceMatchStatement.release(_stmt);
    }
  }

  /**
   * Raises the sixth counter column (position 17 in insert) by one for rows with the given
   * TRANS_ID.
   */
  @Override
  public void incrementFilenetRetailerFaceMatch(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilenetRetailerFaceMatchStatement.acquire();
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFilenetRetailerFaceMatchStatement.release(_stmt);
    }
  }

  /**
   * Replaces SUBMISSION_STATUS on the matching rows; a null status clears the column to NULL.
   */
  @Override
  public void updateSubmissionStatus(final String trxnId, final String submissionStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubmissionStatusStatement.acquire();
    if (submissionStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, submissionStatus);
    }
    if (trxnId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSubmissionStatusStatement.release(_stmt);
    }
  }

  /**
   * Replaces TYPE_OF_TRANSACTION on the matching rows, binding typeOfTxn first and trxnId second
   * to match the placeholders.
   */
  @Override
  public void updateTypeOfTransaction(final String trxnId, final String typeOfTxn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeOfTransactionStatement.acquire();
    if (typeOfTxn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, typeOfTxn);
    }
    if (trxnId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeOfTransactionStatement.release(_stmt);
    }
  }

  /**
   * Deletes all rows in one transaction, so if called inside a caller's transaction the rows are
   * restored when that transaction rolls back.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Null trxnId binds NULL, which matches no row, so nothing is deleted in that case.
   */
  @Override
  public void delete(final String trxnId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (trxnId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trxnId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Runs one read-only query with no transaction and maps each row to a new entity. It returns an
   * empty list, not null, when no row qualifies.
   */
  @Override
  public List<AIReportEntity> findValidReports() {
    // A row passes when either LIVECHECK or SUBSCRIBERIDOCR is above zero and both CUSTOMER_NUMBER
    // and TRANS_ID compare above zero. For example, LIVECHECK 0 with SUBSCRIBERIDOCR 1 meets the
    // first group, while a NULL TRANS_ID makes the comparison NULL and drops the row.
    final String _sql = "Select * from AIReportEntity where (LIVECHECK > 0 or  SUBSCRIBERIDOCR > 0) and (CUSTOMER_NUMBER > 0 and TRANS_ID > 0)";
    // Zero is the number of bind arguments, since the SQL has no placeholders; the pooled query
    // object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor positioned before the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow fails
      // if a column is absent, so a table without one of these nineteen columns throws before any
      // row is read.
      final int _cursorIndexOfTrxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANS_ID");
      final int _cursorIndexOfCustomerMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "CUSTOMER_NUMBER");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CUSTOMER_NAME");
      final int _cursorIndexOfLoginNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ETOP_NUMBER");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CIRCLE_CODE");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "CONNECTION_TYPE");
      final int _cursorIndexOfTypeOfTxn = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE_OF_TRANSACTION");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "BRAND");
      final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "PARTNER_NAME");
      final int _cursorIndexOfSubmissionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBMISSION_STATUS");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_N_TIME");
      final int _cursorIndexOfLiveCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "LIVECHECK");
      final int _cursorIndexOfOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBSCRIBERIDOCR");
      final int _cursorIndexOfCustomerFaceMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBSCRIBERIDFACEMATCH");
      final int _cursorIndexOfRetailerCustomerFaceCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "RETAILERSUBSCRIBERFACEMATCH");
      final int _cursorIndexOfCustomerPermanentFaceCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "FILENETSUBSCRIBERFACEMATCH");
      final int _cursorIndexOfRetailerPermanentFaceCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "FILENETRETAILERFACEMATCH");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfNoOfAICalls = CursorUtil.getColumnIndexOrThrow(_cursor, "NO_OF_AI_CALLS");
      // Sized from the cursor's row count, so the list does not grow while rows are added.
      final List<AIReportEntity> _result = new ArrayList<AIReportEntity>(_cursor.getCount());
      // moveToNext returns false at once for an empty result, which leaves the list empty.
      while (_cursor.moveToNext()) {
        final AIReportEntity _item;
        final String _tmpTrxnId;
        // Each nullable string column is checked with isNull first, so a SQL NULL becomes a Java
        // null rather than whatever getString would give.
        if (_cursor.isNull(_cursorIndexOfTrxnId)) {
          _tmpTrxnId = null;
        } else {
          _tmpTrxnId = _cursor.getString(_cursorIndexOfTrxnId);
        }
        final String _tmpCustomerMsisdn;
        if (_cursor.isNull(_cursorIndexOfCustomerMsisdn)) {
          _tmpCustomerMsisdn = null;
        } else {
          _tmpCustomerMsisdn = _cursor.getString(_cursorIndexOfCustomerMsisdn);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpLoginNumber;
        if (_cursor.isNull(_cursorIndexOfLoginNumber)) {
          _tmpLoginNumber = null;
        } else {
          _tmpLoginNumber = _cursor.getString(_cursorIndexOfLoginNumber);
        }
        final String _tmpCircleCode;
        if (_cursor.isNull(_cursorIndexOfCircleCode)) {
          _tmpCircleCode = null;
        } else {
          _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
        }
        final String _tmpConnectionType;
        if (_cursor.isNull(_cursorIndexOfConnectionType)) {
          _tmpConnectionType = null;
        } else {
          _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
        }
        final String _tmpTypeOfTxn;
        if (_cursor.isNull(_cursorIndexOfTypeOfTxn)) {
          _tmpTypeOfTxn = null;
        } else {
          _tmpTypeOfTxn = _cursor.getString(_cursorIndexOfTypeOfTxn);
        }
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        final String _tmpPartnerName;
        if (_cursor.isNull(_cursorIndexOfPartnerName)) {
          _tmpPartnerName = null;
        } else {
          _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        }
        final String _tmpSubmissionStatus;
        if (_cursor.isNull(_cursorIndexOfSubmissionStatus)) {
          _tmpSubmissionStatus = null;
        } else {
          _tmpSubmissionStatus = _cursor.getString(_cursorIndexOfSubmissionStatus);
        }
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        // The counters are read with getInt and no null check, relying on insert always binding
        // them as numbers.
        final int _tmpLiveCheck;
        _tmpLiveCheck = _cursor.getInt(_cursorIndexOfLiveCheck);
        final int _tmpOcr;
        _tmpOcr = _cursor.getInt(_cursorIndexOfOcr);
        final int _tmpCustomerFaceMatch;
        _tmpCustomerFaceMatch = _cursor.getInt(_cursorIndexOfCustomerFaceMatch);
        final int _tmpRetailerCustomerFaceCompare;
        _tmpRetailerCustomerFaceCompare = _cursor.getInt(_cursorIndexOfRetailerCustomerFaceCompare);
        final int _tmpCustomerPermanentFaceCompare;
        _tmpCustomerPermanentFaceCompare = _cursor.getInt(_cursorIndexOfCustomerPermanentFaceCompare);
        final int _tmpRetailerPermanentFaceCompare;
        _tmpRetailerPermanentFaceCompare = _cursor.getInt(_cursorIndexOfRetailerPermanentFaceCompare);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpNoOfAICalls;
        if (_cursor.isNull(_cursorIndexOfNoOfAICalls)) {
          _tmpNoOfAICalls = null;
        } else {
          _tmpNoOfAICalls = _cursor.getString(_cursorIndexOfNoOfAICalls);
        }
        // The arguments follow the same nineteen-column order as the insert, so the entity
        // constructor must keep that parameter order.
        _item = new AIReportEntity(_tmpTrxnId,_tmpCustomerMsisdn,_tmpCustomerName,_tmpLoginNumber,_tmpCircleCode,_tmpConnectionType,_tmpTypeOfTxn,_tmpBrand,_tmpPartnerName,_tmpSubmissionStatus,_tmpDateTime,_tmpLiveCheck,_tmpOcr,_tmpCustomerFaceMatch,_tmpRetailerCustomerFaceCompare,_tmpCustomerPermanentFaceCompare,_tmpRetailerPermanentFaceCompare,_tmpId,_tmpNoOfAICalls);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String or an int, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
