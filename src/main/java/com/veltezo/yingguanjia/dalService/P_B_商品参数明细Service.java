/*
 * Reads 商品参数明细 records from the I_P_B_商品参数明细.asmx service and turns the reply text into P_B_商品参数明细
 * objects. getAllFromService sends a fixed JSON condition, while getQueryResultFromService takes
 * one from the caller. Both parse alike: split on the tag pair between records, drop wrapper tags,
 * put 0 into empty elements, split on "><" and trim each fragment to the text between its tags.
 */
package com.veltezo.yingguanjia.dalService;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_B_商品参数明细;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class P_B_商品参数明细Service {

	public List<P_B_商品参数明细> getAllFromService() 
    {
       List<P_B_商品参数明细> P_B_商品参数明细s = new ArrayList<P_B_商品参数明细>();
       String   StrURL = "";
       try {
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_商品参数明细.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       // The default condition is a JSON object with one key whose value is the empty string.
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "{\"商品参数明细ID查询\":\"\"}");
       if(strList.indexOf("P_B_商品参数明细>")>=0){
        // one entry per record, then one entry per <field>value</field>
        String[] arr =strList.split("</P_B_商品参数明细><P_B_商品参数明细>");
        for(int i=0;i<arr.length;i++){
            // Example: after the wrappers are removed, "<x>5</x><y></y>" turns into
            // "<x>5</x><y>0</y>" and splits into "<x>5</x" and "y>0</y>", giving the two-slot
            // array {"5","0"}.
            String[] arrCol = arr[i].replaceAll("<P_B_商品参数明细s>", "").replaceAll("</P_B_商品参数明细s>", "").replaceAll("<P_B_商品参数明细>", "").replaceAll("</P_B_商品参数明细>", "").replaceAll("></", ">0</").split("><");
            String[] colValue = new String[arrCol.length];
            for(int j=0;j<arrCol.length;j++){
            	 String strCol=arrCol[j];
                // Both trims need the delimiter beyond index 0. An empty field "a></a" was made
                // "a>0</a" above, so it ends as "0".
                if(strCol!="" && strCol.indexOf(">")>0){
                    strCol=strCol.substring(strCol.indexOf(">")+1);
                }
                if(strCol!="" && strCol.indexOf("<")>0){
                    strCol=strCol.substring(0,strCol.indexOf("<"));
                }
                colValue[j]=strCol;
            }
            P_B_商品参数明细 pc = new P_B_商品参数明细(colValue);
            P_B_商品参数明细s.add(pc);
        }
        }
       return P_B_商品参数明细s;
    }
	
	/**
	 * Takes the condition string as given. Neither null nor an empty string is checked here, and
	 * both go straight to getwebservice.
	 */
	public List<P_B_商品参数明细> getQueryResultFromService(String queryCondition) 
    {
       List<P_B_商品参数明细> P_B_商品参数明细s = new ArrayList<P_B_商品参数明细>();
       String   StrURL = "";
       try {
		StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_商品参数明细.asmx", "utf-8");
       } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
       }
       COMMON  myCOMMON = new COMMON();
       String strList = myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", queryCondition);
       if(strList.indexOf("P_B_商品参数明细>")>=0){
        // With a single record the split returns a one-element array, and that record's wrappers
        // are removed by the replaces below.
        String[] arr =strList.split("</P_B_商品参数明细><P_B_商品参数明细>");
        for(int i=0;i<arr.length;i++){
            // Every replaceAll pattern here is a literal tag, since none of its characters are
            // regex metacharacters.
            String[] arrCol = arr[i].replaceAll("<P_B_商品参数明细s>", "").replaceAll("</P_B_商品参数明细s>", "").replaceAll("<P_B_商品参数明细>", "").replaceAll("</P_B_商品参数明细>", "").replaceAll("></", ">0</").split("><");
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
            P_B_商品参数明细 pc = new P_B_商品参数明细(colValue);
            P_B_商品参数明细s.add(pc);
        }
        }
       return P_B_商品参数明细s;
    }	
}
