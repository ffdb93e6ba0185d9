/*
 * Declares the one call that injects the members of a PhotoReviewDetailActivity.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity;

public interface PhotoReviewDetailActivity_GeneratedInjector {
    void injectPhotoReviewDetailActivity(PhotoReviewDetailActivity photoReviewDetailActivity1);
}
