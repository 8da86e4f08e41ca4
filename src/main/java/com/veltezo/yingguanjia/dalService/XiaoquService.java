/*
 * Supplies lists of Xiaoqu records. getScrollData builds ten fixed sample items in memory.
 * getAllFromService calls a web service and turns its XML-like reply into records by plain string
 * splitting rather than by an XML parser. The two methods share no state.
 */
package com.veltezo.yingguanjia.dalService;

import android.content.Context;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.Xiaoqu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class XiaoquService {
    public XiaoquService(Context context) {
    }

    //模拟从分页查询
    public List<Xiaoqu> getScrollData(int startResult, int maxResult) {
        List<Xiaoqu> xiaoqus = new ArrayList<Xiaoqu>();
        for (int i = 0; i < 10; i++) {
            String strTemp = "";
            for (int j = 0; j < i; j++) {
                strTemp += String.valueOf(j);
            }
            // Item i gets the name "name" plus i, followed by the digits 0 to i-1, so i=3 gives
            // "name3012" and i=0 gives "name0".
            xiaoqus.add(new Xiaoqu(i, "name" + String.valueOf(i) + strTemp, i));
        }

        return xiaoqus;
    }


    public List<Xiaoqu> getAllFromService() {
        List<Xiaoqu> Xiaoqus = new ArrayList<Xiaoqu>();

        String StrURL = "";
        try {
            StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_B_小区.asmx", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String strAll = new COMMON().getwebservice(StrURL, "GetListList", "queryCondition", "");
        // An empty list is returned when the reply holds no record.
        if (strAll.indexOf("P_B_小区>") < 0) {
            return Xiaoqus;
        }
        // Splitting on the boundary between consecutive records leaves the opening list and record
        // tags on the first piece and the closing ones on the last; the replaceAll calls below
        // strip those.
        String arr[] = strAll.split("</P_B_小区><P_B_小区>");

        for (int i = 0; i < arr.length; i++) {
            // Empty elements become "0" before the split on "><", so "<id>5</id><n></n>" yields
            // the pieces "<id>5</id" and "n>0</n>".
            String arrCol[] = arr[i].replaceAll("<P_B_小区s>", "").replaceAll("</P_B_小区s>", "").replaceAll("<P_B_小区>", "").replaceAll("</P_B_小区>", "").replaceAll("></", ">0</").split("><");
            String colValue[] = new String[arrCol.length];

            for (int j = 0; j < arrCol.length; j++) {
                String strCol = arrCol[j];
                // Keeps the text between the first ">" and the next "<", giving "5" and "0" for
                // the pieces above; the values reach Xiaoqu in element order.
                if (strCol != "" && strCol.indexOf(">") > 0) {
                    strCol = strCol.substring(strCol.indexOf(">") + 1);
                }
                if (strCol != "" && strCol.indexOf("<") > 0) {
                    strCol = strCol.substring(0, strCol.indexOf("<"));
                }
                colValue[j] = strCol;
            }


            Xiaoqu pc = new Xiaoqu(colValue);
            Xiaoqus.add(pc);
        }

        return Xiaoqus;
    }

}
