/*
 * Base OkGo callback that parses a JSON HTTP response into the subclass's declared type with Gson.
 * convertResponse throws ApiException for an empty body or for a BaseBean that reports failure.
 * Any other result type passes through unchecked. onError picks a string resource for connection
 * failures and timeouts, and keeps the message of other exceptions.
 */
package com.dravevia.libros_books.net.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.MyApplication;
import com.dravevia.libros_books.bean.BaseBean;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * 该方法是子线程处理，不能做ui相关的工作
     * 主要作用是解析网络返回的 response 对象,生产onSuccess回调中需要的数据对象
     */
    @Override
    public T convertResponse(Response response) throws ApiException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new ApiException(-1, "返回内容为空");
        }

        // Reads T from the subclass's generic superclass, so the callback must be a subclass with
        // a concrete type argument, such as new JsonCallback<BaseBean>() {}; otherwise the cast to
        // ParameterizedType fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = new Gson().fromJson(jsonReader, type);

        // Results that are not a BaseBean are returned as they are
        BaseBean tBaseBean;
        try {
            // A result of any other type makes this cast throw ClassCastException, which is caught
            // so the result is returned unchecked.
            tBaseBean = (BaseBean) data;
        } catch (Exception e) {
            return data;
        }

        if (!tBaseBean.isSuccess()) {
            // Code -101 marks a failure reported by the server, with its reason as the message;
            // code -1 above marks an empty body.
            throw new ApiException(-101, tBaseBean.getReason());
        }

        return data;
    }

    /**
     * 对请求错误进行统一处理
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable throwable = response.getException();
        String msg = "";
        // Unknown-host and refused-connection errors share the disconnected message, and timeouts
        // get their own; ApiException and any other exception keep their own message.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            msg = MyApplication.getSafeInstance().getResources().getString(R.string.net_break_off);
        } else if (throwable instanceof SocketTimeoutException) {
            msg = MyApplication.getSafeInstance().getResources().getString(R.string.net_timeout);
        } else if (throwable instanceof ApiException) {
            msg = throwable.getMessage();
        } else {
            msg = throwable.getMessage();
        }
        throwable.printStackTrace();
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }
}
