/*
 * Base observer for NetClient that hands each emitted value to onSuccess and turns each error into
 * a single int for onFailure, showing a toast for network failures. It keeps the Disposable from
 * onSubscribe so that NetClient.execute can add it to a CompositeDisposable.
 */
package com.dravevia.libros_books.net.call;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.MyApplication;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.ui.common.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 处理服务器返回的数据，或者对中间的错误情况，弹Toast提示
 */
public abstract class ResultObserver<T> implements Observer<T> {

	private Disposable disposable;

	public Disposable getDisposable() {
		return disposable;
	}

	public void onSubscribe(Disposable d) {
		this.disposable = d;
	}

	/**
	 * Hook that NetClient calls on its network thread before each request is sent; it does nothing
	 * by default.
	 */
	public void onRequestStart(ServiceRequest request) {
	}

	public void onNext(T t) {
		onSuccess(t);
	}

	public abstract void onSuccess(T t);

	/**
	 * Negative codes are local: -2 timeout, -3 refused, -4 unknown or empty host, -100 expired
	 * session, and -1 for anything else, such as a checksum or parse failure. Server codes are
	 * unsigned shorts, so they never clash with these.
	 */
	public void onError(Throwable e) {
		int responseCode;
		if (e instanceof SocketTimeoutException) {// the connection timed out
			responseCode = -2;
			ToastUtils.showShort(R.string.net_timeout);
		} else if (e instanceof ConnectException) {// connection was refused
			responseCode = -3;
			ToastUtils.showShort(R.string.net_break_off);
		} else if (e instanceof UnknownHostException) {// unknown host
			responseCode = -4;
			ToastUtils.showShort(R.string.net_failed);
		}else if(e instanceof SessionExpiredException) {
			responseCode=-100;
			// Clears the session and opens LoginActivity; this branch and the ServerException
			// branch show no toast.
			UserSession.logout();
			//弹出登录框
			Intent intent = new Intent(MyApplication.getSafeInstance(), LoginActivity.class);//启动用来登录的Activity
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
		} else if (e instanceof ServerException) {// server error code
			responseCode = ((ServerException) e).getCode();
		} else {
			responseCode = -1;
			ToastUtils.showShort(R.string.net_failed);
		}
		onFailure(responseCode);
	}
	//返回给用户
	public abstract void onFailure(int errorCode);

	@Override
	public void onComplete() {

	}
}
