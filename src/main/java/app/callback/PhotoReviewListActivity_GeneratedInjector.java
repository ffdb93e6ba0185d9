package app.callback;

import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity;

// Injects the dependencies of PhotoReviewListActivity
public interface PhotoReviewListActivity_GeneratedInjector {
    /**
     * Fills the given activity's members in place and returns nothing.
     */
    void injectPhotoReviewListActivity(PhotoReviewListActivity activity);
}
