/*
 * Checked list adapter for picking one of an account's identities. Each row shows the user type
 * and sequence number, and a row is checked when its sequence equals the logged-in user's.
 */
package com.selmelia.weike.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.view.LoginDialog;

import java.util.List;

public class LoginDialogListAdapter extends ArrayAdapter<SelectUserDto> {

	public interface MyClickListener {
		void click(SelectUserDto dto, LoginDialog dialog);
	}

	private LoginedUser loginedUser;

	public LoginDialogListAdapter(Context context, List<SelectUserDto> list, LoginedUser loginedUser) {
		super(context, android.R.layout.simple_list_item_checked, list);
		this.loginedUser = loginedUser;
	}

	/**
	 * Swaps in a new user and redraws the rows, so the check mark moves to the new sequence.
	 */
	public void setLoginedUser(LoginedUser loginedUser) {
		this.loginedUser = loginedUser;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
		SelectUserDto dto = getItem(position);
		view.setText(dto.getUserType() + "  " + dto.getSequence());
		// The int sequence is compared as text because LoginedUser keeps it as a string; 2 matches
		// "2" but not "02".
		view.setChecked(Integer.toString(dto.getSequence()).equals(loginedUser.getSequence()));
		return view;
	}
}
