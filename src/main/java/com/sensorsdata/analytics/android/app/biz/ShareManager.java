/*
 * Shares a local image file to a WeChat chat. The WeChat API handle is created on first use, and
 * each share builds an image message request and returns the SDK's send result.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares images to WeChat through the WeChat open SDK.
 */
public class ShareManager {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static ShareManager instance;

    private IWXAPI wxApi;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (null == instance) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void registerWeChat(Context context) {
        // true asks the SDK to check WeChat's signature, and the app context keeps the handle from
        // holding a screen.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * Sends the image file as a message to a chat; the SDK answers false when WeChat can't take it.
     */
    public boolean shareToWeChatFriend(Activity activity, String imagePath) {
        // Registers lazily, so sharing works even when registerWeChat was never called.
        if (wxApi == null) {
            registerWeChat(activity);
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag differs for each millisecond, for example img1234567.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(imageObject);
        // WXSceneSession sends to a chat session rather than to another scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return wxApi.sendReq(req);
    }
}
