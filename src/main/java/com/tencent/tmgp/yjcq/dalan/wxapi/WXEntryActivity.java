/*
 * Exposes the inherited YSDKWXEntryActivity unchanged under this package's wxapi name.
 */
package com.tencent.tmgp.yjcq.dalan.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity{
	
}
