/*
 * Builds a charge order for the game selected in GameCache and the "chargeaccount" intent extra.
 * initData requests the game's price list, and onResultReceived turns it into parallel arrays of
 * option and label text. The server and price buttons store the selected index in their view tag,
 * and popup dialogs change it. The pay button sends an order request, and the TokenId reply is
 * saved as a local order row before payment starts when the checkbox pay type is chosen. The flags
 * waitingForReturn and payPending, which this class never sets, control what onResume does with
 * the stored token.
 */
package com.jaltarel.gamecharge;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.AppConfig;
import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.lds.api.model.Game;
import com.jaltarel.gamecharge.lds.api.model.GameArea;
import com.jaltarel.gamecharge.lds.api.model.Price;
import com.jaltarel.gamecharge.lds.api.model.PriceUtils;
import com.jaltarel.gamecharge.lds.api.model.Prices;
import com.jaltarel.gamecharge.lds.api.model.TokenId;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.util.ChargeCallback;
import com.jaltarel.gamecharge.util.pay.PayLauncher;
import com.jaltarel.gamecharge.wiget.PopupButton;

import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
    /**
     * One name per game area, in area order; stays null when the game has no areas.
     */
    String[] serverNames;
	private TextView accountView;
	/**
	 * Popup text, parallel to priceList and priceLabels by index; null until prices arrive.
	 */
	private String[] priceOptions;
	private String tokenId;
	/**
	 * Checking the checkbox switches it; nothing in this class switches it back to the default.
	 */
	private String payType ="alipay";
	private TextView gameNameView;
	ContentValues orderValues ;
	private String chargeAccount;
	private String orderTime;
	String orderNumber;
	private Game game;
	private List<Price> priceList;
	private PriceUtils priceUtils = new PriceUtils();
	private AppConfig appConfig;
	private PopupButton serverButton;
	private PopupButton priceButton;
	private CheckBox tenpayCheckBox;
	Button payButton;
	/**
	 * Both flags are read and cleared in onResume but never set in this class.
	 */
	boolean waitingForReturn = false;
	boolean payPending = false;
	OrderDbHelper orderDatabase;
	String[] priceLabels;
	private ChargeCallback payResultListener = new OrderPaymentCallback(this);
	private BroadcastReceiver packageReceiver = new PackageInstallReceiver(this);
	
	/**
	 * 创建视图
	 * 读取游戏下所有的游戏大区
	 * 设置游戏大区和价格选项
	 * */
	@Override
	public final View createContentView() {
		// Reads chargeAccount and game directly, so initData must have run first; a null game
		// throws here.
		View rootView = getLayoutInflater().inflate(R.layout.activity_orderdetail, null);
        
        accountView = (TextView) rootView.findViewById(R.id.orderAccount);
        accountView.setText(Html.fromHtml(getString(R.string.order_detail_account, chargeAccount)));
        //游戏名称，将HTLM 标签转换为原来文本
        gameNameView = (TextView)rootView.findViewById(R.id.orderTitle);
        gameNameView.setText(Html.fromHtml(getString(R.string.order_detail_title, game.getGamename())));
        serverButton = (PopupButton)rootView.findViewById(R.id.orderGameServer);
        //读取游戏下面所有的服务器
        List<GameArea> gameAttrs = game.getGameattrs();
        if (gameAttrs !=null && !gameAttrs.isEmpty()){
        	int size = gameAttrs.size();
        	serverNames = new String[size];
        	for (int i = 0; i<size ; i++) {
        		//获取服务器名
        		serverNames[i] = gameAttrs.get(i).getGamefwq();
        	}    	
        	// The tag holds the selected area index and starts at the first server; it is only
        	// read when areas exist.
        	serverButton.setTag(0);
        	//更新按钮的显示文字，默认为第一个服务器
            serverButton.setHtmlText(getString(R.string.order_detail_server, this.serverNames[0]));        	
        }else{
        	// No areas: the button is hidden, and no gamefwq value is sent with the order.
        	serverButton.setVisibility(View.GONE);
        }
        serverButton.setOnClickListener(this);
        priceButton = (PopupButton)rootView.findViewById(R.id.orderItem);
        priceButton.setOnClickListener(this);
        payButton = (Button)rootView.findViewById(R.id.btnPayMoney);
        payButton.setOnClickListener(this);
        tenpayCheckBox = (CheckBox)rootView.findViewById(R.id.tenpayCheckBox);
        tenpayCheckBox.setOnCheckedChangeListener(this);
		// Both listeners are set: a tap toggles the box and onClick then re-checks it, so every
		// tap leaves it checked.
		tenpayCheckBox.setOnClickListener(this);		
        
        return rootView;
	}

	@Override
	protected final void onResultReceived(Object result) {
		// Prices and TokenId are the two replies, one from the price request in initData and one
		// from the order request in onClick.
		if (result instanceof Prices) {
			Prices data = (Prices) result;			
			if (data!=null && data.getPrices().size() != 0) {			
				// addAll adds to what priceUtils already holds, and the sorted list is rebuilt
				// from all of it.
				priceUtils.addAll(data.getPrices());
				if (priceUtils != null) {
					priceList = priceUtils.getSortedPriceslist();
					int size = priceList.size();
					priceOptions = new String[size];
					priceLabels = new String[size];
					String gameUnit = GameCache.getSelectedGame().getGametype();
					for (int i = 0; i< size; i++) {
						Price price = priceList.get(i);    			
						// The config flag chooses between two resource pairs, the money ones when
						// charge money is shown; both get face value, game unit and sale price.
						if (appConfig.isChargeMoneyShown()) {
							priceOptions[i]  = getString(R.string.order_detail_options_money, price.getFacevalue(), gameUnit, price.getSaleprice());	
		    				priceLabels[i] = getString(R.string.order_detail_price_money, price.getFacevalue(), gameUnit, price.getSaleprice());    				
		    			} else {
		    				priceOptions[i]  = getString(R.string.order_detail_options, price.getFacevalue(), gameUnit, price.getSaleprice());				
		    				priceLabels[i] = getString(R.string.order_detail_price, price.getFacevalue(), gameUnit, price.getSaleprice());
		    			}
					}
					// The first sorted price is preselected, matching tag 0.
					priceButton.setHtmlText(priceLabels[0]);
					priceButton.setTag(0);
				}
				payButton.setClickable(true);
				payButton.setEnabled(true);
			}else{
				// An empty price list disables payment and shows a toast.
				payButton.setEnabled(false);
				AppUtils.showToast(this, R.string.game_no_price);  
			}
		} else if (result instanceof TokenId) {//保存充值订单并发起支付
			// Token, order number and time come from the order reply; the token stays in the field
			// for PayLauncher and onResume.
			tokenId = ((TokenId) result).getTokenId();
			orderNumber = ((TokenId) result).getOrdernumber();
			orderTime = ((TokenId) result).getTime();
			// 确定有效魔力值
			Integer index = (Integer)(priceButton.getTag());
			List<GameArea> gameattrs = game.getGameattrs();
			String zone = null;
			if (gameattrs != null && gameattrs.size()!=0){
				zone = gameattrs.get((Integer) serverButton.getTag()).getGamefwq();	
			}	
			Price price = priceList.get(index==null?0 : index);
			orderValues = new ContentValues();
			// The row's tokenId column is written empty, and state 3 marks a new charge.
			orderValues.put("tokenId", "");//tokenid
			orderValues.put("acount", chargeAccount);
			orderValues.put("chargetype", game.getGamename());
			orderValues.put("facevalue", price.getFacevalue());
			orderValues.put("saleprice", price.getSaleprice());
			orderValues.put("orderNum", this.orderNumber);
			orderValues.put("state", 3);//充值状态 3
			orderValues.put("time", this.orderTime);//充值时间
			orderValues.put("gameuint", game.getGametype());
			orderValues.put("gameid", game.getGameid());
			if (!TextUtils.isEmpty(zone)){
				orderValues.put("gamearea", zone);
			}						
			 // The row is inserted before any payment starts, so it exists even if payment is
			 // never completed.
			 orderDatabase.insertOrder(orderValues);
			// Only the checkbox pay type starts payment here; for the default type the order is
			// only saved.
			if ("tenpay".equals(payType)) {
				PayLauncher.pay(this, tokenId , payResultListener);
			}				
		} 
	}

	@Override
	public final void initData() {
		// An "exit" action closes the screen before the database helper is created, so
		// orderDatabase stays null.
		if ("exit".equals(getIntent().getAction())) { 
			finish();
		} else {
			chargeAccount = getIntent().getStringExtra("chargeaccount");
			game = GameCache.getSelectedGame();
			// Prices are requested only when an account was passed; without one the price list
			// stays empty and the pay button would have nothing to pick from.
			if (!TextUtils.isEmpty(chargeAccount)) { 
				Game currentGame = GameCache.getSelectedGame();
				if (currentGame == null) {
					AppUtils.showToast(this, "无效的游戏类型");
					return;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("gameid", currentGame.getGameid());
				requestData("http://www.paysite.example/Person_wap/Query/GamepayMoney", params, Prices.class);
			}
			orderDatabase = new OrderDbHelper(this);
		}
	}

	/**
	 * 选中CheckBox,设置财付通支付方式
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.tenpayCheckBox:
			// Unchecking does not change payType; only checking sets it.
			if (isChecked)
				payType = "tenpay";
			break;
		}
	}
	
	/**
	 * 创建服务器，价格 单击事件监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tenpayCheckBox:
			// Forces the checked state after the tap's toggle, so the box cannot be cleared by
			// tapping.
			tenpayCheckBox.setChecked(true);
			break;
		case R.id.orderGameServer://创建对话框
			showPopupMenu(
					getString(R.string.order_detail_servers),
					serverButton, 
					serverNames,
					new OrderStateClickListener(this , serverButton));
			break;
		case R.id.orderItem:
			showPopupMenu(getString(R.string.order_detail_options_title), 
					priceButton,
					priceOptions ,
					new OrderItemClickListener(this, priceButton));
			break;
		case R.id.btnPayMoney://创建充值订单
			//确定支付方式
			if (tenpayCheckBox.isChecked()) {
				payType = "tenpay";
			} 			
			// 确定所选价格的序号
			Integer tag = (Integer)(priceButton.getTag());
			// 确定游戏服务器
			List<GameArea> gameAttrs = game.getGameattrs();
			String zone = null;
			if (gameAttrs != null && gameAttrs.size()!=0){
				zone = gameAttrs.get((Integer) serverButton.getTag()).getGamefwq();	
			}	
			// 确定有效魔力值			
			Price price =  priceList.get(tag == null ?  0 : tag);
			// 创建充值订单
			{
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("gameid", game.getGameid());//游戏唯一ID
				params.put("paytype", payType);//支付方式
				params.put("chargeaccount", chargeAccount);//冲值帐户
				params.put("facevalue", price.getFacevalue());//魔力值
				params.put("saleprice", price.getSaleprice());//售价
				if (!TextUtils.isEmpty(zone)) {
					params.put("gamefwq", zone);//充值区
				}
				// The reply comes back as a TokenId in onResultReceived, where the order is saved
				// and payment may start.
				requestData("http://www.paysite.example/Person_wap/Order/GamePay", params, TokenId.class);
			}
			break;
		}
	}

	/**
	 * 显示单选对话框，默认选中按钮当前记录的序号
	 */
	private void showPopupMenu(String title, PopupButton button, String[] items,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// Preselects the index stored in the button's tag, or the first item when there is none.
		builder.setSingleChoiceItems(items, button.getTag() != null ? ((Integer) button.getTag()).intValue() : 0,
				listener);
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appConfig = AppConfig.getInstance(this);
        // PACKAGE_ADDED broadcasts carry "package:" data URIs, so the filter needs that scheme to
        // match them.
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");  
        filter.addDataScheme("package");  
	    registerReceiver(this.packageReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is null when the screen closed on the "exit" action, hence the check; the
		// receiver from onCreate is always unregistered.
		if (this.orderDatabase != null)
			orderDatabase.close();
		unregisterReceiver(this.packageReceiver);
		      
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a token present, waitingForReturn is cleared without paying again; otherwise a
		// pending payment is launched now and then cleared.
		if (waitingForReturn && !TextUtils.isEmpty(tokenId)){
			waitingForReturn=false;
		} else if (payPending && !TextUtils.isEmpty(tokenId)) {
			PayLauncher.pay(this, tokenId, payResultListener);
			payPending = false;
		}
	}

	
}
