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
  public static DbHelper sdHelper = null;
  public static DbHelper appHelper = null;
  public Context context;

  public DbHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt)
  {
    super(paramString, paramCursorFactory, paramInt);
    this.context = paramContext;
  }

  // Database copy kept under the external storage directory
  private static DbHelper getSdHelper(Context paramContext)
  {
    if (sdHelper == null)
    {
      sdHelper = new DbHelper(paramContext, e.a() + "/DF323B150B65FC85264CECF4D28DE44", null, 2);
      com.baidu.mobads.appoffers.a.c.a("DataBase", "table path:", e.a() + "/DF323B150B65FC85264CECF4D28DE44");
      sdHelper.cleanOldRecords();
    }
    return sdHelper;
  }

  // Checks the app-private database first, then the external copy
  public static boolean hasPoint(Context paramContext, String paramString)
  {
    boolean bool1 = false;
    boolean bool2 = false;
    try
    {
      String str = u_2.a(paramString.getBytes());
      Context localContext = paramContext.getApplicationContext();
      try
      {
        SQLiteDatabase localSQLiteDatabase = getAppHelper(localContext).a();
        String[] arrayOfString1 = { "M427BD520F212C1B1" };
        String[] arrayOfString2 = { str };
        Cursor localCursor1 = localSQLiteDatabase.query("D710305596C38C0E", arrayOfString1, "M427BD520F212C1B1 = ? ", arrayOfString2, null, null, null);
        if (localCursor1.getCount() > 0)
        {
          com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "findInApp=true" });
          bool1 = true;
        }
        localCursor1.close();
      }
      catch (Exception localException2)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException2);
      }
      if (bool1)
        return true;
      try
      {
        Cursor localCursor2 = getSdHelper(localContext).a().query("D710305596C38C0E", new String[] { "M427BD520F212C1B1" }, "M427BD520F212C1B1 = ? ", new String[] { str }, null, null, null);
        if (localCursor2.getCount() > 0)
        {
          com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "findInSD=true" });
          bool2 = true;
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
    return (bool1) || (bool2);
  }

  // Writes the record into both databases; succeeds if either insert worked
  public static boolean addPoint(Context paramContext, String paramString, long paramLong, int paramInt)
  {
    boolean bool1 = false;
    boolean bool2 = false;
    try
    {
      if (hasPoint(paramContext, paramString))
      {
        com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", "point has added before" });
        return false;
      }
      Date localDate = new Date(paramLong);
      String str2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(localDate);
      String str1 = "insert into D710305596C38C0E(M427BD520F212C1B1,M4242A94C9FF83503,DCB3BB1FAC7C159E) values('" + u_2.a(paramString.getBytes()) + "','" + str2 + "'," + paramInt + ");";
      Context localContext = paramContext.getApplicationContext();
      com.baidu.mobads.appoffers.a.c.a(new Object[] { "DataBase", str1 });
      try
      {
        getAppHelper(localContext).a().execSQL(str1);
        bool1 = true;
      }
      catch (Exception localException2)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException2);
      }
      try
      {
        getSdHelper(localContext).a().execSQL(str1);
        bool2 = true;
      }
      catch (Exception localException3)
      {
        com.baidu.mobads.appoffers.a.c.a("DataBase", localException3);
      }
    }
    catch (Exception localException1)
    {
      bool1 = false;
      com.baidu.mobads.appoffers.a.c.a("DataBase", localException1);
    }
    return (bool1) || (bool2);
  }

  // Database kept in the app's private files directory
  private static DbHelper getAppHelper(Context paramContext)
  {
    if (appHelper == null)
    {
      File localFile = paramContext.getFileStreamPath("DF323B150B65FC85264CECF4D28DE44");
      com.baidu.mobads.appoffers.a.c.a("DataBase", "table path:", localFile.getPath());
      appHelper = new DbHelper(paramContext, localFile.getPath(), null, 2);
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
      localCalendar.add(Calendar.DATE, -90);
      Date localDate = localCalendar.getTime();
      String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(localDate);
      localSQLiteDatabase.execSQL("delete from D710305596C38C0E where M4242A94C9FF83503<'" + str + "'");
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
    localStringBuilder.append("CREATE TABLE ").append("D710305596C38C0E").append("(_id INTEGER PRIMARY KEY , ").append("M427BD520F212C1B1").append(" VARCHAR,").append("M4242A94C9FF83503").append(" TIMESTAMP,").append("DCB3BB1FAC7C159E").append(" INTEGER);");
    paramSQLiteDatabase.execSQL(localStringBuilder.toString());
  }
}
