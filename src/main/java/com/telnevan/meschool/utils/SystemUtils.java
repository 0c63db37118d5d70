/*
 * Turns the query part of a URL into a raw key/value map. TruncateUrlPage keeps the text between
 * the first and second '?', and URLRequest splits that text on '&' and then on '='.
 */
package com.telnevan.meschool.utils;

import java.util.HashMap;
import java.util.Map;

public class SystemUtils {

	/**
	 * HTML中使用QueryString判断如：http://www.sina.com.cn?songid=2&songname=name
	 * @param URL url地址
	 * @return 请求参数键值对
	 */
	@SuppressWarnings("rawtypes")
	public static Map URLRequest(String URL){
		Map mapRequest = new HashMap();
		String strUrl = TruncateUrlPage(URL);
		if(strUrl == null){
			return mapRequest;
		}
		
		String[] arrSplit=null;

		arrSplit=strUrl.split("[&]");
		for(String strSplit:arrSplit){
			String[] arrSplitEqual=null;
			// Example: "k=a=b&f&=3" gives k→"a" (text after a second '=' is dropped), f→"" and
			// ""→"3", and "k=" also gives "". Later duplicate keys overwrite earlier ones, and
			// nothing is URL-decoded.
			arrSplitEqual= strSplit.split("[=]");
			
			//解析出键值
		  if(arrSplitEqual.length>1){
			  //正确解析
			  mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
		  }else{
			  if(!"".equals(arrSplitEqual[0])){
				  //只有参数没有值，值置为空串
				  mapRequest.put(arrSplitEqual[0], "");
			  }
		  }
		}	
		
		return mapRequest;
	}


	/**
	 * 去掉url中的路径，留下请求参数部分
	 * @param strURL url地址
	 * @return url请求参数部分
	 */
	 private static String TruncateUrlPage(String strURL){
		 strURL=strURL.trim();
		 String strAllParam=null;
		 String[] arrSplit=null;
		 // Returns null when there is no '?' or nothing follows it, as in "a?".
		 arrSplit=strURL.split("[?]");
		 if(strURL.length()>1){
			 if(arrSplit.length>1){
				 if(arrSplit[1]!=null){
					 strAllParam=arrSplit[1];
				 }
		 }
	} 
	  return strAllParam;     
	}

}
