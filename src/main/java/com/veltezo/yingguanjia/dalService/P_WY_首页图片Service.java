/*
 * Fetches the home-page image records from the web service and builds one P_WY_首页图片 from the
 * column texts of each XML record. getAllFromService sends an empty query condition, splits the
 * reply into records and columns with string operations, and returns the list in reply order. It
 * returns an empty list when the reply holds no record tag.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_WY_首页图片;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_WY_首页图片Service {
	public List<P_WY_首页图片> getAllFromService() {
		List<P_WY_首页图片> P_WY_首页图片s = new ArrayList<P_WY_首页图片>();
		String StrURL="";
		try {
			StrURL = ConfigExt.GetServerURL()+ URLEncoder.encode("I_P_WY_首页图片.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		COMMON myCOMMON=new COMMON();
		String strList = myCOMMON.getwebservice(StrURL,"GetListList","queryCondition","");
		
		if (strList.indexOf("P_WY_首页图片>")>=0) {
			String[] arr = strList.split("</P_WY_首页图片><P_WY_首页图片>");
			for (int i=0;i<arr.length;i++) {
				  // Replacing "></" with ">0</" turns an empty column such as "<A></A>" into
				  // "<A>0</A>". Blank fields therefore arrive as "0" instead of vanishing, and the
				  // column count stays the same for every record.
				  String[] arrCol = arr[i].replaceAll("<P_WY_首页图片s>", "").replaceAll("</P_WY_首页图片s>", "").replaceAll("<P_WY_首页图片>", "").replaceAll("</P_WY_首页图片>", "").replaceAll("></", ">0</").split("><");
				  String[] colValue = new String[arrCol.length];
				  // keep only the text between each column's tags
				  for (int j=0;j<arrCol.length;j++){
					 String strCol = arrCol[j];
					 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
					 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
					 colValue[j]=strCol;
				  }
				  P_WY_首页图片 pc = new P_WY_首页图片(colValue);
				  P_WY_首页图片s.add(pc);
				}
		  }
		return P_WY_首页图片s;
	}
}
