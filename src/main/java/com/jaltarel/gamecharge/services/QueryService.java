/*
 * Background worker that handles four alarm-driven actions, one intent at a time. The first polls
 * the server for paid orders until each reaches a final status. The others refresh share text from
 * the server, check for a newer app version, and download an APK. Polling reads order numbers from
 * the local database through a cursor kept across intents, updates each finished order's state,
 * posts a notification, and re-arms a one-minute alarm while any remain pending. The share-text
 * and version actions re-arm themselves with daily alarms whatever the outcome, and download
 * progress and completion go out as broadcasts with the updatedownload action.
 */
package com.jaltarel.gamecharge.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.jaltarel.gamecharge.InstallDialogActivity;
import com.jaltarel.gamecharge.MainApplication;
import com.jaltarel.gamecharge.R;
import com.jaltarel.gamecharge.data.AppConfig;
import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.dao.ApiResponse;
import com.jaltarel.gamecharge.network.api.ApiClient;
import com.jaltarel.gamecharge.lds.api.model.GameOrder;
import com.jaltarel.gamecharge.lds.api.model.GameOrderQuery;
import com.jaltarel.gamecharge.lds.api.model.MoreList;
import com.jaltarel.gamecharge.lds.api.model.MoreListItem;
import com.jaltarel.gamecharge.lds.api.model.UpdateInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class QueryService extends IntentService {	
	private static final String TAG = QueryService.class.getSimpleName();	
	private OrderDbHelper orderDatabase;
	/**
	 * Paid-order cursor kept between polling intents so later polls refresh it with requery
	 * instead of reopening it; closed in onDestroy.
	 */
	private Cursor cursor;
	private AlarmManager alarmManager;
	/**
	 * Formats a fraction as a percentage with two decimals, e.g. 0.25 becomes 25.00%, for download
	 * progress broadcasts.
	 */
	private DecimalFormat percentFormat;
	/**
	 * Order numbers still awaiting a final status; being a set, a number returned again by the
	 * next database read is stored once. Entries leave only when the server reports success or
	 * failure.
	 */
	private HashSet<String> pendingOrderNumbers;
	/**
	 * Built on first use and reused, so re-arming the daily alarm replaces the existing one.
	 */
	private PendingIntent moreListIntent;
	private PendingIntent updateIntent;
	
	public QueryService() {
		super(TAG);
		this.percentFormat = new DecimalFormat("0.00%");
		this.pendingOrderNumbers = new HashSet<String>(16);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started with intents, not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.orderDatabase = new OrderDbHelper(this);
		this.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the cursor and database helper when the service stops; a later start builds
		// fresh ones in onCreate.
		if (this.cursor != null) {
			this.cursor.close();
			this.cursor = null;
		}
		if (this.orderDatabase != null) {
			this.orderDatabase.close();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents without an action are ignored; each branch below is chosen by matching the
		// action against a string resource.
		if (intent == null)
			return;
		String actionString = intent.getAction();
		if (TextUtils.isEmpty(actionString)) {
			return;
		}
		
		if (getString(R.string.alarm_query_order_list).equals(actionString)) {			
			// The first poll opens the query; later polls in the same service instance refresh the
			// existing cursor.
			if (this.cursor == null) {
				this.cursor = this.orderDatabase.queryPaidOrderNumbers();
			} else {
				this.cursor.deactivate();
				this.cursor.requery();
			}
			// Adds every order number in the cursor's first column to the pending set.
			if (this.cursor.moveToFirst()) {
				do {
					this.pendingOrderNumbers.add(this.cursor.getString(0));					
				} while (this.cursor.moveToNext());
			}
			
			if (this.pendingOrderNumbers.size() > 0) {
				// Iterates over a copy because entries are removed from the set inside the loop.
				String[] orderNumbers = this.pendingOrderNumbers.toArray(new String[] {});
				try {
					for (String orderNumber : orderNumbers) {
						HashMap<String, String> params = new HashMap<String, String>();
						// Queries one order by number, first page only; the first history entry is
						// taken as its current record.
						params.put("ordernumber", orderNumber);
						params.put("pagenumber", "0");
						
						ApiResponse response = ApiClient.queryGameOrder(this, params);
						
						if (response != null && response.isStatus()) {
							List<GameOrder> historys = ((GameOrderQuery) response.getObject()).getHistorys();
							GameOrder order = historys.isEmpty() ? null : historys.get(0);
							if (order != null) {
								try {
									ContentValues values = new ContentValues();
									// Status text is matched by substring. The success text gives
									// state 1 and the failure text state 4, each updating the row,
									// posting a notification and dropping the number from the
									// pending set; any other status leaves the order pending.
									if (order.getStatus().contains("成功")) {
										values.put("state", Integer.valueOf(1));
										((MainApplication) getApplication()).showNotification(1, order.getOrderno());
										this.orderDatabase.updateOrderRecord(values, order.getOrderno());  //首先修改数据库								
        								this.pendingOrderNumbers.remove(order.getOrderno());					   //从需要更新的订单列表中移除!!!!!!!!
									} else if (order.getStatus().contains("失败")) {
										values.put("state", Integer.valueOf(4));
										((MainApplication) getApplication()).showNotification(4, order.getOrderno());
										this.orderDatabase.updateOrderRecord(values, order.getOrderno());  //首先修改数据库								
        								this.pendingOrderNumbers.remove(order.getOrderno());					   //从需要更新的订单列表中移除!!!!!!!!
									}
								} catch (Exception e) {
								}
							}
						}
						if (this.pendingOrderNumbers.size() > 0) {
							// Re-arms polling one minute ahead while orders remain; the same
							// PendingIntent is used each time, so setting it again replaces the
							// previous alarm rather than adding another.
							this.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L * 60, PendingIntent.getService(this, 1, new Intent(getString(R.string.alarm_query_order_list)), PendingIntent.FLAG_UPDATE_CURRENT));
						}
					}					
				} catch (Exception e) {
					// A failure stops the remaining orders of this pass; they stay in the pending
					// set.
					e.printStackTrace();
				}
			}
		} else if (getString(R.string.alarm_query_more_list).equals(actionString)) {
			try {
				ApiResponse<MoreList> response = ApiClient.getMoreList(this);
				if (response != null && response.isStatus()) {
					List<MoreListItem> itemList = response.getObject().getMoreList();
					if (itemList != null) {
						// Stores the first item's text as the share info in the app config.
						AppConfig.getInstance(this).setShareInfo(itemList.get(0).getMorebewrite());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Whether or not the fetch succeeded, the next refresh is scheduled 24 hours ahead.
			if (this.moreListIntent == null) {
				this.moreListIntent = PendingIntent.getService(this, 1, new Intent(getString(R.string.alarm_query_more_list)), PendingIntent.FLAG_UPDATE_CURRENT);
			}
			this.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L * 3600 * 24, this.moreListIntent);
		} else if (getString(R.string.alarm_query_update).equals(actionString)) {
			try {
				ApiResponse<UpdateInfo> response = ApiClient.getVersionInfo(this);
				if (response != null && response.isStatus()) {
					String newVersion = response.getObject().getVer();
					String currentVersion = AppUtils.getVersionName(this);
					// Offers the update only when the server version is strictly newer; an equal
					// or older version broadcasts the completion action instead, and a failed
					// request sends neither.
					if (compareVersions(newVersion, currentVersion) > 0) {
						Intent dialogIntent = new Intent(this, InstallDialogActivity.class);
        		    	dialogIntent.putExtra("url", response.getObject().getUrl());
        		    	dialogIntent.putExtra("des", response.getObject().getExplain());
        		    	dialogIntent.putExtra("ver", newVersion);
        		    	// Needed because the activity is started from a service, which has no task
        		    	// of its own.
        		    	dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		    	startActivity(dialogIntent);
        			} else {
        				Intent result = new Intent(getString(R.string.alarm_query_update_complete));
        				sendBroadcast(result);
        			}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Re-arms the daily version check regardless of the result above.
			if (this.updateIntent == null) {
				this.updateIntent = PendingIntent.getService(this, 1, new Intent(getString(R.string.alarm_query_update)), PendingIntent.FLAG_UPDATE_CURRENT);
			}
			this.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L * 3600 * 24, this.updateIntent);
		} else if (getString(R.string.alarm_query_download_file).equals(actionString)) {
			String url = intent.getStringExtra("url");
			String appVer = AppUtils.getVersionName(this);
			// The file name uses the installed version name, not the version being downloaded.
			String fileName = "qqchongzhi" + appVer + ".apk";
			if (!TextUtils.isEmpty(url)) {
				String cachePath = null;
				// Saves under the download folder on external storage when it is mounted,
				// otherwise in the app's private files directory; downloadFile writes to this same
				// path in both cases.
				if (AppUtils.isSdCardMounted()) {
					cachePath = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator + fileName;
        		} else {
        			cachePath = getFilesDir().getAbsolutePath() + File.separator + fileName;
        		}
				// Completion is broadcast with the path so a receiver can install the file; on
				// failure downloadFile has already sent the failure progress.
				if (downloadFile(url, cachePath)) {
					Intent finishIntent = new Intent("updatedownload");
					finishIntent.putExtra("process", "finish");
					finishIntent.putExtra("cachePath", cachePath);
					sendBroadcast(finishIntent);
				}
			}
		}
	}
	
	/** Compares dotted versions part by part, numeric parts by value, so 1.10 is newer than 1.9. */
	private static int compareVersions(String a, String b) {
		// Missing parts count as 0, so 2.0 equals 2.0.0. For 2.0.1 against 2.0 the third step
		// compares 1 with 0 and returns a positive value, and parts that are not both digits fall
		// back to string order.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			// BigInteger keeps very long numeric parts from overflowing.
			int c = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/**
	 * Returns true when the file is complete, either already present at the server's content
	 * length or fully written; any exception broadcasts the progress text failied and returns
	 * false.
	 */
	private boolean downloadFile(String urlString, String filePath) {
		try {
			URL url = new URL(urlString);
			URLConnection uc = url.openConnection();
			uc.connect();
			File apkFile = new File(filePath);
			double len = uc.getContentLength();
			// An existing file whose size equals the reported length is reused without downloading
			// and reported as 100.00%; a size mismatch restarts from zero.
			if (apkFile.exists()) {
				if (apkFile.length() == len) {
					sendProgress(this.percentFormat.format(len * 1d / len));
					return true;
				} else {
					sendProgress(this.percentFormat.format(0d));
					apkFile.delete();
					apkFile.createNewFile();
				}
			} else {
				// Creates missing parent folders, such as the download directory, before the file
				// itself.
				File dirFile = new File(apkFile.getParent());
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				apkFile.createNewFile();
			}

			double total = 0;
			BufferedInputStream in = new BufferedInputStream(uc.getInputStream());
			FileOutputStream os;
			if (AppUtils.isSdCardMounted()) {
				os = new FileOutputStream(apkFile);
			} else {
				// openFileOutput resolves the bare name in the files directory, the same location
				// the caller built for this case.
				os = openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
			}
			// Reads in chunks of up to 1 MiB, flushing and broadcasting progress after each, e.g.
			// 512 KiB of a 2 MiB file reports 25.00%.
			byte[] bufferFixedSize = new byte[1024 * 1024];
			while (true) {
				int sz = in.read(bufferFixedSize);
				if (sz == -1)
					break;
				total += sz;
				os.write(bufferFixedSize, 0, sz);
				os.flush();
				sendProgress(this.percentFormat.format(total * 1d / len));
			}
			os.close();
			in.close();
			// let the package installer read the downloaded file
			Runtime.getRuntime().exec("chmod 664 " + apkFile);
			return true;
		} catch (Exception e) {
			sendProgress("failied");
			return false;
		}
	}
	
	/**
	 * Broadcasts the first argument as the process extra on the updatedownload action; any further
	 * arguments are ignored.
	 */
	private void sendProgress(String... params) {
		Intent intent = new Intent("updatedownload");
		intent.putExtra("process", params[0]);
		sendBroadcast(intent);
	}
}
