/*
 * Shared navigation state: static flags plus five static URL stacks, one per tab. The instance
 * push and pop methods all work on those static stacks, so every Data object sees and changes the
 * same history.
 */
package com.veltezo.yingguanjia.Comm;

import java.util.Stack;

public class Data {
	public static boolean canConServer = false;
	public static String  onShowTab ="";
	public static boolean isLogin = false;
	
	public static Stack<String>   url_Index = new Stack<String>();
	public static Stack<String>   url_SQ = new Stack<String>();
	public static Stack<String>   url_GJ = new Stack<String>();
	public static Stack<String>   url_FX = new Stack<String>();
	public static Stack<String>   url_MY = new Stack<String>();
	
	 
	
	/**
	 * Each pop removes the most recently pushed URL and throws EmptyStackException when its stack
	 * is empty.
	 */
	public String  PopIndex()
    {
		return url_Index.pop();
    }
    public void  PushIndex(String url)
    {
    	url_Index.push(url);
    }
    public String  PopSQ()
    {
    	return url_SQ.pop();
    }
    public void  PushSQ(String url)
    {
    	url_SQ.push(url);
    }
    public String  PopGJ()
    {
    	return url_GJ.pop();
    }
    public void  PushGJ(String url)
    {
    	url_GJ.push(url);
    }
    public String  PopFX()
    {
    	return url_FX.pop();
    }
    public void  PushFX(String url)
    {
    	url_FX.push(url);
    }
    public String  PopMY()
    {
    	return url_MY.pop();
    }
    public void  PushMY(String url)
    {
    	url_MY.push(url);
    }
	
}
