/*
 * Runs once per process: it starts the balance query service and initialises AppUtils. It keeps a
 * list of activities that finishActivities closes in the order they were added. It posts
 * payment-result notifications whose tap opens QueryActivity, and after each one it broadcasts a
 * balance-update action. On low memory it drops the static parameter list held by
 * OrderListAdapter.
 */
package com.jaltarel.gamecharge;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jaltarel.gamecharge.services.QueryService;
import com.jaltarel.gamecharge.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 应用程序初始化类， 负责 初始化、退出，退出相关Activity,显示Notification系统通知
 * 
 */
public class MainApplication extends Application {

	/**
	 * Incremented on every post, so each notification gets its own id and earlier ones stay on
	 * screen instead of being replaced.
	 */
	private int notificationId = 0;
	private NotificationManager notificationManager;
	private RemoteViews notificationView;
	private Notification notification;
	private SimpleDateFormat timeFormat;
	private PendingIntent pendingIntent;

	private ArrayList<Activity> activities;

	private final String tag = this.getClass().getSimpleName();

	/**
	 * 关闭Activities
	 */
	public final void finishActivities() {
		// The cache is cleared even when no activities are registered.
		AppUtils.clearCache(this);
		if (activities != null && activities.size() != 0) {
			// activities 中的Activity 按照加入的顺序依次结束
			Activity activity; 
			do {
				//删除activities 数组中的第一个元素并且返回给activity
				activity = activities.remove(0); 
				activity.finish();
			} while (activities.size() > 0 && activity != null);
		}
	}
	/**
	 * 初始化Notification
	 * 
	 * @param stateId
	 *            ： 状态ID
	 * @param payway
	 *            ： 交易方式
	 */
	@SuppressWarnings("deprecation")
	public final void showNotification(int stateId, String payway) {
		// Built lazily on the first call; later calls reuse the same manager, layout, formatter
		// and PendingIntent.
		if (notificationManager == null) {
			// NotificationManager 由getSystemService(NOTIFICATION_SERVICE)获得
			notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			notificationView = new RemoteViews(getPackageName(),
					R.layout.notification);
			timeFormat = new SimpleDateFormat("HH:mm");
			// The clock text is always shown in GMT+8, whatever the device time zone, e.g. 06:30
			// UTC shows as 14:30.
			timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// 构建Intent
			Intent notificationIntent = new Intent(this, QueryActivity.class);
			// 让新的Activity位于任务栈的顶部，并且结束它之上的所有Activity.
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// 获取PendingIntent 对象
			pendingIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);
		}
		String tickertext = null;
		String titleText = null;
		// Only 1 (success) and 4 (failure) fill the ticker and title; any other id leaves both
		// null, so the notification carries no ticker or message text.
		switch (stateId) {
		case 1:
			tickertext = getString(R.string.person_page_notification_tickertext, payway, getString(R.string.person_page_notification_state_success));
			titleText = getString(R.string.person_page_notification_title, getString(R.string.person_page_notification_state_success));
			break;
		case 4:
			tickertext = getString(R.string.person_page_notification_tickertext, payway, getString(R.string.person_page_notification_state_fail));
			titleText = getString(R.string.person_page_notification_title, getString(R.string.person_page_notification_state_fail));
			break;
		default:
			break;
		}
		//创建和设置notification
		notification = new Notification(R.drawable.ic_qp_notification, tickertext, System.currentTimeMillis());
		notification.contentIntent = this.pendingIntent;
		notificationView.setTextViewText(R.id.notificationTitle, getString(R.string.person_page_notification_title_alipay, payway));
		notificationView.setTextViewText(R.id.notificationMessage, titleText);		
		notificationView.setTextViewText(R.id.notificationPostDate, timeFormat.format(Calendar.getInstance().getTime()));
		notification.contentView = notificationView;
		// First call posts id 0 and the next id 1; the balance-update broadcast follows each post.
		notificationManager.notify(notificationId++, notification);
		//发送广播，通过发出的ACTION,告诉接收处理，表示需要更新了，
		this.sendBroadcast(new Intent(this.getString(R.string.qp_action_updatebalance)));
	}

	/**
	 * 添加Activity,
	 * 
	 * @param : activity
	 */
	public final void addActivity(Activity activity) {
		// The list is created on first use; the same activity added twice is finished twice.
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
		activities.add(activity);
	}

	/**
	 * 取消所有的系统通知
	 * */
	public final void cancelNotifications() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}

	/**
	 * 初始化Application
	 * */
	@Override
	public void onCreate() {
		super.onCreate();
		// The balance query service is started as soon as the process starts, before any activity
		// is shown.
		Intent intent = new Intent(this, QueryService.class);
		intent.setAction(this.getString(R.string.qp_action_querybalance));
		startService(intent);
		AppUtils.init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The static list is set to null, not just emptied, so code that reads
		// OrderListAdapter.params must allow for null.
		if (OrderListAdapter.params != null) {
			OrderListAdapter.params.clear();
			OrderListAdapter.params = null;
		}
	}

	@Override
	public void onTerminate() {
		// Same cleanup as cancelNotifications, run when the application ends.
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		super.onTerminate();
	}
}
