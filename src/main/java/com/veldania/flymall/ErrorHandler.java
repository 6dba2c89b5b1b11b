/*
 * Serves two roles. As an exception, it carries a numeric kind and, for HTTP status errors, a
 * code, which showErrorToast turns into a short toast. As an uncaught-exception handler made by
 * createDefault, it builds a text report of the app version, the Android release and model, the
 * message and the stack trace. It then shows that report through CrashReportThread. When there is
 * no throwable or no current activity, the crash goes to the default handler that was in place
 * when createDefault ran.
 */
package com.veldania.flymall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import com.veldania.flymall.manager.ActivityStack;
import com.veldania.flymall237.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.commons.httpclient.HttpException;

/**
 * 应用异常：按类型提示错误，并作为未捕获异常处理器显示崩溃信息。
 */
public final class ErrorHandler extends Exception
  implements Thread.UncaughtExceptionHandler
{
  /**
   * Set only by the no-argument constructor, so instances from the other factories never forward
   * crashes.
   */
  private Thread.UncaughtExceptionHandler defaultHandler;
  /**
   * Kind read by showErrorToast: 1 is a host or connection failure, 2 a socket error, 3 an HTTP
   * status and 4 any other exception. Kind 0 and unknown values show nothing.
   */
  private byte type;
  /**
   * HTTP status code, set only for kind 3 and formatted into its message.
   */
  private int code;

  private ErrorHandler()
  {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  private ErrorHandler(byte type, int code, Exception cause)
  {
    super(cause);
    this.type = type;
    this.code = code;
  }

  public static ErrorHandler createDefault()
  {
    return new ErrorHandler();
  }

  public static ErrorHandler fromStatusCode(int statusCode)
  {
    return new ErrorHandler((byte)3, statusCode, null);
  }

  public static ErrorHandler fromException(Exception e)
  {
    return new ErrorHandler((byte)4, 0, e);
  }

  public static ErrorHandler wrapException(Exception e)
  {
    // This test must come before the SocketException check. ConnectException is a SocketException
    // subclass and would otherwise get kind 2 instead of 1.
    if ((e instanceof UnknownHostException) || (e instanceof ConnectException))
      return new ErrorHandler((byte)1, 0, e);

    if (e instanceof HttpException)
      return fromException(e);

    if (e instanceof SocketException)
      return new ErrorHandler((byte)2, 0, e);

    return fromException(e);
  }

  public final void showErrorToast(Context context)
  {
    switch (this.type)
    {
    case 0:
    default:
      break;
    case 1:
      Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
      break;
    case 2:
      Toast.makeText(context, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
      break;
    case 3:
      // For example, fromStatusCode(404) shows the status message with 404 inserted.
      Toast.makeText(context, context.getString(R.string.http_status_code_error, this.code), Toast.LENGTH_SHORT).show();
      break;
    case 4:
      Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
      break;
    // Kinds 5 to 7 have messages, but no factory in this class creates them.
    case 5:
      Toast.makeText(context, R.string.xml_parser_failed, Toast.LENGTH_SHORT).show();
      break;
    case 6:
      Toast.makeText(context, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
      break;
    case 7:
      Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
    }
  }

  public final void uncaughtException(Thread thread, Throwable ex)
  {
    if (ex != null)
    {
      Context context = ActivityStack.getInstance().currentActivity();
      // A null current activity falls through to the default handler below.
      if (context != null)
      {
        AppContext appContext = (AppContext)context.getApplicationContext();
        PackageInfo packageInfo = appContext.getPackageInfo();
        StringBuffer report = new StringBuffer();
        report.append("Version: " + packageInfo.versionName + "(" + packageInfo.versionCode + ")\n");
        report.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\n");
        report.append("Exception: " + ex.getMessage() + "\n");
        StackTraceElement[] trace = ex.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
          report.append(trace[i].toString() + "\n");
        }
        
        (new CrashReportThread(this, context, report.toString())).start();
        return ;
      }
    }
    
    if (this.defaultHandler != null) {
      this.defaultHandler.uncaughtException(thread, ex);
    }
  }
}
