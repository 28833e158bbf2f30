/*
 * Treats the user as logged in only when the saved session, phone and user id are all non-empty.
 */
package com.belralio.customer.util;

public class FdmUtil
{

	public static boolean isLogin()
	{
		String session = SharedValueUtil.getSharedString(Constant.App_Session);
		String phone = SharedValueUtil.getSharedString(Constant.User_Phone);
		String user_id = SharedValueUtil.getSharedString(Constant.User_ID);
		return (!StringUtil.isEmpty(session)
				&& !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(user_id));
	}

}
