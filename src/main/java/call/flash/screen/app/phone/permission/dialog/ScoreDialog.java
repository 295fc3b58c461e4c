/*
 * Builds a five-star rating dialog with an intro animation and one button. create() inflates the
 * layout, binds the stars and wires the button. startAnimation must follow create, because it uses
 * the star views create binds. Star taps are ignored until two animation rounds finish and set
 * animationFinished. The button's text records whether all five stars are chosen, and its click
 * sends BUTTON_NEGATIVE or BUTTON_POSITIVE to the listener based on that text.
 */
package call.flash.screen.app.phone.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import com.dravidor.commerce.task.TaskExecutor;

public class ScoreDialog extends Dialog {

    public ScoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ScoreDialogBuilder {
        private Activity activity;
        private DialogInterface.OnClickListener positiveListener;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;
        private ImageView star4;
        private ImageView star5;

        /**
         * Selection flags kept as a prefix: if star k is selected, so is every lower star. Each
         * tap handler preserves this.
         */
        private boolean selected1;
        private boolean selected2;
        private boolean selected3;
        private boolean selected4;
        private boolean selected5;

        /**
         * Counts completed animation rounds and is never reset.
         */
        private int animationRound = 0;
        /**
         * Stays false until the second round ends; every star handler checks it first.
         */
        boolean animationFinished;

        /**
         * Set in create after bindStars; the star handlers use it only on a tap, so this order is
         * enough.
         */
        private TextView scoreButton;

        public ScoreDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Returns the builder for chaining; the listener is read at click time.
         */
        public ScoreDialogBuilder setPositiveButton(OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public ScoreDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ScoreDialog dialog = new ScoreDialog(activity, R.style.Permission_Dialog);
            View layout = inflater.inflate(R.layout.user_score_dialog_style, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            bindStars(layout);

            scoreButton = (TextView) layout.findViewById(R.id.score_btn);
            scoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        // Compares the displayed text with recommend_dialog_btn_txt1, which any
                        // tap leaves unless all five stars are selected. That case sends
                        // BUTTON_NEGATIVE, while recommend_dialog_btn_txt2 or untouched layout
                        // text sends BUTTON_POSITIVE.
                        if (scoreButton.getText().equals(activity.getResources().getString(R.string.recommend_dialog_btn_txt1))) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                }
            });

            return dialog;
        }

        /**
         * Tapping an unselected star k selects stars 1 through k, and tapping a selected star k
         * clears k through 5. For example, with four stars lit, tapping star 2 clears 2 to 5 and
         * leaves one star, while tapping star 3 when only star 1 is lit lights stars 1 to 3.
         */
        private void bindStars(View layout) {
            star1 = (ImageView) layout.findViewById(R.id.star_1);
            star2 = (ImageView) layout.findViewById(R.id.star_2);
            star3 = (ImageView) layout.findViewById(R.id.star_3);
            star4 = (ImageView) layout.findViewById(R.id.star_4);
            star5 = (ImageView) layout.findViewById(R.id.star_5);

            star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animationFinished) {
                        scoreButton.setText(R.string.recommend_dialog_btn_txt1);
                        // Only star 1 is repainted: by the prefix rule, if star 1 is unselected no
                        // higher star is selected.
                        if (!selected1) {
                            selected1 = true;
                            star1.setImageResource(R.drawable.flash_user_socre_select);
                        } else {
                            selected1 = false;
                            selected2 = false;
                            selected3 = false;
                            selected4 = false;
                            selected5 = false;
                            star5.setImageResource(R.drawable.flash_user_socre_unselect);
                            star4.setImageResource(R.drawable.flash_user_socre_unselect);
                            star3.setImageResource(R.drawable.flash_user_socre_unselect);
                            star2.setImageResource(R.drawable.flash_user_socre_unselect);
                            star1.setImageResource(R.drawable.flash_user_socre_unselect);
                        }
                    }
                }
            });

            star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animationFinished) {
                        scoreButton.setText(R.string.recommend_dialog_btn_txt1);
                        // Under the prefix rule star 1 is already lit if it was chosen, so it is
                        // set again along with star 2; the same holds for stars 3 and 4 below.
                        if (!selected2) {
                            selected1 = true;
                            selected2 = true;
                            star1.setImageResource(R.drawable.flash_user_socre_select);
                            star2.setImageResource(R.drawable.flash_user_socre_select);
                        } else {
                            selected2 = false;
                            selected3 = false;
                            selected4 = false;
                            selected5 = false;
                            star5.setImageResource(R.drawable.flash_user_socre_unselect);
                            star4.setImageResource(R.drawable.flash_user_socre_unselect);
                            star3.setImageResource(R.drawable.flash_user_socre_unselect);
                            star2.setImageResource(R.drawable.flash_user_socre_unselect);
                        }
                    }
                }
            });

            star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animationFinished) {
                        scoreButton.setText(R.string.recommend_dialog_btn_txt1);
                        if (!selected3) {
                            selected1 = true;
                            selected2 = true;
                            selected3 = true;
                            star1.setImageResource(R.drawable.flash_user_socre_select);
                            star2.setImageResource(R.drawable.flash_user_socre_select);
                            star3.setImageResource(R.drawable.flash_user_socre_select);
                        } else {
                            selected3 = false;
                            selected4 = false;
                            selected5 = false;
                            star5.setImageResource(R.drawable.flash_user_socre_unselect);
                            star4.setImageResource(R.drawable.flash_user_socre_unselect);
                            star3.setImageResource(R.drawable.flash_user_socre_unselect);
                        }
                    }
                }
            });

            star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animationFinished) {
                        scoreButton.setText(R.string.recommend_dialog_btn_txt1);
                        if (!selected4) {
                            selected1 = true;
                            selected2 = true;
                            selected3 = true;
                            selected4 = true;
                            star1.setImageResource(R.drawable.flash_user_socre_select);
                            star2.setImageResource(R.drawable.flash_user_socre_select);
                            star3.setImageResource(R.drawable.flash_user_socre_select);
                            star4.setImageResource(R.drawable.flash_user_socre_select);
                        } else {
                            selected4 = false;
                            selected5 = false;
                            star5.setImageResource(R.drawable.flash_user_socre_unselect);
                            star4.setImageResource(R.drawable.flash_user_socre_unselect);
                        }
                    }
                }
            });

            star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animationFinished) {
                        // Only a full five-star choice switches the button to
                        // recommend_dialog_btn_txt2; undoing it, or any other tap, restores
                        // recommend_dialog_btn_txt1.
                        if (!selected5) {
                            scoreButton.setText(R.string.recommend_dialog_btn_txt2);
                            selected1 = true;
                            selected2 = true;
                            selected3 = true;
                            selected4 = true;
                            selected5 = true;
                            star1.setImageResource(R.drawable.flash_user_socre_select);
                            star2.setImageResource(R.drawable.flash_user_socre_select);
                            star3.setImageResource(R.drawable.flash_user_socre_select);
                            star4.setImageResource(R.drawable.flash_user_socre_select);
                            star5.setImageResource(R.drawable.flash_user_socre_select);
                        } else {
                            scoreButton.setText(R.string.recommend_dialog_btn_txt1);
                            selected5 = false;
                            star5.setImageResource(R.drawable.flash_user_socre_unselect);
                        }
                    }
                }
            });
        }

        /**
         * Waits 1500 ms before the first round, posting through TaskExecutor.
         */
        public void startAnimation() {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runStarAnimation();
                }
            }, 1500);

        }

        /**
         * One round lights stars 1 to 5 at 150, 300, 450, 600 and 750 ms after it starts. The
         * delays are all posted at once, so they count from the same moment.
         */
        private void runStarAnimation() {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star1.setImageResource(R.drawable.flash_user_socre_select);
                }
            }, 150);

            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star2.setImageResource(R.drawable.flash_user_socre_select);
                }
            }, 300);

            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star3.setImageResource(R.drawable.flash_user_socre_select);
                }
            }, 450);

            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star4.setImageResource(R.drawable.flash_user_socre_select);
                }
            }, 600);

            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star5.setImageResource(R.drawable.flash_user_socre_select);
                    // 200 ms after star 5 lights, 950 ms into the round, every star is cleared and
                    // the round is counted. Two rounds run, so taps are accepted about 1500 + 2 ×
                    // 950 = 3400 ms after startAnimation.
                    TaskExecutor.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animationRound++;
                            star5.setImageResource(R.drawable.flash_user_socre_unselect);
                            star4.setImageResource(R.drawable.flash_user_socre_unselect);
                            star3.setImageResource(R.drawable.flash_user_socre_unselect);
                            star2.setImageResource(R.drawable.flash_user_socre_unselect);
                            star1.setImageResource(R.drawable.flash_user_socre_unselect);
                            // Clearing the images before finishing leaves the display matching the
                            // all-false selection flags when taps become active.
                            if (animationRound < 2) {
                                runStarAnimation();
                            } else {
                                animationFinished = true;
                            }
                        }
                    }, 200);
                }
            }, 750);
        }
    }
}
