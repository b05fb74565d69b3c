/*
 * Runs a shake-to-win lottery screen. While idle, the shake icon wobbles three times, and 1200 ms
 * later a ShakeDetector is armed; a shake is accepted only while the screen is resumed and no
 * shake is in progress. An accepted shake runs a rotation sequence, splits the icon, starts
 * falling stars and sends joinLottery after a random delay. Replies for service code
 * MSJoinStartLottery either show a losing hint with a continue button that restarts the cycle, or
 * flash the screen, start fireworks and drop a gift box. The shared isShaking flag gates the idle
 * animations, the detector callback and both timers.
 */
package net.jalmenix.collect.main.lottery;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.lottery.audio.SoundPlayer;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util2.AnimationUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ShakeDetector;
import net.jalmenix.lib.widget.YWTextView;

import tyrantgit.explosionfield.ExplosionField;

/**
 * 摇一摇
 */
public class LotteryActivity extends BizBaseActivity {
    /**
     * Created lazily by the delayed runnable in onStatusUpdated and set to null after every
     * MSJoinStartLottery reply, so each round gets a fresh detector.
     */
    private ShakeDetector shakeDetector;
    /**
     * True between onResume and onPause. Shake handling, sounds, stars and delayed explosions
     * check it, so nothing starts while the screen is in the background.
     */
    private boolean isOnTop;
    /**
     * Set when a shake is accepted and cleared only by onStatusUpdated and finish. It stops the
     * idle wobble chain, blocks a second shake, and must be true for the star and firework timers
     * to act.
     */
    private boolean isShaking = false;
    /**
     * Counts completed idle wobble cycles; onStatusUpdated resets it and the chain stops once it
     * reaches 3.
     */
    private int shakeCount;

    /**
     * Read from a successful MSJoinStartLottery body and passed back on the next joinLottery call;
     * it is null before the first successful reply.
     */
    private String useFlag;
    /**
     * Read once from the launching intent and forwarded unchanged to the detail screen, prize
     * list, prize popup and lottery request.
     */
    private String promotionId;

    @BindView(R.id.topPopuParent)
    View topPopuParent;
    @BindView(R.id.tvContiute)
    YWTextView tvContiute;
    @BindView(R.id.tvNoGetHint)
    YWTextView tvNoGetHint;
    @BindView(R.id.bottomMenuView)
    View bottomMenuView;
    @BindView(R.id.backFinish)
    View backFinish;
    @BindView(R.id.topHintTv)
    View topHintTv;
    @BindView(R.id.lotteryParentView)
    RelativeLayout lotteryParentView;
    @BindView(R.id.shakeBig)
    LinearLayout shakeBig;
    @BindView(R.id.shakeUp)
    ImageView shakeUp;
    @BindView(R.id.shakeDown)
    ImageView shakeDown;
    @BindView(R.id.giftBox)
    ImageView giftBox;
    @BindView(R.id.lightWhiteView)
    LinearLayout lightWhiteView;
    @BindView(R.id.yhParentView)
    AbsoluteLayout yhParentView;

    /**
     * Kept so the reply handlers and continuteGet can stop them; each task's cancel override also
     * cancels the Timer that runs it, ending that timer thread.
     */
    TimerTask starTask;
    TimerTask fireTask;

    Timer timer;
    /**
     * The popup opened by the most recent gift-box tap; the prize-claim success dialog dismisses
     * it.
     */
    LotteryPrizeShowPopup prizePopup;

    SoundPlayer soundPlayer;
    /**
     * Set in initViews and cleared in onDestroy only while it still refers to this instance, so
     * destroying an older instance cannot clear a newer one.
     */
    private static LotteryActivity activeInstance;

     /*------------------------------------------------  界面处理 -------------------------------------------------*/

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.lottery_top_color);
    }

    @Override
    protected void initViews() {
        activeInstance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.lottery_layout);

        // getStringExtra returns null when the extra is absent; the null is then passed along as
        // is.
        promotionId = getIntent().getStringExtra("promotionId");

        // Starts the idle wobble and schedules creation of the shake detector.
        onStatusUpdated();

        // The firework explosions later in the round draw through this field.
        explosionField = ExplosionField.attach2Window(LotteryActivity.this);
        soundPlayer = new SoundPlayer(this);
    }



    @OnClick(R.id.backFinish)
    public void backFiish() {
        onBackPressed();
    }

    @OnClick(R.id.tvContiute)
    public void continuteGet() {
        // Hides the losing hint and continue button and returns to the idle state; the popup's
        // confirm action also calls this.
        tvNoGetHint.setVisibility(View.INVISIBLE);
        tvContiute.setVisibility(View.INVISIBLE);
        onStatusUpdated();
        // Cancelling fireTask also stops its Timer; nulling it lets onDestroy skip it.
        if (fireTask != null) {
            fireTask.cancel();
            fireTask = null;
        }
    }

    @OnClick(R.id.tvPromDetail)
    public void promDetail() {
        Intent intent = new Intent(this, LotteryPromDetialActivity.class);
        intent.putExtra("promotionId", promotionId);
        startActivity(intent);
    }

    @OnClick(R.id.tvPrizeList)
    public void prizeList() {
        Intent intent = new Intent(this, LotteryPrizeListActivity.class);
        intent.putExtra("promotionId", promotionId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit path: the back key, the back view and the popup's cancel
        // action.
        setResult(RESULT_OK);
        finish();
    }


     /*------------------------------------------------ 动画处理 -------------------------------------------------*/

    public void onStatusUpdated() {
        // Restores the idle screen: it shows the menu, hint and both icon halves, clears
        // isShaking, and builds a fresh wobble chain.
        bottomMenuView.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
        }
        topHintTv.setVisibility(View.VISIBLE);
        isShaking = false;
        shakeBig.setVisibility(View.VISIBLE);
        shakeUp.setVisibility(View.VISIBLE);
        shakeDown.setVisibility(View.VISIBLE);
        // One wobble is 0°→15° (100 ms after a 1000 ms offset), then 15°→−10° (200 ms), then
        // −10°→0° (100 ms), all about the view centre. That makes one cycle about 1400 ms.
        RotateAnimation anim = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        anim.setDuration(100);
        anim.setFillAfter(true);
        anim.setStartOffset(1000);

        RotateAnimation anim2 = new RotateAnimation(15, -10, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        anim2.setDuration(200);
        anim2.setFillAfter(true);

        RotateAnimation anim3 = new RotateAnimation(-10, 0, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        anim3.setDuration(100);
        anim3.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once a shake starts, the chain stops here, so the idle rotation cannot replace
                // the shake rotation on shakeBig.
                if (!isShaking) {
                    shakeBig.startAnimation(anim2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShaking) {
                    shakeBig.startAnimation(anim3);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Reset before the chain starts. anim3 increments it, so it reaches 1, 2 and 3, giving
        // three wobble cycles before the chain stops.
        shakeCount = 0;

        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shakeCount = shakeCount + 1;
                if (shakeCount < 3) {
                    if (!isShaking) {
                        shakeBig.startAnimation(anim);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Clears the fill-after fly-apart animations that a previous round left on the two halves.
        shakeUp.clearAnimation();
        shakeDown.clearAnimation();
        shakeBig.startAnimation(anim);
        // The 1200 ms delay falls inside the first wobble's offset. The null check keeps at most
        // one detector; the reply handlers null it so this creates a new one next round.
        shakeBig.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shakeDetector == null) {
                    shakeDetector = new ShakeDetector(getActivity2());
                    shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {
                        @Override
                        public void onShake() {
                            LogUtils.logInfo("http", "  isShaking  === " + isShaking + "     isOnTop  ===  " + isOnTop);

                            // isShaking is set before anything else so repeated shake events are
                            // ignored; the detector is paused until the next round.
                            if (isOnTop && !isShaking) {
                                isShaking = true;
                                getItemLayoutId();
                                shakeDetector.pause();
                            }
                        }
                    });
                }

            }
        }, 1200);


    }

    public void onResponseReceived() {
        // Flashes a white overlay from 0.8 alpha to 0 over 100 ms and then removes it; with
        // fillAfter false, the view's alpha is not left at 0.
        lightWhiteView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lightWhiteView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lightWhiteView.startAnimation(alphaAnimation);
    }

    private void getItemLayoutId() {
        // Runs the shake sequence on shakeBig: 0°→50° (150 ms after a 200 ms offset), 50°→−50°
        // (200 ms), −50°→50° (200 ms), then 50°→0° (150 ms). That is about 900 ms in all. Each
        // step's listener starts the next one.
        bottomMenuView.setVisibility(View.GONE);
        soundPlayer.play(R.raw.shake_music, false);
        // Removes any idle wobble still running so the two rotation chains do not overlap.
        shakeBig.clearAnimation();
        RotateAnimation shakeAnimation1 = new RotateAnimation(0, 50, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        shakeAnimation1.setDuration(150);
        shakeAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimation1.setFillAfter(true);
        shakeAnimation1.setStartOffset(200);

        RotateAnimation shakeAnimation2 = new RotateAnimation(50, -50, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        shakeAnimation2.setDuration(200);
        shakeAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimation2.setFillAfter(true);

        RotateAnimation shakeAnimation3 = new RotateAnimation(-50, 50, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        shakeAnimation3.setDuration(200);
        shakeAnimation3.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimation3.setFillAfter(true);

        RotateAnimation shakeAnimation4 = new RotateAnimation(50, 0, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        shakeAnimation4.setDuration(150);
        shakeAnimation4.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimation4.setFillAfter(true);

        shakeAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shakeBig.startAnimation(shakeAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shakeAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shakeBig.startAnimation(shakeAnimation3);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shakeAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shakeBig.startAnimation(shakeAnimation4);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shakeAnimation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stars begin only after the fourth rotation ends, not at the start of the shake.
                startStarTimer();

                Animation upAnim = AnimationUtil.createShakeUpAnimation();
                upAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each half hides shakeBig when its own animation ends, so the container
                        // disappears whichever half finishes first.
                        shakeUp.clearAnimation();
                        shakeUp.setVisibility(View.GONE);
                        shakeBig.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                shakeUp.startAnimation(upAnim);

                Animation downAnim = AnimationUtil.createShakeDownAnimation();
                downAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        shakeDown.clearAnimation();
                        shakeDown.setVisibility(View.GONE);
                        shakeBig.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                shakeDown.startAnimation(downAnim);

                // nextInt(1000) yields 0 to 999, so the request goes out 2000 to 2999 ms after the
                // halves start to separate.
                long delay = 2000 + (new Random().nextInt(1000));
                shakeDown.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the user's mobile and cid from UserInfo, along with the useFlag
                        // kept from the previous reply (null on the first draw).
                        ApiRequests.joinLottery(promotionId, UserInfo.getInstance().getMobile(), UserInfo.getInstance().getCid(), useFlag, LotteryActivity.this);
                    }
                }, delay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shakeBig.startAnimation(shakeAnimation1);
    }

    private void startStarTimer() {
        // Hides the top hint. Each call builds its own Timer, which fires immediately and then
        // every 900 ms until starTask is cancelled.
        topHintTv.setVisibility(View.GONE);

        final Timer timer = new Timer();
        starTask = new TimerTask() {
            @Override
            public boolean cancel() {
                // The local Timer is referenced only here, so this override is the only way to
                // stop its thread.
                timer.cancel();
                return super.cancel();
            }

            @Override
            public void run() {
                // Runs on the timer thread; the view work is posted to the UI thread, where
                // isOnTop is checked again before playing the sound.
                if (isShaking) {
                    lotteryParentView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isOnTop) {
                                soundPlayer.play(R.raw.starfly, false);
                                // Stars use a base size of screenWidth/6 and a base duration of
                                // 1200 ms.
                                fallStar(DisplayUtils.screenWidth / 6, 1200);
                            }
                        }
                    });
                }
            }
        };
        timer.schedule(starTask, 0, 900);
    }

    private void fallStar(int baseSize, int dur) {
        // nextInt(3w/4) yields 0 to 3w/4−1, so xPos ranges from w/4 to just under w. For w = 1080,
        // that is 270 to 1079.
        int xPos = DisplayUtils.screenWidth / 4 + new Random().nextInt(DisplayUtils.screenWidth * 3 / 4);

        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.lottery_star_img);
        lotteryParentView.addView(imageView);

        // Tilt between 10° and 15°.
        float angle = (float) ((10 + Math.random() * 5));
        // Height is baseSize plus 0 to w/10−1, and width is height×36/163. For example, a height
        // of 180 gives a width of 6480/163 = 39.
        int size = baseSize + new Random().nextInt(DisplayUtils.screenWidth / 10);
        imageView.getLayoutParams().height = size;
        imageView.getLayoutParams().width = size * 36 / 163;
        imageView.setRotation(angle);

        // Starting one star height above the top edge keeps the star offscreen at first.
        int topY = -size;
        // Fall distance is size + h/2 + 0 to h/3−1.
        float yposTotal = size + DisplayUtils.screenHeight / 2 + new Random().nextInt(DisplayUtils.screenHeight / 3);

        // horizontal drift so the star falls along its tilt
        float xFloat = (float) (yposTotal * Math.tan(2 * angle * Math.PI / 360));

        // The float arguments are absolute pixel offsets: x goes from xPos to xPos−xFloat and y
        // from −size to −size+yposTotal.
        TranslateAnimation translateAnimation = new TranslateAnimation(xPos, xPos - xFloat, topY, topY + yposTotal);

        // Duration is dur plus 0 to 599 ms; the fade uses the same duration so it ends together
        // with the fall.
        int duration = dur + new Random().nextInt(600);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(set);

    }

    private void startFireTimer() {
        // Fireworks run only on API 18 and above. Earlier firework views are removed first, then a
        // new Timer fires immediately and every 1800 ms.
        if (Build.VERSION.SDK_INT >= 18) {
            yhParentView.removeAllViews();
            final Timer timer = new Timer();
            fireTask = new TimerTask() {
                @Override
                public boolean cancel() {
                    timer.cancel();
                    return super.cancel();
                }

                @Override
                public void run() {
                    if (isShaking) {
                        lotteryParentView.post(new Runnable() {
                            @Override
                            public void run() {
                                // isShaking is checked again on the UI thread because continuteGet
                                // may clear it between the timer tick and this posted run.
                                if (isShaking) {
                                    if (isOnTop) {
                                        soundPlayer.play(R.raw.fire_boom, false);
                                        explodeFirework();
                                    }
                                }
                            }
                        });
                    }
                }
            };
            timer.schedule(fireTask, 0, 1800);
        }
    }

    private void explodeFirework() {
        // left is w/4 plus 0 to 3w/5−1, and top is h/8 plus 0 to h/5−1. For w = 1080, left ranges
        // from 270 to 917.
        int left = DisplayUtils.screenWidth * 1 / 4 + new Random().nextInt(DisplayUtils.screenWidth * 3 / 5);
        int top = DisplayUtils.screenHeight * 1 / 8 + new Random().nextInt(DisplayUtils.screenHeight * 1 / 5);
        final ImageView imageView = addYhView(left, top);

        // The second burst sits below the first, by h/4 plus 0 to h/5−1 pixels.
        int top2 = top + DisplayUtils.screenHeight * 1 / 4 + new Random().nextInt(DisplayUtils.screenHeight * 1 / 5);

        // The second view is a hidden 20×20 view. It appears after 1100 ms and explodes 50 ms
        // later, but only if the screen is still in front.
        final ImageView imageView2 = addYhView(left, top2);
        imageView2.setVisibility(View.GONE);
        imageView2.getLayoutParams().width = 20;
        imageView2.getLayoutParams().height = 20;

        imageView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView2.setVisibility(View.VISIBLE);
                imageView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnTop) {
                            explosionField.a(DisplayUtils.screenWidth / 6, DisplayUtils.screenWidth / 4);
                            explosionField.explode(imageView2);
                        }
                    }
                }, 50);
            }
        }, 1100);

        // The first view explodes at the end of its own animation, independent of the second
        // view's timing.
        explodeView(imageView);
    }


    private ImageView addYhView(int left, int top) {
        final ImageView imageView = new ImageView(this);

        // Places the view at absolute pixel position (left, top) inside the AbsoluteLayout.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, left, top);
        imageView.setLayoutParams(params);
        final int[] yhRes = new int[]{R.drawable.lottery_yh_one, R.drawable.lottery_yh_two, R.drawable.lottery_yh_three, R.drawable.lottery_yh_four};
        // nextInt(4) yields an index from 0 to 3, so each of the four drawables can be picked.
        int id = new Random().nextInt(yhRes.length);
        imageView.setBackgroundResource(yhRes[id]);

        yhParentView.addView(imageView);
        return imageView;
    }

    ExplosionField explosionField;

    private void explodeView(final ImageView imageView) {
        // The view is shown when this animation starts; when the animation ends,
        // explosionField.explode runs on it.
        Animation animation = AnimationUtils.loadAnimation(getActivity2(), R.anim.yh_anim);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                explosionField.a(DisplayUtils.screenWidth / 6, DisplayUtils.screenWidth / 4);
                explosionField.explode(imageView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
    }

     /*------------------------------------------------  礼盒执行动画 -------------------------------------------------*/

    public void dropGiftBox(final YWResponseData data) {
        // The current translation is the resting position that the box settles back to.
        float curTranslationY = giftBox.getTranslationY();
        LogUtils.logInfo("http", "curTranslationY=======   " + curTranslationY);

        // Keyframes run from 600 up to cur−200, then to cur+100, then back to cur. With cur = 0,
        // that is 600, −200, 100, 0 over 1500 ms, starting after 500 ms.
        ObjectAnimator an1 = ObjectAnimator.ofFloat(giftBox, "translationY", new float[]{600, curTranslationY - 200, curTranslationY + 100, curTranslationY});
        an1.setInterpolator(new OvershootInterpolator());
        an1.setDuration(1500);
        an1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        an1.setStartDelay(500);
        an1.start();
        // The tap handler is attached 600 ms after this call, which is about 100 ms into the drop,
        // so the box can be tapped while it is still moving.
        giftBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                giftBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup gets this activity as its response handler, so its requests
                        // come back through onJsonSuccess here. Confirm restarts the round and
                        // cancel leaves the screen.
                        giftBox.setVisibility(View.GONE);
                        prizePopup = new LotteryPrizeShowPopup(getActivity2());
                        prizePopup.setResponseHandler(LotteryActivity.this);
                        prizePopup.setPromotionId(promotionId);
                        prizePopup.setResponseData(data);
                        prizePopup.show();
                        prizePopup.setListener(new LotteryPrizeShowPopup.PrizeDialogListener() {
                            @Override
                            public void onConfirm() {
                                continuteGet();
                            }

                            @Override
                            public void onCancel() {
                                onBackPressed();
                            }
                        });
                        prizePopup.showAsDropDown(topPopuParent);
                    }
                });
            }
        }, 600);
    }

     /*----------------------------------------------- 请求结果处理 ------------------------------------------------*/

    @Override
    protected void hideLoadingIfNotCache(String dialogText, String errorMessage, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(dialogText, errorMessage, requestConfig, responseData);
        // For MSJoinStartLottery, this tears down the round (detector and star timer) and shows
        // the error message as the losing hint. The other branch only shows a dialog when its
        // message is not blank.
        if (requestConfig.getServiceCode() == "MSJoinStartLottery") {
            if (shakeDetector != null) {
                shakeDetector.pause();
                // Setting the field to null makes the next onStatusUpdated create a new detector.
                shakeDetector = null;
            }
            if (starTask != null) {
                starTask.cancel();
            }
            onTotalCount(errorMessage);
        } else if ("BCCGetSMSCode".equals(requestConfig.getServiceCode())) {
            if (!FormatUtil.isBlank(errorMessage)) {
                BaseDialogManager.getInstance().showMessageDialog(this, "", errorMessage, "", "确定", null);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, final YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // On a lottery reply, the menu stays hidden and the detector and stars stop. isShaking
        // stays true, so the firework timer keeps running after a win until continuteGet clears
        // it.
        if (requestConfig.getServiceCode() == "MSJoinStartLottery") {
            bottomMenuView.setVisibility(View.GONE);
            if (shakeDetector != null) {
                shakeDetector.pause();
                shakeDetector = null;
            }
            if (starTask != null) {
                starTask.cancel();
            }
            useFlag = getResponseString(responseData.getResponseBody(), "useFlag");
            String lotteryStatus = getResponseString(responseData.getResponseBody(), "lotteryStatus");
            // A lotteryStatus of "0" picks one of five losing messages (nextInt gives 0 to 4). Any
            // other status, including a missing one, follows the winning path.
            if ("0".equals(lotteryStatus)) {
                String[] strings = {"太可惜了竟然与奖品擦肩而过~", "没摇出来？一定是你姿势不对，换个姿势吧~", "人生不如意，十之八九都是因为没！中！奖！",
                        "据说，整点摇奖中奖率会高一些哦~", "亲，运气不佳呀，说不准下次就中了呢，试试看！"};
                int id = new Random().nextInt(strings.length);
                onTotalCount(strings[id]);
            } else {
                // A larger star (screenWidth/3, 1500 ms). After 1500 ms the flash, fireworks and
                // gift box start together.
                fallStar(DisplayUtils.screenWidth / 3, 1500);

                lotteryParentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResponseReceived();
                        startFireTimer();
                        dropGiftBox(responseData);
                    }
                }, 1500);
            }
        } else if ("MSGetLotteryPrize".equals(requestConfig.getServiceCode())) {
            String getStatus = getResponseString(responseData.getResponseBody(), "getStatus");
            // A getStatus of "0" shows a failure toast. Any other value confirms the claim,
            // dismisses the open popup and opens the prize list.
            if ("0".equals(getStatus)) {
                ToastUtil.getInstance().toastInCenter("领取失败");
            } else {
                BaseDialogManager.getInstance().showMessageDialog(this, "", "奖品领取成功", "", "确定", false, new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        if (prizePopup != null) {
                            prizePopup.setConfirmed(true);
                            prizePopup.dismiss();
                        }
                        prizeList();
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {

        super.onFailure(requestConfig);

        // A failed lottery request gets the same teardown as an error, plus a fixed retry hint.
        if (requestConfig.getServiceCode() == "MSJoinStartLottery") {
            if (shakeDetector != null) {
                shakeDetector.pause();
                shakeDetector = null;
            }
            if (starTask != null) {
                starTask.cancel();
            }
            onTotalCount("连接失败，继续加油哦");
        }
    }

    private void onTotalCount(String errorMessage) {

        // Plays the losing sound and shows the hint. When the bounce ends, the continue button
        // appears and blinks; the pulse runs alongside the bounce.
        soundPlayer.play(R.raw.unget_gift, false);
        tvNoGetHint.setText(errorMessage);
        tvNoGetHint.setVisibility(View.VISIBLE);

        ObjectAnimator hintAnimator = AnimationUtil.createBounceAnimator(tvNoGetHint, 1f);
        hintAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvContiute.setVisibility(View.VISIBLE);
                tvContiute.startAnimation(AnimationUtil.createBlinkAnimation());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hintAnimator.start();
        ObjectAnimator hintAnimator2 = AnimationUtil.createPulseAnimator(tvNoGetHint);
        hintAnimator2.start();
        // isShaking stays true here, so a new shake is refused until the continue button calls
        // onStatusUpdated.
        shakeBig.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here as well as in onPause keeps the sensor stopped while the screen is not
        // visible.
        if (shakeDetector != null) {
            shakeDetector.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before pausing, so any delayed runnable or timer tick that fires afterwards
        // skips its sounds and effects.
        isOnTop = false;
        if (shakeDetector != null) {
            shakeDetector.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnTop = true;
        // The sensor restarts only when idle; during a shake it stays paused until the next round
        // builds a new detector.
        if (shakeDetector != null && !isShaking) {
            shakeDetector.initSensor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance.
        if (activeInstance == this) {
            activeInstance = null;
        }
        // Stops the firework Timer thread, which would otherwise keep ticking after destruction.
        if (fireTask != null) {
            fireTask.cancel();
            fireTask = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing isShaking makes timer ticks that are still pending do nothing after the screen
        // closes.
        isShaking = false;
    }
}
