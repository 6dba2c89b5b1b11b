/*
 * Application subclass that keeps Activity objects in a LinkedList and has a private constructor.
 */
package com.veldania.flymall.manager;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理Activity的栈
 */
public class ExitManager extends Application{
    
	private List<Activity> activities=new LinkedList<Activity>();
	
	private ExitManager() {};
	
	

}
