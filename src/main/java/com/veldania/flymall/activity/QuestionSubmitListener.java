/*
 * Submits a product question typed into question_add_content after a length check, sending the
 * trimmed text with the product id through the activity's HTTP client.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.EditText;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall237.R;

final class QuestionSubmitListener implements View.OnClickListener {

	QuestionSubmitListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String content = ((EditText) activity.findViewById(R.id.question_add_content))
				.getText().toString();
		// The trimmed length must be 5 to 200. For example, "  hi  " trims to 2 characters and
		// gets the prompt instead of a request.
		if (content == null || "".equals(content)
				|| content.trim().length() < 5 || content.trim().length() > 200) {
			UIHelper.showToast(activity, R.string.question_content_length_prompt);
		} else {
			// The client is stored on the activity before it is used.
			activity.httpClient = activity.getHttp();
			activity.httpClient.addQuestion(activity.productId, content.trim());
		}
	}

	final ProductActivity activity;
}
