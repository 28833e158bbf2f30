package com.belralio.customer.volley;

import com.belralio.customer.inter.INetBack;

public class Http {
    private static Http http;

    public static Http getInstance() {
        if (http == null) {
            http = new Http();
        }
        return http;
    }

    /**
     * send request without cancelling pending ones
     *
     * @param netBack
     * @param param
     */
    public void sendNet(final INetBack netBack, String param, final String tag, String method) {
        Net net = new Net();
        net.makeGsonHttpRequest(netBack, param, tag, method);
    }

    /**
     * send request, cancelling pending requests with the same tag first if isCancle is set
     *
     * @param netBack
     * @param param
     * @param isCancle
     */
    public void sendNet(final INetBack netBack, String param, boolean isCancle, String tag, String method) {
        Net net = new Net();
        // Net.queue is static and shared by every Net, so this drops earlier requests with this
        // tag. Before the first request the queue is null and nothing is cancelled.
        if (isCancle && net.queue != null) {
            net.queue.cancelAll(tag);
        }
        net.makeGsonHttpRequest(netBack, param, tag, method);
    }

}
