/*
 * Fetches every 商品参数基本参数 record from a remote web service and turns the XML-like reply into entity
 * objects. The URL is the configured server base plus the URL-encoded service file name, and
 * GetListList is called with an empty queryCondition. The reply is cut into records and then field
 * values with plain string splits and replaces, not an XML parser.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_B_B_商品参数基本参数;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_B_B_商品参数基本参数Service {

	public List<P_B_B_商品参数基本参数> getAllFromService() 
    {
       List<P_B_B_商品参数基本参数> P_B_B_商品参数基本参数s = new ArrayList<P_B_B_商品参数基本参数>();
       String   StrURL = "";
       try {
		// UTF-8 is a charset every JVM must support, so the catch is not expected to run and
		// StrURL keeps the built URL.
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_B_商品参数基本参数.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
       // The test needs the singular tag followed by ">", so a reply holding only the plural
       // wrapper, such as "<P_B_B_商品参数基本参数s></P_B_B_商品参数基本参数s>", fails it and the method returns
       // an empty list, not null.
       if(strList.indexOf("P_B_B_商品参数基本参数>")>=0){
        // one entry per record, then one entry per <field>value</field>
        String[] arr =strList.split("</P_B_B_商品参数基本参数><P_B_B_商品参数基本参数>");
        for(int i=0;i<arr.length;i++){
            String[] arrCol = arr[i].replaceAll("<P_B_B_商品参数基本参数s>", "").replaceAll("</P_B_B_商品参数基本参数s>", "").replaceAll("<P_B_B_商品参数基本参数>", "").replaceAll("</P_B_B_商品参数基本参数>", "").replaceAll("></", ">0</").split("><");
            String[] colValue = new String[arrCol.length];
            for(int j=0;j<arrCol.length;j++){
            	 String strCol=arrCol[j];
                if(strCol!="" && strCol.indexOf(">")>0){
                    strCol=strCol.substring(strCol.indexOf(">")+1);
                }
                if(strCol!="" && strCol.indexOf("<")>0){
                    strCol=strCol.substring(0,strCol.indexOf("<"));
                }
                colValue[j]=strCol;
            }
            P_B_B_商品参数基本参数 pc = new P_B_B_商品参数基本参数(colValue);
            P_B_B_商品参数基本参数s.add(pc);
        }
        }
       return P_B_B_商品参数基本参数s;
    }
	
	
}
