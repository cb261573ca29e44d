/*
 * Builds and rebuilds the app's one SQLite database file from hand-written CREATE TABLE
 * statements. SQLiteOpenHelper calls onCreate when the file has no schema yet, and onCreate runs
 * one private create method per group of tables in a fixed sequence. Most table and column names
 * are read from other helper and DAO classes, so this DDL and the code that queries those tables
 * share one set of names. onUpgrade ignores the version numbers: it drops each table onCreate
 * makes and then calls onCreate again, so any version change discards all stored rows. getInstance
 * hands out one shared helper per process.
 */
package com.example.ichujian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Schema version given to SQLiteOpenHelper. Raising it, for example from 12 to 13, makes the
	 * next open on an existing install call onUpgrade(db, 12, 13), which empties the database by
	 * dropping and recreating every table.
	 */
	private static final int DB_VRESION = 12;
	/**
	 * The name is read only when a helper is constructed, so reassigning this field later does not
	 * point an existing helper at another file.
	 */
	public static String DB_NAME = "valmetor.db";

	/**
	 * Shared helper created lazily by getInstance and kept for the life of the process.
	 */
	private static DBOpenHelper mInstance;
	private SQLiteDatabase db;
	/**
	 * Kept so the create methods can reach the name-holding helpers through getInstance(context)
	 * while onCreate runs.
	 */
	private final Context context;

	/**
	 * Constructing the helper does not open or create the file; SQLiteOpenHelper does that on the
	 * first getWritableDatabase or getReadableDatabase call, and that is when onCreate or
	 * onUpgrade run.
	 */
	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VRESION);
		this.context = context;
	}

	/**
	 * Closes the held handle when one is set, then lets SQLiteOpenHelper close the database it
	 * opened itself.
	 */
	@Override
	public synchronized void close() {
		if (db != null) {
			db.close();
		}
		super.close();
	}

	/**
	 * Synchronized on the class, so two threads racing on the first call still get one instance.
	 * The context from that first call is the one stored; contexts passed on later calls are
	 * ignored.
	 */
	public synchronized static DBOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBOpenHelper(context);
		}
		return mInstance;
	}



	/**
	 * SQLiteOpenHelper runs this inside its creation transaction, so if any CREATE throws, none of
	 * the tables are kept and the next open starts over. No statement uses IF NOT EXISTS, so every
	 * table name must be distinct and absent, or the run fails; onUpgrade relies on this after its
	 * drops.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createCacheTab(db);
		createFirstKeyClickStartTab(db);// 启动项
		createFirstKeyClickStartSwitchTab(db);// 开关项
		createFirstKeyClickCommonUseTab(db);// 常用项

		// The second to fourth keys repeat the first key's three-table layout, each reading its
		// names from its own helper so the tables stay separate.
		createSecondKeyClickStartTab(db);
		createSecondKeyClickStartSwitchTab(db);
		createSecondKeyClickCommonUseTab(db);

		createThirdKeyClickStartTab(db);
		createThirdKeyClickStartSwitchTab(db);
		createThirdKeyClickCommonUseTab(db);

		createFourthKeyClickStartTab(db);
		createFourthKeyClickStartSwitchTab(db);
		createFourthKeyClickCommonUseTab(db);

		// The remaining tables take their names from DAO constants or literals rather than helper
		// instances.
		createDownLoaderTab(db);
		creatUserTab(db);
		creatFunctionTab(db);
		createFirstKeyClickFreePhoneTab(db);
		createFourthKeyClickFreePhoneTab(db);
		creatCustomInfoTab(db);
        // Created last. Its name, like cache_tb, is a literal repeated in onUpgrade's drop, so
        // renaming it means editing both places.
        createCallRecordsTab(db);
	}

	//创建本地通话记录信息
	private void createCallRecordsTab(SQLiteDatabase db) {
		// Dates and durations are kept as text. SQLite does not enforce VARCHAR lengths: a
		// VARCHAR(50) column gets TEXT affinity and stores a longer string whole.
		db.execSQL("CREATE TABLE call_records_tb" + "("
				+"_id" + " INTEGER	PRIMARY KEY autoincrement,"
				+"name" + " VARCHAR(50) NULL,"
				+"phonenumber" + " VARCHAR(50) NULL,"
				+"callDate" + " VARCHAR(50),"
				+"duration"+" VARCHAR(50),"
				+"type"+" INTEGER, "
				+ "numberarea" + " VARCHAR(50)" + ")");
	}

	/**
	 * 创建缓存表
	 * 
	 * @param db
	 */
	private void createCacheTab(SQLiteDatabase db) {
		// Declaring cache_content as integer gives it INTEGER affinity. A numeric string such as
		// "42" is stored as the integer 42, while non-numeric text stays text.
		db.execSQL("CREATE TABLE cache_tb" + "(" + "_id"
				+ " INTEGER	PRIMARY KEY autoincrement," + "cache_url"
				+ " VARCHAR(10) NULL," + "cache_content" + " integer)");
	}

	// 创建第一键点击事件中的启动项列表
	private void createFirstKeyClickStartTab(SQLiteDatabase db) {
		// Each name is read through a fresh getInstance(context) call. The layout is an
		// autoincrement key, a short text column, a BLOB, a longer text column and an extra
		// INTEGER column. That last column carries no constraint, so it holds whatever the caller
		// writes, duplicates included.
		db.execSQL("CREATE TABLE " + FirstKeyClickStartDbHelp.getInstance(context).TABELNAME + "(" 
				+ FirstKeyClickStartDbHelp.getInstance(context).START_FIELD_ID
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ FirstKeyClickStartDbHelp.getInstance(context).START_PAGENAME
				+ " VARCHAR(30) NULL ,"
				+ FirstKeyClickStartDbHelp.getInstance(context).START_PICTURE
				+ " BLOB ,"
				+ FirstKeyClickStartDbHelp.getInstance(context).START_NAME
				+ " varchar(200) null ,"
				+ FirstKeyClickStartDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")"
				);
		
	}

	// 创建第一键点击事件的开关列表
	private void createFirstKeyClickStartSwitchTab(SQLiteDatabase db) {
		// Same five-column shape as the start table, with every name taken from
		// FirstKeyClickStartSwitchDbHelp.
		db.execSQL("CREATE TABLE "
				+ FirstKeyClickStartSwitchDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ FirstKeyClickStartSwitchDbHelp.getInstance(context).FIRSTKEY_CLICK_SWITCH_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ FirstKeyClickStartSwitchDbHelp.getInstance(context).FIRSTKEY_CLICK_SWITCH_PAGENAME
				+ " VARCHAR(30) NULL ,"
				+ FirstKeyClickStartSwitchDbHelp.getInstance(context).FIRSTKEY_CLICK_SWITCH_PICTURE
				+ " BLOB ,"
				+ FirstKeyClickStartSwitchDbHelp.getInstance(context).FIRSTKEY_CLICK_SWITCH_NAME
				+ " varchar(200) null ,"
				+ FirstKeyClickStartSwitchDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
	}

	// 创建第一键点击事件中的常用项列表
	private void createFirstKeyClickCommonUseTab(SQLiteDatabase db) {
		// Same shape, but the first text column is declared VARCHAR(10); SQLite still stores
		// longer values unchanged.
		db.execSQL("CREATE TABLE "
				+ FirstKeyClickCommonUseDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ FirstKeyClickCommonUseDbHelp.getInstance(context).FIRSTKEY_CLICK_COMMON_USE_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ FirstKeyClickCommonUseDbHelp.getInstance(context).COMMON_USE_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ FirstKeyClickCommonUseDbHelp.getInstance(context).COMMON_USE_PICTURE
				+ " BLOB ,"
				+ FirstKeyClickCommonUseDbHelp.getInstance(context).COMMON_USE_NAME
				+ " varchar(200) null ,"
				+ FirstKeyClickCommonUseDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
	}

	// 创建第二键点击事件中的启动项列表
	private void createSecondKeyClickStartTab(SQLiteDatabase db) {
		// Only TABELNAME decides which table is made; the column shape matches the first key's
		// start table.
		db.execSQL("CREATE TABLE "
				+ SecondKeyClickStartDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ SecondKeyClickStartDbHelp.getInstance(context).SECONDKEY_CLICK_START_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ SecondKeyClickStartDbHelp.getInstance(context).SECONDKEY_CLICK_START_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ SecondKeyClickStartDbHelp.getInstance(context).SECONDKEY_CLICK_START_PICTURE
				+ " BLOB ,"
				+ SecondKeyClickStartDbHelp.getInstance(context).SECONDKEY_CLICK_START_NAME
				+ " varchar(200) null ,"
				+ SecondKeyClickStartDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
		
	}

	// 创建第二键点击事件中的开关项列表
	private void createSecondKeyClickStartSwitchTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ SecondKeyClickStartSwitchDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ SecondKeyClickStartSwitchDbHelp.getInstance(context).SECONDKEY_CLICK_SWITCH_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ SecondKeyClickStartSwitchDbHelp.getInstance(context).SECONDKEY_CLICK_SWITCH_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ SecondKeyClickStartSwitchDbHelp.getInstance(context).SECONDKEY_CLICK_SWITCH_PICTURE
				+ " BLOB ,"
				+ SecondKeyClickStartSwitchDbHelp.getInstance(context).SECONDKEY_CLICK_SWITCH_NAME
				+ " varchar(200) null ,"
				+ SecondKeyClickStartSwitchDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
	}

	// 创建第二键点击事件中的常用项
	private void createSecondKeyClickCommonUseTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ SecondKeyClickCommonuseDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ SecondKeyClickCommonuseDbHelp.getInstance(context).FIRSTKEY_CLICK_COMMON_USE_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ SecondKeyClickCommonuseDbHelp.getInstance(context).COMMON_USE_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ SecondKeyClickCommonuseDbHelp.getInstance(context).COMMON_USE_PICTURE
				+ " BLOB ,"
				+ SecondKeyClickCommonuseDbHelp.getInstance(context).COMMON_USE_NAME
				+ " varchar(200) null ,"
				+ SecondKeyClickCommonuseDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
		
	}

	// 创建第三键点击事件中的启动项列表
	private void createThirdKeyClickStartTab(SQLiteDatabase db) {
		// Third key's start list, built the same way as the first and second keys' start lists.
		db.execSQL("CREATE TABLE "
				+ ThirdKeyClickStartDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ ThirdKeyClickStartDbHelp.getInstance(context).THIRDKEY_CLICK_START_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ ThirdKeyClickStartDbHelp.getInstance(context).THIRDKEY_CLICK_START_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ ThirdKeyClickStartDbHelp.getInstance(context).THIRDKEY_CLICK_START_PICTURE
				+ " BLOB ,"
				+ ThirdKeyClickStartDbHelp.getInstance(context).THIRDKEY_CLICK_START_NAME
				+ " varchar(200) null ,"
				+ ThirdKeyClickStartDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
		
	}

	// 创建第三键点击事件中的开关项列表
	private void createThirdKeyClickStartSwitchTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ ThirdKeyClickStartSwitchDbHelp
						.getInstance(context).TABELNAME
				+ "(" 
				+ ThirdKeyClickStartSwitchDbHelp.getInstance(context).THIRDKEY_CLICK_SWITCH_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ ThirdKeyClickStartSwitchDbHelp
						.getInstance(context).THIRDKEY_CLICK_SWITCH_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ ThirdKeyClickStartSwitchDbHelp
						.getInstance(context).THIRDKEY_CLICK_SWITCH_PICTURE
				+ " BLOB ,"
				+ ThirdKeyClickStartSwitchDbHelp
						.getInstance(context).THIRDKEY_CLICK_SWITCH_NAME
				+ " varchar(200) null ,"
				+ ThirdKeyClickStartSwitchDbHelp
						.getInstance(context).ID
				+ " INTEGER"
				+ ")");
		
	}

	// 创建第三键点击事件中的常用项
	private void createThirdKeyClickCommonUseTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ ThirdKeyClickCommonuseDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ ThirdKeyClickCommonuseDbHelp.getInstance(context).FIRSTKEY_CLICK_COMMON_USE_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ ThirdKeyClickCommonuseDbHelp.getInstance(context).COMMON_USE_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ ThirdKeyClickCommonuseDbHelp.getInstance(context).COMMON_USE_PICTURE
				+ " BLOB ,"
				+ ThirdKeyClickCommonuseDbHelp.getInstance(context).COMMON_USE_NAME
				+ " varchar(200) null ,"
				+ ThirdKeyClickCommonuseDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
		
	}

	// 创建自定义第四键启动项
	private void createFourthKeyClickStartTab(SQLiteDatabase db) {
		// Fourth key's start list. Its name must differ from the other keys' start tables, since
		// all of them are created in one onCreate run.
		db.execSQL("CREATE TABLE "
				+ FourthKeyClickStartDbHelp.getInstance(context).TABELNAME
				+ "(" 
				+ FourthKeyClickStartDbHelp.getInstance(context).FOURTHKEY_CLICK_START_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ FourthKeyClickStartDbHelp.getInstance(context).FOURTHKEY_CLICK_START_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ FourthKeyClickStartDbHelp.getInstance(context).FOURTHKEY_CLICK_START_PICTURE
				+ " BLOB ,"
				+ FourthKeyClickStartDbHelp.getInstance(context).FOURTHKEY_CLICK_START_NAME
				+ " varchar(200) null ,"
				+ FourthKeyClickStartDbHelp.getInstance(context).ID
				+ " INTEGER"
				+ ")");
		
	}

	// 创建自定义第四键开关项
	private void createFourthKeyClickStartSwitchTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ FourthKeyClickStartSwitchDbHelp
						.getInstance(context).TABELNAME
				+ "(" 
				+ FourthKeyClickStartSwitchDbHelp.getInstance(context).FOURTHKEY_CLICK_SWITCH_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ FourthKeyClickStartSwitchDbHelp
						.getInstance(context).FOURTHKEY_CLICK_SWITCH_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ FourthKeyClickStartSwitchDbHelp
						.getInstance(context).FOURTHKEY_CLICK_SWITCH_PICTURE
				+ " BLOB ,"
				+ FourthKeyClickStartSwitchDbHelp
						.getInstance(context).FOURTHKEY_CLICK_SWITCH_NAME
				+ " varchar(200) null ,"
				+ FourthKeyClickStartSwitchDbHelp
						.getInstance(context).ID
				+ " INTEGER"
				+ ")");
	}

	// 创建自定义第四键常用项
	private void createFourthKeyClickCommonUseTab(SQLiteDatabase db) {
		// Last of the twelve key-click tables; each of the four keys now has its start, switch and
		// common-use tables.
		db.execSQL("CREATE TABLE "
				+ FourthKeyClickCommonuseDbHelp
						.getInstance(context).TABELNAME
				+ "(" 
				+ FourthKeyClickCommonuseDbHelp.getInstance(context).FIRSTKEY_CLICK_COMMON_USE_FIELD_id
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ FourthKeyClickCommonuseDbHelp
						.getInstance(context).COMMON_USE_PAGENAME
				+ " VARCHAR(10) NULL ,"
				+ FourthKeyClickCommonuseDbHelp
						.getInstance(context).COMMON_USE_PICTURE
				+ " BLOB ,"
				+ FourthKeyClickCommonuseDbHelp
						.getInstance(context).COMMON_USE_NAME
				+ " varchar(200) null ,"
				+ FourthKeyClickCommonuseDbHelp
						.getInstance(context).ID
				+ " INTEGER"
				+ ")");
	}
	
	/**
	 * The autoincrement key is separate from the text CUSTOMINFO_ID column. Because no UNIQUE
	 * constraint is declared, a lookup by that text id can match more than one row.
	 */
	private void creatCustomInfoTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + ValmetorCustomInfoDao.CUSTOMINFOTABLE + "("
				+ ValmetorCustomInfoDao.CUSTOMINFOID + " INTEGER	PRIMARY KEY autoincrement,"
				+ ValmetorCustomInfoDao.CUSTOMINFO_PIC + " BLOB ,"
				+ ValmetorCustomInfoDao.CUSTOMINFO_NAME + " VARCHAR(20) NULL ,"
				+ ValmetorCustomInfoDao.CUSTOMINFO_ID + " VARCHAR(10) NULL ,"
				+ ValmetorCustomInfoDao.CUSTOMINFO_H5URL + " VARCHAR(200) NULL"
				+ ")");
		
	}

	/**
	 * Creates two tables in one method. A failure in the second CREATE still aborts the whole
	 * onCreate transaction, including the first.
	 */
	private void createDownLoaderTab(SQLiteDatabase db) {
		// Start position, end position, completed size and size are integer columns, so byte
		// counts beyond 2 GB fit in SQLite's 64-bit integers.
		db.execSQL("create table " + DownloadDao.THREADTABLE + "("
				+ DownloadDao.DOWNID + " integer PRIMARY KEY AUTOINCREMENT, "
				+ DownloadDao.THREADID + " integer, " + DownloadDao.STARTPOS
				+ " integer, " + DownloadDao.ENDPOS + " integer, "
				+ DownloadDao.COMPELETESIZE + " integer, " + DownloadDao.DOWNURL
				+ " varchar(100), " + DownloadDao.PICURL + " varchar(100), "
				+ DownloadDao.NAME + " varchar(50), " + DownloadDao.SIZE
				+ " integer)");

		// Local file table, with its own autoincrement key independent of the thread table's key.
		db.execSQL("create table " + DownloadDao.LOCALFILETABLE + "("
				+ DownloadDao.LOCALFILEID
				+ " integer PRIMARY KEY AUTOINCREMENT,"
				+ DownloadDao.FILENAME + " varchar(30),"
				+ DownloadDao.FILEURL + " varchar(50),"
				+ DownloadDao.FILESIZE + " integer)");
	}

	/**
	 * Creates five tables in sequence, and all of their names come from Valmetor_UserInfoDao. Any
	 * two constants that resolve to the same table name make the later CREATE throw.
	 */
	private void creatUserTab(SQLiteDatabase db) {
		db.execSQL("create table " + Valmetor_UserInfoDao.USERINFOTABLE + "("
				+ Valmetor_UserInfoDao.USERINFOID
				+ " integer PRIMARY KEY AUTOINCREMENT, "
				+ Valmetor_UserInfoDao.USERUID
				+ " varchar(50), "
				+ Valmetor_UserInfoDao.USERNAME
				+ " varchar(50), "
				+ Valmetor_UserInfoDao.USERGENDER
				+ " varchar(50), "
				+ Valmetor_UserInfoDao.USERPICURL
				+ " varchar(50) NULL,"
				+ Valmetor_UserInfoDao.USERPHONE
				+ " varchar(50),"
				+ Valmetor_UserInfoDao.USERPASSWORD + " varchar(50))");

		db.execSQL("create table " + Valmetor_UserInfoDao.USERSTATETABLE + "("
				+ Valmetor_UserInfoDao.USERSTATEID
				+ " integer PRIMARY KEY AUTOINCREMENT,"
				+ Valmetor_UserInfoDao.USERSTATEUID + " varchar(50),"
				+ Valmetor_UserInfoDao.USERSTATETYPE + " varchar(50),"
				+ Valmetor_UserInfoDao.USERSTATEISLOGIN + " varchar(50))");
		// The picture column is a BLOB, so image bytes are stored in the row itself.
		db.execSQL("create table "+Valmetor_UserInfoDao.GAMESTABLE+"("
				+Valmetor_UserInfoDao.GAMEID+" integer PRIMARY KEY AUTOINCREMENT, "
				+Valmetor_UserInfoDao.GAMENAME+" varchar(50), "
				+Valmetor_UserInfoDao.GAMEPACKAGE+" varchar(200), "
				+Valmetor_UserInfoDao.GAMEPIC+" BLOB, "
				+Valmetor_UserInfoDao.GAMESTATE+" integer, "
				+Valmetor_UserInfoDao.GAMEC_ID+" varchar(20))");
		db.execSQL("create table " + Valmetor_UserInfoDao.MSGTABLE + "("
				+ Valmetor_UserInfoDao.MSGID
				+ " integer PRIMARY KEY AUTOINCREMENT, "
				+ Valmetor_UserInfoDao.MSGTYPE
				+ " varchar(20), "
				+ Valmetor_UserInfoDao.MSGGID
				+ " varchar(20), "
				+ Valmetor_UserInfoDao.MSGTITLE
				+ " vaechar(100), "
				+ Valmetor_UserInfoDao.MSGCONTENT
				+ " text, "
				+ Valmetor_UserInfoDao.MSGTIME + " varchar(50), "
				+ Valmetor_UserInfoDao.MSGHAVEREAD + " varchar(20))");
		// Search rows keep content, type and a cid as short text; nothing stops the same search
		// being stored twice.
		db.execSQL("create table " + Valmetor_UserInfoDao.SEARCHTABLE + "("
				+ Valmetor_UserInfoDao.SEARCHID
				+ " integer PRIMARY KEY AUTOINCREMENT, "
				+ Valmetor_UserInfoDao.SEARCHCONTENT + " varchar(20),"
				+ Valmetor_UserInfoDao.SEARCHTYPE + " varchar(20),"
				+ Valmetor_UserInfoDao.SEARCHCID + " varchar(20))");
	}
	
	/**
	 * All three function tables use a literal id column as their autoincrement key instead of a
	 * DAO constant, so code reading that key must use the name "id".
	 */
	private void creatFunctionTab(SQLiteDatabase db) {
		db.execSQL("create table "+FunctionSelectedDao.USERFUNCTIONTABLE
				+"(id integer PRIMARY KEY AUTOINCREMENT, "
				+FunctionSelectedDao.USERUID+" varchar(50), "
				+FunctionSelectedDao.USERFUNCTIONID+" varchar(50))");
		db.execSQL("create table "+FunctionSelectedDao.FUNCTIONTABLE+"(id integer PRIMARY KEY AUTOINCREMENT, "
				+FunctionSelectedDao.FUNCTIONID+" varchar(50), "
				+FunctionSelectedDao.FUNCTIONNAME+" varchar(50), "
				+FunctionSelectedDao.FUNCTIONURL+" varchar(80), "
				+FunctionSelectedDao.FUNCTIONIMGURL+" varchar(100), "
				+FunctionSelectedDao.FUNCTIONTYPE+" varchar(10))");
		db.execSQL("create table "+FunctionSelectedDao.MODIFYTABLE+"(id integer PRIMARY KEY AUTOINCREMENT, "
				+FunctionSelectedDao.MODIFYUID+" varchar(50), "
				+FunctionSelectedDao.MODIFYFUNCTIONID+" varchar(50))");
	}
	
	/**
	 * Unlike the key-click tables, the two select-app tables have no extra INTEGER column: only
	 * the key, a text column, a BLOB and a text column.
	 */
	private void createFirstKeyClickFreePhoneTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ Main_FirstKey_SelectAppDao.getInstance(context).TABELNAME
				+ "(" 
				+ Main_FirstKey_SelectAppDao.getInstance(context).MAIN_ID
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ Main_FirstKey_SelectAppDao.getInstance(context).MAIN_PAGENAME
				+ " VARCHAR(40) NULL ,"
				+ Main_FirstKey_SelectAppDao.getInstance(context).MAIN_PICTURE
				+ " BLOB ,"
				+ Main_FirstKey_SelectAppDao.getInstance(context).MAIN_NAME
				+ " varchar(30) null)"
				);
	}
	
	/**
	 * Mirrors the first key's select-app table but takes its names from
	 * Main_FourthKey_SelectAppDao.
	 */
	private void createFourthKeyClickFreePhoneTab(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ Main_FourthKey_SelectAppDao.getInstance(context).TABELNAME
				+ "(" 
				+ Main_FourthKey_SelectAppDao.getInstance(context).MAIN_ID
				+ " INTEGER	PRIMARY KEY autoincrement ,"
				+ Main_FourthKey_SelectAppDao.getInstance(context).MAIN_PAGENAME
				+ " VARCHAR(40) NULL ,"
				+ Main_FourthKey_SelectAppDao.getInstance(context).MAIN_PICTURE
				+ " BLOB ,"
				+ Main_FourthKey_SelectAppDao.getInstance(context).MAIN_NAME
				+ " varchar(30) null)"
				);
	}
	

	/**
	 * oldVersion and newVersion are not read, so every upgrade, for example from 11 to 12, runs
	 * the same full drop-and-recreate. SQLiteOpenHelper runs this inside its upgrade transaction,
	 * so a failing statement leaves the old tables and the stored version in place.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All statements are built first and executed later. Each uses IF EXISTS, so a table
		// missing from an older schema does not make its drop throw.
		String sql_01 = "drop table if exists "
				+ FirstKeyClickStartDbHelp.getInstance(context).TABELNAME;
		String sql_02 = "drop table if exists "
				+ FirstKeyClickStartSwitchDbHelp
						.getInstance(context).TABELNAME; // 第一键点击事件中开关项列表数据表名
		String sql_03 = "drop table if exists "
				+ FirstKeyClickCommonUseDbHelp
						.getInstance(context).TABELNAME; // 第一键点击事件中常用项列表数据表名

		String sql_04 = "drop table if exists "
				+ SecondKeyClickStartSwitchDbHelp
						.getInstance(context).TABELNAME; // 第二键点击事件中的开关项列表
		String sql_05 = "drop table if exists "
				+ SecondKeyClickCommonuseDbHelp
						.getInstance(context).TABELNAME;// 第二键点击事件中的常用项列表
		String sql_06 = "drop table if exists "
				+ SecondKeyClickStartDbHelp.getInstance(context).TABELNAME; // 第二键点击事件中的启动项列表

		String sql_07 = "drop table if exists "
				+ ThirdKeyClickStartSwitchDbHelp.getInstance(context).TABELNAME;
		String sql_08 = "drop table if exists "
				+ ThirdKeyClickCommonuseDbHelp
						.getInstance(context).TABELNAME;
		String sql_09 = "drop table if exists "
				+ ThirdKeyClickStartDbHelp.getInstance(context).TABELNAME;

		String sql_10 = "drop table if exists "
				+ FourthKeyClickStartSwitchDbHelp.getInstance(context).TABELNAME;
		String sql_11 = "drop table if exists "
				+ FourthKeyClickCommonuseDbHelp
						.getInstance(context).TABELNAME;
		String sql_12 = "drop table if exists "
				+ FourthKeyClickStartDbHelp.getInstance(context).TABELNAME;

		String sql_13 = "drop table if exists " + DownloadDao.THREADTABLE;
		String sql_14 = "drop table if exists " + DownloadDao.LOCALFILETABLE;
		String sql_15 = "drop table if exists "
				+ Valmetor_UserInfoDao.USERINFOTABLE;
		String sql_16 = "drop table if exists "
				+ Valmetor_UserInfoDao.USERSTATETABLE;
		String sql_17 = "drop table if exists "
				+ Valmetor_UserInfoDao.GAMESTABLE;
		String sql_18 = "drop table if exists " + Valmetor_UserInfoDao.MSGTABLE;
		String sql_19 = "drop table if exists "
				+ Valmetor_UserInfoDao.SEARCHTABLE;
		String sql_20 = "drop table if exists "
				+ FunctionSelectedDao.USERFUNCTIONTABLE;
		String sql_21 = "drop table if exists "
				+ FunctionSelectedDao.FUNCTIONTABLE;
		String sql_22 = "drop table if exists " + FunctionSelectedDao.MODIFYTABLE;
		String sql_23 = "drop table if exists "
				+ Main_FirstKey_SelectAppDao.getInstance(context).TABELNAME;
		String sql_24 = "drop table if exists "
				+ Main_FourthKey_SelectAppDao.getInstance(context).TABELNAME;

		
		String sql_25 = "drop table if exists " + ValmetorCustomInfoDao.CUSTOMINFOTABLE;


		// These two tables have literal names in onCreate and are dropped by the same literals
		// here; the strings must change together with the CREATE statements.
		db.execSQL("drop table if exists " + "cache_tb");
		db.execSQL("drop table if exists " + "call_records_tb");

		// None of the tables declare foreign keys, so the drop order has no effect on whether a
		// drop succeeds.
		db.execSQL(sql_01);
		db.execSQL(sql_02);
		db.execSQL(sql_03);
		db.execSQL(sql_04);
		db.execSQL(sql_05);
		db.execSQL(sql_06);
		db.execSQL(sql_07);
		db.execSQL(sql_08);
		db.execSQL(sql_09);
		db.execSQL(sql_10);
		db.execSQL(sql_11);
		db.execSQL(sql_12);
		db.execSQL(sql_13);
		db.execSQL(sql_14);
		db.execSQL(sql_15);
		db.execSQL(sql_16);
		db.execSQL(sql_17);
		db.execSQL(sql_18);
		db.execSQL(sql_19);
		db.execSQL(sql_20);
		db.execSQL(sql_21);
		db.execSQL(sql_22);
		db.execSQL(sql_23);
		db.execSQL(sql_24);

		
		// Together with the two literal drops, these 25 drops cover each of the 27 tables onCreate
		// creates. A table added to onCreate without a matching drop here would still exist when
		// onCreate runs below, and its CREATE would throw.
		db.execSQL(sql_25);

		// Recreates the full schema on the now-empty database, in the same transaction as the
		// drops.
		onCreate(db);
	}

}
