/*
 * Binds one RecyclerView list in one of three fixed modes: modes 0 and 1 show downloadable coupon
 * cards built from DownCoupon items, and any other mode shows photo review rows built from
 * PhotoReview items. The mode is set once in the constructor. Both onCreateViewHolder and
 * onBindViewHolder switch on it, so every row of one adapter has the same holder type, and the
 * item list must hold only the matching item class. Coupon rows report download taps through the
 * listener passed in, and apply-product taps through the CouponListHost given as context. Review
 * rows call back into PhotoReviewDetailActivity through contextReference for gallery, detail,
 * cart, view-model and recommend actions, while insertItems appends to the list and refreshes
 * every row.
 */
package app.cart

import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.DownCoupon
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.evaluateProduct
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.maskingName
import co.kr.lorlazo.mainapp.base.stringDataToDate
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexboxLayout
import kotlin.jvm.internal.Ref
import adapter.ImagePagerAdapter
import app.callback.PhotoReviewRecommendClick
import app.callback.ExpandTextClickListener
import app.callback.ReviewImagePageListener
import app.callback.EllipsisCheckRunnable
import app.callback.LayoutChangeListener
import app.callback.ReviewTextViewHolder
import app.binding.layout.ReviewItemBinding
import app.binding.content.ContentBinding

/**
 * A single adapter class serves both the coupon screens and the review detail screen. The
 * constructor chosen decides which kind of host ends up in contextReference and which viewMode
 * applies.
 */
class CouponReviewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the backing list for every row. Both constructors keep the caller's list object
     * itself, so the adapter and the caller see the same additions.
     */
    val items: MutableList<Any>
    /**
     * In modes 0 and 1 the adapter calls this with the row's DownCoupon when its download button
     * is tapped. Its return value is ignored.
     */
    val cartListener: (Any?) -> Any?
    val contextReference: Any
    /**
     * This field selects both the holder type and the bind branch. getItemViewType is not
     * overridden, so the viewType argument plays no part, and any value other than 0 or 1 takes
     * the review path.
     */
    val viewMode: Int

    /**
     * This constructor is for coupon screens. The host is stored as contextReference and later
     * cast back to CouponListHost when an apply-product row is tapped.
     */
    constructor(context: CouponListHost, list: List<Any>, listener: (Any?) -> Any?, mode: Int) {
        viewMode = mode
        contextReference = context
        // The cast keeps the same list instance rather than copying it. insertItems therefore adds
        // to the caller's list.
        items = list as MutableList<Any>
        cartListener = listener
    }

    /**
     * This constructor is for the review screen. The mode is fixed at 2, so every row goes through
     * the else branches, which cast contextReference to PhotoReviewDetailActivity.
     */
    constructor(activity: PhotoReviewDetailActivity, reviewData: MutableList<Any>, dataListener: (Any?) -> Any?) {
        viewMode = 2
        contextReference = activity
        items = reviewData
        cartListener = dataListener
    }

    /**
     * New items go after the existing ones. Because of this, positions already captured by click
     * listeners in bound rows still point at the same items.
     */
    fun insertItems(insertData: List<Any>) {
        items.addAll(insertData)
        // A full refresh rebinds every visible row, not only the appended range.
        notifyDataSetChanged()
        log("insertItem 삽입 후 data.size : " + items.size)
    }

    /**
     * The row count is simply the size of the shared list, so it changes as soon as insertItems
     * adds to it.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Each bind picks its branch from viewMode rather than from the item. If the holder or item
     * class does not match the mode, the casts below throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items
        when (viewMode) {
            0 -> {
                // The holder's owner is the adapter that created it. Listeners below reach
                // cartListener and contextReference through that owner.
                val viewHolder = holder as BannerHolderE
                val dto = item[position] as DownCoupon
                val thisAdapter = viewHolder.owner
                val binding = viewHolder.binding

                // The "app only" label shows only when IS_APP is "Y". The MC_APPLY_CD check leads
                // to the same GONE result as the final else.
                if(dto.IS_APP == "Y"){
                    binding.txtAppOnly.visibility = View.VISIBLE
                }else if (dto.MC_APPLY_CD == "01"){
                    binding.txtAppOnly.visibility = View.GONE
                }else{
                    binding.txtAppOnly.visibility = View.GONE
                }

                val txtCouponPrice = binding.txtCouponPrice
                val newUser = binding.txtNewUser
                val txtDownCount = binding.txtDownCount
                val txtLeft = binding.txtLeft
                val txtTimeLimit = binding.txtTimeLimit
                val txtDate = binding.txtGrade
                val txtLimitCount = binding.txtLimitCount
                val applyProduct = binding.layoutApplyProduct

                // The amount text is shown as given. The check two steps below reads the same
                // string to decide how the minimum and maximum are displayed.
                txtCouponPrice.text = dto.MC_AMT

                // MEMO wins when it has text, and the coupon name is the fallback. For example, a
                // null or "" MEMO shows MC_NM.
                if (dto.MEMO.isNullOrEmpty()) {
                    txtTimeLimit.text = dto.MC_NM
                } else {
                    txtTimeLimit.text = dto.MEMO
                }
                // A fixed-amount coupon such as "3,000원" shows only MIN_TXT. A value like "10%"
                // has no "원", so it shows "MIN_TXT / MAX_TXT".
                if (dto.MC_AMT.contains("원") && !dto.MC_AMT.contains("%")) {
                    txtLeft.text = dto.MIN_TXT
                } else {
                    txtLeft.text = dto.MIN_TXT + " / " + dto.MAX_TXT
                }
                // When the restriction is empty, the condition view is cleared.
                if (!dto.couponUsageRestriction.isNullOrEmpty()) {
                    binding.txtApplyCondition.text = dto.couponUsageRestriction
                } else {
                    binding.txtApplyCondition.text = ""
                }

                // A nonzero daily limit takes priority over the overall limit. For example,
                // DAY_LIMIT_QTY 100 with 30 downloads today passes 70 to addComma, giving the text
                // "잔여수량 : " + that result + "장".
                if (dto.DAY_LIMIT_QTY != null && dto.DAY_LIMIT_QTY != 0) {// 1일 제한
                    txtLimitCount.text = "잔여수량 : " + "${
                        addComma(dto.DAY_LIMIT_QTY!!.toInt() - dto.ALL_COUPON_DOWN_CNT_TODAY)
                    }장"
                    txtLimitCount.visibility = View.VISIBLE
                } else if ((dto.DAY_LIMIT_QTY == 0 || dto.DAY_LIMIT_QTY == null) && dto.LIMIT_QTY == 0) {// 1일 제한 없고, 전체 제한 없음
                    txtLimitCount.visibility = View.GONE
                } else if (dto.DAY_LIMIT_QTY == null || dto.DAY_LIMIT_QTY == 0) {
                    txtLimitCount.text = "잔여수량 : " + "${
                        addComma(dto.LIMIT_QTY - dto.ALL_COUPON_DOWN_CNT)
                    }장"
                    txtLimitCount.visibility = View.VISIBLE
                }

                // A positive per-person limit appears in the button text; for example, 2 becomes
                // "2장 다운로드". A limit of 0 or below shows only "다운로드".
                if (dto.EACH_LIMIT_QTY > 0) {//1인 제한
                    txtDownCount.text = "${dto.EACH_LIMIT_QTY}장 다운로드"
                } else {
                    txtDownCount.text = "다운로드"
                }

                // Setting a new listener on each bind replaces the one a recycled holder had. A
                // tap therefore always reports the coupon currently shown.
                binding.btnDownload.setOnClickListener {
                    thisAdapter.cartListener.invoke(dto)
                }

                // The new-member label appears only for an exact "Y".
                if (dto.MC_NEW_JOIN == "Y") {
                    newUser.visibility = View.VISIBLE
                } else {
                    newUser.visibility = View.GONE
                }
                // Any non-null grade name is shown, including an empty one. Only null hides the
                // view.
                if (dto.CM_GRD_NM != null) {
                    txtDate.text = dto.CM_GRD_NM
                    txtDate.visibility = View.VISIBLE
                } else {
                    txtDate.visibility = View.GONE
                }

                // The apply-product link is shown only for an exact "Y"; null, empty or any other
                // value hides it.
                if (dto.applyProductView.isNullOrEmpty()) {
                    applyProduct.visibility = View.GONE
                } else {
                    if (dto.applyProductView == "Y") {
                        applyProduct.visibility = View.VISIBLE
                        // The cast requires that this adapter was built with the CouponListHost
                        // constructor. The holder is passed along with the coupon so the host can
                        // work with this row.
                        val host = thisAdapter.contextReference as CouponListHost
                        applyProduct.setOnClickListener {
                            host.showApplyProduct(dto, viewHolder)
                        }
                    } else {
                        applyProduct.visibility = View.GONE
                    }
                }
            }
            // Mode 1 binds the same coupon fields as mode 0 but uses BannerHolderG. The
            // apply-condition text is set, but the view is hidden further down.
            1-> {
                val viewHolder = holder as BannerHolderG
                val dto = item[position] as DownCoupon
                val thisAdapter = viewHolder.owner
                val binding = viewHolder.binding

                if (dto.IS_APP == "Y") {
                    binding.txtAppOnly.visibility = View.VISIBLE
                } else if (dto.MC_APPLY_CD == "01") {
                    binding.txtAppOnly.visibility = View.GONE
                } else {
                    binding.txtAppOnly.visibility = View.GONE
                }
                val txtCouponPrice = binding.txtCouponPrice
                val newUser = binding.txtNewUser
                val txtDownCount = binding.txtDownCount
                val applyCondition = binding.txtApplyCondition
                val txtLeft = binding.txtLeft
                val txtTimeLimit = binding.txtTimeLimit
                val txtDate = binding.txtGrade
                val txtLimitCount = binding.txtLimitCount
                val applyProduct = binding.layoutApplyProduct

                txtCouponPrice.text = dto.MC_AMT

                if (dto.MEMO.isNullOrEmpty()) {
                    txtTimeLimit.text = dto.MC_NM
                } else {
                    txtTimeLimit.text = dto.MEMO
                }
                if (dto.MC_AMT.contains("원") && !dto.MC_AMT.contains("%")) {
                    txtLeft.text = dto.MIN_TXT
                } else {
                    txtLeft.text = dto.MIN_TXT + " / " + dto.MAX_TXT
                }
                // Unlike mode 0, an empty restriction leaves the previous text in place. Whatever
                // the text, the view is hidden a few steps below.
                if (!dto.couponUsageRestriction.isNullOrEmpty()) {
                    binding.txtApplyCondition.text = dto.couponUsageRestriction
                }

                if (dto.DAY_LIMIT_QTY != null && dto.DAY_LIMIT_QTY != 0) {// 1일 제한
                    txtLimitCount.text = "잔여수량 : " + "${
                        addComma(dto.DAY_LIMIT_QTY!!.toInt() - dto.ALL_COUPON_DOWN_CNT_TODAY)
                    }장"
                    txtLimitCount.visibility = View.VISIBLE
                } else if ((dto.DAY_LIMIT_QTY == 0 || dto.DAY_LIMIT_QTY == null) && dto.LIMIT_QTY == 0) {// 1일 제한 없고, 전체 제한 없음
                    txtLimitCount.visibility = View.GONE
                } else if (dto.DAY_LIMIT_QTY == null || dto.DAY_LIMIT_QTY == 0) {
                    txtLimitCount.text = "잔여수량 : " + "${
                        addComma(dto.LIMIT_QTY - dto.ALL_COUPON_DOWN_CNT)
                    }장"
                    txtLimitCount.visibility = View.VISIBLE
                }

                if (dto.EACH_LIMIT_QTY > 0) {//1인 제한
                    txtDownCount.text = "${dto.EACH_LIMIT_QTY}장 다운로드"
                } else {
                    txtDownCount.text = "다운로드"
                }

                // This runs after the condition text has been filled in, so the condition line is
                // never visible in mode 1.
                applyCondition.visibility = View.GONE

                binding.btnDownload.setOnClickListener {
                    thisAdapter.cartListener.invoke(dto)
                }

                if (dto.MC_NEW_JOIN == "Y") {
                    newUser.visibility = View.VISIBLE
                } else {
                    newUser.visibility = View.GONE
                }
                if (dto.CM_GRD_NM != null) {
                    txtDate.text = dto.CM_GRD_NM
                    txtDate.visibility = View.VISIBLE
                } else {
                    txtDate.visibility = View.GONE
                }
                if (dto.applyProductView.isNullOrEmpty()) {
                    applyProduct.visibility = View.GONE
                } else {
                    if (dto.applyProductView == "Y") {
                        applyProduct.visibility = View.VISIBLE
                        val host = thisAdapter.contextReference as CouponListHost
                        applyProduct.setOnClickListener {
                            host.showApplyProduct(dto, viewHolder)
                        }
                    } else {
                        applyProduct.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Review mode: the holder carries the adapter that created it. The activity comes
                // from that adapter's contextReference, so both must have been set up through the
                // activity constructor.
                val viewHolder = holder as ReviewTextViewHolder
                val dto = item[position] as PhotoReview
                val thisAdapter = viewHolder.adapter
                val activity = thisAdapter.contextReference as PhotoReviewDetailActivity
                val binding = viewHolder.binding

                // Only non-null, non-empty file paths are kept, in the order fileCollection gives
                // them. This list drives the pager, the progress bar and both gallery entry
                // points.
                val imageList = ArrayList<String>()
                for (imgDto in dto.fileCollection) {
                    if (!imgDto.rv_file_path.isNullOrEmpty()) {
                        imageList.add(imgDto.rv_file_path!!)
                    }
                }

                // The pager callback receives a string. Only "showGallery" acts, and it opens the
                // gallery at the page visible at tap time, with every path of this review turned
                // into a Uri.
                if (imageList.isNotEmpty()) {
                    // A tapped image opens the review's files full screen from that page.
                    binding.imagePager.adapter = ImagePagerAdapter(activity, imageList) {
                        if (it == "showGallery") activity.viewGalleryFiles(binding.imagePager.currentItem, imageList.map { Uri.parse(it) })
                    }
                    log("프레그먼트 등록 후 아이템 카운트 : " +
                        ImagePagerAdapter(activity, imageList) { null }.itemCount)
                } else {
                    log("포토 리뷰 이미지 imageList.isEmpty")
                    // Without images, the pager still gets an adapter with a single entry. Its
                    // callback returns null and opens nothing.
                    binding.imagePager.adapter =
                        ImagePagerAdapter(activity, listOf("abc.png")) { null }
                }

                // A recycled row drops the listener of the review it showed before.
                viewHolder.pageListener?.let { binding.imagePager.unregisterOnPageChangeCallback(it) }
                // Clearing the field first means a review with zero or one image leaves no stale
                // listener on the holder.
                viewHolder.pageListener = null
                if (imageList.size > 1) {
                    binding.imageProgress.visibility = View.VISIBLE
                    // Integer division sets the starting fill. For example, 3 images give 33 and 4
                    // give 25.
                    binding.imageProgress.progress = 100 / imageList.size //첫 페이지가 차지하는 비율, 2장이면 50
                    // The listener is stored on the holder so the next bind of this holder can
                    // unregister it before a new one is added.
                    viewHolder.pageListener = ReviewImagePageListener(viewHolder, imageList)
                    binding.imagePager.registerOnPageChangeCallback(viewHolder.pageListener!!)
                } else {
                    binding.imageProgress.visibility = View.GONE
                }

                val pbLayout = binding.tagLayout
                val commentLayout = binding.commentLayout
                val txtCommentCount = binding.txtCommentCount
                val rvComment = binding.rvComment
                val productLayout = binding.productLayout
                val productNm = binding.ivBest
                val surveyFirstLayout = binding.surveyFirstLayout
                val surveySecondLayout = binding.surveySecondLayout
                val surveyThirdLayout = binding.surveyThirdLayout
                val tipLayout = binding.tipLayout
                val txtTipContent = binding.txtTipContent
                val reviewCollapsedText = binding.txtReviewContent
                val reviewUserName = binding.txtNickname
                val txtRegDate = binding.txtRegDate
                val oneTxt = binding.ivStarOne
                val twoTxt = binding.ivStarTwo
                val threeTxt = binding.ivStarThree
                val fourTxt = binding.ivStarFour
                val fiveTxt = binding.ivStarFive
                val userGrade = binding.txtGradeBadge
                val userGradeTopNum = binding.txtGradeTop
                val ivCart = binding.ivCart
                val ivProfile = binding.ivProfile
                val productDiscount = binding.txtDiscountPer
                val productDiscountPrice = binding.txtDiscountedPrice

                // The gallery icon always opens at the first image. With no images, a tap does
                // nothing.
                binding.ivGallery.setOnClickListener {
                    if (imageList.isNotEmpty()) {
                        (thisAdapter.contextReference as PhotoReviewDetailActivity)
                            .viewGalleryFiles(0, imageList.map { Uri.parse(it) })
                    }
                }

                // This toggles only the comment list, not the count row. The next bind resets the
                // list's visibility from commentList.
                binding.ivCommentToggle.setOnClickListener {
                    if (rvComment.visibility == VISIBLE) {
                        rvComment.visibility = GONE
                    } else {
                        rvComment.visibility = VISIBLE
                    }
                }

                // NONE together with skipMemoryCache(true) makes Glide use neither its disk cache
                // nor its memory cache for these three image loads. Each bind therefore loads the
                // image again.
                val cacheStrategy = DiskCacheStrategy.NONE
                // A stored profile path is appended to the profile prefix. Without one, a default
                // image is taken from the lounge prefix, chosen by social type.
                if (!dto.cm_profile_path.isNullOrEmpty()) {
                    Glide.with(binding.root.context)
                        .load(Const.PHOTO_REVIEW_PROFILE_IMAGE + dto.cm_profile_path)
                        .diskCacheStrategy(cacheStrategy)
                        .skipMemoryCache(true)
                        .into(ivProfile)
                } else {
                    // 소셜 로그인 종류별 기본 프로필 이미지
                    if (!dto.SOCIAL_TYPE.isNullOrEmpty()) {
                        // Any social type not listed here falls back to prf_emo_04.png, the same
                        // file used when the type is null or empty.
                        val emoImage = when (dto.SOCIAL_TYPE) {
                            "naver" -> "prf_emo_01.png"
                            "kakao" -> "prf_emo_02.png"
                            "apple" -> "prf_emo_03.png"
                            else -> "prf_emo_04.png"
                        }
                        Glide.with(binding.root.context)
                            .load(Const.PHOTO_REVIEW_LOUNGE_IMAGE + emoImage)
                            .diskCacheStrategy(cacheStrategy)
                            .skipMemoryCache(true)
                            .into(ivProfile)
                    } else {
                        Glide.with(binding.root.context)
                            .load(Const.PHOTO_REVIEW_LOUNGE_IMAGE + "prf_emo_04.png")
                            .diskCacheStrategy(cacheStrategy)
                            .skipMemoryCache(true)
                            .into(ivProfile)
                    }
                }

                // The position is captured at bind time. Because insertItems only appends, the
                // position still refers to this review after later loads.
                binding.reviewLayout.setOnClickListener {
                    (thisAdapter.contextReference as PhotoReviewDetailActivity).goToDetailSelectedReview(position)
                }

                // A null or empty date hides the line. Otherwise stringDataToDate formats the
                // text.
                if(dto.reg_dt.isNullOrEmpty()){
                    txtRegDate.visibility = GONE
                }else{
                    txtRegDate.text = stringDataToDate(dto.reg_dt)
                    txtRegDate.visibility = VISIBLE
                }

                // Stars are cumulative, so a score of n shows the first n. All stars are hidden
                // first, so scores outside 1..5 show none.
                fiveTxt.visibility = GONE
                fourTxt.visibility = GONE
                threeTxt.visibility = GONE
                twoTxt.visibility = GONE
                oneTxt.visibility = GONE
                when (dto.rv_score) {
                    5 -> {
                        fiveTxt.visibility = VISIBLE
                        fourTxt.visibility = VISIBLE
                        threeTxt.visibility = VISIBLE
                        twoTxt.visibility = VISIBLE
                        oneTxt.visibility = VISIBLE
                    }
                    4 -> {
                        fourTxt.visibility = VISIBLE
                        threeTxt.visibility = VISIBLE
                        twoTxt.visibility = VISIBLE
                        oneTxt.visibility = VISIBLE
                    }
                    3 -> {
                        threeTxt.visibility = VISIBLE
                        twoTxt.visibility = VISIBLE
                        oneTxt.visibility = VISIBLE
                    }
                    2 -> {
                        twoTxt.visibility = VISIBLE
                        oneTxt.visibility = VISIBLE
                    }
                    1 -> {
                        oneTxt.visibility = VISIBLE
                    }
                }

                // The nickname is preferred. Without one, the real name is shown through
                // maskingName, and if both are empty the text is cleared.
                if (dto.cm_nickname.isNullOrEmpty()) {
                    reviewUserName.text = if (dto.CM_NM.isNullOrEmpty()) "" else maskingName(dto.CM_NM)
                } else {
                    reviewUserName.text = dto.cm_nickname
                }
                if (dto.cm_grade.isNullOrEmpty()) {
                    userGradeTopNum.visibility = GONE
                    userGrade.visibility = GONE
                } else {
                    // For example, cm_grade "15" shows "TOP 15" and the badge. "150" shows "TOP
                    // 150" but hides the badge.
                    userGradeTopNum.text = "TOP ${dto.cm_grade}"
                    userGradeTopNum.visibility = VISIBLE
                    // toInt throws if the grade is not numeric. Grades up to 100 show the badge.
                    // Above 100 the badge is hidden.
                    if (dto.cm_grade!!.toInt() <= 20) {
                        userGrade.visibility = VISIBLE
                    } else if (dto.cm_grade!!.toInt() <= 100) {
                        userGrade.visibility = VISIBLE
                    } else {
                        userGrade.visibility = GONE
                    }
                }


                // The text is set before the ellipsis check, so the check measures this review's
                // content rather than the previous one shown in the recycled row.
                reviewCollapsedText.text = dto.rv_content

                // 레이아웃이 끝난 뒤 말줄임 여부 확인
                if (reviewCollapsedText.isLaidOut && !reviewCollapsedText.isLayoutRequested) {
                    // The view is already laid out with no layout pending, so posting lets the
                    // check run after the current work on the message queue. In the other case, a
                    // layout-change listener waits for the next layout pass.
                    reviewCollapsedText.post(EllipsisCheckRunnable(viewHolder, 0))
                } else {
                    reviewCollapsedText.addOnLayoutChangeListener(LayoutChangeListener(reviewCollapsedText, viewHolder, 1))
                }
                // Tapping the review "more" row goes to ExpandTextClickListener with index 0. The
                // tip row below uses the same listener type with index 1.
                binding.contentMoreLayout.setOnClickListener (ExpandTextClickListener(viewHolder, 0))


                // The literal string "null" is treated the same as a missing tip, so neither shows
                // the tip block.
                if (dto.rv_tip_content.isNullOrEmpty() || dto.rv_tip_content == "null") {
                    tipLayout.visibility = GONE
                } else {
                    val tipContent = dto.rv_tip_content.toString()

                    // 해시태그에 색상 적용
                    val spannableStringBuilder =
                        SpannableString(tipContent).apply {
                            // Each match is a "#" followed by word characters. For example, "#soft
                            // and #daily" yields "#soft" at 0..4 and "#daily" at 10..15.
                            for(i in Regex("#\\w+").findAll(tipContent)){
                                val start = i.range.first
                                val end = i.range.last

                                // range.last is inclusive, so end+1 makes the span cover the final
                                // character of the tag.
                                setSpan(ForegroundColorSpan(Color.parseColor("#458E15")),start, end+1,33)
                            }
                        }
                    txtTipContent.text = spannableStringBuilder
                    tipLayout.visibility = VISIBLE
                }

                // The tip's ellipsis check is set up even when the tip block has just been hidden.
                if (txtTipContent.isLaidOut && !txtTipContent.isLayoutRequested) {
                    txtTipContent.post(EllipsisCheckRunnable(viewHolder, 1))
                } else {
                    txtTipContent.addOnLayoutChangeListener(LayoutChangeListener(txtTipContent, viewHolder, 0))
                }

                binding.tipMoreLayout.setOnClickListener(ExpandTextClickListener(viewHolder, 1))

                // The order count is shown as a number followed by "회 구매". For example, 3 gives
                // "3회 구매".
                binding.txtOrderCount.text = dto.ORD_CNT.toString() + "회 구매"
                log("survey_name : ${dto.survey_name}")
                // evaluateProduct is called again for each part it reads, so it must return the
                // same result for the same survey_name for each row to stay consistent.
                if (dto.survey_name != null) {
                    // Each of the three survey rows is shown only when its part is non-empty. When
                    // survey_name is null, all three layouts are hidden.
                    if (!evaluateProduct(dto.survey_name).first.isNullOrEmpty()) {
                        // Each shown survey row takes its text from the matching part of
                        // evaluateProduct's result.
                        binding.txtSurveyFirst.text = evaluateProduct(dto.survey_name).first
                        surveyFirstLayout.visibility = View.VISIBLE
                    } else {
                        surveyFirstLayout.visibility = View.GONE
                    }
                    if (!evaluateProduct(dto.survey_name).second.isNullOrEmpty()) {
                        binding.txtSurveySecond.text = evaluateProduct(dto.survey_name).second
                        surveySecondLayout.visibility = View.VISIBLE
                    } else {
                        surveySecondLayout.visibility = View.GONE
                    }
                    if (!evaluateProduct(dto.survey_name).third.isNullOrEmpty()) {
                        binding.txtSurveyThird.text = evaluateProduct(dto.survey_name).third
                        surveyThirdLayout.visibility = View.VISIBLE
                    } else {
                        surveyThirdLayout.visibility = View.GONE
                    }
                } else {
                    surveyFirstLayout.visibility = View.GONE
                    surveySecondLayout.visibility = View.GONE
                    surveyThirdLayout.visibility = View.GONE
                }

                // The best badge is shown only when rv_best_yn is exactly "Y".
                if (dto.rv_best_yn == "Y") {
                    productNm.visibility = VISIBLE
                } else {
                    productNm.visibility = GONE
                }

                // The product block is filled only when possYN is "Y". Its click targets are set
                // inside this branch, so hidden product blocks get no new listeners.
                if (dto.possYN == "Y") {
                    productLayout.visibility = VISIBLE
                    // A null image URL is loaded as an empty string. The image is center-cropped
                    // into the product view, with no caching, as with the profile image.
                    Glide.with(activity).load(dto.pbImageUrl ?: "")
                        .diskCacheStrategy(cacheStrategy)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(binding.ivProductImage)

                    binding.txtProductName.text = dto.PB_NM
                    // 할인율이 0%이면 안보이게, 그렇지 않다면 보이게 처리
                    if (dto.discountPer != null && dto.discountPer != 0) {
                        // For example, a discountPer of 15 shows "15%".
                        productDiscount.text = dto.discountPer.toString() + "%"
                        productDiscount.visibility = VISIBLE
                    } else {
                        productDiscount.visibility = View.GONE
                    }

                    // 할인된 가격이 null 아닐 경우에만 실제 가격표시 처리
                    if (dto.discountedPrice != null) {
                        // The discounted price is passed to addComma and "원" is appended.
                        productDiscountPrice.text = addComma(dto.discountedPrice!!.toInt()) + "원"
                        productDiscountPrice.visibility = View.VISIBLE
                    } else {
                        productDiscountPrice.visibility = View.GONE
                    }

                    // Y = 품절
                    if (dto.SOLD_OUT_YN == "Y") {
                        // A sold-out product hides the cart icon, so that row offers no
                        // add-to-cart tap.
                        ivCart.visibility = View.GONE
                    } else {
                        ivCart.visibility = View.VISIBLE
                    }

                    // A tap on the product opens its detail with the review and its position. A
                    // tap on the cart icon adds the review's product through the activity.
                    productLayout.setOnClickListener {
                        activity.openProductDetail(dto, position)
                    }
                    ivCart.setOnClickListener {
                        activity.addToCart(dto)
                    }

                } else {
                    // Without "Y" the product block is hidden. The branch above sets it back to
                    // visible.
                    productLayout.visibility = GONE
                }

                // Each bind registers another observer with a lambda that holds this holder and
                // this review. When it fires, the holder's recommend state is refreshed from that
                // review.
                activity.viewModel.observeReview {
                    viewHolder.updateRecommend(dto)
                }

                // Tags are split on commas only, so surrounding spaces stay in the text. For
                // example, "soft, daily, ,warm" gives "soft", " daily", " " and "warm", and the
                // blank entry is skipped below. A null or exactly "선택안함" value becomes
                // listOf("null"), and the loop is skipped.
                val tagList = if (dto.rk_name != null && dto.rk_name != "선택안함") {
                    dto.rk_name!!.split(",")
                } else {
                    listOf("null")
                }
                log("태그 리스트 : $tagList")
                // Clearing first keeps a recycled row from stacking the previous review's tag
                // chips on top of the new ones.
                pbLayout.removeAllViews()

                if (!tagList.contains("선택안함") && !tagList.contains("null")) {
                    for (item in tagList) {
                        // Entries that are only whitespace produce no chip.
                        if (item.trim().isNotEmpty()) {
                            log("텍스트 생성 item : $item")
                            TextView(activity).apply {

                                if (!item.contains("선택안함") && !item.contains("null")) {
                                    text = item
                                }

                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                setBackgroundResource(R.drawable.review_tag_bg)
                                setTextColor(activity.applicationContext.getColor(R.color.color_424242))
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
                                // Padding is set in raw pixels, while the margins below are
                                // converted from dp through the activity.
                                setPadding(25, 25, 25, 25)
                                val params = layoutParams as LinearLayout.LayoutParams
                                params.setMargins(
                                    activity.dpToPx(8), activity.dpToPx(10), activity.dpToPx(0), activity.dpToPx(0)
                                )
                                layoutParams = params
                                pbLayout.addView(this)
                            }
                        }
                    }
                }

                // A null or empty comment list hides both the count row and the list. Otherwise a
                // new ContentAdapter is built on each bind and both are shown.
                if (dto.commentList.isNullOrEmpty()) {
                    commentLayout.visibility = GONE
                    rvComment.visibility = GONE
                } else {
                    // The count text is the size of this same comment list.
                    rvComment.adapter = ContentAdapter(dto.commentList!!)
                    txtCommentCount.text = "${dto.commentList!!.size}"
                    commentLayout.visibility = VISIBLE
                    rvComment.visibility = VISIBLE
                }

                // 현재 추천 상태가 N이면 Y, 그 외에는 N
                val isReco = Ref.ObjectRef<String>()
                // Ref boxes are passed instead of plain values, so anything
                // PhotoReviewRecommendClick writes into element is seen on its next tap during
                // this bind. For example, recomm_yn "N" gives "Y", while "Y" or null gives "N".
                // Each bind starts fresh boxes from the review.
                isReco.element = if (dto.recomm_yn != "Y" && dto.recomm_yn == "N") "Y" else "N"
                val recommendCnt = Ref.IntRef()
                recommendCnt.element = dto.recomm_cnt

                // The click handler receives the position, the review, the activity, both boxes
                // and the holder. Recommend taps can then update this row without a rebind.
                binding.recommendLayout.setOnClickListener(PhotoReviewRecommendClick(position,dto,activity,recommendCnt,isReco,viewHolder))
            }
        }
    }

    /**
     * Like binding, holder creation depends only on viewMode. Modes 0 and 1 share ContentBinding
     * and differ only in the holder class that wraps it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewMode) {
            0 -> {
                // The two-argument inflate is given the parent directly, with no attach flag in
                // the call.
                val binding = ContentBinding.inflate(LayoutInflater.from(parent.context), parent)
                BannerHolderE(this, binding)
            }
            1 -> {
                val binding = ContentBinding.inflate(LayoutInflater.from(parent.context), parent)
                BannerHolderG(this, binding)
            }
            else -> {
                // The review row is inflated from a numeric layout resource with attachToParent
                // false, so RecyclerView attaches the row itself.
                val view = LayoutInflater.from(parent.context).inflate(2131558543, parent, false)

                // 필수 뷰가 없으면 해당 ID 이름과 함께 예외 발생
                fun <T : View> findRequiredView(id: Int): T =
                    ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                        )

                // findRequiredView looks up each child in the inflated row. If one is missing, it
                // throws a NullPointerException that names the missing resource through
                // getResourceName.
                val lineTop = findRequiredView<View>(2131361890)
                val surveySecondLayout = findRequiredView<LinearLayout>(2131362089)
                val commentLayout = findRequiredView<LinearLayout>(2131362102)
                val contentMoreLayout = findRequiredView<LinearLayout>(2131362105)
                val recommendLayout = findRequiredView<ConstraintLayout>(2131362117)
                // Lookups whose result is discarded still run the check, so a missing view stops
                // holder creation even though the binding never uses it.
                findRequiredView<ConstraintLayout>(2131362118)
                val tipLayout = findRequiredView<ConstraintLayout>(2131362124)
                val tipMoreLayout = findRequiredView<LinearLayout>(2131362126)
                val surveyThirdLayout = findRequiredView<LinearLayout>(2131362128)
                val productLayout = findRequiredView<ConstraintLayout>(2131362136)
                val reviewLayout = findRequiredView<ConstraintLayout>(2131362138)
                findRequiredView<LinearLayout>(2131362145)
                val surveyFirstLayout = findRequiredView<LinearLayout>(2131362149)
                findRequiredView<ConstraintLayout>(2131362153)
                findRequiredView<CardView>(2131362178)
                findRequiredView<CardView>(2131362180)
                val tagLayout = findRequiredView<FlexboxLayout>(2131362318)
                val ivBest = findRequiredView<ImageView>(2131362375)
                val ivCart = findRequiredView<ImageView>(2131362378)
                findRequiredView<ImageView>(2131362381)
                val ivRecommend = findRequiredView<ImageView>(2131362388)
                val ivGallery = findRequiredView<ImageView>(2131362394)
                val ivCommentToggle = findRequiredView<ImageView>(2131362400)
                val ivProductImage = findRequiredView<ImageView>(2131362402)
                val ivProfile = findRequiredView<ImageView>(2131362404)
                val ivStarOne = findRequiredView<ImageView>(2131362410)
                val ivStarTwo = findRequiredView<ImageView>(2131362411)
                val ivStarThree = findRequiredView<ImageView>(2131362412)
                val ivStarFour = findRequiredView<ImageView>(2131362413)
                val ivStarFive = findRequiredView<ImageView>(2131362414)
                val lineMiddle = findRequiredView<View>(2131362440)
                findRequiredView<TextView>(2131362526)
                val imageProgress = findRequiredView<ProgressBar>(2131362607)
                val rvComment = findRequiredView<RecyclerView>(2131362641)
                val txtSurveySecond = findRequiredView<TextView>(2131362805)
                findRequiredView<TextView>(2131362806)
                val txtCommentCount = findRequiredView<TextView>(2131362814)
                val txtContentMore = findRequiredView<TextView>(2131362819)
                val txtReviewContent = findRequiredView<TextView>(2131362821)
                val txtRegDate = findRequiredView<TextView>(2131362829)
                val txtDiscountPer = findRequiredView<TextView>(2131362832)
                val txtRecommendCount = findRequiredView<TextView>(2131362841)
                val txtGradeBadge = findRequiredView<TextView>(2131362850)
                val txtTipContent = findRequiredView<TextView>(2131362851)
                val txtTipMore = findRequiredView<TextView>(2131362853)
                val txtProductLabel = findRequiredView<TextView>(2131362855)
                val txtNickname = findRequiredView<TextView>(2131362856)
                val txtSurveyThird = findRequiredView<TextView>(2131362862)
                findRequiredView<TextView>(2131362863)
                val txtDiscountedPrice = findRequiredView<TextView>(2131362868)
                val txtProductName = findRequiredView<TextView>(2131362871)
                val txtOrderCount = findRequiredView<TextView>(2131362875)
                val txtSurveyFirst = findRequiredView<TextView>(2131362890)
                findRequiredView<TextView>(2131362892)
                val txtGradeTop = findRequiredView<TextView>(2131362899)
                val bottomLayout = findRequiredView<ConstraintLayout>(2131362909)
                val lineBottom = findRequiredView<View>(2131362920)
                val imagePager = findRequiredView<ViewPager2>(2131362934)

                // The arguments are positional and must follow the order of ReviewItemBinding's
                // constructor. The inflated root must be a LinearLayout, or the cast throws.
                val binding = ReviewItemBinding(
                    view as LinearLayout, lineTop, surveySecondLayout,
                    commentLayout, contentMoreLayout, recommendLayout, tipLayout,
                    tipMoreLayout, surveyThirdLayout, productLayout, reviewLayout,
                    surveyFirstLayout, tagLayout, ivBest, ivCart, ivRecommend,
                    ivGallery, ivCommentToggle, ivProductImage, ivProfile, ivStarOne,
                    ivStarTwo, ivStarThree, ivStarFour, ivStarFive, lineMiddle,
                    imageProgress, rvComment, txtSurveySecond, txtCommentCount, txtContentMore,
                    txtReviewContent, txtRegDate, txtDiscountPer, txtRecommendCount, txtGradeBadge,
                    txtTipContent, txtTipMore, txtProductLabel, txtNickname, txtSurveyThird,
                    txtDiscountedPrice, txtProductName, txtOrderCount, txtSurveyFirst, txtGradeTop,
                    bottomLayout, lineBottom, imagePager
                )
                // The holder keeps this adapter. Later binds read contextReference through it to
                // reach the activity.
                ReviewTextViewHolder(this, binding)
            }
        }
    }
}
