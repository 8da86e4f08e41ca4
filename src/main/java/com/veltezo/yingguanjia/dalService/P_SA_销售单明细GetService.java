/*
 * Downloads sales-order detail rows from the server's web service and builds one P_SA_销售单明细 from
 * the column texts of each XML record. getAllFromService builds the service URL and calls
 * COMMON.getwebservice with an empty query condition. It splits the reply into records and then
 * into columns using plain string operations, and returns the list in reply order.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_SA_销售单明细;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_SA_销售单明细GetService {
	public List<P_SA_销售单明细> getAllFromService() {
		List<P_SA_销售单明细> P_SA_销售单明细s = new ArrayList<P_SA_销售单明细>();
		String StrURL="";
		try {
			StrURL = ConfigExt.GetServerURL()+ URLEncoder.encode("I_P_SA_销售单明细Get.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		COMMON myCOMMON=new COMMON();
		String strList = myCOMMON.getwebservice(StrURL,"GetListList","queryCondition","");
		
		// The test matches both opening and closing record tags, so a reply with neither, such as
		// an error text, yields an empty list. Splitting on the closing-then-opening pair leaves
		// one piece per record. The outer wrapper tags are then stripped from the first and last
		// pieces.
		if (strList.indexOf("P_SA_销售单明细>")>=0) {
			String[] arr = strList.split("</P_SA_销售单明细><P_SA_销售单明细>");
			for (int i=0;i<arr.length;i++) {
				  String[] arrCol = arr[i].replaceAll("<P_SA_销售单明细s>", "").replaceAll("</P_SA_销售单明细s>", "").replaceAll("<P_SA_销售单明细>", "").replaceAll("</P_SA_销售单明细>", "").replaceAll("></", ">0</").split("><");
				  String[] colValue = new String[arrCol.length];
				  // keep only the text between each column's tags
				  for (int j=0;j<arrCol.length;j++){
					 String strCol = arrCol[j];
					 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
					 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
					 colValue[j]=strCol;
				  }
				  P_SA_销售单明细 pc = new P_SA_销售单明细(colValue);
				  P_SA_销售单明细s.add(pc);
				}
		  }
		return P_SA_销售单明细s;
	}
}
