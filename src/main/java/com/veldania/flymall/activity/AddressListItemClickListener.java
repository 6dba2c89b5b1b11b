/*
 * Reacts to a tap on an address row by recording the tapped address and its id on
 * AddressListActivity. It then either returns that address to the caller or opens an action menu
 * for it.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AddressListItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddressListActivity outer;
	
	AddressListItemClickListener(AddressListActivity activity) {
		outer = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		outer.selectedAddress = outer.addresses.get(position);
		outer.selectedId = outer.selectedAddress.getId();
		// In this mode the address is put into the activity's own intent as the "address" extra
		// and returned with result code 11.
		if (outer.type == 1) { // 选择地址模式
			Intent intent = outer.getIntent();
			intent.putExtra("address", outer.selectedAddress);
			outer.setResult(11, intent);
			outer.finish();
		} else { // 普通模式
			// The two menus place their actions at different positions, so each has its own
			// listener. For example, edit is at position 0 here but at position 1 in the
			// three-item menu.
			if (outer.selectedAddress.isDefault()) { // 默认地址
				String[] strings = new String[]{"编辑", "删除"};
				new AlertDialog.Builder(outer).setTitle("请选择")
					.setItems(strings, new AddressListEditDialogListener(this))
					.show();
			} else { // 非默认地址
				String[] strings = new String[]{"设为默认", "编辑", "删除"};
				new AlertDialog.Builder(outer).setTitle("请选择")
					.setItems(strings, new AddressListMenuDialogListener(this))
					.show();
			}
		}
	}
	
}
