/*
 * Requests the account's products from the v2 API and passes the project list of the product named
 * "SA" to the given callback. The response is passed to cacheProducts first, then searched by
 * name.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.app.model.Product;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.network.ApiUtil;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.network.RO;

import java.util.List;

/**
 * 产品相关 utils
 */
public class ProductUtils {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static ProductUtils instance;

    public static ProductUtils getInstance() {
        if (instance == null) {
            instance = new ProductUtils();
        }
        return instance;
    }

    /**
     * 获取用户当前所拥有的产品、项目列表
     */
    public void getProducts(Context context, int accountId, final ProductCallBack productCallBack) {
        CallBack<List<Product>> callBack = new CallBack<List<Product>>() {
            @Override
            public void onSuccess(List<Product> products) {
                cacheProducts(products);
                // The callback runs once for each product named "SA". If no product has that name,
                // it is never called.
                for (Product product : products) {
                    if (product.getName().equals("SA")) {
                        productCallBack.success(product.getProjects());
                    }
                }
            }

            @Override
            public void onFault(HttpError error) {

            }
        };
        try {
            // Any exception thrown while building or subscribing to the request is caught and
            // dropped, and the callback is not called.
            RO.toSubscribe(ApiUtil.getApiV2Service().getProducts(accountId), context, callBack);
        } catch (Exception e) {
        }

    }

    private void cacheProducts(List<Product> products) {
    }


    public interface ProductCallBack {
        void success(List<Project> projects);
    }
}
