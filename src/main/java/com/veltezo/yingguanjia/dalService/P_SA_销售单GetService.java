/*
 * Gets all 销售单 records from the I_P_SA_销售单Get.asmx service, sending an empty queryCondition to
 * GetListList. The reply string is split into records on the tag pair between them. Each record is
 * reduced to field values in reply order, with empty elements set to "0", and each value array
 * builds one P_SA_销售单 added to the returned list.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_SA_销售单;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_SA_销售单GetService {
	
	public List<P_SA_销售单> getAllFromService() 
	    {
	       List<P_SA_销售单> P_SA_销售单s = new ArrayList<P_SA_销售单>();
	       String   StrURL = "";
	       try {
			StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_SA_销售单Get.asmx", "utf-8");
	       } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	       }
	       COMMON  myCOMMON = new COMMON();
	       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
	       // Matching only the singular tag with ">" means a reply without any record, such as a
	       // bare plural wrapper, returns an empty list.
	       if(strList.indexOf("P_SA_销售单>")>=0){
	        // one entry per record, then one entry per <field>value</field>
	        String[] arr =strList.split("</P_SA_销售单><P_SA_销售单>");
	        for(int i=0;i<arr.length;i++){
	            String[] arrCol = arr[i].replaceAll("<P_SA_销售单s>", "").replaceAll("</P_SA_销售单s>", "").replaceAll("<P_SA_销售单>", "").replaceAll("</P_SA_销售单>", "").replaceAll("></", ">0</").split("><");
	            String[] colValue = new String[arrCol.length];
	            for(int j=0;j<arrCol.length;j++){
	            	 String strCol=arrCol[j];
	                // Example: "t>9</t" gives "9". An empty field "t></t" ends as "0".
	                if(strCol!="" && strCol.indexOf(">")>0){
	                    strCol=strCol.substring(strCol.indexOf(">")+1);
	                }
	                if(strCol!="" && strCol.indexOf("<")>0){
	                    strCol=strCol.substring(0,strCol.indexOf("<"));
	                }
	                colValue[j]=strCol;
	            }
	            // Each record gets a new object built from its values array, and records are added
	            // in the order they appear in the reply.
	            P_SA_销售单 pc = new P_SA_销售单(colValue);
	            P_SA_销售单s.add(pc);
	        }
	        }
	       return P_SA_销售单s;
	    }
	    
	
}
