/*
 * Runs on a given Looper and dispatches HTTP responses by message code. Init (2000), load (2001)
 * and banner load (2006) go to dealGetConfigResult, and banner-height queries (2008) go to
 * getBannerHeightResult. Nothing is handled until ApplicationContext reports the SDK as
 * initialized. dealGetConfigResult stores FAQ ids and titles and hands init results or ad spaces
 * to FORADSConfigManager; when the ad list is empty, it fails each requested ad through
 * AdListenerManager. getBannerHeightResult answers the listener registered for the ad-space id,
 * sending 0 for empty, rejected or unmatched responses.
 */
package com.calrono.www.logical;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calrono.www.ForErrorType;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.configs.FORADSConfigManager;
import com.calrono.www.configs.FaqConfigManager;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.httpcenter.FtResponse;
import com.calrono.www.listeners.AdListenerManager;
import com.calrono.www.listeners.IGetBannerHeightListener;
import com.calrono.www.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseHandler extends Handler {

    private static final String TAG = "DataProcessHandler";

    /**
     * 缓存相关信息
     */
    public static final String ADSPACEID = "adspaceid_";

    public HttpResponseHandler(Looper looper) {
        super(looper);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Responses that arrive before initialization are dropped, banner-height ones
            // included, so their listeners get no callback.
            if (!ApplicationContext.isIsInit()) {
                LogUtil.print("FORSdk not init.");
                LogUtil.sendMessageReceiver("FORSdk not init.");
                return;
            }

            // msg.obj is expected to hold an FtResponse.
            FtResponse result = (FtResponse) msg.obj;
            // 判断获取数据是否有误
            if (TextUtils.isEmpty(result.getBody())) {
                // On an empty body only banner-height requests still answer, so their listener
                // gets 0 instead of waiting; responses with the other codes are dropped.
                if (msg.what == 2008) {
                    getBannerHeightResult(result);
                }
                return;
            }

            // A malformed body throws here; of the handlers, only the banner-height one still runs,
            // from the catch below, and reports 0.
            JSONObject jsonObj = new JSONObject(result.getBody());

            switch (msg.what) {

                case 2000:
                    try {
                        // toString(4) pretty-prints with four-space indentation for the debug
                        // receiver, and a failure there is caught so the result is still
                        // processed.
                        LogUtil.sendMessageReceiver("INIT 返回数据:\n" + jsonObj.toString(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dealGetConfigResult(result, 2000);
                    break;
                case 2001:
                    try {
                        LogUtil.sendMessageReceiver("LOAD 返回数据:\n" + jsonObj.toString(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dealGetConfigResult(result, 2001);
                    break;

                case 2006:
                    try {
                        LogUtil.sendMessageReceiver("LOADBANNER 返回数据:\n" + jsonObj.toString(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dealGetConfigResult(result, 2006);
                    break;
                case 2008:
                    try {
                        LogUtil.sendMessageReceiver("GET_BANNER_HEIGHT 返回数据:\n" + jsonObj.toString(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getBannerHeightResult(result);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // msg.obj is cast again because result is out of scope inside this catch.
            if (msg.what == 2008) {
                getBannerHeightResult((FtResponse) msg.obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so config results are applied one at a time on this instance. The body is
     * parsed again here instead of reusing the object from handleMessage.
     */
    private synchronized void dealGetConfigResult(FtResponse response, int code) {
        try {
            LogUtil.print(response.toString());
            // 判断获取数据是否有误
            if (TextUtils.isEmpty(response.getBody())) {
                return;
            }

            JSONObject jsonObj = new JSONObject(response.getBody());

            try {
                ForAdsLog.i(ForAdsLog.INIT_TAG, "dealGetConfigResult");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            String resultCode = null;
            try {
                // A missing result field leaves resultCode null, which fails the success check
                // below and sends the response down the error branch.
                resultCode = jsonObj.getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.print("result === " + resultCode);

            // 验证数据
            if (response.getCode() == 200 && "0".equals(resultCode)) {

                Gson gson = new Gson();
                // faq
                JSONObject faqJson = jsonObj.optJSONObject("faq");
                if (faqJson != null) {
                    // Ids and titles are set separately, so a response carrying only one of the
                    // two arrays updates just that list.
                    JSONArray idsArray = faqJson.optJSONArray("id");

                    if (idsArray != null) {
                        ArrayList<String> ids = gson.fromJson(idsArray.toString(), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        FaqConfigManager.getInstance().setFaqConfigIds(ids);
                    }
                    JSONArray titleArray = faqJson.optJSONArray("title");
                    if (titleArray != null) {
                        ArrayList<String> titles = gson.fromJson(titleArray.toString(), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        FaqConfigManager.getInstance().setFaqConfigTitles(titles);
                    }
                }

                // Init responses stop here: the FAQ data is saved, and the rest of the response
                // goes to FORADSConfigManager.
                if (code == 2000) {
                    //这里是 init 数据的返回转接处理
                    FORADSConfigManager.getInstance().obtainByHttp(response);
                    return;
                }
                //这里是 load 数据的返回转接处理
                JSONArray jsonArray = jsonObj.optJSONArray("ads");
                // An absent or empty ads array is treated as no fill for every ad space that was
                // requested.
                if (jsonArray == null || jsonArray.length() < 1) {
                    LogUtil.sendMessageReceiver("应用无返回广告位信息.");
                    //为所有已请求的广告位都回调一个 onAdFailedToLoad 错误
                    try {
                        // The response ext holds the requested ad-space ids as a JSON array; for
                        // ext ["a","b"] two placeholder ads are built, and each gets
                        // onAdFailedToLoad with NO_AD_RETURN.
                        JSONArray jsonReqArray = new JSONArray(response.getExt());
                        if (jsonReqArray.length() > 0) {
                            for(int i=0;i<jsonReqArray.length();i++){
                                // The placeholder is marked as unknown type, invalid and not
                                // displaying, because no config came back to fill it.
                                ForAd forAd = new AdSpace();
                                forAd.setAd_type(AdType.UNKOWN.getId());
                                forAd.setValid(false);
                                forAd.setDisplaying(false);
                                forAd.setId(jsonReqArray.getString(i));
                                //onAdFailedToLoad
                                AdListenerManager.getInstance().onAdFailedToLoad(forAd, ForErrorType.NO_AD_RETURN);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                //这里是 load 的返回广告参数配置的处理
                FORADSConfigManager.getInstance().addAdSpaces(jsonObj, code);
            } else {
                if (code == 2000) {
                    //init 数据返回异常的处理
                    LogUtil.sendMessageReceiver("检查是否有本地缓存数据...");
                    // A failed init falls back to the cached config. An empty cache reports init
                    // failure.
                    if (!TextUtils.isEmpty(FORADSSDKLogical.getSharedPreferencesHelper().getSharedPreference(FORADSConfigManager.CONFIG_KEY, "").toString())) {
                        LogUtil.sendMessageReceiver("发现本地缓存数据");
                        LogUtil.sendMessageReceiver("使用本地缓存数据进行初始化...");
                        FORADSConfigManager.getInstance().obtainByCache();
                    } else {
                        LogUtil.sendMessageReceiver("没有发现本地缓存数据");
                        FORADSConfigManager.getInstance().obtainInitFail();
                    }
                } else {
                    // Failed load or banner-load responses are only logged, and no listener
                    // callback is made for them.
                    LogUtil.print("HTTP ERROR.");
                    try {
                        ForAdsLog.i(ForAdsLog.INIT_TAG, "HTTP ERROR.");
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.sendMessageReceiver("服务器返回数据错误！");
            e.printStackTrace();
        }

    }

    /**
     * For banner-height requests the response ext carries the ad-space id, which is used both to
     * find the waiting listener and to pick the matching entry from the ads array.
     */
    private void getBannerHeightResult(FtResponse response) {
        //转接获取Banner高度的结果
        String forAdSpaceId = response.getExt();
        //通过姗广告位id来获取他们的回调监听
        IGetBannerHeightListener listener = FORADSSDKLogical.getInstance().getBannerHeightListener(forAdSpaceId);
        // Without a registered listener nothing is parsed or reported.
        if(listener == null){
            LogUtil.print("getBannerHeightResult >> IGetBannerHeightListener is null");
            return ;
        }

        try {
            LogUtil.print(response.toString());
            // 判断获取数据是否有误
            if (TextUtils.isEmpty(response.getBody())) {
                listener.onBannerHeightCallback(0);
                return;
            }

            JSONObject jsonObj = new JSONObject(response.getBody());
            String resultCode = jsonObj.getString("result");
            LogUtil.print("result === " + resultCode);
            // 验证数据
            if (response.getCode() == 200 && "0".equals(resultCode)) {
                // getJSONArray throws when ads is missing, and the catch below turns that into a
                // height of 0.
                JSONArray jsonArray = jsonObj.getJSONArray("ads");
                if (jsonArray == null || jsonArray.length() < 1) {
                    LogUtil.sendMessageReceiver("getBannerHeightResult >> 应用无返回广告位信息.");
                    listener.onBannerHeightCallback(0);
                    return;
                }

                Gson gson = new Gson();
                // Each returned entry is deserialized into an AdSpace so its id can be compared
                // and its height computed against the current activity.
                ArrayList<AdSpace> adSpaces = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AdSpace>>() {
                }.getType());
                // The first entry whose id equals the requested one decides the height; later
                // entries are ignored.
                for (AdSpace adSpace : adSpaces) {
                    if(adSpace.getId().equals(forAdSpaceId)){
                        //计算获取 banner 的高度
                        int height = FORADSSDKLogical.getInstance().getBannerHeight(ApplicationContext.getActivity(), adSpace);
                        listener.onBannerHeightCallback(height);
                        return;
                    }
                }

                LogUtil.print("getBannerHeightResult >> 没有找到广告位信息");
                listener.onBannerHeightCallback(0);
            } else {
                // A non-200 status or a result other than "0" also answers 0.
                listener.onBannerHeightCallback(0);
            }
        } catch (JSONException e) {
            LogUtil.sendMessageReceiver("getBannerHeightResult >> 服务器返回数据错误！");
            e.printStackTrace();
            listener.onBannerHeightCallback(0);
        }


    }


}
