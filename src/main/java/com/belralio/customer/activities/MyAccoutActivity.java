/*
 * Shows the member's available balance and a date-filtered, paged list of balance records together
 * with the amount spent. onRefresh runs on every resume and after each date pick. It sends two
 * requests, member.get and balance.get_list for page 1, and NetBackDataSuccess tells their answers
 * apart by tag. The date field is shared by the picker, refresh and load-more. pageNo and
 * totalPage carry paging state from one list response to the next onLoadMore.
 */
package com.belralio.customer.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.adapter.UserMoneyAdapter;
import com.belralio.customer.info.BalanceData;
import com.belralio.customer.info.BalanceInfo;
import com.belralio.customer.info.MemberInfo;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.BalanceRequest;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.DateTimePickDialogUtil;
import com.belralio.customer.util.DateUtill;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.util.ToastUtil;
import com.belralio.customer.widget.XListView.XListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyAccoutActivity extends BaseActivity implements View.OnClickListener,INetBackData,XListView.IXListViewListener {

    
    private TextView tv_money;
    
    private LinearLayout ll_time;
    private TextView tv_time_year;
    private TextView tv_time_month;
    
    private TextView tv_spend_amount;
    
    private XListView listView;
    private List<BalanceInfo> list = new ArrayList<BalanceInfo>();
    private UserMoneyAdapter adapter;
    
    private TextView tv_nocontent;
    
    /**
     * Query date string sent with every balance request; set to the current date in initView and
     * replaced by each picker choice.
     */
    private String date;
    
    /**
     * Next page to request: reset to 1 by onRefresh and raised by one after each parsed balance
     * response.
     */
    private int pageNo;
    /**
     * Page count from the latest balance response; onLoadMore stops once pageNo passes it.
     */
    private int totalPage;
    
    @Override
    protected void initUI(View view) {
        initTop();
        initView(view);
    }
    
    
    private void initTop(){
        setTitleText("我的余额");
        getRight_Layout().setVisibility(View.GONE);
    }
    
    private void initView(View view){
        
        tv_money = (TextView)view.findViewById(R.id.tv_money);
        ll_time = (LinearLayout)view.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        
        tv_time_year = (TextView)view.findViewById(R.id.tv_time_year);
        tv_time_month = (TextView)view.findViewById(R.id.tv_time_month);
        
        
        date = DateUtill.GetNowDate();
        tv_time_year.setText(formatDate(date,1));
        tv_time_month.setText(formatDate(date,2));
        
        
        tv_spend_amount = (TextView)view.findViewById(R.id.tv_spend_amount);
        
        listView = (XListView)view.findViewById(R.id.listView);
        // Load-more stays off until a response reports more than one page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        
    
        adapter = new UserMoneyAdapter(MyAccoutActivity.this, list);
        listView.setAdapter(adapter);
        
        tv_nocontent = (TextView)view.findViewById(R.id.tv_nocontent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.ll_time:
        	if (StringUtil.isEmpty(date)) {
				date = DateUtill.GetNowDate();
			}
            DateTimePickDialogUtil dateTimePicKDialogStart=new DateTimePickDialogUtil(MyAccoutActivity.this, date);
            dateTimePicKDialogStart.dateTimePicKDialog(tv_time_month);
            dateTimePicKDialogStart.setInterfacePickDialogListener(new DateTimePickDialogUtil.InterfacePickDialog() {
				
				@Override
				public void onCallBack(String dateString_data) {
					
					tv_time_year.setText(formatDate(dateString_data,1));
					tv_time_month.setText(formatDate(dateString_data,2));
					// The new date is stored before onRefresh, so page 1 is requested for the
					// chosen date.
					date = dateString_data;
					
					
					onRefresh();
				}
			});
            
            
            break;
        }
    }
    
    /**
     * Splits at the first hyphen. Key 1 keeps the part before it plus 年; key 2 keeps the rest,
     * turns the next hyphen into 月 and appends 日. For example "YYYY-MM-DD" gives "YYYY年" and
     * "MM月DD日". Null, empty or other keys return the input as is. With no hyphen, key 1 yields an
     * empty string and key 2 the unchanged input.
     */
    private String formatDate(String date,int key){
        if (date != null && date.length() != 0) {
            switch(key){
            case 1://年份
                date = date.substring(0, date.indexOf("-") + 1).replaceFirst("-", "年");
                break;
            case 2://月日
                if (date.indexOf("-") >= 0) {
                    date = date.substring(date.indexOf("-") + 1).replaceFirst("-", "月");
                    date = new StringBuffer(date).append("日").toString();
                }
                break;
            }
        }
        return date;
    }
    
    
    private void getMemberInfo(){
		sendRequest(this, new MemberRequest(), "member.get", "member.get", true);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        
        onRefresh();
    }
    
    @Override
    public void onRefresh() {
    	getMemberInfo();
    	// The member and list requests are independent, and their responses are matched by tag, so
    	// the order in which they return does not matter.
    	pageNo = 1;
        getBalanceList(date, pageNo);
    }
    
    @Override
    public void onLoadMore() {
        // Requests the next page for the same date only while pageNo has not passed the last
        // reported page count; past it, the footer just stops loading.
        if (pageNo <= totalPage) {
            getBalanceList(date, pageNo);
        } else {
            listView.stopLoadMore();
        }
    }
    
    private void getBalanceList(String time,int page){
        // With no date, only a toast shows and no request is sent, so a refresh then updates just
        // the balance.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.makeToastGravity(this, "查询时间错误");
        }else{
            BalanceRequest balanceRequest = new BalanceRequest(time, page);
            sendRequest(this, balanceRequest, "balance.get_list", "balance.get_list", true);
        }
    }

    @Override
    public void NetBackDataSuccess(ResultData data) {
    	// Both the refresh and the load-more indicators stop on any successful callback, whichever
    	// of the two requests it answers.
    	listView.stopRefresh();
        listView.stopLoadMore();
        if("balance.get_list".equals(data.getTag())){
            if(data.getSuccess()){
                if(data.getData()!=null){
                    // TypeToken supplies the Type that JsonUtils.jsonStringToEntity parses into,
                    // and the result is cast to BalanceData.
                    Type type = new TypeToken<BalanceData>() {}.getType();
                    BalanceData balanceData = (BalanceData) JsonUtils.jsonStringToEntity(data.getData().toString(), type);
                    if(balanceData != null){
                        tv_spend_amount.setText(TextUtils.isEmpty(balanceData.getSpend_amount())?"0":balanceData.getSpend_amount());
                        List<BalanceInfo> balanceInfos = balanceData.getList();
                        // An empty first page clears old rows and shows the no-content text; an
                        // empty later page keeps the rows and only toasts.
                        if(balanceInfos==null || balanceInfos.size()==0){
                        	if(pageNo==1){ //第一次加载数据为空
                        		list.clear();
                        		adapter.notifyDataSetChanged();
                        		tv_nocontent.setVisibility(View.VISIBLE);
                        	}else{  //加载过一次了
                        		ToastUtil.makeToastGravity(this, "本次未获取到数据");
                        	}
                        }else{
                        	tv_nocontent.setVisibility(View.GONE);
                        	if(pageNo == 1){ //第一次加载
                                list.clear();
                            }
                            list.addAll(balanceInfos);
                            adapter.notifyDataSetChanged();
                        }
                        
                        // pageNo rises even when the page came back empty. Example with pages = 3:
                        // after page 1, pageNo is 2, and load-more asks for pages 2 and 3. pageNo
                        // then becomes 4, which is greater than 3, so onLoadMore only stops the
                        // footer.
                        pageNo++;
                        totalPage = balanceData.getPages();
                        if (totalPage > 1) {
                            listView.setPullLoadEnable(true);
                        }else{
                            listView.setPullLoadEnable(false);
                        }
                    }
                }
            }else{
                // On a failed list request the spent amount falls back to 0.0 and the no-content
                // text shows; rows already listed are left as they were.
                tv_spend_amount.setText("0.0");
                tv_nocontent.setVisibility(View.VISIBLE);
            }
        }else if("member.get".equals(data.getTag())){
        	if(data.getSuccess()){
        		if(data.getData() == null){
        			ToastUtil.makeToastGravity(this, "数据异常");
        		}else{
                    MemberInfo info = JsonUtils.jsonStringToEntity(data.getData().toString(), 
                            MemberInfo.class);
                    if(info!=null){
                        // An empty valid balance is shown as 0.00, while a failed request shows
                        // 0.0 instead.
                        tv_money.setText(TextUtils.isEmpty(info.getValid_balance())?"0.00":info.getValid_balance());
                    }
                }
        	}else{
        		tv_money.setText("0.0");
        	}
        }
    }

}
