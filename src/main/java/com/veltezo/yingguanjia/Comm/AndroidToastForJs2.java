/*
 * Holds a context and a user-name string that callers can read and replace. Send passes a mobile
 * number and code to util.getData and shows whatever text comes back as a short toast;
 * GetServerURL defers to ConfigExt.
 */
package com.veltezo.yingguanjia.Comm;

import android.content.Context;
import android.widget.Toast;

public class AndroidToastForJs2 {   
	  
    private Context mContext;   
    private String strUserName;
    public AndroidToastForJs2(Context mContext, String strUserName) {   
       this.mContext = mContext;
       this.strUserName = strUserName;
    }
    
    public String GetTele(){
        return strUserName;
    }
    
    public void SetTele(String strUserName){
         this.strUserName = strUserName;
    }   
  
    /**
     * The reply from util.getData is only shown to the user, never returned.
     */
    public void Send(String mobile, String seccode){
    	String strRes = util.getData(mobile, seccode);
    	
        messageBox(strRes);
     }    
    
    public String GetServerURL(){
    	return ConfigExt.GetServerURL();
     }
    
   
    private void messageBox(String err) {
		Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
	}
}
