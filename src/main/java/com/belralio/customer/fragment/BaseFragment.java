/*
 * A base class for the app's fragments: onCreateView inflates the layout from getLayout and builds
 * it with initUI, reusing the view when IsCacheView allows. Each view creation also registers the
 * fragment as the host BaseActivity's no-network listener, and sendRequest forwards network calls
 * to that activity. On resume and pause, the fragment reports page start and end to MobclickAgent
 * under its class name.
 */
package com.belralio.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.inter.INoNet;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements INoNet {
    protected View rootView;
    protected String tag = "";
    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * Only "First" yields a FirstFragment; any other name, including null, returns null.
     */
    public static BaseFragment newInstance(String pageName) {
        BaseFragment fragment = null;
        if (TextUtils.equals(pageName, "First")) {
            fragment = new FirstFragment();
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here rather than in a constructor so each subclass reports its own class name;
        // onResume reads it afterwards.
        tag = getClass().getName();
        // Without caching, the old view is dropped, so every call inflates again and reruns
        // initUI.
        if (!IsCacheView()) {
            rootView = null;
        }
        if (rootView == null) {
            // Inflated with no parent; the container attaches it after return.
            rootView = inflater.inflate(getLayout(), null);
            initUI(rootView);
        }
        // A cached view may still sit in the container from an earlier creation, and a view that
        // has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        setINoNet();
        return rootView;
    }

    @Override
    public void reGetData() {
    }

    public void setINoNet() {
        Activity activity = getActivity();
        // Outside a BaseActivity, no listener is registered and sendRequest does nothing, so the
        // delegate gets no reply.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setINoNet(this);
        }
    }

    public <T> void sendRequest(INetBackData delegate, T request, String tag, String uri, boolean needShowAlert) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).sendRequest(delegate, request, tag, uri, needShowAlert);
        }
    }

    /**
     * Forwards the same five values as the overload above; cancelable is not passed to the
     * activity.
     */
    public <T> void sendRequest(INetBackData delegate, T request, boolean cancelable, String tag, String uri, boolean needShowAlert) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).sendRequest(delegate, request, tag, uri, needShowAlert);
        }
    }

    public void go() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name was set in onCreateView, which runs before onResume.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * @param rootView 根View 布局
     */
    protected abstract void initUI(View rootView);

    /**
     * @return 子Fragment 布局
     */
    protected abstract int getLayout();

    /**
     * @return 界面是否读取缓存 true if 读取粗并存，false不缓存每次重新新建
     */
    protected abstract boolean IsCacheView();
}
