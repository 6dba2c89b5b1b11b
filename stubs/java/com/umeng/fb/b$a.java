// Stand-in for the Umeng feedback SDK: the state of a conversation.
package com.umeng.fb;

public enum b$a {
	Normal, PureSending, PureFail
}
