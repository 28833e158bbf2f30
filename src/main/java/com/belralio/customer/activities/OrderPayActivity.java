/*
 * Runs the checkout screen for a delivery order. It shows the route, price and time passed in by
 * the previous screen and collects sender and receiver contacts, with an optional picker from the
 * phone's contacts. It also collects an item type, a coupon, an optional account-balance deduction
 * and a payment method. It then submits the order and starts an Alipay or WeChat payment. The
 * fields total, coupon_amount, account, user_account and actual_amount are shared state: the
 * balance checkbox, the coupon result and the account response each recompute them before the
 * payable amount is redrawn. Every server reply comes back through NetBackDataSuccess, which picks
 * its branch by request tag, so one reply can trigger the next request.
 */
package com.belralio.customer.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.activities.menu.DicountActivity;
import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.alipay.PayResult;
import com.belralio.customer.alipay.SignUtils;
import com.belralio.customer.fragment.AuthCodeFragment;
import com.belralio.customer.fragment.PayFragment;
import com.belralio.customer.inter.IFragToActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.ComputerDistanceRequest;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.request.OrderAddRequest;
import com.belralio.customer.pojo.request.PayGetRequest;
import com.belralio.customer.pojo.request.PayRequest;
import com.belralio.customer.pojo.response.AccountResponse;
import com.belralio.customer.pojo.response.DiscountResponse;
import com.belralio.customer.pojo.response.OrderAddResponse;
import com.belralio.customer.pojo.response.OrderConfigResponse;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.pojo.response.PayAddResonse;
import com.belralio.customer.pojo.response.PayGetResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.pojo.response.WXPayResponse;
import com.belralio.customer.pojo.response.WeixinResponse;
import com.belralio.customer.util.DateUtill;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.util.ToastUtil;
import com.belralio.customer.widget.FDMDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.security.SignatureException;
import java.util.List;

/**
 * Acts as click listener for its own views, as the receiver of network replies through
 * INetBackData, and as the content provider for the item-type dialog through FDMDialog.IFDMDialog.
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, INetBackData, FDMDialog.IFDMDialog {

	private TextView tv_total, tv_distance, tv_time, tv_send_address_auto, tv_send_address_manual,
			tv_receive_address_auto, tv_receive_address_manual, tv_actual_amount, tv_weight, tv_type, tv_right, tv_account;
	private EditText et_send_name, et_send_phone, et_receive_name, et_receive_phone, et_mark;
	private ImageView img_contact_send, img_contact_receive;
	private RelativeLayout rl_tickets, rl_account;
	private CheckBox img_check;
	private Button btn_pay;
	private DiscountResponse dicount;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private FragmentTransaction transaction;
	private AuthCodeFragment authCodeFragment;
	private FDMDialog fdmDialog;
	/**
	 * total is the order price from the intent and coupon_amount the reduction of the chosen
	 * coupon, 0 when no coupon is applied.
	 */
	private double total, coupon_amount;
	// 经纬度
	private LatLng start, end;
	/**
	 * account is the balance reported by order.get_account, user_account the part of it applied to
	 * this order, and actual_amount what is still left to pay after coupon and balance; these
	 * three always move together.
	 */
	private float actual_amount, account, user_account;
	/**
	 * timeTemp holds the pickup time in the form sent to the server, while time holds the label
	 * shown; order_sn and pay_sn are filled from the order.add and pay.add replies and reused by
	 * later requests.
	 */
	private String distance, weight, pay_type, time, timeTemp, coupon_no, coupon_id, order_sn, pay_sn, send_address_auto,
			send_address_manual, receive_address_auto, receive_address_manual, presetSendName, presetSendPhone,
			presetReceiveName, presetReceivePhone;
	/**
	 * Stays null until the user picks an entry in the item-type dialog, and the pay button refuses
	 * to submit while it is null.
	 */
	private OrderConfigResponse.ItemTypeResponse itemTypeResponse;
	/**
	 * Pickup mode from the intent: 1 means immediate pickup, and 0 makes the pay button ask for a
	 * pickup time.
	 */
	private int type;

	/**
	 * Supplies the chosen payment method code read when the order is submitted.
	 */
	private PayFragment payFragment;

	/**
	 * Message codes handled by mHandler; SDK_PAY_FLAG carries the Alipay result string from the
	 * payment thread back to the UI thread.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private final int START_ROUTE = 3;
	private final int TYPE_SELECTED = 5;
	/**
	 * Set by the balance checkbox; when true the applied balance user_account is sent with the
	 * order, otherwise "0" is sent.
	 */
	private boolean ifUseLastAmount = false;

	/**
	 * Copies the previous screen's extras into fields; it must run before any view setup because
	 * the views are filled from these fields.
	 */
	private void initParams() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			send_address_auto = bundle.getString("send_address_auto");
			send_address_manual = bundle.getString("send_address_manual");
			receive_address_auto = bundle.getString("receive_address_auto");
			receive_address_manual = bundle.getString("receive_address_manual");
			presetSendName = bundle.getString("sendName");
			presetSendPhone = bundle.getString("sendPhone");
			presetReceiveName = bundle.getString("reciName");
			presetReceivePhone = bundle.getString("reciPhone");
			weight = bundle.getString("weight");
			total = bundle.getDouble("total", total);
			// Until a coupon or balance is applied, the full price is what remains to pay.
			actual_amount = (float) total;
			distance = bundle.getString("distance");
			time = bundle.getString("time");
			type = bundle.getInt("type");
			start = bundle.getParcelable("start");
			end = bundle.getParcelable("end");
			// Rewrites a label such as "明天 14:30" into a display label plus timeTemp: substring(3)
			// gives "14:30", which is joined to tomorrow's date from DateUtill with ":00"
			// appended. Any exception, for example from a null or short time, is swallowed and
			// leaves the fields as they were.
			try {
				if (type == 1) {
					time = "立即取件";
					timeTemp = DateUtill.getNowTime();
				} else if (time.substring(0, 2).equals("明天")) {
					timeTemp = DateUtill.getDayFromToday(1) + " " + time.substring(3) + ":00";
					time = "明天 " + time.substring(3);
				} else if (time.substring(0, 2).equals("今天")) {
					// For today the date is the first ten characters of DateUtill.getNowTime(),
					// followed by the chosen clock time and ":00".
					timeTemp = DateUtill.getNowTime().substring(0, 10) + " " + time.substring(3) + ":00";
					time = "今天 " + time.substring(3);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void initUI(View view) {
		// Order matters: parameters first, then views that display them, then the two requests
		// whose replies write into those views.
		initParams();
		initTop();
		initOrderInfoView(view);
		initContactInfoView(view);
		initMark(view);
		initPayTypeView();
		initPay(view);
		getOrderCount();
		getOrderPriceAndDistance();
	}

	private void initTop() {
		setTitleText("确认支付");
		ImageView imageView_right = new ImageView(this);
		imageView_right.setImageResource(R.mipmap.ic_chakanshouji);
		// Tapping the title bar's right area posts START_ROUTE, so the route screen opens only
		// when both coordinates exist.
		getRight_Layout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(START_ROUTE);
			}
		});
		addRightView(imageView_right);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_pay;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_contact_send:
			Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent1, 1);
			MobclickAgent.onEvent(this, "obj_conteact");
			break;
		case R.id.img_contact_receive:
			Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent2, 2);
			MobclickAgent.onEvent(this, "obj_conteact");
			break;
		case R.id.tv_type:
			// The dialog is created once and reused; type 11 makes it call back into
			// getContentLayout to build the item-type list.
			if (fdmDialog == null) {
				fdmDialog = new FDMDialog(this, "", "", "", true);
				fdmDialog.setClicklistener(this);
				fdmDialog.setDialogType(11);
			}
			fdmDialog.show();
			MobclickAgent.onEvent(this, "obj_type");
			break;
		case R.id.rl_tickets:
			Intent intent3 = new Intent(this, DicountActivity.class);
			// Passes the current price and coupon id so the coupon screen can preselect the
			// current coupon; its answer returns under request code 3.
			intent3.putExtra("total_price", "" + total);
			intent3.putExtra("coupon_id", TextUtils.isEmpty(coupon_id) ? "" : coupon_id);
			intent3.putExtra("use", 2);
			startActivityForResult(intent3, 3);
			MobclickAgent.onEvent(this, "obj_dicount");
			break;
		case R.id.btn_pay:
			String city_id = "1";
			String distance = tv_distance.getText().toString();
			String totalPrice = tv_total.getText().toString();
			// Validation runs in this order: item type, pickup time, sender, receiver, then
			// payment method; the first failure shows a message and stops the submission.
			if (itemTypeResponse != null) {
				String itemType = itemTypeResponse.getValue();
				if (type == 0) {
					SnackbarUtil.ToastBar(btn_pay, "请选择取件时间");
					return;
				}
				pay_type = payFragment.getCurrentype();
				String couponNO = coupon_no;
				String couponPrice = "" + coupon_amount;
				String couponId = coupon_id;
				String balance = "";
				if (!ifUseLastAmount) {
					balance = "0";
				} else {
					balance = user_account + "";
				}
				String senderAddr = tv_send_address_auto.getText().toString();
				String senderAddrNo = tv_send_address_manual.getText().toString();
				String sendName = et_send_name.getText().toString().trim();
				String sendNo = et_send_phone.getText().toString().trim();
				if (TextUtils.isEmpty(sendName) || TextUtils.isEmpty(sendNo)) {
					SnackbarUtil.ToastBar(btn_pay, "请补全寄件人联系信息");
					return;
				}
				String receiveAddr = tv_receive_address_auto.getText().toString();
				String receiveAddrNo = tv_receive_address_manual.getText().toString();
				String receiveName = et_receive_name.getText().toString().trim();
				String receiveNo = et_receive_phone.getText().toString().trim();
				if (TextUtils.isEmpty(receiveName) || TextUtils.isEmpty(receiveNo)) {
					SnackbarUtil.ToastBar(btn_pay, "请补全收件人联系信息");
					return;
				}
				// With nothing left to pay, payment method "0" is forced, so no method needs to be
				// chosen.
				if (actual_amount == 0) {
					pay_type = "0";
				} else {
					if (TextUtils.isEmpty(pay_type)) {
						ToastUtil.makeToastGravity(this, "未选择支付方式");
						return;
					}
				}
				// While the login fragment is showing, the tap is forwarded to its login button;
				// after a successful login that fragment's callback clicks pay again.
				if (authCodeFragment != null && !authCodeFragment.isHidden()) {
					authCodeFragment.btn_quick_login.performClick();
					return;
				}
				// Disabled to stop a second order while order.add is in flight; a failed reply or
				// onResume enables it again.
				btn_pay.setEnabled(false);
				// Distance and total are read back from the text views, so they carry whatever
				// text those views show.
				OrderAddRequest orderAddRequest = new OrderAddRequest(city_id, type + "", timeTemp, weight, distance,
						totalPrice, itemType, pay_type, actual_amount + "", couponNO, couponPrice, couponId,
						balance, senderAddr, senderAddrNo, start.latitude + "", start.longitude + "", sendName,
						sendNo, receiveAddr, receiveAddrNo, end.latitude + "", end.longitude + "",
						receiveName, receiveNo, et_mark.getText().toString());
				sendRequest(this, orderAddRequest, "order.add", "order.add", true);
			} else {
				SnackbarUtil.ToastBar(btn_pay, "请选择物品类型");
				return;
			}
			break;
		default:
			break;
		}
	}

	private void initOrderInfoView(View view) {
		tv_total = (TextView) view.findViewById(R.id.tv_total);
		// Plain string concatenation, so a null distance or weight is shown as the text "null".
		tv_total.setText(total + "");
		tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		tv_distance.setText(distance + "");
		tv_weight = (TextView) view.findViewById(R.id.tv_weight);
		tv_weight.setText(weight + "");
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		// Empty values display "无" instead of a blank line.
		tv_time.setText(TextUtils.isEmpty(time) ? "无" : time);
		tv_send_address_auto = (TextView) view.findViewById(R.id.tv_send_address_auto);
		tv_send_address_auto.setText(TextUtils.isEmpty(send_address_auto) ? "无" : send_address_auto);
		tv_send_address_manual = (TextView) view.findViewById(R.id.tv_send_address_manual);
		tv_send_address_manual.setText(TextUtils.isEmpty(send_address_manual) ? "无" : send_address_manual);
		tv_receive_address_auto = (TextView) view.findViewById(R.id.tv_receive_address_auto);
		tv_receive_address_auto.setText(TextUtils.isEmpty(receive_address_auto) ? "无" : receive_address_auto);
		tv_receive_address_manual = (TextView) view.findViewById(R.id.tv_receive_address_manual);
		tv_receive_address_manual.setText(TextUtils.isEmpty(receive_address_manual) ? "无" : receive_address_manual);
	}

	private void initContactInfoView(View view) {
		et_send_name = (EditText) view.findViewById(R.id.et_send_name);
		et_send_phone = (EditText) view.findViewById(R.id.et_send_phone);
		img_contact_send = (ImageView) view.findViewById(R.id.img_contact_send);
		img_contact_send.setOnClickListener(this);
		et_receive_name = (EditText) view.findViewById(R.id.et_receive_name);
		et_receive_phone = (EditText) view.findViewById(R.id.et_receive_phone);
		img_contact_receive = (ImageView) view.findViewById(R.id.img_contact_receive);
		img_contact_receive.setOnClickListener(this);
		// Preset contacts from the previous screen fill the fields only when non-empty, so the
		// hint text stays visible otherwise.
		if (!StringUtil.isEmpty(presetSendName)) {
			et_send_name.setText(presetSendName);
		}
		if (!StringUtil.isEmpty(presetSendPhone)) {
			et_send_phone.setText(presetSendPhone);
		}
		if (!StringUtil.isEmpty(presetReceiveName)) {
			et_receive_name.setText(presetReceiveName);
		}
		if (!StringUtil.isEmpty(presetReceivePhone)) {
			et_receive_phone.setText(presetReceivePhone);
		}
	}

	private void initMark(View view) {
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		tv_type.setOnClickListener(this);
		et_mark = (EditText) view.findViewById(R.id.et_mark);
		rl_tickets = (RelativeLayout) view.findViewById(R.id.rl_tickets);
		rl_tickets.setOnClickListener(this);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		rl_account = (RelativeLayout) view.findViewById(R.id.rl_account);
		// Hidden until order.get_account returns a balance.
		rl_account.setVisibility(View.GONE);
		tv_account = (TextView) view.findViewById(R.id.tv_account);
		img_check = (CheckBox) view.findViewById(R.id.img_check);
		// Recomputes the payable amount from total and coupon each time, so toggling never stacks
		// deductions.
		img_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Example: total 30 and coupon 5 give 25; with balance 10, user_account becomes 10
				// and 15 remains; with balance 40, user_account becomes 25 and 0 remains.
				actual_amount = (float) (total - coupon_amount);
				if (actual_amount < 0){
					actual_amount = 0;
				}
				if (isChecked) {
					if (actual_amount < account) {
						user_account = actual_amount;
						actual_amount = 0;
						tv_actual_amount.setText(formatAcount() + "");
					} else {
						user_account = account;
						actual_amount = actual_amount - account;
						tv_actual_amount.setText(formatAcount() + "");
					}
					ifUseLastAmount = true;
					MobclickAgent.onEvent(OrderPayActivity.this, "person_ye");
				} else {
					user_account = 0;
					actual_amount = actual_amount + user_account;
					Log.e("actual_amount3", actual_amount + "");
					tv_actual_amount.setText(formatAcount() + "");
					ifUseLastAmount = false;
				}
			}
		});
	}

	/**
	 * Adds the payment method fragment into ll_pay; commitAllowingStateLoss lets the commit run
	 * even if the activity state was already saved.
	 */
	private void initPayTypeView() {
		transaction = fragmentManager.beginTransaction();
		payFragment = new PayFragment();
		transaction.add(R.id.ll_pay, payFragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Shown only when order.get_account reports error type 9, 10 or 20; the tag "QuickLogin" is
	 * how setSMS finds it later.
	 */
	private void initAuthCodeView() {
		transaction = fragmentManager.beginTransaction();
		authCodeFragment = new AuthCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("tag", 1);
		authCodeFragment.setArguments(bundle);
		authCodeFragment.setIFragToActivity(new IFragToActivity() {

			@Override
			public void doSomeThings() {
				transaction = fragmentManager.beginTransaction();
				transaction.remove(authCodeFragment);
				transaction.commitAllowingStateLoss();
				// The field is cleared before clicking pay so that the visibility check in onClick
				// does not route the click back to the login button.
				authCodeFragment = null;
				btn_pay.performClick();
			}
		});
		transaction.add(R.id.ll_authcode, authCodeFragment, "QuickLogin");
		transaction.commitAllowingStateLoss();
	}

	private void initPay(View view) {
		tv_actual_amount = (TextView) view.findViewById(R.id.tv_actual_amount);
		// Formatted once here from the amount set in initParams; later changes redraw it through
		// formatAcount.
		tv_actual_amount.setText(formatAcount() + "");
		btn_pay = (Button) view.findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择优惠券
		if (resultCode == RESULT_OK && requestCode == 3) {
			// An OK result without extras means the coupon was removed, so the amounts are
			// recomputed from the full price and the balance choice alone.
			if (data.getExtras() == null) {
				coupon_amount = 0;
				if (img_check.isChecked()) {
					if (total < account) {
						user_account = (float) total;
						actual_amount = 0;
					} else {
						user_account = account;
						actual_amount = (float) total - account;
					}
				} else {
					user_account = 0;
					actual_amount = (float) total;
				}
				coupon_id = "";
				coupon_no = "";
				tv_right.setText("未使用");
				tv_actual_amount.setText(formatAcount() + "");
			} else {
				// With a coupon the price is reduced and floored at 0, then the balance, if
				// checked, covers min(remaining, balance).
				dicount = (DiscountResponse) data.getExtras().getSerializable("dicount");
				if (dicount != null) {
					coupon_no = dicount.getCoupon_sn();
					coupon_id = dicount.getCoupon_id();
					coupon_amount = dicount.getReduce_amount();
					tv_right.setText("金额:" + coupon_amount);
					actual_amount = (float) (total - coupon_amount);
					if (actual_amount <= 0){
						actual_amount = 0;
					}
					if (img_check.isChecked()) {
						user_account = Math.min(actual_amount, account);
						actual_amount = actual_amount - user_account;
					}
					Log.e("actual_amount5", actual_amount + "");
					tv_actual_amount.setText(formatAcount() + "");
				}
			}
		} else
			// 选择联系人
			if (resultCode == RESULT_OK) {
				// Reached for request codes 1 and 2 from the contact pickers; the chosen contact's
				// name and phone go to the sender or receiver fields.
				String number = "";  //号码  
					  try {
						  ContentResolver contentResolver = getContentResolver();
						  Uri contactData = data.getData();
						  Cursor cursor = managedQuery(contactData, null, null, null, null);
						  cursor.moveToFirst();
						  String contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
						  String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));//获取联系人的ID
						  // Queries every phone row of the contact; the loop keeps the last number
						  // found, and the number stays empty if there is none.
						  Cursor phones = contentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId,
								  null, null);
						  while (phones.moveToNext()) {
							  number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
						  }
						  phones.close();
						  // Strips dashes and plus signs, so "+1-555-0100" becomes "15550100";
						  // spaces inside the number are kept.
						  number = number.trim();
						  if (number.contains("-")) {
							  number = number.replace("-", "");
						  }
						  if (number.contains("+")) {
							  number = number.replace("+", "");
						  }
						  if (requestCode == 1) {
							  et_send_name.setText(contactName);
							  et_send_phone.setText(number);
						  } else {
							  et_receive_name.setText(contactName);
							  et_receive_phone.setText(number);
						  }
					  } catch (Exception e) {
						  // Any failure while reading the contact, such as a denied contacts
						  // permission, ends here with a message asking the user to allow access.
						  SnackbarUtil.ToastBar(rootView, "请到手机权限管理中同意飞到门访问您到通讯录");
					  }
			}
	}

	/**
	 * Puts a received code into the login fragment's input when that fragment is present;
	 * otherwise the call does nothing.
	 */
	public void setSMS(String sms) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("QuickLogin");
		if (fragment != null) {
			EditText editText = (EditText) fragment.getView().findViewById(R.id.et_authcode);
			if (editText != null) {
				editText.setText(sms);
			}
		}
	}

	@Override
	public void NetBackDataSuccess(ResultData data) {
		// Each branch handles one request tag: payment creation for WeChat or Alipay, payment
		// status, account data, and order creation.
		if ("pay.add_weixin".equals(data.getTag())) {
			if (data.getSuccess() && data.getData() != null) {
				WXPayResponse resonse = JsonUtils.jsonStringToEntity(data.getData().toString(), WXPayResponse.class);
				if (resonse != null) {
					// The WeChat request is started only when the user's chosen method is "3", and
					// pay_sn is saved so that the status check can find the payment.
					if ("3".equals(pay_type) && resonse.getRequest() != null) {
						pay_sn = resonse.getPay_sn();
						weixinPay(resonse.getRequest());
					}
				}
			}
		} else if ("pay.add_zhifubao".equals(data.getTag())) {
			if (data.getSuccess() && data.getData() != null) {
				PayAddResonse resonse = JsonUtils.jsonStringToEntity(data.getData().toString(), PayAddResonse.class);
				if (resonse != null) {
					pay_sn = resonse.getPay_sn();
					// pay_sn is saved before the method check, and the Alipay flow starts only for
					// method "2".
					if (resonse.getRequest() != null && "2".equals(pay_type)) {
						pay_ali(resonse.getRequest());
					}
				}
			}
		} else if ("pay.get".equals(data.getTag())) {
			if (data.getSuccess()) {
				if (data.getData() != null) {
					PayGetResponse response = JsonUtils.jsonStringToEntity(data.getData().toString(), PayGetResponse.class);
					if (response != null) {
						// Only an is_finish of "1" counts as paid; any other value leaves the
						// screen as it is, while a failed reply opens the order details.
						if("1".equals(response.getIs_finish())){
							Intent intent = new Intent(this, SuccessActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("tag", 1);
							bundle.putString("money", formatAcount() + "");
							intent.putExtras(bundle);
							startActivity(intent);
							this.finish();
						}
					}
				}
			} else {
				OrderResponse response = new OrderResponse();
				response.setOrder_id(order_sn);
				Intent intent = new Intent(this, MyOrderInfoActivity.class);
				intent.putExtra("order", response);
				startActivity(intent);
				this.finish();
			}
		} else if ("order.get_account".equals(data.getTag())) {
			if (data.getSuccess()) {
				if (data.getData() != null) {
					AccountResponse accountResponse = JsonUtils.jsonStringToEntity(data.getData().toString(),
							AccountResponse.class);
					if (accountResponse != null) {
						// A reply also enables the balance row, and a zero balance disables the
						// checkbox so none can be applied.
						rl_account.setVisibility(View.VISIBLE);
						rl_account.setEnabled(true);
						tv_account.setText(accountResponse.getBalance() + "");
						account = (float) accountResponse.getBalance();
						if (account == 0) {
							img_check.setEnabled(false);
						}
						// A server-suggested coupon is applied only when it has both a number and
						// a non-zero amount; the payable amount is recomputed only when total is
						// set, with 0 as the floor.
						if (TextUtils.isEmpty(accountResponse.getCoupon_sn()) || accountResponse.getCoupon_amount() == 0f) {
							tv_right.setText("未使用");
							coupon_no = "";
							coupon_amount = 0;
						} else {
							tv_right.setText("金额: " + accountResponse.getCoupon_amount() + "元");
							coupon_no = accountResponse.getCoupon_sn();
							coupon_amount = accountResponse.getCoupon_amount();
							coupon_id = accountResponse.getCoupon_id();
							tv_right.setText("金额: " + coupon_amount);
							if (total != 0) {
								if (total < coupon_amount) {
									actual_amount = 0;
								} else {
									actual_amount = (float) (total - coupon_amount);
								}
								tv_actual_amount.setText(formatAcount() + "");
							}
						}
					}
				}
			} else {
				// For these error types the coupon row is disabled and the login form appears, so
				// the user can log in before paying.
				if (data.getErrorType() == 9 || data.getErrorType() == 10
						|| data.getErrorType() == 20) {
					rl_tickets.setEnabled(false);
					tv_right.setText("登录可使用优惠劵");
					initAuthCodeView();
				}
			}
		} else if ("order.add".equals(data.getTag())) {
			if (data.getSuccess()) {
				if (data.getData() != null) {
					OrderAddResponse orderAddResponse = JsonUtils.jsonStringToEntity(data.getData().toString(),
							OrderAddResponse.class);
					if (orderAddResponse != null) {
						// The method returned by the server, not pay_type, decides which payment
						// request follows; pay_price must parse as a number or the flow stops with
						// a message.
						String orderPayType = orderAddResponse.getPay_type();
						order_sn = orderAddResponse.getOrder_id();
						double payPrice;
						try {
							payPrice = Double.parseDouble(orderAddResponse.getPay_price());
						} catch (NumberFormatException e) {
							ToastUtil.makeToastGravity(OrderPayActivity.this, "下单返回价格错误");
							return;
						}
						// A zero price or methods "0", "1" or "4" need no online payment and go
						// straight to the success screen with tag 2.
						if (payPrice == 0 || "0".equals(pay_type) || "1".equals(pay_type) || "4".equals(pay_type)) {
							Intent intent = new Intent(this, SuccessActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("tag", 2);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// Both payment requests share the "pay.add" call but use different
							// tags, so each reply returns to its own branch above.
							PayRequest payRequest = new PayRequest(orderAddResponse.getPay_price(), orderPayType, "order",
									orderAddResponse.getOrder_id(), "");
							App.getApp().setOrderId(orderAddResponse.getOrder_id());
							if ("2".equals(orderPayType)) {
								sendRequest(this, payRequest, true, "pay.add_zhifubao", "pay.add", true);
							} else if ("3".equals(orderPayType)) {
								sendRequest(this, payRequest, true, "pay.add_weixin", "pay.add", true);
							}
						}
					}
				}
			} else {
				// A failed order creation enables the pay button again so the user can retry.
				btn_pay.setEnabled(true);
			}
		}
	}

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and the result is
	 * posted to mHandler.
	 */
	public void pay_ali(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(OrderPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				// The result goes through mHandler so that views and activities are touched only
				// on the thread that owns the handler.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 微信支付
	 */
	public void weixinPay(WeixinResponse response) {
		// Checks the API object, that WeChat is installed, and that it supports payment, showing a
		// specific toast when any check fails.
		IWXAPI api = App.getApp().getApi();
		if (api == null) {
			Toast.makeText(OrderPayActivity.this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
		} else if (!api.isWXAppInstalled()) {
			Toast.makeText(OrderPayActivity.this, "没有安装微信", Toast.LENGTH_SHORT).show();
		} else if (!api.isWXAppSupportAPI()) {
			Toast.makeText(OrderPayActivity.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
		} else {
			try {
				PayReq req = new PayReq();
				req.appId = "WX_APP_ID_PLACEHOLDER";
				req.partnerId = response.getPartnerid();
				req.prepayId = response.getPrepayid();
				req.nonceStr = response.getNoncestr();
				req.timeStamp = response.getTimestamp();
				req.packageValue = response.getPackagevalue();
				req.sign = response.getSign();
				req.extData = "app data";
				api.sendReq(req);
				// The activity finishes right after the request is handed to WeChat, so the WeChat
				// result is not handled here.
				OrderPayActivity.this.finish();
			} catch (Exception e) {
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(OrderPayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the activity; it
	 * handles the Alipay result, opening the route map and the item-type label update.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				// An empty result string opens the order details instead of checking anything.
				if (TextUtils.isEmpty(resultInfo)) {
					OrderResponse response = new OrderResponse();
					response.setOrder_id(order_sn);
					Intent intent = new Intent(OrderPayActivity.this, MyOrderInfoActivity.class);
					intent.putExtra("order", response);
					startActivity(intent);
					OrderPayActivity.this.finish();
					return;
				}
				// Splits the result at "&sign_type": the text before it is what was signed, and
				// the text after the first "sign=" is the signature; for
				// a=1&sign_type="RSA"&sign="xyz" this yields a=1 and "xyz", and the quotes are
				// removed below.
				String resultCharact = resultInfo.substring(0, resultInfo.indexOf("&sign_type"));
				String resultSign = resultInfo.substring(resultInfo.indexOf("sign=") + 5, resultInfo.length());
				try {
					// If SignUtils.doCheck returns false or throws SignatureException the handler
					// returns with no message and no navigation.
					if(!SignUtils.doCheck(resultCharact, resultSign.replace("\"", ""), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB")){
						return;
					}
				} catch (SignatureException e) {
					e.printStackTrace();
					return;
				}
				// Status "9000" triggers a server check through pay.get, "8000" only shows a
				// pending toast, and any other status opens the order details.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					checkPayResult();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						OrderResponse response = new OrderResponse();
						response.setOrder_id(order_sn);
						Intent intent = new Intent(OrderPayActivity.this, MyOrderInfoActivity.class);
						intent.putExtra("order", response);
						startActivity(intent);
						OrderPayActivity.this.finish();
					}
				}
				break;
			}
			case START_ROUTE:
				// Both coordinates come from the intent; if either is missing the map screen is
				// not opened.
				if (start == null || end == null) {
					return;
				}
				Intent intent = new Intent(OrderPayActivity.this, MapRouteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("start", start);
				bundle.putParcelable("end", end);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case TYPE_SELECTED:
				// itemTypeResponse is set by the dialog click just before this message is sent, so
				// it is not null here.
				tv_type.setTextColor(getResources().getColor(R.color.dialog_textcolor));
				tv_type.setText(itemTypeResponse.getTitle() + "");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Enables the pay button again when the user returns, for example from the payment app or
		// another screen.
		btn_pay.setEnabled(true);
	}

	/**
	 * Needs pay_sn from an earlier pay.add reply; the reply is handled in the "pay.get" branch.
	 */
	private void checkPayResult(){
		PayGetRequest payGetRequest = new PayGetRequest(pay_sn);
		sendRequest(this, payGetRequest, true, "pay.get", "pay.get", true);
	}
	
	/**
	 * 获取账户余额，优惠券
	 */
	private void getOrderCount() {
		// Fetches the balance and any suggested coupon; the last argument differs from the pay
		// requests and its effect is defined in BaseActivity.
		sendRequest(this, new MemberRequest(), "order.get_account", "order.get_account", false);
	}
	
	/**
	 * 获取订单金额，距离
	 */
	private void getOrderPriceAndDistance() {
		// Both coordinates are required; the receiver's is checked first, and the first one
		// missing shows a message and sends nothing.
		if (end == null) {
			ToastUtil.makeToastGravity(this, "收件地址经纬度不正确");
			return;
		}else if (start == null) {
			ToastUtil.makeToastGravity(this, "寄件地址经纬度不正确");
			return;
		}
		// The receiver's coordinates come before the sender's in this request.
		ComputerDistanceRequest computerDistanceRequest = new ComputerDistanceRequest(end.latitude + "", end.longitude
				+ "", weight, start.latitude + "", start.longitude + "");
		sendRequest(this, computerDistanceRequest, "order.computer_distance", "order.computer_distance", false);
	}
	
    /**
     * Rounds the float amount to two decimals, half up, for display: 12.3456 becomes 12.35.
     */
    private float formatAcount(){
        BigDecimal b =new BigDecimal(actual_amount);
        float rounded = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        Log.e("------","==="+b);
        return rounded;
    }

	@Override
	public View getContentLayout(int type) {
		View view;
		if (type == 11) {
			LinearLayout layout = new LinearLayout(this);
			view = layout;
			RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(parmas);
			final List<OrderConfigResponse.ItemTypeResponse> list = App.getApp().getTypeList();
			// A null or empty list yields an empty layout, so the dialog shows no entries.
			if (list == null || list.size() == 0) {
				return view;
			}
			for (int i = 0; i < list.size(); i++) {
				final int tag = i;
				TextView textView = new TextView(this);
				// Each entry is 90 pixels high; the listener captures its index so a tap stores
				// that item and posts TYPE_SELECTED.
				LinearLayout.LayoutParams tv_parmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 90);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(getResources().getColor(R.color.dialog_textcolor));
				textView.setTextSize(14.0f);
				textView.setText(list.get(i).getTitle());
				textView.setLayoutParams(tv_parmas);
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						fdmDialog.dismiss();
						itemTypeResponse = list.get(tag);
						mHandler.sendEmptyMessage(TYPE_SELECTED);
					}
				});
				layout.addView(textView);
				// A 1-pixel divider goes between entries but not after the last one.
				if (i < list.size() - 1) {
					View line = new View(this);
					LinearLayout.LayoutParams line_parmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							1);
					line.setLayoutParams(line_parmas);
					line.setBackgroundColor(getResources().getColor(R.color.order_list_line));
					layout.addView(line);
				}
			}
		} else {
			view = super.getContentLayout(type);
		}
		return view;
	}
}
