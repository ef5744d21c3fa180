/*
 * A screen that shows two explanation texts, each led by an inline icon. loadHtmlImage turns an
 * img tag into a Spanned via an ImageGetter. setExplainText puts that icon first and appends the
 * text string after a space. The back button goes through onBackPressed.
 */
package com.example.kingnew;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ExplainTextActivity extends BaseActivity {
	@Bind(R.id.id_btnback) Button idBtnback;	//	返回
	@Bind(R.id.actionbar_title) TextView tvTitle;
	@Bind(R.id.content_1) TextView content1;
	@Bind(R.id.content_2) TextView content2;

	/**
	 * The src value is not a path: loadHtmlImage parses it as an int and uses it as a drawable
	 * resource id.
	 */
	public static final String IMAGE_TAG_1 = "<img src='2131165832'/>";
	public static final String IMAGE_TAG_2 = "<img src='2131165833'/>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain_text);
		ButterKnife.bind(this);

		Spanned explainText1 = loadHtmlImage(IMAGE_TAG_1);
		Spanned explainText2 = loadHtmlImage(IMAGE_TAG_2);
		String text1 = getString(R.string.goods_stock_take_add_explain_1);
		String text2 = getString(R.string.goods_stock_take_add_explain_2);
		setExplainText(content1,  explainText1, text1);
		setExplainText(content2,  explainText2, text2);

		idBtnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 加载带有图片标签的字符串
	 * @param content {@link #IMAGE_TAG_1} | {@link #IMAGE_TAG_2}
	 */
	private Spanned loadHtmlImage(String content) {
		Spanned explain =  Html.fromHtml(content, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// A non-numeric src throws NumberFormatException, and an unknown id makes
				// getDrawable throw.
				int rid = Integer.parseInt(source);
				Drawable drawable = getResources().getDrawable(rid); //加载显示的图片
				if(drawable != null) {
					// Bounds are set to a square of the 32px text-size dimension so the icon is
					// drawn at text height instead of with empty bounds.
					int size = getResources().getDimensionPixelSize(R.dimen.textsize_32px);
					drawable.setBounds(0, 0, size, size);
				}
				return drawable;
			}
		}, null);
		return explain;
	}


	/**
	 * 设置Content
	 */
	private void setExplainText(TextView content, Spanned spanned, String text) {
		// setText comes first so the icon leads; the appends add a space and then the plain text.
		content.setText(spanned);
		content.append(" ");
		content.append(text);
	}

}
