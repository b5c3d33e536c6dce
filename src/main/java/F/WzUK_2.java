/*
 * Asks the user's age in a modal number dialog, stores it in the default SharedPreferences under
 * user_age, and answers from that stored value whether the user is at least 13. WzUK writes the
 * value that RQ reads; until an age is saved, RQ sees the default -1 and returns false.
 */
package F;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.common.UserApp;
import com.common.route.age.ShowAgeCallBack;

/**
 * The age check: asks the user's age and keeps it.
 */
public class WzUK_2 {
    private static final String AGE_KEY = "user_age";
    private static final int ADULT_AGE = 13;

    /**
     * True once the user has given an age of 13 or over.
     */
    public static boolean RQ() {
        return PreferenceManager.getDefaultSharedPreferences(UserApp.curApp()).getInt(AGE_KEY, -1) >= ADULT_AGE;
    }

    /**
     * Needs a live activity on the UI thread. After a non-empty age is saved, callBack hears
     * ageFinish: the first flag is true when the age is under 13 and the second is always true.
     * For example, 12 gives (true, true) and 13 gives (false, true).
     */
    public static void WzUK(final Activity activity, String from, final ShowAgeCallBack callBack) {
        final EditText ageInput = new EditText(activity);
        ageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Because the dialog is not cancelable, back and outside touches leave it open, so the
        // callback only ever comes through OK.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Age")
                .setView(ageInput)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        // Set after show, so that an empty field keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ageInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                int age = Integer.parseInt(text);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(AGE_KEY, age).apply();
                dialog.dismiss();
                callBack.ageFinish(age < ADULT_AGE, true);
            }
        });
    }
}
