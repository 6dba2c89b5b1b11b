/*
 * Background step that reads the package name from an archive file, hands name and path to the
 * installer when the name is found, and then posts the path to the installer's handler so the
 * install prompt appears.
 */
package com.veldania.flymall.pay;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

  final class PackageInfoTask implements Runnable
  {
	  public PackageInfoTask(ApkInstaller installer,String path){
		  owner = installer;
		  apkPath = path;
	  }
	  @Override
	  public void run()
      {
        PackageInfo packageinfo = this.owner.context.getPackageManager().getPackageArchiveInfo(this.apkPath, PackageManager.GET_META_DATA);
        String pkgName = this.owner.getPackageName( packageinfo );
        
        if (pkgName != null)
        {
        	this.owner.handlePackage( pkgName, this.apkPath );
        	
        }
        
        Message msg = new Message();
    	msg.obj = this.apkPath;
    	this.owner.handler.sendMessage( msg ); 
      }
    
	private String apkPath;
	ApkInstaller owner;
  }
