/*
 * Shows open cities as a list in which each row loads the city's image from its URL through
 * Volley's shared ImageLoader. A check mark appears on the city whose open_city_id matches
 * App.open_city_id. Data arrives through setData, and rows look up their views on every bind.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.pojo.response.CItyResponse;
import com.belralio.customer.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter{

    private LayoutInflater layoutInflater;
    private List<CItyResponse> cityList = new ArrayList<CItyResponse>();


    public CityAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null or empty list is ignored and the previous cities stay; no change notification is sent
     * here, so the caller has to refresh the view.
     */
    public void setData(List<CItyResponse> res) {
        if (res != null && res.size() != 0) {
            this.cityList = res;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_city_list, parent, false);
        }

        NetworkImageView mNetworkImageView = (NetworkImageView) convertView.findViewById(R.id.networkImageView);
        ImageView city_list_is_checked = (ImageView) convertView.findViewById(R.id.city_list_is_checked);
        // The check mark is set in both branches so a recycled row never keeps the mark of the
        // city it showed before; when App.open_city_id is null, no row is marked.
        if (App.open_city_id != null && App.open_city_id.equals(cityList.get(position).getOpen_city_id())) {
            city_list_is_checked.setVisibility(View.VISIBLE);
        } else {
            city_list_is_checked.setVisibility(View.GONE);
        }
        ImageLoader mImageLoader = VolleySingleton.getVolleySingleton(App.getApp()).getImageLoader();
        mNetworkImageView.setImageUrl(cityList.get(position).getImage_url(), mImageLoader);//加载网络图片
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }
}
