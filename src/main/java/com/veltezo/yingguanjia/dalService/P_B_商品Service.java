/*
 * Calls the I_P_B_商品.asmx GetListList web service and parses its text reply into P_B_商品 objects.
 * getAllFromService sends a fixed JSON condition, while getQueryResultFromService sends the
 * caller's string as it is. Both split the reply into records on the closing/opening tag pair,
 * strip the list and record wrapper tags, and cut each "<field>value</field>" fragment down to its
 * value. Each call builds a new COMMON and a new list, so the methods share no state.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_B_商品;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_B_商品Service {

	public List<P_B_商品> getAllFromService() 
    {
       List<P_B_商品> P_B_商品s = new ArrayList<P_B_商品>();
       String   StrURL = "";
       try {
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_商品.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       // The condition is a JSON object with one key and an empty string value. The shown code
       // sends it as the queryCondition parameter and reads back whatever records the service
       // returns.
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "{\"商品ID查询\":\"\"}");
       if(strList.indexOf("P_B_商品>")>=0){
        // one entry per record, then one entry per <field>value</field>; empty fields become 0
        String[] arr =strList.split("</P_B_商品><P_B_商品>");
        for(int i=0;i<arr.length;i++){
            // The "></" replace runs before the "><" split. Without it an empty element "<b></b>"
            // would split into "b" and "/b", adding an extra slot and shifting the fields after
            // it.
            String[] arrCol = arr[i].replaceAll("<P_B_商品s>", "").replaceAll("</P_B_商品s>", "").replaceAll("<P_B_商品>", "").replaceAll("</P_B_商品>", "").replaceAll("></", ">0</").split("><");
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
            P_B_商品 pc = new P_B_商品(colValue);
            P_B_商品s.add(pc);
        }
        }
       return P_B_商品s;
    }
	
	/**
	 * Same parsing as getAllFromService, empty fields reading as "0", but with the caller's
	 * condition.
	 */
	public List<P_B_商品> getQueryResultFromService(String queryCondition) 
    {
       List<P_B_商品> P_B_商品s = new ArrayList<P_B_商品>();
       String   StrURL = "";
       try {
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_商品.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       // queryCondition is passed through untouched. Its format must match what the service
       // expects, as in the JSON form used by getAllFromService.
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", queryCondition);
       // A reply with no singular record tag, including one that is only the empty plural wrapper,
       // skips parsing and yields an empty list.
       if(strList.indexOf("P_B_商品>")>=0){
        String[] arr =strList.split("</P_B_商品><P_B_商品>");
        for(int i=0;i<arr.length;i++){
            String[] arrCol = arr[i].replaceAll("<P_B_商品s>", "").replaceAll("</P_B_商品s>", "").replaceAll("<P_B_商品>", "").replaceAll("</P_B_商品>", "").replaceAll("></", ">0</").split("><");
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
            P_B_商品 pc = new P_B_商品(colValue);
            P_B_商品s.add(pc);
        }
        }
       return P_B_商品s;
    }	
}
