/*
 * A ThreadTypeLoader whose only change is to report thread type 2 from getThreadType.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.ThreadTypeLoader;

public class TwoModeAction extends ThreadTypeLoader {

	public TwoModeAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public int getThreadType() {
		return 2;
	}

}
