/*
 * Shows a five-star rating dialog. onCreate makes the window transparent and fullscreen, sizes it
 * to the screen and orientation, then bindViews looks up the views and wires their clicks. show
 * resets the dialog to a zero score with empty stars, the "next time" view showing and the cancel
 * row hidden. Tapping a star calls setScore, which fills the stars up to that one and swaps the
 * "next time" view for the cancel row. Confirm opens the app market only when the score is 5 and
 * the feedback screen otherwise. The constructor's context must be an Activity, because onCreate
 * casts it.
 */
package app.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.utils.Logger;
import com.common.common.utils.MarketUtils;
import com.common.common.utils.ScreenUtils;
import com.common.common.utils.SharedPrefsUtil;
import com.common.game.GameActHelper;

import resources.ResourceHelper;

public class RateDialog extends Dialog {
    private static String tag = "RateDialog";
    /**
     * remindLater writes the current epoch milliseconds under this preferences key; nothing in
     * this class reads it.
     */
    private static String lastShowKey = "LAST_TIME_SHOW_FEED";

    public RateDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void openFeedback() {
        GameActHelper.showFeedback();
        this.dismiss();
    }

    private void openMarket() {
        Logger.LogD(tag, "CP打开应用市场");
        MarketUtils.openMarket(getContext());
        this.dismiss();
    }

    /**
     * Needs bindViews to have run first, since the star and layout fields stay null until then.
     */
    public void setScore(int score) {
        this.score = score;
        resetStars();
        cancelLayout.setVisibility(View.VISIBLE);
        nextTimeView.setVisibility(View.GONE);
        // The cases fall through on purpose: a score of 3 enters at case 3 and also runs cases 2
        // and 1, filling stars 1 to 3. A value outside 1 to 5 fills no star but is still stored.
        switch (score) {
            case 5:
                star5.setImageResource(fullStarRes);
            case 4:
                star4.setImageResource(fullStarRes);
            case 3:
                star3.setImageResource(fullStarRes);
            case 2:
                star2.setImageResource(fullStarRes);
            case 1:
                star1.setImageResource(fullStarRes);

        }
    }

    /**
     * Unlike the cancel button, this stores a timestamp before closing.
     */
    public void remindLater() {
        SharedPrefsUtil.getInstance().putLong(lastShowKey, System.currentTimeMillis());
        dismiss();
    }

    public void resetStars() {
        star1.setImageResource(emptyStarRes);
        star2.setImageResource(emptyStarRes);
        star3.setImageResource(emptyStarRes);
        star4.setImageResource(emptyStarRes);
        star5.setImageResource(emptyStarRes);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier("layout", "dialog_feedback"));
        // The dialog closes only through its own buttons, not by tapping outside it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // These MATCH_PARENT sizes are replaced when the computed attributes are applied at
            // the end of onCreate.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
         /*
        调整弹窗大小
         */

        Activity activity = (Activity) context;
        // The cast above throws ClassCastException if the dialog was built with a context that is
        // not an Activity.
        WindowManager windowManager = activity.getWindowManager();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point point = new Point();
        Display d = windowManager.getDefaultDisplay();

        // getRealSize gives the full display size in pixels, including areas taken by system bars.
        d.getRealSize(point);
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        double screenHeight = point.y;
        double screenWidth = point.x;
        Log.e(tag, "onCreate: height=" + screenHeight);
        Log.e(tag, "onCreate: width=" + screenWidth);

        Configuration config = context.getResources().getConfiguration();
        Log.e(tag, "onCreate: " + (config.orientation == Configuration.ORIENTATION_PORTRAIT));
        // In portrait, the height works out to 0.9 times the screen width. For example, on
        // 1080x2160 at density 3 the width is min(864, 900) = 864 and the height is 2160 × 0.45 ×
        // 2 / 2 = 972, below the 1200 px cap.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = Math.min((int) (point.x * 0.8), ScreenUtils.dpToPx(getContext(), 300));
            lp.height = Math.min((int) (point.y * 0.45 * (2.0 / (screenHeight / screenWidth))), ScreenUtils.dpToPx(getContext(), 400));
            Log.e(tag, "onCreate: height" + lp.height);
        } else {
            // In landscape, the height is 1.7 × height² / width. On 2160x1080 at density 3 this
            // gives a width of min(1080, 900) = 900 and a height of 1080 × 0.85 × 2 × 1080 / 2160
            // = 918.
            lp.width = Math.min((int) (point.x * 0.5), ScreenUtils.dpToPx(getContext(), 300));
            lp.height = Math.min((int) (point.y * 0.85 * (2.0 / (screenWidth / screenHeight))), ScreenUtils.dpToPx(getContext(), 400));
        }
        getWindow().setAttributes(lp);
        // Must come after setContentView, because findViewById searches the content that call
        // installed.
        bindViews();
    }


    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first display, so the views are normally bound here.
        // The guard skips the reset if the scoring layout was not found.
        if (scoringLayout != null) {
            score = 0;
            scoringLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            nextTimeView.setVisibility(View.VISIBLE);
            resetStars();
        }
    }

    /**
     * Kept because onCreate needs the Activity's WindowManager, which the dialog's own getContext
     * does not guarantee.
     */
    Context context;

    /**
     * Drawable ids resolved by name in bindViews.
     */
    int emptyStarRes;
    int fullStarRes;

    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;

    LinearLayout scoringLayout;
    LinearLayout cancelLayout;

    TextView cancelButton;
    TextView confirmButton;
    TextView nextTimeView;
    /**
     * 0 means no star has been chosen, and confirm treats it like any score below 5.
     */
    int score = 0;


    /**
     * Calling this before the layout is set leaves the views null, and the first
     * setOnClickListener then throws.
     */
    public void bindViews() {
        emptyStarRes = ResourceHelper.getIdentifier("drawable", "feed_star_empty");
        fullStarRes = ResourceHelper.getIdentifier("drawable", "feed_star_full");
        cancelButton = findViewById(ResourceHelper.getIdentifier("id", "feed_score_cancel"));
        confirmButton = findViewById(ResourceHelper.getIdentifier("id", "feed_score_confirm"));
        nextTimeView = findViewById(ResourceHelper.getIdentifier("id", "feed_score_next_time"));
        star1 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_1"));
        star2 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_2"));
        star3 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_3"));
        star4 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_4"));
        star5 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_5"));
        scoringLayout = findViewById(ResourceHelper.getIdentifier("id", "feed_ll_scoring"));
        cancelLayout = findViewById(ResourceHelper.getIdentifier("id", "feed_ll_cancel"));
        // Cancel only closes the dialog and records no timestamp.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.dismiss();
            }
        });
        nextTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.remindLater();
            }
        });
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.setScore(1);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.setScore(2);
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.setScore(3);
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.setScore(4);
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.setScore(5);
            }
        });


        // Only a full five-star score goes to the market; every other score, including 0, opens
        // feedback.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (score == 5)
                    RateDialog.this.openMarket();
                else
                    RateDialog.this.openFeedback();
            }
        });
    }
}
