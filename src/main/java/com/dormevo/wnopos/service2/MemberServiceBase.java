/*
 * Concrete ServiceClientBase subclass whose only member passes the context to its parent.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

public final class MemberServiceBase extends ServiceClientBase {

	public MemberServiceBase(final Context context) {
		super(context);
	}

}
