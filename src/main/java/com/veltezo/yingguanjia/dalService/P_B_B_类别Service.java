/*
 * Retrieves all 类别 records from I_P_B_B_类别.asmx with an empty query condition and parses the text
 * reply by hand. The reply is split into records, wrapper tags are removed, each empty element
 * gets the value 0, and the text between each field's tags is collected into an array that builds
 * one P_B_B_类别.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_B_B_类别;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_B_B_类别Service {

	public List<P_B_B_类别> getAllFromService() 
    {
       List<P_B_B_类别> P_B_B_类别s = new ArrayList<P_B_B_类别>();
       String   StrURL = "";
       try {
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_B_类别.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
       if(strList.indexOf("P_B_B_类别>")>=0){
        // one entry per record, then one entry per <field>value</field>
        String[] arr =strList.split("</P_B_B_类别><P_B_B_类别>");
        for(int i=0;i<arr.length;i++){
            String[] arrCol = arr[i].replaceAll("<P_B_B_类别s>", "").replaceAll("</P_B_B_类别s>", "").replaceAll("<P_B_B_类别>", "").replaceAll("</P_B_B_类别>", "").replaceAll("></", ">0</").split("><");
            String[] colValue = new String[arrCol.length];
            for(int j=0;j<arrCol.length;j++){
            	 String strCol=arrCol[j];
                if(strCol!="" && strCol.indexOf(">")>0){
                    strCol=strCol.substring(strCol.indexOf(">")+1);
                }
                if(strCol!="" && strCol.indexOf("<")>0){
                    strCol=strCol.substring(0,strCol.indexOf("<"));
                }
                // Slot j holds the j-th field in the reply, so one extra, missing or reordered
                // field in the reply shifts every later slot the constructor reads.
                colValue[j]=strCol;
            }
            P_B_B_类别 pc = new P_B_B_类别(colValue);
            P_B_B_类别s.add(pc);
        }
        }
       return P_B_B_类别s;
    }
	
	
}
