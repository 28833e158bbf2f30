package com.belralio.customer.volley;

import android.support.v4.util.LruCache;
import android.util.Log;

import com.belralio.customer.util.StringUtil;

public class LruCacheNet {
    /**
     * Capacity is counted in bytes by sizeOf below: 8 MiB = 8,388,608.
     */
    private final int hardCachedSize = 1024 * 1024 * 8 ;
    private LruCache<String, CacheNetInfo> map;
    /**
     * Age limit in milliseconds, compared with the stored date in getResult.
     */
    private static final int netTime = 3000;
    private LruCacheNet() {
        map = new LruCache<String, CacheNetInfo>(hardCachedSize) {

            /**
             * Measure item size in bytes of its string form
             */
            @Override
            protected int sizeOf(String key, CacheNetInfo value) {
                // An entry weighs the byte length of its toString in the platform charset. A null
                // value counts as 1.
                return value != null ? value.toString().getBytes().length : 1;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, CacheNetInfo oldValue, CacheNetInfo newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    private static LruCacheNet canche;

    public static LruCacheNet getInstance() {
        if (canche == null) {
            canche = new LruCacheNet();
        }
        return canche;
    }

    /**
     * if cache is older than 3s, remove it and return null; otherwise the value is stored again with a fresh date and returned
     *
     * @param sign
     * @return
     */
    public synchronized String getResult(String sign) {
        String s = null;
        CacheNetInfo result = map.get(sign);
        Log.e("get cache:", "====" + result);
//        cache has content;date diff over 3 s
        if (result != null) {
            // Only entries with a non-empty value and a non-zero date are returned. Any other
            // entry gives null.
            if (!StringUtil.isEmpty(result.getValue()) && result.getDate() != 0) {
                if (System.currentTimeMillis() - result.getDate() > netTime) {
                    map.remove(sign);
                    return null;
                }
                putResult(sign, result.getValue());
                s = result.getValue();
            }
        }
        return s;
    }

    /**
     * put result in cache
     *
     * @param sign
     * @param value
     */
    public synchronized void putResult(String sign, String value) {
        Log.e("set cache:", "====" + value);
        CacheNetInfo info = new CacheNetInfo();
        info.setDate(System.currentTimeMillis());
        info.setValue(value);
        map.put(sign, info);
    }
}
