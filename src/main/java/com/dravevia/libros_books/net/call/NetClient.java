/*
 * Sends ServiceRequest objects to a server over a plain TCP socket and turns each reply into an
 * RxJava emission. createObservable runs sendRequest for the single request, or for each array
 * entry in turn, all on the subscribing thread. sendRequest encodes the body with encodePacket and
 * shrinks it with compress. It then writes a four-int header and the body, reads a header and body
 * back, checks the CRC32, inflates the body with decompress if needed and hands the rest to the
 * request's parse. The callback field is shared by execute and enqueue, and a CompositeDisposable
 * must be bound before execute for the subscription to be tracked.
 */
package com.dravevia.libros_books.net.call;

import android.text.TextUtils;

import com.dravevia.libros_books.base.BasePresenter;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerHost;
import com.dravevia.libros_books.net.ServerHostManager;

import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NetClient<T> {

	private ServiceRequest<T> request;
	/**
	 * Set only by the varargs constructor; when non-null, createObservable ignores request and
	 * sends these in array order.
	 */
	private ServiceRequest<T>[] requests;
	private ResultObserver<T> callback; // 覆写此接口，实现网络返回时回调
	/**
	 * Filled by bindPresenter or bindDisposable; only execute adds its subscription here, while
	 * enqueue and run never do.
	 */
	private CompositeDisposable disposable;

	/**
	 * 建立网络包
	 */
	public NetClient(ServiceRequest<T> request) {
		this.request = request;
	}

	/**
	 * A call with a single argument resolves to the fixed-arity constructor above, so this one
	 * runs only for zero or several requests and leaves request null.
	 */
	public NetClient(ServiceRequest<T>... requests) {
		this.requests = requests;
	}

	/**
	 * 数据压缩
	 */
	private byte[] compress(byte[] data) throws IOException {
		// Empty input is returned as is without touching the deflater.
		if (data.length <= 0)
			return data;
		byte[] output;
		try {
			// 压缩
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZOutputStream def = new ZOutputStream(bos, Deflater.BEST_COMPRESSION);
			DataOutputStream dos = new DataOutputStream(def);
			dos.write(data);
			dos.flush();
			// The ZOutputStream must be closed before bos is read, so that the deflate stream is
			// finished and complete.
			def.close();
			output = bos.toByteArray();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		// 若压缩后比原数据大，仍使用原数据
		if (output.length > data.length) {
			output = data;
		}
		return output;
	}

	/**
	 * Runs one full round trip on the calling thread and emits at most one value; every failure is
	 * thrown, so the emitter reports it as onError and later requests are skipped.
	 */
	private void sendRequest(ObservableEmitter<T> datas, ServiceRequest<T> request) throws Exception {
		// connect timeout period: 30s
		final int TIMEOUT = 30 * 1000;

		// Called on the subscribing io thread, not the main thread, once for each request.
		if (callback != null) {
			callback.onRequestStart(request);
		}

		ServerHost host = ServerHostManager.getInstance().getHost(request.getServiceType());
		// An empty IP surfaces as UnknownHostException, which ResultObserver maps to -4.
		if (TextUtils.isEmpty(host.getIp())) {
			throw new UnknownHostException();
		}

		Socket socket = new Socket();
		System.currentTimeMillis();

		socket.setTcpNoDelay(true);
		socket.setSendBufferSize(8096);
		socket.setReceiveBufferSize(8096);
		socket.setKeepAlive(true);
		// TIMEOUT bounds this connect and, through setSoTimeout below, each blocking read; either
		// expiry throws SocketTimeoutException, which becomes -2.
		socket.connect(new InetSocketAddress(host.getIp(), host.getPort()), TIMEOUT);
		System.currentTimeMillis();

		// Hex text of getCacheMode, used only as the exception message on a checksum mismatch; for
		// example 255 gives "0xff".
		String requestCode = "0x" + Integer.toHexString(request.getCacheMode());
		socket.setSoTimeout(TIMEOUT);
		OutputStream os = socket.getOutputStream();
		InputStream is = socket.getInputStream();
		DataOutputStream dos = new DataOutputStream(os);
		DataInputStream dis = new DataInputStream(is);

		System.currentTimeMillis();

		// 构造数据包
		byte[] b_body_post;
		CRC32 crc32Post = new CRC32();
		// encodePacket may put an auth payload in front, so the checksum and both lengths below
		// describe that full body.
		b_body_post = encodePacket(request);

		// 获取post的压缩、原始数据
		byte[] zippedBuffer = compress(b_body_post);

		// 发送数据包

		// --包头类型--
		dos.writeInt(request.getCacheMode());

		// 检验码
		if (zippedBuffer.length < b_body_post.length) {
			// The CRC covers exactly the bytes sent; the receiver picks compressed or raw with the
			// same lengths comparison.
			crc32Post.update(zippedBuffer);
			// getValue holds an unsigned 32-bit value in a long; the int cast keeps the same bits,
			// which matches the int compare on the read side.
			dos.writeInt((int) crc32Post.getValue());
		} else {
			crc32Post.update(b_body_post);
			dos.writeInt((int) crc32Post.getValue());
		}

		// --原文长度--
		dos.writeInt(b_body_post.length);
		// 压缩后长度
		if (zippedBuffer.length < b_body_post.length) {
			// Example: a 500-byte body that deflates to 200 bytes goes out as lengths 500 and 200
			// followed by 200 bytes. If it deflates to 500 or more, the lengths are 500 and 500
			// and the raw body follows.
			dos.writeInt(zippedBuffer.length);
			dos.write(zippedBuffer);
		} else {
			dos.writeInt(b_body_post.length);
			dos.write(b_body_post);
		}

		dos.flush();

		// 等待接受数据
		System.currentTimeMillis();

		// --包头类型--
		int serverResponseCode = dis.readInt();

		System.currentTimeMillis();

		// --检验码--
		boolean isValid = true;

		// The reply header mirrors the request: after the type come the CRC32, the original length
		// and the sent length, each a big-endian int.
		int validatePostCode = dis.readInt();

		// --原文长度--
		int len = dis.readInt();

		// 压缩后长度
		int ziplen = dis.readInt();
		CRC32 crc32readPost = new CRC32();
		byte[] bytes = null;
		// Negative lengths are rejected before readBody or decompress sizes anything from them.
		if (len < 0 || ziplen < 0) {
			throw new IOException("invalid packet length");
		}
		// A sent length below the original means the body is compressed. The CRC is checked on the
		// compressed bytes before inflating, and inflating is capped at len.
		if (ziplen < len) {
			bytes = readBody(dis, ziplen);
			crc32readPost.update(bytes);
			if ((int) crc32readPost.getValue() == validatePostCode) {
				bytes = decompress(bytes, len);
			} else {
				isValid = false;
			}
		} else {
			// In the raw case ziplen is not used and len bytes are read.
			bytes = readBody(dis, len);
			// 校验和情况：更新check
			crc32readPost.update(bytes);
			if ((int) crc32readPost.getValue() != validatePostCode) {
				isValid = false;
			}
		}

		// Streams and socket are closed before the body is interpreted, so parse reads only the
		// in-memory copy.
		dos.close();
		dis.close();
		socket.close();

		if (!isValid) {
			// A checksum mismatch becomes a plain Exception, which ResultObserver reports as -1.
			throw new Exception(requestCode);
		} else {
			dis = new DataInputStream(new ByteArrayInputStream(bytes));
			// The body starts with a status code read unsigned, 0 to 65535; a body shorter than
			// two bytes throws EOFException here.
			int code = dis.readUnsignedShort();
			// Code 100 is tested before the reply type and successCodes, so it always ends as
			// SessionExpiredException.
			if (code == 100) {
				throw new SessionExpiredException();
			}
			// 接收完毕
			if (serverResponseCode == request.getRetryCount()) {
				// Reached only when the reply type equals getRetryCount(); for any other type
				// nothing is emitted or thrown. A code in successCodes lets parse read the rest of
				// the body, and any other code becomes a ServerException.
				if (request.successCodes.contains(code))
					datas.onNext(request.parse(dis));
				else
					throw new ServerException(code);
			}
			dis.close();
		}
	}

	/**
	 * Loops because one read may return fewer bytes than asked, and throws EOFException if the
	 * stream ends early. Capacity starts at no more than 8192, so a large declared length is not
	 * preallocated; length 0 returns an empty array.
	 */
	private static byte[] readBody(DataInputStream in, int length) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buf = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			baos.write(buf, 0, n);
			remaining -= n;
		}
		return baos.toByteArray();
	}

	/**
	 * 数据解压
	 */
	private byte[] decompress(byte[] data, int dataLength) throws IOException {
		byte[] output;
		try {
			// 解压
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ZInputStream inf=new ZInputStream(bis);
			DataInputStream dis = new DataInputStream(inf);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[128];
			int oc;
			while ((oc = dis.read(buf)) != -1) {
				// With dataLength 500, having 384 bytes plus a full 128-byte chunk gives 512 and
				// throws. Output shorter than dataLength is returned without complaint.
				if (baos.size() + oc > dataLength) {
					throw new IOException("decompressed data exceeds declared length");
				}
				baos.write(buf, 0, oc);
			}
			output = baos.toByteArray();
			baos.close();
			dis.close();
			inf.close();
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		return output;
	}

	/**
	 * Serialises the request through its write method. For the six listed getCacheMode values the
	 * body is returned bare; for all other values PacketUtils.buildAuthPayload() goes in front,
	 * and an empty body yields the auth payload alone.
	 */
	private byte[] encodePacket(ServiceRequest<T> request) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		request.write(dos);
		byte[] result = baos.toByteArray();

		dos.close();
		baos.close();

		if ((request.getCacheMode() == 0x1000)
				|| (request.getCacheMode() == 0x1002)
				|| (request.getCacheMode() == 0x1103)
				|| (request.getCacheMode() == 0x1011)
				|| (request.getCacheMode() == 0x1012)
				|| (request.getCacheMode() == 0x1100)) {
			return result;
		}

		// token
		byte[] tokenBytes = PacketUtils.buildAuthPayload();
		if (result != null && result.length != 0) {
			byte[] totalBytes = new byte[tokenBytes.length + result.length];
			System.arraycopy(tokenBytes, 0, totalBytes, 0, tokenBytes.length);
			System.arraycopy(result, 0, totalBytes, tokenBytes.length, result.length);
			return totalBytes;
		}

		return tokenBytes;
	}

	/**
	 * Has no observer, so emitted values are dropped and any error goes to RxJava's global error
	 * handler.
	 */
	public void run() {
		createObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe();
	}

	/**
	 * Delivers results on the Android main thread. getDisposable is already set after subscribe
	 * returns, because onSubscribe runs synchronously during subscribe.
	 */
	public void execute(ResultObserver<T> callback) {
		this.callback = callback;
		createObservable()
				// RxJava用来指定Observable中的所有操作应该发生在一个指定的Scheduler
				.subscribeOn(Schedulers.io())
				// RxJava用来指定onNext和onError/onComplete发生在一个指定的Scheduler
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this.callback);

		if (this.disposable != null)
			this.disposable.add(this.callback.getDisposable());
	}

	/**
	 * Same as execute, but the callback runs on an io thread and the subscription is never added
	 * to the bound CompositeDisposable.
	 */
	public void enqueue(ResultObserver<T> callback) {
		this.callback = callback;
		createObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(this.callback);
	}

	/**
	 * Takes the presenter's CompositeDisposable; this must come before execute to have any effect.
	 */
	public NetClient<T> bindPresenter(BasePresenter presenter) {
		disposable = presenter.getDisposables();
		return this;
	}

	public NetClient<T> bindDisposable(CompositeDisposable disposable) {
		this.disposable = disposable;
		return this;
	}

	/**
	 * Cold: each subscription opens new connections and resends. An exception thrown here is
	 * passed to onError, which skips the remaining requests and onComplete.
	 */
	public Observable<T> createObservable() {
		return Observable.create(new ObservableOnSubscribe<T>() {
			@Override
			public void subscribe(ObservableEmitter<T> datas) throws Exception {
				if (requests == null) {
					sendRequest(datas, request);
				} else {
					for (ServiceRequest q : requests) {
						sendRequest(datas, q);
					}
				}
				datas.onComplete();
			}
		});
	}
}
