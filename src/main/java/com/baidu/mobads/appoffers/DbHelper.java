/*
 * Records which offer ids have been credited by keeping the same table in two SQLite files that
 * share one file name: one at the app's file-stream path and one under the directory e.a()
 * returns. addPoint first calls hasPoint, which queries the app-private file and then the other
 * one, and refuses any id already found in either file. Otherwise addPoint runs the same insert
 * against both files. Each file gets one static helper, built lazily, and building it deletes rows
 * whose stored time is more than 90 days old. Failures are logged and reported as false instead of
 * being thrown.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class DbHelper extends p
{
  /**
   * One helper per database file. Each is created on first use by getSdHelper or getAppHelper and
   * then reused for the rest of the process.
   */
  public static DbHelper sdHelper = null;
  public static DbHelper appHelper = null;
  public Context context;

  public DbHelper(Context context, String path, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(path, factory, version);
    this.context = context;
  }

  // Database copy kept under the external storage directory
  private static DbHelper getSdHelper(Context context)
  {
    if (sdHelper == null)
    {
      // Uses version 2 and a null factory, the same as the app-private copy, so both files are
      // opened alike.
      sdHelper = new DbHelper(context, e.a() + "/DF323B150B65FC85264CECF4D28DE44", null, 2);
      com.baidu.mobads.appoffers.a.c.a("DataBase", "table path:", e.a() + "/DF323B150B65FC85264CECF4D28DE44");
      // The purge runs only once, when the helper is first built, not on every lookup.
      sdHelper.cleanOldRecords();
    }
    return sdHelper;
  }

  // Checks the app-private database first, then the external copy
  public static boolean hasPoint(Context context, String offerId)
  {
    boolean foundInApp = false;
    boolean foundInSd = false;
    try
    {
      // Rows are matched on the value u_2.a returns for the id's bytes, not on the raw id, so
      // addPoint must store that same value.
      String idHash = u_2.a(offerId.getBytes());
      Context localContext = context.getApplicationContext();
      try
      {
        SQLiteDatabase localSQLiteDatabase = getAppHelper(localContext).a();
        // Only a nonzero row count matters here; the selected column is never read.
        Cursor localCursor1 = localSQLiteDatabase.query("D710305596C38C0E", new String[] { "M427BD520F212C1B1" }, "M427BD520F212C1B1 = ? ", new String[] { idHash }, null, null, null);
        if (localCursor1.getCount() > 0)
        {
          com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "findInApp=true" });
          foundInApp = true;
        }
        localCursor1.close();
      }
      catch (Exception localException2)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException2);
      }
      // Stops early, so the second file is queried only when the first has no match or its query
      // failed.
      if (foundInApp)
        return true;
      try
      {
        Cursor localCursor2 = getSdHelper(localContext).a().query("D710305596C38C0E", new String[] { "M427BD520F212C1B1" }, "M427BD520F212C1B1 = ? ", new String[] { idHash }, null, null, null);
        if (localCursor2.getCount() > 0)
        {
          com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "findInSD=true" });
          foundInSd = true;
        }
        localCursor2.close();
      }
      catch (Exception localException3)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException3);
      }
    }
    catch (Exception localException1)
    {
      com.baidu.mobads.appoffers.a.c.a("DataBase", localException1);
    }
    // An exception in a query is only logged and leaves that flag false, so a file that cannot be
    // read counts as having no record.
    return foundInApp || foundInSd;
  }

  // Writes the record into both databases; succeeds if either insert worked
  public static boolean addPoint(Context context, String offerId, long time, int points)
  {
    boolean addedToApp = false;
    boolean addedToSd = false;
    try
    {
      // A match in either file rejects the credit before any insert is tried.
      if (hasPoint(context, offerId))
      {
        com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "point has added before" });
        return false;
      }
      // Stores local time as fixed-width text, so cleanOldRecords can compare it with a plain
      // string comparison.
      String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
      // The hash and time are quoted, while points goes in unquoted to suit the INTEGER column.
      String sql = "insert into D710305596C38C0E(M427BD520F212C1B1,M4242A94C9FF83503,DCB3BB1FAC7C159E) values('" + u_2.a(offerId.getBytes()) + "','" + timeText + "'," + points + ");";
      Context localContext = context.getApplicationContext();
      com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", sql });
      try
      {
        // Each insert has its own try, so a failure on one file does not stop the write to the
        // other.
        getAppHelper(localContext).a().execSQL(sql);
        addedToApp = true;
      }
      catch (Exception localException2)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException2);
      }
      try
      {
        getSdHelper(localContext).a().execSQL(sql);
        addedToSd = true;
      }
      catch (Exception localException3)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException3);
      }
    }
    catch (Exception localException1)
    {
      addedToApp = false;
      com.baidu.mobads.appoffers.a.c.a("DataBase", localException1);
    }
    // True if at least one file took the row; false for a duplicate or when both inserts fail.
    return addedToApp || addedToSd;
  }

  // Database kept in the app's private files directory
  private static DbHelper getAppHelper(Context context)
  {
    if (appHelper == null)
    {
      File localFile = context.getFileStreamPath("DF323B150B65FC85264CECF4D28DE44");
      com.baidu.mobads.appoffers.a.c.a("DataBase", "table path:", localFile.getPath());
      appHelper = new DbHelper(context, localFile.getPath(), null, 2);
      appHelper.cleanOldRecords();
    }
    return appHelper;
  }

  // Deletes records older than 90 days
  private void cleanOldRecords()
  {
    try
    {
      SQLiteDatabase localSQLiteDatabase = a();
      Calendar localCalendar = Calendar.getInstance();
      // The cutoff is now minus 90 calendar days. Because the pattern sorts the same way as time,
      // the < comparison drops every older row.
      localCalendar.add(Calendar.DATE, -90);
      String cutoff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(localCalendar.getTime());
      localSQLiteDatabase.execSQL("delete from D710305596C38C0E where M4242A94C9FF83503<'" + cutoff + "'");
      return;
    }
    catch (Exception localException)
    {
      com.baidu.mobads.appoffers.a.c.a("DataBase", localException);
    }
  }

  @Override
  public void a(SQLiteDatabase paramSQLiteDatabase)
  {
  }

  // Creates the table
  @Override
  public void b(SQLiteDatabase paramSQLiteDatabase)
  {
    com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "Table Created" });
    StringBuilder localStringBuilder = new StringBuilder(255);
    // Table and column names here must match those used by the insert in addPoint and the query in
    // hasPoint.
    localStringBuilder.append("CREATE TABLE ").append("D710305596C38C0E").append("(_id INTEGER PRIMARY KEY , ").append("M427BD520F212C1B1").append(" VARCHAR,").append("M4242A94C9FF83503").append(" TIMESTAMP,").append("DCB3BB1FAC7C159E").append(" INTEGER);");
    paramSQLiteDatabase.execSQL(localStringBuilder.toString());
  }
}
