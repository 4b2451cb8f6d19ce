/*
 * A horizontal comment count that opens the thread's details when tapped. bindThread shows the
 * count, or hides the whole widget when the count is negative, and remembers the screen it sits
 * on. It then installs a click listener that holds the thread. A click records an analytics event
 * under that screen's category and then routes to the thread's details. The screen field is read
 * at click time, so a later bind changes the category used by earlier listeners too.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import io.fabric.sdk.android.Fabric;

public class CommentCountWidget extends BaseXmlBackedLinearLayout{
	static final String TAG = CommentCountWidget.class.getSimpleName();
	AppRouter.Screens screen;

	@Bind(R.id.comment_count)
	TextView commentCountButton;

	public CommentCountWidget(Context context){super(context);}

	public CommentCountWidget(Context context, AttributeSet attrs){super(context, attrs);}

	public CommentCountWidget(Context context, AttributeSet attrs, int defStyleAttr){super(context, attrs, defStyleAttr);}

	public void bindThread(final ThreadModel thread, AppRouter.Screens affectedScreen){
		if(thread != null) {
			this.screen = affectedScreen;
			// For example, a count of -1 sets GONE, while 0 is still shown as "0".
			if(thread.getCommentCount() < 0) {
				setVisibility(GONE);
			}else{
				setVisibility(VISIBLE);
				commentCountButton.setText(""+thread.getCommentCount());
			}
			// The listener is replaced on every non-null bind, so a reused widget opens the latest
			// thread. It is set even when the widget is GONE.
			setCommentButtonClickListener(thread);
		}
	}

	protected void setCommentButtonClickListener(final ThreadModel thread){
	    this.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(thread!= null && thread.getId()!=null) {
					// The analytics event is sent before navigation starts.
					ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.getEventCategory(screen), "comment");
					AppRouter.openThreadDetails(CommentCountWidget.this.getContext(), thread.getId(), null, false, true, false);
				}else{
					// The exception is only created and logged, never thrown. When Fabric is not
					// initialised or the Crashlytics kit is absent, the click does nothing.
					if (Fabric.isInitialized() && Fabric.getKit(Crashlytics.class) != null) {
						Fabric.getKit(Crashlytics.class).core.logException(new Exception(TAG +
								" click null on " + screen + " for thread " + thread.getId()));
					}
				}
			}
		});
	}

	@Override
	protected int getLayoutResource(){
		return R.layout.widget_comment_count;
	}

	@Override
	protected BaseXmlBackedLinearLayout.Orientation getViewOrientation(){
		return BaseXmlBackedLinearLayout.Orientation.HORIZONTAL;
	}
}
