/*
 * Fetches announcement view-detail records from the web service and builds one P_WY_公告查看明细 per XML
 * record in the reply. getAllFromService sends a constant query condition, splits the reply into
 * records on the closing-then-opening tag pair, reduces each column to its text, and returns the
 * list. The list is empty when no record tag is found.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_WY_公告查看明细;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_WY_公告查看明细Service {
	public List<P_WY_公告查看明细> getAllFromService() {
		List<P_WY_公告查看明细> P_WY_公告查看明细s = new ArrayList<P_WY_公告查看明细>();
		String StrURL="";
		try {
			StrURL = ConfigExt.GetServerURL()+ URLEncoder.encode("I_P_WY_公告查看明细.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		COMMON myCOMMON=new COMMON();
		// The condition is a constant string, so this method cannot ask for another user's details
		// without changing the literal. Every call therefore returns whatever the server holds for
		// that one condition.
		String strList = myCOMMON.getwebservice(StrURL,"GetListList","queryCondition","{\"UserName\":\"13800000000\";\"password\":\"YOUR_PASSWORD\";}");
		if (strList.indexOf("P_WY_公告查看明细>")>=0) {
			String[] arr = strList.split("</P_WY_公告查看明细><P_WY_公告查看明细>");
			for (int i=0;i<arr.length;i++) {
				  // empty elements are read as "0"
				  String[] arrCol = arr[i].replaceAll("<P_WY_公告查看明细s>", "").replaceAll("</P_WY_公告查看明细s>", "").replaceAll("<P_WY_公告查看明细>", "").replaceAll("</P_WY_公告查看明细>", "").replaceAll("></", ">0</").split("><");
				  String[] colValue = new String[arrCol.length];
				  for (int j=0;j<arrCol.length;j++){
					 String strCol = arrCol[j];
					 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
					 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
					 colValue[j]=strCol;
				  }
				  P_WY_公告查看明细 pc = new P_WY_公告查看明细(colValue);
				  P_WY_公告查看明细s.add(pc);
				}
		  }
		return P_WY_公告查看明细s;
	}
}
