/*
 * Keeps local order records in one SQLite table. Almost every read and write first runs
 * updateExpiredOrders, which moves state 3 rows to state 5 once their time is more than 110
 * minutes old. The other methods insert, update, delete or query rows by order number or state.
 */
package com.jaltarel.gamecharge.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class OrderDbHelper extends SQLiteOpenHelper {
	private SimpleDateFormat dateFormat;

	public OrderDbHelper(Context context) {
		// Schema version 1; raising it runs onUpgrade, which drops the table and every stored
		// order.
		super(context, "orderdetail.db", null, 1);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Timestamps are written in GMT+8 as fixed-width "yyyy-MM-dd HH:mm:ss" text, so comparing
		// them as strings matches comparing them in time.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase
				.execSQL("create table game_tb(_id INTEGER primary key autoincrement,tokenId char(32),acount char(11),chargetype varchar(10),facevalue varchar(20),saleprice varchar(20),orderNum varchar(20),state int,time varchar(20),gameuint varchar(10),gamearea  varchar(20),gameid varchar(20))");
	}
	
	private void updateExpiredOrders() {
		String currentTime = dateFormat.format(Calendar.getInstance().getTime());
		// SQLite's datetime() returns the same fixed-width form, so a row stamped 10:00:00 turns
		// from state 3 to 5 once the current time is past 11:50:00.
		List<String> list = Arrays.asList("update game_tb set state=5 where state=3 and datetime(time,'+110 minute') < '" + currentTime + "'");
		SQLiteDatabase db = getWritableDatabase();

		for (String sql : list) {
			db.execSQL(sql);
		}
	}

	public final Cursor queryRecentAccounts() {
		SQLiteDatabase db = getReadableDatabase();
		// The account column is renamed _id, which CursorAdapter requires, so "order by _id" sorts
		// by the account text. distinct plus limit 0,5 return up to five different accounts.
		return db.rawQuery(
				"select distinct acount as _id from game_tb order by _id DESC limit 0,5",
				null);
	}

	public final boolean insertOrder(ContentValues values) {
		// insert returns the new row id, or -1 on failure, so a result above 0 means the row was
		// added.
		long result = getWritableDatabase().insert("game_tb", null, values);
		updateExpiredOrders();
		return result > 0;
	}

	public final boolean updateOrder(ContentValues values, String orderNum) {
		// The expiry sweep runs before and after the update, so the returned cursor and later
		// reads see states already moved to 5.
		updateExpiredOrders();
		SQLiteDatabase db = getWritableDatabase();
		int result = db.update("game_tb", values, "orderNum=?", new String[] { String.valueOf(orderNum) });
		updateExpiredOrders();
		return result > 0;
	}

	public final boolean deleteOrders(String ids) {
		int count = 0;
		SQLiteDatabase db = getWritableDatabase();
		// Each comma-separated order number is deleted separately. count grows once per number
		// whether or not a row matched, so it counts attempts, not rows removed.
		String[] idArray = ids.split(",");
		for (int i = 0; i < idArray.length; i++) {
			db.delete("game_tb", "orderNum=?", new String[] { idArray[i] });
			count++;
		}
		updateExpiredOrders();
		return count > 0;
	}

	public final Cursor queryPaidOrderNumbers() {
		updateExpiredOrders();
		SQLiteDatabase db = getReadableDatabase();
		// State 2 is the value OrderPaymentCallback writes when a charge succeeds.
		return db.rawQuery("select  orderNum from game_tb where state=2", null);
	}
	
	/**
	 * Same as updateOrder, except the expiry sweep runs only before the update.
	 */
	public final boolean updateOrderRecord(ContentValues values, String orderNum) {
		updateExpiredOrders();
		SQLiteDatabase db = getWritableDatabase();
		int count = db.update("game_tb", values, "orderNum=?", new String[] { String.valueOf(orderNum) });

		return count > 0;
	}

	public final boolean deleteOrdersByState(String state) {
		updateExpiredOrders();
		SQLiteDatabase database = getWritableDatabase();
		StringBuffer buffer = new StringBuffer("delete from game_tb where state");
		// An empty or null state deletes every row whose state is not 2; otherwise only rows with
		// that state are deleted. Both paths return true.
		if (TextUtils.isEmpty(state)) {
			buffer.append("!=2");
			database.execSQL(buffer.toString());
		} else {
			buffer.append("=?");
			database.execSQL(buffer.toString(), new Object[] { state });
		}
		return true;
	}

	public final Cursor queryOrdersByState(String state) {
		updateExpiredOrders();
		SQLiteDatabase db = getReadableDatabase();
		StringBuffer buffer = new StringBuffer();
		String[] args = null;
		buffer.append(
						"select _id,tokenId,acount,chargetype,facevalue,saleprice,orderNum,state,time,gameuint,gamearea,gameid")
				.append(" from game_tb");
		if (!TextUtils.isEmpty(state)) {
			// "6" is not stored as a state; it selects rows in state 1 or 4. Any other non-empty
			// value matches that exact state, and an empty value returns every row, newest id
			// first.
			if (String.valueOf(6).equals(state)) {
				buffer.append(" where state=" + 1 + " or state=" + 4);
			} else {
				buffer.append(" where state=?");
				args = new String[] { state };
			}
		}
		buffer.append(" order by _id desc ");
		return db.rawQuery(buffer.toString(), args);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS  game_tb");
		onCreate(sqLiteDatabase);
	}
}
