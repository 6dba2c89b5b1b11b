/*
 * Handles the message PackageInfoTask posts: closes the installer's progress display and shows a
 * dialog asking the user to install the payment service, with confirm and cancel wired to the
 * listeners for that path.
 */
package com.veldania.flymall.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class InstallPromptHandler extends Handler
{
	public InstallPromptHandler(ApkInstaller installer){
		owner = installer;
	}
    @Override
    public void handleMessage( Message msg )
    {
    	try {
    		owner.closeProgress();
    		
    		// msg.obj must be the package path String; any other type fails here and is only
    		// logged.
    		String tempapk = (String) msg.obj;
    		Context context = owner.context;

    		AlertDialog.Builder dialog = new AlertDialog.Builder( context );
    		dialog.setTitle( "安装提示" );
    		dialog.setMessage( "为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。" );
     
    		dialog.setPositiveButton( "确定", new InstallClickListener( owner,tempapk,context ) );
    		dialog.setNegativeButton( "取消", new CancelClickListener( owner) );
    		dialog.show(); 
    		
    		super.handleMessage( msg );
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	
    } 
    
    ApkInstaller owner = null;
}
