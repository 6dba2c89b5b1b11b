/*
 * Downloads an image over HTTP with Commons HttpClient and decodes it into a Bitmap. Each attempt
 * builds a fresh client with 20-second connect and read timeouts and sends a GET request. A
 * non-200 status is thrown as ErrorHandler.fromStatusCode. HttpException and IOException are
 * retried after a one-second pause, up to three attempts, and the last failure is thrown wrapped
 * in ErrorHandler.
 */
package com.veldania.flymall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 图片下载器：用于下载网络图片
 */
public final class BitmapDownloader {
	
	public static Bitmap loadBitmap(String url) throws ErrorHandler
	{
		Bitmap bitmap = null;
		
		// Counts failed attempts: after failures one and two the method sleeps and retries, and
		// the third failure is rethrown.
		int time = 0;
		do{
			HttpClient httpClient = null;
			GetMethod getMethod = null;
			try {
			    httpClient = new HttpClient();
			    //设置 HttpClient 接收 Cookie,用与浏览器一样的策略
			    httpClient.getParams().setCookiePolicy(org.apache.commons.httpclient.cookie.CookiePolicy.BROWSER_COMPATIBILITY);
			    //设置 默认的超时重试处理策略
			    httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
			    //设置 连接超时时间
			    httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(20000);
			    //设置 读数据超时时间
			    httpClient.getHttpConnectionManager().getParams().setSoTimeout(20000);
	            //设置 字符集
	            httpClient.getParams().setContentCharset("UTF-8");
			   
                //创建 GET 方法的实例
                getMethod = new GetMethod(url);
                //设置 读取超时时间(单位毫秒)
                getMethod.getParams().setSoTimeout(20000);
                //设置请求头信息
                getMethod.setRequestHeader("Host", "www.oschina.net");
                //设置 Header
                getMethod.setRequestHeader("Connection", "Keep-Alive");
                
                //执行 Http Get 请求
                int statusCode = httpClient.executeMethod(getMethod);
                
                 //判断访问的状态码
                if(statusCode != HttpStatus.SC_OK){
                    throw ErrorHandler.fromStatusCode(statusCode);
                }
                //获得响应数据
                InputStream is = getMethod.getResponseBodyAsStream();
				// BitmapFactory returns null for data it cannot decode, and that null is what the
				// method returns.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				//若下载成功，退出循环
				break;
			} catch (HttpException e) {
				// 发生致命的异常，可能是协议不对或者返回的内容有问题
				time ++;
				if(time < 3) {
					//重试
					try { Thread.sleep(1000); } catch (InterruptedException e1) { }
					continue;
				}
				
				e.printStackTrace();
				throw ErrorHandler.fromException(e);
			} catch (IOException e) {
				// 发生网络异常
				time ++;
				if(time < 3) {
					//重试
					try { Thread.sleep(1000); } catch (InterruptedException e1) { }
					continue;
				}
				
				e.printStackTrace();
				throw ErrorHandler.wrapException(e);
			} finally {
				//释放连接
				if (getMethod != null)
					getMethod.releaseConnection();
				// The finally block runs on break, continue and throw alike, so each attempt's
				// connection is released before the next attempt or exit.
				httpClient = null;
			}
		} while(time < 3);
		
		// Reached only through the break, so a null result here means only that the body could not
		// be decoded.
		return bitmap;
	}
}
