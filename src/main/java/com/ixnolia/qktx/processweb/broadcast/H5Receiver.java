/*
 * Relays broadcast intents onto the default EventBus: a "comment_event" action wraps its
 * parcelable CommentData in a CommentEvent with code 11, and any other action posts the raw
 * parcelable extra.
 */
package com.ixnolia.qktx.processweb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnolia.qktx.business.CommentEvent;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class H5Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.e("NewsProcessWebViewActiv", "H5Receiver 收到登录消息");
		if (intent != null) {
			String remoteAction = intent.getStringExtra("REMOTE_ACTION");
			if (TextUtils.equals(remoteAction, "comment_event")) {
				EventBus.getDefault().post(new CommentEvent(11, (CommentData) intent.getExtras().getParcelable("REMOTE_ACTION_PARAM")));
			} else {
				// Subscribers receive this by the parcelable's runtime type.
				EventBus.getDefault().post(intent.getParcelableExtra("REMOTE_ACTION_PARAM"));
			}
		}
	}
}
