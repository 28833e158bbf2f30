package com.belralio.customer.volley;

/**
 * 缓存的网络结果和存入时间（毫秒）
 */
public class CacheNetInfo {
    private String value;
    private long date;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "CacheNetInfo{date=" + date + ", value=" + value + "}";
    }
}
