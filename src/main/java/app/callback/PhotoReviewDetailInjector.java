package app.callback;

import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity;

/**
 * Single-method hook that receives a PhotoReviewDetailActivity instance to act on.
 */
public interface PhotoReviewDetailInjector {
    void injectPhotoReviewDetailActivity(PhotoReviewDetailActivity photoReviewDetailActivity1);
}
