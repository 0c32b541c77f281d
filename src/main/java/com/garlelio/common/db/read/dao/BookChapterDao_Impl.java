/*
 * Implements BookChapterDao on a Room database, storing BookChapter objects as rows of the
 * `chapters` table and reading them back. Writes use three entity adapters (insert-or-replace,
 * delete by url and bookUrl, update by url and bookUrl) and three shared statements (shift
 * indexes, delete one book, delete everything), and each write runs in its own transaction on the
 * calling thread. Reads bind their arguments into a pooled RoomSQLiteQuery and build one
 * BookChapter per cursor row from fourteen columns looked up by name. The blocking reads release
 * that query in a finally block, while the Flow and Single reads hand it to a Callable and release
 * it only when that Callable is finalized. A null string argument is bound as SQL NULL, and since
 * `bookUrl = NULL` is never true in SQL, such a call matches no rows.
 */
package com.garlelio.common.db.read.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlelio.common.db.read.BookChapter;

import io.reactivex.rxjava3.core.Single;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write path pairs beginTransaction with endTransaction in a finally block, and every shared
 * statement pairs acquire with release, so an exception thrown mid-write still rolls back and
 * returns the statement.
 */
public final class BookChapterDao_Impl implements BookChapterDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; its
   * transaction calls bracket every write method.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper whose SQL uses INSERT OR REPLACE: on a uniqueness conflict SQLite deletes the
   * old row and writes the new one, so inserting a chapter that is already stored overwrites it
   * instead of throwing.
   */
  private final EntityInsertionAdapter<BookChapter> __insertionAdapterOfBookChapter;

  /**
   * Delete helper that matches rows on url and bookUrl together; the other fields of the passed
   * chapter play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<BookChapter> __deletionAdapterOfBookChapter;

  /**
   * Update helper whose SQL uses UPDATE OR ABORT, so a constraint violation aborts the statement
   * and surfaces as an exception, which rolls back the surrounding transaction in upDate.
   */
  private final EntityDeletionOrUpdateAdapter<BookChapter> __updateAdapterOfBookChapter;

  /**
   * Reusable statement that moves chapter indexes up by one from a given position within one book;
   * used only by updateIndex.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIndex;

  /**
   * Reusable statement that removes every chapter of one book; used only by delByBook.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelByBook;

  /**
   * Reusable statement with no arguments that empties the whole table; used only by
   * clearBookChapter.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearBookChapter;

  /**
   * Only builds the helper objects; no SQL runs here, because each helper supplies its text
   * through createQuery when Room first compiles the statement.
   */
  public BookChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookChapter = new EntityInsertionAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind below (url is 1, title
        // 2 and so on up to variable at 14), so adding or moving a column means changing both
        // lists in step.
        return "INSERT OR REPLACE INTO `chapters` (`url`,`title`,`baseUrl`,`bookUrl`,`index`,`isVip`,`isPay`,`resourceUrl`,`tag`,`start`,`end`,`startFragmentId`,`endFragmentId`,`variable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter value) {
        // The platform statement's bindString does not accept null, so each nullable string is
        // tested first and bound as SQL NULL instead.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBaseUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBaseUrl());
        }
        if (value.getBookUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookUrl());
        }
        // The int index widens to a long without loss; it has no null branch because the getter
        // returns a primitive.
        stmt.bindLong(5, value.getIndex());
        // SQLite has no boolean type, so the two flags are stored as 1 or 0 and read back
        // elsewhere in this class as "not zero", meaning any non-zero stored value reads as true.
        final int _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.isPay() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getResourceUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResourceUrl());
        }
        if (value.getTag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTag());
        }
        // start and end are boxed Long values: the null test comes first and unboxing happens only
        // in the else branch, so a chapter with no start or end stores NULL instead of throwing.
        if (value.getStart() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEnd());
        }
        if (value.getStartFragmentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStartFragmentId());
        }
        if (value.getEndFragmentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEndFragmentId());
        }
        if (value.getVariable() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVariable());
        }
      }
    };
    this.__deletionAdapterOfBookChapter = new EntityDeletionOrUpdateAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns are bound, so deleting with a chapter whose title or index
        // differs from the stored row still removes that row, as long as url and bookUrl match.
        return "DELETE FROM `chapters` WHERE `url` = ? AND `bookUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter value) {
        // Binds placeholder 1 to the url and 2 to the bookUrl, matching the order of the two
        // conditions in the DELETE above.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getBookUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookUrl());
        }
      }
    };
    this.__updateAdapterOfBookChapter = new EntityDeletionOrUpdateAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: 1 to 14 carry the new values in the same column order as the
        // insert, and 15 and 16 find the row to change. Because both SET and WHERE read url and
        // bookUrl from the same object, this update cannot rename a chapter's key; a changed url
        // simply targets a row stored under the new url.
        return "UPDATE OR ABORT `chapters` SET `url` = ?,`title` = ?,`baseUrl` = ?,`bookUrl` = ?,`index` = ?,`isVip` = ?,`isPay` = ?,`resourceUrl` = ?,`tag` = ?,`start` = ?,`end` = ?,`startFragmentId` = ?,`endFragmentId` = ?,`variable` = ? WHERE `url` = ? AND `bookUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter value) {
        // Positions 1 to 14 repeat the insert binding exactly; a field added to one bind method
        // has to be added to the other two as well.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBaseUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBaseUrl());
        }
        if (value.getBookUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookUrl());
        }
        stmt.bindLong(5, value.getIndex());
        final int _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.isPay() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getResourceUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResourceUrl());
        }
        if (value.getTag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTag());
        }
        if (value.getStart() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEnd());
        }
        if (value.getStartFragmentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStartFragmentId());
        }
        if (value.getEndFragmentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEndFragmentId());
        }
        if (value.getVariable() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVariable());
        }
        // Positions 15 and 16 bind the key a second time for the WHERE clause, so the same url and
        // bookUrl values appear twice in one update.
        if (value.getUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUrl());
        }
        if (value.getBookUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBookUrl());
        }
      }
    };
    this.__preparedStmtOfUpdateIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Opens a gap at position `from` in one book's ordering. Example: a book whose chapters
        // have indexes 0, 1, 2, 3 and from = 2 ends up with 0, 1, 3, 4, leaving 2 free for a
        // chapter the caller inserts next. Chapters of other books are untouched by the bookUrl
        // condition.
        final String _query = "update chapters set `index` = `index`+1 where `index` >= ? and bookUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelByBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the rows whose bookUrl equals the bound value; an unknown bookUrl deletes
        // nothing and raises no error.
        final String _query = "delete from chapters where bookUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearBookChapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every chapter of every book is removed.
        final String _query = "delete from chapters";
        return _query;
      }
    };
  }

  /**
   * All chapters passed in one call go into one transaction, so if any insert throws, none of the
   * chapters from that call are kept. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final BookChapter... book) {
    // Room check that this blocking call is not made while a suspending transaction is active
    // elsewhere; it runs before the transaction starts so a misuse fails before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookChapter.insert(book);
      // Marks the transaction to commit; without this line endTransaction in the finally block
      // rolls back everything this call wrote.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each passed chapter by its url and bookUrl within one transaction; a chapter with no
   * matching row is passed over without error.
   */
  @Override
  public void delete(final BookChapter... book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per chapter and returns the total rows affected, which
      // is dropped here, so a caller cannot tell whether anything was deleted.
      __deletionAdapterOfBookChapter.handleMultiple(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored rows matching each chapter's url and bookUrl within one transaction;
   * chapters with no stored row are skipped without error, since the affected-row count is
   * discarded.
   */
  @Override
  public void upDate(final BookChapter... book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookChapter.handleMultiple(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Argument order differs between the method and the SQL: `from` fills placeholder 1 and bookUrl
   * placeholder 2, matching the order the placeholders appear in the statement text.
   */
  @Override
  public void updateIndex(final String bookUrl, final int from) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the compiled shared statement; the matching release sits in the finally
    // block after the transaction ends, so the statement comes back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIndex.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, from);
    _argIndex = 2;
    if (bookUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookUrl);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows moved, but the count is not used, so shifting a
      // book with no chapters at or after `from` is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfUpdateIndex.release(_stmt);
    }
  }

  /**
   * Removes all chapters of one book in a single statement inside a transaction; a null bookUrl
   * binds NULL and deletes nothing.
   */
  @Override
  public void delByBook(final String bookUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelByBook.acquire();
    int _argIndex = 1;
    if (bookUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelByBook.release(_stmt);
    }
  }

  /**
   * No arguments to bind, so the statement runs as compiled; it still runs in a transaction and
   * releases the statement in finally like the other shared-statement writers.
   */
  @Override
  public void clearBookChapter() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBookChapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBookChapter.release(_stmt);
    }
  }

  /**
   * Substring search over one book's chapter titles, emitting a new list in index order each time
   * the table changes. The pattern is '%' || query || '%', so a query of "10" matches titles "10",
   * "Part 10" and "100". Percent and underscore inside the query are not escaped and act as LIKE
   * wildcards. An empty query matches every non-null title, and a null query makes the pattern
   * NULL, which matches nothing.
   */
  @Override
  public Flow<List<BookChapter>> flowSearch(final String bookUrl, final String query) {
    final String _sql = "SELECT * FROM chapters where bookUrl = ? and title like '%'||?||'%' order by `index`";
    // Takes a pooled query sized for two arguments; the count must match the placeholders in the
    // SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // createFlow re-runs call() whenever Room reports a change to the `chapters` table and emits
    // each new list; the false flag means the query is not wrapped in a transaction. The same
    // bound statement is reused for every run, so the arguments stay fixed for the life of the
    // flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chapters"}, new Callable<List<BookChapter>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<BookChapter> call() {
        // Runs the query with no cursor copying and no cancellation signal; the cursor is closed
        // in the finally block of each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per run, outside the row loop; a missing
          // column throws here before any row is read.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
          final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
          final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
          final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
          final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
          final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
          // The row count sizes the list up front, so it does not grow while rows are added.
          final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookChapter _item;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpBaseUrl;
            if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
              _tmpBaseUrl = null;
            } else {
              _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
            }
            final String _tmpBookUrl;
            if (_cursor.isNull(_cursorIndexOfBookUrl)) {
              _tmpBookUrl = null;
            } else {
              _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
            }
            final int _tmpIndex;
            // No null test for index, because the entity field is a primitive int.
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpIsVip;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVip);
            // Any non-zero stored value reads as true; for example a stored 2 gives isVip true.
            _tmpIsVip = _tmp != 0;
            final boolean _tmpIsPay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
            _tmpIsPay = _tmp_1 != 0;
            final String _tmpResourceUrl;
            if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
              _tmpResourceUrl = null;
            } else {
              _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            // start and end are read into boxed Long values so a NULL column becomes null in the
            // chapter instead of a number.
            final Long _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            }
            final Long _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            }
            final String _tmpStartFragmentId;
            if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
              _tmpStartFragmentId = null;
            } else {
              _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
            }
            final String _tmpEndFragmentId;
            if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
              _tmpEndFragmentId = null;
            } else {
              _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
            }
            final String _tmpVariable;
            if (_cursor.isNull(_cursorIndexOfVariable)) {
              _tmpVariable = null;
            } else {
              _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
            }
            // Arguments follow the BookChapter constructor's parameter order; two adjacent String
            // parameters swapped here would still compile but put values in the wrong fields.
            _item = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays alive for the next
          // emission and is released in finalize.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns the chapter of one book at an exact index, or null when no row matches. With no ORDER
   * BY, if two rows share the index, which one comes back depends on SQLite's scan order.
   */
  @Override
  public BookChapter getChapter(final String bookUrl, final int index) {
    final String _sql = "select * from chapters where bookUrl = ? and `index` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, index);
    // The thread check runs after binding but before the query, so a misuse fails before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
      final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
      final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
      final BookChapter _result;
      // moveToFirst is false on an empty cursor, which is the null case; only the first row is
      // ever read.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        final String _tmpBookUrl;
        if (_cursor.isNull(_cursorIndexOfBookUrl)) {
          _tmpBookUrl = null;
        } else {
          _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp != 0;
        final boolean _tmpIsPay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp_1 != 0;
        final String _tmpResourceUrl;
        if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
          _tmpResourceUrl = null;
        } else {
          _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final String _tmpStartFragmentId;
        if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
          _tmpStartFragmentId = null;
        } else {
          _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
        }
        final String _tmpEndFragmentId;
        if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
          _tmpEndFragmentId = null;
        } else {
          _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
        }
        final String _tmpVariable;
        if (_cursor.isNull(_cursorIndexOfVariable)) {
          _tmpVariable = null;
        } else {
          _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
        }
        _result = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here because a one-shot read does not
      // reuse either.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a chapter up by title with plain equality rather than the LIKE search of flowSearch;
   * when several chapters of a book share a title, the first row SQLite returns is used and the
   * rest are ignored.
   */
  @Override
  public BookChapter getChapter(final String bookUrl, final String chapterTitle) {
    final String _sql = "select * from chapters where bookUrl = ? and `title` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    if (chapterTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterTitle);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
      final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
      final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
      final BookChapter _result;
      // Same single-row mapping as the index lookup: an empty cursor yields null, otherwise the
      // first matching row becomes the result.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        final String _tmpBookUrl;
        if (_cursor.isNull(_cursorIndexOfBookUrl)) {
          _tmpBookUrl = null;
        } else {
          _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp != 0;
        final boolean _tmpIsPay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp_1 != 0;
        final String _tmpResourceUrl;
        if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
          _tmpResourceUrl = null;
        } else {
          _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final String _tmpStartFragmentId;
        if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
          _tmpStartFragmentId = null;
        } else {
          _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
        }
        final String _tmpEndFragmentId;
        if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
          _tmpEndFragmentId = null;
        } else {
          _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
        }
        final String _tmpVariable;
        if (_cursor.isNull(_cursorIndexOfVariable)) {
          _tmpVariable = null;
        } else {
          _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
        }
        _result = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of a whole book's chapters sorted by index ascending; a book with no chapters
   * gives an empty list, never null, and chapters with equal indexes come out in no guaranteed
   * relative order.
   */
  @Override
  public List<BookChapter> getChapterList(final String bookUrl) {
    final String _sql = "select * from chapters where bookUrl = ? order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      // The column lookups are repeated for each query rather than shared, so each method stays
      // correct on its own if its SELECT changes.
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
      final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
      final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookChapter _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        final String _tmpBookUrl;
        if (_cursor.isNull(_cursorIndexOfBookUrl)) {
          _tmpBookUrl = null;
        } else {
          _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp != 0;
        final boolean _tmpIsPay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp_1 != 0;
        final String _tmpResourceUrl;
        if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
          _tmpResourceUrl = null;
        } else {
          _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final String _tmpStartFragmentId;
        if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
          _tmpStartFragmentId = null;
        } else {
          _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
        }
        final String _tmpEndFragmentId;
        if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
          _tmpEndFragmentId = null;
        } else {
          _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
        }
        final String _tmpVariable;
        if (_cursor.isNull(_cursorIndexOfVariable)) {
          _tmpVariable = null;
        } else {
          _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
        }
        _item = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads a slice of one book by index with both bounds inclusive. Example: from = 3 and to = 5
   * returns the chapters at 3, 4 and 5 in that order; from greater than to returns an empty list.
   */
  @Override
  public List<BookChapter> getChapterList(final String bookUrl, final int from, final int to) {
    final String _sql = "select * from chapters where bookUrl = ? and `index` >= ? and `index` <= ? order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    _argIndex = 2;
    // from and to widen from int to long for binding and fill placeholders 2 and 3, in the order
    // they appear in the SQL.
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
      final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
      final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
      // The list holds exactly the rows inside the range; indexes missing from the stored book
      // leave no null gaps in it.
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookChapter _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        final String _tmpBookUrl;
        if (_cursor.isNull(_cursorIndexOfBookUrl)) {
          _tmpBookUrl = null;
        } else {
          _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp != 0;
        final boolean _tmpIsPay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp_1 != 0;
        final String _tmpResourceUrl;
        if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
          _tmpResourceUrl = null;
        } else {
          _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final String _tmpStartFragmentId;
        if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
          _tmpStartFragmentId = null;
        } else {
          _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
        }
        final String _tmpEndFragmentId;
        if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
          _tmpEndFragmentId = null;
        } else {
          _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
        }
        final String _tmpVariable;
        if (_cursor.isNull(_cursorIndexOfVariable)) {
          _tmpVariable = null;
        } else {
          _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
        }
        _item = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of getChapterList: the same query and mapping, re-run and re-emitted whenever
   * the `chapters` table changes, even when the change is in another book's rows.
   */
  @Override
  public Flow<List<BookChapter>> flowByBook(final String bookUrl) {
    final String _sql = "select * from chapters where bookUrl = ? order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    // The table name array tells Room which table's invalidation triggers a re-run; a query
    // reading more tables would need them listed here too.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chapters"}, new Callable<List<BookChapter>>() {
      @Override
      public void finalize() {
        // As in flowSearch, the pooled query is returned only once the Callable is
        // garbage-collected, since every re-run of the flow still needs it.
        _statement.release();
      }

      @Override
      public List<BookChapter> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
          final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
          final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
          final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
          final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
          final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
          // Each emission builds a fresh list, so collectors never see a list that a later run
          // changes afterwards.
          final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookChapter _item;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpBaseUrl;
            if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
              _tmpBaseUrl = null;
            } else {
              _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
            }
            final String _tmpBookUrl;
            if (_cursor.isNull(_cursorIndexOfBookUrl)) {
              _tmpBookUrl = null;
            } else {
              _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
            }
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpIsVip;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVip);
            _tmpIsVip = _tmp != 0;
            final boolean _tmpIsPay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
            _tmpIsPay = _tmp_1 != 0;
            final String _tmpResourceUrl;
            if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
              _tmpResourceUrl = null;
            } else {
              _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final Long _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            }
            final Long _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            }
            final String _tmpStartFragmentId;
            if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
              _tmpStartFragmentId = null;
            } else {
              _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
            }
            final String _tmpEndFragmentId;
            if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
              _tmpEndFragmentId = null;
            } else {
              _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
            }
            final String _tmpVariable;
            if (_cursor.isNull(_cursorIndexOfVariable)) {
              _tmpVariable = null;
            } else {
              _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
            }
            _item = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here keeps each run from holding database resources between
          // emissions.
          _cursor.close();
        }
      }
    });
  }

  /**
   * One-shot reactive read of a book's chapters in index order. The query runs when the Single is
   * subscribed to, on whatever thread subscribes unless the caller adds a scheduler, and every
   * subscription runs it again with the same bound argument. An empty book yields an empty list,
   * not an error.
   */
  @Override
  public Single<List<BookChapter>> getChapterListSingle(final String bookUrl) {
    final String _sql = "select * from chapters where bookUrl = ? order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    // Unlike the blocking reads there is no thread check before returning; the work happens later
    // inside call() when a subscriber arrives.
    return RxRoom.createSingle(new Callable<List<BookChapter>>() {
      @Override
      public void finalize() {
        // The pooled query outlives each subscription and is released only when this Callable is
        // finalized, because every new subscriber reuses it.
        _statement.release();
      }

      @Override
      public List<BookChapter> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
          final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
          final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
          final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
          final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
          final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
          // The mapping loop matches the other list reads row for row, so the Single and the
          // blocking getChapterList return the same chapters in the same order.
          final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookChapter _item;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpBaseUrl;
            if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
              _tmpBaseUrl = null;
            } else {
              _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
            }
            final String _tmpBookUrl;
            if (_cursor.isNull(_cursorIndexOfBookUrl)) {
              _tmpBookUrl = null;
            } else {
              _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
            }
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpIsVip;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVip);
            _tmpIsVip = _tmp != 0;
            final boolean _tmpIsPay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
            _tmpIsPay = _tmp_1 != 0;
            final String _tmpResourceUrl;
            if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
              _tmpResourceUrl = null;
            } else {
              _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final Long _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            }
            final Long _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            }
            final String _tmpStartFragmentId;
            if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
              _tmpStartFragmentId = null;
            } else {
              _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
            }
            final String _tmpEndFragmentId;
            if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
              _tmpEndFragmentId = null;
            } else {
              _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
            }
            final String _tmpVariable;
            if (_cursor.isNull(_cursorIndexOfVariable)) {
              _tmpVariable = null;
            } else {
              _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
            }
            _item = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes per subscription; releasing the statement here would break a
          // second subscriber.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Counts one book's chapters without loading them; count(url) skips rows whose url is NULL, so
   * such rows are not counted.
   */
  @Override
  public int getChapterCount(final String bookUrl) {
    final String _sql = "select count(url) from chapters where bookUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always returns one row, so for a book with no chapters this reads 0
      // from that row; the else branch covers only an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and pooled query are both released in finally, so an exception while reading still
      // frees them.
      _statement.release();
    }
  }

  /**
   * Returns one chapter per distinct bookUrl. Example: book A with three chapters and book B with
   * two give a list of two chapters. SELECT * with GROUP BY and no aggregate makes SQLite fill the
   * other columns from an arbitrary row of each group, so which chapter represents a book is not
   * fixed; rows with a NULL bookUrl form one group of their own.
   */
  @Override
  public List<BookChapter> getChapters() {
    final String _sql = "select * from chapters group by bookUrl";
    // Zero arguments are declared because this query has no placeholders; nothing is bound before
    // it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfBookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPay");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfStartFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "startFragmentId");
      final int _cursorIndexOfEndFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "endFragmentId");
      final int _cursorIndexOfVariable = CursorUtil.getColumnIndexOrThrow(_cursor, "variable");
      // The list has one entry per group, not per chapter, so its size is the number of distinct
      // bookUrl values stored.
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookChapter _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        final String _tmpBookUrl;
        if (_cursor.isNull(_cursorIndexOfBookUrl)) {
          _tmpBookUrl = null;
        } else {
          _tmpBookUrl = _cursor.getString(_cursorIndexOfBookUrl);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp != 0;
        final boolean _tmpIsPay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp_1 != 0;
        final String _tmpResourceUrl;
        if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
          _tmpResourceUrl = null;
        } else {
          _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final String _tmpStartFragmentId;
        if (_cursor.isNull(_cursorIndexOfStartFragmentId)) {
          _tmpStartFragmentId = null;
        } else {
          _tmpStartFragmentId = _cursor.getString(_cursorIndexOfStartFragmentId);
        }
        final String _tmpEndFragmentId;
        if (_cursor.isNull(_cursorIndexOfEndFragmentId)) {
          _tmpEndFragmentId = null;
        } else {
          _tmpEndFragmentId = _cursor.getString(_cursorIndexOfEndFragmentId);
        }
        final String _tmpVariable;
        if (_cursor.isNull(_cursorIndexOfVariable)) {
          _tmpVariable = null;
        } else {
          _tmpVariable = _cursor.getString(_cursorIndexOfVariable);
        }
        _item = new BookChapter(_tmpUrl,_tmpTitle,_tmpBaseUrl,_tmpBookUrl,_tmpIndex,_tmpIsVip,_tmpIsPay,_tmpResourceUrl,_tmpTag,_tmpStart,_tmpEnd,_tmpStartFragmentId,_tmpEndFragmentId,_tmpVariable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every stored field is a string, number or boolean, which this
   * class binds and reads directly without any type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
