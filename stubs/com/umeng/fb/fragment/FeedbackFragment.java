// Stand-in for the feedback SDK's conversation fragment (a support-library Fragment, as
// ConversationDetailActivity adds it): a plain view naming the conversation. There is no feedback
// server.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FeedbackFragment extends Fragment {
	private static final String CONVERSATION_ID = "conversation_id";

	private TextView conversationView;

	public static FeedbackFragment newInstance(String conversationId) {
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle args = new Bundle();
		args.putString(CONVERSATION_ID, conversationId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		conversationView = new TextView(getActivity());
		refresh();
		return conversationView;
	}

	public void refresh() {
		if (conversationView != null) {
			conversationView.setText("意见反馈：" + getArguments().getString(CONVERSATION_ID));
		}
	}
}
