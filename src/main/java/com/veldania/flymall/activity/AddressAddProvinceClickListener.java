package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.model.Area;
import com.veldania.flymall.db.AreaService;

import java.util.List;

/**
 * Reloads the province list and shows it in a picker dialog.
 */
final class AddressAddProvinceClickListener
  implements android.view.View.OnClickListener
{
  AddressAddProvinceClickListener(AddressAddActivity addressaddactivity)
  {
    activity = addressaddactivity;
  }

  @Override
  public final void onClick(View view)
  {
    int i;
    AddressAddActivity addressaddactivity = activity;
    // Provinces are fetched again on every click and stored on the activity for the item listener.
    List list = AreaService.getProvinces();
    addressaddactivity.provinces = list;
    i = activity.provinces.size();
    String[] as = new String[i];
    // Labels follow list order, so dialog index j matches provinces index j.
    for(int j=0;j<i;j++){
    	as[j] = (((Area)activity.provinces.get(j)).getProvince());
    }
    new android.app.AlertDialog.Builder(activity).setTitle("请选择").setItems(as, new AddressAddProvinceItemListener(this)).show();  
     
  }

  final AddressAddActivity activity;
}
