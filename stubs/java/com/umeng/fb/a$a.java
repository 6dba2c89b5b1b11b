// Stand-in for the Umeng feedback SDK: the state of one reply.
package com.umeng.fb;

public enum a$a {
	Sending, Sent, Fail, Resending
}
