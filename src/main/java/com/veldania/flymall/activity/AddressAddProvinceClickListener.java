/*
 * On a tap, loads the province list into the activity and shows the province names in a chooser
 * dialog, with each pick handled by AddressAddProvinceItemListener.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.db.AreaService;

final class AddressAddProvinceClickListener
  implements android.view.View.OnClickListener
{
  AddressAddProvinceClickListener(AddressAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.provinces = AreaService.getProvinces();
    int size = activity.provinces.size();
    // Names are copied in list order, so dialog index j matches entry j of activity.provinces.
    String[] names = new String[size];
    for(int j=0;j<size;j++){
    	names[j] = activity.provinces.get(j).getProvince();
    }
    new android.app.AlertDialog.Builder(activity).setTitle("请选择").setItems(names, new AddressAddProvinceItemListener(this)).show();  
     
  }

  final AddressAddActivity activity;
}
