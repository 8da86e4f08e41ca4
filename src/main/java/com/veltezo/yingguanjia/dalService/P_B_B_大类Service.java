/*
 * Loads the full 大类 list from the server's I_P_B_B_大类.asmx service through GetListList with an
 * empty query condition. Each record in the string reply is cut out by splitting on the tag pair
 * between records, stripped of its wrapper tags and split into fields, and the field values, in
 * reply order, build one P_B_B_大类 each.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_B_B_大类;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_B_B_大类Service {

	public List<P_B_B_大类> getAllFromService() 
    {
       List<P_B_B_大类> P_B_B_大类s = new ArrayList<P_B_B_大类>();
       String   StrURL = "";
       try {
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_B_大类.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
       if(strList.indexOf("P_B_B_大类>")>=0){
        // one entry per record, then one entry per <field>value</field>
        String[] arr =strList.split("</P_B_B_大类><P_B_B_大类>");
        for(int i=0;i<arr.length;i++){
            // Example: the record "<a>1</a><b></b>" becomes "<a>1</a><b>0</b>" and splits into
            // "<a>1</a" and "b>0</b>", which trim to "1" and "0". A field that really held "0"
            // can't be told from an empty one afterwards.
            String[] arrCol = arr[i].replaceAll("<P_B_B_大类s>", "").replaceAll("</P_B_B_大类s>", "").replaceAll("<P_B_B_大类>", "").replaceAll("</P_B_B_大类>", "").replaceAll("></", ">0</").split("><");
            String[] colValue = new String[arrCol.length];
            for(int j=0;j<arrCol.length;j++){
            	 String strCol=arrCol[j];
                // The trim is skipped when ">" is at index 0 or missing. An empty value such as
                // "a></a" was made "a>0</a" above, so it gives "0".
                if(strCol!="" && strCol.indexOf(">")>0){
                    strCol=strCol.substring(strCol.indexOf(">")+1);
                }
                if(strCol!="" && strCol.indexOf("<")>0){
                    strCol=strCol.substring(0,strCol.indexOf("<"));
                }
                colValue[j]=strCol;
            }
            P_B_B_大类 pc = new P_B_B_大类(colValue);
            P_B_B_大类s.add(pc);
        }
        }
       return P_B_B_大类s;
    }
	
	
}
