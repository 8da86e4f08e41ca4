/*
 * Downloads all 购物车 entries from the I_P_MY_购物车Get.asmx service with an empty query condition and
 * maps each record in the reply to a P_MY_购物车. Parsing uses string splits: records are separated
 * on the closing/opening record tag pair, and fields on "><" once wrapper tags are gone and empty
 * elements read as 0.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_MY_购物车;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_MY_购物车Service {

	public List<P_MY_购物车> getAllFromService() 
    {
       List<P_MY_购物车> P_MY_购物车s = new ArrayList<P_MY_购物车>();
       String   StrURL = "";
       try {
		// The service file name has a "Get" suffix, unlike the bare table name used by the other
		// services in this package.
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_MY_购物车Get.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
       if(strList.indexOf("P_MY_购物车>")>=0){
        // one entry per record, then one entry per <field>value</field>
        String[] arr =strList.split("</P_MY_购物车><P_MY_购物车>");
        for(int i=0;i<arr.length;i++){
            // Only the record and list wrapper tags are removed. Any other text around the records
            // stays in the first or last fragment and is trimmed by the same rules as a field.
            String[] arrCol = arr[i].replaceAll("<P_MY_购物车s>", "").replaceAll("</P_MY_购物车s>", "").replaceAll("<P_MY_购物车>", "").replaceAll("</P_MY_购物车>", "").replaceAll("></", ">0</").split("><");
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
            P_MY_购物车 pc = new P_MY_购物车(colValue);
            P_MY_购物车s.add(pc);
        }
        }
       return P_MY_购物车s;
    }
	
	
}
