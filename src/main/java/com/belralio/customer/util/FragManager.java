/*
 * Process-wide holder that swaps the fragment in fl_content of the activity passed to setActivity,
 * storing the latest fragment per flag and recording the shown flag in BaseActivity.currentFlag.
 * setActivity must be called before setTabSection.
 */
package com.belralio.customer.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理主界面 activity_main 中 fl_content 里显示的fragment，按flag保存
 */
public class FragManager {

    private static FragManager fragManager;
    private FragmentActivity activity;
    private final Map<String, Fragment> fragments = new HashMap<String, Fragment>();

    public static FragManager getFMInstance() {
        if (fragManager == null) {
            fragManager = new FragManager();
        }
        return fragManager;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public Fragment getFragment(String flag) {
        return fragments.get(flag);
    }

    /**
     * 显示flag对应的fragment，并记为 BaseActivity.currentFlag
     */
    public void setTabSection(String flag, String currentFlag) {
        Fragment fragment = fragments.get(flag);
        // Skips only when the flag is already current and its stored fragment belongs to this
        // activity; after the activity is recreated the old fragment fails this check and a new
        // one is made.
        if (flag.equals(currentFlag) && fragment != null && fragment.getActivity() == activity) {
            return;
        }
        // Otherwise a new fragment always replaces the stored one, so switching tabs keeps neither
        // earlier instances nor their state.
        fragment = BaseFragment.newInstance(flag);
        fragments.put(flag, fragment);
        // commit is asynchronous, so the fragment attaches later while currentFlag is updated
        // straight away.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, flag).commit();
        BaseActivity.currentFlag = flag;
    }
}
