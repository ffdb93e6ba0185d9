/*
 * Pager callback that logs each selected review image and fills the holder's imageProgress bar in
 * proportion to the page reached.
 */
package app.callback;

import android.view.View;
import app.binding.layout.ReviewItemBinding;
import co.kr.lorlazo.mainapp.base.UtilKt;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public final class ReviewImagePageListener extends ViewPager2.OnPageChangeCallback {
    public final ReviewTextViewHolder holder;
    public final ArrayList images;

    public ReviewImagePageListener(ReviewTextViewHolder reviewTextViewHolder, ArrayList arrayList) {
        this.holder = reviewTextViewHolder;
        this.images = arrayList;
    }

    @Override
    public final void onPageSelected(int position) {
        UtilKt.log("리뷰 이미지 position : " + position);
        ReviewTextViewHolder reviewTextViewHolder = this.holder;
        ReviewItemBinding binding = this.holder.binding;
        reviewTextViewHolder.binding.imageProgress.setVisibility(View.VISIBLE);
        int pageNumber = position + 1;
        ArrayList arrayList = this.images;
        // The last page is set to 100 directly because the integer steps below fall short: with 3
        // images they give 33 and 66, and 33 * 3 would be only 99.
        if (pageNumber == arrayList.size()) {
            binding.imageProgress.setProgress(100);
        } else {
            binding.imageProgress.setProgress((100 / arrayList.size()) * pageNumber);
        }
    }
}
