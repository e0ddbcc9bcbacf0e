/*
 * Builds the HTTP header map for ad-strategy service requests, including a signature over the
 * values that identify the request. getInstance hands out one lazily created instance, and
 * getHeader refills a static map on every call. That map gets the app key, SDK timestamp, a
 * timestamp in seconds, a random number, the sign and the app and SDK version strings. The SDK
 * secret goes into the signature input but is never put in the returned map.
 */
package com.calrono.www.adstrategy.http;

import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.httpcenter.IFtHttpHeader;
import com.calrono.www.utils.FtUtil;
import com.calrono.www.utils.MD5Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HttpAdStrategyServiceHeader implements IFtHttpHeader {

    private static volatile HttpAdStrategyServiceHeader mHttpServiceHeader;

    private HttpAdStrategyServiceHeader() {

    }

    public static HttpAdStrategyServiceHeader getInstance() {
        synchronized (HttpAdStrategyServiceHeader.class) {
            if (mHttpServiceHeader == null) {
                synchronized (HttpAdStrategyServiceHeader.class) {
                    if (mHttpServiceHeader == null)
                        mHttpServiceHeader = new HttpAdStrategyServiceHeader();
                }
            }
            return mHttpServiceHeader;
        }
    }

    private static Map<String, String> headers = new HashMap<>();

    @Override
    public synchronized Map<String, String> getHeader() {
        // nextInt covers the full int range, so this value can be negative, for example "-42".
        String random = "" + new Random().nextInt();
        // Whole seconds, truncated: 12345678 ms becomes "12345".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        HashMap<String, String> map = new HashMap<>();

        map.put("Fotoable-App-ID", ApplicationContext.getAppKey());
        map.put("Fotoable-Sdk-ID", "" + ApplicationContext.getSdkTimeStamp());
        map.put("timestamp", timestamp);
        map.put("random", random);
        headers.putAll(map);
        // The secret is added after putAll has copied the other four entries, so it shapes the
        // sign without being sent as a header.
        map.put("SDKToken", ApplicationContext.getAdStrategysdkSecret());
        headers.put("sign", getSignmap(map));

        headers.put("Fotoable-App-Version", FtUtil.getVersionName(ApplicationContext.getAppContext()));
        headers.put("Fotoable-Sdk-Version", "5.1.8");
        return headers;
    }

    /**
     * Sorts the values in String natural order, joins them with no separator and returns the MD5
     * of the result; keys play no part. For example, values "b" and "a" sort and join to "ab"
     * before hashing.
     */
    private String getSignmap(Map<String, String> mapParams) {
        Object[] objVal = mapParams.values().toArray();//所有参数的值
        Arrays.sort(objVal);//参数值排序
        return MD5Util.toMD5(TextUtils.join("", objVal));//参数值拼接、计算Md5
    }

}
