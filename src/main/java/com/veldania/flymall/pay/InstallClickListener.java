/*
 * Confirm handler for the install prompt: it sets mode 755 on the downloaded package file and
 * opens it with the system package installer as a new task.
 */
package com.veldania.flymall.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldania.flymall.util.FileUtils;

final class InstallClickListener implements DialogInterface.OnClickListener
{
	public InstallClickListener(ApkInstaller installer,String path,Context context){
		owner = installer;
		apkPath = path;
		this.context = context;
	}
	 
	@Override
	public void onClick( DialogInterface dialog, int which )
    {
		// The installer runs in another process, so it must be able to read the file at this path.
		FileUtils.changePermissions("755", apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW); 
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    	intent.setDataAndType(Uri.parse("file://"+apkPath), "application/vnd.android.package-archive");
    	context.startActivity(intent);  
    	
    } 
	
	ApkInstaller owner = null;
	private String apkPath;
	Context context = null;
}
