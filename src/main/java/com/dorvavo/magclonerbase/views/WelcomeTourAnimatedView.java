/*
 * Animates a welcome tour in step with a pager. setData stores a list of page type codes and a
 * list of issues, then loads up to three non-special covers and picks the fab icon from the code
 * of page 1. onPageScrolled turns the scroll offset across the first three pages into parallax,
 * scaling, fading and sliding of the covers, the main image, the device images and the view
 * itself. onItemSelected plays a delayed fab bounce or a staggered device-logo pulse, depending on
 * the selected page's code. When the first cover finishes layout, the main image's starting x and
 * its centred x are recorded, and page 0 scrolling slides it between the two.
 */
package com.dorvavo.magclonerbase.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Animated welcome tour view
 */
public class WelcomeTourAnimatedView extends FrameLayout {

    /**
     * Milliseconds that both selection animations wait before starting.
     */
    public static final int ITEM_SELECTED_ANIM_DELAY = 200;
    /**
     * Retry counts 0 to 4 are tried, so each cover gets at most five load attempts.
     */
    private static final int MAX_RETRIES = 5;
    private static final String TAG = "WelcomeTourAnimatedView";
    /**
     * Set once by the first cover's layout listener; both stay 0 until then, so page 0 scrolling
     * causes no horizontal slide before the first cover has loaded and laid out.
     */
    private float mInitialCoverX;
    private float mCentralPosition;

    @Inject
    ImageLoaderStatic mImageLoaderStatic;

    @Nullable
    @BindView(R.id.welcome_tour_framelayout_main_image)
    FrameLayout mFrameLayoutMainImage;

    @Nullable
    @BindView(R.id.welcome_tour_image_cover1)
    ImageView mImageViewCover1;

    @Nullable
    @BindView(R.id.welcome_tour_image_cover2)
    ImageView mImageViewCover2;

    @Nullable
    @BindView(R.id.welcome_tour_image_cover3)
    ImageView mImageViewCover3;

    @Nullable
    @BindView(R.id.welcome_tour_fab)
    FloatingActionButton mFab;

    @BindView(R.id.welcome_tour_image_devices)
    ImageView mImageViewDevices;

    @BindViews({R.id.welcome_tour_image_devices1, R.id.welcome_tour_image_devices2, R.id.welcome_tour_image_devices3, R.id.welcome_tour_image_devices4})
    List<ImageView> mImageViewDeviceLogos;

    protected Handler mHandler;

    /**
     * Page type codes indexed by pager position: codes 1 and 2 drive the fab and code 4 the
     * device-logo pulse.
     */
    protected ArrayList<Integer> mItems;
    private ArrayList<Issue> mIssues;

    public WelcomeTourAnimatedView(final Context context) {
        super(context);
        initUi(context);
    }

    public WelcomeTourAnimatedView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initUi(context);
    }

    public WelcomeTourAnimatedView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi(context);
    }

    public void initUi(Context context) {
        ((BaseApplication) context.getApplicationContext()).getAppComponent().inject(this);
        LayoutInflater.from(context)
                .inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        mHandler = new Handler();
    }

    public void setData(final ArrayList<Integer> items, final ArrayList<Issue> issues) {
        this.mItems = items;
        this.mIssues = issues;
        // setData must run before any scroll or selection callback; both lists are read there, and
        // mItems must have an entry at index 1.
        loadImages();
    }

    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

        // Position is the page on the left during a swipe, with the offset running from 0 to 1, so
        // position 0 covers the move from page 0 to page 1.
        if (position == 0) {

            // Parallax: the two back covers move left at half and 0.6 of the scrolled pixels, so
            // 200 px of scroll shifts them by -100 and -120.
            mImageViewCover3.setTranslationX(-positionOffsetPixels * 0.5F);
            mImageViewCover2.setTranslationX(-positionOffsetPixels * 0.6F);

            mImageViewCover2.setAlpha(1 - positionOffset);
            mImageViewCover3.setAlpha(1 - positionOffset);

            // The main image grows from 1.0 to 1.1 across page 0, which is where the page 1
            // scaling starts.
            float scaleAnim = 1F + (positionOffset / 10F);
            mFrameLayoutMainImage.setScaleX(scaleAnim);
            mFrameLayoutMainImage.setScaleY(scaleAnim);

            // At full offset the translation equals the centred x minus the starting x. For
            // example, a start of 40 and a centre of 300 give +260, moving the image to the
            // centre.
            float traslateAmount = mInitialCoverX - mCentralPosition;
            float traslation = -(positionOffset * traslateAmount);
            mFrameLayoutMainImage.setTranslationX(traslation);

            // The fab fades in, grows from 0 and spins one full turn only when the next page's
            // code is 1 or 2.
            if (mItems.get(position + 1) == 1 || mItems.get(position + 1) == 2) {
                mFab.setAlpha(positionOffset);
                mFab.setRotation(360 * positionOffset);
                mFab.setScaleX(positionOffset);
                mFab.setScaleY(positionOffset);
            }

        } else if (position == 1) {

            // Continues from 1.1 at offset 0 to 1.32 at offset 1 (1.1 * 1.2) while the main image
            // fades out.
            float totalAnim = 1.1F * (1F + (positionOffset / 5F));
            mFrameLayoutMainImage.setScaleX(totalAnim);
            mFrameLayoutMainImage.setScaleY(totalAnim);
            mFrameLayoutMainImage.setAlpha(1 - positionOffset);
            animateDevicesView(positionOffset);

        } else if (position == 2) {

            animatePurchasesView(positionOffset, positionOffsetPixels);

        }
    }

    /**
     * On page 2 the whole view fades out and slides left, matching the scrolled pixels.
     */
    protected void animatePurchasesView(float positionOffset, int positionOffsetPixels) {
        setAlpha(1 - positionOffset);
        setTranslationX(-positionOffsetPixels);
    }

    /**
     * Across page 1 the device images grow from half to full size and fade from transparent to
     * opaque.
     */
    protected void animateDevicesView(float positionOffset) {
        mImageViewDevices.setScaleX(0.5F + (positionOffset / 2F));
        mImageViewDevices.setScaleY(0.5F + (positionOffset / 2F));
        mImageViewDevices.setAlpha(positionOffset);
        for (ImageView deviceLogo : mImageViewDeviceLogos) {
            deviceLogo.setAlpha(positionOffset);
            deviceLogo.setScaleX(0.5F + (positionOffset / 2F));
            deviceLogo.setScaleY(0.5F + (positionOffset / 2F));
        }
    }

    public void onItemSelected(int position) {

        // Codes other than 1, 2 and 4 start no animation.
        switch (mItems.get(position)) {

            case 1:
            case 2:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet scaleFab = new AnimatorSet();
                        // The fab pulses to 1.4 times its size and back over 750 ms with a bounce
                        // interpolator, starting after the selection delay.
                        scaleFab.setDuration(750);
                        scaleFab.setInterpolator(new BounceInterpolator());
                        scaleFab.playTogether(
                                ObjectAnimator.ofFloat(mFab, "scaleX", 1.0F, 1.4F, 1f),
                                ObjectAnimator.ofFloat(mFab, "scaleY", 1.0F, 1.4F, 1f));
                        scaleFab.start();
                    }
                }, ITEM_SELECTED_ANIM_DELAY);
                break;

            case 4:
                animateDevicesFade();
                break;

        }

    }

    protected void animateDevicesFade() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                int i = 0;
                for (ImageView deviceLogo : mImageViewDeviceLogos) {

                    AnimatorSet scaleFade = new AnimatorSet();
                    scaleFade.setDuration(500);
                    scaleFade.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleFade.playTogether(
                            ObjectAnimator.ofFloat(deviceLogo, "scaleX", 1.0F, 1.05F, 1.0F),
                            ObjectAnimator.ofFloat(deviceLogo, "scaleY", 1.0F, 1.05F, 1.0F));
                    // Each logo starts 100 ms after the one before, so the four bound logos start
                    // at 0, 100, 200 and 300 ms.
                    scaleFade.setStartDelay(100 * i);
                    scaleFade.start();
                    i++;

                }
            }
        }, ITEM_SELECTED_ANIM_DELAY);

    }

    private void loadImages() {

        // Covers are assigned in list order, skipping special issues; non-special issues after the
        // third are counted but not loaded.
        int coverCount = 0;
        for (Issue issue : mIssues) {
            if (!issue.isSpecial()) {
                if (coverCount == 0) {
                    loadCover(issue, 0, mImageViewCover1, true);
                } else if (coverCount == 1) {
                    loadCover(issue, 0, mImageViewCover2, false);
                } else if (coverCount == 2) {
                    loadCover(issue, 0, mImageViewCover3, false);
                }
                coverCount++;
            }
        }

        if (mFab != null) {
            // Only the code of page 1 picks the fab icon; any other code leaves the icon set in
            // the layout.
            if (mItems.get(1) == 1) {
                mFab.setImageResource(R.drawable.ic_textmode);
            } else if (mItems.get(1) == 2) {
                mFab.setImageResource(R.drawable.ic_tablet_android);
            }
        }

    }

    private void loadCover(final Issue issue, final int retry, final ImageView imageView, final boolean startImage) {

        // Each null bitmap or error calls this again with the retry count increased by one, with
        // no delay, until the limit is reached.
        if (retry >= MAX_RETRIES) {
            return;
        }

        mImageLoaderStatic.volleyLoadBitmap(issue.getMidCoverUrl(), new ImageLoaderStatic.OnVolleyLoadBitmap() {

            @Override
            public void imageLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (startImage) {
                        // Only the first cover registers the listener, and it removes itself on
                        // first layout, so the positions are captured once.
                        final ViewTreeObserver observer = mImageViewCover1.getViewTreeObserver();
                        if (observer.isAlive()) {
                            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    mImageViewCover1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    mInitialCoverX = mFrameLayoutMainImage.getX();
                                    // Widths are ints, so the halves use integer division before
                                    // the subtraction: a parent of 1080 and an image of 400 give a
                                    // centred x of 340.
                                    mCentralPosition = getWidth() / 2 - mFrameLayoutMainImage.getWidth() / 2;
                                    Log.v(TAG, "mInitialCoverX: " + mInitialCoverX);
                                    Log.v(TAG, "mCentralPosition: " + mCentralPosition);

                                }

                            });
                        }

                    }

                } else {
                    loadCover(issue, retry + 1, imageView, startImage);
                }
            }

            @Override
            public void onError() {
                loadCover(issue, retry + 1, imageView, startImage);
            }
        });

    }

    protected int getLayoutResource() {
        return R.layout.view_welcome_tour;
    }

}
