/*
 * Stand-in for the pattern library's LockPatternActivity (haibison.android.lockpattern), which no
 * package registry serves. It is a small working replacement with only what the app calls: a
 * 3x3 grid of dots that the user taps in order, then "Done".
 * - ACTION_CREATE_PATTERN: the pattern is asked for twice; when both agree, a SHA-1 of the dot
 *   sequence is stored in this activity's own preferences and the result is RESULT_OK.
 * - ACTION_COMPARE_PATTERN: the pattern is checked against the stored one; RESULT_OK when right,
 *   result 2 (failed) after three wrong tries, result 3 after "Forgot pattern?", which first sends
 *   the PendingIntent in EXTRA_PENDING_INTENT_FORGOT_PATTERN. Back gives RESULT_CANCELED.
 */
package haibison.android.lockpattern;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class LockPatternActivity extends Activity implements View.OnClickListener {

	public static final String ACTION_CREATE_PATTERN = LockPatternActivity.class.getName() + ".create_pattern";
	public static final String ACTION_COMPARE_PATTERN = LockPatternActivity.class.getName() + ".compare_pattern";
	public static final String EXTRA_PENDING_INTENT_FORGOT_PATTERN = LockPatternActivity.class.getName()
			+ ".pending_intent_forgot_pattern";

	public static final int RESULT_FAILED = RESULT_FIRST_USER + 1;
	public static final int RESULT_FORGOT_PATTERN = RESULT_FIRST_USER + 2;
	private static final int MIN_DOTS = 4;
	private static final int MAX_TRIES = 3;
	private static final String KEY_PATTERN = "pattern_sha1";

	private final StringBuilder pattern = new StringBuilder();
	private final ArrayList<Button> dots = new ArrayList<Button>();
	private String firstPattern;
	private int wrongTries;
	private boolean creating;
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		creating = ACTION_CREATE_PATTERN.equals(getIntent().getAction());

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		message = new TextView(this);
		message.setTag("message");
		message.setText(creating ? "Tap at least 4 dots, then Done" : "Tap your pattern, then Done");
		root.addView(message);
		for (int row = 0; row < 3; row++) {
			LinearLayout line = new LinearLayout(this);
			for (int col = 0; col < 3; col++) {
				Button dot = addButton(line, "\u25CF", row * 3 + col);
				dot.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				dots.add(dot);
			}
			root.addView(line);
		}
		addButton(root, "Done", "done");
		if (!creating) {
			addButton(root, "Forgot pattern?", "forgot");
		}
		setContentView(root);
	}

	private Button addButton(LinearLayout parent, String text, Object tag) {
		Button button = new Button(this);
		button.setText(text);
		button.setTag(tag);
		button.setOnClickListener(this);
		parent.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			// A tapped dot is greyed out and can't be used twice in one pattern.
			pattern.append(tag);
			v.setEnabled(false);
		} else if ("done".equals(tag)) {
			String entered = pattern.toString();
			pattern.setLength(0);
			for (Button dot : dots) {
				dot.setEnabled(true);
			}
			if (entered.length() < MIN_DOTS) {
				message.setText("Connect at least 4 dots, try again");
			} else if (creating) {
				create(entered);
			} else {
				compare(entered);
			}
		} else {
			PendingIntent forgot = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT_FORGOT_PATTERN);
			if (forgot != null) {
				try {
					forgot.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}
			setResult(RESULT_FORGOT_PATTERN);
			finish();
		}
	}

	private void create(String entered) {
		if (firstPattern == null) {
			firstPattern = entered;
			message.setText("Tap the same pattern again to confirm");
		} else if (firstPattern.equals(entered)) {
			patternStore().edit().putString(KEY_PATTERN, sha1(entered)).commit();
			setResult(RESULT_OK);
			finish();
		} else {
			firstPattern = null;
			message.setText("The patterns differ, tap a new pattern");
		}
	}

	private void compare(String entered) {
		if (sha1(entered).equals(patternStore().getString(KEY_PATTERN, null))) {
			setResult(RESULT_OK);
			finish();
		} else if (++wrongTries >= MAX_TRIES) {
			setResult(RESULT_FAILED);
			finish();
		} else {
			message.setText("Wrong pattern, try again");
		}
	}

	private SharedPreferences patternStore() {
		return getSharedPreferences("lockpattern", MODE_PRIVATE);
	}

	private static String sha1(String sequence) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(sequence.getBytes())) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
