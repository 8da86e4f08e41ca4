/*
 * Fetches the app menu entries from the MenuApp web service and builds one P_S_MenuApp per XML
 * record in the reply. getAllFromService sends an empty query condition, cuts the reply into
 * records on the record tags, pulls out the text of each column, and returns the list, which is
 * empty when no record tag appears.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_S_MenuApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_S_MenuAppService {
	public List<P_S_MenuApp> getAllFromService() {
		List<P_S_MenuApp> P_S_MenuApps = new ArrayList<P_S_MenuApp>();
		String StrURL="";
		try {
			// Only the file name is URL-encoded, so any non-ASCII characters go out as
			// percent-escaped UTF-8. Java always supports UTF-8, so the catch is not expected to
			// run.
			StrURL = ConfigExt.GetServerURL()+ URLEncoder.encode("I_P_S_MenuApp.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		COMMON myCOMMON=new COMMON();
		String strList = myCOMMON.getwebservice(StrURL,"GetListList","queryCondition","");
		if (strList.indexOf("P_S_MenuApp>")>=0) {
			String[] arr = strList.split("</P_S_MenuApp><P_S_MenuApp>");
			for (int i=0;i<arr.length;i++) {
				  // empty elements are read as "0"
				  String[] arrCol = arr[i].replaceAll("<P_S_MenuApps>", "").replaceAll("</P_S_MenuApps>", "").replaceAll("<P_S_MenuApp>", "").replaceAll("</P_S_MenuApp>", "").replaceAll("></", ">0</").split("><");
				  String[] colValue = new String[arrCol.length];
				  for (int j=0;j<arrCol.length;j++){
					 String strCol = arrCol[j];
					 // For a record "<ID>1</ID><Name>0</Name>", the split on "><" gives
					 // "<ID>1</ID" and "Name>0</Name>". Cutting after the first ">" and before the
					 // next "<" leaves "1" and "0". This relies on the tags sitting next to each
					 // other with no whitespace between them.
					 if (strCol!=""&&strCol.indexOf(">")>0) strCol=strCol.substring(strCol.indexOf(">")+1); 
					 if (strCol!=""&&strCol.indexOf("<")>0) strCol=strCol.substring(0,strCol.indexOf("<"));
					 colValue[j]=strCol;
				  }
				  P_S_MenuApp pc = new P_S_MenuApp(colValue);
				  P_S_MenuApps.add(pc);
				}
		  }
		return P_S_MenuApps;
	}
}
