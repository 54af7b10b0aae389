package com.mobile.zhichun.free.common.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji: the emoji table of the chat face panel, and the conversion between the text codes
 * ("[微笑]") and their pictures.
 */
public class FaceConversionUtil {

	/** 每页表情数, 每页最后再加一个删除键 */
	private static final int PAGE_SIZE = 20;

	private static final String[] FACE_CODES = { "[嘻嘻]", "[呲牙]", "[笑哭]", "[哈哈]", "[汗笑]",
			"[开心]", "[天使]", "[坏笑]", "[眨眼]", "[微笑]", "[好吃]", "[满足]", "[花痴]", "[酷]",
			"[得意]", "[无语]", "[不屑]", "[汗]", "[失落]", "[困惑]", "[纠结]", "[飞吻]", "[亲亲]",
			"[调皮]", "[吐舌]", "[失望]", "[担心]", "[生气]", "[流泪]", "[难受]", "[哼]", "[害怕]",
			"[累]", "[困]", "[抓狂]", "[尴尬]", "[大哭]", "[惊讶]", "[发呆]", "[冷汗]" };

	private static final int[] FACE_IMAGES = { R.drawable.u1f600, R.drawable.u1f601,
			R.drawable.u1f602, R.drawable.u1f603, R.drawable.u1f605, R.drawable.u1f606,
			R.drawable.u1f607, R.drawable.u1f608, R.drawable.u1f609, R.drawable.u1f60a,
			R.drawable.u1f60b, R.drawable.u1f60c, R.drawable.u1f60d, R.drawable.u1f60e,
			R.drawable.u1f60f, R.drawable.u1f611, R.drawable.u1f612, R.drawable.u1f613,
			R.drawable.u1f614, R.drawable.u1f615, R.drawable.u1f616, R.drawable.u1f618,
			R.drawable.u1f61a, R.drawable.u1f61c, R.drawable.u1f61d, R.drawable.u1f61e,
			R.drawable.u1f61f, R.drawable.u1f621, R.drawable.u1f622, R.drawable.u1f623,
			R.drawable.u1f624, R.drawable.u1f628, R.drawable.u1f629, R.drawable.u1f62a,
			R.drawable.u1f62b, R.drawable.u1f62c, R.drawable.u1f62d, R.drawable.u1f62e,
			R.drawable.u1f62f, R.drawable.u1f630 };

	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil instance;

	/** 分页的表情, 每页PAGE_SIZE个加一个删除键 (id face_del_icon, 没有文字) */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	private final HashMap<String, Integer> faceMap = new HashMap<String, Integer>();

	private FaceConversionUtil() {
		List<ChatEmoji> page = null;
		for (int i = 0; i < FACE_CODES.length; i++) {
			faceMap.put(FACE_CODES[i], FACE_IMAGES[i]);
			if (i % PAGE_SIZE == 0) {
				page = new ArrayList<ChatEmoji>();
				emojiLists.add(page);
			}
			ChatEmoji emoji = new ChatEmoji();
			emoji.setId(FACE_IMAGES[i]);
			emoji.setCharacter(FACE_CODES[i]);
			page.add(emoji);
			if (i % PAGE_SIZE == PAGE_SIZE - 1 || i == FACE_CODES.length - 1) {
				ChatEmoji delete = new ChatEmoji();
				delete.setId(R.drawable.face_del_icon);
				delete.setCharacter("");
				page.add(delete);
			}
		}
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * The code text with the picture shown in its place, for appending to an input.
	 */
	public SpannableString addFace(Context context, int imgId, String spannableString) {
		SpannableString spannable = new SpannableString(spannableString);
		spannable.setSpan(createSpan(context, imgId), 0, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * The text with every known code shown as its picture; unknown codes stay as text.
	 */
	public SpannableString getExpressionString(Context context, String text) {
		SpannableString spannable = new SpannableString(text != null ? text : "");
		Matcher matcher = FACE_PATTERN.matcher(spannable);
		while (matcher.find()) {
			Integer imgId = faceMap.get(matcher.group());
			if (imgId != null) {
				spannable.setSpan(createSpan(context, imgId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	private ImageSpan createSpan(Context context, int imgId) {
		Drawable drawable = context.getResources().getDrawable(imgId);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}

}
