/*
 * Fetches the phone's update list from the UpdateList web service, limited to a time window from
 * the stored OPTime property to the current time. The window is sent as a JSON query condition.
 * The XML reply is split into records and columns with string operations, and each record becomes
 * a P_S_UpdateList in reply order.
 */
package com.veltezo.yingguanjia.dalService;

import android.annotation.SuppressLint;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_S_UpdateList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class P_S_UpdateListService {
	@SuppressLint("SimpleDateFormat")
	public List<P_S_UpdateList> getAllFromService() {
		List<P_S_UpdateList> P_S_UpdateLists = new ArrayList<P_S_UpdateList>();
		String StrURL="";
		try {
			StrURL = ConfigExt.GetServerURL()+ URLEncoder.encode("I_P_S_UpdateList.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		COMMON myCOMMON=new COMMON();
		String strList ;
		//手机端记录最后一条更新是属于哪个时间，传递给服务器，服务器返回该时间理开始的数据
		String OPTime=ConfigExt.GetProperty("OPTime");
		// Unlike the NewList service, there is no full-download branch. A missing or empty OPTime
		// is still sent, which gives an empty OPTimeSt in the request.
		if (OPTime==null) OPTime = "";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		// curTime comes from the device clock, so the end of the window follows local time. OPTime
		// must use the same yyyy-MM-dd HH:mm:ss layout for the two ends to match.
		String curTime= df.format(new Date()); 
		String queryCondition="{\"OPTimeSt\":\""+OPTime+"\",\"OPTimeEnd\":\""+curTime+"\"}";
		strList = myCOMMON.getwebservice(StrURL,"GetListList","queryCondition",queryCondition);
		if (strList.indexOf("P_S_UpdateList>")>=0) {
			String[] arr = strList.split("</P_S_UpdateList><P_S_UpdateList>");
			for (int i=0;i<arr.length;i++) {
				  String[] arrCol = arr[i].replaceAll("<P_S_UpdateLists>", "").replaceAll("</P_S_UpdateLists>", "").replaceAll("<P_S_UpdateList>", "").replaceAll("</P_S_UpdateList>", "").replaceAll("></", ">0</").split("><");
				  String[] colValue = new String[arrCol.length];
				  for (int j=0;j<arrCol.length;j++){
					 String strCol = arrCol[j];
					 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
					 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
					 colValue[j]=strCol;
				  }
				  P_S_UpdateList pc = new P_S_UpdateList(colValue);
				  P_S_UpdateLists.add(pc);
				}
		  }
		return P_S_UpdateLists;
	}
}
