/*
 * Reads incoming SMS messages and keeps only those whose body contains one of two marker strings.
 * From each kept message it takes the first standalone run of 4 to 6 digits. That code goes to the
 * activity in front, but only if it is one of four screens that offer setSMS; otherwise the code
 * is dropped.
 */
package com.belralio.customer.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.belralio.customer.activities.ForgetPwdActivity;
import com.belralio.customer.activities.OrderPayActivity;
import com.belralio.customer.activities.QuickLoginActivity;
import com.belralio.customer.activities.RegisterActivity;
import com.belralio.customer.util.ActivityManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver 
{
	// 指定所需截取短信的MSG，以识别本应用短信
	private static final String key1="橙速递";
	private static final String key2="云上送";
	
    /**
     * 系统短信服务的标识
     */
    public final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	if(intent.getAction().equals(SMS_RECEIVED_ACTION))  
        {  
           // The pdus extra holds raw PDU byte arrays, and each one is turned into a message on
           // its own.
           Object[] pdus = (Object[]) intent.getExtras().get("pdus"); // 获取发来的短信的信息
           for (Object pdu : pdus) 
           {  
             SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);  
             smsMessage.getDisplayOriginatingAddress();  
             
             // 短信内容  
             String content = smsMessage.getDisplayMessageBody();
             
             // 短信内容确认
             if(content != null && (content.contains(key1) || content.contains(key2)))
             {
            	 String result = getYzmFromSms(content);
            	 
            	 // This return leaves onReceive entirely. Any later PDUs in the same broadcast are
            	 // skipped when a matching message has no code.
            	 if(result == null) return;
            	 
            	 // The target is whichever activity is current when the SMS arrives.
            	 Activity ac = ActivityManager.getAppManager().currentActivity();
            	 if(ac instanceof ForgetPwdActivity)
            	 {
            		 ((ForgetPwdActivity)ac).setSMS(result);
            	 }
            	 else if(ac instanceof QuickLoginActivity)
            	 {
            		 ((QuickLoginActivity)ac).setSMS(result);
            	 }
            	 else if(ac instanceof OrderPayActivity)
            	 {
            		 ((OrderPayActivity)ac).setSMS(result);
            	 }
            	 else if(ac instanceof RegisterActivity)
            	 {
            		 ((RegisterActivity)ac).setSMS(result);
            	 }
             }
         }
        }
    }
    
    // 从短信中提取4到6位的验证码
    private String getYzmFromSms(String smsBody) {
    	// The lookarounds demand that the run of digits not touch other digits. For example, "code
    	// 123456." yields 123456, while "1234567" yields nothing, because no 4 to 6 digit slice of
    	// it stands alone.
    	Pattern p = Pattern.compile("(?<![0-9])([0-9]{4,6})(?![0-9])");
    	Matcher m = p.matcher(smsBody);
    	String s = null;
    	if (m.find()) {
    	s = m.group(0);
    	} 
    return s;
}
}
