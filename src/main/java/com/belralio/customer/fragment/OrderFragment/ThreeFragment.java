/*
 * Lists orders of status type "2" in an XListView with pull-to-refresh and pull-to-load, fetched
 * through "order.get_list". initUI must have bound the list view, the empty tip and the adapter
 * before refresh, load-more or reply handling do any work. page_no is the shared state. go and
 * onRefresh set it to 1 and onLoadMore raises it before sending. NetBackDataSuccess then uses it
 * to reset or extend responseList_10 and to compare against the page total in the reply.
 */
package com.belralio.customer.fragment.OrderFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.adapter.OrderListAdapter;
import com.belralio.customer.fragment.BaseFragment;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.OrderRequest;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.widget.XListView.XListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表, 状态 "2"
 *
 */
public class ThreeFragment extends BaseFragment
        implements XListView.IXListViewListener, INetBackData
{
    private XListView order_listview;
    private TextView order_empty_tip;
    private OrderListAdapter adapter;
    private String order_status = "2";
    private int page_no = 1;// 默认

    /**
     * Builds the fragment with the page index saved under "ARG_PAGE" in its arguments Bundle,
     * which outlives recreation by Android.
     */
    public static ThreeFragment newInstance(int page)
    {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        ThreeFragment pageFragment = new ThreeFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    protected void initUI(View v)
    {
        order_listview = (XListView) v.findViewById(R.id.order_listview);
        order_listview.setXListViewListener(this);
        order_empty_tip = (TextView) v.findViewById(R.id.order_empty_tip);
        order_empty_tip.setVisibility(View.GONE);
        // Pull-to-load starts disabled; only a reply showing further pages enables it.
        order_listview.setPullLoadEnable(false);
        // 初始化adapter
        adapter = new OrderListAdapter(getActivity(), 2);
        order_listview.setAdapter(adapter);
        page_no = 1;
    }

    /**
     * Makes a request for the given page of status "2" orders; this parameter, not the field, sets
     * the page.
     */
    private OrderRequest getRequest(int page_no)
    {
        OrderRequest gsr = new OrderRequest();
        gsr.setOrder_status_type(order_status);
        gsr.setPage(page_no);
        return gsr;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_page;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.e("onResume", "three");
    }

    @Override
    protected boolean IsCacheView()
    {
        return true;
    }

    @Override
    public void go()
    {
        // Reloads from the first page, so the reply replaces the rows.
        page_no = 1;
        sendRequest(this, getRequest(page_no), order_status,
                   "order.get_list", false);
    }

    @Override
    public void onLoadMore()
    {
        if(order_listview != null)
        {
            // Raising page_no before the call means the reply is judged against the page that was
            // asked for.
            page_no = page_no + 1;
            sendRequest(this, getRequest(page_no), order_status,
                       "order.get_list", false);
        }
    }

    @Override
    public void onRefresh()
    {
        if(order_listview != null)
        {
            page_no = 1;
            sendRequest(this, getRequest(page_no), order_status,
                       "order.get_list", false);
        }
    }

    /**
     * Rows collected since the last first-page reply; the adapter is given this same list on each
     * reply.
     */
    private List<OrderResponse> responseList_10 = new ArrayList<OrderResponse>();

    @Override
    public void NetBackDataSuccess(ResultData data)
    {
        if(order_listview != null)
        {
            // Both spinners are stopped because either a refresh or a load-more may have caused
            // this reply.
            order_listview.stopRefresh();
            order_listview.stopLoadMore();
            // A page-1 reply empties the list so a refresh replaces rows, while later pages add to
            // them.
            if(page_no == 1)
            {
                responseList_10.clear();
            }
            if(data.getData() != null)
            {
                OrderListResponse goodResponse = JsonUtils.jsonStringToEntity(
                        data.getData().toString(), OrderListResponse.class);

                // Gson needs the TypeToken subclass to recover the List<OrderResponse> element
                // type that erasure removes.
                Type t = new TypeToken<List<OrderResponse>>()
                {
                }.getType();
                if(goodResponse.getList() != null)
                {
                    List<OrderResponse> tempList = JsonUtils
                            .jsonStringToEntity(goodResponse.getList()
                                    .toString(), t);
                    if(tempList != null)
                    {
                        responseList_10.addAll(tempList);
                    }
                    adapter.setData(responseList_10);
                    // For example, pages 5 and page_no 5 turn pull-to-load off, while page_no 4
                    // keeps it on.
                    if(goodResponse.getPages() <= page_no)
                    {
                        order_listview.setPullLoadEnable(false);
                    }
                    else
                    {
                        order_listview.setPullLoadEnable(true);
                    }
                    // An empty first page shows the tip; any other outcome hides it.
                    if(page_no == 1 && responseList_10.size() == 0)
                    {
                        order_empty_tip.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        order_empty_tip.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
