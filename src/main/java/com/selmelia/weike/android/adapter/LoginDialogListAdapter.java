package com.selmelia.weike.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.view.LoginDialog;

import java.util.List;

public class LoginDialogListAdapter extends BaseAdapter {

	public interface MyClickListener {
		void click(SelectUserDto dto, LoginDialog dialog);
	}

	private final List<SelectUserDto> list;
	private LoginedUser loginedUser;

	public LoginDialogListAdapter(List<SelectUserDto> list, LoginedUser loginedUser) {
		this.list = list;
		this.loginedUser = loginedUser;
	}

	public void setLoginedUser(LoginedUser loginedUser) {
		this.loginedUser = loginedUser;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SelectUserDto getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_checked, parent, false));
		SelectUserDto dto = getItem(position);
		view.setText(dto.getUserType() + "  " + dto.getSequence());
		view.setChecked(Integer.toString(dto.getSequence()).equals(loginedUser.getSequence()));
		return view;
	}
}
