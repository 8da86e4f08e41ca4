/*
 * Fetches the phone's list of new items and uses the stored OPTime property to choose between a
 * full download and an incremental one. With no OPTime, it reads the whole product list from the
 * product-ID service and wraps each record in a P_S_NewList. Otherwise it asks the NewList service
 * for records between OPTime and the current time. Both branches parse the XML reply with the same
 * split-and-trim steps and return the collected list.
 */
package com.veltezo.yingguanjia.dalService;

import android.annotation.SuppressLint;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_S_NewList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class P_S_NewListService {
	@SuppressLint("SimpleDateFormat")
	public List<P_S_NewList> getAllFromService() {
		List<P_S_NewList> P_S_NewLists = new ArrayList<P_S_NewList>();
		String StrURL="";
		String StrURL1="";
		try {
			StrURL1 = ConfigExt.GetServerURL()+ URLEncoder.encode("I_P_B_商品全ID.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// This URL uses a fixed address rather than ConfigExt.GetServerURL(), so the
			// incremental branch can reach a different host than the full download.
			StrURL = "http://service.example:8081/app/"+ URLEncoder.encode("I_P_S_NewList.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		COMMON myCOMMON=new COMMON();
		String strList ;
		//手机端记录最后一条更新是属于哪个时间，传递给服务器，服务器返回该时间理开始的数据
		String OPTime=ConfigExt.GetProperty("OPTime");
		// A missing property is treated like an empty one, and both lead to the full download.
		// This method reads OPTime but never writes it.
		if (OPTime==null) OPTime = "";
		if (OPTime.equals("")) 
		{
			strList = myCOMMON.getwebservice(StrURL1,"GetListList","queryCondition","");
			if (strList.indexOf("P_B_商品>")>=0) {
				String[] arr = strList.split("</P_B_商品><P_B_商品>");
				for (int i=0;i<arr.length;i++) {
					  String[] arrCol = arr[i].replaceAll("<P_B_商品s>", "").replaceAll("</P_B_商品s>", "").replaceAll("<P_B_商品>", "").replaceAll("</P_B_商品>", "").replaceAll("></", ">0</").split("><");
					  String[] colValue = new String[arrCol.length];
					  for (int j=0;j<arrCol.length;j++){
						 String strCol = arrCol[j];
						 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
						 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
						 colValue[j]=strCol;
					  }
					  // Full-download rows use the two-argument constructor with an empty second
					  // value, while incremental rows use the one-argument form.
					  P_S_NewList pc = new P_S_NewList(colValue,"");
					  P_S_NewLists.add(pc);
					}
			  }
		}
		else
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			String curTime= df.format(new Date()); 
			// The result has the form {"OPTimeSt":"<stored OPTime>","OPTimeEnd":"<now as
			// yyyy-MM-dd HH:mm:ss>"}. OPTime is inserted as stored, with no escaping.
			String queryCondition="{\"OPTimeSt\":\""+OPTime+"\",\"OPTimeEnd\":\""+curTime+"\"}";
			strList = myCOMMON.getwebservice(StrURL,"GetListList","queryCondition",queryCondition);
			
			if (strList.indexOf("P_S_NewList>")>=0) {
				String[] arr = strList.split("</P_S_NewList><P_S_NewList>");
				for (int i=0;i<arr.length;i++) {
					  String[] arrCol = arr[i].replaceAll("<P_S_NewLists>", "").replaceAll("</P_S_NewLists>", "").replaceAll("<P_S_NewList>", "").replaceAll("</P_S_NewList>", "").replaceAll("></", ">0</").split("><");
					  String[] colValue = new String[arrCol.length];
					  for (int j=0;j<arrCol.length;j++){
						 String strCol = arrCol[j];
						 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
						 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
						 colValue[j]=strCol;
					  }
					  P_S_NewList pc = new P_S_NewList(colValue);
					  P_S_NewLists.add(pc);
					}
			  }
		}
		return P_S_NewLists;
	}
}
