/*
 * Cancel button handler for the install prompt: clicking does nothing, so the dialog just closes
 * and no install starts.
 */
package com.veldania.flymall.pay;

import android.content.DialogInterface;

  final class CancelClickListener implements DialogInterface.OnClickListener
   {
	public CancelClickListener(ApkInstaller installer){
		owner = installer;
	}
	
     @Override
     public void onClick( DialogInterface dialog, int which){        
     }
     
    ApkInstaller owner = null;
    
   }
