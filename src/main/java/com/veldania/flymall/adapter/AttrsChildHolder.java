/*
 * Holds the name label and radio button of one attribute child row.
 */
package com.veldania.flymall.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

final class AttrsChildHolder
{
	public TextView nameText;
	public RadioButton radio; 
}
