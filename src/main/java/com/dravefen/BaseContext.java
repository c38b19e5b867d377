/*
 * Registers the native functions that the AS3 side can call by name. AneExtension.createContext
 * builds one BaseContext, and the runtime reads getFunctions to route each AS3 call to the
 * FREFunction stored under that key. The functions shown here read their arguments, do their work
 * and return null.
 */
package com.dravefen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dravefen.adcolony.FuncAdcolony;
import com.dravefen.chartboost.FuncChartBoost;
import com.dravefen.facebook.FuncFBLogActivate;
import com.dravefen.facebook.FuncFBLogDeactivate;
import com.dravefen.googleplay.FuncAdmobInterstitialAd;
import com.dravefen.googleplay.FuncLeaderboardShow;
import com.dravefen.googleplay.FuncLeaderboardSubmit;
import com.dravefen.googleplay.FuncPlayGameService;
import com.dravefen.hash.FuncGetHash;
import com.dravefen.iap.FuncIapBuy;
import com.dravefen.iap.FuncIapInit;
import com.dravefen.notification.FuncNotification;
import com.dravefen.notification_cancel.FuncCancelNotification;
import com.dravefen.screenshot.FuncScreenshot;
import com.dravefen.unity_ads.FuncUnityAds;
import com.dravefen.uuid.FuncGetUuid;
import com.dravefen.vibration.FuncVibration;
import com.dravefen.web.FuncWebShow;

import java.util.HashMap;
import java.util.Map;

public class BaseContext extends FREContext//AIR において、Java のプログラムが AS3.0 側と通信するためのクラス
{
    @Override
    public void dispose()
    {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public Map<String, FREFunction> getFunctions()//このメソッドでは、AS3.0側が呼び出したい関数を[String(AS3.0側から呼び出す専用の関数名), FREFunction (関数名を中心にその関数の処理が書かれたクラス名)]のペアとマップ(対応表みたいなモノ)にセットします
    {
        // Each call builds a fresh map with new function instances, so per-instance state, such as
        // the ad held by FuncAdmobInterstitialAd, lives only in the map that this call returns.
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();//Mapのインスタンス生成
        // Keys must match the names used on the AS3 side exactly; a repeated key would silently
        // replace the earlier entry, because HashMap.put keeps only the last value.
        map.put("notification", new FuncNotification());
        map.put("noti_cancel", new FuncCancelNotification());
        map.put("play_game_service", new FuncPlayGameService());
        map.put("leaderboard_submit", new FuncLeaderboardSubmit());
        map.put("leaderboard_show", new FuncLeaderboardShow());
        map.put("admob_interstitial_ad", new FuncAdmobInterstitialAd());
        map.put("iap_init", new FuncIapInit());
        map.put("iap_buy", new FuncIapBuy());
        map.put("get_uuid", new FuncGetUuid());
        map.put("vibration", new FuncVibration());
        // Call server_info early: until it runs, IS_DEBUG is false so set_log is silent, and
        // CryptoManager has not been initialised.
        map.put("server_info", new FuncServerInfo());
        map.put("web_show", new FuncWebShow());
        map.put("get_hash", new FuncGetHash());
        map.put("unity_ads", new FuncUnityAds());
        map.put("chartboost", new FuncChartBoost());
        map.put("fb_log_activate", new FuncFBLogActivate());
        map.put("fb_log_deactivate", new FuncFBLogDeactivate());
        map.put("adcolony", new FuncAdcolony());
        map.put("screenshot", new FuncScreenshot());
        return map;//返す

    }

}
