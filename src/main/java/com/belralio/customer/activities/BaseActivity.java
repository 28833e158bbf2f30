/*
 * Provides the shared screen frame for the app's activities. onCreate loads a base layout holding
 * a header bar with left and right slots and a title, a no-network overlay and a loading image,
 * then inflates each subclass's own layout into it through getLayout and initUI. sendRequest
 * stores an INetBackData callback under a tag before handing the request to Http, and
 * callBackSuccess and callBackFail later find that callback by tag and turn the server outcome
 * into a ResultData status code. A connectivity receiver registered in onCreate and released in
 * onDestroy calls reGetData when a network becomes available. One lazily built FDMDialog serves
 * every popup, and its int type selects the button labels, the body text in getContentLayout and
 * the action in doConfirm or doCancel.
 */
package com.belralio.customer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.activities.menu.AboutActivity;
import com.belralio.customer.activities.menu.ApplyInvoiceActivity;
import com.belralio.customer.activities.menu.CommonProblem;
import com.belralio.customer.activities.menu.DicountActivity;
import com.belralio.customer.activities.menu.FeedBackActivity;
import com.belralio.customer.activities.menu.IndivialCenterActivity;
import com.belralio.customer.activities.menu.InvoiceActivity;
import com.belralio.customer.activities.menu.InvoiceExplainActivity;
import com.belralio.customer.activities.menu.LoginActivity;
import com.belralio.customer.activities.menu.MessageActivity;
import com.belralio.customer.activities.menu.MyOrderActivity;
import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.activities.menu.PriceListActivity;
import com.belralio.customer.activities.menu.RechargeActivity;
import com.belralio.customer.activities.menu.SeniorActivity;
import com.belralio.customer.activities.menu.TransactionDetailsActivity;
import com.belralio.customer.inter.INetBack;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.inter.INoNet;
import com.belralio.customer.pojo.response.Result;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.pojo.response.UpdateAppRespone;
import com.belralio.customer.receiver.SMSBroadcastReceiver;
import com.belralio.customer.service.LocationService;
import com.belralio.customer.service.UploadBugService;
import com.belralio.customer.util.ActivityManager;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.FL;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.util.download.DownloadAlertDialog;
import com.belralio.customer.volley.Http;
import com.belralio.customer.widget.FDMDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply getLayout and initUI. Both run inside super.onCreate, so initUI executes
 * before any code that follows the super call in a subclass's onCreate.
 */
public abstract class BaseActivity extends FragmentActivity implements INetBack, FDMDialog.IFDMDialog,INoNet {
    protected View rootView;
    private INoNet noNet;
    private RelativeLayout base_top;
    protected RelativeLayout no_net_base_view;
    private RelativeLayout left_layout, right_layout;
    private TextView tv_title;// 标题
    protected ImageView left_arrow;

    /**
     * Static, so one value is shared by every activity instance. In this class it is only ever
     * cleared, in the exit branch of doConfirm (type 3).
     */
    public static String currentFlag;
    protected SMSBroadcastReceiver smsBroadcastReceiver;
    /**
     * onCreate overwrites this with the concrete class name, and onResume and onPause pass it to
     * the analytics page timer.
     */
    protected String tag = "";// 用来统计每个界面ID
    protected String city;
    /**
     * mListener fills lon with the longitude and lan with the latitude of each stored fix.
     */
    protected double lon;
    protected double lan;
    protected String address;
    protected String street;
    /**
     * This class never assigns it. onDestroy detaches mListener and stops the service only when it
     * is non-null.
     */
    protected LocationService locationService;
    /**
     * Created on first use by showFDMDialog and reused for every dialog type, so at most one popup
     * from this class is visible at a time.
     */
    private FDMDialog fdmDialog;
    /**
     * Width of the default display in pixels, measured once in onCreate.
     */
    public int screenX;

    /**
     * Built on the first showDialog call and kept for the life of the activity. img is the view
     * that shows it.
     */
    private AnimationDrawable anim;
    private ImageView img;

    // 按tag存储网络请求回调
    private Map<String, INetBackData> backData = new HashMap<String, INetBackData>();

    // 百度定位回调
    protected BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Server errors and null results are not stored, and baiduListener runs only for stored
            // results. Values are mirrored into App so other screens can read the last fix.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                BaseActivity.this.city = location.getCity();
                BaseActivity.this.lon = location.getLongitude();
                BaseActivity.this.lan = location.getLatitude();
                // The parts are joined without separators. For example, a district "A", street "B"
                // and number "12" give "AB12", and a null part becomes the text "null" through
                // Java string concatenation.
                BaseActivity.this.address = location.getDistrict() + location.getStreet() + location.getStreetNumber();
                App.getApp().lan = lan;
                App.getApp().lon = lon;
                App.getApp().city = city;

                street=location.getStreet();
                baiduListener();
            }

            // The block above already skips null, so this return only keeps the logging chain
            // below from dereferencing a null location.
            if (location == null) {
                return;
            }

            // Logging only. Location types not listed here are logged by nothing.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                FL.i("location", "gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                FL.i("location", "网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                FL.i("location", "离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                FL.i("location", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                FL.i("location", "网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                FL.i("location", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }

        }

    };

    /**
     * 百度定位成功后的回调
     */
    public void baiduListener() {
    }

    /**
     * 设置内容布局
     */
    protected abstract int getLayout();

    /**
     * 初始化UI
     */
    protected abstract void initUI(View contentView);



    /**
     * The order of steps matters. The base layout and its header views must exist before
     * setContentLayout runs initUI and before switchActivity calls setTitleText and setNONet,
     * which use tv_title and no_net_base_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tag=this.getClass().getName();
        this.setContentView(R.layout.activity_base);
        FrameLayout base_view = (FrameLayout) this.findViewById(R.id.base_view);
        this.rootView = base_view;
        base_top = (RelativeLayout) findViewById(R.id.base_top);
        no_net_base_view = (RelativeLayout) findViewById(R.id.no_net_base_view);
        left_layout = (RelativeLayout) findViewById(R.id.left_layout);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);
        left_arrow = (ImageView) findViewById(R.id.left_arrow);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img = (ImageView) findViewById(R.id.img);
        // Registers this screen with the app-wide activity list. finish and onDestroy both remove
        // it again.
        ActivityManager.getAppManager().addActivity(this);
        // 设置内容布局
        setContentLayout(base_view, this.getLayout());
        switchActivity();

        // MainActivity and DicountActivity are left without this default handler, so tapping the
        // left header slot does not close them unless they set their own listener.
        if (!(this instanceof MainActivity) && !(this instanceof DicountActivity)) {

            getLeft_Layout().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
        // A tap on the overlay reaches only the INoNet given to setINoNet, not this activity's own
        // reGetData. With no INoNet set, the tap does nothing.
        no_net_base_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (noNet != null)
                    noNet.reGetData();

            }
        });
        DisplayMetrics display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(display);
        screenX = display.widthPixels;
        // The receiver registered here is removed in onDestroy inside the try block.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myNetReceiver, mFilter);
    }


    /**
     * 检测网络变化
     */

    private ConnectivityManager mConnectivityManager;
    /**
     * Only the last active-network snapshot seen by the receiver is kept here.
     */
    private NetworkInfo netInfo;
    /**
     * It reacts only when an active network exists and reports available, and then calls this
     * activity's reGetData followed by the registered INoNet. Losing the network triggers nothing,
     * and the overlay changes only through setNONet.
     */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    reGetData();
                    if (noNet != null)
                        noNet.reGetData();
                }
            }
        }
    };

    /**
     * Empty here. Unless a subclass overrides it, a regained connection only reaches the INoNet
     * set through setINoNet.
     */
    @Override
    public void reGetData() {

    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and passing null turns
     * off both the overlay tap and the receiver's second call.
     */
    public void setINoNet(INoNet noNet) {
        this.noNet = noNet;
    }

    /**
     * 设置内容布局
     *
     * @param base_view
     */
    public void setContentLayout(FrameLayout base_view, int layout) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService((LAYOUT_INFLATER_SERVICE));
        // Inflating with a null parent drops the root layout parameters from the XML. The next
        // lines therefore set MATCH_PARENT in both directions explicitly.
        View contentView = inflater.inflate(layout, null);
        // 初始化UI
        initUI(contentView);
        // initUI has already run at this point, so the view is configured before it is attached.
        // If base_view is null, the view is still inflated and initialized but never shown.
        ViewGroup.LayoutParams layoutParams;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        if (base_view != null)
            base_view.addView(contentView);
    }

    /**
     * 设置内容布局
     *
     * @param base_view
     */
    public void setContentLayout(FrameLayout base_view, View view) {
        // Unlike the layout-id overload, this one sets no layout params, so the view keeps
        // whatever params it already carries. Calling it after onCreate runs initUI a second time.
        initUI(view);
        if (base_view != null)
            base_view.addView(view);
    }

    /**
     * 隐藏头布局
     */
    public void HideBaseTop() {
        base_top.setVisibility(View.GONE);
    }

    /**
     * 获取头布局
     *
     * @return
     */
    public RelativeLayout getRight_Layout() {
        return right_layout;
    }

    /**
     * onCreate attaches the closing click listener to this container itself. Replacing its
     * children through addLeftView keeps that behavior.
     */
    public RelativeLayout getLeft_Layout() {
        return left_layout;
    }

    /**
     * 给base头部添加左边布局
     *
     * @param
     */
    public void addLeftView(View view) {

        // Clearing first guarantees the slot holds exactly one custom view after each call.
        if (this.getLeft_Layout() != null) {
            this.getLeft_Layout().removeAllViews();
            this.getLeft_Layout().addView(view);
        }
    }

    /**
     * 给base头部添加右边布局
     *
     * @param
     */
    public void addRightView(View view) {

        if (this.getRight_Layout() != null) {
            this.getRight_Layout().removeAllViews();
            this.getRight_Layout().addView(view);
        }
    }

    /**
     *
     * 给base头部添加左边布局
     *
     */
    public void addLeftView(int layout) {

        if (this.getLeft_Layout() != null) {
            this.getLeft_Layout().removeAllViews();
            // Inflated with a null root, so the inflated layout's own root width and height params
            // are not applied inside the slot.
            LayoutInflater inflater = (LayoutInflater) this.getSystemService((LAYOUT_INFLATER_SERVICE));
            View view = inflater.inflate(layout, null);
            this.getLeft_Layout().addView(view);
        }
    }

    /**
     * 给base头部添加右边布局
     */
    public void addRightView(int layout) {

        if (this.getRight_Layout() != null) {
            this.getRight_Layout().removeAllViews();
            LayoutInflater inflater = (LayoutInflater) this.getSystemService((LAYOUT_INFLATER_SERVICE));
            View view = inflater.inflate(layout, null);
            this.getRight_Layout().addView(view);
        }
    }

    /**
     * 设置头部标题
     */
    public void setTitleText(String str) {
        // tv_title is looked up in onCreate, so this must only be called after super.onCreate has
        // run.
        this.tv_title.setText(str);
    }

    /**
     *
     * 检测网络并设置
     */
    public void setNONet() {
        // A one-time check. The overlay keeps this state until setNONet is called again, because
        // the connectivity receiver does not touch it.
        if (AndroidUtil.isNetworkConnected(getBaseContext())) {
            no_net_base_view.setVisibility(View.GONE);
        } else {
            no_net_base_view.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 根据不同类修改Title效果
     */
    public void switchActivity() {
        // The first matching instanceof wins. Order only matters where one listed class extends
        // another. A screen that is not listed keeps the title from the base layout, and only some
        // branches also call setNONet to show the overlay when offline.
        if (this instanceof LoginActivity) {
            setTitleText("登录");
        }  else if (this instanceof MainActivity) {
            setTitleText("飞到门");
        } else if (this instanceof MyOrderActivity) {
            setTitleText("我的订单");
            setNONet();
        } else if (this instanceof AboutActivity) {
            setTitleText("关于我们");
            setNONet();
        } else if (this instanceof CommonProblem) {
            setTitleText("常见问题");
            setNONet();
        } else if (this instanceof DicountActivity) {
            setTitleText("优惠券");
            setNONet();
        } else if (this instanceof FeedBackActivity) {
            setTitleText("意见反馈");
            setNONet();
        } else if (this instanceof InvoiceActivity) {
            setTitleText("申请发票");
            setNONet();
        } else if (this instanceof MessageActivity) {
            setTitleText("消息中心");
            setNONet();
        } else if (this instanceof RechargeActivity) {
            setTitleText("充值");
            setNONet();
        } else if (this instanceof PriceListActivity) {
            setTitleText("价格列表");
            setNONet();
        } else if (this instanceof SeniorActivity) {
            setTitleText("高级功能");
        } else if (this instanceof TransactionDetailsActivity) {
            setTitleText("交易明细");
            setNONet();
        } else if (this instanceof IndivialCenterActivity) {
            setTitleText("个人资料");
        } else if (this instanceof MyAccoutActivity) {
            setTitleText("我的余额");
            setNONet();
        } else if (this instanceof ForgetPwdActivity) {
            setTitleText("忘记密码");
        } else if (this instanceof RegisterActivity) {
            setTitleText("注册");
        } else if (this instanceof QuickLoginActivity) {
            setTitleText("快捷登录");
        } else if (this instanceof RegisterProtolActivity) {
            setTitleText("注册条款");
        } else if (this instanceof MyOrderInfoActivity) {
            setTitleText("订单信息");
            setNONet();
        } else if (this instanceof CityListActivity) {
            setTitleText("选择城市");
            setNONet();
        } else if (this instanceof ApplyInvoiceActivity) {
            setTitleText("开票记录");
            setNONet();
        } else if (this instanceof MapRouteActivity) {
            setTitleText("地址信息");
            setNONet();
        } else if (this instanceof EvaluateActivity) {
            setTitleText("订单评价");
        } else if (this instanceof InvoiceExplainActivity) {
            setTitleText("开票说明");
        }
    }

    @Override
    public void finish() {
        // Sends an analytics event for leaving the two map-related screens before the normal
        // finish.
        if (BaseActivity.this instanceof AddressLocationActivity) {
            MobclickAgent.onEvent(BaseActivity.this, "back_map");
        } else if (BaseActivity.this instanceof SelectFromMapActivity) {
            MobclickAgent.onEvent(BaseActivity.this, "back_addressinfo");
        }
        // Pairs with addActivity in onCreate. onDestroy removes it too, for one destroyed
        // without finish().
        ActivityManager.getAppManager().removeActivity(this);
        super.finish();

    }


    @Override
    public void onBackPressed() {
        // On the main screen, Back opens the exit confirmation (type 3) instead of closing.
        // Confirming it calls AppExit through doConfirm.
        if (this instanceof MainActivity) {
            showFDMDialog(3);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示请求框
     */

    public synchronized void showDialog() {
        // Four frames of 200 ms each give one 800 ms cycle, and setOneShot(false) repeats it until
        // hiddenDialog stops it. Later calls reuse the same drawable and only restart it.
        if (this.anim == null) {
            this.anim = new AnimationDrawable();
            this.anim.addFrame(this.getResources().getDrawable(R.drawable.ic_jdt1), 200);
            this.anim.addFrame(this.getResources().getDrawable(R.drawable.ic_jdt2), 200);
            this.anim.addFrame(this.getResources().getDrawable(R.drawable.ic_jdt3), 200);
            this.anim.addFrame(this.getResources().getDrawable(R.drawable.ic_jdt4), 200);
            this.img.setBackgroundDrawable(this.anim);
        }
        img.setVisibility(View.VISIBLE);
        this.anim.setOneShot(false);
        this.anim.start();
    }

    /**
     * 隐藏请求框
     */
    public void hiddenDialog() {
        if (img != null) {
            // The drawable is read back from the view's background rather than the anim field. If
            // showDialog never ran, a null background simply skips the stop and the view is
            // hidden.
            AnimationDrawable animDrawable = (AnimationDrawable) img.getBackground();
            if (animDrawable != null) {
                animDrawable.stop();
            }
            img.setVisibility(View.GONE);
        }
    }

    /**
     * 塞到队列中,并显示请求框
     *
     * @param tag 每次保持唯一，用来区分请求。
     */
    public <T> void sendRequest(INetBackData backData, T entity, String tag, String url, boolean isShowDialog) {
        // The tag is the only key that links the response back to backData. Sending a second
        // request with the same tag overwrites the first callback, so both responses reach the
        // newer one. Entries are never removed here, so the map keeps the latest callback for each
        // tag as long as the activity lives.
        if (isShowDialog)
            showDialog();
        this.backData.put(tag, backData);
        // The entity is serialized to a JSON string by JsonUtils before it reaches Http.
        Http.getInstance().sendNet(this, JsonUtils.entityToJsonString(entity), tag, url);
    }

    /**
     * 塞到队列中,并显示请求框
     *
     * @param tag    每次保持唯一，用来区分请求。
     */
    public <T> void sendRequest(INetBackData backData, T entity, boolean isCancle, String tag, String url, boolean isShowDialog) {
        // Same as the overload above, but also forwards isCancle to Http.
        if (isShowDialog)
            showDialog();
        this.backData.put(tag, backData);
        Http.getInstance().sendNet(this, JsonUtils.entityToJsonString(entity), isCancle, tag, url);
    }

    /**
     * 请求回调
     */
    @Override
    public void callBackSuccess(Result result, String tag) {
        // The loader is hidden first in every case. A null result then does nothing more, so the
        // callback is not told about it. Otherwise each branch maps the outcome to a ResultData
        // code: 0 with success true, 10, 9, 20 or -1.
        this.hiddenDialog();
        if (result != null) {
            try {
                // Both conditions are required. For example, errcode 10000 with success false
                // falls through to the last branch and yields code 20 when a message is present,
                // or -1 when it is not.
                if (result.getErrcode() == 10000 && result.getSuccess()
                        && this.backData != null) {
                    INetBackData inet = this.backData.get(tag);
                    if (inet != null) {
                        inet.NetBackDataSuccess(new ResultData(0, true, result.getData(), tag));
                    }
                } else if (result.getErrcode() ==20026) {
                    // Only tags in the no-dialog list get a callback (code 10) here. For any other
                    // tag the callback receives nothing, and dialog type 1 asks the user to log in
                    // again.
                    List<String> whiteList = App.getApp().getNoDialogList();
                    for (String white : whiteList) {
                        if (tag != null && tag.equals(white)) {
                            INetBackData inet = this.backData.get(tag);
                            if (inet != null) {
                                inet.NetBackDataSuccess(new ResultData(10, false, null, tag));
                            }
                            return;
                        }
                    }
                    // token失效
                    showFDMDialog(1);
                } else if(result.getErrcode() ==20027){
                    // Same pattern for 20027: listed tags get code 9, and every other tag gets
                    // dialog type 2 with no callback.
                    List<String> whiteList = App.getApp().getNoDialogList();
                    for (String white : whiteList) {
                        if (tag != null && tag.equals(white)) {
                            INetBackData inet = this.backData.get(tag);
                            if (inet != null) {
                                inet.NetBackDataSuccess(new ResultData(9, false, null, tag));
                            }
                            return;
                        }
                    }
                    // 账号在别的地方登录
                    showFDMDialog(2);
                }else {
                    if (result.getMessage() != null
                            && this.backData != null) {
                        // Tags in the jurisdiction list suppress the snackbar, but their callback
                        // still receives code 20.
                        if (!App.getApp().getJurisdiction().contains(tag)) {
                            SnackbarUtil.ToastBar(rootView, result.getMessage());
                        }
                        INetBackData inet = this.backData.get(tag);
                        if (inet != null) {
                            inet.NetBackDataSuccess(new ResultData(20, false, null, tag));
                        }
                    } else {
                        if (this.backData != null) {
                            INetBackData inet = this.backData.get(tag);
                            if (inet != null)
                                inet.NetBackDataSuccess(new ResultData(-1, false, null, tag));

                        }
                    }
                }
            } catch (Exception ex) {
                // This also catches exceptions thrown by the callback itself inside the try block.
                // In that case the same callback is then called a second time, with code -1.
                ex.printStackTrace();
                if (this.backData != null) {
                    INetBackData inet = this.backData.get(tag);
                    if (inet != null)
                        inet.NetBackDataSuccess(new ResultData(-1, false, null, tag));
                }

            }
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void callBackFail(int errorType, String tag) {
        // The callback always runs first, and receives the raw errorType as its code. Failure code
        // 0 therefore matches the success code 0 and differs only in the success flag, which
        // callers must check.
        this.hiddenDialog();
        INetBackData inet = this.backData.get(tag);
        if (inet != null) {
            inet.NetBackDataSuccess(new ResultData(errorType, false, null, tag));
        }
        // This uses a different list from the no-dialog list in callBackSuccess. A matching tag
        // only suppresses the snackbar, and its callback has already been notified.
        List<String> whiteList = App.getApp().getWhiteList();
        for (String white : whiteList) {
            if (tag != null && tag.equals(white)) {
                return;
            }
        }
        // For example, errorType 7 for a tag not in the white list gives ResultData(7, false) to
        // the callback and then shows the timeout text. Values outside 0 to 8 show nothing.
        switch (errorType) {
            case 0:
                SnackbarUtil.ToastBar(rootView, "网络请求异常");
                break;
            case 1:
                SnackbarUtil.ToastBar(rootView, "你的网络连接有问题");
                break;
            case 2:
                SnackbarUtil.ToastBar(rootView, "客户端错误");
                break;
            case 3:
                SnackbarUtil.ToastBar(rootView, "服务器连接异常");
                break;
            case 4:
                SnackbarUtil.ToastBar(rootView, "网络连接错误");
                break;
            case 5:
                SnackbarUtil.ToastBar(rootView, tag + "数据解析错误");
                break;
            case 6:
                SnackbarUtil.ToastBar(rootView, "你的网络连接有问题");
                break;
            case 7:
                SnackbarUtil.ToastBar(rootView, "网络连接超时");
                break;
            case 8:
                SnackbarUtil.ToastBar(rootView, "网络请求数据出错啦");
                break;
            default:
                break;
        }
    }

    /**
     * 接收短信广播
     */
    public void registerSMSBroadCast() {
        // The receiver is kept in a field so that onDestroy can unregister it.
        smsBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // 用于接收短信
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsBroadcastReceiver, filter);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from the list here as well as in finish.
        super.onDestroy();
        ActivityManager.getAppManager().removeActivity(this);
        // All three releases share one try, so an exception from one unregister call skips the
        // steps after it, and the exception is discarded.
        try {
            if (smsBroadcastReceiver != null) {
                unregisterReceiver(smsBroadcastReceiver);
            }
            if (mListener != null && locationService != null) {
                locationService.unregisterListener(mListener);
                locationService.stop();
            }
            if (myNetReceiver != null) {
                unregisterReceiver(myNetReceiver);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 显示公用dialog
     *
     * @param type 1.登录信息失败 2.登录信息在别的地方登录了 3.退出App
     */
    public synchronized void showFDMDialog(final int type) {
        // Built once with initial labels. The per-type refresh below then replaces them whenever a
        // new dialog opens.
        if (this.fdmDialog == null) {
            this.fdmDialog = new FDMDialog(BaseActivity.this, "", "重新登录", null, false);
            this.fdmDialog.setClicklistener(this);
        }
        // While a dialog is showing, a new request is dropped, whatever its type. Type 4 and types
        // with no branch keep the labels left by the previous show.
        if (!this.fdmDialog.isShowing()) {
            this.fdmDialog.setDialogType(type);
            this.fdmDialog.show();
            if (type == 1) {
                this.fdmDialog.refresh("", "重新登录", null);
            } else if (type == 2) {
                this.fdmDialog.refresh("", "重新登录", null);
            } else if (type == 3) {
                this.fdmDialog.refresh("", "确定", "取消");
            } else if (type == 4) {

            } else if (type == 5) {
                this.fdmDialog.refresh("", "报告错误", "取消");
            } else if (type == 6) {
                this.fdmDialog.refresh("", "更新", "");
            } else if (type == 7) {
                this.fdmDialog.refresh("", "更新", "取消");
            } else if (type == 8) {
                this.fdmDialog.refresh("", "去登录", "取消");
            } else if (type == 9) {
                this.fdmDialog.refresh("", "去登录", "取消");
            }else if(type==12){
                this.fdmDialog.refresh("","确定","取消");
            }
        }
    }

    @Override
    public void doConfirm(final int type) {
        // Type 12 acts only in MyOrderInfoActivity, and types 6 and 7 only in MainActivity. On any
        // other screen, confirming does nothing for those types.
        if(type==12){
            if(this instanceof MyOrderInfoActivity){
                ((MyOrderInfoActivity) BaseActivity.this).sure();
            }
        }else if (type == 6 || type == 7) {
            if (this instanceof MainActivity) {
                UpdateAppRespone respone = ((MainActivity) BaseActivity.this).respone;
                DownloadAlertDialog download_dialog = new DownloadAlertDialog(BaseActivity.this);
                // The download starts only when the stored update response has a non-empty file
                // value.
                if (respone != null && !StringUtil.isEmpty(respone.getFile())) {
                    download_dialog.openDownLoad(respone.getFile());
                }
            }
        } else if (type == 5) {
            // Starts the bug upload service. On the splash screen it also continues startup, just
            // as cancelling does in doCancel.
            Intent in = new Intent(BaseActivity.this, UploadBugService.class);
            startService(in);
            if (this instanceof SplashActivity) {
                ((SplashActivity) BaseActivity.this).start();
            }
        } else if (type == 4) {

        } else if (type == 3) {
            // Clears the shared static flag before every registered activity is closed.
            currentFlag = null;
            ActivityManager.getAppManager().AppExit(this.getApplicationContext(), true);
        } else {
            // Types 1, 2, 8, 9 and any unhandled type end here. Stored shared values are cleared,
            // Constant.Haded is written back as "10000", and the login screen opens.
            SharedValueUtil.cleanAllSharedValues();
            SharedValueUtil.saveSharedString(Constant.Haded, "10000");
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            BaseActivity.this.startActivity(intent);
        }
    }

    @Override
    public void doCancel(int type) {
        // Only type 5 reacts to cancel, by continuing the splash screen's startup. Every other
        // type does nothing extra here.
        if(type==5){
            if (this instanceof SplashActivity) {
                ((SplashActivity) BaseActivity.this).start();
            }
        }
    }

    @Override
    public View getContentLayout(int type) {
        // Returns the dialog body for a type. Type 4 and unlisted types produce an empty but
        // styled TextView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(BaseActivity.this);
        textView.setLayoutParams(params);
        if (type == 1) {
            textView.setText("登录时间过长，请重新登录");
        } else if (type == 2) {
            textView.setText("你的账号在别的地方登录了，请重新登录");
        } else if (type == 3) {
            textView.setText("确定是否退出？");
        } else if (type == 4) {

        } else if (type == 5) {
            textView.setText("App异常了，请您报告一下，我们会尽快修复的！");
        } else if (type == 6 || type == 7) {
            // This cast is unconditional, so types 6 and 7 must only be shown from MainActivity.
            // The update description, when present, replaces the default text.
            UpdateAppRespone respone = ((MainActivity) BaseActivity.this).respone;
            if (respone != null && respone.getDescription() != null) {
                textView.setText(respone.getDescription());
            } else {
                textView.setText("飞到门出最新的版本啦，请及时更新");
            }

        } else if (type == 8) {
            textView.setText("注册成功，是否去登录？");
        }else if(type==9){
            textView.setText("密码已修改成功，是否去登录？");
        }else if(type==12){
            textView.setText("确定是否取消订单？");
        }
        textView.setTextColor(BaseActivity.this.getResources().getColor(R.color.dialog_textcolor));
        // setTextSize with a single float uses scaled pixels, so this is 16 sp.
        textView.setTextSize(16);
        return textView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is keyed by tag, the class name set in onCreate, and is closed by onPageEnd
        // in onPause.
        MobclickAgent.onPageStart(tag); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

}
