/*
 * Row views for one consult row, plus the bound QuestionAnswer, which is reset on every bind.
 */
package com.veldania.flymall.adapter;

import android.widget.TextView;

import com.veldania.flymall.model.QuestionAnswer;

final class ProductConsultViewHolder {
	TextView question;
	TextView username;
	TextView time;
	TextView answer;
	public QuestionAnswer consult;
}
