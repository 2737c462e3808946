/*
 * Shows a two-step update dialog: the confirm button first starts a background download, then
 * installs the downloaded package. The download runs in an update service that this dialog starts
 * with the "url" and "ver" extras it was launched with. A receiver built in the constructor
 * listens for the "updatedownload" broadcast while the activity exists. The helpers markFinished
 * and releaseDownload move the dialog to the install step. The int field state decides what each
 * confirm press does.
 */
package com.jaltarel.gamecharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltarel.gamecharge.util.AppUtils;

import java.io.File;

public class InstallDialogActivity extends Activity implements View.OnClickListener {

	private BroadcastReceiver downloadReceiver;
	private IntentFilter downloadFilter;
	private TextView titleView;
	private TextView messageView;
	private Button cancelButton;
	private Button confirmButton;
	private Button neutralButton;

	ProgressBar progressBar;
	/**
	 * Not assigned in this class; it must be set before confirm is pressed in STATE_INSTALL,
	 * because new File(null) throws NullPointerException.
	 */
	String apkPath;
	TextView progressText;
	/**
	 * Holds one of the STATE_ constants and starts at STATE_NORMAL; within this class only
	 * entering STATE_UPDATING and markFinished change it.
	 */
	int state = 0;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_UPDATING = 1;
	private static final int STATE_UPDATED = 2;
	private static final int STATE_INSTALL = 3;

	public InstallDialogActivity() {
		// Created in the constructor so both exist when onCreate registers them; the receiver
		// keeps a reference to this activity.
		downloadFilter = new IntentFilter("updatedownload");
		//自定义动作, 发送后接收
		downloadReceiver = new InstallProgressReceiver(this);
	}

	final void onStateChanged(int newState) {
		switch (newState) {
		// Download state: the service is addressed by action and limited to this package by
		// setPackage, so it can only start a service inside this app.
		case STATE_UPDATING:
			state = STATE_UPDATING;
			messageView.setText(Html.fromHtml(getString(R.string.update_msg_downloading)));
			// The "0.00%" form fits the 10000 progress maximum, where each step is one hundredth
			// of a percent, e.g. 4567 of 10000 reads 45.67%.
			progressText.setText("0.00%");
			progressBar.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			//启动更新服务，处理耗时的下载任务
			Intent intent = new Intent(getString(R.string.qp_action_updateservice)).setPackage(getPackageName());
			//把url、ver 加入组件意图中
			intent.putExtra("url", getIntent().getStringExtra("url"));
			intent.putExtra("ver", getIntent().getStringExtra("ver"));
			//交给更新服务处理
			startService(intent);
			break;
		// Install case only swaps the message and hides the progress views; it leaves state
		// unchanged.
		case STATE_INSTALL:
			messageView.setText(Html.fromHtml(getString(R.string.update_msg_install)));
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Changes state without touching any view; releaseDownload updates the views without changing
	 * state, so both must run before a confirm press opens the installer.
	 */
	static void markFinished(InstallDialogActivity activity) {
		activity.state = STATE_INSTALL;
	}

	static void releaseDownload(InstallDialogActivity activity) {
		activity.onStateChanged(STATE_INSTALL);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case android.R.id.button1:
			// NORMAL starts the download; UPDATING shows the install message while state stays
			// UPDATING; UPDATED ignores the press; INSTALL opens the installer; any other state
			// closes the dialog.
			switch (state) {
			case STATE_NORMAL:
				onStateChanged(STATE_UPDATING);
				break;
			case STATE_UPDATING:
				onStateChanged(STATE_INSTALL);
				break;
			case STATE_UPDATED:
				break;
			case STATE_INSTALL:
				File f = new File(this.apkPath);
				if (f.exists()) {
					// Hands the file to the system installer as a file URI with the
					// package-archive MIME type; NEW_TASK lets it run in its own task, and the
					// dialog finishes once it is launched.
					Intent actionintent = new Intent(Intent.ACTION_VIEW);
					actionintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// 设置安装包文件路径
					actionintent.setDataAndType(Uri.fromFile(f),
							"application/vnd.android.package-archive");
					this.startActivity(actionintent);
					finish();
				} else {
					// 不存在
					AppUtils.showToast(this, R.string.update_msg_notfind_pkg);
				}
				break;
			default:
				finish();
				break;
			}
			break;
		// Any other view registered here, which is the cancel button, closes the dialog.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		this.titleView = (TextView) findViewById(R.id.alertTitle);
		this.messageView = (TextView) findViewById(R.id.message);
		this.confirmButton = (Button) findViewById(android.R.id.button1);
		this.confirmButton.setOnClickListener(this);
		this.neutralButton = (Button) findViewById(android.R.id.button2);
		// Only confirm and cancel are used, so the middle button is hidden.
		this.neutralButton.setVisibility(View.GONE);
		this.cancelButton = (Button) findViewById(android.R.id.button3);
		this.titleView.setText(R.string.update_title);
        String des = getIntent().getStringExtra("des");
        StringBuffer message = new StringBuffer();
        message.append(getString(R.string.update_msg_version).concat("<br>"));
        if (!TextUtils.isEmpty(des)) {
        	message.append(des);
        }
        // Literal backslash-n pairs in the "des" extra become <br>, so "a\nb" as sent shows as two
        // lines under the version line.
        this.messageView.setText(Html.fromHtml(message.toString().replace("\\n", "<br>")));
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setText(android.R.string.ok);
        this.cancelButton.setText(android.R.string.cancel);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setProgress(0);
        // A max of 10000 gives the bar steps of one hundredth of a percent.
        progressBar.setMax(10000);
        progressText = (TextView) findViewById(R.id.progress_text);
        // Registered here and unregistered in onDestroy, so progress broadcasts reach the dialog
        // only while it exists.
        this.registerReceiver(downloadReceiver, downloadFilter);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
