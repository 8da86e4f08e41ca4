/*
 * Reports unviewed announcements from the server. SelfSycn_First shows them as a numbered toast.
 * SelfSycn_Timer posts a system notification only when the newest announcement time is later than
 * the TuiSongTime property, then moves that property to the current time so the same batch is not
 * notified again. Both methods catch only SecurityException and IllegalArgumentException and print
 * them.
 */
package com.veltezo.yingguanjia.tongzhi;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.MainActivity;
import com.veltezo.yingguanjia.R;
import com.veltezo.yingguanjia.dal.P_WY_公告是否查看;
import com.veltezo.yingguanjia.dal.P_WY_公告最新日期;
import com.veltezo.yingguanjia.dalService.P_WY_公告是否查看Service;
import com.veltezo.yingguanjia.dalService.P_WY_公告最新日期Service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TongzhiSync {

	public void SelfSycn_First(Context context) {
		try {
			P_WY_公告是否查看Service myServ = new P_WY_公告是否查看Service();
			List<P_WY_公告是否查看> myP_WY_公告是否查看s = myServ.getAllFromService();
			String str公告s="";
			int i=1;
			// Lines are numbered from 1, so two records give 1 A, then 2 B on the next line, with
			// the heading added in front; an empty list shows no toast.
			for (P_WY_公告是否查看 pc : myP_WY_公告是否查看s) {
				str公告s+=String.valueOf(i)+" "+pc.get公告()+"\n";
				i++;
			}
			if(myP_WY_公告是否查看s.size()>0)
			{
				str公告s="您有未查看公告，请点击小区公告查看：\n"+str公告s;
				Toast.makeText(context, str公告s, Toast.LENGTH_LONG).show();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	
	public void SelfSycn_Timer(Context context) {
		try {
			P_WY_公告是否查看Service myServ = new P_WY_公告是否查看Service();
			List<P_WY_公告是否查看> myP_WY_公告是否查看s = myServ.getAllFromService();
			P_WY_公告最新日期Service myServP_WY_公告最新日期= new P_WY_公告最新日期Service();
			List<P_WY_公告最新日期> myP_WY_公告最新日期s=myServP_WY_公告最新日期.getAllFromService();
			
			// Only the first record of the latest-time list is used.
			P_WY_公告最新日期 myP_WY_公告最新日期=myP_WY_公告最新日期s.get(0);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			Date dt公告最新日期 = null;
			try {
				dt公告最新日期 = sdf.parse(myP_WY_公告最新日期.get公告时间());
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			String TuiSongTime = ConfigExt.GetProperty("TuiSongTime");
			Date dtTuiSongTime = null;
			// With no saved TuiSongTime, or one that fails to parse, dtTuiSongTime stays null and
			// the announcement counts as new.
			if (TuiSongTime != null){
				try {
					dtTuiSongTime = sdf.parse(TuiSongTime);
				} catch (ParseException e) {
					e.printStackTrace();
				} 
			}
			boolean isNewTuisong=false;
			// after is strict, so an announcement time equal to the saved time does not notify
			// again.
			if(dtTuiSongTime==null || dt公告最新日期.after(dtTuiSongTime))
			{
				isNewTuisong=true;
			}
			
			String str公告s="";
			int i=1;
			for (P_WY_公告是否查看 pc : myP_WY_公告是否查看s) {
				str公告s+=String.valueOf(i)+" "+pc.get公告()+";\r\n";
				i++;
			}
			// Both conditions are required: a new time with nothing unviewed posts nothing and
			// leaves TuiSongTime unchanged.
			if(isNewTuisong && myP_WY_公告是否查看s.size()>0)
			{
				//发送新的通知消息
				Date dtNow = new Date();
				String TuiSongTime_Save= sdf.format(dtNow);
				// Saved before posting, so the next timer run compares against this moment.
				ConfigExt.SaveProperty("TuiSongTime", TuiSongTime_Save);

				// 创建一个Builder  
				Bitmap btm = BitmapFactory.decodeResource(context.getResources(),  R.drawable.msg);     
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context) .setSmallIcon(R.drawable.msg)   
				.setContentTitle("小区有通知").setContentText(str公告s); 
				mBuilder.setTicker("小区最新通知");    
				mBuilder.setNumber(myP_WY_公告是否查看s.size());   
				mBuilder.setLargeIcon(btm);  
				mBuilder.setAutoCancel(true);
				// 创建点击之后的intent
				Intent resultIntent = new Intent(context, MainActivity.class); 
				PendingIntent resultPendingIntent =  PendingIntent.getActivity(context,0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);  
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
				// The fixed ID 0 replaces any earlier notification from here instead of stacking
				// them; setNumber shows the unviewed count, and auto-cancel removes it when
				// tapped, which opens MainActivity.
				mNotificationManager.notify(0, mBuilder.build());

			}
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
