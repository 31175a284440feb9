/*
 * Bridges an RxJava subscription to an OnSuccessAndFaultListener. onNext becomes onSuccess and
 * onComplete passes straight through. Any error is turned into an HttpError with a code and a
 * user-facing Chinese message before onFault is called. onStart checks connectivity first, and
 * when there is no network it shows a toast and disposes itself.
 */
package com.sensorsdata.analytics.android.app.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.model.Error;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

public class OnSuccessAndFaultSub<T> extends DisposableObserver<T> implements ProgressCancelListener {

    private OnSuccessAndFaultListener<T> onSuccessAndFaultListener;

    /**
     * Used for the connectivity check, the toast and the re-login dialog.
     */
    private Context context;

    OnSuccessAndFaultSub(OnSuccessAndFaultListener<T> onSuccessAndFaultListener, Context context) {
        this.onSuccessAndFaultListener = onSuccessAndFaultListener;
        this.context = context;
    }

    @Override
    public void onCancelProgress() {
        if (!this.isDisposed()) {
            this.dispose();
        }
    }

    @Override
    public void onComplete() {
        onSuccessAndFaultListener.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        String errorMessage = "";
        // Code 2 stays for every non-HTTP failure; only an HttpException replaces it with the HTTP
        // status.
        int errorCode = 2;
        try {

            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                errorMessage = "网络连接超时";
            } else if (e instanceof SSLHandshakeException) {       //SSL证书异常
                errorMessage = "安全证书异常";
            } else if (e instanceof HttpException) {               //HTTP错误
                errorCode = ((HttpException) e).code();
                if (errorCode == 504) {
                    errorMessage = "网络异常，请检查您的网络状态";
                } else if (errorCode == 404) {
                    errorMessage = "请求的地址不存在";
                } else if (errorCode == 401) {
                    errorMessage = "登录失效，请重新登录";
                    // The dialog needs an Activity context; with any other context only the
                    // message is reported.
                    if (context instanceof Activity) {
                        DialogUtil.showNeedReLoginDialog(context);
                    }
                } else {
                    // For other statuses the error body is parsed into Error and its error field
                    // becomes the message. For example, a 400 whose field reads bad param yields
                    // code 400 with that text, and a body without the field leaves the message
                    // empty. If response() is null, requireNonNull throws and the catch below
                    // supplies the message.
                    ResponseBody responseBody = Objects.requireNonNull(((HttpException) e).response()).errorBody();
                    if (responseBody != null) {
                        String body = responseBody.string();
                        Error serverError = new Gson().fromJson(body, Error.class);
                        if (serverError != null && !TextUtils.isEmpty(serverError.getError())) {
                            errorMessage = serverError.getError();
                        } else {
                            errorMessage = "";
                        }
                    } else {
                        errorMessage = "请求失败";
                    }
                }
            } else if (e instanceof UnknownHostException) {        //域名解析失败
                errorMessage = "域名解析失败";
            } else {
                errorMessage = "error:" + e.getMessage();
            }
        } catch (Exception exception) {
            // A failure while classifying, such as a non-JSON error body, replaces the message but
            // keeps whatever code was already set.
            errorMessage = exception.getMessage();
        }

        HttpError httpError = new HttpError();
        httpError.setCode(errorCode);
        httpError.setMessage(errorMessage);

        onSuccessAndFaultListener.onFault(httpError);
    }


    @Override
    public void onNext(T t) {
        onSuccessAndFaultListener.onSuccess(t);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.no_network);
                // Disposing here cancels the request before the listener gets any result.
                if (!this.isDisposed()) {
                    this.dispose();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
