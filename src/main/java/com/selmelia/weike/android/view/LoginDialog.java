/*
 * Shows a list of identities in a dialog, backed by an adapter that also knows the logged-in user.
 * A tap passes that row's item and this dialog to the caller's listener, which can then close it.
 * notiftData hands the adapter a new logged-in user.
 */
package com.selmelia.weike.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.adapter.LoginDialogListAdapter;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.SelectUserDto;

import java.util.List;

public class LoginDialog extends Dialog {

	private final LoginDialogListAdapter adapter;

	public LoginDialog(Context context, int theme, List<SelectUserDto> list, final LoginDialogListAdapter.MyClickListener listener, LoginedUser loginedUser) {
		super(context, theme);
		// The layout must be set first, because the list view is looked up inside it on the next
		// lines.
		setContentView(R.layout.login_dialog);
		adapter = new LoginDialogListAdapter(context, list, loginedUser);
		ListView listView = findViewById(R.id.identityList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.click(adapter.getItem(position), LoginDialog.this);
			}
		});
	}

	public void notiftData(LoginedUser loginedUser) {
		adapter.setLoginedUser(loginedUser);
	}
}
